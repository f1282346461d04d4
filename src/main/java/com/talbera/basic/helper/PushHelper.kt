/*
 * Starts Firebase Cloud Messaging only when the resource switch is on and Google Play Services
 * reports success. Otherwise it turns off messaging auto-init, if a FirebaseApp already exists.
 * When it starts, it requests the registration token asynchronously, and the completion listener
 * stores it in GlobalData.pushToken and then calls bindPushToken. Binding reads the user id from
 * MMKV and sends the request on an IO coroutine only when both the id and the token are present.
 */
package com.talbera.basic.helper

import android.app.Application
import com.app.biz_variety.R
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.global.GlobalData
import com.talbera.libutil.log.Clog
import com.talbera.libutil.store.MMKVUtil
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object PushHelper {

    /** 创建推送 token 绑定请求使用的 IO 协程作用域。 */
    private fun createCoroutineScope(): CoroutineScope = CoroutineScope(Dispatchers.IO)

    fun pushInit(appContext: Application) {
        if (!shouldInitPush(appContext)) {
            // Turning auto-init off keeps an already initialised FirebaseApp from generating a
            // token by itself while push is skipped.
            disableMessagingAutoInitIfPresent(appContext)
            return
        }
        Clog.d("PushHelper", "Fetching FCM pushInit")
        // The token arrives later on the listener, so pushInit returns before GlobalData.pushToken
        // is set; a failed task leaves the previous token untouched and skips binding.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            Clog.d("PushHelper", "Fetching FCM registration CompleteListener isSuccessful:${task.isSuccessful}")
            if (!task.isSuccessful) {
                Clog.d("PushHelper", "Fetching FCM registration token failed:${task.exception}")
                return@addOnCompleteListener
            }
            Clog.d("PushHelper", "Fetching FCM registration CompleteListener result:${task.result}")
            GlobalData.pushToken = task.result
            bindPushToken()
        }
    }

    /** 推送开关打开且 Google Play Services 可用时才初始化 FCM。 */
    fun shouldInitPush(appContext: Application): Boolean {
        if (!appContext.resources.getBoolean(R.bool.var_switch_push)) {
            Clog.d("PushHelper", "push switch off, skip FCM")
            return false
        }
        if (!isGooglePlayServicesAvailable(appContext)) {
            Clog.d("PushHelper", "GMS unavailable, skip FCM")
            return false
        }
        return true
    }

    /** 已存在 FirebaseApp 时关闭 FCM 自动初始化。 */
    fun disableMessagingAutoInitIfPresent(appContext: Application) {
        // With no FirebaseApp there is nothing to switch off and FirebaseMessaging.getInstance
        // would throw, so it returns early; any exception from the setter is only logged.
        if (FirebaseApp.getApps(appContext).isEmpty()) {
            return
        }
        try {
            FirebaseMessaging.getInstance().isAutoInitEnabled = false
        } catch (e: Exception) {
            Clog.d("PushHelper", "skip disable FCM auto-init: ${e.message}")
        }
    }

    fun bindPushToken() {
        // A stored id of 0, which is also the default for a missing key, counts as no user, so an
        // id of 0 or an empty token sends no request.
        val userId = MMKVUtil.decodeLong("userId", 0L)
        val pushToken = GlobalData.pushToken
        Clog.d("PushHelper", "请求接口推送token绑定用户，userId：${userId}")
        Clog.d("PushHelper", "请求接口推送token绑定用户，token：${pushToken}")
        if (userId != 0L && pushToken.isNotEmpty()) {
            // Each call builds a new scope on Dispatchers.IO that is never cancelled; the first
            // callback logs the failure message and the second logs success.
            createCoroutineScope().launch {
                requestApi(
                    { _, errMsg ->
                        Clog.d("PushHelper", "绑定pushToken失败:$errMsg")
                    },
                    { _, _ ->
                        Clog.d("PushHelper", "绑定成功")
                    }
                ) {
                    PushApiSimulator.reqBindPushToken()
                }
            }
        }
    }

    /**
     * 判断设备是否支持 Google Play Services 服务
     *
     * @param appContext
     * @return true 支持，false 不支持
     */
    private fun isGooglePlayServicesAvailable(appContext: Application): Boolean {
        val isGooglePlayServicesAvailable = GoogleApiAvailability.getInstance()
            .isGooglePlayServicesAvailable(appContext)
        Clog.d("PushHelper", "Google Play Services not available:$isGooglePlayServicesAvailable")
        // Any result other than ConnectionResult.SUCCESS counts as unavailable, for example a
        // missing or outdated Play Services.
        return isGooglePlayServicesAvailable == ConnectionResult.SUCCESS
    }
}
