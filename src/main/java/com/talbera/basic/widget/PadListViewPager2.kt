/*
 * Hosts a ViewPager2 whose pages are inset to a 1 : 1.9 width-to-height frame and which can move
 * past the page a swipe lands on, depending on finger speed. dispatchTouchEvent records where and
 * when the touch began and, on up or cancel, turns the horizontal travel into a signed
 * pixels-per-second speed. The pager's onPageSelected then goes to handlePageSelection, which may
 * jump further via getTargetPosition and reports the final page to pageChangeListener.
 * isViewPagerScrolling lets only one selection per touch be adjusted and is cleared when the pager
 * goes idle. onMeasure reapplies the padding only when the size changes.
 */
package com.talbera.basic.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.talbera.libutil.log.Clog
import kotlin.math.abs

class PadListViewPager2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var lastWidth = 0
    private var lastHeight = 0
    /**
     * Pixels per second, signed: negative means the finger moved left, which maps to forward page
     * offsets.
     */
    private var currentSpeed: Float = 0f

    val viewPager = ViewPager2(context).apply {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        // Clipping is off and three offscreen pages are kept, so neighbouring pages draw into the
        // padding of the inner list.
        offscreenPageLimit = 3
        (getChildAt(0) as RecyclerView).clipToPadding = false
        clipChildren = false

        registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                handlePageSelection(position)
            }

            // A touch that selected no page (e.g. a fling at the first or last page) is over once
            // the pager rests, so its flag and speed don't reach a later selection by code.
            override fun onPageScrollStateChanged(state: Int) {
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    isViewPagerScrolling = false
                    currentSpeed = 0f
                }
            }
        })

    }

    /**
     * Its false initializer runs after viewPager is built, because properties initialize in
     * declaration order; the init block below then sets it true.
     */
    private var isViewPagerScrolling = false
    private var lastRawX = 0f
    private var lastRawY = 0f
    private var downTime = 0L


    init {
        // Starts true so the first page selected after an adapter is attached is reported to the
        // listener; the speed is 0, so no jump happens.
        isViewPagerScrolling = true
        addView(viewPager)
    }

    private fun calculateAndApplyPadding(width: Int, height: Int) {
        val targetRatio = ASPECT_RATIO_WIDTH.toFloat() / ASPECT_RATIO_HEIGHT.toFloat()
        // Example: 1000×1000 → target ≈ 0.526 < 1, targetWidth 526, padding 237 per side; 500×2000
        // → 0.25, targetHeight 950, padding 525 top and bottom.
        val currentRatio = width.toFloat() / height.toFloat()
        Clog.d(TAG, "width: $width")
        Clog.d(TAG, "height: $height")
        Clog.d(TAG, "targetRatio: $targetRatio")
        Clog.d(TAG, "currentRatio: $currentRatio")
        if (currentRatio > targetRatio) {
            val targetWidth = (height.toFloat() * targetRatio).toInt()
            Clog.d(TAG, "targetWidth: $targetWidth")
            val paddingHorizontal = (width - targetWidth) / 2
            Clog.d(TAG, "padding: $paddingHorizontal")
            // Padding goes on the inner RecyclerView, child 0, which does not clip to its padding,
            // so the inset space shows neighbouring pages.
            viewPager.getChildAt(0).setPadding(paddingHorizontal, 0, paddingHorizontal, 0)
        } else {
            val targetHeight = (width.toFloat() / targetRatio).toInt()
            val paddingVertical = (height - targetHeight) / 2
            viewPager.getChildAt(0).setPadding(0, paddingVertical, 0, paddingVertical)
        }
    }

    private fun ensureValidPosition(position: Int): Int {
        val itemCount = viewPager.adapter?.itemCount ?: 0
        return when {
            // Clamps into 0..itemCount−1; with no adapter or no items the first branch returns −1.
            position >= itemCount -> itemCount - 1
            position < 0 -> 0
            else -> position
        }
    }

    private fun getTargetPosition(currentPosition: Int): Int {
        Clog.d(TAG, "计算时 currentSpeed: $currentSpeed")
        // Below 3500 px/s in either direction the pager's own landing page is kept.
        if (abs(currentSpeed) < 3500f) {
            return currentPosition
        }
        // Example: −4500 px/s → +2 pages. Backward offsets require a page above 0, and forward
        // overshoot is clamped by ensureValidPosition.
        val positionOffset = when {
            currentSpeed < -6000f -> 5
            currentSpeed < -5000f -> 4
            currentSpeed < -4000f -> 2
            currentSpeed < -3500f -> 1
            currentSpeed > 6000f && currentPosition > 0 -> -5
            currentSpeed > 5000f && currentPosition > 0 -> -4
            currentSpeed > 4000f && currentPosition > 0 -> -2
            currentSpeed > 3500f && currentPosition > 0 -> -1
            else -> 0
        }
        Clog.d(TAG, "计算后 偏移 positionOffset: $positionOffset")
        return ensureValidPosition(currentPosition + positionOffset)
    }

    private fun handlePageSelection(position: Int) {
        // Only the first selection after a touch is adjusted or reported. The setCurrentItem below
        // fires onPageSelected again, which returns here because the flag is already false, so
        // jumps never compound.
        if (!isViewPagerScrolling) return

        isViewPagerScrolling = false
        Clog.d(TAG, "滚动后 当前 position: $position")

        val targetPosition = getTargetPosition(position)
        Clog.d(TAG, "计算后 Target position: $targetPosition")

        if (targetPosition != position) {
            viewPager.setCurrentItem(targetPosition, true)
            currentSpeed = 0f
        }
        Clog.d(TAG, "显示 targetPosition: $targetPosition")
        // Reported once per adjusted touch, with the target even when no jump was needed;
        // selections made while the flag is false are not reported.
        pageChangeListener?.onPageSelected(targetPosition)
    }

    interface OnPageChangeListener {
        fun onPageSelected(position: Int)
    }

    private var pageChangeListener: OnPageChangeListener? = null

    fun setOnPageChangeListener(listener: OnPageChangeListener) {
        this.pageChangeListener = listener
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val rawX = ev.rawX
        val rawY = ev.rawY
        when(ev.action) {
            MotionEvent.ACTION_DOWN -> {
                Clog.d(TAG, "dispatchTouchEvent ACTION_DOWN")
                isViewPagerScrolling = true
                downTime = System.currentTimeMillis()
                lastRawX = rawX
                lastRawY = rawY
                currentSpeed = 0f
            }
            MotionEvent.ACTION_MOVE -> {
                Clog.d(TAG, "dispatchTouchEvent ACTION_MOVE")
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                Clog.d(TAG, "dispatchTouchEvent ACTION_UP rawX:$rawX")
                Clog.d(TAG, "dispatchTouchEvent ACTION_UP lastRawX:$lastRawX")
                Clog.d(TAG, "dispatchTouchEvent ACTION_UP lastRawX:$downTime")
                // Travel × 1000 / elapsed ms. Example: 300 px left in 60 ms → −5000 px/s, which is
                // not below −5000, so the offset is +2.
                currentSpeed = (rawX - lastRawX) * 1000 / (System.currentTimeMillis() - downTime)
                Clog.d(TAG, "dispatchTouchEvent ACTION_UP:$currentSpeed")
            }
        }
        // The event is always passed on unchanged; this method only observes it.
        return super.dispatchTouchEvent(ev)
    }



    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)

        // Padding is reset only on a real size change, not on every measure pass.
        if (width != lastWidth || height != lastHeight) {
            lastWidth = width
            lastHeight = height
            calculateAndApplyPadding(width, height)
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    companion object {
        private const val TAG = "PadListViewPager2"
        private const val ASPECT_RATIO_WIDTH = 1
        /**
         * A Double, so the target ratio is 1 / 1.9 ≈ 0.526.
         */
        private const val ASPECT_RATIO_HEIGHT = 1.9
    }
}
