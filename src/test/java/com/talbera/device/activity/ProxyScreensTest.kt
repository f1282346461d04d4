package com.talbera.device.activity

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.talbera.app.fragment.MeFragment
import com.talbera.basic.R
import com.talbera.basic.bean.ConfigBean
import com.talbera.basic.dialog.ModifyNameDialog
import com.talbera.basic.global.GlobalData
import com.talbera.device.DeviceHostActivity
import com.talbera.device.DeviceTesting
import com.talbera.device.dialog.DevManageDialog
import com.talbera.device.dialog.ProxyFailDetailDialog
import com.talbera.device.dialog.ProxyFiltrateDialog
import com.talbera.device.helper.DisplayModeHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.ProxyApi

/** The proxy IP screens, reached as a user reaches them, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
class ProxyScreensTest {

    private val t = DeviceTesting()
    private val proxies = ProxyApi.proxies(t.server)
    private val day = 86_400L

    init {
        GlobalData.needRefreshProxy = false
        GlobalData.configProtocolList = mutableListOf(ConfigBean("socks5", "socks5"), ConfigBean("http", "http"))
    }

    @After
    fun tearDown() = t.stop()

    private fun list(a: Activity) = a.findViewById<RecyclerView>(R.id.rv_list)

    private fun names(a: Activity) = list(a).let { rv ->
        (0 until rv.childCount).map { rv.getChildAt(it).findViewById<TextView>(R.id.tv_proxy_name).text.toString() }
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun openManage(): ProxyManageActivity =
        Robolectric.buildActivity(ProxyManageActivity::class.java).setup().get()

    private fun menu(a: Activity, name: String, item: Int) {
        t.click(t.row(list(a), name).findViewById(R.id.iv_more))
        t.clickText(t.popup(), a.getString(item))
    }

    @Test
    fun proxyListFromTheMineTabSearchRenameAndDelete() {
        proxies.addProxy(t.userId, "alpha", "1.1.1.1", "1080")
        val beta = proxies.addProxy(t.userId, "beta", "2.2.2.2", "1080")
        val sub = proxies.addSubscribed(t.userId, "sub", "Japan", 5 * day)
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, MeFragment()).commitNow()
        t.click(home.findViewById(com.talbera.app.R.id.tv_me_proxy_manage))
        val manage = t.nextActivity(home, ProxyManageActivity::class.java)
        t.waitFor("list", { names(manage) }) { names(manage) == listOf("alpha", "beta", "sub") }

        val search = manage.findViewById<EditText>(R.id.et_search_text)
        search.setText("alp")
        t.waitFor("search", { names(manage) }) { names(manage) == listOf("alpha") }
        search.setText("")
        t.waitFor("all again") { names(manage).size == 3 }

        menu(manage, "sub", R.string.str_set_proxy_name)
        val rename = t.dialog<ModifyNameDialog>(manage).requireView()
        rename.findViewById<EditText>(R.id.et_content).setText("tokyo")
        t.click(rename, R.id.tv_ok)
        t.waitFor("renamed", { names(manage) }) { names(manage) == listOf("alpha", "beta", "tokyo") }
        assertEquals("tokyo", sub.proxyName)

        menu(manage, "beta", R.string.str_delete)
        t.confirm(manage)
        t.waitFor("deleted", { names(manage) }) { names(manage) == listOf("alpha", "tokyo") }
        assertNull(proxies.proxy(beta.proxyIpId))
    }

    /** Check results: pingStatus 0 shows normal, 2 timed out, anything else failed. */
    @Test
    fun manageModeChecksSelectsAcrossPagesAndBatchBindsAtMost200() {
        proxies.addProxy(t.userId, "p-ok", "1.0.0.1", "1080")
        proxies.addProxy(t.userId, "p-slow", "1.0.0.2", "1080").pingStatus = "2"
        proxies.addProxy(t.userId, "p-down", "1.0.0.3", "1080").pingStatus = "1"
        repeat(198) { proxies.addProxy(t.userId, "n$it", "2.0.0.$it", "1080") }
        val manage = openManage()
        t.waitFor("first page") { names(manage).firstOrNull() == "p-ok" }
        t.click(manage.findViewById(R.id.tv_manage))
        listOf("p-ok", "p-slow", "p-down").forEach { t.click(t.row(list(manage), it)) }
        t.click(manage.findViewById(R.id.ll_detect))
        val expected = listOf(R.string.str_check_normal, R.string.str_check_timeout, R.string.str_check_fail).map { manage.getString(it) }
        val seen = { listOf("p-ok", "p-slow", "p-down").map { t.row(list(manage), it).findViewById<TextView>(R.id.tv_check_status).text.toString() } }
        t.waitFor("checks", seen) { seen() == expected }

        t.click(manage.findViewById(R.id.ll_all_check))
        val all = manage.getString(R.string.str_selected_options_count).format(201)
        t.waitFor("all 201 selected", { manage.text(R.id.tv_selected_count) }) { manage.text(R.id.tv_selected_count) == all }
        t.click(manage.findViewById(R.id.tv_bind))
        assertEquals(manage.getString(R.string.str_proxy_bind_max_filtered), t.lastToast())
        val picker = shadowOf(manage).nextStartedActivity
        assertEquals(200, (picker.getSerializableExtra("proxy_ip_list") as List<*>).size)
    }

    @Test
    fun selectAllWithTwoPagesAlsoSelectsTheSecondPage() {
        repeat(150) { proxies.addProxy(t.userId, "n$it", "2.0.0.$it", "1080") }
        val manage = openManage()
        t.waitFor("first page") { names(manage).firstOrNull() == "n0" }
        t.click(manage.findViewById(R.id.tv_manage))
        t.click(manage.findViewById(R.id.ll_all_check))
        val all = manage.getString(R.string.str_selected_options_count).format(150)
        t.waitFor("all 150 selected", { manage.text(R.id.tv_selected_count) }) { manage.text(R.id.tv_selected_count) == all }
    }

    @Test
    fun filterBySourceTimeLeftAndRegion() {
        proxies.addProxy(t.userId, "mine", "1.1.1.1", "1080")
        proxies.addSubscribed(t.userId, "jp-soon", "Japan", day / 2)
        proxies.addSubscribed(t.userId, "us-later", "United States", 5 * day)
        val manage = openManage()
        t.waitFor("all", { names(manage) }) { names(manage).size == 3 }
        val regions = ProxyManageActivity::class.java.getDeclaredField("filterRegions").apply { isAccessible = true }
        t.waitFor("regions") { (regions.get(manage) as List<*>).size == 2 }

        fun filter(vararg clicks: Any, expect: List<String>) {
            t.click(manage.findViewById(R.id.tv_filtrate))
            val dialog = t.dialog<ProxyFiltrateDialog>(manage).requireView()
            clicks.forEach { if (it is Int) t.click(dialog, it) else t.clickText(dialog, it as String) }
            t.waitFor(expect.toString(), { names(manage) }) { names(manage) == expect }
        }
        filter(R.id.tv_subscription, R.id.tv_one_day, R.id.tv_confirm, expect = listOf("jp-soon"))
        filter(R.id.tv_reset, expect = listOf("mine", "jp-soon", "us-later"))
        filter("United States", R.id.tv_confirm, expect = listOf("us-later"))
        filter(R.id.tv_reset, expect = listOf("mine", "jp-soon", "us-later"))
        filter(R.id.tv_mine, R.id.tv_confirm, expect = listOf("mine"))
    }

    @Test
    fun addAndEditAProxyCheckingItBeforeSaving() {
        proxies.setAddressStatus("5.5.5.5", "1080", "0")
        val manage = openManage()
        t.click(manage.findViewById(R.id.tv_ip_add))
        val add = t.nextActivity(manage, ProxyRedactActivity::class.java)
        mapOf(R.id.et_host to "5.5.5.5", R.id.et_port to "1080", R.id.et_name to "home", R.id.et_username to "u1", R.id.et_password to "pw")
            .forEach { (id, text) -> add.findViewById<EditText>(id).setText(text) }
        t.click(add.findViewById(R.id.ll_detect))
        t.waitFor("check") { add.text(R.id.tv_check_status) == add.getString(R.string.str_connect_normal) }
        t.click(add.findViewById(R.id.tv_save))
        t.waitFor("saved") { add.isFinishing }
        val saved = proxies.of(t.userId).single()
        assertEquals(listOf("socks5", "5.5.5.5", "1080", "home", "u1", "pw"),
            listOf(saved.protocol, saved.host, saved.port, saved.proxyName, saved.userName, saved.password))

        val again = openManage()
        menu(again, "home", R.string.str_edit)
        val edit = t.nextActivity(again, ProxyRedactActivity::class.java)
        assertEquals("5.5.5.5", edit.text(R.id.et_host))
        edit.findViewById<EditText>(R.id.et_port).setText("8080")
        t.click(edit.findViewById(R.id.tv_save))
        t.waitFor("edited") { edit.isFinishing }
        assertEquals("8080", saved.port)
    }

    /** Host and protocol are required, the port must be 1-65535; nothing is sent otherwise. */
    @Test
    fun theFormRefusesMissingFieldsAndPortsOutOfRange() {
        val form = Robolectric.buildActivity(ProxyRedactActivity::class.java).setup().get()
        val tip = form.findViewById<View>(R.id.tv_port_error_tip)
        form.findViewById<EditText>(R.id.et_host).setText("1.2.3.4")
        for (port in listOf("", "0", "65536")) {
            form.findViewById<EditText>(R.id.et_port).setText(port)
            t.click(form.findViewById(R.id.tv_save))
            assertEquals(port, View.VISIBLE, tip.visibility)
        }
        assertEquals(form.getString(R.string.str_proxy_port_error_tip), (tip as TextView).text.toString())
        form.findViewById<EditText>(R.id.et_port).setText("65535")
        form.findViewById<EditText>(R.id.et_host).setText("")
        t.click(form.findViewById(R.id.tv_save))
        assertEquals(View.GONE, tip.visibility)
        assertEquals(form.getString(R.string.str_proxy_ip_hint), t.lastToast())

        GlobalData.configProtocolList = mutableListOf()
        val noProtocol = Robolectric.buildActivity(ProxyRedactActivity::class.java).setup().get()
        noProtocol.findViewById<EditText>(R.id.et_host).setText("1.2.3.4")
        noProtocol.findViewById<EditText>(R.id.et_port).setText("1080")
        t.click(noProtocol.findViewById(R.id.tv_save))
        assertEquals(form.getString(R.string.str_proxy_protocol_empty), t.lastToast())
        assertTrue(proxies.of(t.userId).isEmpty() && proxies.lastSaved == null)
    }

    @Test
    fun bindOneFromThePanelThenDetailsCheckAndUnbind() {
        val phone = t.phone("Alpha")
        val proxy = proxies.addProxy(t.userId, "home", "1.1.1.1", "1080")
        DisplayModeHelper.saveCurrentDisplayMode("display_mode_list")
        val host = t.openDeviceTab()
        val cards = { host.findViewById<RecyclerView>(R.id.rv_list) }
        t.waitFor("card") { cards() != null && t.viewWithText(cards(), "Alpha") != null }
        t.click(t.row(cards(), "Alpha").findViewById(R.id.iv_manage))
        t.clickText(t.dialog<DevManageDialog>(host).requireView(), host.getString(R.string.str_proxy_ip))
        val bind = t.nextActivity(host, ProxyBindActivity::class.java)
        t.click(t.row(list(bind), "home"))
        t.click(bind.findViewById(R.id.tv_bind))
        t.waitFor("bound") { bind.isFinishing }
        assertEquals(proxy.proxyIpId, phone.proxyIpId)
        t.nextActivity(bind, ProxyTaskListActivity::class.java)

        val details = Robolectric.buildActivity(ProxyDetailsActivity::class.java,
            Intent().putExtra("instance_id", phone.instanceId)).setup().get()
        t.waitFor("details") { details.text(R.id.tv_name) == "home" }
        assertEquals("socks5://1.1.1.1:1080", details.text(R.id.tv_info))
        t.click(details.findViewById(R.id.ll_detect))
        t.waitFor("check") { details.text(R.id.tv_check_status) == details.getString(R.string.str_connect_normal) }
        t.click(details.findViewById(R.id.tv_unbind))
        t.waitFor("unbound") { details.isFinishing }
        assertEquals(0L, phone.proxyIpId)
    }

    @Test
    fun batchBindThroughThePickerTaskFailuresAndUnbind() {
        val alpha = t.phone("Alpha")
        val bravo = t.phone("Bravo")
        val proxy = proxies.addProxy(t.userId, "home", "1.1.1.1", "1080")
        val manage = openManage()
        t.waitFor("row") { names(manage) == listOf("home") }
        t.click(manage.findViewById(R.id.tv_manage))
        t.click(t.row(list(manage), "home"))
        t.click(manage.findViewById(R.id.tv_bind))
        val picker = t.nextActivity(manage, InsFunctionSelectActivity::class.java)
        val groups = picker.findViewById<ExpandableListView>(R.id.elv_list_view)
        t.waitFor("groups") { (groups.expandableListAdapter?.groupCount ?: 0) > 0 }
        t.click(picker.findViewById(R.id.rl_select_all))
        t.waitFor("selection") { picker.text(R.id.tv_select_count) == picker.getString(R.string.str_selected_device_count).format(2) }
        bravo.disableMark = 1
        t.click(picker.findViewById(R.id.tv_submit))
        t.waitFor("bound") { picker.isFinishing }
        assertEquals(listOf(proxy.proxyIpId, 0L), listOf(alpha.proxyIpId, bravo.proxyIpId))

        val tasks = t.nextActivity(picker, ProxyTaskListActivity::class.java)
        t.waitFor("task") { list(tasks).childCount == 1 }
        t.click(list(tasks).getChildAt(0).findViewById(R.id.tv_task_details))
        t.click(t.dialog<ProxyFailDetailDialog>(tasks).requireView(), R.id.tv_copy)
        val clip = tasks.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("Bravo", clip.primaryClip!!.getItemAt(0).text.toString())

        val again = openManage()
        t.waitFor("row") { names(again) == listOf("home") }
        t.click(again.findViewById(R.id.tv_manage))
        t.click(t.row(list(again), "home"))
        t.click(again.findViewById(R.id.tv_unbind))
        val unbind = t.nextActivity(again, ProxyUnbindActivity::class.java)
        t.click(unbind.findViewById(R.id.rl_select_all))
        t.waitFor("selected") { unbind.text(R.id.tv_select_count) == unbind.getString(R.string.str_selected_device_count).format(1) }
        t.click(unbind.findViewById(R.id.tv_submit))
        t.waitFor("unbound") { unbind.isFinishing }
        assertEquals(0L, alpha.proxyIpId)
    }
}
