package com.talbera.bizlibrary

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.talbera.basic.dialog.ModifyNameDialog
import com.talbera.bizlibrary.activity.BaseActivity2
import com.talbera.bizlibrary.dialog.GeneralConfirmDialog
import com.talbera.libutil.store.MMKVUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class HostActivity : BaseActivity2() {
    override fun initMainLayout(): View = TextView(this).apply { text = "host" }
}

@RunWith(RobolectricTestRunner::class)
class ConfirmDialogOnBaseActivityTest {

    @Before
    fun setUp() {
        MMKVUtil.getInstance(ApplicationProvider.getApplicationContext())
        MMKVUtil.clearAll()
    }

    private fun showDialog(activity: HostActivity, chosen: MutableList<String>): GeneralConfirmDialog {
        val dialog = GeneralConfirmDialog.create {
            title = "Delete record"
            description = "Delete the saved account?"
            selectKey = "no_prompt_delete"
            onConfirm = { chosen += "confirm" }
            onCancel = { chosen += "cancel" }
        }
        dialog.show(activity.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return dialog
    }

    @Test
    fun confirmHandsTheChoiceBackAndStoresTheNoPromptBox() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val chosen = mutableListOf<String>()
        val dialog = showDialog(activity, chosen)
        val root = dialog.binding.root
        assertEquals("Delete record", dialog.binding.tvTitle.text.toString())
        assertEquals(View.VISIBLE, dialog.binding.layoutBtn.visibility)

        root.findViewById<View>(R.id.layout_select_tip).performClick()
        root.findViewById<View>(R.id.tv_confirm).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals(listOf("confirm"), chosen)
        assertTrue(MMKVUtil.decodeBoolean("no_prompt_delete"))
        assertFalse(dialog.isAdded)
    }

    @Test
    fun cancelHandsTheChoiceBackWithoutStoringTheBox() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val chosen = mutableListOf<String>()
        val dialog = showDialog(activity, chosen)

        dialog.binding.tvCancel.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals(listOf("cancel"), chosen)
        assertFalse(MMKVUtil.containsKey("no_prompt_delete"))
    }

    @Test
    fun showingTheDialogTwiceBeforeItOpensAddsItOnce() {
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val dialog = GeneralConfirmDialog.create { title = "Delete record" }
        dialog.show(activity.supportFragmentManager)
        dialog.show(activity.supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertTrue(dialog.isAdded)
        assertEquals(listOf(dialog), activity.supportFragmentManager.fragments)
    }

    @Test
    fun dialogsHandedCallbacksInCodeCloseWhenTheActivityIsRecreated() {
        val controller = Robolectric.buildActivity(HostActivity::class.java).setup()
        showDialog(controller.get(), mutableListOf())
        ModifyNameDialog("Rename", "Name", "Enter a name", null, 10) {}.show(controller.get().supportFragmentManager)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        controller.recreate()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals(emptyList<Fragment>(), controller.get().supportFragmentManager.fragments)
    }
}
