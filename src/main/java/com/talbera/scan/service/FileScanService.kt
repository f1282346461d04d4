/*
 * Runs a one-shot scan of local files and installed apps when started with the scan-file action,
 * then stops itself once both parts have reported back. onStartCommand and the callback handed to
 * ScanFileHelper share two idle flags, and both flags are cleared when a scan begins. Each
 * completion callback broadcasts a completion intent limited to this app's package and sets its
 * own flag. It calls stopSelf only if the other flag is already set. The service cannot be bound.
 */
package com.talbera.scan.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

import com.talbera.basic.AppBuildConfig
import com.talbera.basic.listener.ScanCallBack
import com.talbera.libutil.log.Clog
import com.talbera.scan.helper.ScanFileHelper

class FileScanService : Service() {
    //是否空闲
    private var installedScanIdle = true
    private var fileScanIdle = true


    override fun onDestroy() {
        installedScanIdle = true
        fileScanIdle = true
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        when (intent?.action) {
            "com.talbera.app.ACTION_SCAN_FILE" -> {
                // A start while either scan is still busy is ignored, so two scans never
                // run together.
                if (!installedScanIdle || !fileScanIdle) return super.onStartCommand(intent, flags, startId)
                // Both flags drop together, so the service keeps running until both callbacks have
                // fired, whichever finishes first.
                installedScanIdle = false
                fileScanIdle = false
                //扫描完毕检查本地和安装列表是否扫描完毕
                val callback = object : ScanCallBack {
                    override fun fileCompletion() {
                        Clog.d("scanFile", "service 扫描文件完成，发送广播：ACTION_SCAN_FILE_COMPLETE")
                        val fileCompleteIntent =
                            Intent("com.talbera.app.ACTION_SCAN_FILE_COMPLETE")
                        fileCompleteIntent.setPackage(AppBuildConfig.APPLICATION_ID)
                        sendBroadcast(fileCompleteIntent)
                        // Set only after the broadcast; if the installed scan is still running,
                        // stopping is left to installedCompletion.
                        fileScanIdle = true
                        if (isInstalledScanIdle()) {
                            Clog.d("scanFile", "service fileCompletion stopSelf")
                            stopSelf()
                        }
                    }

                    override fun installedCompletion() {
                        Clog.d("scanFile", "service 扫描已安装完成，发送广播：ACTION_SCAN_INSTALLED_COMPLETE")
                        val installedCompleteIntent = Intent("com.talbera.app.ACTION_SCAN_INSTALLED_COMPLETE")
                        installedCompleteIntent.setPackage(AppBuildConfig.APPLICATION_ID)
                        sendBroadcast(installedCompleteIntent)
                        installedScanIdle = true
                        if (isFileScanIdle()) {
                            Clog.d("scanFile", "service installedCompletion stopSelf")
                            stopSelf()
                        }
                    }
                }
                val scanFileHelper = ScanFileHelper()
                scanFileHelper.scanLocalFile(this, callback)
            }
        }
        // Every path, including a skipped start or an unknown action, returns the superclass's
        // default start mode.
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    fun isFileScanIdle(): Boolean {
        return fileScanIdle
    }

    /**
     * Outside code can change the flags through these setters; leaving either flag false without a
     * running scan makes every later scan start get ignored.
     */
    fun setFileScanIdle(fileScanIdle: Boolean) {
        this.fileScanIdle = fileScanIdle
    }

    fun isInstalledScanIdle(): Boolean {
        return installedScanIdle
    }

    fun setInstalledScanIdle(installedScanIdle: Boolean) {
        this.installedScanIdle = installedScanIdle
    }
}
