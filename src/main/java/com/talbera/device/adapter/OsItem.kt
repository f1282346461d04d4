/*
 * Renders one ConfigBean as a labelled option. It uses the theme background and color when its
 * value equals the selected config's value, and a white style with gray text otherwise. Each bind
 * reattaches a click handler that logs the label and value and passes the bean and its position to
 * onOsSelected. The lateinit binding from createBinding must be set before updates.
 */
package com.talbera.device.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.talbera.basic.R
import com.talbera.basic.bean.ConfigBean
import com.talbera.basic.databinding.ItemOsBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.log.Clog

class OsItem(itemCallback: ItemCallback) : AdapterItem2<ConfigBean> {

    private lateinit var binding: ItemOsBinding
    private var callback: ItemCallback = itemCallback

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = ItemOsBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View = binding.root

    override fun initItemViews(root: View) {
    }

    override fun onSetViews() {
    }

    override fun onUpdateViews(model: ConfigBean?, position: Int) {
        model ?: return
        binding.tvOs.text = model.label
        // With no selected config the left side is null, so only a model whose value is also null
        // gets the selected style.
        if (callback.getSelectedConfig()?.value == model.value) {
            binding.tvOs.setBackgroundResource(R.drawable.bg_theme_line_theme_20_05)
            binding.tvOs.setTextColor(
                ContextCompat.getColor(
                    binding.tvOs.context, com.app.biz_variety.R.color.var_color_theme
                )
            )
        } else {
            // Both the background and the text color are reset here, so a row styled as selected
            // by an earlier bind goes back to the plain look.
            binding.tvOs.setBackgroundResource(R.drawable.bg_white_line_ddd_20_05)
            binding.tvOs.setTextColor(
                ContextCompat.getColor(
                    binding.tvOs.context, com.talbera.bizlibrary.R.color.base_color_333333
                )
            )
        }
        binding.root.setOnFilterFastClickListener {
            Clog.d("relpace", "itemClick name:${model.label} id:${model.value}")
            callback.onOsSelected(model, position)
        }
    }

    interface ItemCallback {
        fun onOsSelected(bean: ConfigBean, position: Int)
        fun getSelectedConfig(): ConfigBean?
    }
}
