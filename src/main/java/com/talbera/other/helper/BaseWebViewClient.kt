package com.talbera.other.helper

import android.webkit.WebViewClient

/** The app's WebViewClient base: every page stays in the WebView unless a subclass says otherwise. */
open class BaseWebViewClient : WebViewClient()
