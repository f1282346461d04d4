package com.talbera.basic.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Gaps of [spacing] px only inside a grid of [spanCount] columns: between columns and between
 * rows, never along the outer edges. A grid of r rows of cells w px wide is therefore exactly
 * r * w + (r - 1) * spacing high, which is the height ProductSelectMetrics gives page 2.
 */
class InnerGridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || spanCount <= 0) {
            outRect.set(0, 0, 0, 0)
            return
        }
        val column = position % spanCount
        // Each column gives up the same total width (spacing * (n - 1) / n), split so that the
        // two sides of every inner gap add up to spacing.
        outRect.left = column * spacing / spanCount
        outRect.right = spacing - (column + 1) * spacing / spanCount
        outRect.top = if (position >= spanCount) spacing else 0
        outRect.bottom = 0
    }
}
