package com.talbera.device

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.talbera.basic.R
import com.talbera.basic.bean.ConfigBean
import com.talbera.basic.bean.ScriptConfig
import com.talbera.basic.dialog.ModifyNameDialog
import com.talbera.basic.dialog.SingleSelectListDialog
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.device.activity.AppManageActivity
import com.talbera.device.activity.InsFunctionSelectActivity
import com.talbera.device.activity.InsNewParamsActivity
import com.talbera.device.activity.InsReplaceActivity
import com.talbera.device.dialog.BatchReNameDialog
import com.talbera.device.dialog.DevManageDialog
import com.talbera.device.dialog.ScriptOperateDialog
import com.talbera.device.helper.DisplayModeHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The instance actions, single from the manage panel (gear of a card) and in batch from the
 * drawer's picker, against the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class InstanceActionsTest {

    private val t = DeviceTesting()

    @After
    fun tearDown() = t.stop()

    private fun listTab(): DeviceHostActivity {
        DisplayModeHelper.saveCurrentDisplayMode("display_mode_list")
        return t.openDeviceTab()
    }

    /** Opens the manage panel from the gear of [name]'s card. */
    private fun panel(host: DeviceHostActivity, name: String): View {
        val rows = { host.findViewById<RecyclerView>(R.id.rv_list) }
        t.waitFor("card $name") { rows() != null && t.viewWithText(rows(), name) != null }
        t.click(t.row(rows(), name).findViewById(R.id.iv_manage))
        return t.dialog<DevManageDialog>(host).requireView()
    }

    /** Opens the drawer's batch picker for [type], selects all it offers and submits. */
    private fun pickAll(host: DeviceHostActivity, type: String, count: Int): InsFunctionSelectActivity {
        GlobalJumpUtil.launchFunctionInsSelect(host, type)
        val picker = t.nextActivity(host, InsFunctionSelectActivity::class.java)
        val submit = picker.findViewById<View>(R.id.tv_submit)
        val groups = picker.findViewById<android.widget.ExpandableListView>(R.id.elv_list_view)
        t.waitFor("groups") { (groups.expandableListAdapter?.groupCount ?: 0) > 0 }
        t.click(picker.findViewById(R.id.rl_select_all))
        t.waitFor("selection") { submit.isEnabled }
        assertEquals(picker.getString(R.string.str_selected_device_count).format(count),
            picker.findViewById<android.widget.TextView>(R.id.tv_select_count).text.toString())
        t.click(submit)
        return picker
    }

    @Test
    fun rebootAndResetSingleFromThePanelAndInBatchFromThePicker() {
        val (a, b, c, d) = listOf("Alpha", "Bravo", "Charlie", "Delta").map { t.phone(it) }
        val host = listTab()
        t.devices.setTaskMillis(0)
        val picker = pickAll(host, "type_reset", 4)
        t.confirm(picker)
        t.waitFor("batch reset answered") { picker.isFinishing }
        t.waitFor("batch reset") { listOf(a, b, c, d).all { it.resets == 1 } }

        t.devices.setTaskMillis(60_000)
        t.clickText(panel(host, "Alpha"), host.getString(R.string.str_reboot))
        t.confirm(host)
        t.waitFor("reboot toast") { t.lastToast() == host.getString(R.string.str_will_reboot_success) }
        assertEquals("rebooting", a.status())
        t.clickText(panel(host, "Bravo"), host.getString(R.string.str_initialization))
        t.confirm(host)
        t.waitFor("reset") { b.status() == "resetting" }

        // Phones busy with a task are not offered for a reboot: the batch gets the other two.
        t.confirm(pickAll(host, "type_reboot", 2))
        t.waitFor("batch reboot") { c.status() == "rebooting" && d.status() == "rebooting" }
        assertEquals(listOf(1, 0, 1, 1), listOf(a, b, c, d).map { it.reboots })
    }

    @Test
    fun renameOneAndBatchRenameWithASerial() {
        val phones = listOf("Alpha", "Bravo", "Charlie").map { t.phone(it) }
        val host = listTab()
        t.clickText(panel(host, "Alpha"), host.getString(R.string.str_rename))
        val rename = t.dialog<ModifyNameDialog>(host).requireView()
        rename.findViewById<EditText>(R.id.et_content).setText("Main")
        t.click(rename, R.id.tv_ok)
        t.waitFor("renamed") { phones[0].instanceName == "Main" }
        t.waitFor("the card renamed") { t.viewWithText(host.findViewById(R.id.rv_list), "Main") != null }

        val picker = pickAll(host, "type_rename", 3)
        val dialog = t.dialog<BatchReNameDialog>(picker).requireView()
        dialog.findViewById<EditText>(R.id.edit_content).setText("Farm")
        dialog.findViewById<EditText>(R.id.et_start_serial_count).setText("2")
        dialog.findViewById<EditText>(R.id.et_end_serial_count).setText("7")
        t.click(dialog, R.id.tv_ok)
        t.waitFor("batch renamed") { phones.map { it.instanceName } == listOf("Farm07", "Farm08", "Farm09") }
    }

    @Test
    fun newDeviceParametersAreAppliedToThePhone() {
        val phone = t.phone("Alpha")
        val before = HashMap(phone.params)
        val host = listTab()
        t.clickText(panel(host, "Alpha"), host.getString(R.string.str_reset_parameters))
        val screen = t.nextActivity(host, InsNewParamsActivity::class.java)
        t.waitFor("current brand and model") {
            screen.findViewById<android.widget.TextView>(R.id.tv_phone_model).text.toString() == "Galaxy S22"
        }
        assertEquals("Hong Kong", screen.findViewById<android.widget.TextView>(R.id.tv_region).text.toString())
        // A tapped option of the choice wheel is the one confirmed.
        t.click(screen.findViewById(R.id.ll_region))
        t.clickText(t.dialog<SingleSelectListDialog>(screen).requireView(), "United States")
        t.click(t.dialog<SingleSelectListDialog>(screen).requireView(), R.id.tv_confirm)
        assertEquals("United States", screen.findViewById<android.widget.TextView>(R.id.tv_region).text.toString())
        t.click(screen.findViewById(R.id.ll_btn_imei))
        t.click(screen.findViewById(R.id.tv_confirm))
        t.confirm(screen)
        t.waitFor("applied") { screen.isFinishing }
        assertEquals(before["imei"], phone.params["imei"])
        assertNotEquals(before["androidId"], phone.params["androidId"])
        assertEquals(listOf("samsung", "sm-s9180", "1", "US"), listOf(phone.params["brandCode"],
            phone.params["modelCode"], phone.params["simState"], phone.params["regionTimezone"]))
        assertEquals(host.getString(R.string.dev_new_params_success), t.lastToast())
    }

    @Test
    fun newDeviceParametersStillApplyToThePhoneAfterTheSystemRecreatesTheScreen() {
        val phone = t.phone("Alpha")
        val before = phone.params["androidId"]
        val host = listTab()
        t.clickText(panel(host, "Alpha"), host.getString(R.string.str_reset_parameters))
        val controller = Robolectric.buildActivity(InsNewParamsActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        controller.recreate()
        val screen = controller.get()
        assertFalse(screen.isFinishing)
        t.waitFor("the choices") { screen.findViewById<android.widget.TextView>(R.id.tv_region).text.isNotEmpty() }
        t.click(screen.findViewById(R.id.tv_confirm))
        t.confirm(screen)
        t.waitFor("applied") { screen.isFinishing && phone.params["androidId"] != before }
    }

    @Test
    fun replaceAPhoneChoosingItsOs() {
        val phone = t.phone("Alpha")
        val oldCode = phone.instanceCode
        GlobalData.configOsList = mutableListOf(ConfigBean("Android 12", "12"), ConfigBean("Android 14", "14"))
        GlobalData.filtrateState = 1
        val host = listTab()
        t.clickText(panel(host, "Alpha"), host.getString(R.string.str_replace_cloud))
        val screen = t.nextActivity(host, InsReplaceActivity::class.java)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.ll_select_os).visibility)
        t.clickText(screen.findViewById(R.id.rv_os_list), "Android 14")
        t.click(screen.findViewById(R.id.tv_confirm))
        t.confirm(screen)
        t.waitFor("replaced") { screen.isFinishing }
        assertEquals(listOf("14", "replacing"), listOf(phone.osVersion, phone.status()))
        assertNotEquals(oldCode, phone.instanceCode)
        assertEquals(0, GlobalData.filtrateState)
    }

    @Test
    fun scriptsStartStopAndResume() {
        GlobalData.scriptConfig = ScriptConfig(1, "farm-start", "farm-stop", "farm-resume")
        val phones = listOf("Alpha", "Bravo").map { t.phone(it) }
        val host = listTab()
        t.clickText(panel(host, "Alpha"), host.getString(R.string.str_script_execute))
        t.click(t.dialog<ScriptOperateDialog>(host).requireView(), R.id.ll_script_start)
        t.waitFor("started") { phones[0].script == "farm-start" }

        val picker = pickAll(host, "type_script", 2)
        t.click(t.dialog<ScriptOperateDialog>(picker).requireView(), R.id.ll_script_stop)
        t.waitFor("stopped") { phones.all { it.script == "farm-stop" } }

        t.clickText(panel(host, "Bravo"), host.getString(R.string.str_script_execute))
        t.click(t.dialog<ScriptOperateDialog>(host).requireView(), R.id.ll_script_resume)
        t.waitFor("resumed") { phones[1].script == "farm-resume" }
    }

    @Test
    fun appManagementListsStartsStopsAndUninstalls() {
        val phone = t.phone("Alpha")
        phone.addApp("com.example.game", "Game", false)
        val host = listTab()
        val picker = pickAll(host, "type_app_manage", 1)
        val screen = t.nextActivity(picker, AppManageActivity::class.java)
        val apps = screen.findViewById<RecyclerView>(R.id.rv_app_list)
        t.waitFor("apps") { t.viewWithText(apps, "Settings") != null }

        fun operate(radio: Int) {
            org.robolectric.shadows.ShadowToast.reset()
            screen.findViewById<RadioButton>(radio).isChecked = true
            t.click(t.row(apps, "Game").findViewById(R.id.rl_app_layout))
            t.click(screen.findViewById(R.id.confirmed))
            t.confirm(screen)
            // Its answer (and toast) must arrive before the next step, whose toast is checked.
            t.waitFor("answer") { t.lastToast() != null }
        }
        operate(R.id.rb_start)
        t.waitFor("started") { phone.apps["com.example.game"]!![2] == "1" }
        operate(R.id.rb_stop)
        t.waitFor("stopped") { phone.apps["com.example.game"]!![2] == "0" }
        // A system app cannot be picked for uninstalling.
        screen.findViewById<RadioButton>(R.id.rb_uninstall).isChecked = true
        t.click(t.row(apps, "Settings").findViewById(R.id.rl_app_layout))
        t.click(screen.findViewById(R.id.confirmed))
        assertEquals(screen.getString(R.string.str_select_app), t.lastToast())
        operate(R.id.rb_uninstall)
        t.waitFor("uninstalled and listed again") { t.viewWithText(apps, "Game") == null && t.viewWithText(apps, "Settings") != null }
        assertTrue(phone.apps.keys == setOf("com.android.settings"))
    }

    @Test
    fun appManagementStillListsThePhonesAppsAfterTheSystemRecreatesIt() {
        t.phone("Alpha").addApp("com.example.game", "Game", false)
        val picker = pickAll(listTab(), "type_app_manage", 1)
        val controller = Robolectric.buildActivity(AppManageActivity::class.java, shadowOf(picker).nextStartedActivity).setup()
        controller.recreate()
        val screen = controller.get()
        assertFalse(screen.isFinishing)
        t.waitFor("the phone's apps") { t.viewWithText(screen.findViewById(R.id.rv_app_list), "Game") != null }
    }
}
