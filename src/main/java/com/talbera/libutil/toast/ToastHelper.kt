/*
 * Shows toasts with a custom layout, using a context that init stores and that both show paths
 * need before they show anything. Once the text view is laid out, it is left-aligned if its
 * measured text is wider than the view, otherwise centred. On API level 25 only, reflection swaps
 * the handler inside the toast's internal mTN object for a wrapper that catches exceptions thrown
 * while handling messages. The reflective fields are looked up once, when the object is first
 * used, and stay null if that fails.
 */
package com.talbera.libutil.toast

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Message
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.talbera.libutil.R
import java.lang.reflect.Field
import kotlin.jvm.JvmStatic

object ToastHelper {
    /**
     * Stays null until init runs, and while null every show call returns without showing anything.
     */
    private var mContext: Context? = null

    private var sFieldTn: Field?
    private var sFieldTnHandler: Field?

    init {
        sFieldTn = null
        sFieldTnHandler = null
        // Reflection is tried only on API 25, and any exception during lookup leaves both fields
        // null.
        if (Build.VERSION.SDK_INT == 25) {
            try {
                sFieldTn = Toast::class.java.getDeclaredField("mTN")
                sFieldTn?.let { it ->
                    it.isAccessible = true
                    sFieldTnHandler = it.type.getDeclaredField("mHandler").also {
                        it.isAccessible = true
                    }
                }
            } catch (ignored: java.lang.Exception) {
            }
        }
    }

    private fun hook(toast: Toast) {
        try {
            val tn = sFieldTn?.get(toast)
            // If either field is null or the value is not a Handler, this cast throws and the
            // catch leaves the toast unchanged.
            val preHandler = sFieldTnHandler?.get(tn) as Handler
            val handlerField = sFieldTnHandler
            handlerField?.set(tn, SafelyHandlerWarpper(preHandler))
        } catch (e: java.lang.Exception) {
        }
    }

    /**
     * Passes each message to the original handler and prints any exception instead of letting it
     * propagate.
     */
    private class SafelyHandlerWarpper(private val wrappedHandler: Handler) : Handler() {
        override fun handleMessage(msg: Message) {
            try {
                wrappedHandler.handleMessage(msg)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }

        }
    }

    @JvmStatic
    fun init(context: Context?) {
        mContext = context
    }

    @JvmStatic
    fun show(message: String?) {
        showNewUi(message, false)
    }

    @JvmStatic
    fun showLong(message: String?) {
        showNewUi(message, true)
    }

    private fun showNewUi(message: String?, isLong: Boolean) {
        // A null or empty message shows nothing.
        if (message.isNullOrEmpty() || mContext == null) return
        val toast = Toast(mContext)
        val toastView =
            LayoutInflater.from(mContext).inflate(R.layout.dialog_common_toast, null) as RelativeLayout
        val tvToast = toastView.findViewById<TextView>(R.id.tv_toast)
        // For example, text measuring 300 px in a 200 px view gets left gravity, while 150 px is
        // centred; the listener stays registered and runs again on each layout pass.
        tvToast.viewTreeObserver.addOnGlobalLayoutListener {
            val paint = tvToast.paint
            paint.textSize = tvToast.textSize
            val width = paint.measureText(tvToast.text.toString()).toInt()
            if (width > tvToast.width) {
                tvToast.gravity = Gravity.LEFT
            } else {
                tvToast.gravity = Gravity.CENTER
            }
        }
        tvToast.text = message
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.view = toastView
        toast.duration =
            if (isLong) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        if (Build.VERSION.SDK_INT == 25) {
            hook(toast)
        }
        try {
            toast.show()
        } catch (ex: Exception) {
        }
    }

    /**
     * Unlike showNewUi, this accepts an empty message, fills its parent, rotates the view, keeps
     * the toast's default duration and lets exceptions from show propagate.
     */
    @JvmStatic
    fun show(message: String?, rotation: Float) {
        if (mContext == null) return
        val toast = Toast(mContext)
        val toastView =
            LayoutInflater.from(mContext).inflate(R.layout.dialog_common_toast, null) as RelativeLayout
        toastView.layoutParams = RelativeLayout.LayoutParams(-1, -1)
        val tvToast = toastView.findViewById<TextView>(R.id.tv_toast)
        tvToast.viewTreeObserver.addOnGlobalLayoutListener {
            val paint = tvToast.paint
            paint.textSize = tvToast.textSize
            val width = paint.measureText(tvToast.text.toString()).toInt()
            if (width > tvToast.width) {
                tvToast.gravity = Gravity.LEFT
            } else {
                tvToast.gravity = Gravity.CENTER
            }
        }
        tvToast.text = message
        toast.setGravity(Gravity.CENTER, 0, 0)
        toastView.rotation = rotation
        toast.view = toastView
        if (Build.VERSION.SDK_INT == 25) {
            hook(toast)
        }
        toast.show()
    }
}
