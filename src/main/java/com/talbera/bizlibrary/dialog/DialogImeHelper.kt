package com.talbera.bizlibrary.dialog

import android.app.Dialog
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment

/**
 * Keyboard (IME) measurements for the dialogs, which move themselves instead of letting the
 * window resize.
 */
internal object DialogImeHelper {

    fun disableSoftInputAdjust(dialog: Dialog?) {
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
    }

    /**
     * Calls [onChange] whenever the insets, the keyboard animation or the layout of the dialog
     * or its activity change. detach() on the result undoes all of it.
     */
    fun attachImeListener(fragment: DialogFragment, host: View, onChange: () -> Unit): ImeLiftSubscription {
        val targets = listOfNotNull(fragment.dialog?.window?.decorView, host).distinct()
        targets.forEach { target ->
            ViewCompat.setOnApplyWindowInsetsListener(target) { _, insets ->
                onChange()
                insets
            }
            ViewCompat.setWindowInsetsAnimationCallback(
                target,
                object : WindowInsetsAnimationCompat.Callback(DISPATCH_MODE_CONTINUE_ON_SUBTREE) {
                    override fun onProgress(
                        insets: WindowInsetsCompat,
                        runningAnimations: MutableList<WindowInsetsAnimationCompat>
                    ): WindowInsetsCompat {
                        onChange()
                        return insets
                    }
                })
        }
        val hostListener = ViewTreeObserver.OnGlobalLayoutListener { onChange() }
        host.viewTreeObserver.addOnGlobalLayoutListener(hostListener)
        val decor = fragment.activity?.window?.decorView
        val decorListener = decor?.let {
            val listener = ViewTreeObserver.OnGlobalLayoutListener { onChange() }
            it.viewTreeObserver.addOnGlobalLayoutListener(listener)
            listener
        }
        return ImeLiftSubscription(targets, host, hostListener, decor, decorListener)
    }

    /** The keyboard's height in pixels, 0 when it is hidden. */
    fun imeHeightPx(fragment: DialogFragment): Int {
        val view = fragment.dialog?.window?.decorView ?: fragment.view ?: return 0
        val insets = ViewCompat.getRootWindowInsets(view) ?: return 0
        return insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
    }

    /** The bottom padding a sheet needs: the keyboard when shown, else the navigation bar. */
    fun bottomSafeInset(imeHeight: Int, navBottom: Int): Int = maxOf(imeHeight, navBottom)

    /**
     * How far a centred dialog must move up so that an input ending at [inputBottom] stays
     * [padding] above the keyboard; 0 when it is already clear.
     */
    fun computeCenterLiftPx(inputBottom: Int, imeHeight: Int, screenHeight: Int, padding: Int): Int {
        val visibleBottom = screenHeight - imeHeight - padding
        return (inputBottom - visibleBottom).coerceAtLeast(0)
    }

    fun applyWindowY(dialog: Dialog, y: Int) {
        val window = dialog.window ?: return
        val params = window.attributes
        if (params.y != y) {
            params.y = y
            window.attributes = params
        }
    }
}
