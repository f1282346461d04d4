package com.talbera.transaction.activity

import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.talbera.basic.R
import com.talbera.basic.bean.ExchangeResultSuccess
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.global.GlobalData
import com.talbera.bizlibrary.dialog.GeneralConfirmDialog
import com.talbera.transaction.Shop
import com.talbera.transaction.dialog.RedeemResultDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.DeviceApi
import standin.StandInServer
import standin.Trade

@RunWith(RobolectricTestRunner::class)
class RedeemCodeTest {
    private lateinit var server: StandInServer
    private lateinit var trade: Trade

    @Before
    fun setUp() {
        server = Shop.start()
        trade = Trade.of(server)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun redeemForANewPhoneReportsTheFailedCodesInTheResultDialog() {
        trade.addCode("NEWPHONE00000001", "0", 86_400_000, "Standard phone")
        trade.addCode("RENEWAL0000001", "1", 86_400_000, "Standard phone")
        val activity = Robolectric.buildActivity(RedeemCodeAddActivity::class.java).setup().get()
        val b = activity.javaClass.getDeclaredField("viewBinding").apply { isAccessible = true }
            .get(activity) as com.talbera.basic.databinding.ActivityRedeemCodeAddBinding
        b.editCode.setText("NEWPHONE00000001\n\n RENEWAL0000001 \nNOSUCHCODE")
        Shop.click(b.confirmed)

        Shop.waitFor("the result dialog") {
            activity.supportFragmentManager.fragments.any { it is RedeemResultDialog }
        }
        assertTrue(trade.codes["NEWPHONE00000001"]!!.used)
        assertFalse(trade.codes["RENEWAL0000001"]!!.used)
        val dialog = activity.supportFragmentManager.fragments.first { it is RedeemResultDialog } as RedeemResultDialog
        assertTrue(dialog.binding.tvFailCount.text.endsWith(" 2"))
        assertEquals("RENEWAL0000001", dialog.binding.tvRedeemCode.text.toString())
    }

    @Test
    fun codeInputRules() {
        val activity = Robolectric.buildActivity(RedeemCodeAddActivity::class.java).setup().get()
        val b = activity.javaClass.getDeclaredField("viewBinding").apply { isAccessible = true }
            .get(activity) as com.talbera.basic.databinding.ActivityRedeemCodeAddBinding
        // empty input is refused
        Shop.click(b.confirmed)
        assertEquals("The redeem code cannot be empty", Shop.lastToast())
        // a line over 16 characters is split into lines of 16
        b.editCode.setText("ABCDEFGHIJKLMNOPQRSTU")
        assertEquals("ABCDEFGHIJKLMNOP\nQRSTU", b.editCode.text.toString())
        assertTrue(b.codeTag.text.endsWith("（2）"))
        // more than 200 codes are refused before anything is sent
        b.editCode.setText((1..201).joinToString("\n") { "C$it" })
        Shop.idle(1000)
        Shop.click(b.confirmed)
        assertEquals("You can enter at most 200 codes at a time", Shop.lastToast())
        assertTrue(trade.records.isEmpty())
    }

    /** A phone of the user, picked as the renewal screen's shared selection. */
    private fun pickPhoneSeven() = DeviceApi.devices(server).addInstance(Shop.userId, "Phone seven").also { phone ->
        trade.instanceNames[phone.instanceId] = "Phone seven"
        GlobalData.selectInstanceList = mutableListOf(InstanceBean().apply { instanceId = phone.instanceId; instanceName = "Phone seven" })
    }

    private fun renewalBinding(activity: RedeemCodeRenewalActivity) = activity.javaClass.getDeclaredField("viewBinding")
        .apply { isAccessible = true }.get(activity) as com.talbera.basic.databinding.ActivityRedeemCodeRenewalBinding

    @Test
    fun renewalPairsCodesWithDevicesAndTheRecordListSearchesAndClears() {
        trade.addCode("RENEWAL000000001", "1", 86_400_000, "Standard phone")
        trade.addCode("RENEWAL000000002", "1", 86_400_000, "Standard phone")
        val phone = pickPhoneSeven()
        val expiry = phone.expTime
        val activity = Robolectric.buildActivity(RedeemCodeRenewalActivity::class.java).setup().get()
        val b = renewalBinding(activity)
        // two codes for one device: only the first is sent
        b.editCode.setText("RENEWAL000000001\nRENEWAL000000002")
        Shop.click(b.confirmed)
        Shop.waitFor("the redeem") { trade.records.isNotEmpty() }
        assertEquals(listOf("RENEWAL000000001" to "Phone seven"), trade.records.map { it.redeemCode() to it.instanceName() })
        assertFalse(trade.codes["RENEWAL000000002"]!!.used)
        // The code's day is added to the phone's expiry.
        assertEquals(expiry + 86_400_000, phone.expTime)

        val intent = Intent(ApplicationProvider.getApplicationContext(), RedeemCodeRecordActivity::class.java)
            .putExtra("success_list", arrayListOf(ExchangeResultSuccess("RENEWAL000000001")))
        val record = Robolectric.buildActivity(RedeemCodeRecordActivity::class.java, intent).setup().get()
        val rb = record.javaClass.getDeclaredField("viewBinding").apply { isAccessible = true }
            .get(record) as com.talbera.basic.databinding.ActivityRedeemCodeRecordBinding
        Shop.waitFor("the records") { rb.rvList.adapter?.itemCount == 1 }
        assertEquals("1 records", rb.tvCount.text.toString())
        Shop.idle(100)
        assertEquals(record.getString(R.string.str_renew) + "24h",
            rb.rvList.getChildAt(0).findViewById<TextView>(R.id.tv_duration).text.toString())
        Shop.idle(700)
        Shop.click(rb.tvClear)
        Shop.idle(700)
        Shop.click(record.supportFragmentManager.fragments.filterIsInstance<GeneralConfirmDialog>().single().binding.tvConfirm)
        Shop.waitFor("the cleared list") { trade.records.isEmpty() && rb.rvList.adapter?.itemCount == 0 }
    }

    @Test
    fun renewalStillRedeemsForThePickedPhoneAfterTheSystemRecreatesIt() {
        trade.addCode("RENEWAL000000001", "1", 86_400_000, "Standard phone")
        pickPhoneSeven()
        val controller = Robolectric.buildActivity(RedeemCodeRenewalActivity::class.java).setup()
        controller.recreate()
        val activity = controller.get()
        assertFalse(activity.isFinishing)
        val b = renewalBinding(activity)
        b.editCode.setText("RENEWAL000000001")
        Shop.click(b.confirmed)
        Shop.waitFor("the redeem") { trade.records.isNotEmpty() }
        assertEquals(listOf("RENEWAL000000001" to "Phone seven"), trade.records.map { it.redeemCode() to it.instanceName() })
    }
}
