/*
 * Draws one LineSwitchBean row with its title and delay, and highlights the row whose lineTag
 * equals the callback's selected tag. Taps on the row go back through onLineSelected. The binding
 * from createBinding must exist before any update.
 */
package com.talbera.device.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.basic.R
import com.talbera.basic.bean.LineSwitchBean
import com.talbera.basic.databinding.ItemLineSwitchBinding
import com.talbera.bizlibrary.adapter.AdapterItem2

class LineSwitchItem(itemCallback: ItemCallback) : AdapterItem2<LineSwitchBean> {
    private lateinit var binding: ItemLineSwitchBinding
    private var callback: ItemCallback = itemCallback

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = ItemLineSwitchBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View = binding.root

    override fun initItemViews(root: View) {
    }

    override fun onSetViews() {
    }

    override fun onUpdateViews(model: LineSwitchBean?, position: Int) {
        model ?: return
        binding.tvName.text = model.title
        // The delay is shown with a ms suffix, so a delay of 42 reads 42ms.
        binding.tvDelayValue.text = "${model.delay}ms"
        binding.root.setOnClickListener { callback.onLineSelected(model) }
        // Both branches set a background, so a row highlighted by an earlier bind is cleared once
        // its tag no longer matches.
        if (callback.getSelectedLineTag() == model.lineTag) {
            binding.lineItemLayout.setBackgroundResource(R.drawable.bg_33_3fc281_9)
        } else {
            binding.lineItemLayout.setBackgroundResource(android.R.color.transparent)
        }
    }

    interface ItemCallback {
        fun onLineSelected(model: LineSwitchBean)
        fun getSelectedLineTag(): String?
    }
}
