/*
 * Sets up the agreement checkbox and text on the product page. A boolean resource decides whether
 * both are shown or hidden. The agreement title inside the read-before sentence becomes a
 * clickable link that opens the member agreement web page. init does all the work, reading views
 * and resources through host, and release does nothing.
 */
package com.talbera.transaction.biz.transaction

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.app.biz_variety.R
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.global.WebURL
import com.talbera.bizlibrary.utils.ClickUtil
import com.talbera.transaction.listener.PageModuleDelegate

class AgreementDelegate(host: ProductHost) : PageModuleDelegate {

    private val host = host

    override fun init() {
        val binding = host.binding

        if (host.fragment.resources.getBoolean(R.bool.var_switch_agreement)) {
            binding.cbAgreement.visibility = View.VISIBLE
            binding.tvAgreement.visibility = View.VISIBLE
        } else {
            binding.cbAgreement.visibility = View.GONE
            binding.tvAgreement.visibility = View.GONE
        }

        // LinkMovementMethod lets taps reach the ClickableSpan, and the transparent highlight
        // hides the press background.
        binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        binding.tvAgreement.highlightColor = Color.TRANSPARENT

        val agreement = host.fragment.getString(com.talbera.basic.R.string.str_member_service_agreement)
        // The read-before template is filled with the agreement title, so the title's position in
        // fullText is where the span goes.
        val fullText = String.format(host.fragment.getString(com.talbera.basic.R.string.str_read_before), agreement)

        val spanned = SpannableStringBuilder(fullText)
        // The span runs from the first occurrence of the title to its end, so this requires the
        // template to contain the title; otherwise indexOf gives -1 and the range is invalid.
        spanned.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                // Taps go through ClickUtil.filterFastClick before the web page is launched with
                // the title as its name and the member agreement URL.
                ClickUtil.filterFastClick {
                    GlobalJumpUtil.launchWeb(
                        host.fragment.requireActivity(),
                        agreement,
                        WebURL.WEB_MEMBER_AGREEMENT,
                        "ProductFragment",
                    )
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // The grey, non-underlined, shadowless style is applied only while host.activity
                // is non-null; otherwise the default link style set by super stays.
                host.activity?.let {
                    ds.color = ContextCompat.getColor(
                        host.fragment.requireActivity(),
                        com.talbera.bizlibrary.R.color.base_color_666666
                    )
                    ds.isUnderlineText = false
                    ds.clearShadowLayer()
                }
            }
        }, spanned.indexOf(agreement), spanned.indexOf(agreement) + agreement.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)


        binding.tvAgreement.setText(spanned)
    }

    override fun release() {}
}
