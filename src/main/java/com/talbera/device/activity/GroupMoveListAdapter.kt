package com.talbera.device.activity

import com.talbera.basic.bean.GroupBean
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.device.adapter.GroupMoveItem

/**
 * The target groups of a move; the picked group lives in GroupMoveActivity.
 */
class GroupMoveListAdapter(
    list: List<GroupBean>,
    private val activity: GroupMoveActivity
) : BaseRvAdapter2<GroupBean>(list) {
    override fun onCreateItem(viewType: Int): AdapterItem2<*> = GroupMoveItem(GroupMoveItemCallback(activity, this))
}
