package com.talbera.user.activity

import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.talbera.basic.R
import com.talbera.basic.data.DataManager
import com.talbera.basic.data.db.room.entity.UserEntity
import com.talbera.basic.bean.LoginBean
import com.talbera.basic.global.GlobalData
import com.talbera.libutil.store.MMKVUtil
import com.talbera.user.UserScreens
import com.talbera.user.UserScreens.click
import com.talbera.user.UserScreens.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountManageActivityTest {

    @Before
    fun setUp() {
        UserScreens.start()
    }

    @After
    fun tearDown() = UserScreens.stop()

    @Test
    fun switchesToASavedAccountByItsRefreshTokenAndDeletesOne() {
        val other = UserScreens.signIn("13800000011")
        val third = UserScreens.signIn("13800000012")
        val current = UserScreens.signIn("13800000010")
        UserScreens.user(other)!!.nickname = "Olga"
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        fun save(bean: LoginBean, name: String, time: Long) = DataManager.insertNewUserIntoDataBase(
            context, UserEntity(bean.userId, name, "", bean.token, bean.refreshToken, "SMS_CODE", time)
        )
        save(current, "13800000010", 3)
        save(other, "13800000011", 2)
        save(third, "13800000012", 1)

        val activity = UserScreens.launch(AccountManageActivity::class.java)
        val rows = activity.findViewById<ViewGroup>(R.id.ll_account)
        fun names() = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_login_account).text.toString() }
        assertEquals(listOf("13800000010", "13800000011", "13800000012"), names())

        click(rows.getChildAt(2).findViewById(R.id.right_view))
        assertEquals(listOf("13800000010", "13800000011"), names())
        assertEquals(2, DataManager.queryUserInfoFromDatabase(activity).size)

        // "add" opens the login page and keeps the current session meanwhile
        click(activity.findViewById(R.id.ll_add))
        val login = UserScreens.nextStarted(activity)!!
        assertEquals(LoginActivity::class.java.name to "accountManage", login.component!!.className to login.getStringExtra("from"))
        assertEquals(current.userId, MMKVUtil.decodeLong("userId", 0L))

        click(rows.getChildAt(1))
        waitUntil("switched") { activity.isFinishing }
        val token = MMKVUtil.decodeString("token", "")
        assertEquals(other.userId, MMKVUtil.decodeLong("userId", 0L))
        assertEquals(other.userId, UserScreens.server.state().userForToken(token).userId)
        // the old refresh token is used up; the saved row holds the new pair
        val saved = DataManager.queryUserInfoFromDatabase(activity).first { it.userId == other.userId }
        assertEquals(token, saved.token)
        assertEquals(MMKVUtil.decodeString("refreshToken", ""), saved.refreshToken)

        // the home screen it opens loads the user's info: the list then names the account
        Robolectric.buildActivity(com.talbera.app.activity.MainActivity::class.java, UserScreens.nextStarted(activity)).setup()
        waitUntil("the user's info") { GlobalData.userInfo != null }
        val again = UserScreens.launch(AccountManageActivity::class.java).findViewById<ViewGroup>(R.id.ll_account).getChildAt(0)
        assertEquals("13800000011" to "Olga", again.findViewById<TextView>(R.id.tv_login_account).text.toString() to
            again.findViewById<TextView>(R.id.tv_nick_name).text.toString())
    }
}
