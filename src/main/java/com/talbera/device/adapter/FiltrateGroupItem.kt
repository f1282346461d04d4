/*
 * Draws one group chip in the filter list. It shows the name, hides the arrow, and uses
 * theme-coloured text on a light theme background when the group's id matches the id from the
 * callback. Every other group gets grey text on a grey background. binding is public so
 * FiltrateGroupAdapter can change the text and arrow for its fold rows after this runs.
 */
package com.talbera.device.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.app.biz_variety.R
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.databinding.ItemFiltrateGroupBinding
import com.talbera.bizlibrary.adapter.AdapterItem2

class FiltrateGroupItem(private val itemCallback: ItemCallback) :
    AdapterItem2<GroupBean> {
    lateinit var binding: ItemFiltrateGroupBinding
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = ItemFiltrateGroupBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun initItemViews(root: View) {}


    override fun onSetViews() {}


    override fun onUpdateViews(model: GroupBean?, position: Int) {
        model ?: return
        binding.tvName.text = model.groupName
        binding.ivArrow.visibility = View.GONE
        // The check id is read fresh on each bind. The adapter's notifyDataSetChanged after a
        // selection change is what repaints the old and new chips.
        if (itemCallback.getCheckedGroupId() == model.groupId) {
            binding.tvName.setTextColor(
                ContextCompat.getColor(
                    binding.tvName.context,
                    R.color.var_color_theme
                )
            )
            binding.root.setBackgroundResource(com.talbera.basic.R.drawable.bg_theme_light_6)
        } else {
            binding.tvName.setTextColor(
                ContextCompat.getColor(
                    binding.tvName.context,
                    com.talbera.bizlibrary.R.color.base_color_666666
                )
            )
            binding.root.setBackgroundResource(com.talbera.basic.R.drawable.bg_f6f6f6_6)
        }

    }

    /**
     * FiltrateGroupAdapter implements this to supply its current checkedGroupId, where 0 matches
     * no group.
     */
    interface ItemCallback {
        fun getCheckedGroupId(): Long
    }

}
