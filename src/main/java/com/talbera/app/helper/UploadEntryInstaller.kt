/*
 * Sets GlobalJumpUtil.uploadLauncher so that calling it with a Context opens UploadActivity; bind
 * must run first.
 */
package com.talbera.app.helper

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.scan.activity.UploadActivity

/**
 * Wires the "upload file" entry onto [GlobalJumpUtil].
 */
object UploadEntryInstaller {
    private fun startUploadActivity(context: Context) {
        val intent = Intent(context, UploadActivity::class.java)
        // A non-Activity context such as the Application has no task to join, so NEW_TASK is
        // required.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    @JvmStatic
    fun bind() {
        GlobalJumpUtil.uploadLauncher = { startUploadActivity(it) }
    }
}
