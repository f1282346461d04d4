/*
 * Tracks how many activities are started across the whole app. A count rising from zero to one
 * marks a return to the foreground, and a count falling to zero records when the app went to the
 * background. On each return, showAdOnForeground runs a chain of early exits: a one-shot skip
 * flag, the splash screen, an absence under ten seconds, listed login and web screens, and a field
 * read by reflection on some user screens. Only when every check passes does it call
 * AppInitor.showHotStartAdvert. registerAppLifeRecycle installs the callbacks that drive all of
 * this state.
 */
package com.talbera.app.helper

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.talbera.app.activity.SplashActivity
import com.talbera.bizlibrary.utils.SystemPrintUtil
import com.talbera.libutil.log.Clog
import java.lang.reflect.Field

/**
 * Counts started activities to detect moves between foreground and background, and on a return to
 * foreground decides whether AppInitor.showHotStartAdvert runs.
 */
object AppInitConfigHelper {
    const val TAG = "AppInitConfig"
    /**
     * Number of activities between onActivityStarted and onActivityStopped; when switching screens
     * the new activity starts before the old one stops, so the count stays above zero and no
     * foreground event fires.
     */
    private var activityStartCount = 0
    /**
     * Wall-clock millis at the moment the count last fell to zero; read only on a later foreground
     * return.
     */
    private var lastBackgroundTime: Long = 0

    /**
     * Starts true, so the first foreground entry after process start shows no hot-start ad; a true
     * value is consumed and reset by the next foreground entry, which then shows nothing.
     */
    private var skipNextAd = true

    /**
     * Applies only to the five listed user and web screens: reads their private
     * isFromThirdClientAuthLogin flag by reflection and returns it; a missing field, a non-Boolean
     * value or any other failure is printed and ends in false, as does any other screen.
     */
    private fun shouldSkipAd(activity: Activity, localClassName: String): Boolean {
        Clog.e("ActivityLifecycleCallbacks", "activity hashCode = ${activity.hashCode()}")
        if (localClassName.contains("com.talbera.user.activity.RegisterActivity")
            || localClassName.contains("com.talbera.user.activity.OneLoginActivity")
            || localClassName.contains("com.talbera.user.activity.RestorePasswordActivity")
            || localClassName.contains("com.talbera.other.activity.WebActivity")
            || localClassName.contains("com.talbera.user.activity.LoginActivity")
        ) {
            try {
                val field: Field = activity.javaClass.getDeclaredField("isFromThirdClientAuthLogin")
                field.isAccessible = true // 设置允许访问私有字段
                return field.get(activity) as Boolean
            } catch (e: NoSuchFieldException) {
                SystemPrintUtil.out(e.message)
            } catch (e: IllegalAccessException) {
                SystemPrintUtil.out(e.message)
            } catch (e: Exception) {
                SystemPrintUtil.out(e.message)
            }
        }
        return false
    }


    internal fun showAdOnForeground(activity: Activity, application: Application) {
        if (skipNextAd) {
            skipNextAd = false
        } else {
            Clog.d(TAG, "show hot ads")
            val localClassName = activity.localClassName
            // The splash screen gets no hot-start ad; returning here still leaves skipNextAd
            // false.
            if (activity is SplashActivity) {
                return
            }

            // Whole seconds since going to the background, truncated: 9999 ms gives 9 and returns
            // early, 10000 ms gives 10 and continues.
            val timeDiff = (System.currentTimeMillis() - lastBackgroundTime) / 1000
            if (timeDiff < 10) {
                Clog.e("ActivityLifecycleCallbacks", "Insufficient time")
                return
            }

            // These checks match by substring, so any class name containing the fragment is
            // excluded, wherever the fragment appears.
            if (localClassName.contains("LoginAuthorizationActivity")) {
                Clog.e("ActivityLifecycleCallbacks", "No need to show auth login ads")
                return
            }
            if (localClassName.contains("com.tencent.connect.common.AssistActivity")) {
                Clog.e("ActivityLifecycleCallbacks", "No need to show qq login ads")
                return
            }
            if (localClassName.contains("com.talbera.web.activity.CustomerServiceUtilsActivity")) {
                Clog.e("ActivityLifecycleCallbacks", "No need to show wx login ads")
                return
            }

            if (shouldSkipAd(activity, localClassName)) {
                Clog.e("ActivityLifecycleCallbacks", "No need to show ads")
                return
            }

            AppInitor.showHotStartAdvert(application)
        }

    }

    fun registerAppLifeRecycle(application: Application) {
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                Clog.d(TAG, "onActivityCreated $activity")

                val localClassName = activity.localClassName
                // Coming back from Baidu's NCActivity must not trigger a hot-start ad
                if (localClassName.contains("com.baidu.techain.NCActivity")) {
                    Clog.e("ActivityLifecycleCallbacks", "No need to show wx login ads")
                    // Takes effect at the next zero-to-one start transition, where
                    // showAdOnForeground clears the flag instead of showing an ad.
                    skipNextAd = true
                }
            }

            override fun onActivityDestroyed(activity: Activity) {
                Clog.d(TAG, "onActivityDestroyed $activity")
            }

            override fun onActivityPaused(activity: Activity) {
                Clog.d(TAG, "onActivityPaused $activity")
            }

            override fun onActivityResumed(activity: Activity) {
                Clog.d(TAG, "onActivityResumed $activity")
            }

            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                Clog.d(TAG, "onActivitySaveInstanceState $activity")
            }

            override fun onActivityStarted(activity: Activity) {
                Clog.d(TAG, "onActivityStarted $activity")
                // Only the step from zero started activities to one counts as a foreground entry,
                // and the ad checks run against the activity that is coming up.
                activityStartCount++
                if (activityStartCount == 1) {
                    Clog.d(TAG, "app from background to foreground")
                    showAdOnForeground(activity, application)
                }
            }

            override fun onActivityStopped(activity: Activity) {
                Clog.d(TAG, "onActivityStopped $activity")
                // Reaching zero means no activity is visible, so the time is stored for the
                // ten-second check in showAdOnForeground.
                activityStartCount--
                if (activityStartCount == 0) {
                    lastBackgroundTime = System.currentTimeMillis()
                    Clog.d(TAG, "app from foreground to background:$activityStartCount")
                }
            }
        })
    }
}
