package com.talbera.basic.data.network

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.talbera.basic.AppBuildConfig
import com.talbera.basic.R
import com.talbera.basic.SingletonHolder
import com.talbera.basic.StandInBackend
import com.talbera.basic.api.BasicApiManager
import com.talbera.basic.bean.AdvertBean
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.AppUpdateDecision
import com.talbera.basic.bean.ConfigSystemBean
import com.talbera.basic.bean.VersionBean
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.datasource.ConfigDataSource
import com.talbera.basic.datasource.TenantDataSourceIml
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.listener.EventTrackingCallBack
import java.io.File
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class BasicApiThroughStandInTest {

    private lateinit var server: StandInServer
    private var reportServer: StandInServer? = null

    @Before
    fun setUp() {
        server = StandInBackend.start()
    }

    @After
    fun tearDown() {
        AppBuildConfig.BASE_PATH_PREFIX = null
        reportServer?.stop()
        server.stop()
    }

    /** What requestApi hands to its callbacks, in order: "loading ...", the data or "error code msg". */
    private fun <T> request(block: suspend () -> ApiBaseResult<T>?): List<Any?> {
        val seen = mutableListOf<Any?>()
        runBlocking {
            requestApi(
                onFail = { code, msg -> seen += "error $code $msg" },
                onSuccess = { data: T, _ -> seen.add(data) },
                onLoading = { seen += "loading $it" },
                request = block
            )
        }
        return seen
    }

    @Test
    fun globalParamsAreSignedAndARefusalSurfacesTheServersCodeAndMsg() {
        server.state().putSystemConf("trade_sku_max_limit_per_order", "500")
        val keys = "trade_sku_max_limit_per_order,unset_key"
        assertEquals(
            listOf("loading true", listOf(ConfigSystemBean("trade_sku_max_limit_per_order", "500")), "loading false"),
            request { BasicApiManager.api.getConfigSystem(keys) }
        )
        // a signature made with another key is refused, and requestApi passes the refusal on
        server.state().setSalt("another-salt")
        assertEquals(
            listOf("loading true", "error 40001 request signature is missing or wrong", "loading false"),
            request { BasicApiManager.api.getConfigSystem(keys) }
        )
    }

    @Test
    fun updateCheckAnswerDecidesTheUpdate() {
        val current = AppBuildConfig.VERSION_CODE
        val source = TenantDataSourceIml()
        fun decision() = AppUpdateDecision.from(request { source.checkVersion(0) }[1] as VersionBean, current)

        // nothing newer than the build the global parameter cver names
        assertNull(decision())
        server.state().setLatestVersion(current + 1, "next", "Fixes", "/standin-files/app.apk", current)
        val optional = decision()!!
        assertFalse(optional.isMandatory)
        assertEquals(current + 1, optional.client.versionCode)
        assertEquals("Fixes", optional.client.versionDesc)
        assertEquals(server.baseUrl() + "standin-files/app.apk", optional.client.updateUrl)
        // cver below the minimum: the server says force, the decision is mandatory
        server.state().setLatestVersion(current + 1, "next", "Fixes", "/standin-files/app.apk", current + 1)
        assertTrue(decision()!!.isMandatory)
    }

    @Test
    fun pathPrefixGoesInFrontOfTheAdvertPath() {
        server.state().setPathPrefix("gateway/v1")
        server.state().addAdvert("homePage", "http://img.test/home.png", 2, "display", "", "")
        AppBuildConfig.BASE_PATH_PREFIX = "/gateway/v1/"
        val seen = request { ConfigDataSource().configAdverts("homePage,bootScreen") }
        @Suppress("UNCHECKED_CAST")
        val adverts = seen[1] as List<AdvertBean>
        assertEquals(listOf("http://img.test/home.png"), adverts.flatMap { it.picInfo }.map { it.imgUrl })
        assertEquals(2, adverts[0].picInfo[0].maxTimePerDay)
    }

    @Test
    fun reportHostRequestsReachTheReportServer() {
        val report = StandInServer.start(0).also { reportServer = it }
        AppBuildConfig.REPORT_HOST = report.baseUrl()
        val file = File(SingletonHolder.APPLICATION.cacheDir, "anr.txt").apply { writeText("trace") }
        val outcome = LinkedBlockingQueue<String>()
        EventTrackingHelper.reportBusinessError(
            "app_anr",
            JsonObject().apply { addProperty("page", "main") },
            file,
            object : EventTrackingCallBack {
                override fun onSuccess() {
                    outcome.put("success")
                }

                override fun onFail(error: String?) {
                    outcome.put("fail $error")
                }
            }
        )
        assertEquals("success", outcome.poll(10, TimeUnit.SECONDS))
        val event = report.state().events().single { it.event() == "app_anr" }
        assertEquals(listOf("app_anr", "error", "anr.txt", "trace"),
            listOf(event.event(), event.uploadType(), event.fileName(), String(event.file())))
        val msg = JsonParser.parseString(event.msg()).asJsonObject
        assertEquals("main", msg["page"].asString)
        assertEquals(AppBuildConfig.VERSION_CODE, msg["versionCode"].asInt)
        assertTrue(server.state().events().none { it.event() == "app_anr" })
    }

    @Test
    fun noNetworkGivesTheNetworkError() {
        StandInBackend.setNetwork(false)
        val text = SingletonHolder.APPLICATION.getString(R.string.str_api_err_network)
        assertEquals(
            listOf("loading true", "error 1001 $text(1001)", "loading false"),
            request { ConfigDataSource().userReminder("USER_MSG") }
        )
    }
}
