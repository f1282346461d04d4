package com.talbera.transaction.biz.filtrate

/** What the instance picker does with its selection, and which products it offers. */
object FiltrateSubmitAction {

    /** The picker was opened from the redeem-code centre. */
    fun isRedeemCodeRenewal(source: String?): Boolean = source == "redeem_code"

    /** allProduct of the product list: 1 (every product) when renewing by redeem code, else 0. */
    fun resolveAllProduct(isRedeemCodeRenewal: Boolean): Int = if (isRedeemCodeRenewal) 1 else 0

    /** "redeem_renewal", "paid_renewal" for a renewal, otherwise "upgrade". */
    fun resolve(isRedeemCodeRenewal: Boolean, bizType: String): String = when {
        isRedeemCodeRenewal -> "redeem_renewal"
        bizType == "renewal" -> "paid_renewal"
        else -> "upgrade"
    }
}
