package com.talbera.basic.helper

import android.util.Log
import com.talbera.basic.SingletonHolder
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.Executors

/**
 * Operation log of the player and sign-in flows. Each line goes to logcat and is appended to
 * files/oplog/op-yyyy-MM-dd.log under the app's external files (internal files when there is no
 * external storage), so it can be read or sent after a problem. Files older than
 * [KEEP_DAYS] days are removed when a new day's file is started.
 */
object LogWrite {

    private const val DIR_NAME = "oplog"
    private const val KEEP_DAYS = 3
    private const val DAY_MILLIS = 24L * 60 * 60 * 1000

    /** One thread keeps lines in order and off the caller's thread. */
    private val writer = Executors.newSingleThreadExecutor { runnable ->
        Thread(runnable, "LogWrite").apply { isDaemon = true }
    }
    private val timeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US)
    private val dayFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
    private var currentDay: String? = null

    @JvmStatic
    fun i(tag: String, msg: String) {
        Log.i(tag, msg)
        val now = System.currentTimeMillis()
        val thread = Thread.currentThread().name
        writer.execute {
            append(now, "I/$tag [$thread] $msg")
        }
    }

    /** The folder the log files are written to, or null before the Application is set. */
    @JvmStatic
    fun logDir(): File? {
        return try {
            val app = SingletonHolder.APPLICATION
            File(app.getExternalFilesDir(null) ?: app.filesDir, DIR_NAME)
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
    }

    private fun append(time: Long, line: String) {
        try {
            val dir = logDir() ?: return
            if (!dir.exists() && !dir.mkdirs()) return
            val day = dayFormat.format(Date(time))
            if (day != currentDay) {
                currentDay = day
                removeOldFiles(dir, time)
            }
            val file = File(dir, "op-$day.log")
            FileOutputStream(file, true).use { out ->
                out.write((timeFormat.format(Date(time)) + " " + line + "\n").toByteArray(Charsets.UTF_8))
            }
        } catch (e: Exception) {
            Log.e("LogWrite", "write failed: ${e.message}")
        }
    }

    private fun removeOldFiles(dir: File, now: Long) {
        dir.listFiles()?.forEach { file ->
            if (file.isFile && now - file.lastModified() > KEEP_DAYS * DAY_MILLIS) {
                file.delete()
            }
        }
    }
}
