/*
 * Binds any IFailReason model to a row that shows an instance name and its failure reason. The
 * binding is inflated in createBinding, which must run before getRootView or onUpdateViews touch
 * the lateinit field.
 */
package com.talbera.device.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.basic.databinding.ItemInstanceReasonBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.device.bean.IFailReason

class InstanceFailItem<T : IFailReason> : AdapterItem2<T> {
    private lateinit var binding: ItemInstanceReasonBinding

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = ItemInstanceReasonBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View = binding.root

    override fun initItemViews(root: View) {
    }

    override fun onSetViews() {
    }

    override fun onUpdateViews(model: T?, position: Int) {
        // With a null model nothing is written, so the row keeps the texts from its previous bind.
        model ?: return
        binding.tvInstanceName.text = model.getInstanceName()
        binding.tvReason.text = model.getReason()
    }
}
