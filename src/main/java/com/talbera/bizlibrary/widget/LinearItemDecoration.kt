package com.talbera.bizlibrary.widget

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A gap of [space] px between the items of a linear list, filled with [color] (transparent for a
 * plain gap). [orientation] is the list's direction, [RecyclerView.HORIZONTAL] (0) or
 * [RecyclerView.VERTICAL] (1): the gap follows each item but the last, on its end or bottom side.
 */
class LinearItemDecoration(
    private val orientation: Int,
    private val space: Int,
    color: Int
) : RecyclerView.ItemDecoration() {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.color = color
        style = Paint.Style.FILL
    }
    private val drawGap = (color ushr 24) != 0

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, 0, 0, 0)
        val position = parent.getChildAdapterPosition(view)
        val last = state.itemCount - 1
        if (position == RecyclerView.NO_POSITION || position >= last) return
        if (orientation == RecyclerView.HORIZONTAL) {
            if (parent.layoutDirection == View.LAYOUT_DIRECTION_RTL) outRect.left = space else outRect.right = space
        } else {
            outRect.bottom = space
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (!drawGap || space <= 0) return
        val last = state.itemCount - 1
        val rtl = parent.layoutDirection == View.LAYOUT_DIRECTION_RTL
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || position >= last) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            val tx = child.translationX
            val ty = child.translationY
            if (orientation == RecyclerView.HORIZONTAL) {
                val top = child.top - params.topMargin + ty
                val bottom = child.bottom + params.bottomMargin + ty
                val start = if (rtl) child.left - params.leftMargin - space + tx else child.right + params.rightMargin + tx
                c.drawRect(start, top, start + space, bottom, paint)
            } else {
                val left = child.left - params.leftMargin + tx
                val right = child.right + params.rightMargin + tx
                val top = child.bottom + params.bottomMargin + ty
                c.drawRect(left, top, right, top + space, paint)
            }
        }
    }
}
