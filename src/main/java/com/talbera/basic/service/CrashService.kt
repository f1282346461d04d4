package com.talbera.basic.service

import android.app.Service
import android.content.Intent
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import com.google.gson.JsonObject
import com.talbera.basic.bean.LoginBean
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.listener.EventTrackingCallBack
import com.talbera.basic.utils.UserInfoOperationUtil
import com.talbera.libutil.log.Clog

/**
 * Sends crash reports. CrashHandler starts it with the report text in the "crash" extra from a
 * process that is about to die, so it runs in a process of its own; that process learns the
 * signed-in user through ACTION_SAVE_USER_INFO, like UploadingService. The service stops once
 * every report it was given has been answered.
 */
class CrashService : Service() {

    private val mainHandler = Handler(Looper.getMainLooper())
    private var pendingReports = 0
    private var lastStartId = 0

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        lastStartId = startId
        if (intent == null) {
            stopIfIdle()
            return START_NOT_STICKY
        }
        if (intent.action == ACTION_SAVE_USER_INFO) {
            val loginBean = intent.getSerializableExtra(EXTRA_LOGIN_BEAN) as? LoginBean
            if (loginBean != null) {
                UserInfoOperationUtil.saveUserInfo(loginBean)
            }
        }
        val crash = intent.getStringExtra(EXTRA_CRASH)
        if (!crash.isNullOrEmpty()) {
            reportCrash(crash)
        }
        stopIfIdle()
        return START_NOT_STICKY
    }

    private fun reportCrash(crash: String) {
        Clog.e(TAG, "report crash, ${crash.length} chars")
        pendingReports++
        val params = JsonObject().apply {
            addProperty("crashTime", System.currentTimeMillis())
            addProperty("crashInfo", crash)
        }
        EventTrackingHelper.reportBusinessError(
            EVENT_APP_CRASH,
            params,
            null,
            object : EventTrackingCallBack {
                override fun onSuccess() {
                    mainHandler.post { onReportDone() }
                }

                override fun onFail(error: String?) {
                    Clog.e(TAG, "crash report failed: $error")
                    mainHandler.post { onReportDone() }
                }
            }
        )
    }

    private fun onReportDone() {
        if (pendingReports > 0) pendingReports--
        stopIfIdle()
    }

    private fun stopIfIdle() {
        if (pendingReports == 0) {
            stopSelf(lastStartId)
        }
    }

    companion object {
        private const val TAG = "CrashService"
        const val ACTION_SAVE_USER_INFO = "com.talbera.app.ACTION_SAVE_USER_INFO"
        const val EXTRA_CRASH = "crash"
        const val EXTRA_LOGIN_BEAN = "login_bean"

        /** Event name of a crash report. */
        const val EVENT_APP_CRASH = "app_crash"
    }
}
