/*
 * Wraps android.util.Log behind a global switch and appends timestamped lines to files under a log
 * directory. init must run first to set that directory; until then, or while the switch is off,
 * file writes are dropped before queuing. Caller-supplied file names and subdirectories are
 * reduced and checked so the target stays inside the root. Writes run in submission order on one
 * daemon thread, and each file rotates to a single ".1" backup by size or by day.
 */
package com.talbera.libutil.log

import android.content.Context
import android.util.Log
import java.io.File
import java.io.FileOutputStream
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

object Clog {
    private const val TAG = "Clog"
    private const val LOG_DIR = "log"
    private const val DEFAULT_FILE_NAME = "Clog.log"
    /**
     * This is 5 MiB; a file at or above this size is moved to the backup before the next line is
     * appended.
     */
    private const val MAX_FILE_BYTES = 5 * 1024 * 1024L
    private const val BACKUP_SUFFIX = ".1"
    private const val WRITE_QUEUE_CAPACITY = 256

    /**
     * Both formats are used only on the writer thread, so they are never shared between threads.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.US)
    private val dayFormat = SimpleDateFormat("yyyyMMdd", Locale.US)
    /**
     * One worker keeps lines in order. When 256 tasks are waiting, the oldest waiting write is
     * discarded to admit the new one, so bursts lose old lines rather than blocking the caller.
     */
    private val writeExecutor = ThreadPoolExecutor(
        1,
        1,
        0L,
        TimeUnit.MILLISECONDS,
        LinkedBlockingQueue(WRITE_QUEUE_CAPACITY),
        ThreadFactory { runnable ->
            Thread(runnable, "Clog-Write").apply { isDaemon = true }
        },
        ThreadPoolExecutor.DiscardOldestPolicy()
    )
    @Volatile
    private var logSwitch = false
    @Volatile
    private var logRoot: File? = null
    @Volatile
    private var logRootPath: String? = null

    @JvmStatic
    fun d(tag: String, msg: String) {
        if (logSwitch) {
            Log.d(tag, "「$msg」")
        }
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        if (logSwitch) {
            Log.e(tag, "「$msg」")
        }
    }

    @JvmStatic
    fun i(tag: String, clz: Class<*>, msg: String) {
        if (logSwitch) {
            Log.i(tag, "${clz.simpleName}「$msg」")
        }
    }

    /**
     * 初始化日志目录
     */
    @JvmStatic
    fun init(context: Context?) {
        val appContext = context?.applicationContext ?: return
        // Internal files are used when external storage is unavailable.
        val root = File(appContext.getExternalFilesDir(null) ?: appContext.filesDir, LOG_DIR)
        if (!root.exists()) {
            root.mkdirs()
        }
        logRoot = root
        // isInsideRoot compares against this canonical path, so links in the root are resolved
        // once here.
        logRootPath = try {
            root.canonicalFile.absolutePath
        } catch (e: Exception) {
            root.absolutePath
        }
    }

    /**
     * 校验目标文件仍位于日志根目录内，防止路径穿越
     */
    private fun isInsideRoot(target: File): Boolean {
        val rootPath = logRootPath ?: return false
        return try {
            // The separator suffix rejects siblings that share a prefix: with root /a/log,
            // /a/logs/x fails while /a/log/x passes, and the root itself fails too.
            target.canonicalFile.absolutePath.startsWith(rootPath + File.separator)
        } catch (e: Exception) {
            false
        }
    }

    /**
     * 日志开关
     */
    @JvmStatic
    fun isLogSwitch(): Boolean = logSwitch

    /**
     * 将相对路径解析为日志根目录内的文件，防止路径穿越
     */
    private fun resolveLogFile(relativePath: String): File? {
        val root = logRoot ?: return null
        // For example, " /sub\x.log/ " becomes "sub/x.log", while input made only of slashes
        // becomes empty and returns null.
        val normalized = relativePath.trim().replace('\\', '/').trim('/')
        if (normalized.isEmpty()) {
            return null
        }
        if (normalized.contains("..")) {
            return null
        }
        val target = File(root, normalized)
        return if (isInsideRoot(target)) target else null
    }

    /**
     * 文件超过大小上限或跨天时，将当前文件轮转为备份文件
     */
    private fun rotateIfNeeded(file: File) {
        if (!file.isFile) {
            return
        }
        // Days are compared in the device time zone, so a file last written yesterday is rotated
        // on today's first write even if it is small.
        val sameDay = dayFormat.format(Date(file.lastModified())) == dayFormat.format(Date())
        if (file.length() < MAX_FILE_BYTES && sameDay) {
            return
        }
        val backup = File(file.parentFile, file.name + BACKUP_SUFFIX)
        if (backup.exists()) {
            backup.delete()
        }
        // If the rename fails, the file is deleted instead, giving up its contents rather than
        // growing past the limit.
        if (!file.renameTo(backup)) {
            file.delete()
        }
    }

    /**
     * 仅保留文件名，剔除路径成分
     */
    private fun sanitizeFileName(fileName: String?): String {
        // Only the last path segment is kept: "a/b\c.txt" gives "c.txt". Null, blank, "." or ".."
        // give an empty name, which enqueueWrite drops.
        val raw = fileName?.trim().orEmpty().replace('\\', '/')
        val name = raw.substringAfterLast('/')
        return if (name.isEmpty() || name == "." || name == "..") "" else name
    }

    /**
     * 日志开关
     */
    @JvmStatic
    fun setLogSwitch(enabled: Boolean) {
        logSwitch = enabled
    }

    @JvmStatic
    fun v(tag: String, msg: String) {
        if (logSwitch) {
            Log.v(tag, "「$msg」")
        }
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        if (logSwitch) {
            Log.w(tag, "「$msg」")
        }
    }

    /**
     * 将内容带时间戳追加写入 log 目录下的默认日志文件（异步执行）
     */
    @JvmStatic
    fun writeLog(content: String?) {
        if (content == null) {
            return
        }
        enqueueWrite(DEFAULT_FILE_NAME, content)
    }

    /**
     * 将内容带时间戳追加写入 log 目录下的指定文件（异步执行）
     *
     * @param fileName 文件名，仅取文件名部分，防止路径穿越
     */
    @JvmStatic
    fun writeLog(fileName: String?, content: String?) {
        if (content == null) {
            return
        }
        enqueueWrite(sanitizeFileName(fileName), content)
    }

    @JvmStatic
    fun e(tag: String, msg: String, e: Throwable) {
        if (logSwitch) {
            Log.e(tag, "「$msg」", e)
        }
    }

    /**
     * 将内容带时间戳追加写入 log 目录下的指定子路径文件（异步执行）
     *
     * @param dirPath 相对于 log 根目录的子目录路径（例如 "123/456" 表示 log/123/456）
     * @param fileName 文件名，仅取文件名部分，防止路径穿越
     */
    @JvmStatic
    fun writeLog(dirPath: String?, fileName: String?, content: String?) {
        if (content == null) {
            return
        }
        val name = sanitizeFileName(fileName)
        if (name.isEmpty()) {
            return
        }
        // "123/456" leads to log/123/456/name. Any "..", even inside a segment such as "a..b",
        // rejects the write.
        val dir = dirPath?.trim()?.replace('\\', '/')?.trim('/').orEmpty()
        if (dir.contains("..")) {
            return
        }
        val relativePath = if (dir.isEmpty()) name else "$dir/$name"
        enqueueWrite(relativePath, content)
    }

    /**
     * 异步写入：单线程队列执行，超出 [WRITE_QUEUE_CAPACITY] 丢弃最旧任务以避免堆积
     */
    private fun enqueueWrite(relativePath: String, content: String) {
        // The switch is checked only here, not on the worker, so writes queued before logging is
        // turned off still run.
        if (!logSwitch || relativePath.isEmpty() || logRoot == null) {
            return
        }
        val target = resolveLogFile(relativePath) ?: return
        writeExecutor.execute {
            try {
                val parent = target.parentFile
                if (parent != null && !parent.exists()) {
                    parent.mkdirs()
                }
                // Rotation runs right before each append on the worker, so the size and day check
                // sees every earlier queued line.
                rotateIfNeeded(target)
                val lineTime = dateFormat.format(Date())
                // Each entry is the timestamp, three tabs, the content and a blank line.
                val line = lineTime + "\t\t\t" + content + "\n\n"
                FileOutputStream(target, true).use { outputStream ->
                    outputStream.write(line.toByteArray(Charsets.UTF_8))
                }
            } catch (e: Exception) {
                Log.e(TAG, "write failed: ${e.message}")
            }
        }
    }
}
