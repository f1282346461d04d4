/*
 * Implements press-back-twice-to-exit and the process teardown that follows. onKeyDown passes only
 * the first BACK event of a press into consumeDoubleBackExit, which keeps two timestamps on this
 * object: lastBackEventMs drops duplicates under 300 ms, and exitTime marks the first press. A
 * second press within 1.5 s finishes activities and calls exitApp, which ends the process.
 */
package com.talbera.basic.utils

import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.SystemClock
import android.view.KeyEvent
import com.talbera.basic.R
import com.talbera.basic.SingletonHolder
import com.talbera.bizlibrary.manager.ActivityBackStackManager
import com.talbera.libutil.log.Clog
import com.talbera.libutil.toast.ToastHelper

object AppOperationUtil {
    private const val EXIT_INTERVAL_MS: Long = 1500L
    private const val SAME_BACK_WINDOW_MS: Long = 300L
    var exitTime = 0L
    private var lastBackEventMs = 0L

    fun onKeyDown(context: Activity, keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> {
                // Held-down repeats return false and are left to the caller.
                if (event.repeatCount == 0) {
                    consumeDoubleBackExit(context)
                    return true
                }
            }
        }
        return false
    }

    /**
     * 双击返回退出；间隔过短的重复返回事件只处理一次。
     */
    fun consumeDoubleBackExit(context: Activity) {
        val now = SystemClock.elapsedRealtime()
        // Uses the monotonic clock, so two deliveries of one press, e.g. 100 ms apart, count once.
        if (now - lastBackEventMs < SAME_BACK_WINDOW_MS) {
            return
        }
        lastBackEventMs = now
        // Gap from the first press: 1000 ms exits, while 2000 ms shows the toast again and
        // restarts the window.
        if (System.currentTimeMillis() - exitTime > EXIT_INTERVAL_MS) {
            ToastHelper.show(
                context.resources.getString(R.string.str_press_again_exit_client) +
                    context.resources.getString(com.app.biz_variety.R.string.var_app_name)
            )
            exitTime = System.currentTimeMillis()
        } else {
            ActivityBackStackManager.getInstance().finish("WebActivity")
            Clog.d("bugTest", "System.exit(0);")
            try {
                context.setResult(Activity.RESULT_CANCELED)
                context.finishAffinity()
            } catch (e: Exception) {
                e.printStackTrace()
            } catch (e: Error) {
                e.printStackTrace()
            }
            exitApp()
        }
    }

    fun exitApp() {
        try {
            val am = SingletonHolder.APPLICATION.applicationContext
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            am.let {
                val list = it.runningAppProcesses
                // Kills every listed process except this one; the current process is killed after
                // the catch, so that runs even when this block throws.
                for (run in list) {
                    if (run.pid != android.os.Process.myPid()) android.os.Process.killProcess(run.pid)
                }
            }
            ActivityBackStackManager.getInstance().finishAll()
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        }
        android.os.Process.killProcess(android.os.Process.myPid())
        System.exit(0)
    }
}
