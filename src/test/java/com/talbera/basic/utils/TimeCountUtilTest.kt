package com.talbera.basic.utils

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class TimeCountUtilTest {

    private fun after(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    @Test
    fun resendCountdownShowsTheWholeSecondsLeftThenGivesTheButtonBack() {
        val button = TextView(ApplicationProvider.getApplicationContext())
        val finished = mutableListOf<String>()
        val timer = object : TimeCountUtil(TimeCountUtil.SECOND, " s", button, button, 3000, 1000) {
            override fun onCountDownFinish() {
                finished += button.text.toString()
            }
        }
        timer.setText("Get code")
        timer.start()
        after(10)
        assertEquals("3 s", button.text.toString())
        assertEquals(false, button.isClickable)
        after(1000)
        assertEquals("2 s", button.text.toString())
        after(3000)
        assertEquals(listOf("Get code"), finished)
        assertTrue(timer.isFinish && button.isClickable && button.visibility == View.VISIBLE)

        // the formatted form counts down in the text of its one view
        val label = TextView(ApplicationProvider.getApplicationContext())
        object : TimeCountUtil(label, 2000, 1000, "Resend(%dS)") {}.start()
        after(10)
        assertEquals("Resend(2S)", label.text.toString())
    }
}
