package com.talbera.transaction.listener

/** Outcome of handing an order to a pay channel. */
interface PaymentListener {
    fun onPaySuccess(payModeCode: String)
    fun onPayFailed(payModeCode: String, message: String, logStr: String)
}
