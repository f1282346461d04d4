/*
 * Wraps the system clipboard in static, null-tolerant calls that report failure through their
 * return value instead of throwing. Every public method first looks up the ClipboardManager
 * through manager and returns false, null or nothing when that lookup fails. Writing, reading,
 * clearing and listener registration each catch any Exception and turn it into that same failure
 * result.
 */
package com.talbera.libutil.clipboard

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

/**
 * 剪贴板工具类
 */
object ClipboardUtil {

    /**
     * Default clip label, used by copy, by copy2Board and by the pre-P branch of clear.
     */
    private const val LABEL = "text"

    /**
     * 复制文本到剪贴板
     */
    @JvmStatic
    @JvmOverloads
    fun copy(context: Context?, text: String?, label: String = LABEL) :Boolean {
       // Only delegates, so both names behave the same, default label included.
       return  copy2Board(context, text, label)
    }

    /**
     * 复制文本到剪贴板
     */
    @JvmStatic
    @JvmOverloads
    fun copy2Board(context: Context?, text: String?, label: String = LABEL): Boolean {
        val clipboard = manager(context) ?: return false
        var success = false
        try {
            // A null text is stored as an empty string, so a non-null context still produces a
            // plain-text clip.
            clipboard.setPrimaryClip(ClipData.newPlainText(label, text ?: ""))
            success = true
        } catch (e: Exception) {
        }
        return success
    }

    /**
     * 获取剪贴板内容
     */
    @JvmStatic
    fun getText(context: Context?): String? {
        val clipboard = manager(context) ?: return null
        var text: String? = null
        try {
            if (!clipboard.hasPrimaryClip()) {
                return null
            }
            val clip = clipboard.primaryClip ?: return null
            if (clip.itemCount <= 0) {
                return null
            }
            // Only the first item of the primary clip is read; any later items are ignored.
            val item :ClipData.Item = clip.getItemAt(0) ?: return null
            text = item.text?.toString()
            if (!text.isNullOrEmpty()) {
                return text
            }
            // When the raw text is null or empty, coerceToText turns items such as URIs or intents
            // into text.
            text = item.coerceToText(context?.applicationContext ?: return null)?.toString()
            if (!text.isNullOrEmpty()) {
                return text
            }
        } catch (e: Exception) {
        }
        // Both paths return only non-empty text, so callers get either real text or null, never an
        // empty string.
        return null
    }

    /**
     * 清空剪贴板
     */
    @JvmStatic
    fun clear(context: Context?):Boolean {
        val clipboard = manager(context) ?: return false
        var success = false
        try {
            // clearPrimaryClip exists only from API 28; older versions overwrite the clip with an
            // empty plain-text one instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                clipboard.clearPrimaryClip()
            } else {
                clipboard.setPrimaryClip(ClipData.newPlainText(LABEL, ""))
            }
            success = true
        } catch (e: Exception) {
        }
        return success
    }

    @JvmStatic
    fun addChangedListener(context: Context?, listener: ClipboardManager.OnPrimaryClipChangedListener?):Boolean {
        val clipboard = manager(context) ?: return false
        // A null listener counts as failure and nothing is registered.
        if (listener == null) return false
        var success = false
        try {
            clipboard.addPrimaryClipChangedListener(listener)
            success = true
        } catch (e: Exception) {
        }
        return success
    }

    @JvmStatic
    fun removeChangedListener(context: Context?, listener: ClipboardManager.OnPrimaryClipChangedListener?) {
        // Returns nothing; a failed lookup, a null listener or an exception are all ignored
        // silently.
        val clipboard = manager(context) ?: return
        if (listener == null) return
        try {
            clipboard.removePrimaryClipChangedListener(listener)
        } catch (e: Exception) {
        }
    }

    /**
     * Goes through applicationContext, so any Context reaches the same clipboard service; the as?
     * cast gives null when the service is missing or is not a ClipboardManager.
     */
    private fun manager(context: Context?): ClipboardManager? {
        val app = context?.applicationContext ?: return null
        return app.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    }
}
