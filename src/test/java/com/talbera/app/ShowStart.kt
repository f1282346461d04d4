package com.talbera.app

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.talbera.app.activity.SplashActivity
import com.talbera.basic.StandInBackend
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The README's start command (not part of the test run): starts the backend stand-in and the app
 * from its launcher Activity, follows it to the first screen that waits for the user and prints
 * the texts that screen shows.
 */
@RunWith(RobolectricTestRunner::class)
class ShowStart {

    @Test
    fun start() {
        val server = StandInBackend.start()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val dialogs = splash.supportFragmentManager.fragments.mapNotNull { it.view }
        val screen = dialogs.lastOrNull() ?: splash.window.decorView
        println("First screen: ${if (dialogs.isEmpty()) splash.javaClass.simpleName else "consent dialog over SplashActivity"}")
        texts(screen).forEach { println("  | $it") }
        server.stop()
    }

    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
