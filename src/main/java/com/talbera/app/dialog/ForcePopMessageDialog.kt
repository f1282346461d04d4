/*
 * Shows a centered, non-restorable message dialog with a title, body text and an optional picture
 * that can carry a web link. When the view is created, the extra-info string is parsed from JSON
 * into ReminderMsgExtraInfo. updatePicture then hides the picture, shows it without a click
 * action, or shows it as a link, depending on which fields are non-blank. The commit button
 * dismisses the dialog and then runs the close callback, which stays a no-op unless
 * setCloseCallback was called before the press.
 */
package com.talbera.app.dialog

import android.os.Bundle
import android.view.View
import com.talbera.app.R
import com.talbera.basic.bean.ReminderMsgExtraInfo
import com.talbera.basic.databinding.DialogForceMessageBinding
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.dialog.BaseCenterDialog
import com.talbera.bizlibrary.utils.ImageLoader
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.google.gson.Gson

class ForcePopMessageDialog(private var messageTitle: String = "",
                            private val upgradeContent: String = "",
                            private val extraInfo: String? = null) :
    BaseCenterDialog<DialogForceMessageBinding>() {

    companion object {
        /**
         * Returns null for null, blank or unparsable input, so callers handle one absent case
         * only; for example, "   " skips parsing and returns null.
         */
        fun parseExtraInfo(extraInfo: String?):ReminderMsgExtraInfo? {
            if (extraInfo?.isNotBlank() == true) {
                try {
                    return Gson()
                        .fromJson(extraInfo, ReminderMsgExtraInfo::class.java)
                } catch (_: Exception) {
                    // 解析失败时视为没有附加信息
                }
            }
            return null
        }
    }

    private var closeCallback: () -> Unit = {}
    override val restorable = false

    private fun closeDialog() {
        // Dismisses first, so the caller's callback always runs after the dialog has been asked to
        // close.
        dismiss()
        closeCallback.invoke()
    }
    
    private fun updatePicture(extra: ReminderMsgExtraInfo?) {
        val binding = getBinding()
        // takeIf turns a blank URL into null, so whitespace-only values are treated the same as a
        // missing picture.
        val picUrl = extra?.picUrl?.takeIf { it.isNotBlank() }
        if (picUrl == null) {
            binding.ivPicture.visibility = View.GONE
            // The listener and clickability are cleared so a hidden picture keeps no handler from
            // an earlier call.
            binding.ivPicture.setOnClickListener(null)
            binding.ivPicture.isClickable = false
            return
        }

        binding.ivPicture.visibility = View.VISIBLE
        ImageLoader.load(binding.ivPicture, picUrl, placeholder = R.mipmap.base_ic_status_abnormal, centerCrop = true)

        // A picture with no non-blank link is still shown, but taps on it do nothing.
        val jumpUrl = extra?.picUrlLink?.takeIf { it.isNotBlank() }
        if (jumpUrl == null) {
            binding.ivPicture.isClickable = false
            binding.ivPicture.setOnClickListener(null)
            return
        }

        binding.ivPicture.isClickable = true
        // The filtered listener ignores rapid repeat taps, so one tap opens one web page, titled
        // with the notify-center label.
        binding.ivPicture.setOnFilterFastClickListener {
            GlobalJumpUtil.launchWeb(requireContext(), getString(R.string.str_center_notify_label), jumpUrl, "ForcePopMessageDialog")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = getBinding()
        binding.tvContent.text = upgradeContent
        binding.title.text = messageTitle

        val parsedExtra = parseExtraInfo(extraInfo)
        
        updatePicture(parsedExtra)

        binding.btnCommit.setOnClickListener {
            closeDialog()
        }
    }

    fun setCloseCallback(closeDialogCallback: () -> Unit) {
        this.closeCallback = closeDialogCallback
    }
}
