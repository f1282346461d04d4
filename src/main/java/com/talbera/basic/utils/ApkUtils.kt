/*
 * Tells whether this launch is the first, a normal one or the first after an update by comparing
 * the version code saved in MMKV with the build's, and opens the system package installer for a
 * downloaded APK. checkStartType reads what saveApkCondition writes, so callers must read before
 * saving. installApk calls canInstallApk first and returns NEED_UNKNOWN_SOURCES when installs are
 * blocked; startUnknownSourcesSettings then sends the user to grant that. isApkInstalled looks up
 * a package by name and is shared with other helpers.
 */
package com.talbera.basic.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.content.FileProvider
import com.talbera.basic.AppBuildConfig
import com.talbera.libutil.log.Clog
import com.talbera.libutil.store.MMKVUtil
import java.io.File

object ApkUtils {
    private const val TAG = "ApkUtils"
    private const val MIME_APK = "application/vnd.android.package-archive"

    private const val FILE_PROVIDER_SUFFIX = ".fileProvider"

    @JvmStatic
    fun checkStartType(): Int {
        val saveVersion = MMKVUtil.decodeInt("versionCode", 0)
        Clog.d(
            "ApkCondition",
            "MMKV saveVersion：$saveVersion"
        )
        Clog.d(
            "ApkCondition",
            "MMKV AppBuildConfig.VERSION_CODE：${AppBuildConfig.VERSION_CODE}"
        )
        var startType: Int
        // Returns 1 when nothing is stored (decode default 0), 0 when the stored code equals
        // VERSION_CODE, and 2 for any other value, so a downgrade also gives 2; e.g. stored 41
        // with build 42 gives 2.
        if (saveVersion == 0) {
            Clog.d("ApkCondition", "安装后启动")
            startType = 1
        } else if (saveVersion == AppBuildConfig.VERSION_CODE) {
            Clog.d("ApkCondition", "正常启动")
            startType = 0
        } else {
            Clog.d("ApkCondition", "更新后启动")
            startType = 2
        }
        return startType
    }

    /**
     * Until this runs, checkStartType keeps reporting 1 or 2 on every launch.
     */
    @JvmStatic
    fun saveApkCondition() {
        MMKVUtil.encode("versionCode", AppBuildConfig.VERSION_CODE)
    }

    @JvmStatic
    fun canInstallApk(context: Context): Boolean {
        // Before Android 8.0 there is no per-app install-unknown-apps permission to query, so
        // installs are reported as allowed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return true
        }
        return context.packageManager.canRequestPackageInstalls()
    }

    @JvmStatic
    fun isApkInstalled(context: Context, packageName: String?): Boolean {
        if (packageName.isNullOrEmpty()) {
            return false
        }
        return try {
            context.packageManager.getPackageInfo(packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    @JvmStatic
    fun checkApkExist(context: Context, packageName: String?): Boolean {
        return isApkInstalled(context, packageName)
    }

    @JvmStatic
    fun startUnknownSourcesSettings(activity: Activity): Boolean {
        // Tried from most specific to most general: this app's unknown-sources page, the generic
        // list, then the app details page; the first that starts wins, and false means none
        // opened.
        val packageUri = Uri.parse("package:" + activity.packageName)
        val intents = arrayOf(
            Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri),
            Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES),
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri)
        )
        for (intent in intents) {
            try {
                activity.startActivity(intent)
                return true
            } catch (e: Exception) {
                Clog.w(TAG, "open settings failed: ${intent.action}, ${e.message}")
            }
        }
        return false
    }

    @JvmStatic
    fun installApk(activity: Activity?, fileProviderAuthority: String?, apkFile: File): InstallLaunchResult {
        if (activity == null) {
            Clog.e(TAG, "install failed as activity is null")
            return InstallLaunchResult.FAILED
        }
        if (!apkFile.isFile) {
            Clog.e(TAG, "install failed as apk not found: ${apkFile.absolutePath}")
            return InstallLaunchResult.FAILED
        }
        if (!canInstallApk(activity)) {
            Clog.w(TAG, "install blocked as unknown sources not allowed")
            return InstallLaunchResult.NEED_UNKNOWN_SOURCES
        }
        return try {
            val intent = Intent()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
                val authority = if (fileProviderAuthority.isNullOrEmpty()) {
                    activity.packageName + FILE_PROVIDER_SUFFIX
                } else {
                    fileProviderAuthority
                }
                val uri = FileProvider.getUriForFile(activity, authority, apkFile)
                intent.setDataAndType(uri, MIME_APK)
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), MIME_APK)
            }
            // addFlags keeps the read-grant flag that the assignment above set.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.action = Intent.ACTION_VIEW
            activity.startActivity(intent)
            // Only means the installer screen started, not that installation succeeded.
            InstallLaunchResult.LAUNCHED
        } catch (e: Exception) {
            Clog.e(TAG, "install failed as launch error: ${e.message}")
            InstallLaunchResult.FAILED
        }
    }

    enum class InstallLaunchResult {
        LAUNCHED,
        NEED_UNKNOWN_SOURCES,
        FAILED
    }
}
