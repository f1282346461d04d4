package com.talbera.basic.listener

/**
 * Progress of the local file scan; each call comes once per scan, on a worker thread.
 */
interface ScanCallBack {

    /** The storage walk (APK files and recent files) has finished. */
    fun fileCompletion()

    /** The installed-app list has been read. */
    fun installedCompletion()
}
