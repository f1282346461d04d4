/*
 * Delivers messages to an outer object held only weakly, so a pending message does not keep an
 * Activity or Fragment alive. A message is dropped once the outer object is collected. If the
 * Activity, or the Fragment's Activity, is finishing or destroyed, all queued messages are cleared
 * as well. Otherwise the message goes to IMsgCallback when the outer object implements it, or else
 * to a declared handleMessage(Message) found by reflection.
 */
package com.talbera.libutil.lifecycle

import android.app.Activity
import android.os.Handler
import android.os.Message
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

/**
 * @des 通用防内存泄漏的handler
 */
class BaseOuterHandler<T>(outerObj: T) : Handler() {
    companion object {
        private const val METHOD_HANDLE_MESSAGE = "handleMessage"
    }

    private val mWeakOuterObj: WeakReference<T> = WeakReference(outerObj)
    /**
     * The outer object must be non-null, because the !! throws during construction.
     */
    private val mWeakCallback: WeakReference<IMsgCallback>? = if (IMsgCallback::class.java.isAssignableFrom(outerObj!!.javaClass)) {
        // 内部类所在的外部类是否实现了IMsgCallback接口
        WeakReference(outerObj as IMsgCallback)
    } else {
        null
    }

    /**
     * 检测外部对象是否有效
     */
    private fun checkOutObjValid(outerObj: T): Boolean {
        return if (outerObj is Activity) {
            !(outerObj.isDestroyed || outerObj.isFinishing)
        } else if (outerObj is Fragment) {
            val outerObjActivity = outerObj.activity
            if (null == outerObjActivity) {
                false
            } else {
                !(outerObjActivity.isDestroyed || outerObjActivity.isFinishing)
            }
        } else {
            true
        }
    }

    private fun reflectInvokeHandleMsg(outerObj: T, msg: Message) {
        try {
            // getDeclaredMethod searches only the outer object's own class, not its superclasses;
            // if no such method exists, the exception is printed and the message is dropped.
            val method = outerObj!!.javaClass.getDeclaredMethod(
                METHOD_HANDLE_MESSAGE,
                Message::class.java
            )
            method.isAccessible = true
            method.invoke(outerObj, msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun handleMessage(msg: Message) {
        super.handleMessage(msg)
        val outerObj = mWeakOuterObj.get() ?: return
        try {
            if (!checkOutObjValid(outerObj)) {
                removeCallbacksAndMessages(null)
                return
            }
            mWeakCallback?.get()?.handleMessage(msg) ?: reflectInvokeHandleMsg(outerObj, msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    interface IMsgCallback {
        fun handleMessage(msg: Message)
    }
}
