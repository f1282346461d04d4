/*
 * Shows one ProxyIpBean as a proxy row with its address, port and country, and has no click
 * handling. The binding is inflated in createBinding and must exist before onUpdateViews reads it.
 */
package com.talbera.transaction.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.basic.R
import com.talbera.basic.bean.ProxyIpBean
import com.talbera.basic.databinding.ItemOrderProxyBinding
import com.talbera.bizlibrary.adapter.AdapterItem2

class OrderProxyItem : AdapterItem2<ProxyIpBean> {

    private lateinit var binding: ItemOrderProxyBinding

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = ItemOrderProxyBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View = binding.root

    override fun initItemViews(root: View) {}

    override fun onUpdateViews(model: ProxyIpBean?, position: Int) {
        if (model == null) {
            return
        }
        binding.tvProxyAddress.text = "${model.protocol}://${model.host}"
        // Port and country are appended directly after localized label strings, so a port of 8080
        // renders as the port label followed by 8080.
        binding.tvProxyPort.text =
            binding.root.resources.getString(R.string.str_proxy_port) + model.port
        binding.tvProxyCountry.text =
            binding.root.resources.getString(R.string.str_proxy_country) + model.country
    }

    override fun onSetViews() {}
}
