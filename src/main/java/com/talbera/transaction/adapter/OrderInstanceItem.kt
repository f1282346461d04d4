/*
 * Binds an InstanceBean into an order-instance row: createBinding inflates and stores the binding,
 * and onUpdateViews writes the instance name and OS version into it.
 */
package com.talbera.transaction.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.databinding.ItemOrderInstanceBinding
import com.talbera.bizlibrary.adapter.AdapterItem2

class OrderInstanceItem : AdapterItem2<InstanceBean> {

    /**
     * lateinit, so createBinding must run before onUpdateViews or getRootView, or access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ItemOrderInstanceBinding
    override fun onSetViews() {

    }

    override fun onUpdateViews(model: InstanceBean?, position: Int) {
        // A null model leaves the row's earlier text in place.
        model ?: return
        binding.run {
            tvInstanceName.text = model.instanceName
            tvOsVersion.text = model.osVersion
        }

    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = ItemOrderInstanceBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View = binding.root

    override fun initItemViews(root: View) {
    }

}
