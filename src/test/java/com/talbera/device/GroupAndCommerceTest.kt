package com.talbera.device

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView
import androidx.test.core.app.ApplicationProvider
import com.talbera.basic.R
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.dialog.ModifyNameDialog
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.device.activity.GroupManageActivity
import com.talbera.device.activity.GroupMoveActivity
import com.talbera.device.helper.DisplayModeHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Groups (drawer's group management) and the trial, buy, renew and redeem entries of the tab. */
@RunWith(RobolectricTestRunner::class)
class GroupAndCommerceTest {

    private val t = DeviceTesting()

    @After
    fun tearDown() = t.stop()

    private fun groupNames() = t.devices.groups(t.userId).map { it.groupName() }

    private fun enterName(activity: GroupManageActivity, name: String) {
        val dialog = t.dialog<ModifyNameDialog>(activity).requireView()
        dialog.findViewById<EditText>(R.id.et_content).setText(name)
        t.click(dialog, R.id.tv_ok)
    }

    private fun groupRow(list: View, name: String) = t.row(list, name)

    /** Submits the phones chosen on [manage] and moves them to [group] on the move screen it opens. */
    private fun moveChosenTo(manage: GroupManageActivity, group: String): Pair<Intent, GroupMoveActivity> {
        t.click(manage.findViewById(R.id.tv_submit))
        val started = shadowOf(manage).nextStartedActivityForResult.intent
        val move = Robolectric.buildActivity(GroupMoveActivity::class.java, started).setup().get()
        t.click(t.row(move.findViewById(R.id.rv_list), group).findViewById(R.id.ll_group))
        t.click(move.findViewById(R.id.tv_submit))
        return started to move
    }

    @Test
    fun groupsAreCreatedRenamedAndDeletedAndPhonesMoveBetweenThem() {
        val alpha = t.phone("Alpha")
        t.phone("Bravo")
        val host = t.openDeviceTab()
        GlobalJumpUtil.launchDeviceGroupManageActivity(host)
        val manage = t.nextActivity(host, GroupManageActivity::class.java)
        val list = manage.findViewById<ExpandableListView>(R.id.elv_list_view)
        groupRow(list, "Default group")

        t.click(manage.findViewById(R.id.tv_function))
        enterName(manage, "Work")
        t.waitFor("created") { groupNames() == listOf("Default group", "Work") }
        t.click(groupRow(list, "Work").findViewById(R.id.iv_group_edit))
        enterName(manage, "Play")
        t.waitFor("renamed") { groupNames() == listOf("Default group", "Play") }

        list.expandGroup(0)
        t.clickText(list, "Alpha")
        val (started, move) = moveChosenTo(manage, "Play")
        val play = t.devices.groups(t.userId)[1].groupId()
        t.waitFor("moved") { alpha.groupId == play && move.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(move).resultCode)
        shadowOf(manage).receiveResult(started, Activity.RESULT_OK, null)

        t.click(groupRow(list, "Play").findViewById(R.id.iv_group_delete))
        t.confirm(manage)
        t.waitFor("deleted") { groupNames() == listOf("Default group") }
        assertEquals(t.devices.groups(t.userId)[0].groupId(), alpha.groupId)
    }

    @Test
    fun afterAMoveAGroupLongerThanAPageShowsAllItsRemainingPhones() {
        val phones = (1..25).map { t.phone("Phone %02d".format(it)) }
        val work = t.devices.addGroup(t.userId, "Work")
        val host = t.openDeviceTab()
        GlobalJumpUtil.launchDeviceGroupManageActivity(host)
        val manage = t.nextActivity(host, GroupManageActivity::class.java)
        val list = manage.findViewById<ExpandableListView>(R.id.elv_list_view)
        groupRow(list, "Default group")
        list.expandGroup(0)
        t.waitFor("both pages") { list.expandableListAdapter.getChildrenCount(0) == 25 }

        t.clickText(list, "Phone 01")
        val (started, move) = moveChosenTo(manage, "Work")
        t.waitFor("moved") { phones[0].groupId == work && move.isFinishing }
        shadowOf(manage).receiveResult(started, Activity.RESULT_OK, null)
        t.waitFor("the new count") { (list.expandableListAdapter.getGroup(0) as GroupBean).instanceCount == 24 }
        list.collapseGroup(0)
        list.expandGroup(0)
        t.waitFor("the remaining phones", { list.expandableListAdapter.getChildrenCount(0) }) {
            list.expandableListAdapter.getChildrenCount(0) == 24
        }
    }

    @Test
    fun theMoveScreenStillMovesThePhoneAfterTheSystemRecreatesIt() {
        val alpha = t.phone("Alpha")
        val play = t.devices.addGroup(t.userId, "Play")
        val intent = GlobalJumpUtil.groupMoveIntent(ApplicationProvider.getApplicationContext(), listOf(InstanceBean(instanceId = alpha.instanceId)))
        val controller = Robolectric.buildActivity(GroupMoveActivity::class.java, intent).setup()
        controller.recreate()
        val move = controller.get()
        t.click(t.row(move.findViewById(R.id.rv_list), "Play").findViewById(R.id.ll_group))
        t.click(move.findViewById(R.id.tv_submit))
        t.waitFor("moved") { alpha.groupId == play && move.isFinishing }
    }

    @Test
    fun theFreeTrialIsClaimedFromItsPage() {
        t.devices.offerTrial(t.userId, "")
        val host = t.openDeviceTab()
        t.waitFor("trial page") { host.findViewById<View>(R.id.rl_get_now) != null }
        t.click(host.findViewById(R.id.rl_get_now))
        t.waitFor("trial phone listed") { host.deviceFragment.getInstanceList().map { it.instanceName } == listOf("Trial phone") }
        assertEquals(host.getString(R.string.str_claim_success), t.lastToast())
        assertEquals(0, GlobalData.trialQualification)
    }

    @Test
    fun theFreeTrialIsStillClaimedAfterTheSystemRecreatesTheTab() {
        t.devices.offerTrial(t.userId, "")
        val controller = Robolectric.buildActivity(DeviceHostActivity::class.java).setup()
        t.waitFor("trial page") { controller.get().findViewById<View>(R.id.rl_get_now) != null }
        controller.recreate()
        val host = controller.get()
        t.waitFor("trial page of the recreated tab") { host.findViewById<View>(R.id.rl_get_now) != null }
        t.click(host.findViewById(R.id.rl_get_now))
        t.waitFor("trial phone listed") { host.deviceFragment.getInstanceList().map { it.instanceName } == listOf("Trial phone") }
    }

    @Test
    fun buyRenewAndRedeemOpenTheirRoutes() {
        val host = t.openDeviceTab()
        t.waitFor("shopping page") { host.findViewById<View>(R.id.rl_try_now) != null }
        t.click(host.findViewById(R.id.rl_try_now))
        val buy = shadowOf(host).nextStartedActivity
        assertEquals("com.talbera.transaction.activity.TransactionActivity" to "subscribe",
            buy.component?.className to buy.getStringExtra("biz_type"))

        t.phone("Alpha")
        DisplayModeHelper.saveCurrentDisplayMode("display_mode_list")
        val list = t.openDeviceTab()
        // The icons' words act as the icons do.
        t.clickText(list.findViewById(R.id.ll_function), list.getString(R.string.base_word_buy))
        assertEquals("subscribe", shadowOf(list).nextStartedActivity.getStringExtra("biz_type"))
        val rows = { list.findViewById<View>(R.id.rv_list) }
        t.waitFor("row") { rows() != null && t.viewWithText(rows(), "Alpha") != null }
        t.clickText(t.row(rows(), "Alpha"), list.getString(R.string.str_renew))
        val renew = shadowOf(list).nextStartedActivity
        assertEquals("renewal", renew.getStringExtra("biz_type"))
        assertEquals(listOf("Alpha"), GlobalData.selectInstanceList.map { it.instanceName })
        GlobalJumpUtil.launchUseRedemptionCodeAddActivity(list)
        assertEquals("com.talbera.transaction.activity.RedeemCodeAddActivity",
            shadowOf(list).nextStartedActivity.component?.className)
    }
}
