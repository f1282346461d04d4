/*
 * Starts an in-app payment. It first checks that the needed payment app is present for the Alipay
 * and WeChat channels, then requests an order from the server on an IO coroutine, and finally
 * hands that order to PayController on the main thread. Every outcome goes through one PayCallback
 * held in the companion. Each getInstance call replaces that callback, so results go to whichever
 * caller registered last. Error codes are -1 for a missing app, 0 for an empty order, -2 for an
 * SDK failure, and the server's own code for request errors.
 */
package com.talbera.transaction.helper

import android.app.Activity
import android.text.TextUtils
import com.talbera.basic.R
import com.talbera.basic.bean.PlaceOrderBean
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.utils.PayUtils
import com.talbera.libutil.log.Clog
import com.talbera.libutil.toast.ToastHelper
import com.talbera.transaction.bean.PayRequestBean
import com.talbera.transaction.listener.PaymentListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PayHelper {

    companion object {
        /**
         * Created on the first getInstance call and returned by every later call.
         */
        private var instance: PayHelper? = null
        /**
         * Shared by startPay, the request handlers and the PaymentListener; it is null until
         * getInstance has run once.
         */
        internal var callback: PayCallback? = null
        fun getInstance(itemCallback: PayCallback): PayHelper {
            if (instance == null) {
                instance = PayHelper()
            }
            // Reassigned even when the instance already exists, so an earlier caller stops
            // receiving results.
            callback = itemCallback
            return instance!!
        }
    }

    fun startPay(activity: Activity, payRequestBean: PayRequestBean) {
        Clog.d("payLogic", "PayHelper startPay")
        /*支付前判断是否安装了微信或者支付支付宝*/
        val type = PayUtils.getPayType(activity, payRequestBean.payChannelCode)
        if ("alipay_app" == payRequestBean.payChannelCode && TextUtils.isEmpty(type)) {
            val str_alipay_no_install: String =
                activity.getResources().getString(R.string.str_alipay_not_installed)
            // Reports code -1 with the log string "uninstalled" and returns before any network
            // request is made.
            callback?.onPurchaseError(-1,payRequestBean.payChannelCode, str_alipay_no_install, "uninstalled")
            return
        } else if ("wx_app" == payRequestBean.payChannelCode && TextUtils.isEmpty(
                type
            )
        ) {
            val str_wechat_no_install: String =
                activity.getResources().getString(R.string.str_wechat_not_installed)
            callback?.onPurchaseError(-1,payRequestBean.payChannelCode, str_wechat_no_install, "uninstalled")
            return
        }

        // The request runs on the IO dispatcher. Both result handlers wrap their work in
        // launchMain, so callers get their callbacks on the main thread.
        getIoScope().launch {
            requestApi(
                { code, msg ->
                    launchMain {
                        // Passes the server's error code through unchanged and prefixes the log
                        // string with "purchase:".
                        callback?.onPurchaseError(code, payRequestBean.payChannelCode, msg, "purchase:$msg")
                    }
                },
                { response, msg ->
                    launchMain {
                        run {
                            // A missing order body is reported with code 0 and the
                            // order-data-error string.
                            if (response == null) {
                                callback?.let {
                                    val str_product_not_exist: String =
                                        activity.getString(R.string.str_order_data_error)
                                    it.onPurchaseError(0,payRequestBean.payChannelCode, str_product_not_exist, "purchase:data null")
                                }
                                // Leaves the main-thread block, so callPaySDK is never reached for
                                // a null response.
                                return@launchMain
                            }
                            Clog.d("payLogic", "PayHelper purchaseInstanceSuccess")
                            callPaySDK(activity, response)
                        }
                    }
                }
            ) {
                // The request body sent to the server is the caller's PayRequestBean, passed as
                // is.
                TransactionApi.INSTANCE.paymentVerification(payRequestBean)
            }
        }
    }

    /**
     * 拉起支付SDK
     */
    internal fun callPaySDK(activity: Activity, response: PlaceOrderBean) {
        Clog.d("payLogic", "callPaySDK response.priceDiff :" + response.priceDiff)
        // A priceDiff of 1 only shows a toast; the payment still goes ahead at the new amount.
        if (response.priceDiff == 1) {
            ToastHelper.show(activity.getString(R.string.str_payment_amount_changed))
        }
        Clog.d("payLogic", "下单成功，拉起支付")
        PayController.getInstance().let {
            // Sets a fresh listener on every call. Success reports an empty purchaseType together
            // with the order, and failure reports code -2 with the SDK's mode code.
            it.setListener(object : PaymentListener {
                override fun onPaySuccess(payModeCode: String) {
                    callback?.onPurchaseSuccess("", response)
                }

                override fun onPayFailed(payModeCode: String, message: String, logStr: String) {
                    callback?.onPurchaseError(-2,payModeCode, message, logStr)
                }
            })
            // Uses the channel code and content from the server's order, not from the original
            // request.
            it.payment(activity, response.payChannelCode, response.payContent)
        }
    }

    private fun getIoScope(): CoroutineScope {
        // Each call builds a new scope on the IO dispatcher.
        return CoroutineScope(Dispatchers.IO)
    }

    private fun launchMain(block: suspend () -> Unit) {
        CoroutineScope(Dispatchers.Main).launch {
            block()
        }
    }

    /**
     * Implemented by the caller and registered through getInstance. Only one implementation is
     * held at a time.
     */
    interface PayCallback {

        /**
         * 购买成功
         */
        fun onPurchaseSuccess(purchaseType: String, response: PlaceOrderBean)

        /**
         * 购买失败
         * @param payModeCode 支付方式
         * @param message 错误描述
         * @param logStr 埋点字符串
         */
        fun onPurchaseError(code: Int, payModeCode: String, message: String, logStr: String?)
    }
}
