/*
 * Validates a phone number or email address, asks the login screen to send a captcha, and runs the
 * resend countdown on the matching button. bind must be called first because activity and
 * viewBinding are lateinit. sendCaptcha stores the captcha type, and sendCaptchaSuccess later uses
 * that type to choose which button to disable, so a success call must follow a send.
 * cancelCountDown stops and drops the current timer.
 */
package com.talbera.user.biz.login2

import android.widget.TextView
import com.talbera.basic.R
import com.talbera.basic.databinding.ActivityLoginBinding
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.utils.TimeCountUtil
import com.talbera.bizlibrary.utils.KeyboardUtils
import com.talbera.bizlibrary.utils.NetworkUtil
import com.talbera.libutil.lifecycle.LifeCycleChecker
import com.talbera.libutil.toast.ToastHelper
import com.talbera.user.activity.LoginActivity

class CaptchaLoginManager {

    private lateinit var activity: LoginActivity
    private lateinit var viewBinding: ActivityLoginBinding
    /**
     * Null before the first success and after cancelCountDown.
     */
    private var countDownTimer: TimeCountUtil? = null
    /**
     * Empty until the first sendCaptcha; an empty value maps to no button.
     */
    private var captchaType: String = ""

    fun bind(activity: LoginActivity, viewBinding: ActivityLoginBinding) {
        this.activity = activity
        this.viewBinding = viewBinding
    }

    fun sendCaptcha(type: String, account: String) {
        if (!LifeCycleChecker.isActivitySurvival(activity)) return
        KeyboardUtils.hideSoftInput(activity)
        captchaType = type
        // SMS_CODE is validated as a phone number; any other type, MAIL_CODE included, is
        // validated as an email address.
        val captchaError = getCaptchaErrorResId(
            if (type == SMS) LoginMethod.PHONE else LoginMethod.EMAIL,
            account
        )

        // Validation runs before the network check, so bad input gets its specific message even
        // when offline.
        if (captchaError != null) {
            ToastHelper.show(activity.getString(captchaError))
            return
        }
        if (!NetworkUtil.isConnected(activity)) {
            ToastHelper.show(activity.getString(R.string.str_network_exception))
            return
        }
        // The tracking event is reported only after both checks have passed and the request has
        // been started.
        activity.startLoad()
        activity.captchaLoginSend(
            captchaType,
            account,
            ""
        )
        EventTrackingHelper.reportInfo("regpage_getverifybtn_click", null)
    }

    /**
     * @return 无错误返回 null，否则返回应提示的字符串资源 id
     */
    private fun getCaptchaErrorResId(method: LoginMethod, account: String): Int? {
        // The when covers all three states with no else branch, so adding an enum value breaks
        // compilation here until it is handled.
        return when (LoginFormRules.captchaAccountState(method, account)) {
            CaptchaAccountState.VALID -> null
            CaptchaAccountState.EMPTY ->
                if (method == LoginMethod.PHONE) R.string.str_enter_mobile_number else R.string.str_enter_email
            CaptchaAccountState.INVALID ->
                if (method == LoginMethod.PHONE) R.string.str_phone_number_incorrect else R.string.str_email_incorrect
        }
    }

    private fun getCaptchaButton(): TextView? {
        return when (captchaType) {
            SMS -> viewBinding.layoutLoginMobile.tvGetCaptchaOfPhone
            MAIL_CODE -> viewBinding.layoutLoginEmail.tvGetCaptchaOfEmail
            else -> null
        }
    }

    fun cancelCountDown() {
        countDownTimer?.cancel()
        countDownTimer = null
    }

    fun sendCaptchaSuccess() {
        // An unknown or unset captcha type gives no button, so no countdown starts.
        val captchaBtn = getCaptchaButton() ?: return
        captchaBtn.isEnabled = false
        captchaBtn.setTextColor(activity.getColor(com.talbera.bizlibrary.R.color.base_color_999999))
        // The previous timer is cancelled first, so two timers never drive the same button.
        countDownTimer?.cancel()
        // The countdown is passed 60000 ms in steps of 1000 ms, which is sixty one-second steps.
        countDownTimer = object : TimeCountUtil(
            "second",
            activity.getString(R.string.str_resent_after),
            captchaBtn,
            captchaBtn,
            COUNT_DOWN_TIMER_MS,
            COUNT_DOWN_TIMER_INTER_SECOND_MS
        ) {
            // Restores the theme colour, the enabled state and the get-captcha text that were
            // changed before the timer started.
            override fun onCountDownFinish() {
                captchaBtn.setTextColor(
                    activity.getColor(com.app.biz_variety.R.color.var_color_theme)
                )
                captchaBtn.isEnabled = true
                captchaBtn.text =
                    activity.getString(R.string.str_get_captcha)
            }
        }
        countDownTimer?.start()
    }

    companion object {
        private const val MAIL_CODE = "MAIL_CODE"
        private const val SMS = "SMS_CODE"
        private const val COUNT_DOWN_TIMER_MS: Long = 60000
        private const val COUNT_DOWN_TIMER_INTER_SECOND_MS: Long = 1000
    }
}
