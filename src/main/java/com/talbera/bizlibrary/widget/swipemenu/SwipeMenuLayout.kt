package com.talbera.bizlibrary.widget.swipemenu

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.OverScroller
import kotlin.math.abs

/**
 * A list row with a menu hidden past its right edge. Dragging the row to the left scrolls the
 * menu into view: scrollX runs from 0 (closed) to the menu's width (open). On release the row
 * settles open or closed, by the fling direction or else by how far it was dragged. While the
 * menu is open, a tap on the visible part of the row only closes it.
 *
 * The menu is the first [SwipeRightMenuView] child or, without one, the last child when there are
 * two or more. The other children are laid out as in a FrameLayout and form the row itself.
 */
class SwipeMenuLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val flingVelocity = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, FLING_DP_PER_SECOND, resources.displayMetrics
    )
    private val scroller = OverScroller(context)
    private var velocityTracker: VelocityTracker? = null

    private var swipeEnable = true
    private var rightMenuOpen = false

    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var dragging = false
    private var closeOnTap = false

    /** With false the row cannot be swiped, and an open menu is closed at once. */
    fun setSwipeEnable(enable: Boolean) {
        swipeEnable = enable
        if (!enable) {
            scroller.forceFinished(true)
            rightMenuOpen = false
            scrollTo(0, 0)
        }
    }

    /** True once the menu has been opened (also while it is still sliding open). */
    fun isRightMenuOpen(): Boolean = rightMenuOpen

    /** Slides the right menu shut; also settles a row left partly swiped. */
    fun smoothCloseRightMenu() {
        rightMenuOpen = false
        smoothScrollTo(0)
    }

    /** Slides the menu shut; the right menu is this row's only one. */
    fun smoothCloseMenu() {
        smoothCloseRightMenu()
    }

    private fun smoothOpenRightMenu() {
        rightMenuOpen = true
        smoothScrollTo(menuWidth())
    }

    private fun smoothScrollTo(x: Int) {
        scroller.forceFinished(true)
        val dx = x - scrollX
        if (dx == 0) return
        scroller.startScroll(scrollX, 0, dx, 0, SETTLE_DURATION_MS)
        postInvalidateOnAnimation()
    }

    override fun computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.currX, 0)
            postInvalidateOnAnimation()
        }
    }

    private fun menuView(): View? {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child is SwipeRightMenuView) return child
        }
        return if (childCount >= 2) getChildAt(childCount - 1) else null
    }

    private fun menuWidth(): Int {
        val menu = menuView() ?: return 0
        if (menu.visibility == View.GONE) return 0
        val lp = menu.layoutParams as ViewGroup.MarginLayoutParams
        return menu.measuredWidth + lp.leftMargin + lp.rightMargin
    }

    private fun canSwipe(): Boolean = swipeEnable && menuWidth() > 0

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val menu = menuView() ?: return
        if (menu.visibility == View.GONE) return
        // FrameLayout placed the menu over the row; it moves to just past the right edge, keeping
        // its vertical place.
        val lp = menu.layoutParams as ViewGroup.MarginLayoutParams
        val menuLeft = width + lp.leftMargin
        menu.layout(menuLeft, menu.top, menuLeft + menu.measuredWidth, menu.bottom)
        // A menu that changed width keeps an open row fully open and never over-scrolled.
        if (scroller.isFinished) {
            val max = menuWidth()
            if (rightMenuOpen && scrollX != max) scrollTo(max, 0)
            else if (scrollX > max) scrollTo(max, 0)
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Velocity is fed here so events before and after the interception are both counted.
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            velocityTracker?.clear()
        }
        val tracker = velocityTracker ?: VelocityTracker.obtain().also { velocityTracker = it }
        tracker.addMovement(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        if (!canSwipe()) return super.onInterceptTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                lastX = ev.x
                dragging = false
                // ev.x is relative to the row's edges, so with the menu showing the row's visible
                // part is left of width - scrollX.
                closeOnTap = scrollX > 0 && ev.x < width - scrollX
                return closeOnTap
            }
            MotionEvent.ACTION_MOVE -> if (!dragging) startDragIfHorizontal(ev)
        }
        return dragging
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!canSwipe()) return super.onTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Reached only when no child took the press, or when closeOnTap intercepted it.
                if (!closeOnTap) {
                    downX = ev.x
                    downY = ev.y
                    lastX = ev.x
                    dragging = false
                    super.onTouchEvent(ev)
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragging && startDragIfHorizontal(ev) && !closeOnTap) {
                    // The press became a drag: the row's pressed state ends and no click follows.
                    val cancel = MotionEvent.obtain(ev)
                    cancel.action = MotionEvent.ACTION_CANCEL
                    super.onTouchEvent(cancel)
                    cancel.recycle()
                }
                if (dragging) {
                    val dx = (lastX - ev.x).toInt()
                    if (dx != 0) {
                        scrollTo((scrollX + dx).coerceIn(0, menuWidth()), 0)
                        lastX -= dx
                    }
                } else if (!closeOnTap) {
                    super.onTouchEvent(ev)
                }
            }
            MotionEvent.ACTION_UP -> {
                when {
                    dragging -> settle()
                    closeOnTap -> smoothCloseRightMenu()
                    else -> super.onTouchEvent(ev)
                }
                endGesture()
            }
            MotionEvent.ACTION_CANCEL -> {
                if (dragging) settle() else if (!closeOnTap) super.onTouchEvent(ev)
                endGesture()
            }
        }
        return true
    }

    /**
     * Starts dragging once the finger has moved past the touch slop mostly sideways, in a
     * direction that can still move the menu. The parents then leave the gesture to this row.
     */
    private fun startDragIfHorizontal(ev: MotionEvent): Boolean {
        val dx = ev.x - downX
        val dy = ev.y - downY
        if (abs(dx) <= touchSlop || abs(dx) <= abs(dy)) return false
        val movable = if (dx < 0) scrollX < menuWidth() else scrollX > 0
        if (!movable) return false
        // The finger takes over from a settle still running.
        scroller.forceFinished(true)
        dragging = true
        closeOnTap = false
        lastX = ev.x
        parent?.requestDisallowInterceptTouchEvent(true)
        return true
    }

    /** Opens on a fling to the left or past half the menu; closes otherwise. */
    private fun settle() {
        val tracker = velocityTracker
        var velocityX = 0f
        if (tracker != null) {
            tracker.computeCurrentVelocity(1000)
            velocityX = tracker.xVelocity
        }
        val open = when {
            velocityX < -flingVelocity -> true
            velocityX > flingVelocity -> false
            else -> scrollX > menuWidth() / 2
        }
        if (open) smoothOpenRightMenu() else smoothCloseRightMenu()
    }

    private fun endGesture() {
        dragging = false
        closeOnTap = false
        parent?.requestDisallowInterceptTouchEvent(false)
    }

    override fun onDetachedFromWindow() {
        // A detached row is about to be reused or dropped: it comes back closed.
        scroller.forceFinished(true)
        rightMenuOpen = false
        scrollTo(0, 0)
        velocityTracker?.recycle()
        velocityTracker = null
        super.onDetachedFromWindow()
    }

    private companion object {
        const val SETTLE_DURATION_MS = 250
        const val FLING_DP_PER_SECOND = 400f
    }
}
