/*
 * Shows a screen where the user enters a sharing code and accepts an agreement before binding a
 * shared device. The agreement line is built as a styled string whose title part is clickable and
 * opens a web page. The confirm button checks the input, then calls
 * SharingModel.bindBySharingCode. Results come back through LiveData observers that show a toast,
 * set a global refresh flag on success and clear the input.
 */
package com.talbera.device.activity

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.R
import com.talbera.basic.databinding.ActivitySharingCodeBinding
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.global.WebURL
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.utils.ClickUtil
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.device.bean.SharingReasonBean
import com.talbera.device.bean.SharingResultBean
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.device.viewmodel.SharingModel
import com.talbera.libutil.toast.ToastHelper

class SharingCodeActivity : BaseTitleActivity() {
    private lateinit var binding: ActivitySharingCodeBinding

    //ViewModel
    private val viewModel: SharingModel by lazy { createViewModel(this) }

    override fun getContentLayout(): View {
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // getContentLayout returns binding.root, so binding is inflated before super.onCreate in
        // case that call needs the layout.
        binding = ActivitySharingCodeBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(R.string.str_sharing_code_bind)
        setupAgreementText()
        initView()
        observeViewModel()
    }

    private fun setupAgreementText() {


        // 设置可点击效果
        binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        // 取消点击背景色
        binding.tvAgreement.highlightColor = Color.TRANSPARENT

        val var_app_name = resources.getString(com.app.biz_variety.R.string.var_app_name)
        val str_agreement = resources.getString(R.string.str_sharing_agreement)
        // The app name goes into the agreement title, and that title then goes into the "read
        // before" sentence, so the title appears word for word inside str.
        val str_agreement_tips = String.format(str_agreement, var_app_name)
        val str_only_read = resources.getString(R.string.str_read_before)
        val str = String.format(str_only_read, str_agreement_tips)
        val textSpan = SpannableStringBuilder(str)

        // Only the agreement title is clickable; fast repeat taps are filtered before the web page
        // opens.
        val clickSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                ClickUtil.filterFastClick {
                    launchAgreementWeb(this@SharingCodeActivity, str_agreement_tips)
                }
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                // The link is drawn in the theme colour with no underline or shadow, instead of
                // the default link style.
                ds.color = ContextCompat.getColor(this@SharingCodeActivity, com.app.biz_variety.R.color.var_color_theme)
                ds.isUnderlineText = false
                ds.clearShadowLayer() // 清除所有阴影效果
            }
        }
        // indexOf finds the first match of the title in str. For example, a title of length 9
        // found at index 5 gives a span from 5 to 14.
        val h = textSpan.indexOf(str_agreement_tips)
        // With INCLUSIVE_EXCLUSIVE, text inserted at the span's start joins the span, but text
        // inserted at its end does not.
        textSpan.setSpan(clickSpan, h, h + str_agreement_tips.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.tvAgreement.text = textSpan
    }


    private fun launchAgreementWeb(activity: SharingCodeActivity, s: String) {
        GlobalJumpUtil.launchWeb(activity, s, WebURL.WEB_SHARING_AGREEMENT, "InsSharingActivity")
    }

    private fun initView() {
        binding.run {
            // The whole agreement row toggles the checkbox, not just the box itself.
            setOnFilterFastClickListener(llAgreement) { toggleAgreement(this@run, it) }

            setOnFilterFastClickListener(tvConfirm) { submitSharingCode(this@run, this@SharingCodeActivity, it) }
        }
    }

    private fun toggleAgreement(binding: ActivitySharingCodeBinding, view: View) {
        binding.run {
            cbAgreement.isChecked = !cbAgreement.isChecked
        }
    }

    /**
     * The code must be non-empty before the agreement is checked; the bind request is sent only
     * when both checks pass. A code made only of spaces counts as non-empty.
     */
    private fun submitSharingCode(binding: ActivitySharingCodeBinding, activity: SharingCodeActivity, view: View) {
        val sharingCode = binding.etSharingCode.text.toString()
        if (sharingCode.isEmpty()) {
            ToastHelper.show(activity.resources.getString(R.string.str_enter_sharing_code))
            return
        }
        if (!binding.cbAgreement.isChecked) {
            val message = activity.resources.getString(R.string.str_agree_agreements_before_sharing)
            val string = String.format(message, activity.resources.getString(com.app.biz_variety.R.string.var_app_name))
            ToastHelper.show(string)
            return
        }
        activity.viewModel.bindBySharingCode(sharingCode)
    }

    private fun createViewModel(activity: SharingCodeActivity): SharingModel {
        // The provider is scoped to the activity, so later lookups return the same SharingModel
        // instance.
        return ViewModelProvider(activity, DeviceViewModelFactory(activity))[SharingModel::class.java]
    }

    private fun observeViewModel() {
        viewModel.run {
            // Bind results and text messages are observed separately; each message is shown as a
            // toast.
            getBindResult().observe(this@SharingCodeActivity, EventObserver { result -> handleBindResult(this@SharingCodeActivity, result) })
            getMessage().observe(this@SharingCodeActivity, EventObserver { message -> showMessage(message) })
        }
    }

    private fun showMessage(message: String) {
        ToastHelper.show(message)
    }

    private fun handleBindResult(activity: SharingCodeActivity, result: SharingResultBean?) {
        val failList: List<SharingReasonBean>? = result?.failList

        // A null result or an empty failList counts as success. Otherwise only the first failure
        // reason is shown.
        if (null != failList && failList.size > 0) {
            val sharingReasonBean = failList[0]
            ToastHelper.show(sharingReasonBean.reason)
            return
        }
        ToastHelper.show(activity.resources.getString(R.string.str_bind_success))

        // A successful bind sets the shared needRefreshDevice flag and clears the input field.
        GlobalData.needRefreshDevice = true

        activity.binding.etSharingCode.setText("")
    }
}
