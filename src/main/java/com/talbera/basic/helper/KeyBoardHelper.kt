package com.talbera.basic.helper

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Watches an activity's window for the soft keyboard. The keyboard counts as shown when the
 * visible part of the window is more than a fifth of the screen shorter than the window.
 * Call [onCreate] after setContentView and [onDestory] in onDestroy.
 */
class KeyBoardHelper(private val activity: Activity) {

    interface OnKeyBoardStatusChangeListener {
        /** The keyboard appeared or changed height; [keyBoardHeight] in pixels. */
        fun onKeyBoardPop(keyBoardHeight: Int)

        /** The keyboard went away; [oldKeyBoardHeight] is the height it had. */
        fun onKeyBoardClose(oldKeyBoardHeight: Int)
    }

    private var listener: OnKeyBoardStatusChangeListener? = null
    private var contentView: View? = null
    private var keyBoardHeight = 0
    private val visibleFrame = Rect()

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        val view = contentView ?: return@OnGlobalLayoutListener
        view.getWindowVisibleDisplayFrame(visibleFrame)
        val rootHeight = view.rootView.height
        val hidden = rootHeight - visibleFrame.bottom
        val threshold = rootHeight / 5
        if (hidden > threshold) {
            if (hidden != keyBoardHeight) {
                keyBoardHeight = hidden
                listener?.onKeyBoardPop(hidden)
            }
        } else if (keyBoardHeight != 0) {
            val old = keyBoardHeight
            keyBoardHeight = 0
            listener?.onKeyBoardClose(old)
        }
    }

    fun onCreate() {
        val view = activity.findViewById<View>(android.R.id.content) ?: return
        contentView = view
        view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    fun onDestory() {
        contentView?.viewTreeObserver?.let { observer ->
            if (observer.isAlive) {
                observer.removeOnGlobalLayoutListener(layoutListener)
            }
        }
        contentView = null
        listener = null
    }

    fun setOnKeyBoardStatusChangeListener(listener: OnKeyBoardStatusChangeListener?) {
        this.listener = listener
    }
}
