package com.talbera.basic.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Even [spacing] (px) between the cells of a grid of [spanCount] columns, each cell keeping the
 * same width. With [includeEdge] the same spacing also surrounds the grid (left, right and above
 * the first row, below every row); without it only the gaps between cells get it.
 *
 * Example: 2 columns, spacing 36, no edge: the left cell gets right offset 18 and the right cell
 * left offset 18, so the gap is 36 and both cells lose 18 px of width.
 */
class GridSpacingItemDecoration(
    private val spanCount: Int,
    private val spacing: Int,
    private val includeEdge: Boolean
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || spanCount <= 0) {
            outRect.set(0, 0, 0, 0)
            return
        }
        val column = position % spanCount
        if (includeEdge) {
            // Column c gets spacing - c*spacing/n on the left and (c+1)*spacing/n on the right:
            // neighbours add up to spacing, and both outer edges get spacing.
            outRect.left = spacing - column * spacing / spanCount
            outRect.right = (column + 1) * spacing / spanCount
            if (position < spanCount) {
                outRect.top = spacing
            }
            outRect.bottom = spacing
        } else {
            // Column c gets c*spacing/n on the left and spacing - (c+1)*spacing/n on the right:
            // neighbours add up to spacing, the outer edges get 0.
            outRect.left = column * spacing / spanCount
            outRect.right = spacing - (column + 1) * spacing / spanCount
            if (position >= spanCount) {
                outRect.top = spacing
            }
        }
    }
}
