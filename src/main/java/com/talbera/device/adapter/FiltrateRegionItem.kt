/*
 * Draws one region chip in the filter list. It shows the region name, hides the arrow, and uses
 * theme-coloured text on a light theme background when the callback reports the name as checked.
 * Every other region gets grey text on a grey background. binding is public so
 * FiltrateRegionAdapter can overwrite the text and arrow for its fold rows.
 */
package com.talbera.device.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.app.biz_variety.R
import com.talbera.basic.bean.ProxyRegionBean
import com.talbera.basic.databinding.ItemFiltrateGroupBinding
import com.talbera.bizlibrary.adapter.AdapterItem2

class FiltrateRegionItem(private val itemCallback: ItemCallback) :
    AdapterItem2<ProxyRegionBean> {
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


    override fun onUpdateViews(model: ProxyRegionBean?, position: Int) {
        model ?: return
        binding.tvName.text = model.regionName
        binding.ivArrow.visibility = View.GONE
        // Membership is an exact, case-sensitive match on the name string. A seeded name that is
        // spelled differently from regionName shows as unchecked.
        if (itemCallback.isRegionChecked(model.regionName)) {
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
     * FiltrateRegionAdapter answers this from its checked-name set, which is read again on each
     * bind.
     */
    interface ItemCallback {
        fun isRegionChecked(regionName: String): Boolean
    }

}
