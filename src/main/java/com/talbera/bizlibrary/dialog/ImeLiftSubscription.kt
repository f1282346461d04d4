/*
 * Keeps the insets and layout hooks that lift views above the keyboard, so that detach() can
 * remove them all in one call.
 */
package com.talbera.bizlibrary.dialog

import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat

internal class ImeLiftSubscription(
    private val insetTargets: List<View>,
    private val host: View,
    private val hostLayoutListener: ViewTreeObserver.OnGlobalLayoutListener,
    private val activityDecor: View?,
    private val activityLayoutListener: ViewTreeObserver.OnGlobalLayoutListener?,
) {

    fun detach() {
        // Passing null clears the inset listener and the inset animation callback on each target
        // view.
        insetTargets.forEach { target ->
            ViewCompat.setOnApplyWindowInsetsListener(target, null)
            ViewCompat.setWindowInsetsAnimationCallback(target, null)
        }
        // Calling remove on a ViewTreeObserver that is no longer alive throws an
        // IllegalStateException, so each removal checks first.
        if (host.viewTreeObserver.isAlive) {
            host.viewTreeObserver.removeOnGlobalLayoutListener(hostLayoutListener)
        }

        val decor = activityDecor
        val decorListener = activityLayoutListener
        // The decor listener is removed only when both the decor view and its listener were given.
        if (decor != null && decorListener != null && decor.viewTreeObserver.isAlive) {
            decor.viewTreeObserver.removeOnGlobalLayoutListener(decorListener)
        }
    }
}
