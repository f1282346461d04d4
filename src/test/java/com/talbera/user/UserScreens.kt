package com.talbera.user

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.talbera.basic.R
import com.talbera.basic.StandInBackend
import com.talbera.basic.api.BasicApiManager
import com.talbera.basic.bean.LoginBean
import com.talbera.basic.data.db.room.database.ClientDatabase
import com.talbera.basic.global.GlobalData
import com.talbera.basic.utils.UserInfoOperationUtil
import com.talbera.bizlibrary.utils.ClickUtil
import com.talbera.libutil.toast.ToastHelper
import com.therouter.setContext
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.Captchas
import standin.StandInServer
import standin.State

/** The user screens' tests: the stand-in, a signed-in session, waiting, clicking and toasts. */
object UserScreens {

    lateinit var server: StandInServer
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    fun start(): StandInServer {
        ClientDatabase.clearInstance()
        server = StandInBackend.start()
        server.state().setCodeSendNeedsCaptcha(false)
        ToastHelper.init(app)
        GlobalData.userInfo = null
        // the fast-click filter's last click is static, while Robolectric restarts the clock per test
        ClickUtil::class.java.getDeclaredField("lastClickElapsed").apply { isAccessible = true }.setLong(null, 0L)
        // TheRouter opens context-less routes (launchLogin2) with the context its content provider
        // saved at start; the manifest does not declare that provider, and each test has a new app
        setContext(app)
        return server
    }

    fun stop() {
        ClientDatabase.clearInstance()
        server.stop()
    }

    /** Signs [account] in by code, as the login page does, and keeps the session like it. */
    fun signIn(account: String): LoginBean {
        val type = if ('@' in account) "mail" else "mobile"
        val bean = runBlocking {
            BasicApiManager.api.sendCaptcha(account, type, "1", "")
            BasicApiManager.api.signIn(
                if (type == "mail") "MAIL_CODE" else "SMS_CODE", account, server.state().lastCode(account), ""
            ).data!!
        }
        UserInfoOperationUtil.saveUserInfo(bean)
        return bean
    }

    fun user(bean: LoginBean): State.User? = server.state().user(bean.userId)

    fun <A : Activity> launch(type: Class<A>, extras: Intent.() -> Unit = {}): A =
        Robolectric.buildActivity(type, Intent(app, type).apply(extras)).setup().get()

    /** The page [from] opened last (through the app's routes), or null. */
    fun nextStarted(from: Activity): Intent? =
        shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity

    /** Idles the main looper until [done] holds (network answers come on other threads). */
    fun waitUntil(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        fail("timed out waiting for $what")
    }

    /** Clicks past the app's fast-click filter (600 ms between clicks). */
    fun click(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun type(view: TextView, text: String) {
        view.text = text
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun lastToast(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_toast)?.text?.toString()

    fun waitForToast(text: String) = waitUntil("toast '$text', last '${lastToast()}'") { lastToast() == text }

    fun dialog(activity: FragmentActivity, type: Class<out DialogFragment>): DialogFragment? =
        activity.supportFragmentManager.fragments.filterIsInstance(type).firstOrNull { it.isAdded }

    /** The image captcha the stand-in issued last for [type] (SIGN_IN, SMS, MAIL), once its dialog loaded it. */
    fun captcha(type: String): String {
        var code: String? = null
        waitUntil("captcha $type") { code = Captchas.issued(server.state(), type); code != null }
        return code!!
    }
}
