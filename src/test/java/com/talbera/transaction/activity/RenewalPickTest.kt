package com.talbera.transaction.activity

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.talbera.basic.databinding.FragmentFiltrateProductBinding
import com.talbera.basic.global.GlobalData
import com.talbera.basic.R
import com.talbera.device.DeviceTesting
import com.talbera.other.OtherTestKit.routes
import com.talbera.transaction.fragment.FiltrateProductFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.ProxyApi

/** The instance picker of renewal and upgrade (side menu "renew" → FiltrateProductActivity). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp") // room for every row of the list
class RenewalPickTest {

    private val t = DeviceTesting()

    @After
    fun tearDown() {
        GlobalData.systemConfigMap.clear()
        t.stop()
    }

    private fun phones(vararg names: String, group: Long = 0) = names.map { name ->
        t.phone(name).apply { spuId = 101; if (group != 0L) groupId = group }
    }

    private fun open(bizType: String): Pair<FiltrateProductActivity, FragmentFiltrateProductBinding> {
        val intent = Intent(ApplicationProvider.getApplicationContext(), FiltrateProductActivity::class.java)
            .putExtra("biz_type", bizType).putExtra("from", "ME")
        val activity = Robolectric.buildActivity(FiltrateProductActivity::class.java, intent).setup().get()
        var b: FragmentFiltrateProductBinding? = null
        t.waitFor("the groups of the first product") {
            b = activity.supportFragmentManager.fragments.filterIsInstance<FiltrateProductFragment>()
                .firstOrNull { it.view != null }?.getMBinding()
            b != null && t.viewWithText(b!!.elvListView, "Work") != null
        }
        return activity to b!!
    }

    @Test
    fun searchAPhoneOfTheProductAndRenewIt() {
        phones("Alpha", "Bravo")
        phones("Charlie", group = t.devices.addGroup(t.userId, "Work"))
        t.phone("Other product")
        val (activity, b) = open("renewal")
        b.elvListView.expandGroup(0)
        t.row(b.elvListView, "Bravo")
        assertEquals(null, t.viewWithText(b.elvListView, "Other product"))

        activity.baseViewBinding.layoutToolbar.etSearchText.setText("char")
        t.waitFor("the search result") { t.viewWithText(b.flSearchContent, "Charlie") != null }
        t.click(t.row(b.flSearchContent.findViewById(R.id.rv_list), "Charlie"))
        assertEquals("1 selected", b.tvSelectCount.text.toString())
        t.click(b.tvSubmit)
        val renew = shadowOf(activity).nextStartedActivity
        assertEquals(listOf("renewal", "filtrate"), listOf(renew.getStringExtra("biz_type"), renew.getStringExtra("from")))
        assertEquals(listOf("Charlie"), GlobalData.selectInstanceList.map { it.instanceName })
    }

    @Test
    fun anExpiredPhoneFoundBySearchShowsExpired() {
        phones("Alpha")
        phones("Old").single().expTime = System.currentTimeMillis() - 86_400_000L
        phones("Charlie", group = t.devices.addGroup(t.userId, "Work"))
        val (activity, b) = open("renewal")

        activity.baseViewBinding.layoutToolbar.etSearchText.setText("old")
        t.waitFor("the search result") { t.viewWithText(b.flSearchContent, "Old") != null }
        val row = t.row(b.flSearchContent.findViewById(R.id.rv_list), "Old")
        assertEquals(activity.getString(R.string.str_expired),
            row.findViewById<TextView>(R.id.tv_instance_left_time).text.toString())
    }

    @Test
    fun selectAllAndTapsStopAtThePerOrderCapAndUpgradeOffersNoSelectAll() {
        GlobalData.systemConfigMap["trade_sku_max_limit_per_order"] = "2"
        phones("Alpha", "Bravo")
        phones("Charlie", group = t.devices.addGroup(t.userId, "Work"))
        val (activity, b) = open("renewal")
        t.click(b.rlSelectAll)
        t.waitFor("two selected") { b.tvSelectCount.text.toString() == "2 selected" }
        assertEquals("You can select up to 2", t.lastToast())
        b.elvListView.expandGroup(1)
        t.click(t.row(b.elvListView, "Charlie"))
        assertEquals("2 selected", b.tvSelectCount.text.toString())
        t.click(b.tvSubmit)
        assertEquals(listOf("Alpha", "Bravo"), GlobalData.selectInstanceList.map { it.instanceName })
        activity.finish()

        val (picker, upgrade) = open("upgrade")
        assertEquals(View.GONE, upgrade.rlSelectAll.visibility)
        upgrade.elvListView.expandGroup(0)
        t.click(t.row(upgrade.elvListView, "Bravo"))
        t.click(upgrade.tvSubmit)
        val next = shadowOf(picker).nextStartedActivity
        assertEquals(listOf("upgrade", listOf("Bravo")), listOf(next.getStringExtra("biz_type"), GlobalData.selectInstanceList.map { it.instanceName }))
    }

    @Test
    fun anUpgradeTakesOnlyThePhonePickedLastAcrossGroups() {
        phones("Alpha", "Bravo")
        phones("Charlie", group = t.devices.addGroup(t.userId, "Work"))
        val (picker, b) = open("upgrade")
        b.elvListView.expandGroup(0)
        t.click(t.row(b.elvListView, "Bravo"))
        b.elvListView.collapseGroup(0)
        b.elvListView.expandGroup(1)
        t.click(t.row(b.elvListView, "Charlie"))
        t.click(b.tvSubmit)
        assertEquals("upgrade", shadowOf(picker).nextStartedActivity.getStringExtra("biz_type"))
        assertEquals(listOf("Charlie"), GlobalData.selectInstanceList.map { it.instanceName })
    }

    @Test
    fun pickTheProxiesOfTheFirstRegionSearchAndRenewThem() {
        routes("/transaction/transactionIpActivity" to TransactionIpActivity::class.java)
        val proxies = ProxyApi.proxies(t.server)
        listOf("us-one" to "United States", "us-two" to "United States", "jp-one" to "Japan")
            .forEach { (name, country) -> proxies.addSubscribed(t.userId, name, country, 86_400) }
        val activity = Robolectric.buildActivity(FiltrateProxyActivity::class.java).setup().get()
        val list = activity.findViewById<View>(R.id.rv_list)
        t.row(list, "us-one")
        assertEquals(null, t.viewWithText(list, "jp-one"))
        t.click(activity.findViewById(R.id.tv_submit))
        assertEquals("Please select a proxy IP", t.lastToast())

        activity.baseViewBinding.layoutToolbar.etSearchText.setText("two")
        t.waitFor("the searched proxy") { t.viewWithText(list, "us-one") == null && t.viewWithText(list, "us-two") != null }
        t.click(activity.findViewById(R.id.rl_select_all))
        t.click(activity.findViewById(R.id.tv_submit))
        val renew = shadowOf(activity).nextStartedActivity
        assertEquals(listOf("renewal_proxy_ip", 201L), listOf(renew.getStringExtra("biz_type"), renew.getLongExtra("spu_id", 0)))
        assertEquals(listOf("us-two"), GlobalData.selectProxyList.map { it.proxyName })
    }
}
