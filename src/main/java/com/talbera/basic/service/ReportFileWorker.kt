package com.talbera.basic.service

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.gson.JsonObject
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.listener.EventTrackingCallBack
import com.talbera.libutil.log.Clog
import kotlinx.coroutines.suspendCancellableCoroutine
import java.io.File
import kotlin.coroutines.resume

/**
 * Uploads the player's log folder after a play error. Input: "file_path" (the log folder or
 * file), "instance_id" and "error_code". A failed upload is retried by WorkManager.
 */
class ReportFileWorker(
    context: Context,
    params: WorkerParameters
) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        val filePath = inputData.getString(KEY_FILE_PATH)
        val instanceId = inputData.getLong(KEY_INSTANCE_ID, 0L)
        val errorCode = inputData.getInt(KEY_ERROR_CODE, 0)
        val file = filePath?.takeIf { it.isNotEmpty() }?.let { File(it) }?.takeIf { it.exists() }
        Clog.d(TAG, "doWork file:$filePath instanceId:$instanceId errorCode:$errorCode")
        val params = JsonObject().apply {
            addProperty("instanceId", instanceId)
            addProperty("errorCode", errorCode)
        }
        val error = suspendCancellableCoroutine<String?> { continuation ->
            EventTrackingHelper.reportBusinessError(
                EVENT_PLAY_ERROR,
                params,
                file,
                object : EventTrackingCallBack {
                    override fun onSuccess() {
                        if (continuation.isActive) continuation.resume(null)
                    }

                    override fun onFail(error: String?) {
                        if (continuation.isActive) continuation.resume(error ?: "report failed")
                    }
                }
            )
        }
        if (error == null) {
            return Result.success()
        }
        Clog.e(TAG, "report failed: $error (attempt $runAttemptCount)")
        return if (runAttemptCount < MAX_RETRIES) Result.retry() else Result.failure()
    }

    companion object {
        private const val TAG = "ReportFileWorker"
        const val KEY_FILE_PATH = "file_path"
        const val KEY_INSTANCE_ID = "instance_id"
        const val KEY_ERROR_CODE = "error_code"

        /** Event name of a play error report. */
        const val EVENT_PLAY_ERROR = "play_error_log"
        private const val MAX_RETRIES = 3
    }
}
