package com.talbera.bizlibrary.utils

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.hardware.display.DisplayManager
import android.util.DisplayMetrics
import android.view.Display
import android.view.View

/**
 * Screen sizes and dp conversion. A null context falls back to the system display metrics, so
 * callers holding a possibly detached fragment's context still get a usable value.
 */
object ScreenUtils {

    /** Used when the platform does not expose a status bar height resource. */
    private const val DEFAULT_STATUS_BAR_DP = 24f

    private fun metrics(context: Context?): DisplayMetrics =
        context?.resources?.displayMetrics ?: Resources.getSystem().displayMetrics

    /**
     * Converts dp to px, rounded to the nearest pixel: 12dp at density 2.75 gives 33px.
     */
    @JvmStatic
    fun dp2px(context: Context?, dpValue: Float): Int {
        return (dpValue * metrics(context).density + 0.5f).toInt()
    }

    @JvmStatic
    fun dp2px(context: Context?, dpValue: Int): Int = dp2px(context, dpValue.toFloat())

    /** Width in px of the area the app can draw in, for the current orientation. */
    @JvmStatic
    fun getScreenWidth(context: Context?): Int = metrics(context).widthPixels

    /**
     * Height in px of the area the app can draw in, for the current orientation. On devices with a
     * navigation bar this usually leaves the bar out; see [getScreenHeightWithVirtualKeyboard].
     */
    @JvmStatic
    fun getScreenHeight(context: Context?): Int = metrics(context).heightPixels

    /**
     * Full physical height of the default display in px, including the navigation ("virtual
     * keyboard") bar and the status bar.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun getScreenHeightWithVirtualKeyboard(context: Context?): Int {
        val displayManager =
            context?.getSystemService(Context.DISPLAY_SERVICE) as? DisplayManager
        val display = displayManager?.getDisplay(Display.DEFAULT_DISPLAY)
            ?: return getScreenHeight(context)
        val realMetrics = DisplayMetrics()
        display.getRealMetrics(realMetrics)
        return realMetrics.heightPixels
    }

    /** Status bar height in px, from the platform dimension when it exists. */
    @JvmStatic
    fun getStatusBarHeight(context: Context?): Int {
        val resources = context?.resources ?: Resources.getSystem()
        @Suppress("DiscouragedApi", "InternalInsetResource")
        val resId = resources.getIdentifier("status_bar_height", "dimen", "android")
        if (resId > 0) {
            val height = resources.getDimensionPixelSize(resId)
            if (height > 0) return height
        }
        return dp2px(context, DEFAULT_STATUS_BAR_DP)
    }

    /**
     * How far the content has to move so that the bottom of [view] stays above a keyboard of
     * [keyBoardHeight] px at the bottom of the window: 0 when the view is already clear of it,
     * otherwise a negative offset (usable as a top margin). For example, a window 2400px high, a
     * keyboard of 900px and a view bottom at 1700px give -200.
     */
    @JvmStatic
    fun viewBottomDistanceKeyBoardSize(activity: Activity, view: View, keyBoardHeight: Int): Int {
        // The decor view spans the whole window whether or not the keyboard resizes the content;
        // before the first layout its height is 0 and the display height stands in.
        val windowBottom = activity.window.decorView.height.takeIf { it > 0 }
            ?: getScreenHeightWithVirtualKeyboard(activity)
        val keyboardTop = windowBottom - keyBoardHeight
        val location = IntArray(2)
        view.getLocationInWindow(location)
        val viewBottom = location[1] + view.height
        return (keyboardTop - viewBottom).coerceAtMost(0)
    }
}
