/*
 * Starts an app payment through one of three channels chosen by a channel code and reports the
 * outcome to one shared PaymentListener. Callers take the singleton, register a listener with
 * setListener, then call payment, which routes "alipay_app", "wx_app" and "payermax" to private
 * handlers; any other code, or null, fails at once. Each handler first rejects a finishing or
 * destroyed Activity. The Alipay handler runs the SDK call on the IO dispatcher and reports back
 * on the main thread. The WeChat and Payermax handlers report synchronously, and their success
 * means only that the request or page was handed off.
 */
package com.talbera.transaction.helper

import android.app.Activity
import android.text.TextUtils
import com.alipay.sdk.app.PayTask
import com.talbera.basic.AppBuildConfig
import com.talbera.basic.R
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.libutil.log.Clog
import com.talbera.transaction.listener.PaymentListener
import com.google.gson.JsonParser
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbiz.WXOpenBusinessWebview
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.net.URLDecoder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PayController {

    /**
     * Read at callback time, not at launch, so a later setListener also receives results of an
     * Alipay payment still in flight.
     */
    private var listener: PaymentListener? = null

    /**
     * Main.immediate runs the launch body at once when already on the main thread; SupervisorJob
     * keeps one failed coroutine from cancelling the others in this scope.
     */
    private val scope = CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

    /**
     * Wraps the raw map from payV2 in AliPayResult and maps its status to exactly one listener
     * callback, except when a throwable has no message.
     */
    private fun payWithAliPay(activity: Activity, payModeCode: String, payContent: String) {
        Clog.d("payLogic", "PayController aliPayForSDK")
        if (isActivityUnusable(activity)) {
            listener?.onPayFailed(
                payModeCode, activity.resources.getString(R.string.str_payment_fail),
                "unusable Activity"
            )
            return
        }
        scope.launch {
            try {
                // payV2 blocks until the Alipay flow returns, so it runs on the IO dispatcher;
                // withContext then resumes on the main dispatcher before the listener is called.
                val payResult = withContext(Dispatchers.IO) {
                    val alipay = PayTask(activity)
                    AliPayResult(alipay.payV2(payContent, true))
                }
                Clog.d("payLogic", "PayController onNext resultStatus:" + payResult.resultStatus)
                Clog.d("payLogic", "PayController onNext result:" + payResult.result)
                Clog.d("payLogic", "PayController onNext memo:" + payResult.memo)
                // Only resultStatus "9000" counts as success; every other status goes to
                // onPayFailed with "status:result" as the detail.
                if ("9000" == payResult.resultStatus) {
                    Clog.d("payLogic", "AliPayResult 9000 == result.resultStatus")
                    listener?.onPaySuccess(payModeCode)
                } else {
                    // 判断resultStatus 为非“9000”则代表可能支付失败
                    if (!TextUtils.isEmpty(payResult.memo) && listener != null) {
                        listener?.onPayFailed(
                            payModeCode, payResult.memo,
                            "${payResult.resultStatus}:${payResult.result}"
                        )
                    } else {
                        listener?.onPayFailed(
                            payModeCode,
                            activity.resources.getString(R.string.str_payment_fail),
                            "${payResult.resultStatus}:${payResult.result}"
                        )
                    }
                }
            } catch (throwable: Throwable) {
                // A throwable with a null or empty message produces no callback at all, so the
                // listener hears nothing in that case.
                val msg = throwable.message
                Clog.d("payLogic", msg ?: "")
                if (msg != null && msg.isNotEmpty()) {
                    listener?.onPayFailed(
                        payModeCode,
                        activity.resources.getString(R.string.str_payment_fail), msg
                    )
                }
            }
        }
    }

    /**
     * Null, finishing and destroyed activities all count as unusable; every handler checks this
     * before calling any payment SDK.
     */
    private fun isActivityUnusable(activity: Activity?): Boolean {
        if (null == activity || activity.isFinishing) {
            return true
        }

        return activity.isDestroyed
    }

    /**
     * Opens the payment page in the app's web screen and reports success immediately after
     * launching it, without waiting for the page.
     */
    private fun payWithPayermax(activity: Activity, payModeCode: String, payContent: String) {
        if (isActivityUnusable(activity)) {
            listener?.onPayFailed(
                payModeCode, activity.resources.getString(R.string.str_payment_fail),
                "unusable Activity"
            )
            return
        }
        //打开WebView进行支付
        GlobalJumpUtil.launchWeb(activity, payModeCode, payContent, "overseasPay")
        listener?.onPaySuccess(payModeCode)
    }

    private fun payWithWechat(activity: Activity, payModeCode: String, payContent: String) {
        if (isActivityUnusable(activity)) {
            listener?.onPayFailed(
                payModeCode, activity.resources.getString(R.string.str_payment_fail),
                "unusable Activity"
            )
            return
        }
        Clog.d("payLogic", "微信支付")
        val msgApi = WXAPIFactory.createWXAPI(activity, AppBuildConfig.WECHAT_APP_ID, false)
        var request: BaseReq? = null
        try {
            val payContentJson = JsonParser().parse(payContent).asJsonObject
            // With a non-empty pre_entrustweb_id, only that field is sent through a business
            // webview request. Otherwise every PayReq field must be present: for a missing key
            // get() returns null, so asString throws into the catch below.
            if (payContentJson.get("pre_entrustweb_id") != null && !TextUtils.isEmpty(payContentJson.get("pre_entrustweb_id").asString)) { // 委约代扣
                val webviewRequest = WXOpenBusinessWebview.Req()
                webviewRequest.businessType = 12
                val reqParams = HashMap<String, String>()
                reqParams["pre_entrustweb_id"] = payContentJson.get("pre_entrustweb_id").asString
                webviewRequest.queryInfo = reqParams
                request = webviewRequest
                Clog.d("payLogic", "request = WXOpenBusinessWebview.Req()")
            } else { // 普通支付
                // appId comes from the build config, not the payload; the other six fields are
                // copied as strings from JSON keys of the same names.
                val payRequest = PayReq()
                payRequest.appId = AppBuildConfig.WECHAT_APP_ID
                Clog.d("payLogic", "appId:${payRequest.appId}")
                payRequest.partnerId = payContentJson.get("partnerId").asString
                Clog.d("payLogic", "partnerId:${payRequest.partnerId}")
                payRequest.prepayId = payContentJson.get("prepayId").asString
                Clog.d("payLogic", "prepayId:${payRequest.prepayId}")
                payRequest.nonceStr = payContentJson.get("nonceStr").asString
                Clog.d("payLogic", "nonceStr:${payRequest.nonceStr}")
                payRequest.timeStamp = payContentJson.get("timeStamp").asString
                Clog.d("payLogic", "timeStamp:${payRequest.timeStamp}")
                payRequest.packageValue = payContentJson.get("packageValue").asString
                Clog.d("payLogic", "packageValue:${payRequest.packageValue}")
                payRequest.sign = payContentJson.get("sign").asString
                Clog.d("payLogic", "sign:${payRequest.sign}")
                request = payRequest
                Clog.d("payLogic", "request = PayReq()")
            }
        } catch (e: Exception) {
            // Malformed JSON, a non-object payload and a missing field all end here and are
            // reported as an order data error rather than as a payment failure.
            Clog.w("payLogic", e.message ?: "")
            listener?.onPayFailed(
                payModeCode,
                activity.getString(R.string.str_order_data_error), e.message!!
            )
            return
        }
        // Once the try block finishes, request has been set on both branches, so the result
        // depends only on sendReq's return value.
        var sendReqResult = false
        if (request != null) {
            sendReqResult = msgApi.sendReq(request)
            Clog.d("payLogic", "msgApi.sendReq(request):$sendReqResult")
        }
        if (sendReqResult) {
            listener?.onPaySuccess(payModeCode)
        } else {
            listener?.onPayFailed(
                payModeCode,
                activity.resources.getString(R.string.str_payment_fail),
                "sendReqResult:$sendReqResult"
            )
        }
    }

    /**
     * The decoded log line falls back to the raw content if URL decoding throws; the content
     * passed on to the handlers is never decoded.
     */
    fun payment(activity: Activity, payChannelCode: String?, payContent: String) {
        Clog.d("payLogic", "PayController 拉起支付:$payContent")
        Clog.d("payLogic", "PayController payChannelCode:$payChannelCode")
        Clog.d("payLogic", "PayController URLDecoder:${runCatching { URLDecoder.decode(payContent, "UTF-8") }.getOrDefault(payContent)}")
        when {
            (null != payChannelCode && "alipay_app" == payChannelCode) -> { //alipay_app 支付宝支付
                payWithAliPay(activity, payChannelCode, payContent)
            }
            (null != payChannelCode && "wx_app" == payChannelCode) -> { //wx_app 微信支付
                payWithWechat(activity, payChannelCode, payContent)
            }
            (null != payChannelCode && "payermax" == payChannelCode) -> { //Payermax
                payWithPayermax(activity, payChannelCode, payContent)
            }
            else -> {
                // The failure carries the channel code, or an empty string when it is null.
                listener?.onPayFailed(
                    payChannelCode ?: "", activity.resources.getString(R.string.str_payment_fail),
                    "pay mode code null"
                )
            }
        }
    }

    fun setListener(listener: PaymentListener?) {
        this.listener = listener
    }

    companion object {

        private var instance: PayController? = null

        /**
         * Creates the shared instance on the first call and returns that same instance on every
         * later call.
         */
        fun getInstance(): PayController {
            if (instance == null) {
                instance = PayController()
            }
            return instance!!
        }
    }
}
