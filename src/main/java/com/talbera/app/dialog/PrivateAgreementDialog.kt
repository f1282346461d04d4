/*
 * Shows a bottom dialog asking the user to accept the privacy policy and user agreement. It cannot
 * be closed by cancel, an outside touch or the back key; only the confirm and cancel buttons close
 * it, each running its lambda before dismiss. The agreement text is the full agreement string
 * resource. The two document titles are found inside it by indexOf and turned into themed,
 * non-underlined clickable spans that open the matching web pages.
 */
package com.talbera.app.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.talbera.app.R
import com.talbera.basic.databinding.DialogPrivateAgreementBinding
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.global.WebURL
import com.talbera.bizlibrary.dialog.BaseBottomDialog
import com.talbera.bizlibrary.utils.ClickUtil
import com.talbera.libutil.log.Clog

class PrivateAgreementDialog(
    private val titleStr: String = "",
    private val confirmTextStr: String = "",
    private val cancelTextStr: String = "",
    private val clickConfirm: () -> Unit = {},
    private val clickCancel: () -> Unit = {}
) : BaseBottomDialog<DialogPrivateAgreementBinding>() {
    override val restorable = false

    // Precondition: both the privacy-policy title and the quoted user-agreement title must appear
    // in the agreement string, since indexOf returns -1 when a title is missing and that value
    // becomes the span start.
    private fun initAgreementText() {
        //使超链接可点击
        getBinding().tvDescribe.movementMethod = LinkMovementMethod.getInstance()
        getBinding().tvDescribe.highlightColor = Color.TRANSPARENT  // 点击后的背景颜色
        // If the fragment has no activity, orEmpty yields an empty text here.
        val string = activity?.resources?.getString(R.string.str_private_agreement).orEmpty()
        // indexOf from 0 takes the first occurrence; for example, a title of 14 characters found
        // at 5 gives a span covering 5 to 19.
        val i1 = string.indexOf(resources.getString(R.string.str_private_policy).toString(), 0)
        Clog.d("private_policy", "i1:$i1")
        Clog.d(
            "private_policy",
            "resources.getString(R.string.str_private_policy):${resources.getString(R.string.str_private_policy)}"
        )

        val i2 = string.indexOf(resources.getString(R.string.str_user_agreement_quoted), 0)
        //创建一个 SpannableStringBuilder对象
        val sp = SpannableStringBuilder(string)
        //设置超链接
        val clickText1 = object : ClickableSpan() {
            //点击超链接后的动作
            override fun onClick(widget: View) {
                // filterFastClick drops rapid repeat taps, so one tap opens one page.
                ClickUtil.filterFastClick {
                    GlobalJumpUtil.launchWeb(
                        requireActivity(),
                        resources.getString(R.string.str_private_policy),
                        WebURL.WEB_PRIVATE_POLICY,
                        "PrivateAgreementDialog"
                    )
                }
            }

            //设置超链接的风格
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // Falls back to color 0, which is fully transparent, when the activity is gone.
                ds.color = activity?.resources?.getColor(R.color.var_color_theme) ?: 0
                //去掉下划线
                ds.isUnderlineText = false
                // Removes any shadow layer so the link draws flat.
                ds.clearShadowLayer()
            }
        }
        // Same styling as the first span, but opens the user-agreement page.
        val clickText2 = object : ClickableSpan() {
            //点击超链接后的动作
            override fun onClick(widget: View) {

                ClickUtil.filterFastClick {
                    GlobalJumpUtil.launchWeb(
                        requireActivity(),
                        resources.getString(R.string.str_user_agreement_quoted),
                        WebURL.WEB_USER_AGREEMENT,
                        "PrivateAgreementDialog"
                    )
                }
            }

            //设置超链接的风格
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = activity?.resources?.getColor(R.color.var_color_theme) ?: 0
                //去掉下划线
                ds.isUnderlineText = false
                ds.clearShadowLayer()
            }
        }
        //设置该sp的点击事件
        Clog.d(
            "private_policy",
            "app_private_policy length:${resources.getString(R.string.str_private_policy).length}"
        )
        // The end is start plus title length; the span flags matter little here, because the text
        // is not edited after it is set.
        sp.setSpan(clickText1, i1, resources.getString(R.string.str_private_policy).length + i1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        sp.setSpan(clickText2, i2, resources.getString(R.string.str_user_agreement_quoted).length + i2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE)
        // The text only reacts to taps because LinkMovementMethod was set above.
        getBinding().tvDescribe.text = sp

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cancelling is disabled in both onCreate and onStart, so it stays off however the dialog
        // is started.
        isCancelable = false
    }


    override fun onStart() {
        super.onStart()
        isCancelable = false
        // Touches outside the dialog are ignored as well.
        dialog?.setCanceledOnTouchOutside(false)

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //禁止返回键
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                // The empty, enabled handler consumes back presses while the view exists; it is
                // tied to viewLifecycleOwner, so it is removed when the view is destroyed.
                override fun handleOnBackPressed() {

                }

            })
        val binding = getBinding()
        binding.confirmBtn.setOnClickListener {
            // Each button runs its lambda first and then dismisses.
            clickConfirm.invoke()
            dismiss()
        }
        binding.cancelBtn.setOnClickListener {
            clickCancel.invoke()
            dismiss()
        }
        // Fills the app name into the thank-you format string.
        binding.tvWelcome.text =
            String.format(resources.getString(R.string.str_thank_you_using), resources.getString(R.string.var_app_name))
        binding.tvTitle.text = titleStr
        initAgreementText()
        binding.cancelBtn.text = cancelTextStr
        binding.confirmBtn.text = confirmTextStr
    }
}
