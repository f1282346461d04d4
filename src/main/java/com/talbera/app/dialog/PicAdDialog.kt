/*
 * Shows a centered, non-restorable image dialog with a "today" checkbox. The close button and the
 * picture report the checkbox state to caller-set callbacks, and every dismissal also fires the
 * dismiss listener. Every callback defaults to a no-op, so the setters must be called before
 * showing the dialog for the callbacks to have any effect.
 */
package com.talbera.app.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.talbera.app.R
import com.talbera.basic.databinding.DialogAdImageBinding
import com.talbera.bizlibrary.dialog.BaseCenterDialog
import com.talbera.bizlibrary.utils.ImageLoader
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener

class PicAdDialog(private var picUrl: String = "") : BaseCenterDialog<DialogAdImageBinding>() {

    private var closeCallback: (isCbChecked: Boolean) -> Unit = {}
    private var clickPicCallback: (isCbChecked: Boolean) -> Unit = {}

    private var dismissListener: () -> Unit = {}
    override val restorable = false

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs on every dismissal, including the one from the close button, so a close press
        // reaches both closeCallback and dismissListener.
        dismissListener.invoke()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = getBinding()
        val screenHeight = resources.displayMetrics.heightPixels

        // Passes the screen height in pixels as the height override.
        ImageLoader.load(binding.ivAdPic, picUrl, overrideWidth = Int.MIN_VALUE, overrideHeight = screenHeight, placeholder = R.mipmap.ic_image_lose)
        // Tapping anywhere in the row toggles the checkbox, not only the box itself.
        binding.rlCbToday.setOnClickListener {
            binding.cbToday.isChecked = !binding.cbToday.isChecked
        }

        binding.ivClose.setOnClickListener {
            dismiss()
            closeCallback.invoke(binding.cbToday.isChecked)
        }

        // A picture tap does not dismiss the dialog; whether it closes is left to the callback.
        binding.ivAdPic.setOnFilterFastClickListener {
            clickPicCallback.invoke(binding.cbToday.isChecked)
        }
    }

    fun setClickPicCallback(clickPicCallback: (isCbChecked: Boolean) -> Unit) {
        this.clickPicCallback = clickPicCallback
    }


    fun setCloseCallback(closeDialogCallback: (isCbChecked: Boolean) -> Unit) {
        this.closeCallback = closeDialogCallback
    }

    fun setDismissListener(dismissListener: () -> Unit) {
        this.dismissListener = dismissListener
    }
}
