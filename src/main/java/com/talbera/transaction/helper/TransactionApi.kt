package com.talbera.transaction.helper

import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.PlaceOrderBean
import com.talbera.transaction.api.TransactionApiInterface
import com.talbera.transaction.api.TsnApiManager
import com.talbera.transaction.bean.PayRequestBean

/** Places an order (the pay host's gateway), for PayHelper. */
class TransactionApi private constructor() {

    suspend fun paymentVerification(payRequestBean: PayRequestBean): ApiBaseResult<PlaceOrderBean> =
        (TsnApiManager.api as TransactionApiInterface).placeOrder(payRequestBean)

    companion object {
        @JvmField
        val INSTANCE = TransactionApi()
    }
}
