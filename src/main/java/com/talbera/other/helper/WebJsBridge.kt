/*
 * Exposes native calls to page JavaScript through @JavascriptInterface methods on a WebActivity.
 * The methods that hand out client config, user identity or signatures first run isTrustedUrl
 * against the activity's pageUrl, which OtherWebViewClient updates on each page start, and return
 * an empty result for other hosts. The remaining methods launch login, purchase, payment-result or
 * WeChat screens, finish the activity or set its title, without a host check.
 */
package com.talbera.other.helper

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.webkit.JavascriptInterface

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.talbera.basic.AppBuildConfig
import com.talbera.basic.PrivInfo
import com.talbera.basic.R
import com.talbera.basic.SingletonHolder
import com.talbera.basic.data.http.encrypt.EncryptUtil
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.global.HttpConfig
import com.talbera.basic.utils.ApkUtils
import com.talbera.basic.utils.UserInfoOperationUtil
import com.talbera.libutil.log.Clog
import com.talbera.libutil.store.MMKVUtil
import com.talbera.libutil.toast.ToastHelper
import com.talbera.other.activity.WebActivity
import com.talbera.other.bean.WebClientInfoBean
import com.talbera.other.bean.WebInfoBean
import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Js to native
 */
class WebJsBridge(private val activity: WebActivity) {

    /**
     * 获取客户端信息
     */
    @JavascriptInterface
    fun getClientInfo(): String {
        // Blocked callers get an empty JSON object rather than an exception, so page code can
        // still parse the reply.
        if (!isTrustedUrl()) {
            Clog.e("web_js", "getClientInfo blocked for untrusted URL: ${activity.pageUrl}")
            return "{}"
        }
        // Both theme colors are masked to RGB and printed as six-digit hex; for example 0xFF3366CC
        // becomes #3366CC, with the alpha byte dropped.
        val webClientInfoBean = WebClientInfoBean(
            AppBuildConfig.TENANT_ID, AppBuildConfig.BRAND_ID,
            AppBuildConfig.HTTP_SALT, AppBuildConfig.CHANNEL_CODE,
            String.format(
                "#%06X",
                ContextCompat.getColor(SingletonHolder.APPLICATION, com.app.biz_variety.R.color.var_color_theme) and 0xFFFFFF
            ),
            String.format(
                "#%06X",
                0xFFFFFF and ContextCompat.getColor(SingletonHolder.APPLICATION, com.app.biz_variety.R.color.var_color_theme_light)
            )
        )
        Clog.d("web_js", "getClientInfo")
        return Gson().toJson(webClientInfoBean)
    }

    /**
     * 获取用户信息
     */
    @JavascriptInterface
    fun getUserInfo(): String {
        if (!isTrustedUrl()) {
            Clog.e("web_js", "getUserInfo blocked for untrusted URL: ${activity.pageUrl}")
            return "{}"
        }
        // Missing stored values give "0" for userId and empty strings for token and account
        // number.
        val webInfoBean = WebInfoBean(
            HttpConfig.CLIENT_ID, AppBuildConfig.CHANNEL_CODE,
            AppBuildConfig.VERSION_CODE.toString(),
            PrivInfo.getUniqueCUID(SingletonHolder.APPLICATION),
            MMKVUtil.decodeLong("userId", 0L).toString(),
            MMKVUtil.decodeString("token", "") ?: "",
            GlobalData.userInfo?.acctNo ?: ""
        )
        Clog.d("web_js", "getUserInfo")
        return Gson().toJson(webInfoBean)
    }

    /**
     * 关闭网页
     */
    @JavascriptInterface
    fun closeWebView() {
        activity.finish()
    }

    /**
     * web调用登录
     */
    @JavascriptInterface
    fun login() {
        Clog.d("web_js", "login")
        GlobalJumpUtil.launchLogin2(activity, "web_login")
    }

    /**
     * web调用登出
     */
    @JavascriptInterface
    fun loginOut() {
        Clog.d("web_js", "loginOut")
        GlobalJumpUtil.launchLogin2(activity, "web_login_out")
        // The activity finishes right after the login launch, so the web page is removed from the
        // back stack.
        activity.finish()
    }

    /**
     * web支付完成
     */
    @JavascriptInterface
    fun payCompletion(orderId: Long, bizType: String) {
        Clog.d("web_js", "payCompletion orderId：$orderId bizType:$bizType")
        GlobalJumpUtil.launchPayResultActivity(activity, bizType, orderId)
        // Finishing after the result screen starts removes the payment page from the back stack.
        activity.finish()
    }

    @JavascriptInterface
    fun setWebViewTitle(title: String) {
        // JavaScript interface calls arrive on a WebView background thread, so the title update is
        // posted to the main thread through the lifecycle scope, which also drops it once the
        // activity is destroyed.
        activity.lifecycleScope.launch(Dispatchers.Main) {
            try {
                activity.setWebViewTitle(title)
            } catch (e: Exception) {
                // A failing title update is retried with an empty title.
                activity.setWebViewTitle("")
            }
        }
    }

    /**
     * web 加签，返回加签之后的数据
     */
    @JavascriptInterface
    fun signatureStr(string: String): String {
        if (!isTrustedUrl()) {
            Clog.e("web_js", "signatureStr blocked for untrusted URL: ${activity.pageUrl}")
            return ""
        }
        Clog.d("web_js", "signatureStr:$string")
        // 加签
        val encryptStr = EncryptUtil.instance().webEncrypt(string)
        Clog.d("web_js", "return encryptStr:$encryptStr")
        return encryptStr!!
    }

    /**
     * 发现列表入口
     */
    @JavascriptInterface
    fun toShop() {
        // Logged-out users are sent to login with source "webView" instead of the purchase screen.
        if (UserInfoOperationUtil.isUserNotLogin()) {
            GlobalJumpUtil.launchLogin2(activity, "webView")
        } else {
           // Passes the activity title where toShopDiscover passes a URL from the page.
           GlobalJumpUtil.launchPurchase(activity,activity.title.toString())
        }
    }

    /**
     * 发现列表配置入口
     */
    @JavascriptInterface
    fun toShopDiscover(url : String) {
        if (UserInfoOperationUtil.isUserNotLogin()) {
            GlobalJumpUtil.launchLogin2(activity, "webView")
        } else {
            GlobalJumpUtil.launchPurchase(activity, url)
        }
    }

    /**
     * 后台营销组件 复制公众号
     */
    @JavascriptInterface
    fun wxGzh(name : String) {
        try {
            // Without the WeChat package installed, only a toast is shown and nothing is copied.
            if (!ApkUtils.isApkInstalled(activity, "com.tencent.mm")){
                ToastHelper.show(activity.resources.getString(R.string.str_wechat_not_installed))
                return
            }
            //获取剪贴板管理器
            val cm =
                activity.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            // 创建普通字符型ClipData
            val mClipData = ClipData.newPlainText("label", name)
            // 将ClipData内容放到系统剪贴板里。
            cm?.setPrimaryClip(mClipData)
            ToastHelper.show(activity.resources.getString(R.string.str_copy_success))
            val intent  = Intent()
            intent.component = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
            intent.action = Intent.ACTION_VIEW
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            // The WeChat launcher starts 500 ms after the copy, through a Handler created on the
            // calling thread.
            Handler().postDelayed({
                activity.startActivity(intent)
            }, 500)

        } catch (e: Exception) {
            Clog.e("web_js", "wxGzh Exception: ${e.message}")
        }
    }

    /**
     * Compares the current page host with each configured host after hostOf normalizes it; a match
     * is exact or a subdomain, so pay.example.com passes for example.com but badexample.com does
     * not, because the suffix must begin with a dot. A pageUrl with no host returns false.
     */
    private fun isTrustedUrl(): Boolean {
        val url = activity.pageUrl
        val host = Uri.parse(url).host?.lowercase() ?: return false
        return listOf(
            AppBuildConfig.WEB_HOST,
            AppBuildConfig.COMMON_HOST,
            AppBuildConfig.PAY_HOST,
            "lanhuapp.com"
        ).mapNotNull { hostOf(it) }.any { host == it || host.endsWith(".$it") }
    }

    private fun hostOf(value: String): String? {
        // Config entries may be full URLs or bare host names; without a parsed host, the text
        // before the first slash and colon is used, so "api.example.com:8443/x" gives
        // "api.example.com". Blank results become null and are dropped.
        val host = Uri.parse(value).host ?: value.substringBefore('/').substringBefore(':')
        return host.trim().lowercase().ifEmpty { null }
    }
}
