/*
 * Adds a select-all and clear-all action over the adapter's items. Selections are filled in list
 * order up to the adapter's limit, and then the whole list and the select listener are notified
 * with the new count.
 */
package com.talbera.basic.adapter

import android.annotation.SuppressLint
import com.talbera.basic.bean.InstanceBean
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.libutil.log.Clog

abstract class SearchDeviceAdapter(
    list: MutableList<InstanceBean>? = null,
    limitNum: Int = Int.MAX_VALUE,
) : BaseRvAdapter2<InstanceBean>(list, limitNum) {


    /**
     * Selects unselected items up to the remaining limit, or clears every selection.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun selectAllDevice(select: Boolean, functionType: String,onExceedLimit : (() -> Unit)? = null) {
        Clog.d("select_all", "selectAll select :" + select)
        Clog.d("select_all", "selectAll mData :" + mData.size)
        if (select) {
            var currentlySelected = 0
            currentlySelected = getSelectedCount()
            Clog.d("select_all", "currentlySelected:" + currentlySelected)
            // Example: a limit of 10 with 3 already chosen leaves 7, so the first 7 unselected
            // items in list order are marked and the rest stay unselected. A zero or negative
            // remainder marks nothing.
            var remainingCapacity = limitCount - currentlySelected
            Clog.d("select_all", "remainingCapacity:" + remainingCapacity)
            mData.forEach { bean ->
                if (remainingCapacity > 0) {
                    if (!bean.isSelect) {
                        bean.isSelect = true
                        remainingCapacity--
                    }
                }
            }
            // The callback depends only on the list size against the limit, not on how many items
            // this call actually marked.
            if (limitCount < mData.size) {
                Clog.d("select_all", " onExceedLimit?.invoke():")
                onExceedLimit?.invoke()
            }
        } else {
            mData.forEach { bean ->
                bean.isSelect = false
            }
        }
        notifyDataSetChanged()
        // Reports the selected count taken again after the changes, not the number just marked.
        onSelectChangeListener?.onSelectAllChangeListener(getSelectedCount())
    }
}
