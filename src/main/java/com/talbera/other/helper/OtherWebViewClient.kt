/*
 * Drives a WebActivity's back-key state and fallback navigation from WebView page events, and
 * intercepts certain URLs before the WebView loads them. Page start, main-frame errors and URL
 * interception set the back-key state, and page finish sets it to 0 only when the finished URL
 * equals originalURL, otherwise 1. Load errors hand off to WebNavigationDelegate.openFallbackUrl.
 * Both shouldOverrideUrlLoading overloads funnel into handleUrlLoading, whose true result means
 * the URL was taken over and the WebView must not load it.
 */
package com.talbera.other.helper

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView

import androidx.webkit.WebViewFeature

import com.talbera.basic.AppBuildConfig
import com.talbera.basic.R
import com.talbera.libutil.log.Clog
import com.talbera.libutil.toast.ToastHelper
import com.talbera.other.activity.WebActivity

class OtherWebViewClient(
    private val activity: WebActivity,
    private val navigationDelegate: WebNavigationDelegate,
) : BaseWebViewClient() {

    override fun onPageFinished(webView: WebView?, url: String) {
        super.onPageFinished(webView, url)
        Clog.d("webActivity_back", "onPageFinished url:$url")
        // Example: after the user moves from originalURL to a second page, that second page's
        // finish sets state 1, while returning to originalURL sets 0.
        if (activity.originalURL == url) {
            activity.setActivityBackKeyState(0)
        } else {
            activity.setActivityBackKeyState(1)
        }
    }

    override fun onPageStarted(webView: WebView?, url: String, bitmap: Bitmap?) {
        super.onPageStarted(webView, url, bitmap)
        Clog.d("webActivity_back", "onPageStarted url:$url")
        // The pageUrl stored here is what WebJsBridge.isTrustedUrl checks, so it always reflects
        // the page that started loading most recently.
        activity.pageUrl = url
        activity.setActivityBackKeyState(0)
    }

    /**
     * Unlike the request-based overload below, this callback triggers the fallback without
     * checking for a main frame.
     */
    override fun onReceivedError(webView: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        super.onReceivedError(webView, errorCode, description, failingUrl)
        activity.setActivityBackKeyState(0)
        navigationDelegate.openFallbackUrl()
    }

    override fun onReceivedSslError(webView: WebView?, sslErrorHandler: SslErrorHandler, sslError: SslError?) {
        // Every SSL error cancels the load; no certificate error is let through.
        sslErrorHandler.cancel()
    }

    override fun shouldOverrideUrlLoading(webView: WebView, webResourceRequest: WebResourceRequest): Boolean {
        val url = webResourceRequest.url
        return handleUrlLoading(webView, url?.toString())
    }

    override fun shouldOverrideUrlLoading(webView: WebView, url: String?): Boolean {
        return handleUrlLoading(webView, url)
    }

    override fun onReceivedError(webView: WebView?, webResourceRequest: WebResourceRequest?, webResourceError: WebResourceError?) {
        super.onReceivedError(webView, webResourceRequest, webResourceError)
        // Only main-frame failures switch to the fallback; failed subresources such as images
        // leave the page as it is.
        if (webResourceRequest != null && webResourceRequest.isForMainFrame) {
            activity.setActivityBackKeyState(0)
            navigationDelegate.openFallbackUrl()
        }
    }

    /**
     * Google Pay needs both Google Play services installed and WebView support for the Payment
     * Request feature.
     */
    private fun isGooglePaySupported(): Boolean {
        if (!isGmsInstalled()) {
            return false
        }
        return WebViewFeature.isFeatureSupported(WebViewFeature.PAYMENT_REQUEST)
    }

    private fun isGmsInstalled(): Boolean {
        return try {
            // getPackageInfo throws when the package is absent, which the catch turns into false.
            activity.packageManager.getPackageInfo(GOOGLE_PLAY_SERVICES_PACKAGE, 0)
            true
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * Opens the listed app schemes through an ACTION_VIEW intent and returns true only if the
     * launch did not throw; other schemes return false so URL handling continues. Only the weixin
     * and wxwork schemes go on to finish a fallback-mode activity.
     */
    private fun handleExternalScheme(url: String): Boolean {
        val isWxScheme = url.startsWith("weixin://") || url.startsWith("wxwork://")
        val isUpwrpScheme = url.startsWith("alipays://") || url.startsWith("upwrp://")
        if (!isWxScheme && !isUpwrpScheme) {
            return false
        }
        try {
            activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
            if (isWxScheme) {
                navigationDelegate.finishIfFallback()
            }
            return true
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Checks run in order: external schemes, the tenpay host reloaded with PAY_HOST as Referer, QQ
     * chat links, then the Google Pay block; the first match returns true.
     */
    private fun handleUrlLoading(webView: WebView, url: String?): Boolean {
        Clog.d("webActivity_back", "shouldOverrideUrlLoading url:$url")
        // The back-key state is set to 1 before any check, even for a null URL.
        activity.setActivityBackKeyState(1)
        if (url == null) {
            return false
        }
        if (handleExternalScheme(url)) {
            return true
        }
        // contains rather than startsWith, so the host string matches anywhere in the URL.
        if (url.contains("https://wx.tenpay.com")) {
            webView.loadUrl(url, mapOf("Referer" to AppBuildConfig.PAY_HOST))
            return true
        }
        if (url.startsWith("mqqwpa://")) {
            activity.onOpenQQ(url)
            return true
        }
        // Only for the overseasPay source: when Google Pay cannot run, a toast explains it and the
        // screen steps back instead of opening the pay page.
        if (activity.from == "overseasPay" && !isGooglePaySupported() && url.startsWith(GOOGLE_PAY_URL)) {
            ToastHelper.show(activity.resources.getString(R.string.str_in_app_google_pay_unsupported))
            activity.onBackPressedDispatcher.onBackPressed()
            return true
        }
        return false
    }

    companion object {
        private const val GOOGLE_PAY_URL = "https://pay.google.com/"
        private const val GOOGLE_PLAY_SERVICES_PACKAGE = "com.google.android.gms"
    }
}
