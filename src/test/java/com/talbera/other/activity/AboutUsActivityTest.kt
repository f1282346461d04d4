package com.talbera.other.activity

import android.content.ClipboardManager
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.talbera.basic.AppBuildConfig
import com.talbera.basic.R
import com.talbera.basic.StandInBackend
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.WebURL
import com.talbera.basic.helper.ClientUpdateGate
import com.talbera.libutil.toast.ToastHelper
import com.talbera.other.OtherTestKit.lastToast
import com.talbera.other.OtherTestKit.waitFor
import com.sdk.cphone.coresdk.SDKLogUtil
import java.io.File
import com.talbera.other.OtherTestKit.routes
import com.talbera.other.OtherTestKit.click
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
import standin.OtherApi
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class AboutUsActivityTest {

    private lateinit var server: StandInServer
    private var gate = false

    @Before
    fun setUp() {
        server = StandInBackend.start()
        gate = ClientUpdateGate.enabled
        ToastHelper.init(ApplicationProvider.getApplicationContext())
        routes("/other/webActivity" to WebActivity::class.java)
    }

    @After
    fun tearDown() {
        ClientUpdateGate.enabled = gate
        GlobalData.officialAccountName = ""
        server.stop()
    }

    private fun text(activity: AboutUsActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun brandInfoAgreementsOfficialAccountVersionCheckAndLogUpload() {
        OtherApi.setBrandInfo(server.state(), "www.example.com", "ICP 12345")
        ClientUpdateGate.enabled = true
        GlobalData.officialAccountName = "CloudPhoneNews"
        val activity = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        assertEquals("v" + AppBuildConfig.VERSION_NAME, text(activity, R.id.tv_version))
        waitFor { text(activity, R.id.tv_icp).contains("ICP 12345") }
        assertTrue(text(activity, R.id.tv_official_address).contains("www.example.com"))
        assertTrue(text(activity, R.id.tv_icp).contains("ICP 12345"))

        click(activity.findViewById<View>(R.id.ll_user_agreement))
        assertEquals(WebURL.WEB_USER_AGREEMENT, shadowOf(activity).nextStartedActivity.getStringExtra("web_url"))

        click(activity.findViewById<View>(R.id.ll_wx_gzh))
        val clipboard = activity.getSystemService(ClipboardManager::class.java)
        assertEquals("CloudPhoneNews", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertTrue(lastToast().startsWith(activity.getString(R.string.str_wechat_not_installed)))

        click(activity.findViewById<View>(R.id.ll_version))
        waitFor { lastToast() == activity.getString(R.string.str_no_need_update_tip) }

        File(SDKLogUtil.getPath(activity)).apply { mkdirs() }.resolve("sdk.log").writeText("frame drop")
        val title = activity.findViewById<TextView>(com.talbera.bizlibrary.R.id.tv_title)
        repeat(4) { title.performClick() }
        Thread.sleep(300)
        assertFalse(server.state().events().any { it.event() == "client_run_log" })
        title.performClick()
        waitFor { server.state().events().any { it.event() == "client_run_log" } }
        assertTrue(server.state().events().first { it.event() == "client_run_log" }.fileName() != null)
    }

    @Test
    fun withoutBrandInfoOrUpdateGateTheRowsAreHidden() {
        ClientUpdateGate.enabled = false
        val activity = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_version).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.ll_wx_gzh).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_channel_name).visibility)
        waitFor { activity.findViewById<View>(R.id.tv_icp).visibility == View.GONE }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.tv_official_address).visibility)
        // The title bar names no icon for its function: no empty icon shows there.
        assertEquals(View.GONE, activity.findViewById<View>(com.talbera.bizlibrary.R.id.iv_function).visibility)
    }
}
