/*
 * Clears stale files from the ANR log directory and walks the recorded log paths after a delay.
 * reportLogsOnStartupDelayed waits on the main looper, then on a pool thread reads the path set
 * stored in MMKV. It deletes every other file in the directory of the first listed file that
 * exists, then passes each listed path to reportLogFile with a 30 ms pause between them. instance
 * and init only return the object itself.
 */
package com.talbera.basic.helper.abnormal

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.talbera.bizlibrary.utils.SystemPrintUtil
import com.talbera.libutil.anr.ANRError
import com.talbera.libutil.concurrent.CThreadPool
import com.talbera.libutil.store.MMKVUtil
import java.io.File

object ANRLogHelper {

    private val TAG = "ANClogHelper"

    @JvmStatic
    fun instance(): ANRLogHelper {
        return this
    }

    fun init(appContext: Context): ANRLogHelper {
        return this
    }

    fun reportANRError(anrError: ANRError?) {
    }



    /**
     * Returns absolute paths of the files in the directory holding the first existing listed path,
     * minus exact string matches in logs. Example: logs {d/a.log, d/gone.log} with d holding a.log
     * and b.trace gives {d/b.trace}. Returns null when logs is null or empty, when no listed path
     * exists, or when the listing fails.
     */
    private fun checkUnusedFiles(logs: Set<String>?): Set<String>? {
        if (logs.isNullOrEmpty()) return null
        var logFile: File? = null
        for (log in logs) {
            val logfile = File(log)
            if (logfile.exists()) {
                logFile = logfile
                break
            }
        }
        if (logFile == null) {
            return null
        }
        val logDir = logFile.parentFile
        if (logDir == null || !logDir.exists()) {
            return null
        }
        val unusedFiles: MutableSet<String> = HashSet()
        val files = logDir.listFiles() ?: return null
        for (file in files) {
            val fileAbsolutePath = file.absolutePath
            var needAdd = true
            for (log in logs) {
                if (TextUtils.isEmpty(log)) continue
                if (fileAbsolutePath == log) {
                    needAdd = false
                    break
                }
            }

            if (needAdd) {
                unusedFiles.add(fileAbsolutePath)
            }
        }
        return unusedFiles
    }

    private fun deleteUnusedFiles(unusedFiles: Set<String>?) {
        if (unusedFiles == null || unusedFiles.isEmpty()) {
            return
        }
        for (path in unusedFiles) {
            if (TextUtils.isEmpty(path)) {
                continue
            }
            val file = File(path)
            if (file.exists()) {
                file.delete()
            }
        }
    }

    /**
     * 延时启动上报
     */
    fun reportLogsOnStartupDelayed(milliseconds: Long) {
        // The delay is timed on the main thread, but the file reads and deletes run in the pool,
        // off the main thread.
        Handler(Looper.getMainLooper()).postDelayed({
            CThreadPool.runInPool {
                val recentANRLogs =
                    MMKVUtil.decodeStringSet("anr_recent_unreported_log_files")
                val mAllUnusedFiles = checkUnusedFiles(recentANRLogs)
                // Cleanup runs before reporting, and the listed files survive it because
                // checkUnusedFiles leaves them out.
                deleteUnusedFiles(mAllUnusedFiles)

                reportLogFiles(recentANRLogs)
            }

        }, milliseconds)
    }

    private fun reportLogFiles(logFilePaths: Set<String>?) {
        if (logFilePaths.isNullOrEmpty()) {
            return
        }
        for (logFilePath in logFilePaths) {
            reportLogFile(
                logFilePath
            )
            // An interrupt during the 30 ms pause is printed and the loop goes on to the next
            // path.
            try {
                Thread.sleep(30)
            } catch (e: InterruptedException) {
                SystemPrintUtil.out(e.message)
            }
        }
    }

    fun reportLogFile(logFilePath: String) {
        val logFile = File(logFilePath)
        if (!logFile.exists()) {
            return
        }
    }
}
