package com.talbera.basic.widget

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView placed inside another scrolling container (the function grid of the instance
 * manage dialog). It does not scroll by itself: it measures to the full height of its rows and
 * leaves scrolling to the outer container.
 *
 * Without a layout manager from XML it lays its items out as a grid of [DEFAULT_SPAN_COUNT]
 * columns.
 */
class InnerRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    init {
        if (layoutManager == null) {
            layoutManager = GridLayoutManager(context, DEFAULT_SPAN_COUNT)
        }
        isNestedScrollingEnabled = false
        overScrollMode = OVER_SCROLL_NEVER
    }

    override fun onMeasure(widthSpec: Int, heightSpec: Int) {
        // An unbounded AT_MOST height makes the layout manager measure every row.
        val expanded = if (MeasureSpec.getMode(heightSpec) == MeasureSpec.EXACTLY) {
            heightSpec
        } else {
            MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        }
        super.onMeasure(widthSpec, expanded)
    }

    companion object {
        const val DEFAULT_SPAN_COUNT = 4
    }
}
