package com.talbera.user.activity

import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.talbera.basic.R
import com.talbera.basic.bean.UserInfoBean
import com.talbera.basic.data.DataManager
import com.talbera.basic.data.db.room.entity.UserEntity
import com.talbera.basic.global.GlobalData
import com.talbera.bizlibrary.dialog.GeneralConfirmDialog
import com.talbera.libutil.store.MMKVUtil
import com.talbera.user.UserScreens
import com.talbera.user.UserScreens.click
import com.talbera.user.UserScreens.type
import com.talbera.user.UserScreens.waitForToast
import com.talbera.user.UserScreens.waitUntil
import kotlinx.coroutines.runBlocking
import com.talbera.basic.api.BasicApiManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WriteOffTest {

    private val state get() = UserScreens.server.state()

    @Before
    fun setUp() {
        UserScreens.start()
    }

    @After
    fun tearDown() = UserScreens.stop()

    @Test
    fun deletesTheAccountWithTheCodeAfterConfirmingAndForgetsItLocally() {
        val bean = UserScreens.signIn("13800000050")
        DataManager.insertNewUserIntoDataBase(
            ApplicationProvider.getApplicationContext(),
            UserEntity(bean.userId, "13800000050", "", bean.token, bean.refreshToken, "SMS_CODE", 1)
        )
        GlobalData.userInfo = UserInfoBean(phoneNumber = "13800000050")
        val notice = UserScreens.launch(WriteOffActivity::class.java)
        assertTrue(notice.findViewById<TextView>(R.id.tv_notice_context).text.isNotEmpty())

        val activity = UserScreens.launch(WriteOffVerifyActivity::class.java)
        assertEquals("13800000050", activity.findViewById<TextView>(R.id.tv_account_number).text.toString())
        click(activity.findViewById(R.id.tv_get_verify_code))
        waitForToast(activity.getString(R.string.str_captcha_has_sent))
        type(activity.findViewById(R.id.et_verify_code), state.lastCode("13800000050"))
        click(activity.findViewById(R.id.tv_confirm))
        val confirm = UserScreens.dialog(activity, GeneralConfirmDialog::class.java)!!
        click(confirm.requireView().findViewById(com.talbera.bizlibrary.R.id.tv_confirm))
        waitForToast(activity.getString(R.string.str_succeed_cancel))

        assertNull(UserScreens.user(bean))
        assertTrue(DataManager.queryUserInfoFromDatabase(activity).isEmpty())
        assertEquals(0L, MMKVUtil.decodeLong("userId", -1L))
        assertEquals(LoginActivity::class.java.name, UserScreens.nextStarted(activity)?.component?.className)
        // its sessions are gone with it
        assertEquals(40101, runBlocking { BasicApiManager.api.refreshToken(bean.refreshToken) }.code)
    }
}
