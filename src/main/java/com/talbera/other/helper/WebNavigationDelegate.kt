/*
 * Handles leaving the WebView for outside apps on behalf of a WebActivity. When the activity's
 * fallbackExternal flag is set, openFallbackUrl opens originalURL in an external viewer and
 * finishes the screen, and finishIfFallback finishes it after an app hand-off. openQqUrl opens a
 * link only if the QQ package is installed.
 */
package com.talbera.other.helper

import android.content.Intent
import android.net.Uri

import com.talbera.basic.R
import com.talbera.basic.utils.ApkUtils
import com.talbera.bizlibrary.utils.SystemPrintUtil
import com.talbera.libutil.toast.ToastHelper
import com.talbera.other.activity.WebActivity

class WebNavigationDelegate(private val activity: WebActivity) {

    private var externalOpened = false

    fun finishIfFallback() {
        if (activity.fallbackExternal && !activity.isFinishing) {
            activity.finish()
        }
    }

    fun openFallbackUrl() {
        if (!activity.fallbackExternal || externalOpened || activity.originalURL.isEmpty()) {
            return
        }
        // Set before the launch so repeated error callbacks open the URL at most once; a failed
        // launch resets it to allow another try.
        externalOpened = true
        try {
            activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse(activity.originalURL)))
            activity.finish()
        } catch (e: Exception) {
            externalOpened = false
        }
    }

    fun openQqUrl(url: String?) {
        try {
            if (ApkUtils.isApkInstalled(activity, "com.tencent.mobileqq")) {
                activity.startActivity(Intent("android.intent.action.VIEW", Uri.parse(url)))
            } else {
                ToastHelper.show(activity.resources.getString(R.string.str_qq_not_installed))
            }
        } catch (e: Exception) {
            SystemPrintUtil.out(e.message)
        }
    }
}
