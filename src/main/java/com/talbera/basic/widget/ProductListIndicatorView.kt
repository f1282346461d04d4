/*
 * Draws a horizontal scroll indicator: a rounded track filling the content height, with a smaller
 * rounded thumb whose left edge moves along it with progress. Colours and sizes come from the
 * CustomizeScrollbarView styleable, with dp defaults. The paints get their colours once during
 * construction. onMeasure raises the measured height when it is too small to fit the thumb plus
 * vertical padding.
 */
package com.talbera.basic.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.talbera.basic.R

class ProductListIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    // 主要状态，0-1 之间的数值
    var progress: Float = 0f
        set(value) {
            // Out-of-range values are clamped, so 1.5 becomes 1 and −0.2 becomes 0; each set
            // redraws.
            field = value.coerceIn(0f, 1f)
            invalidate()
        }

    // 颜色属性
    private var trackColor: Int = Color.parseColor("#E0E0E0")
    private var thumbColor: Int = Color.parseColor("#757575")

    // 尺寸属性
    private var thumbWidth: Int = dpToPx(5)
    /**
     * Defaults are converted from dp here and are overridden by any matching XML attributes in
     * init. Example: 5 dp at density 3 → 15 px.
     */
    private var thumbHeight: Int = dpToPx(2)
    private var trackCornerRadius: Int = dpToPx(2)
    private var thumbCornerRadius: Int = dpToPx(2)

    // 画笔定义
    private val trackPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val thumbPaint = Paint(Paint.ANTI_ALIAS_FLAG)

    init {
        context.obtainStyledAttributes(
            attrs,
            R.styleable.CustomizeScrollbarView,
            defStyleAttr,
            0
        ).apply {
            // Each read passes the current default, so an attribute missing from XML leaves the dp
            // default in place.
            trackColor = getColor(R.styleable.CustomizeScrollbarView_trackColor, trackColor)
            trackCornerRadius = getDimensionPixelSize(R.styleable.CustomizeScrollbarView_trackCornerRadius, trackCornerRadius)
            thumbColor = getColor(R.styleable.CustomizeScrollbarView_thumbColor, thumbColor)
            thumbWidth = getDimensionPixelSize(R.styleable.CustomizeScrollbarView_thumbWidth, thumbWidth)
            thumbHeight = getDimensionPixelSize(R.styleable.CustomizeScrollbarView_thumbHeight, thumbHeight)
            thumbCornerRadius = getDimensionPixelSize(R.styleable.CustomizeScrollbarView_thumbCornerRadius, thumbCornerRadius)
            recycle()
        }

        // 处理背景属性
        if (attrs != null) {
            // The platform background attribute is read separately and applied only when the XML
            // sets one.
            val bgArray = context.obtainStyledAttributes(
                attrs,
                intArrayOf(android.R.attr.background)
            )
            if (bgArray.hasValue(0)) {
                background = bgArray.getDrawable(0)
            }
            bgArray.recycle()
        }

        // 初始化画笔
        trackPaint.color = trackColor
        // Colours are copied into the paints only here; onDraw uses the paints, not the colour
        // fields.
        thumbPaint.color = thumbColor
    }

    private fun dpToPx(dp: Int): Int {
        // The fraction is truncated: 5 dp at density 1.5 → 7 px.
        return (dp * resources.displayMetrics.density).toInt()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val centerY = height / 2f
        // The track spans the full height inside the padding, centred on the view's middle line.
        val trackHeight = height - paddingTop - paddingBottom
        val trackTop = centerY - trackHeight / 2f
        val trackBottom = centerY + trackHeight / 2f

        // 绘制背景轨道
        canvas.drawRoundRect(
            paddingLeft.toFloat(),
            trackTop,
            (width - paddingRight).toFloat(),
            trackBottom,
            trackCornerRadius.toFloat(),
            trackCornerRadius.toFloat(),
            trackPaint
        )

        // 计算可用的绘制区域
        val availableWidth = width - paddingLeft - paddingRight - thumbWidth

        // 计算滑块位置
        val thumbCenterX = paddingLeft + (availableWidth * progress)

        // 绘制滑块
        val thumbHeight = this.thumbHeight
        // The computed value is used as the thumb's left edge. availableWidth already subtracts
        // the thumb width, so at progress 1 the right edge lands on width − paddingRight. Example:
        // width 100, no padding, thumb 15 → left edge 85.
        val thumbLeft = thumbCenterX
        val thumbTop = centerY - thumbHeight / 2f
        val thumbRight = thumbLeft + thumbWidth
        val thumbBottom = centerY + thumbHeight / 2f

        canvas.drawRoundRect(
            thumbLeft,
            thumbTop,
            thumbRight,
            thumbBottom,
            thumbCornerRadius.toFloat(),
            thumbCornerRadius.toFloat(),
            thumbPaint
        )
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // 处理最小高度
        val minHeight = Math.max(
            thumbHeight + paddingTop + paddingBottom,
            suggestedMinimumHeight
        )
        // Example: thumb 6 px plus 4 + 4 padding → 14; a measured height of 10 is raised to 14,
        // within what the height spec allows.
        val measuredHeight = measuredHeight
        if (measuredHeight < minHeight) {
            val measuredWidth = measuredWidth
            val heightSize = resolveSize(minHeight, heightMeasureSpec)
            setMeasuredDimension(measuredWidth, heightSize)
        }
    }
}
