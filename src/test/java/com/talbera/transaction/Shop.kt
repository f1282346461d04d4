package com.talbera.transaction

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.talbera.bizlibrary.utils.ClickUtil
import androidx.test.core.app.ApplicationProvider
import com.talbera.basic.StandInBackend
import com.talbera.basic.bean.LoginBean
import com.talbera.basic.utils.UserInfoOperationUtil
import com.talbera.libutil.R
import com.talbera.libutil.toast.ToastHelper
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import standin.Trade
import java.time.Duration

/** The stand-in backend with a signed-in buyer, and waiting for the app's network answers. */
object Shop {
    private var buyers = 0

    /** The signed-in buyer. */
    var userId = 0L
        private set

    fun start(): StandInServer {
        val server = StandInBackend.start()
        ToastHelper.init(ApplicationProvider.getApplicationContext())
        val (id, token, refresh) = Trade.signIn(server, "buyer${++buyers}")
        userId = id.toLong()
        UserInfoOperationUtil.setRequestHeadParam(LoginBean(userId, token, refresh, "ACCOUNT_PASSWORD"))
        idle(1000)
        return server
    }

    /** Runs the main looper (and its clock) for [ms]. */
    fun idle(ms: Long = 50) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
            Thread.sleep(20)
            idle()
        }
    }

    /** Clicks [view] as a user would after a pause (the app drops clicks closer than 600 ms). */
    fun click(view: View) {
        ClickUtil::class.java.getDeclaredField("lastClickElapsed").apply { isAccessible = true }.set(ClickUtil, -10_000L)
        view.performClick()
        idle()
    }

    fun lastToast(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_toast)?.text?.toString()
}
