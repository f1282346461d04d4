/*
 * Handles OS picks for InsReplaceActivity by writing the choice into the activity's selectedOs.
 * Tapping the selected OS again clears it.
 */
package com.talbera.device.activity

import com.talbera.basic.bean.ConfigBean
import com.talbera.device.adapter.OsItem
import androidx.recyclerview.widget.RecyclerView

class OsItemCallbackImpl(
    private val activity: InsReplaceActivity,
    private val adapter: RecyclerView.Adapter<*>
) :
    OsItem.ItemCallback {
    override fun onOsSelected(bean: ConfigBean, position: Int) {
        activity.run {
            // Configs are matched by value, so a different object with the same value still counts
            // as the current choice.
            selectedOs = if (bean.value == selectedOs?.value) null else bean
            // The whole list is redrawn so that the old and new selections both update.
            adapter.notifyDataSetChanged()
        }
    }

    override fun getSelectedConfig(): ConfigBean? {
        return activity.selectedOs
    }
}
