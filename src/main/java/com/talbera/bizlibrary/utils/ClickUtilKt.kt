@file:JvmName("ClickUtilKt")

package com.talbera.bizlibrary.utils

import android.view.View

/**
 * Uses the same global gap as ClickUtil.
 */
fun View.setOnFilterFastClickListener(onClick: (View) -> Unit) {
    ClickUtil.setOnFilterFastClickListener(this) {
        onClick(it)
    }
}

/**
 * The same filtered click for callers that pass the view as an argument, e.g.
 * `setOnFilterFastClickListener(binding.llItem) { ... }`.
 */
@JvmName("setOnFilterFastClickListenerOf")
fun setOnFilterFastClickListener(view: View, onClick: (View) -> Unit) {
    view.setOnFilterFastClickListener(onClick)
}
