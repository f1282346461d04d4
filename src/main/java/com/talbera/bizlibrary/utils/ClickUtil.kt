/*
 * Runs click handlers only when at least 600 ms have passed since the last accepted click, using
 * one timestamp shared by every view in the process.
 */
package com.talbera.bizlibrary.utils

import android.os.SystemClock
import android.view.View

object ClickUtil {
    /**
     * 快速点击间隔时间
     */
    private const val FAST_CLICK_GAP_MS = 600L

    /**
     * 上一次点击时间
     */
    private var lastClickElapsed: Long = 0

    @JvmStatic
    fun filterFastClick(block: () -> Unit) {
        val currentClickElapsed = SystemClock.elapsedRealtime()
        val elapsed = currentClickElapsed - lastClickElapsed
        //对短时间内的连续点击进行过滤
        if (elapsed in 1 until FAST_CLICK_GAP_MS) return
        lastClickElapsed = currentClickElapsed
        block()
    }

    @JvmStatic
    fun setOnFilterFastClickListener(view: View, listener: View.OnClickListener) {
        view.setOnClickListener {
            filterFastClick {
                listener.onClick(it)
            }
        }
    }
}
