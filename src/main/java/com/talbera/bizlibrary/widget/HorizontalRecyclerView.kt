package com.talbera.bizlibrary.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

/**
 * A RecyclerView that keeps sideways gestures when it sits inside a vertically scrolling parent
 * (a NestedScrollView, ScrollView or another RecyclerView). Once a gesture turns out mostly
 * horizontal, [mOuterScrollParent] is asked not to intercept it until the finger lifts; vertical
 * gestures are left to the parent.
 */
open class HorizontalRecyclerView : RecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
        super(context, attrs, defStyleAttr)

    /** The nearest scrolling ancestor, found on attach; null when there is none. */
    @JvmField
    protected var mOuterScrollParent: ViewGroup? = null

    private var downX = 0f
    private var downY = 0f
    private var directionDecided = false
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mOuterScrollParent = findOuterScrollParent()
    }

    override fun onDetachedFromWindow() {
        mOuterScrollParent = null
        super.onDetachedFromWindow()
    }

    private fun findOuterScrollParent(): ViewGroup? {
        var p = parent
        while (p is ViewGroup) {
            if (p is NestedScrollView || p is ScrollView || p is RecyclerView) return p
            p = p.parent
        }
        return null
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                directionDecided = false
            }
            MotionEvent.ACTION_MOVE -> if (!directionDecided) {
                val dx = abs(ev.x - downX)
                val dy = abs(ev.y - downY)
                // The direction is decided once, on the first move past the touch slop that is not a tie.
                if ((dx > touchSlop || dy > touchSlop) && dx != dy) {
                    directionDecided = true
                    if (dx > dy) mOuterScrollParent?.requestDisallowInterceptTouchEvent(true)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                if (directionDecided) mOuterScrollParent?.requestDisallowInterceptTouchEvent(false)
                directionDecided = false
            }
        }
        return super.dispatchTouchEvent(ev)
    }
}
