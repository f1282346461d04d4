/*
 * Renders one GroupBean as a row with the group name and its device count. The row's layout is
 * selected when the group id matches the callback's selected id, and a click hands the bean back
 * to that callback. createBinding must run first, because getRootView and onUpdateViews read the
 * lateinit binding it stores.
 */
package com.talbera.device.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.basic.R
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.databinding.ItemGroupMoveBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener

class GroupMoveItem(itemCallback: ItemCallback) : AdapterItem2<GroupBean> {
    private lateinit var binding: ItemGroupMoveBinding
    private var callback: ItemCallback = itemCallback

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = ItemGroupMoveBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View = binding.root

    override fun initItemViews(root: View) {
    }

    override fun onSetViews() {
    }

    override fun onUpdateViews(model: GroupBean?, position: Int) {
        // A null model returns early, so the row keeps whatever text and selection it showed
        // before.
        model ?: return
        binding.tvGroupName.text = model.groupName
        binding.tvCount.text =
            binding.root.context.getString(R.string.str_total_device).format(model.instanceCount)

        // Selection is cleared first and then set only on an id match, so a layout selected by an
        // earlier bind does not stay selected. For example, with a selected id of 5, groupId 5
        // gives true and groupId 6 gives false.
        binding.llGroup.apply {
            isSelected = false
            if (callback.getSelectedGroupId() == model.groupId) isSelected = true
        }
        binding.llGroup.setOnFilterFastClickListener { callback.onGroupClick(model) }
    }

    interface ItemCallback {
        fun onGroupClick(bean: GroupBean)
        fun getSelectedGroupId(): Long
    }
}
