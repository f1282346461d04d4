package com.talbera.basic.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout

/**
 * Root of the main page: the page content plus the side menu (layout_menu_side) as its start
 * drawer. The menu is opened only from code (MainActivity locks it closed for gestures).
 *
 * DrawerLayout refuses any measure spec other than EXACTLY. This layout is also hosted by
 * containers that measure with AT_MOST or UNSPECIFIED (a window being set up, a test host), so an
 * inexact spec is turned into an exact one of the offered size, or of the screen size when no
 * size is offered.
 */
class MenuSideDrawerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : DrawerLayout(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val metrics = resources.displayMetrics
        super.onMeasure(
            exactSpec(widthMeasureSpec, metrics.widthPixels),
            exactSpec(heightMeasureSpec, metrics.heightPixels)
        )
    }

    private fun exactSpec(spec: Int, fallback: Int): Int {
        val mode = View.MeasureSpec.getMode(spec)
        if (mode == View.MeasureSpec.EXACTLY) return spec
        val size = View.MeasureSpec.getSize(spec)
        // UNSPECIFIED usually carries size 0: the screen size is the natural size of this root.
        val exact = if (mode == View.MeasureSpec.AT_MOST && size > 0) size else fallback
        return View.MeasureSpec.makeMeasureSpec(exact, View.MeasureSpec.EXACTLY)
    }
}
