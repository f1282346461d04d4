/*
 * Handles the outcome of a log upload: on success it shows a toast on the main thread, then cleans
 * the log path and calls install again; failures are ignored.
 */
package com.talbera.other.activity

import android.os.Handler
import android.os.Looper
import com.talbera.basic.listener.EventTrackingCallBack
import com.talbera.libutil.toast.ToastHelper
import com.sdk.cphone.coresdk.SDKLogUtil

/**
 * desc  : 日志上报回调
 */
class LogReportCallback(private val logPath: String) : EventTrackingCallBack {

    private fun showCompletedToast() {
        ToastHelper.show("The log reporting has been completed")
    }

    override fun onSuccess() {
        // Posted to the main looper so the toast is shown from the main thread, whichever thread
        // calls onSuccess.
        Handler(Looper.getMainLooper()).post {
            showCompletedToast()
        }
        // Cleaning runs right after the post, without waiting for the toast.
        SDKLogUtil.clean(logPath)
        SDKLogUtil.install()
    }

    override fun onFail(error: String?) {
    }
}
