/*
 * Forwards page titles reported by a WebView to the hosting screen's title bar, but only when the
 * client was built with changeTitle set and the held activity is a live WebActivity. The activity
 * sits in a mutable field so clearActivity can drop it, after which every title is ignored.
 */
package com.talbera.other.helper

import android.text.TextUtils
import android.webkit.WebChromeClient
import android.webkit.WebView

import androidx.appcompat.app.AppCompatActivity

import com.talbera.other.activity.WebActivity

import java.io.UnsupportedEncodingException
import java.nio.charset.Charset

/**
 * 网页更新其标题时调用，以不使用的方式重写此方法可以避免该titlebar也随之改变
 */
class BaseWebChromeClient(
    activity: AppCompatActivity?,
    /**
     * 是否允许修改页面标题
     */
    private val changeTitle: Boolean
) : WebChromeClient() {

    private var activity: AppCompatActivity?
    fun clearActivity() {
        activity = null
    }

    override fun onReceivedTitle(view: WebView?, title: String) {
        super.onReceivedTitle(view, title)
        if (TextUtils.isEmpty(title)) {
            return
        }
        if (changeTitle && activity != null) {
            // Finishing or destroyed activities are skipped so the title bar is not touched during
            // teardown.
            if (activity!!.isFinishing) return
            if (activity!!.isDestroyed) return
            if (activity !is WebActivity) {
                return
            }
            try {
                (activity as WebActivity).setTitleBar(
                    titleStr = String(title.toByteArray(Charset.forName("UTF-8")), Charset.forName("UTF-8"))
                )
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
        }
    }

    init {
        this.activity = activity
    }
}
