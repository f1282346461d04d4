package com.talbera.user.activity

import android.app.Activity
import android.view.View
import android.widget.EditText
import com.talbera.basic.R
import com.talbera.basic.dialog.ImageVerifyCodeDialog
import com.talbera.libutil.store.MMKVUtil
import com.talbera.user.UserScreens
import com.talbera.user.UserScreens.click
import com.talbera.user.UserScreens.type
import com.talbera.user.UserScreens.waitForToast
import com.talbera.user.UserScreens.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PasswordJobsTest {

    private val state get() = UserScreens.server.state()

    @Before
    fun setUp() {
        UserScreens.start()
    }

    @After
    fun tearDown() = UserScreens.stop()

    private fun Activity.field(id: Int): EditText = findViewById(id)

    @Test
    fun forgottenPasswordIsResetWithTheImageCaptchaAndTheCodeSent() {
        val user = state.addAccount("13800000020", "oldpass12")
        val activity = UserScreens.launch(ForgetPasswordActivity::class.java)
        type(activity.field(R.id.et_account), "13800000020")
        click(activity.findViewById(R.id.tv_get_verify_code))
        val dialog = UserScreens.dialog(activity, ImageVerifyCodeDialog::class.java)!!.requireView()
        type(dialog.findViewById(R.id.et_image_code), UserScreens.captcha("SMS"))
        click(dialog.findViewById(R.id.tv_send))
        waitForToast(activity.getString(R.string.str_captcha_has_sent))
        assertFalse(activity.findViewById<View>(R.id.tv_get_verify_code).isEnabled)

        type(activity.field(R.id.et_verify_code), state.lastCode("13800000020"))
        type(activity.field(R.id.et_new_password), "newpass34")
        type(activity.field(R.id.et_confirm_password), "newpass34")
        click(activity.findViewById(R.id.tv_confirm))
        waitUntil("reset") { activity.isFinishing }
        assertEquals("newpass34", state.user(user.userId).password)
    }

    @Test
    fun anAccountWithoutPasswordSetsOne() {
        val bean = UserScreens.signIn("13800000021")
        val activity = UserScreens.launch(SetPasswordActivity::class.java)
        val submit = activity.findViewById<View>(R.id.tv_set_psw)
        type(activity.field(R.id.act_psw), "first1234")
        assertFalse(submit.isEnabled)
        type(activity.field(R.id.act_psw_affirm), "first1234")
        assertTrue(submit.isEnabled)
        click(submit)
        waitUntil("set") { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("first1234", UserScreens.user(bean)!!.password)
    }

    @Test
    fun changingThePasswordChecksTheOldOneThenLogsOut() {
        state.addAccount("13800000022", "oldpass12")
        val bean = UserScreens.signIn("13800000022")
        val activity = UserScreens.launch(ChangePasswordActivity::class.java)
        type(activity.field(R.id.et_old_password), "guess1234")
        type(activity.field(R.id.et_password), "newpass56")
        type(activity.field(R.id.et_confirm_password), "newpass56")
        click(activity.findViewById(R.id.tv_change_password))
        waitForToast("the current password is wrong")

        type(activity.field(R.id.et_old_password), "oldpass12")
        click(activity.findViewById(R.id.tv_change_password))
        waitUntil("changed") { activity.isFinishing }
        assertEquals("newpass56", UserScreens.user(bean)!!.password)
        assertEquals(0L, MMKVUtil.decodeLong("userId", -1L))
        assertEquals(LoginActivity::class.java.name, UserScreens.nextStarted(activity)?.component?.className)
    }
}
