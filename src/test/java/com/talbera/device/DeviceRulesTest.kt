package com.talbera.device

import android.app.Application
import android.os.Looper
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.talbera.basic.R
import com.talbera.basic.adapter.GroupAdapter
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.device.adapter.PadManageItem
import com.talbera.device.bean.InsFunctionBean
import com.talbera.device.dialog.BatchReNameDialog
import com.talbera.device.helper.DisplayModeHelper
import com.talbera.device.helper.PreviewImageLoadCoordinator
import com.talbera.device.strategy.FunctionStrategyFactory
import com.talbera.libutil.store.MMKVUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.net.ServerSocket
import java.net.Socket
import java.util.Collections
import java.util.concurrent.TimeUnit

/** The rules the Cloud phone tab's jobs rest on. */
@RunWith(RobolectricTestRunner::class)
class DeviceRulesTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    private val host by lazy { Robolectric.buildActivity(PlainHostActivity::class.java).setup().get() }

    /** Whether the manage panel lets [bean] run [code]: a click on its cell reaches the callback. */
    private fun allowed(bean: InstanceBean, code: String): Boolean {
        var picked = ""
        val item = PadManageItem(bean, object : PadManageItem.ItemCallback {
            override fun onFunctionSelected(functionCode: String) {
                picked = functionCode
            }
        })
        val frame = FrameLayout(host)
        host.setContentView(frame)
        item.createBinding(LayoutInflater.from(host), frame)
        frame.addView(item.getRootView())
        shadowOf(Looper.getMainLooper()).idle()
        item.onUpdateViews(InsFunctionBean("f", code, R.mipmap.ic_ins_reboot, R.mipmap.ic_ins_reboot_gray), 0)
        tap(item.getRootView())
        return picked == code
    }

    @Test
    fun manageItemsFollowTheInstancesStateSharingAndTimeLeft() {
        val all = listOf("type_reboot", "type_reset", "type_upload", "type_rename", "type_newPhone",
            "type_replace", "type_proxy_ip", "type_script", "type_sharing")
        fun refused(bean: InstanceBean) = all.filterNot { allowed(bean, it) }
        assertEquals(emptyList<String>(), refused(InstanceBean(leftTimeSeconds = 3600)))
        assertEquals(listOf("type_sharing"), refused(InstanceBean(leftTimeSeconds = 3599)))
        assertEquals(listOf("type_reset", "type_rename", "type_replace"),
            refused(InstanceBean(insShareStatus = 2, leftTimeSeconds = 7200)))
        assertEquals(listOf("type_reboot", "type_reset", "type_upload", "type_newPhone", "type_script"),
            refused(InstanceBean(offlineMark = 1, leftTimeSeconds = 7200)))
        assertEquals(listOf("type_reboot", "type_reset", "type_upload", "type_newPhone", "type_replace", "type_proxy_ip", "type_script"),
            refused(InstanceBean(disableMark = 1, leftTimeSeconds = 7200)))
    }

    @Test
    fun batchSelectionStopsAtEachFunctionsCap() {
        val caps = listOf("type_app_manage", "type_sharing", "type_upload", "type_script", "type_reboot",
            "type_reset", "type_newPhone", "type_rename", "type_proxy_bind").associateWith { type ->
            val cap = FunctionStrategyFactory.create(type).functionCode()
            val adapter = GroupAdapter("choice_multiple", cap, Robolectric.buildActivity(PlainHostActivity::class.java).setup().get())
            val group = GroupBean(1, "All", 600)
            adapter.updateGroupList(listOf(group))
            adapter.addInsByGroup((1..600L).map { InstanceBean(instanceId = it, groupId = 1) }, 1)
            adapter.setSelectAll()
            adapter.getSelectedInsList().size
        }
        assertEquals(mapOf("type_app_manage" to 500, "type_sharing" to 500, "type_upload" to 500, "type_script" to 200,
            "type_reboot" to 200, "type_reset" to 200, "type_newPhone" to 200, "type_rename" to 200, "type_proxy_bind" to 200), caps)
        assertTrue(runCatching { FunctionStrategyFactory.create("type_unknown") }.isFailure)
    }

    @Test
    fun batchRenameKeepsTheNameWithin14UnitsAndTheSerialWithin1To4Digits() {
        val host = Robolectric.buildActivity(PlainHostActivity::class.java).setup().get()
        var sent: Triple<String, Int, String>? = null
        BatchReNameDialog { name, digits, start -> sent = Triple(name, digits, start) }.show(host.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        val view = host.supportFragmentManager.fragments.filterIsInstance<BatchReNameDialog>().single().requireView()
        val name = view.findViewById<EditText>(R.id.edit_content)
        val digits = view.findViewById<EditText>(R.id.et_start_serial_count)
        val start = view.findViewById<EditText>(R.id.et_end_serial_count)
        name.setText("ABCDEFGHIJKLMNOP")
        assertEquals("ABCDEFGHIJKLMN", name.text.toString())
        name.setText("云手机云手机云手机")
        assertEquals("云手机云手机云", name.text.toString())
        name.setText("Ab,c")
        digits.setText("9")
        assertEquals("4", digits.text.toString())
        start.setText("123456")
        assertEquals("9999", start.text.toString())
        digits.setText("0")
        assertEquals("1", digits.text.toString())
        digits.setText("3")
        start.setText("5")
        assertEquals("005", start.text.toString())
        view.findViewById<android.view.View>(R.id.tv_ok).performClick()
        assertEquals(Triple("Ab,c", 3, "005"), sent)
    }

    @Test
    fun batchRenameClampsAStartNumberTooLongForAnInt() {
        val host = Robolectric.buildActivity(PlainHostActivity::class.java).setup().get()
        BatchReNameDialog { _, _, _ -> }.show(host.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idle()
        val view = host.supportFragmentManager.fragments.filterIsInstance<BatchReNameDialog>().single().requireView()
        val start = view.findViewById<EditText>(R.id.et_end_serial_count)
        start.setText("12345678901")
        // 3 digits by default
        assertEquals("999", start.text.toString())
    }

    @Test
    fun displayModeIsKeptPerUserAndIsLargeWithoutOne() {
        MMKVUtil.getInstance(app)
        MMKVUtil.encode("userId", 0L)
        DisplayModeHelper.saveCurrentDisplayMode("display_mode_list")
        assertEquals("display_mode_large", DisplayModeHelper.getCurrentDisplayMode())
        MMKVUtil.encode("userId", 7L)
        DisplayModeHelper.saveCurrentDisplayMode("display_mode_9box")
        MMKVUtil.encode("userId", 8L)
        assertEquals("display_mode_large", DisplayModeHelper.getCurrentDisplayMode())
        MMKVUtil.encode("userId", 7L)
        assertEquals("display_mode_9box", DisplayModeHelper.getCurrentDisplayMode())
    }

    @Test
    fun previewLoadsAreCappedAtTwoPerPhoneAndSixInAll() {
        val sockets = Collections.synchronizedList(mutableListOf<Socket>())
        val host = ServerSocket(0)
        Thread { runCatching { while (true) sockets.add(host.accept()) } }.start()
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        val loader = PreviewImageLoadCoordinator { scope }
        val url = "http://127.0.0.1:${host.localPort}/shot.png?a=1"
        var callbacks = 0
        repeat(3) { loader.load(1, url, { callbacks++ }, { callbacks++ }) }
        fun waitForSockets(n: Int) {
            val end = System.currentTimeMillis() + 10_000
            while (sockets.size < n && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
            Thread.sleep(300)
            shadowOf(Looper.getMainLooper()).idle()
        }
        waitForSockets(2)
        assertEquals(2, sockets.size)
        (2..9L).forEach { loader.load(it, url, { callbacks++ }, { callbacks++ }) }
        waitForSockets(6)
        assertEquals(6, sockets.size)
        loader.cancelAll()
        scope.cancel()
        host.close()
        synchronized(sockets) { sockets.forEach { it.close() } }
        waitForPreviewLoadsToEnd()
        assertEquals(0, callbacks)
    }
}
