package com.talbera.other.activity

import android.content.Intent
import android.webkit.WebView
import androidx.test.core.app.ApplicationProvider
import com.google.gson.JsonParser
import com.talbera.basic.AppBuildConfig
import com.talbera.basic.R
import com.talbera.basic.StandInBackend
import com.talbera.basic.global.WebURL
import com.talbera.libutil.store.MMKVUtil
import com.talbera.libutil.toast.ToastHelper
import com.talbera.other.OtherTestKit.lastToast
import com.talbera.other.helper.WebJsBridge
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class WebActivityTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInBackend.start()
        ToastHelper.init(ApplicationProvider.getApplicationContext())
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun open(url: String, extras: Intent.() -> Unit = {}): WebActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), WebActivity::class.java)
            .putExtra("web_url", url).putExtra("from", "about").putExtra("web_title", "Help")
        return Robolectric.buildActivity(WebActivity::class.java, intent.apply(extras)).setup().get()
    }

    private fun webView(activity: WebActivity) = activity.findViewById<WebView>(R.id.wv_page)
    private fun bridge(activity: WebActivity) = shadowOf(webView(activity)).getJavascriptInterface("Android") as WebJsBridge

    @Test
    fun aTrustedPageGetsClientAndUserInfoAndTheSignatureAndSetsTheTitle() {
        MMKVUtil.encode("userId", 31L)
        val activity = open(WebURL.WEB_USER_AGREEMENT)
        assertEquals(WebURL.WEB_USER_AGREEMENT + "?from=about", shadowOf(webView(activity)).lastLoadedUrl)
        val bridge = bridge(activity)
        assertEquals(AppBuildConfig.HTTP_SALT, JsonParser.parseString(bridge.getClientInfo()).asJsonObject["salt"].asString)
        assertEquals("31", JsonParser.parseString(bridge.getUserInfo()).asJsonObject["userId"].asString)
        assertTrue(bridge.signatureStr("a=1").isNotEmpty())
        bridge.setWebViewTitle("Shop")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("Shop", activity.findViewById<android.widget.TextView>(com.talbera.bizlibrary.R.id.tv_title).text.toString())
        bridge.closeWebView()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun untrustedPagesGetNothingEvenAfterATrustedStartAndOnlyTheListedHostsAndTheirSubdomainsAreTrusted() {
        val bridge = bridge(open("https://evil.example.org/page", { putExtra("web_raw_url", true) }))
        assertEquals("{}", bridge.getClientInfo())
        assertEquals("{}", bridge.getUserInfo())
        assertEquals("", bridge.signatureStr("a=1"))
        assertEquals("{}", bridge(open("https://lanhuapp.com.evil.org/")).getClientInfo())
        assertTrue(bridge(open("https://design.lanhuapp.com/p")).getClientInfo() != "{}")
        val trusted = open(WebURL.WEB_USER_AGREEMENT)
        shadowOf(webView(trusted)).webViewClient.onPageStarted(webView(trusted), "https://evil.example.org/next", null)
        assertEquals("{}", bridge(trusted).getUserInfo())
    }

    @Test
    fun paymentAndChatSchemesGoToOtherAppsAndTenpayGetsTheReferer() {
        val activity = open("https://shop.example.org/")
        val view = webView(activity)
        val client = shadowOf(view).webViewClient
        assertTrue(client.shouldOverrideUrlLoading(view, "alipays://platformapi/startapp?id=1"))
        assertEquals("alipays://platformapi/startapp?id=1", shadowOf(activity).nextStartedActivity.dataString)
        assertTrue(client.shouldOverrideUrlLoading(view, "weixin://wap/pay?prepay=2"))
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        assertTrue(client.shouldOverrideUrlLoading(view, "https://wx.tenpay.com/cgi-bin/pay"))
        assertEquals(AppBuildConfig.PAY_HOST, shadowOf(view).lastAdditionalHttpHeaders["Referer"])
        assertTrue(client.shouldOverrideUrlLoading(view, "mqqwpa://im/chat?uin=1"))
        assertEquals(activity.getString(R.string.str_qq_not_installed), lastToast())
        assertFalse(client.shouldOverrideUrlLoading(view, "https://shop.example.org/next"))
    }
}
