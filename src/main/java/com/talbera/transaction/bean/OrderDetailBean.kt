/*
 * Holds one order's details and its SKU items as a Serializable object; every property is a
 * mutable constructor var.
 */
package com.talbera.transaction.bean

import java.io.Serializable

/**
 * Not a data class, so equality and hashing use object identity.
 */
class OrderDetailBean(
    var orderId: Long,
    var orderStatusLabel: String,
    var orderNo: String,
    var createTime: Long,
    var bizType: String,
    var skuName: String,
    var currency: String,
    var payPrice: Long,
    var productType: String,
    var ipTypeLabel: String,
    var spuName: String,
    var payModeName: String,
    var osVersion: String,
    var country: String,
    var regionName: String,
    var payStatus: Boolean,

    var items: List<OrderSkuItem>
): Serializable {

}
