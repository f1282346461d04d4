/*
 * Keeps a centered dialog's focused EditText above the keyboard by moving the window up. Once per
 * view, onStart subscribes updateCenterKeyboardLift to both keyboard changes and global focus
 * changes. Each call finds the focused EditText and measures its bottom on screen. It passes that,
 * the keyboard height, the screen height and a 16 dp margin to DialogImeHelper, then applies the
 * negated result as the window's y offset. With no keyboard or no focused EditText, the offset
 * returns to 0. onDestroyView removes both listeners.
 */
package com.talbera.bizlibrary.dialog

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.EditText
import androidx.viewbinding.ViewBinding

/**
 * Centered dialog base that lifts the window when the keyboard would cover
 * the focused input.
 */
abstract class BaseCenterDialog<VB : ViewBinding> : BaseDialog<VB>() {

    private var imeSubscription: ImeLiftSubscription? = null

    /**
     * Held in a field so the same instance can be removed in onDestroyView.
     */
    private val focusListener = ViewTreeObserver.OnGlobalFocusChangeListener { _, _ ->
        updateCenterKeyboardLift()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.apply {
            setGravity(Gravity.CENTER)
        }

        DialogImeHelper.disableSoftInputAdjust(dialog)
        attachKeyboardLift()
    }

    override fun onDestroyView() {
        bindingOrNull?.root?.let { v ->
            if (v.viewTreeObserver.isAlive) {
                v.viewTreeObserver.removeOnGlobalFocusChangeListener(focusListener)
            }
        }
        imeSubscription?.detach()
        imeSubscription = null
        super.onDestroyView()
    }

    private fun attachKeyboardLift() {
        val rootView = bindingOrNull?.root ?: return
        // onStart can repeat, so this guard keeps the listeners from being registered twice.
        if (imeSubscription != null) return

        // Re-evaluate the lift whenever focus moves to another view.
        if (rootView.viewTreeObserver.isAlive) {
            rootView.viewTreeObserver.addOnGlobalFocusChangeListener(focusListener)
        }
        imeSubscription = DialogImeHelper.attachImeListener(this, rootView) {
            updateCenterKeyboardLift()
        }
    }

    private fun updateCenterKeyboardLift() {
        val window = dialog ?: return
        val imeHeight = DialogImeHelper.imeHeightPx(this)
        val focused = findFocusedInput()
        if (imeHeight <= 0 || focused == null) {
            DialogImeHelper.applyWindowY(window, 0)
            return
        }

        val loc = IntArray(2)
        focused.getLocationOnScreen(loc)
        val dm = resources.displayMetrics
        val screenHeight = dm.heightPixels

        // The margin is 16 dp converted to pixels; at density 2.75 it comes to 44 px.
        val padding = (16 * dm.density).toInt()
        val inputBottom = loc[1] + focused.height

        val lift = DialogImeHelper.computeCenterLiftPx(
            inputBottom,
            imeHeight,
            screenHeight,
            padding,
        )
        // The lift is negated so the window moves up.
        DialogImeHelper.applyWindowY(window, -lift)
    }

    private fun findFocusedEditText(root: View?): EditText? {
        if (root == null) return null
        if (root is EditText && root.hasFocus()) return root
        if (root is ViewGroup) {
            for (i in 0 until root.childCount) {
                val res = findFocusedEditText(root.getChildAt(i))
                if (res != null) return res
            }
        }
        return null
    }

    private fun findFocusedInput(): View? {
        val focusedFromWindow = dialog?.window?.currentFocus
        // The window's own focus is checked first. The tree walk returns the first focused
        // EditText found depth-first.
        if (focusedFromWindow is EditText) return focusedFromWindow
        // Otherwise walk the view tree for a focused EditText.
        return findFocusedEditText(bindingOrNull?.root)
    }
}
