package com.talbera.app.helper.splash

import android.app.Activity
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.talbera.basic.helper.SensitiveParamInitor

/**
 * The splash screen's own set-up once consent is given: setFullScreen() lays the splash out full
 * screen, initSensitiveParams() reads the device parameters the requests carry, release() lets go of
 * the activity.
 */
class SplashInitor(private var activity: Activity?) {

    fun initSensitiveParams() {
        activity?.let { SensitiveParamInitor.initSensitiveParams(it) }
    }

    fun setFullScreen() {
        val window = activity?.window ?: return
        WindowCompat.setDecorFitsSystemWindows(window, false)
        WindowInsetsControllerCompat(window, window.decorView).apply {
            hide(WindowInsetsCompat.Type.systemBars())
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        }
    }

    fun release() {
        activity = null
    }
}
