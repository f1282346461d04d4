package com.talbera.device.activity

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.talbera.basic.R
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.global.GlobalData
import com.talbera.bizlibrary.dialog.GeneralConfirmDialog
import com.talbera.bizlibrary.utils.DateUtil
import com.talbera.device.DeviceHostActivity
import com.talbera.device.waitForPreviewLoadsToEnd
import com.talbera.device.dialog.SharingAddTimeDialog
import com.talbera.libutil.toast.ToastHelper
import com.talbera.scan.click
import com.talbera.scan.lastToast
import com.talbera.scan.tap
import com.talbera.scan.signIn
import com.talbera.scan.waitUntil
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
import standin.SharingApi
import standin.StandInServer
import com.talbera.basic.StandInBackend

@RunWith(RobolectricTestRunner::class)
class SharingJobsTest {
    private lateinit var server: StandInServer
    private lateinit var sharing: SharingApi
    private val app: Context get() = ApplicationProvider.getApplicationContext()
    private val day = 24 * 3600_000L

    @Before
    fun setUp() {
        server = StandInBackend.start()
        sharing = SharingApi.of(server)
        ToastHelper.init(app)
        GlobalData.maxShareDuration = 0
    }

    @After
    fun tearDown() = server.stop()

    private fun select(vararg ids: Long) {
        GlobalData.selectInstanceList = ids.map {
            val p = sharing.phone(it)
            InstanceBean(instanceId = it, instanceName = p.instanceName, expTime = p.expTime,
                leftTimeSeconds = (p.expTime - System.currentTimeMillis()) / 1000).apply { isSelect = true }
        }.toMutableList()
    }

    private fun confirmDialog(activity: FragmentActivity) {
        waitUntil { activity.supportFragmentManager.fragments.any { it is GeneralConfirmDialog } }
        activity.supportFragmentManager.fragments.filterIsInstance<GeneralConfirmDialog>().last()
            .binding.tvConfirm.tap()
    }

    @Test
    fun sharesByCodeCopiesTheCodesAndAnotherAccountBindsOne() {
        val owner = signIn(server, "owner@x.test")
        val id1 = sharing.addPhone(owner, "Phone A", "C-A", System.currentTimeMillis() + 5 * day)
        val id2 = sharing.addPhone(owner, "Phone B", "C-B", System.currentTimeMillis() + 3 * day - 3600_000L)
        select(id1, id2)
        val activity = Robolectric.buildActivity(SharingActivity::class.java).setup().get()
        activity.click(R.id.cb_use_sharing_code)
        activity.click(R.id.cb_day)
        val time = activity.findViewById<EditText>(R.id.et_time)
        time.setText("9")
        // Capped by the phone with the least time left (2 whole days).
        assertEquals("2", time.text.toString())
        activity.click(R.id.ll_agreement)
        activity.click(R.id.tv_confirm)
        confirmDialog(activity)
        waitUntil { activity.isFinishing }

        val p1 = sharing.phone(id1)
        val p2 = sharing.phone(id2)
        assertEquals(2 * day, p1.shareEnd - p1.shareStart)
        val clip = (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("Phone A,${p1.shareCode},${DateUtil.longToDateTime(p1.shareEnd)};" +
            "Phone B,${p2.shareCode},${DateUtil.longToDateTime(p2.shareEnd)}", clip.getItemAt(0).text)

        val friend = signIn(server, "friend@x.test")
        val bind = Robolectric.buildActivity(SharingCodeActivity::class.java).setup().get()
        bind.findViewById<EditText>(R.id.et_sharing_code).setText(p2.shareCode)
        bind.click(R.id.ll_agreement)
        bind.click(R.id.tv_confirm)
        waitUntil { sharing.phone(id2).shareTo == friend }
        waitUntil { lastToast() == app.getString(R.string.str_bind_success) }
    }


    @Test
    fun sharingStillSharesThePickedPhoneAfterTheSystemRecreatesTheScreen() {
        val owner = signIn(server, "owner@x.test")
        val id = sharing.addPhone(owner, "Phone A", "C-A", System.currentTimeMillis() + 5 * day)
        select(id)
        val controller = Robolectric.buildActivity(SharingActivity::class.java).setup()
        controller.recreate()
        val activity = controller.get()
        assertFalse(activity.isFinishing)
        activity.click(R.id.cb_use_sharing_code)
        activity.click(R.id.cb_hour)
        activity.findViewById<EditText>(R.id.et_time).setText("5")
        activity.click(R.id.ll_agreement)
        activity.click(R.id.tv_confirm)
        confirmDialog(activity)
        waitUntil { activity.isFinishing }
        assertEquals(5 * 3600_000L, sharing.phone(id).let { it.shareEnd - it.shareStart })
    }


    @Test
    fun sharesToAnAccountThatExists() {
        val friend = server.state().addAccount("friend@x.test", "p").userId
        val owner = signIn(server, "owner@x.test")
        // A phone of the Cloud phone tab.
        val id = DeviceApi.devices(server).addInstance(owner, "Phone A").instanceId
        select(id)
        val activity = Robolectric.buildActivity(SharingActivity::class.java).setup().get()
        activity.click(R.id.cb_use_account)
        val account = activity.findViewById<EditText>(R.id.et_account_number)
        account.setText("nobody@x.test")
        activity.click(R.id.cb_hour)
        activity.findViewById<EditText>(R.id.et_time).setText("5")
        activity.click(R.id.ll_agreement)
        activity.click(R.id.tv_confirm)
        confirmDialog(activity)
        waitUntil { lastToast() == "no such account: nobody@x.test" }

        account.setText("friend@x.test")
        activity.click(R.id.tv_confirm)
        confirmDialog(activity)
        waitUntil { activity.isFinishing }
        assertEquals(friend, sharing.phone(id).shareTo)
        assertEquals(5 * 3600_000L, sharing.phone(id).let { it.shareEnd - it.shareStart })

        // The Cloud phone tab shows it shared.
        GlobalData.filtrateState = 0
        GlobalData.filterGroupId = 0L
        GlobalData.filterKeyword = ""
        val tab = Robolectric.buildActivity(DeviceHostActivity::class.java).setup().get()
        waitUntil { tab.deviceFragment.getInstanceList().singleOrNull()?.insShareStatus == 1 }
        waitForPreviewLoadsToEnd()
    }

    /** A phone of the owner, shared to [to] (an account) for [hours] from now. */
    private fun sharedPhone(owner: Long, to: Long, name: String, hours: Long, code: String = ""): Long {
        val id = sharing.addPhone(owner, name, "C-$name", System.currentTimeMillis() + 10 * day)
        val p = sharing.phone(id)
        p.shareTo = to
        p.shareCode = code
        p.shareStart = System.currentTimeMillis()
        p.shareEnd = p.shareStart + hours * 3600_000L
        return id
    }

    /** Adds [hours] hours in the add-time dialog that [activity] opens. */
    private fun addHours(activity: FragmentActivity, hours: String) {
        waitUntil { activity.supportFragmentManager.fragments.any { it is SharingAddTimeDialog } }
        val dialog = dialogOf(activity).requireView()
        dialog.findViewById<View>(R.id.ll_check_hour).tap()
        dialog.findViewById<EditText>(R.id.et_time).setText(hours)
        dialog.findViewById<View>(R.id.tv_confirm).tap()
    }

    private fun dialogOf(activity: FragmentActivity) =
        activity.supportFragmentManager.fragments.filterIsInstance<SharingAddTimeDialog>().last()

    @Test
    fun sharesListCancelsAndAddsTime() {
        val friend = server.state().addAccount("friend@x.test", "p").userId
        val owner = signIn(server, "owner@x.test")
        val id = sharedPhone(owner, friend, "Phone A", 5)
        val activity = Robolectric.buildActivity(SharingManageListActivity::class.java).setup().get()
        waitUntil { activity.findViewById<TextView?>(R.id.tv_instance_name)?.text == "Phone A" }
        val page = activity.supportFragmentManager.fragments.filterIsInstance<com.talbera.device.fragment.SharingListFragment>()
            .first { it.shareType == 1 }.requireView()
        page.findViewById<View>(R.id.tv_manage).tap()
        page.findViewById<View>(R.id.ll_item).tap()
        page.findViewById<View>(R.id.tv_confirm).tap()
        addHours(activity, "2")
        waitUntil { sharing.phone(id).let { it.shareEnd - it.shareStart } == 7 * 3600_000L }

        // The list reloads after adding time, and the reload clears the selection.
        waitUntil { !page.findViewById<android.widget.CheckBox>(R.id.cb_select).isChecked }
        page.findViewById<View>(R.id.ll_item).tap()
        page.findViewById<View>(R.id.tv_cancel).tap()
        confirmDialog(activity)
        waitUntil { sharing.phone(id).shareTo == 0L }
    }

    @Test
    fun theSharesListKeepsBothTabsAfterTheSystemRecreatesIt() {
        val friend = server.state().addAccount("friend@x.test", "p").userId
        val owner = signIn(server, "owner@x.test")
        sharedPhone(owner, friend, "Phone A", 5)
        sharedPhone(friend, owner, "Phone B", 5)
        val controller = Robolectric.buildActivity(SharingManageListActivity::class.java).setup()
        waitUntil { controller.get().findViewById<TextView?>(R.id.tv_instance_name)?.text == "Phone A" }
        controller.recreate()
        val activity = controller.get()
        val shown = { type: Int ->
            activity.supportFragmentManager.fragments.filterIsInstance<com.talbera.device.fragment.SharingListFragment>()
                .firstOrNull { it.shareType == type }?.view?.findViewById<TextView>(R.id.tv_instance_name)?.text
        }
        // The first tab lists the phones the user shared, the second those shared to the user.
        waitUntil { shown(1) == "Phone A" }
        activity.findViewById<androidx.viewpager2.widget.ViewPager2>(com.talbera.bizlibrary.R.id.vp_content).setCurrentItem(1, false)
        waitUntil { shown(2) == "Phone B" }
    }

    @Test
    fun shareCodeListDetailsRenewAndCancel() {
        val owner = signIn(server, "owner@x.test")
        val id = sharedPhone(owner, 0, "Phone C", 3, code = "SC777")
        val list = Robolectric.buildActivity(SharingCodeManageListActivity::class.java).setup().get()
        waitUntil { list.findViewById<TextView?>(R.id.tv_sharing_code)?.text == "SC777" }
        // Manage, pick the code and add two hours to it.
        list.click(R.id.tv_manage)
        list.click(R.id.ll_item)
        list.click(R.id.tv_confirm)
        addHours(list, "2")
        waitUntil { sharing.phone(id).let { it.shareEnd - it.shareStart } == 5 * 3600_000L }

        val intent = Intent(app, SharingInfoActivity::class.java).putExtra("sharing_type", 3).putExtra("instance_id", id)
        val info = Robolectric.buildActivity(SharingInfoActivity::class.java, intent).setup().get()
        waitUntil { info.findViewById<TextView>(R.id.tv_sharing_code).text == "SC777" }
        info.click(com.talbera.bizlibrary.R.id.iv_function)
        waitUntil { info.supportFragmentManager.fragments.any { it is SharingAddTimeDialog } }
        val dialog = dialogOf(info).requireView()
        dialog.findViewById<View>(R.id.ll_use_left_time).tap()
        dialog.findViewById<View>(R.id.tv_confirm).tap()
        waitUntil { sharing.phone(id).shareEnd == sharing.phone(id).expTime }
        info.click(R.id.tv_cancel)
        confirmDialog(info)
        waitUntil { sharing.phone(id).shareCode.isEmpty() && info.isFinishing }
    }

    @Test
    fun durationRulesCapByMaximumAndLeftTimeDropLeadingZerosAndNeedOneHour() {
        val owner = signIn(server, "owner@x.test")
        GlobalData.maxShareDuration = 30 * 3600L
        select(sharing.addPhone(owner, "Phone A", "C-A", System.currentTimeMillis() + 5 * day))
        val activity = Robolectric.buildActivity(SharingActivity::class.java).setup().get()
        val time = activity.findViewById<EditText>(R.id.et_time)
        activity.click(R.id.cb_hour)
        time.setText("99")
        assertEquals("30", time.text.toString())
        time.setText("010")
        assertEquals("10", time.text.toString())
        time.setText("0")
        activity.click(R.id.ll_agreement)
        activity.click(R.id.tv_confirm)
        assertEquals(app.getString(R.string.str_sharing_minimum_1_hour), lastToast())

        // A share already as long as the maximum allows cannot get more time.
        GlobalData.maxShareDuration = 3600L
        GlobalData.severTime = System.currentTimeMillis()
        val id = sharedPhone(owner, server.state().addAccount("f@x.test", "p").userId, "Phone B", 1)
        val intent = Intent(app, SharingInfoActivity::class.java).putExtra("sharing_type", 1).putExtra("instance_id", id)
        val info = Robolectric.buildActivity(SharingInfoActivity::class.java, intent).setup().get()
        waitUntil { info.findViewById<TextView>(R.id.tv_instance_name).text == "Phone B" }
        info.click(com.talbera.bizlibrary.R.id.tv_function)
        assertEquals(app.getString(R.string.str_add_sharing_error_tip3), lastToast())
        assertTrue(info.supportFragmentManager.fragments.none { it is SharingAddTimeDialog })
    }
}
