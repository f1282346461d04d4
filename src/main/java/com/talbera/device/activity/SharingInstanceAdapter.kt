package com.talbera.device.activity

import com.talbera.basic.adapter.InstanceItem
import com.talbera.basic.bean.InstanceBean
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2

/**
 * The read-only list of the instances being shared.
 */
class SharingInstanceAdapter(list: List<InstanceBean>) : BaseRvAdapter2<InstanceBean>(list) {
    override fun onCreateItem(viewType: Int): AdapterItem2<*> = InstanceItem(null)
}
