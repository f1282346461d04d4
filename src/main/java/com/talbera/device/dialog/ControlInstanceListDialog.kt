/*
 * Shows groups and their instances in an expandable list inside a centered dialog. Expanding a
 * group reports its groupId through selectGroupCallBack, and the caller can push that group's
 * instances back through updateInstances, which stores them in the adapter and refreshes the list.
 * Picking an instance forwards it and its list to selectInstanceCallBack. The adapter's dismiss
 * action and a click on the parent layout both close the dialog. updateInstances works only after
 * onViewCreated has created the adapter.
 */
package com.talbera.device.dialog

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ExpandableListView
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.databinding.DialogControlInstanceListBinding
import com.talbera.bizlibrary.dialog.BaseCenterDialog
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.device.adapter.ControlInstanceListAdapter

/**
 * 实例列表弹框
 *
 */
class ControlInstanceListDialog(
    private val groupList: List<GroupBean> = emptyList(),
    private val currentInstanceBean: InstanceBean = InstanceBean(),
    private val selectGroupCallBack: (groupId: Long) -> Unit = {},
    private val selectInstanceCallBack: (padBean: InstanceBean, instanceBeans: List<InstanceBean>) -> Unit = { _, _ -> }
) : BaseCenterDialog<DialogControlInstanceListBinding>() {

    // Assigned only in onViewCreated and only when a context exists; reading it earlier throws
    // UninitializedPropertyAccessException.
    private lateinit var controlInstanceListAdapter: ControlInstanceListAdapter
    override val restorable = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        context?.let {
            controlInstanceListAdapter = ControlInstanceListAdapter(
                it,
                groupList,
                currentInstanceBean,
                { instanceBean, instanceBeans ->
                    onInstanceSelected(instanceBean, instanceBeans)
                },
                { onDismissClick() }
            )
        }
        val expandableListView: ExpandableListView = binding.expandableListView
        expandableListView.setAdapter(controlInstanceListAdapter)
        // Removes the default expand/collapse arrow from group rows.
        expandableListView.setGroupIndicator(null)
        // Fires on every expansion, so re-expanding a group reports its id again.
        expandableListView.setOnGroupExpandListener { groupPosition ->
            onGroupExpanded(groupPosition)
        }

        binding.parentLayout.setOnFilterFastClickListener {
            onParentClick(it)
        }
    }

    private fun onInstanceSelected(instanceBean: InstanceBean, instanceList: List<InstanceBean>) {
        selectInstanceCallBack.invoke(instanceBean, instanceList)
    }

    private fun onDismissClick() {
        dismiss()
    }

    fun updateInstances(padBeans: List<InstanceBean>, groupId: Long) {
        // A full refresh is needed because the adapter does not report the new children itself.
        controlInstanceListAdapter.setGroupInstances(padBeans, groupId)
        controlInstanceListAdapter.notifyDataSetChanged()
    }

    private fun onGroupExpanded(groupPosition: Int) {
        // Maps the expanded row position to its GroupBean through the adapter, then reports only
        // the id.
        val clickGroup = controlInstanceListAdapter.getGroup(groupPosition) as GroupBean
        selectGroupCallBack.invoke(clickGroup.groupId)
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            setCanceledOnTouchOutside(false)
        }
        // Same sizing as the clipboard dialog: 90% of screen width, height wrapping content.
        dialog?.window?.setLayout(
            (resources.displayMetrics.widthPixels * 0.9).toInt(),
            WindowManager.LayoutParams.WRAP_CONTENT,
        )
    }

    // The clicked view is unused; any click that passes the fast-click filter closes the dialog.
    private fun onParentClick(it: View) {
        dismiss()
    }
}
