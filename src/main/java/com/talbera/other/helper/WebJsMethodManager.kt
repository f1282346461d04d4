/*
 * Calls into page JavaScript from native code through the WebView set by init; until init runs,
 * calls do nothing. onLoginSuccess reads the stored user id and token and, only when both exist,
 * passes them as a JSON string to the page's onLoginSuccess function.
 */
package com.talbera.other.helper

import android.text.TextUtils
import android.webkit.WebView

import com.talbera.bizlibrary.utils.SystemPrintUtil
import com.talbera.libutil.store.MMKVUtil

/**
 * native to Js
 *
 */
class WebJsMethodManager {

    private var webView: WebView? = null

    fun init(webView: WebView) {
        this.webView = webView
    }

    /**
     * 登录成功后把用户信息通知给web页面
     */
    fun onLoginSuccess() {
        val userId = MMKVUtil.decodeLong("userId", 0L)
        val token = MMKVUtil.decodeString("token", "")
        if (userId == 0L || TextUtils.isEmpty(token)) return
        // Example: userId 42 and token abc give {"userId":42,"token":"abc"}, wrapped as
        // javascript:onLoginSuccess('...').
        val userInfoStr = String.format("{\"userId\":%s,\"token\":\"%s\"}", userId, token)
        val userCallback = String.format("javascript:onLoginSuccess('%s')", userInfoStr)
        callJsMethod(userCallback)
    }

    /**
     * 调用Js方法
     *
     * @param methodName   要执行的javascript脚本
     */
    private fun callJsMethod(methodName: String) {
        if (webView == null) return
        try {
            webView?.loadUrl(methodName)
        } catch (e: Exception) {
            SystemPrintUtil.out(e.message)
        }
    }

}
