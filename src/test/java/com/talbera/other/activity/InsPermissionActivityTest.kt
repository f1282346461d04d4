package com.talbera.other.activity

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import com.talbera.basic.R
import com.talbera.basic.StandInBackend
import com.talbera.bizlibrary.utils.LiveDataBus
import com.talbera.libutil.store.MMKVUtil
import com.talbera.other.OtherTestKit.routes
import com.talbera.other.OtherTestKit.click
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class InsPermissionActivityTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInBackend.start()
        routes("/other/insPermissionActivity" to InsPermissionActivity::class.java)
        MMKVUtil.encode("userId", 12L)
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun eachPermissionOpensItsPageAndTheMasterSwitchIsStoredPerTypeAndUser() {
        val manage = Robolectric.buildActivity(InsPermissionManageActivity::class.java).setup().get()
        val types = listOf(R.id.camera_permission_item, R.id.microphone_permission_item, R.id.focus_induction_permission_item)
            .map { click(manage.findViewById<View>(it)); shadowOf(manage).nextStartedActivity.getStringExtra("page_type") }
        assertEquals(listOf("camera", "microphone", "focus_induction"), types)

        val changes = mutableListOf<Any?>()
        LiveDataBus.get().with<Any>("permission_change").observe(manage) { changes += it }
        val controller = Robolectric.buildActivity(InsPermissionActivity::class.java,
            Intent().putExtra("page_type", "camera")).setup()
        val page = controller.get()
        assertEquals(page.getString(R.string.str_allow_camera_permission),
            page.findViewById<android.widget.TextView>(R.id.tv_permission).text.toString())
        val master = page.findViewById<CheckBox>(R.id.cb_master_switch)
        val before = master.isChecked
        click(page.findViewById<View>(R.id.rl_master_switch))
        assertEquals(!before, MMKVUtil.decodeBoolean("switch_permission_camera12", before))
        assertFalse(MMKVUtil.containsKey("switch_permission_microphone12"))
        controller.destroy()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(1, changes.size)
    }
}
