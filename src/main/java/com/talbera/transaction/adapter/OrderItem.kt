/*
 * Binds one order record from an OrderListBean into an ItemOrderBinding row and reports row taps
 * through ItemCallback. createBinding stores the binding in a lateinit field, so it must run
 * before getRootView or onUpdateViews, which both read it. onUpdateViews fills the time, name,
 * status, currency symbol and price, and calls updateDealType to pick the deal-type badge text and
 * colour from bizType.
 */
package com.talbera.transaction.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.basic.R
import com.talbera.basic.databinding.ItemOrderBinding
import com.talbera.basic.helper.report.AmountUtils
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.utils.DateUtil
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.transaction.bean.OrderListBean

class OrderItem(private val callback: ItemCallback) : AdapterItem2<OrderListBean> {

    private lateinit var binding: ItemOrderBinding

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = ItemOrderBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun initItemViews(root: View) {}

    override fun onUpdateViews(model: OrderListBean?, position: Int) {
        // A null model returns at once, so the row keeps whatever it showed from its last binding.
        if (model == null) {
            return
        }
        binding.tvTime.text = DateUtil.longToDateTime(model.createTime)
        binding.tvGoodsName.text = model.skuName
        binding.tvStatus.text = model.orderStatusLabel
        updateDealType(model.bizType)
        // Only the exact currency code CNY selects the first symbol; any other currency, null
        // included, shows US$.
        binding.tvCoinSymbol.text =
            if (model.currency == "CNY") "\u00a5" else "US$"
        binding.tvPrice.text = AmountUtils.fen2yuan(model.payPrice)
        // The listener is set again on every update so that its lambda holds the model now bound
        // to this row.
        binding.llItemBar.setOnFilterFastClickListener {
            callback.onOrderClick(model)
        }
    }

    /**
     * Any other bizType, null included, clears the text of tvDealType and gives it the layout's grey background.
     */
    private fun updateDealType(bizType: String?) {
        // Each proxy variant shares its base type's label and colour; for example,
        // renewal_proxy_ip shows the same renew badge as renewal.
        if (bizType == "subscribe" || bizType == "subscribe_proxy_ip") {
            binding.tvDealType.text =
                binding.tvDealType.context.resources.getString(R.string.str_subscribe)
            binding.tvDealType.setBackgroundResource(R.drawable.bg_48a5fc_2)
        } else if (bizType == "renewal" || bizType == "renewal_proxy_ip") {
            binding.tvDealType.text =
                binding.tvDealType.context.resources.getString(R.string.str_renew)
            binding.tvDealType.setBackgroundResource(R.drawable.bg_fc9b48_2)
        } else if (bizType == "upgrade") {
            binding.tvDealType.text =
                binding.tvDealType.context.resources.getString(R.string.str_upgrade)
            binding.tvDealType.setBackgroundResource(R.drawable.bg_3fc281_2)
        } else {
            binding.tvDealType.text = ""
            binding.tvDealType.setBackgroundResource(R.drawable.bg_999999_2)
        }
    }

    override fun onSetViews() {}

    interface ItemCallback {
        fun onOrderClick(model: OrderListBean)
    }
}
