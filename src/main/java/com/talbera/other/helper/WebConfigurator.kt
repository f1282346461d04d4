package com.talbera.other.helper

import android.app.Activity
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

/** Sets up the in-app WebView: JavaScript and storage on, the page's clients attached. */
class WebConfigurator(private val webView: WebView) {

    fun configure(activity: Activity, client: WebViewClient, chrome: WebChromeClient) {
        with(webView.settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
            cacheMode = WebSettings.LOAD_DEFAULT
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        }
        webView.webViewClient = client
        webView.webChromeClient = chrome
    }
}
