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
