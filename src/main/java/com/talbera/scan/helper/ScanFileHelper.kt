/*
 * Scans the device for installed non-system apps and for files on external storage, and records
 * each one as an UploadFileEntity through DataManager. scanLocalFile is the entry point. On a pool
 * thread, after the storage permission check, it clears the local file table and starts two
 * concurrent coroutines: one walks installed packages and the other walks the storage tree
 * recursively. APK files are parsed for their package name and icon, with icons cached as PNGs
 * under the appicons directory. Other files are recorded only if they were modified within the
 * last day. A single MMKV key holds the path of the APK currently being parsed, and any path still
 * stored there is skipped on later scans.
 */
package com.talbera.scan.helper

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable
import android.os.Environment
import android.text.TextUtils
import com.talbera.basic.SingletonHolder
import com.talbera.basic.data.DataManager
import com.talbera.basic.data.db.room.constant.UploadManageConstant
import com.talbera.basic.data.db.room.entity.UploadFileEntity
import com.talbera.basic.listener.ScanCallBack
import com.talbera.bizlibrary.utils.FileUtils
import com.talbera.bizlibrary.utils.SystemPrintUtil
import com.talbera.bizlibrary.utils.permission.PermissionMgr
import com.talbera.libutil.concurrent.CThreadPool
import com.talbera.libutil.log.Clog
import com.talbera.libutil.store.MMKVUtil
import java.io.File
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ScanFileHelper {
    /**
     * 1000 × 60 × 60 × 24 = 86,400,000 ms, the window scanDirectory uses to decide whether a
     * non-APK file is recent.
     */
    private val oneDayMillis: Long = 1000L * 60 * 60 * 24

    /**
     * Prefers the app's external files directory and falls back to internal filesDir when
     * getExternalFilesDir returns null. The trailing "/" lets callers append a file name directly.
     */
    private fun getIconDir(): String {
        val externalFileDir = SingletonHolder.APPLICATION.getExternalFilesDir(null)
        val sdcardBasePath: String
        sdcardBasePath = externalFileDir?.absolutePath ?: SingletonHolder.APPLICATION.filesDir.absolutePath
        return "$sdcardBasePath/appicons/"
    }

    private fun parseApkInfo(context: Context, apkFilepath: String): PackageInfo? {
        val pm = context.packageManager
        var info: PackageInfo? = null
        try {
            // The path is stored before parsing and cleared only after getPackageArchiveInfo
            // returns normally. If parsing throws, or never returns, the path stays stored and
            // isFilteredApk skips it on every later scan.
            MMKVUtil.encode("save_read_uninstall_apk_error_files", apkFilepath)
            Clog.d("ReaderUnInstallApk", "本次扫描的apkPath --- $apkFilepath")
            info = pm.getPackageArchiveInfo(
                apkFilepath,
                PackageManager.GET_ACTIVITIES or PackageManager.GET_SERVICES
            )
            Clog.d("ReaderUnInstallApk", "清空$apkFilepath")
            MMKVUtil.encode("save_read_uninstall_apk_error_files", "")
        } catch (e: Exception) {
            SystemPrintUtil.out(e.message)
        }

        // Null when the archive could not be parsed or an exception was caught.
        return info
    }

    /**
     * Returns true only when the path exactly equals one of the ';'-separated entries in the
     * marker key. An empty path is never filtered.
     */
    private fun isFilteredApk(apkFilePath: String): Boolean {
        if (TextUtils.isEmpty(apkFilePath)) {
            return false
        }
        val save_read_uninstall_apk_error_files = MMKVUtil.decodeString("save_read_uninstall_apk_error_files", "")
            ?: ""
        if (!TextUtils.isEmpty(save_read_uninstall_apk_error_files)) {
            // dropLastWhile removes trailing empty pieces, so "x.apk;" yields ["x.apk"].
            val readerErrorFileList = save_read_uninstall_apk_error_files.split(";".toRegex()).dropLastWhile { it.isEmpty() }
            for (errorPath in readerErrorFileList) {
                if (errorPath == apkFilePath) {
                    Clog.d("ReaderUnInstallApk", "本次扫描过滤的apkPath --- $apkFilePath")
                    return true
                }
            }
        }
        return false
    }

    /**
     * Serializes calls on this instance, since parseApkInfo reads and writes the one shared marker
     * key.
     */
    @Synchronized
    private fun saveUninstalledApk(
        context: Context,
        file: File
    ) {
        // A filtered archive gets no database row at all.
        if (isFilteredApk(file.path))
            return
        val info: PackageInfo? = parseApkInfo(context, file.path)
        val fileName = file.name
        val filePath = file.path
        val fileSize = file.length()
        var packName = ""
        val fileType: Int = UploadManageConstant.UNINSTALL
        val applicationInfo = info?.applicationInfo
        var bitmap: Drawable? = null
        var baseFileIconPath = ""
        // When parsing fails, the entity is still inserted, but with an empty package name and an
        // empty icon path.
        if (applicationInfo != null) {
            packName = applicationInfo.packageName
            // For an uninstalled archive, PackageManager loads the icon from sourceDir and
            // publicSourceDir, so both must point at the APK file.
            applicationInfo.sourceDir = filePath
            applicationInfo.publicSourceDir = filePath
            Clog.e("UserPkgReaderPresenter", "包名：$packName")
            val pm: PackageManager? = context.packageManager
            if (pm != null) {
                try {
                    bitmap = pm.getApplicationIcon(applicationInfo)
                } catch (e: Exception) {
                    SystemPrintUtil.out(e.message)
                }

            }
            if (bitmap != null) {
                // Icon names strip dots, spaces and slashes from the package name, so "a.b.c"
                // becomes "abc.png". An installed package and an archive of the same package
                // therefore share one icon file.
                val destFileName = packName.replace(".", "").replace(" ", "").replace(
                    "/",
                    ""
                ) + ".png"
                val destPath = getIconDir()

                val destDir = File(destPath)
                if (!destDir.exists()) {
                    destDir.mkdirs()
                }
                val destFile = File(destPath + destFileName)
                // An existing icon is reused and never overwritten, but its path is still
                // recorded.
                if (!destFile.exists()) {
                    FileUtils.saveDrawableAsPng(destFile.absolutePath, bitmap)
                }
                baseFileIconPath = destFile.absolutePath
            }
        }

        val fileEntity = UploadFileEntity(
            fileName,
            filePath,
            fileSize,
            packName,
            UploadManageConstant.TYPE_APK,
            baseFileIconPath,
            fileType,
            false
        )
        Clog.d(
            "fileManage", "将未安装包信息插入到数据库:" + fileName + "  packName: " +
                    packName
        )

        DataManager.insertLocalFile(context, fileEntity)
    }

    private fun saveInstalledPackage(
        context: Context,
        pm: PackageManager,
        pkgInfo: PackageInfo
    ) {
        try {
            // Packages without applicationInfo are skipped silently.
            val appInfo = pkgInfo.applicationInfo ?: return
            var appName = pm.getApplicationLabel(appInfo).toString()
            val appIcon = pm.getApplicationIcon(appInfo)
            val packageName = appInfo.packageName
            // A null sourceDir throws here. The catch below then drops this package and lets the
            // loop continue.
            val pkgPath = appInfo.sourceDir!!
            val fileSize = FileUtils.getFileLength(pkgPath)
            val destFileName = packageName.replace(".", "").replace(" ", "").replace(
                "/",
                ""
            ) + ".png"

            val destFile = File(getIconDir() + destFileName)
            if (!destFile.parentFile.exists()) {
                destFile.parentFile.mkdirs()
            }
            if (!destFile.exists()) {
                FileUtils.saveDrawableAsPng(
                    destFile.absolutePath,
                    appIcon
                )
            }

            val destFilePath = destFile.absolutePath
            // The stored file name is the app label plus ".apk", not the name of the file at
            // pkgPath.
            appName = "$appName.apk"

            val fileEntity = UploadFileEntity(
                appName,
                pkgPath,
                fileSize,
                packageName,
                UploadManageConstant.TYPE_APK,
                destFilePath,
                UploadManageConstant.INSTALL,
                false
            )
            Clog.d(
                "scanFile",
                "将已安装包信息插入到数据库:" + fileEntity.fileName + "  packName: " +
                        packageName
            )
            DataManager.insertLocalFile(context, fileEntity)
        } catch (e: Exception) {
            SystemPrintUtil.out(e.message)
        }

    }

    fun scanInstalledPackages(context: Context, param: ScanCallBack) {

        val pm = context.packageManager
        //获取已安装应用的包名列表
        val packages = pm.getInstalledPackages(0)
        Clog.d("scanFile", "获取已安装应用的包名列表:" + packages.size)
        for (pkgInfo in packages) {
            val appInfo: ApplicationInfo = pkgInfo.applicationInfo ?: continue
            // 过滤掉系统包
            if (appInfo.flags and ApplicationInfo.FLAG_SYSTEM > 0) {
                continue
            }
            saveInstalledPackage(context, pm, pkgInfo)
        }
    }

    /**
     * Depth-first walk over the tree. listFiles returns null for an unreadable directory, and that
     * branch is skipped.
     */
    private fun scanDirectory(
        context: Context,
        directory: File,
        param: ScanCallBack
    ) {
        if (directory.exists() && directory.isDirectory) {
            val dirs = directory.listFiles()
            if (dirs != null) {
                for (file in dirs) {
                    if (file.isFile) {
                        val endName = file.name
                        // The suffix check is case-sensitive, so "APP.APK" is handled as an
                        // ordinary file.
                        if (endName.endsWith(".apk")) {
                            saveUninstalledApk(context, file)
                        } else {
                            // A file modified 20 hours ago gives 72,000,000 ≤ 86,400,000 and is
                            // recorded. Older non-APK files are ignored.
                            if ((System.currentTimeMillis() - file.lastModified()) <= oneDayMillis) {
                                Clog.d("fileManage", "将最近1天的文件插入到数据库:" + file.name)
                                DataManager.insertLocalFile(
                                    context, UploadFileEntity(
                                        file.name, file.path, file.length(),
                                        UploadManageConstant.TYPE_FILE_RECENT, false
                                    )
                                )
                            }
                        }
                    } else if (file.isDirectory) {
                        // Recursion has no depth limit.
                        scanDirectory(context, file, param)
                    }
                }
            }
        }
    }

    /**
     * Returns immediately, and all work runs on the pool thread. The callbacks fire later, from
     * coroutine threads.
     */
    fun scanLocalFile(context: Context, param: ScanCallBack) {
        Clog.d("scanFile", "ScanFileHelper scanLocalFile")
        CThreadPool.runInPool {
            try {
                if (PermissionMgr.hasStorageForScan(context)) {
                    val rootDir = File(Environment.getExternalStorageDirectory().absolutePath)
                    // If storage is missing or permission is lacking, the method returns without
                    // clearing the table and without calling either callback.
                    if (!rootDir.isDirectory) {
                        return@runInPool
                    }
                    Clog.d("fileManage", "scanFileList")
                    // Clearing happens before both scans start, so the new results replace the
                    // previous ones rather than merging with them.
                    DataManager.clearLocalFileTable(context)

                    // The two child coroutines run concurrently. installedCompletion and
                    // fileCompletion are each called when their own scan ends, in no fixed order.
                    // Exceptions thrown inside them are not caught by the try below, because
                    // launch returns before they run.
                    GlobalScope.launch {
                        launch {
                            scanInstalledPackages(context, param)
                            Clog.d("scanFile", "ScanFileHelper installedCompletion")
                            param.installedCompletion()
                        }
                        launch {
                            scanDirectory(context, rootDir, param)
                            Clog.d("scanFile", "ScanFileHelper fileCompletion")
                            param.fileCompletion()
                        }
                    }
                }
            } catch (e: Exception) {
                SystemPrintUtil.out(e.message)
                Clog.d("fileManage", "error:" + e.message)
            }
            // This line logs as soon as the coroutines are launched, before either scan has
            // finished.
            Clog.d("fileManage", "UserPkgReaderService stopService")
        }
    }
}
