/*
 * Installs a process-wide handler for uncaught exceptions that turns each crash into a text report
 * of app build values, every static field of Build and the exception's stack traces. The report is
 * built on the crashing thread. A pool task then writes it to a timestamped file in the crash
 * directory under the app's external files directory and hands it to CrashService by intent. The
 * latch shared through reportDone lets the crashing thread wait for that task before chaining to
 * the earlier handler or killing the process. init must run first, and it also queues removal of
 * old crash files.
 */
package com.talbera.basic.helper.abnormal

import android.content.Intent
import android.os.Build
import android.os.Process
import android.text.TextUtils
import com.talbera.basic.AppBuildConfig
import com.talbera.basic.SingletonHolder
import com.talbera.basic.service.CrashService
import com.talbera.bizlibrary.utils.DateUtil
import com.talbera.bizlibrary.utils.SystemPrintUtil
import com.talbera.libutil.concurrent.CThreadPool
import com.talbera.libutil.log.Clog
import java.io.File
import java.io.FileWriter
import java.io.PrintWriter
import java.io.StringWriter
import java.lang.reflect.InvocationTargetException
import java.util.Arrays
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.jvm.JvmStatic

/**
 * A Kotlin object, so one instance holds the handler state for the whole process, and a crash on
 * any thread writes these fields.
 */
object CrashHandler : Thread.UncaughtExceptionHandler {

    const val TAG = "CrashHandler"

    /**
     * Device and build values keyed by name, filled by collectDeviceInfo and read by
     * reportCrashLog; later calls overwrite entries and nothing removes them.
     */
    private val infos: ConcurrentHashMap<String, String> by lazy {
        ConcurrentHashMap()
    }

    /**
     * The handler that was installed before init, or null when none was set; it receives the crash
     * after reporting.
     */
    private var defaultHandler: Thread.UncaughtExceptionHandler? = null
    /**
     * The last Throwable seen and when it arrived; uncaughtException uses them to drop the same
     * instance arriving again within 1000 ms.
     */
    private var exception: Throwable? = null
    private var exceptionTime: Long? = null
    /**
     * The latch of the latest report task; the pool task counts it down and uncaughtException
     * waits on it.
     */
    @Volatile
    private var reportDone: CountDownLatch? = null

    /**
     * Gives Java callers a static accessor for the object.
     */
    @JvmStatic
    fun getInstance(): CrashHandler {
        return this
    }

    /**
     * Does nothing and returns false for a null throwable; otherwise it refreshes infos first, so
     * the report built next holds current values.
     */
    private fun handleException(ex: Throwable?): Boolean {

        Clog.e("CrashService", "handleException:" + ex?.message)

        if (ex == null) {
            return false
        }
        collectDeviceInfo()

        reportCrashLog(ex)

        return true
    }

    /**
     * Calls the static stop and start methods of the runtime's java.lang.Daemons class by
     * reflection. Any failure, including an Error, is only printed, so the crashing thread carries
     * on.
     */
    private fun reStartDaemons() {
        try {
            val cl = Class.forName("java.lang.Daemons")
            val stop = cl.getMethod("stop")
            val start = cl.getMethod("start")
            // The receiver argument is ignored for static methods; stop runs before start.
            stop.invoke(cl)
            start.invoke(cl)
        } catch (e: ClassNotFoundException) {
            SystemPrintUtil.out(e.message)
        } catch (e: IllegalAccessException) {
            SystemPrintUtil.out(e.message)
        } catch (e: NoSuchMethodException) {
            SystemPrintUtil.out(e.message)
        } catch (e: InvocationTargetException) {
            SystemPrintUtil.out(e.message)
        } catch (e: Exception) {
            SystemPrintUtil.out(e.message)
        } catch (e: Error) {
            SystemPrintUtil.out(e.message)
        }
    }


    private fun reportCrashLog(ex: Throwable) {
        // Report layout: one key=value line per infos entry, in map iteration order, followed by
        // the stack trace text.
        val sb = StringBuffer()
        for ((key, value) in infos) {
            sb.append(key)
            sb.append("=")
            sb.append(value)
            sb.append("\n")
        }

        val writer = StringWriter()
        val printWriter = PrintWriter(writer)
        ex.printStackTrace(printWriter)
        // printStackTrace already writes Caused by sections; this loop then appends each cause's
        // full trace again on its own.
        var cause = ex.cause
        while (cause != null) {
            cause.printStackTrace(printWriter)
            cause = cause.cause
        }
        printWriter.close()
        val result = writer.toString()

        sb.append(result)

        // A fresh latch for each report, stored before the task is queued, so uncaughtException
        // waits on this report's latch.
        val done = CountDownLatch(1)
        reportDone = done
        CThreadPool.runInPool(Runnable {
            try {
                // This shadows the outer result, so the file and the intent carry the whole
                // report, device lines included, and not just the trace.
                val result = sb.toString() // 获取拼接后的日志内容
                // The timestamp becomes part of the file name, and cleanOldCrashLogs parses it
                // back with the same pattern.
                val timeStr = DateUtil.timeToFormat(System.currentTimeMillis(), "yyyy-MM-dd-HH-mm-ss")

                val externalDir = SingletonHolder.APPLICATION.getExternalFilesDir(null)  // Android/data/包名/files/

                if (externalDir != null) {
                    Clog.d("CrashService", "外部文件目录: ${externalDir.absolutePath}")

                    val crashDir = File(externalDir, "crash")
                    if (!crashDir.exists()) {
                        val created = crashDir.mkdirs()
                        Clog.d("CrashService", "创建crash目录: $created")
                    }

                    Clog.d("CrashService", "Crash目录路径: ${crashDir.absolutePath}")
                    Clog.d("CrashService", "目录是否存在: ${crashDir.exists()}")
                    Clog.d("CrashService", "目录可写: ${crashDir.canWrite()}")

                    val file = File(crashDir, "crash-$timeStr.log")

                    // A failed write is logged and does not stop the service start below.
                    try {
                        val fw = FileWriter(file)
                        fw.use {
                            fw.write(result)
                            fw.flush()
                            Clog.d("CrashService", "文件写入成功: ${file.absolutePath}")
                            Clog.d("CrashService", "文件大小: ${file.length()} 字节")
                        }
                    } catch (e: Exception) {
                        Clog.e("CrashService", "写入失败: ${e.message}")
                    }
                } else {
                    Clog.e("CrashService", "无法获取外部存储目录")
                }

                // The service is started even when no external directory was found, so the report
                // still leaves the process by intent.
                val crashIntent = Intent(SingletonHolder.APPLICATION, CrashService::class.java)
                crashIntent.putExtra("crash", result)
                Clog.e("CrashService", "startService(intent) crash")
                SingletonHolder.APPLICATION.startService(crashIntent)
            } catch (e: OutOfMemoryError) {
                SystemPrintUtil.out(e.message)
            } catch (e: Exception) {
                SystemPrintUtil.out(e.message)
            } finally {
                // Runs on every exit path, so a failed task releases the waiting thread at once
                // instead of after the timeout.
                done.countDown()
            }
        })
    }

    /**
     * 手动清理旧日志的方法
     * @param days 保留天数
     */
    fun cleanOldCrashLogs(days: Int) {
        // Runs off the calling thread; a missing external directory or crash directory ends the
        // task with nothing done.
        CThreadPool.runInPool(Runnable {
            try {
                val externalDir = SingletonHolder.APPLICATION.getExternalFilesDir(null)
                if (externalDir == null) return@Runnable

                val crashDir = File(externalDir, "crash")
                if (!crashDir.exists() || !crashDir.isDirectory) return@Runnable

                // For days = 3 the span is 3 × 86,400,000 = 259,200,000 ms before now.
                val cutoffTime = System.currentTimeMillis() - (days * 24 * 60 * 60 * 1000L)

                // Only regular files named crash-*.log are considered, and other files are left in
                // place.
                crashDir.listFiles()?.forEach { file ->
                    if (file.isFile &&
                        file.name.startsWith("crash-") &&
                        file.name.endsWith(".log")
                    ) {

                        // Indexes 6 and length - 4 strip the six-character crash- prefix and the
                        // four-character .log suffix, leaving the timestamp written by
                        // reportCrashLog.
                        try {
                            // 从文件名中提取日期
                            val dateStr =
                                file.name.substring(6, file.name.length - 4) // 去掉 crash- 和 .log
                            // A null parse result becomes an exception, so the catch below applies
                            // the same fallback as a parse error.
                            val fileDate =
                                DateUtil.parse(dateStr, "yyyy-MM-dd-HH-mm-ss")
                                    ?: throw IllegalArgumentException(dateStr)

                            if (fileDate.time < cutoffTime) {
                                val deleted = file.delete()
                                Clog.d(
                                    "CrashService",
                                    "删除文件: ${file.name}, 结果: $deleted"
                                )
                            }
                        } catch (e: Exception) {
                            // 解析失败，按修改时间判断
                            if (file.lastModified() < cutoffTime) {
                                // Fallback: a file whose name does not parse is judged by its
                                // last-modified time against the same cutoff.
                                val deleted = file.delete()
                                Clog.d(
                                    "CrashService",
                                    "删除文件(备选方案): ${file.name}, 结果: $deleted"
                                )
                            }
                        }
                    }
                }

            } catch (e: Exception) {
                Clog.e("CrashService", "清理旧日志失败: ${e.message}")
            }
        })
    }


    /**
     * Public, so it can run outside a crash as well; each call overwrites the same keys in infos.
     */
    fun collectDeviceInfo() {

        val cuId = if (AppBuildConfig.CU_ID.isEmpty()) {
            "UNKNOWN"
        } else {
            AppBuildConfig.CU_ID
        }

        infos["versionName"] = AppBuildConfig.VERSION_NAME
        infos["versionCode"] = AppBuildConfig.VERSION_CODE.toString()
        infos["versionSource"] = AppBuildConfig.CHANNEL_CODE
        infos["cuid"] = cuId
        infos["crash_date_test"] = System.currentTimeMillis().toString()

        // Each declared field of Build is read as a static through field[null]. A field whose read
        // fails, or whose value is null so that !! throws, is skipped by the catch.
        val fields = Build::class.java.declaredFields
        for (field in fields) {
            try {
                field.isAccessible = true
                // These ABI fields hold String arrays, so they are listed element by element
                // rather than shown as an array identity.
                if (field.name == "SUPPORTED_ABIS" || field.name == "SUPPORTED_32_BIT_ABIS" || field.name == "SUPPORTED_64_BIT_ABIS") {
                    infos[field.name] = Arrays.toString(field[null] as Array<String>)
                    continue
                }
                infos[field.name] = field[null]!!.toString()
            } catch (e: Exception) {
                SystemPrintUtil.out(e.message)
            }

        }
    }

    /**
     * Must be called before any crash, so the earlier handler is captured before this object
     * replaces it.
     */
    fun init() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

        Thread.setDefaultUncaughtExceptionHandler(this)
        // 异常记录本地的日志的时候，会每次都记录日志
        //判断是否存在，存在的话，并且时间相差超过3天以上，执行删除清理工作。
        cleanOldCrashLogs(3)
    }

    override fun uncaughtException(thread: Thread, ex: Throwable?) {
        Clog.e("CrashService", "uncaughtException:" + ex?.message)

        // An identity check plus a 1000 ms window: the same Throwable reported twice, for example
        // 400 ms apart, is ignored the second time.
        if (exception == ex && exceptionTime != null && (System.currentTimeMillis() - exceptionTime!! <= 1000)) {
            Clog.e("CrashService", "exception == ex")
            return
        }

        exception = ex
        exceptionTime = System.currentTimeMillis()

        // A finalize() timeout restarts the daemons and returns without reporting or chaining, so
        // the process is not ended here.
        if (ex != null && !TextUtils.isEmpty(ex.message) && ex.message!!.contains("finalize() timed out after")) {
            reStartDaemons()
            return
        }

        val writer = StringWriter()
        val printWriter = PrintWriter(writer)
        var cause = ex?.cause

        while (cause != null) {
            cause = cause.cause
        }
        printWriter.close() // 记得关闭
        // Builds the report and queues the pool task that sets reportDone.
        handleException(ex)

        // Chaining to the previous handler, once the pool task has finished or 3000 ms have passed,
        // lets it terminate the process; without one, the 3000 ms
        // sleep gives the pool task time to write the file and start the service before the kill.
        if (defaultHandler != null) {
            try {
                // The boolean from await is ignored, so chaining goes ahead the same way whether
                // the task finished or timed out.
                reportDone?.await(3000, TimeUnit.MILLISECONDS)
            } catch (e: InterruptedException) {
                SystemPrintUtil.out(e.message)
                // Restores the interrupt flag that InterruptedException cleared.
                Thread.currentThread().interrupt()
            }
            // The crashing thread and the original throwable are passed on unchanged.
            defaultHandler!!.uncaughtException(thread, ex)
        } else {
            try {
                Thread.sleep(3000)
            } catch (e: InterruptedException) {
                SystemPrintUtil.out(e.message)
                Thread.currentThread().interrupt()
            }

            Clog.e("CrashService", "退出程序")
            // 退出程序
            Process.killProcess(Process.myPid())
        }
    }
}
