package com.talbera.device.activity

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.sdk.cphone.coresdk.CPhoneControlInstance
import com.talbera.basic.R
import com.talbera.device.DeviceTesting
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem
import com.therouter.router.matchRouteMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers
import standin.PlayerApi
import android.content.ClipboardManager
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.EditText
import android.widget.TextView
import com.sdk.cphone.coresdk.enums.ResolutionLevel
import com.sdk.cphone.coresdk.enums.ScanCode
import com.talbera.bizlibrary.dialog.GeneralConfirmDialog
import com.talbera.device.dialog.ClipboardDialog
import com.talbera.device.dialog.ControlInstanceListDialog
import com.talbera.device.dialog.PlayerMenuDialog
import com.talbera.libutil.store.MMKVUtil
import org.junit.Assert.assertFalse

/** The player, opened by tapping a card on the Cloud phone tab, against the SDK and backend stand-ins. */
@RunWith(RobolectricTestRunner::class)
class PlayerTest {
    private val t = DeviceTesting()

    @Before
    fun setUp() {
        CPhoneControlInstance.last = null
        ReflectionHelpers.setStaticField(Build::class.java, "SUPPORTED_ABIS", arrayOf("arm64-v8a"))
        if (matchRouteMap("/device/playerActivity") == null) {
            addRouteItem(RouteItem("/device/playerActivity", PlayerActivity::class.java.name, "", ""))
        }
    }

    @After
    fun tearDown() = t.stop()

    private fun wifi(on: Boolean) {
        val manager = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        if (on) shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    private lateinit var controller: org.robolectric.android.controller.ActivityController<PlayerActivity>

    /** Taps the card of [name] in the 4-grid and returns the player it opens. */
    private fun openPlayer(name: String): PlayerActivity {
        val host = t.openDeviceTab()
        t.waitFor("list") { host.deviceFragment.getInstanceList().any { it.instanceName == name } }
        t.click(host.findViewById(R.id.rl_display_mode))
        t.click(t.popup(), R.id.tv_4_grid)
        val cell = t.row(host.findViewById<RecyclerView>(R.id.rv_list), name)
        t.click(cell.findViewById(R.id.v_click_view))
        controller = org.robolectric.Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        return controller.get()
    }

    private fun streaming(player: PlayerActivity): CPhoneControlInstance {
        t.waitFor("first frame") {
            CPhoneControlInstance.last?.playing == true && player.findViewById<View>(R.id.fl_mount_loading).visibility == View.GONE
        }
        return CPhoneControlInstance.last!!
    }

    @Test
    fun tappingACardConnectsOnTheControlAuthAndStreamsToTheFirstFrameAfterTheNetworkTip() {
        val alpha = t.phone("Alpha")
        wifi(false)
        val player = openPlayer("Alpha")
        val tip = player.findViewById<View>(R.id.layout_network_tip)
        t.waitFor("network tip") { tip.visibility == View.VISIBLE }
        assertEquals(null, CPhoneControlInstance.last)
        t.click(player.findViewById(R.id.tv_connect))
        val sdk = streaming(player)
        assertEquals(listOf(sdk.auth.token), PlayerApi.of(t.server).tokens(alpha.instanceId))
        assertEquals(alpha.instanceId, sdk.auth.instanceId)
        assertTrue(tip.visibility == View.GONE)
    }

    /** The side menu, opened from the top bar. */
    private fun menu(player: PlayerActivity): View {
        t.click(player.findViewById(R.id.tv_more_top))
        return t.dialog<PlayerMenuDialog>(player).requireView()
    }

    /** Clicks the row showing [label] in a (horizontal) list, scrolling it into view first. */
    private fun clickRow(list: RecyclerView, label: String) {
        var next = 0
        t.waitFor("row $label") { t.viewWithText(list, label) != null || false.also { list.scrollToPosition(next++ % list.adapter!!.itemCount) } }
        t.clickText(list, label)
    }

    private fun clickMenuRow(player: PlayerActivity, label: Int) = clickRow(menu(player).findViewById(R.id.menu_list), player.getString(label))

    /** The shown confirmation dialog that offers [text]. */
    private fun dialogWith(player: PlayerActivity, text: String): View {
        var found: View? = null
        t.waitFor("dialog with $text") {
            found = player.supportFragmentManager.fragments.filterIsInstance<GeneralConfirmDialog>().mapNotNull { it.view }
                .firstOrNull { t.viewWithText(it, text) != null }
            found != null
        }
        return found!!
    }

    private fun touch(player: PlayerActivity) {
        val event = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 20f, 0)
        player.findViewById<View>(R.id.play_view).dispatchTouchEvent(event)
        event.recycle()
    }

    private fun key(uid: Long, id: Long, name: String) = "$name$uid$id"

    @Test
    fun touchesAndKeysReachThePhoneOnlyWhileControlIsHeld() {
        t.phone("Alpha")
        wifi(true)
        val player = openPlayer("Alpha")
        val sdk = streaming(player)
        touch(player)
        for (id in listOf(R.id.iv_back, R.id.iv_home, R.id.iv_recent)) t.click(player.findViewById(id))
        player.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP))
        player.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN))
        assertEquals(listOf(ScanCode.BACK, ScanCode.HOME, ScanCode.RECENT, ScanCode.ADD_VOLUME, ScanCode.SUB_VOLUME), sdk.keys)
        assertEquals(1, sdk.touches.size)
        // The owner takes control back: the player gives it up and no longer passes input on.
        sdk.callback.onFunction(500010, "{\"data\":\"{\\\"status\\\":2}\"}")
        assertTrue("permission:3" in sdk.sent)
        touch(player)
        t.click(player.findViewById(R.id.iv_back))
        assertEquals(1, sdk.touches.size)
        assertEquals(5, sdk.keys.size)
        assertEquals(player.getString(R.string.str_no_control), t.lastToast())
    }

    @Test
    fun sideMenuSwitchesShowModeNavigationBarMuteShakeAndReboots() {
        val alpha = t.phone("Alpha")
        wifi(true)
        MMKVUtil.encode("key_player_fps", true)
        val player = openPlayer("Alpha")
        val sdk = streaming(player)
        assertEquals(player.getString(R.string.str_fps).format("60"), player.findViewById<TextView>(R.id.tv_fps).text.toString())
        assertTrue(player.findViewById<TextView>(R.id.tv_signal).text.endsWith(" 40ms"))
        t.click(menu(player), R.id.ll_navigation)
        assertFalse(player.isShowNavigationToolbar())
        assertEquals(View.GONE, player.findViewById<View>(R.id.bottom_layout).visibility)
        t.click(menu(player), R.id.toggle_model)
        assertTrue(MMKVUtil.decodeBoolean(key(t.userId, alpha.instanceId, "player_show_mode_instance_config"), false))
        assertEquals(View.VISIBLE, player.findViewById<View>(R.id.top_layout).visibility)
        clickMenuRow(player, R.string.str_shake)
        clickMenuRow(player, R.string.str_mute)
        assertEquals(listOf("shake"), sdk.sent)
        assertEquals(false, sdk.audioEnabled)
        assertEquals(0, MMKVUtil.decodeInt(key(t.userId, alpha.instanceId, "switch_instance_sound_key"), -1))
        t.click(menu(player), R.id.upload)
        assertTrue(com.talbera.basic.global.GlobalData.selectInstanceList.single().isSelect)
        // Exit asks first; cancelled, the stream goes on.
        t.click(menu(player), R.id.exit_cphone)
        t.click(dialogWith(player, player.getString(R.string.str_exit_cloud_phone_tip)), R.id.tv_cancel)
        assertTrue(sdk.playing && !player.isFinishing)
        t.click(menu(player), R.id.reboot)
        t.confirm(player)
        t.waitFor("reboot") { alpha.reboots == 1 }
    }

    @Test
    fun videoQualityIsSentToThePhoneAndKeptPerUserAndInstance() {
        val alpha = t.phone("Alpha")
        wifi(true)
        var player = openPlayer("Alpha")
        assertEquals(2, streaming(player).params.playMode)
        clickRow(menu(player).findViewById(R.id.rv_list_definition), player.getString(R.string.str_hd))
        val sdk = CPhoneControlInstance.last!!
        // The saved level (SD by default) was applied with the first frame.
        assertEquals(listOf(ResolutionLevel.QUALITY_STANDARD_DEFINITION, ResolutionLevel.QUALITY_HIGH_DEFINITION), sdk.levels)
        t.waitFor("toast") { t.lastToast()?.contains(player.getString(R.string.str_hd)) == true }
        assertEquals(1, MMKVUtil.decodeInt(key(t.userId, alpha.instanceId, "player_image_quality_instance_config"), -1))
        player.finish()
        player = openPlayer("Alpha")
        assertEquals(1, streaming(player).params.playMode)
    }

    @Test
    fun clipboardTextGoesToThePhoneAndThePhonesCopyComesBack() {
        t.phone("Alpha")
        wifi(true)
        val player = openPlayer("Alpha")
        val sdk = streaming(player)
        clickMenuRow(player, R.string.str_clipboard)
        val slots = t.dialog<ClipboardDialog>(player).requireView().findViewById<RecyclerView>(R.id.clip_recyview)
        t.waitFor("slots") { slots.childCount > 0 }
        slots.getChildAt(0).findViewById<EditText>(R.id.edit_text).setText("hello phone")
        t.click(slots.getChildAt(0).findViewById(R.id.send_data_btn))
        assertEquals(listOf("hello phone"), sdk.clipboard)
        sdk.callback.onFunction(500018, "{\"clipData\":\"from phone\",\"opMode\":\"cut\"}")
        val clipboard = player.getSystemService(ClipboardManager::class.java)
        assertEquals("from phone", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(player.getString(R.string.str_shear_success), t.lastToast())
    }

    @Test
    fun aChosenCarrierLineReconnectsTheStreamThroughIt() {
        t.phone("Alpha")
        wifi(true)
        val player = openPlayer("Alpha")
        val first = streaming(player)
        t.click(player.findViewById(R.id.ll_network))
        t.clickText(t.popup(), player.getString(R.string.str_line_ct))
        t.waitFor("new stream") { CPhoneControlInstance.last !== first && CPhoneControlInstance.last!!.playing }
        assertFalse(first.playing)
        assertEquals("CTCC", CPhoneControlInstance.last!!.auth.gateway)
        assertTrue(player.findViewById<TextView>(R.id.tv_signal).text.startsWith(player.getString(R.string.str_line_ct)))
    }

    @Test
    fun previousNextAndTheInstanceBarSwitchTheControlledPhone() {
        t.phone("Alpha")
        val bravo = t.phone("Bravo")
        val charlie = t.phone("Charlie").apply { groupId = t.devices.addGroup(t.userId, "Work") }
        wifi(true)
        val player = openPlayer("Alpha")
        val alphaStream = streaming(player)
        t.click(player.findViewById(R.id.iv_next_instance))
        t.waitFor("Bravo") { CPhoneControlInstance.last?.auth?.instanceId == bravo.instanceId }
        streaming(player)
        assertEquals("Bravo", player.findViewById<TextView>(R.id.tv_instance_name).text.toString())
        t.click(player.findViewById(R.id.iv_pre_instance))
        t.waitFor("Alpha again") { CPhoneControlInstance.last?.auth?.instanceId == alphaStream.auth.instanceId && CPhoneControlInstance.last !== alphaStream }
        t.click(player.findViewById(R.id.rl_switch_instance))
        val bar = t.dialog<ControlInstanceListDialog>(player).requireView()
        val groups = bar.findViewById<android.widget.ExpandableListView>(R.id.expandable_list_view)
        val work = t.row(groups, "Work(1)")
        groups.performItemClick(work, groups.getPositionForView(work), 0)
        t.clickText(bar, "Charlie")
        t.waitFor("Charlie") { CPhoneControlInstance.last?.auth?.instanceId == charlie.instanceId }
        streaming(player)
    }

    @Test
    fun theFloatWindowCarriesTheStreamAndLeadsBackIntoThePlayer() {
        t.phone("Alpha")
        wifi(true)
        org.robolectric.shadows.ShadowSettings.setCanDrawOverlays(true)
        val player = openPlayer("Alpha")
        val first = streaming(player)
        clickMenuRow(player, R.string.str_pip)
        t.confirm(player)
        val float = com.lzf.easyfloat.EasyFloat.getAppFloatView("play_float_tag")!!
        t.waitFor("stream in the float window") { CPhoneControlInstance.last !== first && CPhoneControlInstance.last!!.playing }
        assertFalse(first.playing)
        // The first tap shows the window's controls, the second goes back.
        t.click(float.findViewById(R.id.layout_back))
        t.click(float.findViewById(R.id.layout_back))
        assertEquals(null, com.lzf.easyfloat.EasyFloat.getAppFloatView("play_float_tag"))
        t.nextActivity(player, PlayerActivity::class.java)
        assertTrue(player.isFinishing)
    }

    @Test
    fun peripheralsOwnershipErrorsAndTheSessionSnapshot() {
        t.phone("Alpha")
        wifi(true)
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA)
        // The error dialog queues a log upload: WorkManager (started by androidx.startup on a device) runs nothing here.
        try {
            androidx.work.WorkManager.getInstance(app)
        } catch (e: IllegalStateException) {
            androidx.work.WorkManager.initialize(app, androidx.work.Configuration.Builder().setExecutor {}.setTaskExecutor {}.build())
        }
        val player = openPlayer("Alpha")
        val sdk = streaming(player)
        sdk.callback.onFunction(500008, "{}")
        assertEquals(listOf("video:0"), sdk.sent)
        sdk.callback.onFunction(500012, "{\"data\":{\"isRevoke\":1,\"isControl\":0}}")
        t.confirm(player)
        assertTrue("permission:1" in sdk.sent)
        sdk.callback.onFunction(10101, "")
        t.click(dialogWith(player, player.getString(R.string.str_reconnection)), R.id.tv_confirm)
        t.waitFor("reconnected") { CPhoneControlInstance.last !== sdk && CPhoneControlInstance.last!!.playing }
        val snapshot = java.io.File(player.filesDir, "player_session/snapshot.json").readText()
        assertTrue(snapshot.contains("\"instanceName\":\"Alpha\""))
    }

    @Test
    fun aMenuOpenWhenTheSystemRecreatesThePlayerClosesAndThePlayerStreamsAgain() {
        t.phone("Alpha")
        wifi(true)
        streaming(openPlayer("Alpha"))
        menu(controller.get())
        controller.recreate()
        assertTrue(controller.get().supportFragmentManager.fragments.none { it is PlayerMenuDialog })
        streaming(controller.get())
    }

    @Test
    fun autoQualityPicksTheLevelFromTheAverageOfFiveRttSamples() {
        val alpha = t.phone("Alpha")
        wifi(true)
        MMKVUtil.encode(key(t.userId, alpha.instanceId, "player_image_quality_instance_config"), 0)
        val sdk = streaming(openPlayer("Alpha"))
        // The first sample (40 ms) came with the first frame; the start level is HD, so an HD window sends nothing.
        val windows = listOf(listOf(40, 40, 40, 40), List(5) { 100 }, List(5) { 150 }, List(5) { 900 }, listOf(100, 100, 100, 100, 79), List(5) { 119 })
        for (window in windows) window.forEach { org.webrtc.WebRtcStatsSummary.rtt.value = it }
        assertEquals(
            listOf(ResolutionLevel.QUALITY_STANDARD_DEFINITION, ResolutionLevel.QUALITY_FLUENCY, ResolutionLevel.QUALITY_TOP_SPEED, ResolutionLevel.QUALITY_STANDARD_DEFINITION),
            sdk.levels
        )
    }

    @Test
    fun clipboardKeepsEightSlotsPerUserAndCapsTheTextAt3000Characters() {
        t.phone("Alpha")
        wifi(true)
        val player = openPlayer("Alpha")
        val sdk = streaming(player)
        clickMenuRow(player, R.string.str_clipboard)
        val dialog = t.dialog<ClipboardDialog>(player)
        val slots = dialog.requireView().findViewById<RecyclerView>(R.id.clip_recyview)
        val count = dialog.requireView().findViewById<TextView>(R.id.clip_num)
        t.waitFor("slots") { slots.childCount >= 3 }
        assertEquals(8, slots.adapter!!.itemCount)
        assertEquals("(0/8)", count.text.toString())
        slots.getChildAt(0).findViewById<EditText>(R.id.edit_text).setText("one")
        slots.getChildAt(1).findViewById<EditText>(R.id.edit_text).setText("x".repeat(3001))
        assertEquals("(2/8)", count.text.toString())
        t.click(slots.getChildAt(1).findViewById(R.id.send_data_btn))
        assertEquals(player.getString(R.string.str_restriction_character_tip), t.lastToast())
        assertEquals(emptyList<String>(), sdk.clipboard)
        dialog.dismiss()
        t.waitFor("saved") { MMKVUtil.decodeString("player_clipboard_info_user${t.userId}", "")!!.startsWith("[\"one\"") }
    }

    @Test
    fun microphoneRequestsFollowTheUserGroupAndInstanceSwitches() {
        val alpha = t.phone("Alpha")
        wifi(true)
        shadowOf(ApplicationProvider.getApplicationContext<Application>()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        val player = openPlayer("Alpha")
        val sdk = streaming(player)
        val user = "switch_permission_microphone${t.userId}"
        fun request(userOn: Boolean, groupOn: Boolean, instanceOn: Boolean): Boolean {
            MMKVUtil.encode(user, userOn)
            MMKVUtil.encode(user + alpha.groupId, groupOn)
            MMKVUtil.encode(user + alpha.instanceId, instanceOn)
            val before = sdk.sent.size
            sdk.callback.onFunction(500006, "{}")
            return sdk.sent.size > before
        }
        assertEquals(
            listOf(true, false, true, true, false),
            listOf(request(true, true, true), request(false, true, true), request(true, true, false), request(true, false, true), request(true, false, false))
        )
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(2, player.supportFragmentManager.fragments.filterIsInstance<GeneralConfirmDialog>().size)
    }

    @Test
    fun inTheBackgroundTheStreamIsGivenUpAfterTheNoActionTimeAndResumedOnReturn() {
        val alpha = t.phone("Alpha")
        wifi(true)
        MMKVUtil.encode("key_cphone_no_ops_time${t.userId}", 3)
        val sdk = streaming(openPlayer("Alpha"))
        controller.pause().stop()
        assertEquals(false, sdk.audioEnabled)
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        controller.restart().resume()
        assertTrue(sdk.playing)
        controller.pause().stop()
        org.robolectric.shadows.ShadowLooper.idleMainLooper(4, java.util.concurrent.TimeUnit.SECONDS)
        assertFalse(sdk.playing)
        controller.restart().resume()
        streaming(controller.get())
        assertEquals(2, PlayerApi.of(t.server).tokens(alpha.instanceId).size)
    }

    @Test
    fun theSoundMutedInTheBackgroundComesBackOnAQuickReturn() {
        t.phone("Alpha")
        wifi(true)
        val sdk = streaming(openPlayer("Alpha"))
        controller.pause().stop()
        assertEquals(false, sdk.audioEnabled)
        controller.restart().resume()
        assertTrue(sdk.playing)
        assertEquals(true, sdk.audioEnabled)
    }
}
