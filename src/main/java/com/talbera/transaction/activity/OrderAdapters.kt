package com.talbera.transaction.activity

import android.app.Activity
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.ProxyIpBean
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.transaction.adapter.OrderInstanceItem
import com.talbera.transaction.adapter.OrderItem
import com.talbera.transaction.adapter.OrderProxyItem
import com.talbera.transaction.bean.OrderListBean

/** The instances of an order. */
class InstancesAdapter : BaseRvAdapter2<InstanceBean>(null) {
    override fun onCreateItem(viewType: Int): AdapterItem2<InstanceBean> = OrderInstanceItem()
}

/** The proxy IPs of an order. */
class ProxyIpAdapter : BaseRvAdapter2<ProxyIpBean>(null) {
    override fun onCreateItem(viewType: Int): AdapterItem2<ProxyIpBean> = OrderProxyItem()
}

/** The instances picked for a redeem-code renewal. */
class SelectInstanceAdapter(list: List<InstanceBean>) : BaseRvAdapter2<InstanceBean>(list) {
    override fun onCreateItem(viewType: Int): AdapterItem2<InstanceBean> = OrderInstanceItem()
}

/** A tapped order opens its detail. */
class OrderItemCallback(private val activity: Activity) : OrderItem.ItemCallback {
    override fun onOrderClick(model: OrderListBean) {
        GlobalJumpUtil.launchOrderDetail(activity, model.orderId)
    }
}
