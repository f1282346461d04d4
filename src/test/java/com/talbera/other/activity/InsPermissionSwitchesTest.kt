package com.talbera.other.activity

import android.content.Intent
import android.widget.CheckBox
import android.widget.ExpandableListView
import com.talbera.basic.R
import com.talbera.device.DeviceTesting
import com.talbera.libutil.store.MMKVUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// A phone's screen: both groups' rows fit on it once the first group is unfolded.
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class InsPermissionSwitchesTest {

    private val t = DeviceTesting()

    @After
    fun tearDown() = t.stop()

    private fun open() = Robolectric.buildActivity(InsPermissionActivity::class.java,
        Intent().putExtra("page_type", "microphone")).setup().get()

    private fun checked(list: ExpandableListView, text: String) =
        t.row(list, text).findViewById<CheckBox>(R.id.cb_select).isChecked

    @Test
    fun groupAndInstanceSwitchesAreStoredPerUserAndShownAgain() {
        val alpha = t.phone("Alpha")
        val charlie = t.phone("Charlie")
        val work = t.devices.addGroup(t.userId, "Work")
        val bravo = t.phone("Bravo").apply { groupId = work }
        val key = "switch_permission_microphone${t.userId}"
        var page = open()
        var list = page.findViewById<ExpandableListView>(R.id.elv_list_view)
        t.row(list, "Work")
        list.expandGroup(0)
        list.expandGroup(1)
        // turning one phone off turns its group off too; a group's switch turns all its phones off
        t.click(t.row(list, "Alpha"))
        t.click(t.row(list, "Work").findViewById(R.id.fl_group_select))
        assertEquals(listOf(false, false, false, false, true),
            listOf(alpha.instanceId, alpha.groupId, bravo.instanceId, work, charlie.instanceId)
                .map { MMKVUtil.decodeBoolean("$key$it", true) })

        // the screen opened again shows what was stored; the master switch locks the rows
        page = open()
        list = page.findViewById(R.id.elv_list_view)
        t.row(list, "Work")
        list.expandGroup(0)
        list.expandGroup(1)
        assertEquals(listOf(false, true, false), listOf("Alpha", "Charlie", "Bravo").map { checked(list, it) })
        t.click(page.findViewById(R.id.rl_master_switch))
        assertFalse(MMKVUtil.decodeBoolean(key, true))
        assertFalse(t.row(list, "Alpha").isEnabled)
    }
}
