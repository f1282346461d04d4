package com.talbera.basic.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

/**
 * ImageView whose content is clipped to a rounded rectangle (the cloud phone screenshot of a
 * grid cell). The drawable is kept as set, so callers can still test it (e.g. for a
 * BitmapDrawable); only drawing is clipped.
 */
class RoundImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /** Corner radius in px (8dp). */
    private val radius: Float = DEFAULT_RADIUS_DP * resources.displayMetrics.density

    private val clipPath = Path()
    private val bounds = RectF()

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updatePath(w, h)
    }

    override fun onDraw(canvas: Canvas) {
        if (clipPath.isEmpty) {
            updatePath(width, height)
        }
        val save = canvas.save()
        canvas.clipPath(clipPath)
        super.onDraw(canvas)
        canvas.restoreToCount(save)
    }

    private fun updatePath(w: Int, h: Int) {
        clipPath.reset()
        if (w <= 0 || h <= 0) return
        bounds.set(0f, 0f, w.toFloat(), h.toFloat())
        // A radius larger than half the shorter side would overlap; it is capped there.
        val r = minOf(radius, minOf(w, h) / 2f)
        clipPath.addRoundRect(bounds, r, r, Path.Direction.CW)
    }

    private companion object {
        const val DEFAULT_RADIUS_DP = 8f
    }
}
