/*
 * Runs an in-app update: it shows an upgrade dialog for a given decision, downloads the APK into
 * app-specific storage when the user asks, reports progress and download statistics, and then
 * launches the system installer. showUpdate caches the decision and the dialog. The dialog's
 * upgrade button calls startDownloadApk, which launches a coroutine in the activity's
 * lifecycleScope. That coroutine streams the file through downloadToFile, posts progress, deletes
 * older update APKs and calls installApk. If installing needs unknown-sources permission, a
 * confirm dialog sends the user to settings, and a lifecycle observer retries on resume using
 * pendingInstallApkPath. The activity is held weakly, so entry points that need it return early
 * once it is gone.
 */
package com.talbera.basic.helper

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.Process
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.talbera.basic.AppBuildConfig
import com.talbera.basic.R
import com.talbera.basic.bean.AppUpdateDecision
import com.talbera.basic.bean.AppVersionFormatter
import com.talbera.basic.datasource.AppDownloadDataSourceIml
import com.talbera.basic.dialog.AppUpgradeDialog
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.utils.ApkUtils
import com.talbera.bizlibrary.dialog.GeneralConfirmDialog
import com.talbera.bizlibrary.manager.ActivityBackStackManager
import com.talbera.bizlibrary.utils.DateUtil
import com.talbera.bizlibrary.utils.FileUtils
import com.talbera.bizlibrary.utils.SystemPrintUtil
import com.talbera.libutil.lifecycle.LifeCycleChecker
import com.talbera.libutil.toast.ToastHelper
import com.google.gson.JsonObject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException
import kotlin.system.exitProcess

/**
 * One instance serves one activity; onUpdateDialogClosed is invoked only when the user taps the
 * dialog's close button.
 */
class AppUpdateCoordinator(
    activity: FragmentActivity,
    private val applicationId: String,
    private val onUpdateDialogClosed: (() -> Unit)? = null,
) {

    /**
     * Held weakly so a long download does not keep a destroyed activity alive; each use re-reads
     * it and bails out on null.
     */
    private val activityRef = WeakReference(activity)
    private val dataSource = AppDownloadDataSourceIml()
    /**
     * Set after show in showUpdate and cleared both by the dialog's onDismissed callback and by
     * dispose.
     */
    private var appUpgradeDialog: AppUpgradeDialog? = null
    /**
     * At most one download is tracked here; cancelActiveDownload clears it before a new one
     * starts.
     */
    private var downloadJob: Job? = null
    /**
     * Kept so onNetworkDisconnected can restart the download without the caller passing the
     * decision again.
     */
    private var cachedDecision: AppUpdateDecision? = null
    /**
     * Non-null means the resume observer is already attached, which stops a second registration.
     */
    private var installResumeObserver: DefaultLifecycleObserver? = null
    /**
     * Holds the APK path between leaving for the unknown-sources settings screen and returning to
     * the activity.
     */
    private var pendingInstallApkPath: String? = null

    /**
     * Acts only when disconnected is true and the dialog is mid-download. It switches the dialog
     * to its failure state, whose retry restarts the download with the cached decision;
     * startDownloadApk cancels any running job first.
     */
    fun onNetworkDisconnected(disconnected: Boolean) {
        if (!disconnected) return
        val dialog = appUpgradeDialog ?: return
        if (!dialog.isDownLoadState()) return
        val decision = cachedDecision ?: return
        dialog.showDownloadFail {
            startDownloadApk(decision, dialog)
        }
    }

    fun showUpdate(decision: AppUpdateDecision) {
        val activity = activityRef.get() ?: return
        cachedDecision = decision
        val versionStr = AppVersionFormatter.versionInt2String(decision.client.versionCode)
        val updateDesc = decision.client.versionDesc ?: ""
        val dialog = AppUpgradeDialog(
            upgradeContent = updateDesc,
            versionNameStr = versionStr,
            isMandatory = decision.isMandatory,
            onUpgradeClick = {
                reportUpdateButtonClicked()
                appUpgradeDialog?.let { startDownloadApk(decision, it) }
            },
            onCloseClick = {
                reportUpdateDialogClosed()
                cancelActiveDownload()
            },
            onForceExitClick = {
                exitApplicationForMandatoryUpdate()
            },
            onDismissed = {
                appUpgradeDialog = null
            },
        )
        reportUpdateDialogShown()
        // The upgrade click reads appUpgradeDialog when it fires instead of capturing dialog, so
        // it does nothing once onDismissed has cleared the field.
        dialog.show(activity.supportFragmentManager)
        appUpgradeDialog = dialog
    }

    /**
     * Cancels the download, dismisses the dialog and forgets the decision; pendingInstallApkPath
     * and the resume observer are cleaned up only by the observer's onDestroy.
     */
    fun dispose() {
        downloadJob?.cancel()
        downloadJob = null
        appUpgradeDialog?.dismiss()
        appUpgradeDialog = null
        cachedDecision = null
    }

    /**
     * Downloads the APK for the decision and installs it. A cancelled run returns silently, a
     * failed one reports and offers a retry, and a successful one reports, cleans up old APKs,
     * closes the dialog and installs.
     */
    private fun startDownloadApk(
        decision: AppUpdateDecision,
        dialog: AppUpgradeDialog,
    ) {
        val activity = activityRef.get() ?: return
        val downloadUrl = decision.client.updateUrl
        if (downloadUrl.isNullOrEmpty()) {
            ToastHelper.show(activity.resources.getString(R.string.str_exception_installation_package_url))
            return
        }
        // Cancels the previous run so two jobs never write the same file; its
        // CancellationException is swallowed below.
        cancelActiveDownload()
        val apkFile = resolveUpdateApkFile(activity, decision.client.versionCode)
        val filePath = apkFile.absolutePath
        // lifecycleScope cancels this job when the activity is destroyed, which ends the download
        // loop at its next ensureActive.
        downloadJob = activity.lifecycleScope.launch {
            val downloadStartTime = System.currentTimeMillis()
            var downloadSizeBytes = 0L
            dialog.showDownInfo()
            // The callback records the latest byte count for the report and forwards progress to
            // the dialog.
            val downloadResult = downloadToFile(downloadUrl, apkFile) { bytesRead, totalBytes ->
                downloadSizeBytes = bytesRead
                postDownloadProgress(dialog, bytesRead, totalBytes)
            }
            val downloadEndTime = System.currentTimeMillis()
            // The MD5 is computed for both outcomes. On failure it covers whatever partial file
            // exists, and it is empty if no file was written.
            val apkMd5 = withContext(Dispatchers.IO) { resolveApkMd5(filePath) }
            if (downloadResult.isFailure) {
                val error = downloadResult.exceptionOrNull()
                // Cancellation comes from close, dispose, a retry or the activity ending, so it is
                // neither reported as a failure nor shown as one.
                if (error is CancellationException) return@launch
                reportDownloadCompleted(
                    downloadStartTime = downloadStartTime,
                    downloadEndTime = downloadEndTime,
                    downloadSize = downloadSizeBytes,
                    success = false,
                    failureCause = error?.message,
                    downloadUrl = downloadUrl,
                    apkPath = filePath,
                    apkMd5 = apkMd5,
                )
                // The failure UI is shown only while the dialog is still attached and visible.
                if (dialog.isAdded && dialog.isVisible) {
                    dialog.showDownloadFail {
                        startDownloadApk(decision, dialog)
                    }
                }
                return@launch
            }
            withContext(Dispatchers.IO) {
                deleteOtherUpdateApks(apkFile)
            }
            reportDownloadCompleted(
                downloadStartTime = downloadStartTime,
                downloadEndTime = downloadEndTime,
                downloadSize = downloadSizeBytes,
                success = true,
                failureCause = null,
                downloadUrl = downloadUrl,
                apkPath = filePath,
                apkMd5 = apkMd5,
            )
            // The dialog may already be gone, so dismiss is guarded by isAdded.
            if (dialog.isAdded) {
                dialog.dismiss()
            }
            installApk(applicationId, filePath)
        }
    }

    /**
     * runCatching turns every error, including cancellation thrown by ensureActive, into a failed
     * Result instead of an exception.
     */
    private suspend fun downloadToFile(
        url: String,
        destFile: File,
        onProgress: suspend (downloadedBytes: Long, totalBytes: Long) -> Unit,
    ): Result<Unit> {
        return withContext(Dispatchers.IO) {
            runCatching {
                val parentFile = destFile.parentFile
                if (parentFile != null) {
                    parentFile.mkdirs()
                }
                // A stale or partial file from an earlier attempt is removed so the new stream
                // starts from an empty file.
                if (destFile.exists()) {
                    destFile.delete()
                }
                dataSource.downloadApk(url).use { responseBody ->
                    val contentLength = responseBody.contentLength()
                    // A missing length (-1) or a zero length becomes 0, which the loop treats as
                    // unknown.
                    val totalBytes = if (contentLength > 0) contentLength else 0L
                    responseBody.byteStream().use { input ->
                        destFile.outputStream().use { output ->
                            val buffer = ByteArray(STREAM_BUFFER_SIZE)
                            var downloadedBytes = 0L
                            while (true) {
                                // Checked once per buffer, so cancellation stops the transfer
                                // within one read of at most STREAM_BUFFER_SIZE bytes.
                                coroutineContext.ensureActive()
                                val bytesRead = input.read(buffer)
                                if (bytesRead == -1) break
                                output.write(buffer, 0, bytesRead)
                                downloadedBytes += bytesRead
                                // Without a known content length, progress is reported against the bytes read so far
                                val progressTotal =
                                    if (totalBytes > 0) totalBytes else downloadedBytes.coerceAtLeast(
                                        1
                                    )
                                // Called on the IO dispatcher once per buffer;
                                // postDownloadProgress switches to Main itself.
                                onProgress(downloadedBytes, progressTotal)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Converts bytes to a whole percentage. For example, 512,000 of 2,048,000 gives 25.0, shown as
     * 25. With an unknown length the total equals the bytes read, so every update shows 100.
     */
    private suspend fun postDownloadProgress(
        dialog: AppUpgradeDialog,
        downloadedBytes: Long,
        totalBytes: Long,
    ) {
        // Skips updates with no usable total, which also rules out division by zero.
        if (totalBytes <= 0) return
        val progress = (downloadedBytes.toDouble() / totalBytes * 100).toInt().coerceIn(0, 100)
        withContext(Dispatchers.Main) {
            dialog.setProgress(progress)
        }
    }

    private fun cancelActiveDownload() {
        downloadJob?.cancel()
        downloadJob = null
    }

    /**
     * Prefers external Downloads, then the external files root, then internal filesDir, so a
     * directory is always returned.
     */
    private fun resolveUpdateApkFile(activity: FragmentActivity, versionCode: Int): File {
        val baseDir =
            activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                ?: activity.getExternalFilesDir(null)
                ?: activity.filesDir
        if (!baseDir.exists()) {
            baseDir.mkdirs()
        }
        // For versionCode 10203 the file is client_update_10203.apk, so each version gets its own
        // file.
        return File(baseDir, updateApkFileName(versionCode))
    }

    /**
     * Cleans the download directory and its immediate subdirectories, one level deep, keeping only
     * the file just downloaded.
     */
    private fun deleteOtherUpdateApks(downloadedApk: File) {
        val parentDir = downloadedApk.parentFile ?: return
        val keepName = downloadedApk.name
        deleteMatchingUpdateApks(parentDir, keepName)
        parentDir.listFiles()?.forEach { child ->
            if (child.isDirectory) {
                deleteMatchingUpdateApks(child, keepName)
            }
        }
    }

    /**
     * Deletes only regular files that start with client_update, end with .apk and differ from
     * keepName. For example, client_update_10202.apk goes when keeping client_update_10203.apk,
     * while other files and directories stay.
     */
    private fun deleteMatchingUpdateApks(dir: File, keepName: String) {
        dir.listFiles()?.forEach { file ->
            if (!file.isFile) return@forEach
            if (!file.name.startsWith(UPDATE_APK_PREFIX) || !file.name.endsWith(UPDATE_APK_SUFFIX)) {
                return@forEach
            }
            if (file.name != keepName) {
                file.delete()
            }
        }
    }

    /**
     * Kills every listed process except its own, finishes all activities, then kills its own
     * process and exits. The finally block makes the exit happen even if an Exception or Error is
     * thrown before it.
     */
    private fun exitApplicationForMandatoryUpdate() {
        try {
            val am = activityRef.get()?.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            am?.runningAppProcesses?.forEach { runningProcess ->
                if (runningProcess.pid != Process.myPid()) {
                    Process.killProcess(runningProcess.pid)
                }
            }
            ActivityBackStackManager.instance.finishAll()
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (e: Error) {
            e.printStackTrace()
        } finally {
            Process.killProcess(Process.myPid())
            exitProcess(0)
        }
    }

    /**
     * The FileProvider authority is applicationId plus ".fileProvider". A launched installer
     * finishes the activity, and FAILED is only logged.
     */
    private fun installApk(applicationId: String, apkPath: String) {
        val activity = activityRef.get() ?: return
        // Skips the install when the activity is no longer alive, since the installer and the
        // follow-up dialog both need it.
        if (!LifeCycleChecker.isActivitySurvival(activity)) return
        val apkFile = File(apkPath)
        when (ApkUtils.installApk(activity, "$applicationId.fileProvider", apkFile)) {
            ApkUtils.InstallLaunchResult.LAUNCHED -> activity.finish()
            ApkUtils.InstallLaunchResult.NEED_UNKNOWN_SOURCES -> {
                showUnknownSourcesGuide(activity, apkPath)
            }

            ApkUtils.InstallLaunchResult.FAILED -> {
                SystemPrintUtil.out("install apk failed: $apkPath")
            }
        }
    }

    private fun showUnknownSourcesGuide(activity: FragmentActivity, apkPath: String) {
        GeneralConfirmDialog.create {
            showTitle = false
            description = activity.getString(R.string.str_allow_unknown_sources)
            confirmText = activity.getString(R.string.str_go_setting)
            // The observer is registered and the path stored before opening settings, so onResume
            // on return can find it. If settings cannot be opened, the path is cleared and a toast
            // is shown instead.
            onConfirm = {
                registerInstallResumeObserver(activity)
                pendingInstallApkPath = apkPath
                if (!ApkUtils.startUnknownSourcesSettings(activity)) {
                    pendingInstallApkPath = null
                    ToastHelper.show(activity.getString(R.string.str_allow_unknown_sources))
                }
            }
            onCancel = {
                pendingInstallApkPath = null
            }
        }.show(activity.supportFragmentManager)
    }

    // Retries the pending install when the user comes back from the unknown-sources settings screen
    private fun registerInstallResumeObserver(activity: FragmentActivity) {
        // Guards against adding a second observer when the guide dialog is confirmed more than
        // once.
        if (installResumeObserver != null) return
        installResumeObserver = object : DefaultLifecycleObserver {
            override fun onResume(owner: LifecycleOwner) {
                // The path is read and cleared together, so each return from settings triggers at
                // most one install attempt.
                val pendingPath = pendingInstallApkPath ?: return
                pendingInstallApkPath = null
                // The permission is checked again, because the user may return from settings
                // without granting it.
                if (ApkUtils.canInstallApk(activity)) {
                    installApk(applicationId, pendingPath)
                } else {
                    ToastHelper.show(activity.getString(R.string.str_allow_unknown_sources))
                }
            }

            // Clears the pending path and detaches the observer so a later activity can register
            // afresh.
            override fun onDestroy(owner: LifecycleOwner) {
                pendingInstallApkPath = null
                installResumeObserver?.let { owner.lifecycle.removeObserver(it) }
                installResumeObserver = null
            }
        }.also(activity.lifecycle::addObserver)
    }

    /**
     * Returns an empty string for a blank path, a missing file or a hashing error, never null.
     */
    private fun resolveApkMd5(apkPath: String?): String {
        if (apkPath.isNullOrBlank()) return ""
        val apkFile = File(apkPath)
        if (!apkFile.isFile) return ""
        return try {
            FileUtils.getFileMd5(apkFile).orEmpty()
        } catch (e: Exception) {
            SystemPrintUtil.out(e.message)
            ""
        }
    }

    /**
     * Reads the version code from the APK archive itself and returns null when the path, file or
     * archive cannot be read.
     */
    private fun resolveDownloadedApkVersionCode(context: Context, apkPath: String?): Int? {
        if (apkPath.isNullOrBlank()) return null
        val apkFile = File(apkPath)
        if (!apkFile.isFile) return null
        return try {
            val packageInfo = context.packageManager.getPackageArchiveInfo(apkPath, 0) ?: return null
            packageInfo.applicationInfo?.apply {
                sourceDir = apkPath
                publicSourceDir = apkPath
            }
            // On API 28 and above, longVersionCode is clamped to Int.MAX_VALUE before narrowing to
            // Int.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode.coerceAtMost(Int.MAX_VALUE.toLong()).toInt()
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode
            }
        } catch (e: Exception) {
            SystemPrintUtil.out(e.message)
            null
        }
    }

    private fun reportUpdateDialogShown() {
        EventTrackingHelper.reportInfo("updatedialog_show", null)
    }

    private fun reportUpdateDialogClosed() {
        // The caller's close callback runs before the close event is sent.
        onUpdateDialogClosed?.invoke()
        EventTrackingHelper.reportInfo("updatedialog_close_click", null)
    }

    private fun reportUpdateButtonClicked() {
        EventTrackingHelper.reportInfo("updatedialog_updatebtn_click", null)
    }

    /**
     * Sends one update_client_info event with timing, size, speed and result, plus a finish event
     * on success. For 2,048,000 bytes over 4000 ms it reports "4.0s", "500.0kb/s" and "2000kb".
     */
    private fun reportDownloadCompleted(
        downloadStartTime: Long,
        downloadEndTime: Long,
        downloadSize: Long,
        success: Boolean,
        failureCause: String?,
        downloadUrl: String?,
        apkPath: String?,
        apkMd5: String?,
    ) {
        val context = activityRef.get() ?: return
        AppBuildConfig.APPLICATION_ID
        val timeSeconds = (downloadEndTime - downloadStartTime) / 1000f
        // Speed falls back to 0 when the elapsed time is zero, which avoids dividing by zero.
        val downloadSpeedKbps = if (timeSeconds > 0) downloadSize / 1024f / timeSeconds else 0f
        val downloadResult = if (success) {
            context.resources.getString(R.string.str_success)
        } else {
            context.resources.getString(R.string.str_fail)
        }
        val properties = JsonObject().apply {
            addProperty("downloadUrl", downloadUrl ?: "")
            val downloadVersionCode = resolveDownloadedApkVersionCode(context, apkPath)
            val downloadVersion =
                downloadVersionCode?.let { AppVersionFormatter.versionInt2String(it) }.orEmpty()
            addProperty("downloadVersion", downloadVersion)
            addProperty("apkMd5", apkMd5)
            addProperty("downloadStartTime", DateUtil.longToDateTime(downloadStartTime))
            addProperty("timeConsuming", timeSeconds.toString() + "s")
            addProperty("netWorkSpeed", downloadSpeedKbps.toString() + "kb/s")
            // The size uses integer division by 1024, so fractions of a kilobyte are dropped.
            addProperty("downloadSize", (downloadSize / 1024).toString() + "kb")
            addProperty("downloadResult", downloadResult)
            addProperty("failureCause", failureCause)
        }
        EventTrackingHelper.reportInfo("update_client_info", properties)
        if (success) {
            EventTrackingHelper.reportInfo("updatedialog_updatefinish_show", null)
        }
    }

    companion object {
        /**
         * Bytes read per loop pass, which also bounds how often progress is posted.
         */
        private const val STREAM_BUFFER_SIZE = 8192

        private const val UPDATE_APK_PREFIX = "client_update"
        private const val UPDATE_APK_SUFFIX = ".apk"

        private fun updateApkFileName(versionCode: Int): String {
            return "${UPDATE_APK_PREFIX}_$versionCode$UPDATE_APK_SUFFIX"
        }
    }
}
