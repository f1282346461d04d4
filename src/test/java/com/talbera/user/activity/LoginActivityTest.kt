package com.talbera.user.activity

import android.graphics.Rect
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.talbera.basic.R
import com.talbera.basic.data.DataManager
import com.talbera.basic.data.db.room.entity.UserEntity
import com.talbera.basic.dialog.ImageVerifyCodeDialog
import com.talbera.basic.global.GlobalData
import com.talbera.basic.helper.StringHelper
import com.talbera.libutil.store.MMKVUtil
import com.talbera.user.UserScreens
import com.talbera.user.UserScreens.click
import com.talbera.user.UserScreens.lastToast
import com.talbera.user.UserScreens.type
import com.talbera.user.UserScreens.waitForToast
import com.talbera.user.UserScreens.waitUntil
import com.talbera.user.dialog.LoginAgreementDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {

    private val server get() = UserScreens.server

    @Before
    fun setUp() {
        UserScreens.start()
    }

    @After
    fun tearDown() = UserScreens.stop()

    private fun <V : View> LoginActivity.view(id: Int): V = findViewById(id)

    private fun savedAccounts(activity: LoginActivity) =
        DataManager.queryUserInfoFromDatabase(activity).map { it.username to it.loginType }

    @Test
    fun passwordLoginIsRefusedWithTheServersMessageThenNeedsTheImageCaptcha() {
        val user = server.state().addAccount("alice@mail.test", "secret123")
        user.nickname = "Alice"
        server.state().setCaptchaAfterFailures(1)
        DataManager.insertNewUserIntoDataBase(
            ApplicationProvider.getApplicationContext(),
            UserEntity(user.userId, "alice@mail.test", StringHelper.convertMD5("stale0000"), "t0", "r0", "ACCOUNT_PASSWORD", 1)
        )
        val activity = UserScreens.launch(LoginActivity::class.java)
        click(activity.view(R.id.fl_check_box))
        click(activity.view(R.id.tv_tab_password))
        type(activity.view(R.id.act_username), "alice@mail.test")
        type(activity.view(R.id.et_password), "wrong4321")
        click(activity.view(R.id.tv_login))
        waitForToast("wrong account or password")

        type(activity.view(R.id.et_password), "secret123")
        click(activity.view(R.id.tv_login))
        waitUntil("captcha dialog") { UserScreens.dialog(activity, ImageVerifyCodeDialog::class.java) != null }
        val dialog = UserScreens.dialog(activity, ImageVerifyCodeDialog::class.java)!!.requireView()
        type(dialog.findViewById<EditText>(R.id.et_image_code), UserScreens.captcha("SIGN_IN"))
        click(dialog.findViewById(R.id.tv_send))
        waitUntil("signed in") { activity.isFinishing }
        assertEquals(user.userId, MMKVUtil.decodeLong("userId", 0L))
        assertEquals("ACCOUNT_PASSWORD", MMKVUtil.decodeString("last_login_type_login", ""))
        // the saved account is updated in place, its password reversibly encoded
        val saved = DataManager.queryUserInfoFromDatabase(activity).single()
        assertEquals("alice@mail.test" to "secret123", saved.username to StringHelper.convertMD5(saved.password!!))
        assertEquals(MMKVUtil.decodeString("token", ""), saved.token)
        // the home screen it opens loads the user's info, and the saved account gets its nickname
        Robolectric.buildActivity(com.talbera.app.activity.MainActivity::class.java, UserScreens.nextStarted(activity)).setup()
        waitUntil("the user's info") { GlobalData.userInfo != null }
        assertEquals("Alice", DataManager.queryUserInfoFromDatabase(activity).single().nickname)
    }

    @Test
    fun codeLoginSendsACodeCountsDownSignsUpAndIsRestoredNextTime() {
        val phone = "13800000001"
        val activity = UserScreens.launch(LoginActivity::class.java)
        val send = activity.view<TextView>(R.id.tv_get_captcha_of_phone)
        type(activity.view(R.id.et_username_of_phone), phone)
        click(send)
        waitForToast(activity.getString(R.string.str_captcha_has_sent))
        assertFalse(send.isEnabled)
        assertTrue(send.text.endsWith(activity.getString(R.string.str_resent_after)))

        type(activity.view(R.id.et_captcha_of_phone), server.state().lastCode(phone))
        click(activity.view(R.id.fl_check_box))
        click(activity.view(R.id.tv_login))
        waitUntil("signed in") { activity.isFinishing }
        val userId = MMKVUtil.decodeLong("userId", 0L)
        assertEquals(phone, server.state().user(userId).phoneNumber)
        assertEquals(listOf(phone to "SMS_CODE"), savedAccounts(activity))

        val again = UserScreens.launch(LoginActivity::class.java)
        assertEquals(View.VISIBLE, again.view<View>(R.id.layout_login_mobile).visibility)
        assertEquals(phone, again.view<EditText>(R.id.et_username_of_phone).text.toString())
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    fun eachControlOfThePasswordSignInLiesOnThePhoneScreenWithItsWords() {
        val activity = UserScreens.launch(LoginActivity::class.java)
        click(activity.view(R.id.tv_tab_password))
        val root = activity.window.decorView
        val screen = Rect(0, 0, root.width, root.height)
        val ids = listOf(
            R.id.tv_tab_phone, R.id.tv_tab_email, R.id.tv_tab_password, R.id.act_username, R.id.et_password,
            R.id.tv_forgot_password, R.id.tv_login, R.id.fl_check_box, R.id.tv_agree_private
        )
        val shown = ids.map { id ->
            val view = activity.view<View>(id)
            val name = activity.resources.getResourceEntryName(id)
            val rect = Rect()
            assertTrue("$name is not on the screen", view.isShown && view.getGlobalVisibleRect(rect) && screen.contains(rect))
            if (view is TextView) assertTrue("$name shows no words", (if (view is EditText) view.hint else view.text).isNotBlank())
            name to rect
        }
        for ((i, a) in shown.withIndex()) for (b in shown.drop(i + 1)) {
            assertFalse("${a.first} lies over ${b.first}", Rect.intersects(a.second, b.second))
        }
    }

    @Test
    fun agreementGateAndSavedAccountDropdown() {
        server.state().addAccount("bob@mail.test", "bobpass12")
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        DataManager.insertNewUserIntoDataBase(context, UserEntity(7, "carol@mail.test", StringHelper.convertMD5("carol1234"), "t", "r", "ACCOUNT_PASSWORD", 1))
        DataManager.insertNewUserIntoDataBase(context, UserEntity(8, "bob@mail.test", StringHelper.convertMD5("bobpass12"), "t", "r", "ACCOUNT_PASSWORD", 2))
        DataManager.insertNewUserIntoDataBase(context, UserEntity(9, "13800000002", "654321", "t", "r", "SMS_CODE", 3))
        MMKVUtil.encode("last_login_type_login", "ACCOUNT_PASSWORD")
        val activity = UserScreens.launch(LoginActivity::class.java)
        val account = activity.view<AutoCompleteTextView>(R.id.act_username)
        val password = activity.view<EditText>(R.id.et_password)
        // the newest password account fills the form; the dropdown lists password accounts only
        assertEquals("bob@mail.test" to "bobpass12", account.text.toString() to password.text.toString())
        val adapter = account.adapter
        assertEquals(listOf("bob@mail.test", "carol@mail.test"), (0 until adapter.count).map { adapter.getItem(it) })

        // picking a record fills its password; deleting one removes it from the store
        account.setText(adapter.getItem(1).toString())
        account.onItemClickListener.onItemClick(null, null, 1, 1)
        assertEquals("carol1234", password.text.toString())
        click(adapter.getView(1, null, account.parent as android.view.ViewGroup).findViewById(R.id.delete_img))
        assertEquals(listOf("bob@mail.test"), savedAccounts(activity).filter { it.second == "ACCOUNT_PASSWORD" }.map { it.first })
        assertEquals("bob@mail.test" to "bobpass12", account.text.toString() to password.text.toString())

        // without the agreement ticked, login asks for it first; agreeing ticks it and signs in
        click(activity.view(R.id.tv_login))
        val gate = UserScreens.dialog(activity, LoginAgreementDialog::class.java)!!
        assertEquals(null, lastToast())
        click(gate.requireView().findViewById(R.id.tv_agree_login))
        waitUntil("signed in") { activity.isFinishing }
        assertTrue(activity.findViewById<android.widget.CheckBox>(R.id.cb_agreement).isChecked)
    }
}
