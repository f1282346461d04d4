/*
 * Binds one ProductBean as a selectable tile with a name and icon, styled checked or unchecked
 * against the callback's selectedSpuId. A selectedSpuId of 0 means nothing is chosen yet; in that
 * case the row at position 0 is shown checked and offered to the callback as the default. Taps
 * report only the adapter position, and the checked style follows selectedSpuId on the next bind.
 */
package com.talbera.basic.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.talbera.basic.R
import com.talbera.basic.bean.ProductBean
import com.talbera.basic.databinding.ItemProductSelectBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.utils.load
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener

/**
 * When fixedItemSize is set, every tile becomes a square of that many pixels; when it is null,
 * tiles wrap their content.
 */
class ProductSelectItem(
    private val itemCallback: ItemCallback, private val fixedItemSize: Int? = null
) : AdapterItem2<ProductBean> {

    private lateinit var binding: ItemProductSelectBinding

    private fun setCheckedStyle(checked: Boolean) {
        binding.apply {
            // Resource 0 removes the side background entirely from unchecked tiles.
            ivItemBackground.setBackgroundResource(if (checked) R.drawable.bg_goods_side_checked else 0)
            rlProductSelect.setBackgroundResource(if (checked) R.drawable.bg_theme_light_10 else R.drawable.bg_white_10)
        }
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        return ItemProductSelectBinding.inflate(inflater, parent, false).also {
            this.binding = it
        }
    }

    override fun initItemViews(root: View) {
        root.layoutParams = if (fixedItemSize != null) {
            RecyclerView.LayoutParams(fixedItemSize, fixedItemSize)
        } else {
            RecyclerView.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        }
    }

    override fun onUpdateViews(model: ProductBean?, position: Int) {
        model ?: return
        binding.apply {
            tvProductName.text = model.spuName
            ivProductIcon.load(
                model.spuIcon,
                defaultImage = R.mipmap.ic_image_lose
            )
            val selectedSpuId = itemCallback.selectedSpuId
            // This branch runs on each bind of position 0 while selectedSpuId stays 0, so
            // onDefaultProduct can be called more than once.
            if (selectedSpuId == 0L && position == 0) {
                itemCallback.onDefaultProduct(model)
                setCheckedStyle(true)
            } else {
                setCheckedStyle(selectedSpuId == model.spuId)
            }

            rlProductSelect.setOnFilterFastClickListener {
                // The position reported is the one captured when this row was bound.
                itemCallback.onSelectProduct(position)
            }
        }
    }

    override fun onSetViews() {

    }

    interface ItemCallback {
        val selectedSpuId: Long
        fun onDefaultProduct(model: ProductBean)
        fun onSelectProduct(position: Int)
    }
}
