package com.talbera.bizlibrary.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding

/**
 * One row type of a [BaseRvAdapter2]. The adapter creates one item per view holder and calls, in
 * order: [createBinding] and [getRootView] when the holder is created, then [initItemViews] and
 * [onSetViews] once, then [onUpdateViews] on every bind.
 */
interface AdapterItem2<T> {

    /** Inflates the row into [parent] without attaching it; the item usually keeps the binding. */
    fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding

    /** The row's root view, i.e. the root of the binding made by [createBinding]. */
    fun getRootView(): View

    /** One-time lookup or setup of child views of [root]. */
    fun initItemViews(root: View)

    /** One-time setup (listeners, styles) after [initItemViews]. */
    fun onSetViews()

    /**
     * Binds [model] at [position]. [model] is null for a position past the adapter's data, which
     * an adapter showing extra cells (e.g. an "unfold" cell) can have.
     */
    fun onUpdateViews(model: T?, position: Int)
}
