/*
 * Carries a payment request's channel, price, type, return URL and SKU items.
 */
package com.talbera.transaction.bean

import java.io.Serializable

data class PayRequestBean(
    var payChannelCode: String,
    var payPrice: Long,
    var bizType: String,
    var returnUrl: String,
    var items: List<SkuItemBean>
): Serializable
