/*
 * Shows a centered, non-restorable reminder with a title, scrollable content and three actions.
 * Close and renew dismiss the dialog and then run their callbacks. Copy only runs its callback and
 * leaves the dialog open. Back presses and outside touches cannot close it. Every callback
 * defaults to a no-op until its setter is called.
 */
package com.talbera.app.dialog

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import com.talbera.basic.databinding.DialogProxyExpiredReminderBinding
import com.talbera.bizlibrary.dialog.BaseCenterDialog
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener

class ProxyExpiredReminderDialog(
    private val title: String = "",
    private val content: String = ""
) : BaseCenterDialog<DialogProxyExpiredReminderBinding>() {

    private var closeCallback: () -> Unit = {}
    private var copyCallback: () -> Unit = {}
    private var renewCallback: () -> Unit = {}
    override val restorable = false

    override fun onStart() {
        super.onStart()
        // 只允许点击按钮才能关闭，其他情况不能关闭弹窗
        isCancelable = false
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = getBinding()
        
        binding.tvTitle.text = title
        binding.tvContent.text = content
        
        // 设置内容文本可滚动（如果内容较长）
        binding.tvContent.movementMethod = ScrollingMovementMethod()
        // With ScrollingMovementMethod, long content scrolls inside the TextView instead of
        // stretching the dialog, and the scrollbar shows the position.
        binding.tvContent.isVerticalScrollBarEnabled = true
        
        // 关闭按钮点击事件
        binding.ivClose.setOnFilterFastClickListener {
            dismiss()
            closeCallback.invoke()
        }
        
        // 复制内容按钮点击事件
        binding.btnCopy.setOnFilterFastClickListener {
            // Copy does not dismiss, so the user can still renew or close afterwards.
            copyCallback.invoke()
        }
        
        // 续费按钮点击事件
        binding.btnRenew.setOnFilterFastClickListener {
            // Dismisses before the renew callback runs, matching the close button's order.
            dismiss()
            renewCallback.invoke()
        }
    }

    fun setCopyCallback(copyCallback: () -> Unit) {
        this.copyCallback = copyCallback
    }

    fun setCloseCallback(closeCallback: () -> Unit) {
        this.closeCallback = closeCallback
    }

    fun setRenewCallback(renewCallback: () -> Unit) {
        this.renewCallback = renewCallback
    }
}
