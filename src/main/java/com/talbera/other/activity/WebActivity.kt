/*
 * Hosts one web page in a WebView. readIntentExtras takes the URL, title and flags from the
 * intent, and onCreate builds the navigation delegate and chrome client. initView then configures
 * the WebView, exposes WebJsBridge to page scripts as "Android", rewrites the URL through
 * WebUrlConsult unless told not to, and loads it. Public methods pass fallback-browser, QQ-link,
 * back-key and title requests to the navigation delegate, the back-key state or the title bar.
 */
package com.talbera.other.activity

import android.os.Bundle
import android.view.View
import com.talbera.basic.databinding.ActivityWebBinding
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.libutil.log.Clog
import com.talbera.other.helper.BaseWebChromeClient
import com.talbera.other.helper.OtherWebViewClient
import com.talbera.other.helper.WebConfigurator
import com.talbera.other.helper.WebHost
import com.talbera.other.helper.WebJsBridge
import com.talbera.other.helper.WebJsMethodManager
import com.talbera.other.helper.WebNavigationDelegate
import com.talbera.other.helper.WebUrlConsult

class WebActivity : BaseTitleActivity(), WebHost {

    private lateinit var binding: ActivityWebBinding
    private lateinit var webChromeClient: BaseWebChromeClient
    private lateinit var navigationDelegate: WebNavigationDelegate

    /**
     * 0 不处理 1 WebView 可回退时回退
     */
    private var backKeyState: Int = 0

    /** web_raw_url：为 true 时不经 WebUrlConsult 处理 URL */
    private var rawUrl = false

    /** web_fallback_external 参数 */
    var fallbackExternal = false

    private val jsMethodManager = WebJsMethodManager()

    override fun getContentLayout(): View {
        return binding.root
    }

    var originalURL = ""

    /** The page now loading or shown (set as each page starts), whose host the bridge trusts or not. */
    @Volatile
    var pageUrl = ""

    var from = ""

    private var webTitle = ""

    override fun handleBackPressed(): Boolean {
        Clog.d("webActivity_back", "onBackPressed:" + backKeyState)
        // The key is consumed only when state is 1 and the WebView has history, by going back one
        // page. Otherwise false leaves the press to the default handling.
        if(backKeyState == 1) {
            if(binding.wvPage.canGoBack()) {
                binding.wvPage.goBack()
                return true
            }
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate because getContentLayout returns binding.root.
        binding = ActivityWebBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        // Extras are read first because the title check below and initView both use them.
        readIntentExtras()
        navigationDelegate = WebNavigationDelegate(this)
        webChromeClient = BaseWebChromeClient(this, true)
        if(webTitle.isNotEmpty()) {
            setTitleBar(null, webTitle)
        }
        initView()
    }

    private fun initView() {
        val webViewClient = OtherWebViewClient(this, navigationDelegate)
        WebConfigurator(binding.wvPage).configure(this, webViewClient, webChromeClient)
        //向webview中添加一个名为"Android"的JS解析器接口，或者说JS接收器
        binding.wvPage.addJavascriptInterface(WebJsBridge(this), "Android")
        jsMethodManager.init(binding.wvPage)
        // Unless web_raw_url was true, the URL is rebuilt from the raw value and the from extra.
        // pageUrl and loadUrl then both use the result.
        if (!rawUrl) {
            originalURL = WebUrlConsult.build(originalURL, from, false)
        }
        Clog.d("webActivity_back", "initView url:" + originalURL)
        pageUrl = originalURL
        binding.wvPage.loadUrl(originalURL)
    }

    private fun readIntentExtras() {
        // Missing string extras become empty strings. An empty web_title leaves the title bar as
        // the base class set it.
        originalURL = intent.getStringExtra("web_url").orEmpty()
        from = intent.getStringExtra("from").orEmpty()
        webTitle = intent.getStringExtra("web_title").orEmpty()
        rawUrl = intent.getBooleanExtra("web_raw_url", false)
        fallbackExternal = intent.getBooleanExtra("web_fallback_external", false)
    }

    fun tryFallbackExternalBrowser() {
        navigationDelegate.openFallbackUrl()
    }

    fun finishAfterExternalChatAppLaunch() {
        navigationDelegate.finishIfFallback()
    }

    /**
     * 打开 QQ 相关链接
     */
    fun onOpenQQ(url: String?) {
        navigationDelegate.openQqUrl(url)
    }

    /**
     * 设置AndroidBackKey拦截方式
     */
    fun setActivityBackKeyState(state: Int) {
        backKeyState = state
    }

    fun setWebViewTitle(title: String) {
        setTitleBar(null, title)
    }

    override fun onDestroy() {
        // The chrome client's reference to this activity is cleared before the activity is torn
        // down.
        webChromeClient.clearActivity()
        super.onDestroy()
    }

    companion object
}
