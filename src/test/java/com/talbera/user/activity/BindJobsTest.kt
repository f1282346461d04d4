package com.talbera.user.activity

import android.view.View
import android.widget.EditText
import androidx.test.core.app.ApplicationProvider
import com.talbera.basic.R
import com.talbera.basic.data.DataManager
import com.talbera.basic.data.db.room.entity.UserEntity
import com.talbera.user.UserScreens
import com.talbera.user.UserScreens.click
import com.talbera.user.UserScreens.type
import com.talbera.user.UserScreens.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BindJobsTest {

    private val state get() = UserScreens.server.state()

    @Before
    fun setUp() {
        UserScreens.start()
    }

    @After
    fun tearDown() = UserScreens.stop()

    @Test
    fun bindsAPhoneNumberWithTheCodeSentToIt() {
        val bean = UserScreens.signIn("dora@mail.test")
        val activity = UserScreens.launch(AccountBindActivity::class.java) { putExtra("account_type", "mobile") }
        val send = activity.findViewById<View>(R.id.tv_send_captcha)
        type(activity.findViewById(R.id.et_account), "1380000003")
        assertFalse(send.isEnabled)
        type(activity.findViewById(R.id.et_account), "13800000030")
        click(send)
        waitUntil("code step") { activity.findViewById<View>(R.id.ll_verification).visibility == View.VISIBLE }
        type(activity.findViewById(R.id.vci_verify_edit), state.lastCode("13800000030"))
        waitUntil("bound") { activity.isFinishing }
        assertEquals("13800000030", UserScreens.user(bean)!!.phoneNumber)
    }

    @Test
    fun rebindsTheMailAfterTheOldOneIsVerified() {
        state.addAccount("old@mail.test", "pass1234")
        val bean = UserScreens.signIn("old@mail.test")
        DataManager.insertNewUserIntoDataBase(
            ApplicationProvider.getApplicationContext(),
            UserEntity(bean.userId, "old@mail.test", "", bean.token, bean.refreshToken, "MAIL_CODE", 1)
        )
        val activity = UserScreens.launch(AccountRebindActivity::class.java) {
            putExtra("account", "old@mail.test")
            putExtra("account_type", "mail")
        }
        val code = activity.findViewById<EditText>(R.id.vci_verify_edit)
        fun shown(id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE
        click(activity.findViewById(R.id.tv_send_captcha_old))
        waitUntil("old code step") { shown(R.id.ll_verification) }
        type(code, state.lastCode("old@mail.test"))
        waitUntil("new account step") { shown(R.id.rl_account_number_new) }
        type(activity.findViewById(R.id.et_account_number), "new@mail.test")
        click(activity.findViewById(R.id.tv_send_captcha_new))
        waitUntil("new code step") { shown(R.id.ll_verification) }
        type(code, state.lastCode("new@mail.test"))
        waitUntil("rebound") { activity.isFinishing }
        assertEquals("new@mail.test", UserScreens.user(bean)!!.mail)
        assertTrue(DataManager.queryUserInfoFromDatabase(activity).single().username == "new@mail.test")
    }
}
