/*
 * Snaps a LinearLayoutManager list in pages of five items. After a fling it targets the first item
 * of a five-item page. When scrolling settles, it aligns the first fully shown item with the
 * padded start edge. findSnapView and the slow-release case of findTargetSnapPosition both choose
 * that item through findStartView. calculateDistanceToFinalSnap then turns the chosen view into a
 * scroll offset along the layout's axis. Page targets by fling are computed only for horizontal
 * layouts.
 */
package com.talbera.basic.adapter

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

/**
 * Snaps a horizontal list page by page, five items per page.
 */
class QuintupleSnapHelper : SnapHelper() {


    private var recyclerView: RecyclerView? = null

    // First visible child; if it is cut off at the start edge, the next one is used instead
    private fun findStartView(layoutManager: LinearLayoutManager?): View? {
        if (layoutManager == null) return null
        var position = layoutManager.findFirstVisibleItemPosition()
        // Returns null when nothing is laid out, for example with an empty adapter, and null means
        // no snap is attempted.
        if (position == RecyclerView.NO_POSITION) return null
        var view: View? = layoutManager.findViewByPosition(position)
        if (view == null) return null
        if (layoutManager.orientation == RecyclerView.HORIZONTAL) {
            // A first child that is partly hidden is replaced by the next position. That view can
            // still be null if it is not laid out, and null again means no snap.
            if (view.left < layoutManager.paddingLeft) {
                position += 1
                view = layoutManager.findViewByPosition(position)
            }
        } else {
            if (view.top < layoutManager.paddingTop) {
                position += 1
                view = layoutManager.findViewByPosition(position)
            }
        }
        return view
    }

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray? {
        if (layoutManager !is LinearLayoutManager) return null
        // Distance from the target view's start edge to the padded start of the list
        val out = IntArray(2)
        if (layoutManager.orientation == RecyclerView.HORIZONTAL) {
            // A positive value scrolls forward. A view whose left is 40 with paddingLeft 16 gives
            // dx 24, and the other axis stays 0.
            out[0] = targetView.left - layoutManager.paddingLeft
        } else {
            out[1] = targetView.top - layoutManager.paddingTop
        }
        return out
    }

    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
        return findStartView(layoutManager as? LinearLayoutManager)
    }

    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager?,
        velocityX: Int,
        velocityY: Int
    ): Int {
        val manager = layoutManager as? LinearLayoutManager ?: return RecyclerView.NO_POSITION
        val capacity = 5
        var targetSnapPosition = RecyclerView.NO_POSITION
        if (manager.orientation == RecyclerView.HORIZONTAL) {
            // Velocities within plus or minus 100 count as a slow release. Example with first
            // visible position 7: a forward fling gives (7/5+1)*5 = 10, and a backward one gives
            // 7/5*5 = 5.
            if (velocityX > 100) {
                // Fling forward: first item of the next page
                targetSnapPosition =
                    (manager.findFirstVisibleItemPosition() / capacity + 1) * capacity
            } else if (velocityX < -100) {
                // Fling backward: first item of the current page
                targetSnapPosition = manager.findFirstVisibleItemPosition() / capacity * capacity
            } else {
                val startView = findStartView(manager) ?: return RecyclerView.NO_POSITION
                val position = manager.getPosition(startView)
                // Slow release: with the fully shown start view at 7, a positive velocity adds a
                // page to give 10, while zero or a negative velocity stays at 5.
                val extent = if (velocityX > 0) capacity else 0
                targetSnapPosition = position / capacity * capacity + extent
            }
        }
        // Clamps the target into the adapter's range, so a page start past the last item becomes
        // the last item.
        return targetSnapPosition.coerceIn(0, manager.itemCount - 1)
    }
}
