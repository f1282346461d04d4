package com.talbera.basic.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Puts the same gap of [spacing] px between neighbouring items of a linear list, and none before
 * the first or after the last item (the list's own padding makes the outer margins). The gap goes
 * to the left of each item after the first in a horizontal list, to its top in a vertical one.
 */
class EqualSpacingItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || position == 0) {
            outRect.set(0, 0, 0, 0)
            return
        }
        val manager = parent.layoutManager
        val horizontal = manager is LinearLayoutManager && manager.orientation == RecyclerView.HORIZONTAL
        if (horizontal) {
            outRect.set(spacing, 0, 0, 0)
        } else {
            outRect.set(0, spacing, 0, 0)
        }
    }
}
