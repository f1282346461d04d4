/*
 * Binds one ItemBean as a text row in a popup list, with its alignment, colour, click and divider
 * all decided through ItemCallback. The selected row is the one whose itemId equals selectItemId()
 * and is drawn in the theme colour, while other rows use the base 333333 colour. A tap passes the
 * row's bean straight to clickItem.
 */
package com.talbera.basic.adapter

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.app.biz_variety.R
import com.talbera.basic.bean.ItemBean
import com.talbera.basic.databinding.ItemPopupBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener

class PopupItem(private var itemCallback: ItemCallback) : AdapterItem2<ItemBean> {

    private lateinit var binding: ItemPopupBinding

    override fun getRootView(): View {
        return binding.root
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        return ItemPopupBinding.inflate(inflater, parent, false).also {
            this.binding = it
        }
    }

    override fun onUpdateViews(model: ItemBean?, position: Int) {
        model ?: return
        binding.apply {
            tvText.text = model.itemName
            // Gravity is set only when centring is asked for; otherwise the layout's own gravity
            // stays.
            if (itemCallback.isTextCenter()) {
                tvText.gravity = Gravity.CENTER_HORIZONTAL
            }
            if (model.itemId == itemCallback.selectItemId()) {
                tvText.setTextColor(root.resources.getColor(R.color.var_color_theme))
            } else {
                tvText.setTextColor(root.context.resources.getColor(com.talbera.bizlibrary.R.color.base_color_333333))
            }
            root.setOnFilterFastClickListener {
                itemCallback.clickItem(model)
            }
            // The divider is hidden on the last row: with itemCount() of 4, position 3 has no
            // line.
            vLine.isVisible = position != itemCallback.itemCount() - 1
        }
    }

    override fun initItemViews(root: View) {

    }

    override fun onSetViews() {

    }

    interface ItemCallback {
        fun selectItemId(): String
        fun clickItem(bean: ItemBean)
        fun isTextCenter(): Boolean
        fun itemCount(): Int
    }
}
