package com.talbera.scan

import android.os.Looper
import com.talbera.basic.bean.LoginBean
import com.talbera.basic.utils.UserInfoOperationUtil
import org.robolectric.Shadows.shadowOf
import standin.SharingApi
import standin.StandInServer

/** Signs the app in as a new stand-in account; returns its userId. */
fun signIn(server: StandInServer, account: String): Long {
    val user = server.state().addAccount(account, "pass1234")
    val tokens = SharingApi.signIn(server, user.userId)
    UserInfoOperationUtil.saveUserInfo(LoginBean(user.userId, tokens[0], tokens[1]))
    return user.userId
}

/** Idles the main looper until [done] holds (network answers arrive on other threads). */
fun waitUntil(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        Thread.sleep(20)
    }
    throw AssertionError("condition not met in 10 s")
}

/** The text of the last toast ToastHelper showed. */
fun lastToast(): String? = org.robolectric.shadows.ShadowToast.getLatestToast()?.view
    ?.findViewById<android.widget.TextView>(com.talbera.libutil.R.id.tv_toast)?.text?.toString()

/**
 * Clicks the view past the 600 ms fast-click filter, whose last click time outlives a test while
 * the looper clock starts again.
 */
fun android.app.Activity.click(id: Int) = findViewById<android.view.View>(id).tap()

fun android.view.View.tap() {
    shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(700))
    com.talbera.bizlibrary.utils.ClickUtil::class.java.getDeclaredField("lastClickElapsed")
        .apply { isAccessible = true }.setLong(null, 0L)
    performClick()
}

/** Room's cross-process invalidation binds a service; Robolectric needs its name to connect. */
fun allowRoomService() {
    val app = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()
    shadowOf(app).setComponentNameAndServiceForBindService(
        android.content.ComponentName(app, "androidx.room.MultiInstanceInvalidationService"), android.os.Binder())
}
