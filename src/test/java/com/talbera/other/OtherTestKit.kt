package com.talbera.other

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem
import com.therouter.router.initedRouteMap
import java.time.Duration
import com.talbera.basic.api.BasicApiManager
import com.talbera.basic.data.http.encrypt.EncryptUtil
import com.talbera.basic.utils.UserInfoOperationUtil
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandInServer

/** Sign-in and waiting shared by the other and message tests. */
object OtherTestKit {

    /** Adds an account to the stand-in and signs the app in with it; returns the user id. */
    fun signIn(server: StandInServer, account: String = "13800000011"): Long {
        server.state().addAccount(account, "Passw0rd1")
        val login = runBlocking {
            BasicApiManager.api.signIn("ACCOUNT_PASSWORD", account, EncryptUtil.instance().publicEncrypt("Passw0rd1"), "")
        }.data!!
        UserInfoOperationUtil.saveUserInfo(login)
        return login.userId
    }

    /** Registers routes the way the Application does (TheRouter holds navigations until its map is set). */
    fun routes(vararg routes: Pair<String, Class<*>>) {
        routes.forEach { (path, page) -> addRouteItem(RouteItem(path, page.name, "", "")) }
        initedRouteMap = true
    }

    /** Clicks [view] 700 ms after the last click, past the app's fast-click filter. */
    fun click(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(700))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The text of the last toast shown through ToastHelper ("" when none). */
    fun lastToast(): String = ShadowToast.getLatestToast()?.view
        ?.findViewById<TextView>(com.talbera.libutil.R.id.tv_toast)?.text?.toString() ?: ""

    /** Runs the main looper until [done] holds (network answers arrive on other threads); at most 10 s. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        assertTrue("condition not reached within 10 s", done())
    }
}
