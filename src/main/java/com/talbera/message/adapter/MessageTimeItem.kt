/*
 * Renders a time header row in the message list by copying the model's time string into a single
 * text view; a null model leaves the previous text in place.
 */
package com.talbera.message.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.basic.databinding.ItemMessageTimeBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.message.bean.MessageItemBean

class MessageTimeItem : AdapterItem2<MessageItemBean> {

    /**
     * Filled by createBinding, which must run before getRootView or onUpdateViews touch it.
     */
    private lateinit var binding: ItemMessageTimeBinding

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = ItemMessageTimeBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun initItemViews(root: View) {

    }

    override fun onSetViews() {

    }

    override fun onUpdateViews(model: MessageItemBean?, position: Int) {
        if (model == null) return
        binding.time.text = model.time
    }
}
