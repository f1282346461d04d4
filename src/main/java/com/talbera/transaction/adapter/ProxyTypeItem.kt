/*
 * Shows one proxy type option from a ConfigBean, reusing the SPU row layout ItemProxySpuBinding
 * and its highlight drawables. The row is highlighted when the bean's value equals the callback's
 * getSelectedType. A tap passes the bean to onTypeClick, and the item stores no selection of its
 * own.
 */
package com.talbera.transaction.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.basic.R
import com.talbera.basic.bean.ConfigBean
import com.talbera.basic.databinding.ItemProxySpuBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener

class ProxyTypeItem(private val callback: ItemCallback) : AdapterItem2<ConfigBean> {

    private lateinit var binding: ItemProxySpuBinding

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = ItemProxySpuBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun initItemViews(root: View) {}

    override fun onUpdateViews(model: ConfigBean?, position: Int) {
        if (model == null) {
            return
        }
        binding.tvName.text = model.label
        // Both branches restyle rlName and tvName, so a recycled row cannot keep another option's
        // highlight.
        if (model.value == callback.getSelectedType()) {
            binding.rlName.setBackgroundResource(R.drawable.bg_theme_light_10)
            binding.tvName.setBackgroundResource(R.drawable.bg_goods_side_checked)
        } else {
            binding.tvName.setBackgroundResource(R.drawable.bg_white_10)
            binding.rlName.setBackgroundResource(android.R.color.transparent)
        }
        // The listener is reattached on each bind so that its lambda carries the bean now shown in
        // this row.
        binding.root.setOnFilterFastClickListener {
            callback.onTypeClick(model)
        }
    }

    override fun onSetViews() {}

    interface ItemCallback {
        fun onTypeClick(model: ConfigBean)
        fun getSelectedType(): String?
    }
}
