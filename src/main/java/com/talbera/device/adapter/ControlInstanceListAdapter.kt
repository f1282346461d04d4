/*
 * Lists groups of instances in an expandable list and lets the user pick the current instance.
 * Child rows do not come from the base class map, which gets an empty LinkedHashMap. They come
 * from instancesByGroup, keyed by groupId and filled through setGroupInstances, and getChild,
 * getChildrenCount and the click handler all read that map. Each child holder stores its group and
 * child positions when bound. The click listener, attached once per holder, reads them back to
 * find the instance, sends a tracking event, updates selectedInstance, calls the callback with the
 * instance and its group's list, refreshes every row, and runs onDismiss 100 ms later.
 */
package com.talbera.device.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.talbera.basic.R
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.databinding.ItemSelectGroupParentBinding
import com.talbera.basic.databinding.ItemSelectGroupSubBinding
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.bizlibrary.adapter.BaseExpandableAdapter
import com.google.gson.JsonObject
import java.util.LinkedHashMap

class ControlInstanceListAdapter(
    context: Context,
    groupList: List<GroupBean>,
    currentInstanceBean: InstanceBean,
    private val selectInstanceCallback: (InstanceBean, List<InstanceBean>) -> Unit,
    private val onDismiss: () -> Unit
) : BaseExpandableAdapter<GroupBean, InstanceBean>(
    context,
    groupList,
    LinkedHashMap()
) {
    /**
     * A group with no entry shows zero children, and getChild throws for it.
     */
    private val instancesByGroup = mutableMapOf<Long, List<InstanceBean>>()
    /**
     * Starts as the instance passed in, so that instance is highlighted before any click.
     */
    private var selectedInstance = currentInstanceBean

    fun setGroupInstances(instances: List<InstanceBean>, groupId: Long) {
        // Stores a copy, so later changes to the caller's list do not affect the rows. A repeated
        // groupId replaces the earlier list, and no notify is issued here.
        instancesByGroup[groupId] = instances.toList()
    }

    override fun createGroupBinding(inflater: LayoutInflater, parent: ViewGroup): Any {
        return ItemSelectGroupParentBinding.inflate(inflater, parent, false)
    }

    override fun createGroupViewHolder(binding: Any): Any {
        return GroupViewHolder(binding as ItemSelectGroupParentBinding)
    }

    override fun createChildBinding(inflater: LayoutInflater, parent: ViewGroup): Any {
        return ItemSelectGroupSubBinding.inflate(inflater, parent, false)
    }

    override fun createChildViewHolder(binding: Any): Any {
        // Attached once per holder. It reads positions from the holder at click time, so it always
        // follows the row the holder was last bound to.
        val holder = ChildViewHolder(binding as ItemSelectGroupSubBinding)
        binding.root.setOnClickListener { view ->
            onInstanceClicked(view, holder)
        }
        return holder
    }

    override fun getChild(groupPosition: Int, childPosition: Int): InstanceBean {
        val group = groupList[groupPosition]
        // Throws IndexOutOfBoundsException when the group has no list, and List.get throws the
        // same when childPosition is past its end.
        return instancesByGroup[group.groupId]?.get(childPosition) ?: throw IndexOutOfBoundsException()
    }

    override fun getChildLayoutRes(): Int = R.layout.item_select_group_sub

    override fun getChildrenCount(groupPosition: Int): Int {
        return instancesByGroup[groupList[groupPosition].groupId]?.size ?: 0
    }

    override fun getGroupId(groupPosition: Int): Long {
        return groupList[groupPosition].groupId
    }

    override fun getGroupLayoutRes(): Int = R.layout.item_select_group_parent

    override fun getRootViewFromBinding(binding: Any): View {
        return when (binding) {
            is ItemSelectGroupParentBinding -> binding.root
            is ItemSelectGroupSubBinding -> binding.root
            else -> throw IllegalArgumentException("Unknown binding type")
        }
    }

    override fun bindChildView(
        holder: Any,
        groupPosition: Int,
        childPosition: Int,
        child: InstanceBean,
        isLastChild: Boolean
    ) {
        val viewHolder = holder as ChildViewHolder
        // Positions are stored on the holder because the listener set in createChildViewHolder has
        // no other way to find the bound row.
        viewHolder.setGroupPosition(groupPosition)
        viewHolder.setChildPosition(childPosition)
        viewHolder.getNameView().text = child.instanceName
        // Status 1 and status 2 each show their own icon. Any other value hides the icon with
        // GONE, so it takes no space.
        when (child.insShareStatus) {
            1 -> {
                viewHolder.getAuthStateView().setImageResource(R.mipmap.ic_sharing)
                viewHolder.getAuthStateView().visibility = View.VISIBLE
            }

            2 -> {
                viewHolder.getAuthStateView().setImageResource(R.mipmap.ic_sharing_be)
                viewHolder.getAuthStateView().visibility = View.VISIBLE
            }

            else -> viewHolder.getAuthStateView().visibility = View.GONE
        }
        updateSelectionState(viewHolder, child)
    }

    override fun bindGroupView(holder: Any, group: GroupBean, isExpanded: Boolean) {
        val viewHolder = holder as GroupViewHolder
        // For example, a group named Work with instanceCount 3 shows "Work(3)". The count comes
        // from the bean, not from the size of the loaded list.
        viewHolder.getGroupNameView().text = "${group.groupName}(${group.instanceCount})"
        viewHolder.getRootLayout().isSelected = isExpanded
        viewHolder.getArrowView().setImageResource(
            if (isExpanded) R.drawable.ic_arrow_up else R.drawable.ic_arrow_down
        )
    }

    private fun onInstanceClicked(view: View, holder: ChildViewHolder) {
        val groupPosition = holder.getGroupPosition()
        val childPosition = holder.getChildPosition()
        val group = groupList[groupPosition]
        // Returns without effect if this group's instances were never set.
        val instances = instancesByGroup[group.groupId] ?: return
        val newInstance = instances[childPosition]
        val trackParams = JsonObject().apply {
            addProperty("from", "play_list")
        }
        EventTrackingHelper.reportInfo("home_click_play", trackParams)
        selectedInstance = newInstance
        selectInstanceCallback(newInstance, instances)
        // Rebinds every row so the old highlight clears and the new one shows.
        notifyDataSetChanged()
        // onDismiss is posted through the clicked view and runs 100 ms after the refresh is
        // requested.
        view.postDelayed({
            onDismiss()
        }, 100)
    }

    private fun updateSelectionState(holder: ChildViewHolder, instance: InstanceBean) {
        // Matching is by instanceId, so a different object with the same id still counts as
        // selected.
        val isSelected = instance.instanceId == selectedInstance.instanceId
        with(holder.getNameView()) {
            if (isSelected) {
                setBackgroundResource(R.drawable.bg_side_theme_translucent_4)
                setTextColor(context.resources.getColor(R.color.color_4DBB50))
            } else {
                // Both background and color are reset here because holders are reused and may
                // still carry the highlight from an earlier row.
                background = null
                setTextColor(context.resources.getColor(android.R.color.white))
            }
        }
    }

    private class ChildViewHolder(
        binding: ItemSelectGroupSubBinding
    ) {
        /**
         * Both positions stay -1 until the first bindChildView.
         */
        private var groupPosition: Int = -1
        private var childPosition: Int = -1
        fun getGroupPosition(): Int = groupPosition
        fun getChildPosition(): Int = childPosition
        fun getAuthStateView(): AppCompatImageView = authStateView
        fun getNameView(): TextView = nameView
        private val nameView: TextView = binding.instanceName
        private val authStateView = binding.ivAuthState
        fun setChildPosition(position: Int) {
            this.childPosition = position
        }

        fun setGroupPosition(position: Int) {
            this.groupPosition = position
        }
    }

    private class GroupViewHolder(
        binding: ItemSelectGroupParentBinding
    ) {
        private val rootLayout = binding.rlGroup
        private val groupNameView = binding.groupName

        fun getArrowView(): ImageView = arrowView

        fun getRootLayout(): RelativeLayout = rootLayout

        fun getGroupNameView(): TextView = groupNameView

        private val arrowView = binding.groupArrow
    }
}
