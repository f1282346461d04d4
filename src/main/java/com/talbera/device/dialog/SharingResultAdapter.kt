package com.talbera.device.dialog

import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.device.adapter.InstanceFailItem
import com.talbera.device.bean.IFailReason

/**
 * The instances a share or add-time request failed for, each with its reason.
 */
class SharingResultAdapter<T : IFailReason>(failList: List<T>) : BaseRvAdapter2<T>(failList) {
    override fun onCreateItem(viewType: Int): AdapterItem2<*> = InstanceFailItem<T>()
}
