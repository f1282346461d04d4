package com.talbera.basic.bean

/**
 * Answer of placing an order: what the pay SDK of [payChannelCode] needs ([payContent]).
 * @param priceDiff 1 when the price changed since it was shown
 */
data class PlaceOrderBean(
    var orderId: Long = 0,
    var payChannelCode: String = "",
    var payContent: String = "",
    var priceDiff: Int = 0
)
