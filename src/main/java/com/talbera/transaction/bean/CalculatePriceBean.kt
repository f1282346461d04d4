package com.talbera.transaction.bean

/** Request of the settlement (price) call. */
data class CalculatePriceRequestBean(val items: List<SkuItemBean>)

/** Answer of the settlement call: the total and, per SKU, the unit price (items[i].price). */
data class CalculatePriceBean(
    var price: PriceInfo = PriceInfo(),
    var items: List<SkuItemBean> = emptyList()
)

/** Amounts in fen. */
data class PriceInfo(
    var currency: String = "",
    var payPrice: Long = 0,
    var totalPrice: Long = 0
)

/** A pay mode of the checkout; payModeCode is rewritten to the app channel (wx_app, alipay_app). */
data class PayModeBean(
    var payModeCode: String = "",
    var payModeName: String = "",
    var enablePayChannelCodes: List<String> = emptyList(),
    var default: Boolean = false
)
