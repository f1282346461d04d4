/*
 * Connects group list items to GroupMoveActivity: an item reads the chosen group's id, which is 0
 * when none is chosen, and a click stores the new choice and redraws every row.
 */
package com.talbera.device.activity

import com.talbera.basic.bean.GroupBean
import com.talbera.device.adapter.GroupMoveItem

class GroupMoveItemCallback(
    private val activity: GroupMoveActivity,
    private val adapter: GroupMoveListAdapter
) : GroupMoveItem.ItemCallback {

    override fun getSelectedGroupId(): Long {
        return activity.getSelectedGroup()?.groupId ?: 0
    }

    override fun onGroupClick(groupBean: GroupBean) {
        activity.setSelectedGroup(groupBean)
        adapter.notifyDataSetChanged()
    }
}
