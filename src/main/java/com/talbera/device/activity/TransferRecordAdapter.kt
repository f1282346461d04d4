package com.talbera.device.activity

import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.device.adapter.TransferRecordItem

/**
 * The transfer records; each row a [TransferRecordItem].
 */
class TransferRecordAdapter : BaseRvAdapter2<Any?>() {
    override fun onCreateItem(viewType: Int): AdapterItem2<*> = TransferRecordItem()
}
