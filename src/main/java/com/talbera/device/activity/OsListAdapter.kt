package com.talbera.device.activity

import com.talbera.basic.bean.ConfigBean
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.device.adapter.OsItem

/**
 * The OS versions a replaced cloud phone can get; the choice lives in InsReplaceActivity.selectedOs.
 */
class OsListAdapter(
    private val activity: InsReplaceActivity,
    list: List<ConfigBean>
) : BaseRvAdapter2<ConfigBean>(list) {
    override fun onCreateItem(viewType: Int): AdapterItem2<*> = OsItem(OsItemCallbackImpl(activity, this))
}
