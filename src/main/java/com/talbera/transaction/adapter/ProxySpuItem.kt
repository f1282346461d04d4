/*
 * Shows one product SPU name as a selectable side-list entry, highlighted when its spuId equals
 * the callback's selected id. The selection lives in ItemCallback; a tap only hands the whole
 * ProductBean to onSpuClick, so the highlight changes after the row is bound again.
 */
package com.talbera.transaction.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.basic.R
import com.talbera.basic.bean.ProductBean
import com.talbera.basic.databinding.ItemProxySpuBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener

class ProxySpuItem(private val callback: ItemCallback) : AdapterItem2<ProductBean> {

    private lateinit var binding: ItemProxySpuBinding

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = ItemProxySpuBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun initItemViews(root: View) {}

    override fun onUpdateViews(model: ProductBean?, position: Int) {
        if (model == null) {
            return
        }
        binding.tvName.text = model.spuName
        // Both branches set both backgrounds, so a recycled row loses an earlier highlight. The
        // selected row puts bg_theme_light_10 on rlName and bg_goods_side_checked on tvName.
        if (model.spuId == callback.getSelectedSpuId()) {
            binding.rlName.setBackgroundResource(R.drawable.bg_theme_light_10)
            binding.tvName.setBackgroundResource(R.drawable.bg_goods_side_checked)
        } else {
            binding.tvName.setBackgroundResource(R.drawable.bg_white_10)
            binding.rlName.setBackgroundResource(android.R.color.transparent)
        }
        // The whole root view is the tap target, and the listener is reattached on each bind with
        // the current model.
        binding.root.setOnFilterFastClickListener {
            callback.onSpuClick(model)
        }
    }

    override fun onSetViews() {}

    interface ItemCallback {
        fun onSpuClick(model: ProductBean)
        fun getSelectedSpuId(): Long
    }
}
