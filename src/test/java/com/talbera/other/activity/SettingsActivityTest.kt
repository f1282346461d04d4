package com.talbera.other.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import com.google.android.material.tabs.TabLayout
import com.talbera.app.activity.MainActivity
import androidx.core.content.ContextCompat
import com.talbera.basic.R
import com.talbera.basic.StandInBackend
import com.talbera.libutil.store.MMKVUtil
import com.talbera.other.OtherTestKit.waitFor
import java.util.Locale
import com.talbera.other.OtherTestKit.routes
import com.talbera.other.OtherTestKit.click
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    private lateinit var server: StandInServer
    private val locale = Locale.getDefault()

    @Before
    fun setUp() {
        server = StandInBackend.start()
        routes("/other/settingsSwitchActivity" to SettingsSwitchActivity::class.java)
        MMKVUtil.encode("userId", 7L)
    }

    @After
    fun tearDown() {
        Locale.setDefault(locale)
        server.stop()
    }

    @Test
    fun choosingChineseFromTheMineTabShowsChineseOnHomeMineAndSettingsAndEnglishBringsEnglishBack() {
        routes("/other/settingsActivity" to SettingsActivity::class.java, "/app/mainActivity" to MainActivity::class.java)
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val zh = open(open(open(mine(home), R.id.tv_me_settings), R.id.ll_language), R.id.ll_switch_2)
        assertEquals("zh", zh.resources.configuration.locales[0].toLanguageTag())
        assertEquals(listOf("云手机", "我的"), tabs(zh))
        val settings = open(mine(zh), R.id.tv_me_settings)
        assertTrue(texts(settings.window.decorView).containsAll(listOf("设置", "语言", "显示帧率", "退出登录")))

        val en = open(open(settings, R.id.ll_language), R.id.ll_switch_3)
        assertEquals(listOf("Cloud phone", "Me"), tabs(en))
        assertTrue(texts(mine(en).window.decorView).containsAll(listOf("Settings", "My orders")))
    }

    /** Clicks [id] on [activity] and starts the screen that the click opens. */
    private fun open(activity: Activity, id: Int): Activity {
        click(activity.findViewById(id))
        val intent = shadowOf(activity).nextStartedActivity
        val page = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        return Robolectric.buildActivity(page, intent).setup().get()
    }

    private fun mine(home: Activity): Activity {
        home.findViewById<TabLayout>(R.id.tl_tab_bar).getTabAt(1)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        return home
    }

    private fun tabs(home: Activity) = home.findViewById<TabLayout>(R.id.tl_tab_bar)
        .let { bar -> (0 until bar.tabCount).map { bar.getTabAt(it)!!.text.toString().trim() } }

    private fun texts(view: View): List<String> = when (view) {
        is ViewGroup -> view.children.flatMap { texts(it) }.toList()
        is TextView -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun settings() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
    private fun switcher(from: String) = Robolectric.buildActivity(SettingsSwitchActivity::class.java,
        Intent().putExtra("from", from)).setup().get()
    private fun text(activity: Activity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun storedValuesShowAPickerChangesOneAndASwitchFlipsAndIsReported() {
        MMKVUtil.encode("screenshot_show_type_config", 2)
        MMKVUtil.encode("player_image_quality_config", 3)
        MMKVUtil.encode("player_image_quality_instance_config7" + "42", 1)
        val activity = settings()
        assertEquals(activity.getString(R.string.str_wifi_display), text(activity, R.id.tv_preview_show_type))
        assertEquals(activity.getString(R.string.str_smooth), text(activity, R.id.tv_player_image_quality))

        click(activity.findViewById<android.view.View>(R.id.ll_player_image_quality))
        val pick = shadowOf(activity).nextStartedActivity
        assertEquals("player_image_quality", pick.getStringExtra("from"))
        val picker = Robolectric.buildActivity(SettingsSwitchActivity::class.java, pick).setup().get()
        click(picker.findViewById<android.view.View>(R.id.ll_switch_2))
        assertEquals(1, MMKVUtil.decodeInt("player_image_quality_config", 0))
        assertFalse(MMKVUtil.containsKey("player_image_quality_instance_config742"))
        val result = shadowOf(picker)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        shadowOf(activity).receiveResult(pick, result.resultCode, result.resultIntent)
        assertEquals(activity.getString(R.string.str_hd), text(activity, R.id.tv_player_image_quality))

        click(activity.findViewById<android.view.View>(R.id.iv_switch_play_fps))
        assertTrue(MMKVUtil.decodeBoolean("key_player_fps", false))
        waitFor { server.state().events().any { it.event() == "setting_switch_function" } }
        assertTrue(server.state().events().first { it.event() == "setting_switch_function" }.msg().contains("player_fps"))

        click(activity.findViewById(R.id.tv_logout))
        val dialog = activity.supportFragmentManager.fragments.last() as androidx.fragment.app.DialogFragment
        click(dialog.requireView().findViewById(com.talbera.bizlibrary.R.id.tv_confirm))
        assertTrue(activity.isFinishing)
        assertEquals(0L, MMKVUtil.decodeLong("userId", -1L))
    }

    @Test
    fun blankPreviewLocksTheDefinitionAndDisconnectTimesAreStoredPerUser() {
        MMKVUtil.encode("screenshot_show_type_config", 1)
        val activity = settings()
        assertEquals(ContextCompat.getColor(activity, com.talbera.bizlibrary.R.color.base_color_999999),
            activity.findViewById<TextView>(R.id.tv_preview_definition_title).currentTextColor)
        click(activity.findViewById<android.view.View>(R.id.ll_preview_definition))
        assertNull(shadowOf(activity).nextStartedActivity)

        val picker = switcher("no_action_disconnect_control")
        click(picker.findViewById<android.view.View>(R.id.ll_switch_4))
        assertEquals(-1, MMKVUtil.decodeInt("key_cphone_no_ops_time7", 0))
        click(picker.findViewById<android.view.View>(R.id.ll_switch_2))
        assertEquals(1200, MMKVUtil.decodeInt("key_cphone_no_ops_time7", 0))

        MMKVUtil.encode("userId", 0L)
        assertEquals(android.view.View.GONE, settings().findViewById<android.view.View>(R.id.rl_bottom_bar).visibility)
    }

    @Test
    fun choosingALanguageStoresItAndClosesTheScreensButTheCurrentOneChangesNothing() {
        val picker = switcher("language")
        click(picker.findViewById<android.view.View>(R.id.ll_switch_1))
        assertFalse(picker.isFinishing)
        click(picker.findViewById<android.view.View>(R.id.ll_switch_3))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("en-US", MMKVUtil.decodeString("client_language", ""))
        assertEquals("en", picker.resources.configuration.locales[0].language)
        assertTrue(picker.isFinishing)
        assertEquals("com.talbera.app.activity.MainActivity", shadowOf(picker).nextStartedActivity.component?.className)
    }
}
