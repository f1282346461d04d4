package com.talbera.transaction.bean

import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.ProxyIpBean
import java.io.Serializable

/** A row of the order list; payPrice in fen. */
data class OrderListBean(
    var orderId: Long = 0,
    var createTime: Long = 0,
    var skuName: String = "",
    var orderStatusLabel: String = "",
    var bizType: String = "",
    var currency: String = "",
    var payPrice: Long = 0
)

/** One SKU line of an order with what was allocated for it. */
data class OrderSkuItem(
    var instances: List<InstanceBean>? = null,
    var proxyIps: List<ProxyIpBean>? = null,
    var allocatedInstanceCount: Int = 0,
    var totalInstanceCount: Int = 0
) : Serializable
