/*
 * Shows and hides the soft keyboard through the app-level InputMethodManager, and guesses whether
 * it is open from how much of the window stays visible. Hiding needs a window token, which comes
 * from the focused view or the decor view. Showing first makes the view focusable and focused.
 * Failures are logged through Clog, so nothing is printed while its switch is off.
 */
package com.talbera.libutil.keyboard

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.IBinder
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.talbera.libutil.log.Clog

/**
 * @des 键盘辅助
 */
object KeyboardUtil {
    private const val TAG = "KeyboardUtil"

    /**
     * Activity 隐藏键盘
     */
    @JvmStatic
    fun hideSoftInput(activity: Activity?) {
        activity ?: return
        try {
            // With no focused view, the decor view's token still lets the keyboard be hidden; a
            // window-less activity returns quietly.
            var view = activity.currentFocus
            if (view == null) {
                view = activity.window?.decorView ?: return
            }
            val imm = imm(activity)
            imm?.hideSoftInputFromWindow(view.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        } catch (e: Exception) {
            Clog.e(TAG, e.message ?: "")
        }
    }

    @JvmStatic
    fun hideSoftInput(context: Context, windowToken: IBinder?) {
        imm(context)?.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
    }

    @JvmStatic
    fun hideSoftInput(view: View) {
        hideSoftInput(view.context, view.windowToken)
    }

    /**
     * Activity 是否展示键盘
     */
    @JvmStatic
    fun isSoftShowing(activity: Activity): Boolean {
        val screenHeight = activity.window.decorView.height
        val rect = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(rect)
        // The keyboard counts as shown when the visible frame ends above two thirds of the decor
        // height. With a height of 1800 the threshold is 1200, so a frame bottom of 1000 returns
        // true and 1500 returns false.
        return 2 * screenHeight / 3 > rect.bottom
    }

    @JvmStatic
    fun showSoftInput(context: Context, view: View) {
        // The input method only attaches to a focused view, so focus is requested before asking to
        // show.
        view.isFocusable = true
        view.isFocusableInTouchMode = true
        view.requestFocus()
        try {
            val imm = imm(context)
            imm?.showSoftInput(view, InputMethodManager.SHOW_FORCED)
        } catch (e: Exception) {
            Clog.e(TAG, e.message ?: "")
        }
    }

    @JvmStatic
    fun showSoftInput(view: View) {
        showSoftInput(view.context, view)
    }

    @JvmStatic
    fun showSoftInputImplicit(context: Context, view: View?) {
        view ?: return
        try {
            val imm = imm(context)
            imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        } catch (e: Exception) {
            Clog.e(TAG, e.message ?: "")
        }
    }

    private fun imm(context: Context): InputMethodManager? {
        val service = context.applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE)
        return if (service is InputMethodManager) service else null
    }
}
