/*
 * Centered dialog that asks the user to accept the user agreement, privacy policy and disclaimer
 * before logging in. It joins the three quoted titles into one line of text and turns each title
 * into a link in the theme color, with no underline, that opens its web page. Tapping agree
 * dismisses the dialog and then runs the callback set through setAgreeCallback. Tapping disagree
 * only dismisses. Taps outside the dialog do not close it.
 */
package com.talbera.user.dialog

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import com.app.biz_variety.R
import com.talbera.basic.databinding.DialogLoginAgreementBinding
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.global.WebURL
import com.talbera.bizlibrary.dialog.BaseCenterDialog
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener

/**
 * 登录协议/隐私政策/免责声明 提示弹窗
 */
class LoginAgreementDialog : BaseCenterDialog<DialogLoginAgreementBinding>() {

    /**
     * Held only in memory. If it is null when agree is tapped, the dialog just closes.
     */
    private var agreeCallback: (() -> Unit)? = null
    override val restorable = false

    fun setAgreeCallback(callback: (() -> Unit)?) {
        agreeCallback = callback
    }

    /**
     * The window size is set here, once the dialog exists. The width is 86% of the screen width,
     * truncated: 1080 px gives 928 px (928.8). The height wraps its content.
     */
    override fun onStart() {
        super.onStart()
        dialog?.apply {
            setCanceledOnTouchOutside(false)
            window?.setLayout(
                (resources.displayMetrics.widthPixels * 0.86f).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        installAgreementLinksWithThemeLinkColor()
        binding.tvDisagree.setOnFilterFastClickListener {
            dismiss()
        }
        // The dialog is dismissed first, then the callback runs.
        binding.tvAgreeLogin.setOnFilterFastClickListener {
            dismiss()
            agreeCallback?.invoke()
        }
    }

    private fun installAgreementLinksWithThemeLinkColor() {
        val context = requireContext()
        val userAgreement = context.getString(com.talbera.basic.R.string.str_user_agreement_quoted)
        val privacy = context.getString(com.talbera.basic.R.string.str_privacy_policy_quoted)
        val disclaimer = context.getString(com.talbera.basic.R.string.str_disclaimer_quoted)
        // Two spaces separate the titles. The builder holds exactly this string, so indexOf
        // positions in it match span positions.
        val full = "$userAgreement  $privacy  $disclaimer"
        val ssb = SpannableStringBuilder(full)

        fun addClickableLink(text: String, url: String, titleRes: Int) {
            // indexOf finds the first match only, so a title that is not found gets no link. If
            // two titles were the same string, both spans would land on the first occurrence.
            val start = ssb.toString().indexOf(text)
            if (start < 0) {
                return
            }
            val end = start + text.length
            ssb.setSpan(
                object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        GlobalJumpUtil.launchWeb(
                            requireContext(),
                            getString(titleRes),
                            url,
                            TAG
                        )
                    }

                    // super applies the default link style first, then the color is replaced with
                    // the theme color and the underline is removed.
                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = requireContext().getColor(R.color.var_color_theme)
                        ds.isUnderlineText = false
                    }
                },
                start,
                end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        addClickableLink(userAgreement, WebURL.WEB_USER_AGREEMENT, com.talbera.basic.R.string.str_user_agreement_quoted)
        addClickableLink(privacy, WebURL.WEB_PRIVATE_POLICY, com.talbera.basic.R.string.str_privacy_policy_quoted)
        addClickableLink(disclaimer, WebURL.WEB_DISCLAIMER, com.talbera.basic.R.string.str_disclaimer_quoted)

        binding.tvAgreeLinks.text = ssb
        // Without LinkMovementMethod, taps on the text would not reach the ClickableSpan onClick
        // handlers.
        binding.tvAgreeLinks.movementMethod = LinkMovementMethod.getInstance()
    }

    companion object {
        private const val TAG = "LoginAgreementDialog"
    }
}
