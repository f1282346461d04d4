/*
 * Runs a password-reset screen where the user proves ownership of a phone number or email with a
 * captcha and then sets a new password. The tab setup and switchLoginMethod fix accountType
 * ("mobile" or "mail"). That value then drives validation, the image-captcha dialog type and both
 * PasswordModel requests. The send-code flow goes from an image-code dialog to sendVerifyCode, and
 * success starts a 60-second resend countdown. The confirm flow validates the form, encrypts the
 * password and calls resetPassword; success closes the screen. Separately, an insets listener,
 * focus listeners and an IME animation callback share the imeAnimating flag to slide the content
 * up so a focused password field stays above the keyboard.
 */
package com.talbera.user.activity

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsAnimationCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.data.http.encrypt.EncryptUtil
import com.talbera.basic.databinding.ActivityForgetPasswordBinding
import com.talbera.basic.dialog.ImageVerifyCodeDialog
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.utils.TimeCountUtil
import com.talbera.bizlibrary.activity.BaseActivity2
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.KeyboardUtils
import com.talbera.bizlibrary.utils.NetworkUtil
import com.talbera.bizlibrary.utils.ScreenUtils
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.toast.ToastHelper
import com.talbera.user.viewmodel.PasswordModel
import com.talbera.user.viewmodel.UserViewModelFactory

class ForgetPasswordActivity : BaseActivity2() {
    private var countdownTimer: TimeCountUtil? = null
    /**
     * Holds "mobile" or "mail"; only switchLoginMethod writes it. It is sent to the server as is
     * and compared with "mobile" to recover the LoginMethod when validating.
     */
    private var accountType: String = "mobile"
    /**
     * Both captcha switches are overwritten from resources in onCreate before setupLoginTabs reads
     * them, so these initial values only matter before that point.
     */
    private var phoneCaptchaEnabled: Boolean = true
    private var emailCaptchaEnabled: Boolean = true
    /**
     * Kept so onDestroy can detach the insets listener and animation callback from the same view
     * they were attached to.
     */
    private var insetsTarget: View? = null
    /**
     * True from the start of an IME animation until its onEnd. While it is set, the posted insets
     * and focus handlers skip their adjustment so they don't fight the per-frame offsets from
     * onProgress.
     */
    private var imeAnimating: Boolean = false
    private lateinit var binding: ActivityForgetPasswordBinding

    /**
     * Reads the lateinit binding, so it throws if called before onCreate has inflated it; onCreate
     * inflates ahead of super.onCreate.
     */
    override fun initMainLayout(): View {
        return binding.root
    }

    /**
     * Lazy, so the ViewModel is first created when observeViewModel touches it at the end of
     * onCreate.
     */
    private val passwordModelLazy = lazy { createPasswordModel(this) }
    private val passwordModel by passwordModelLazy
    /**
     * Remembers the last shown image-code dialog so the send-code observers can refresh or dismiss
     * it.
     */
    private var imageVerifyDialog: ImageVerifyCodeDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityForgetPasswordBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        binding.ivBack.setOnFilterFastClickListener {
            if (!isFinishing) {
                onBackPressedDispatcher.onBackPressed()
            }
        }
        phoneCaptchaEnabled = resources.getBoolean(com.app.biz_variety.R.bool.var_switch_phone_captcha)
        emailCaptchaEnabled = resources.getBoolean(com.app.biz_variety.R.bool.var_switch_email_captcha)
        setupLoginTabs()
        bindClickListeners()
        setupImeInsets()
        observeViewModel()
    }

    /**
     * PASSWORD is filtered out because resetting always goes through a captcha. When the filtered
     * list holds only PHONE, the tab row is hidden and the phone form is shown.
     */
    private fun setupLoginTabs() {
        val methods = com.talbera.user.biz.login2.LoginFormRules
            .visibleMethods(phoneCaptchaEnabled, emailCaptchaEnabled)
            .filter { it != com.talbera.user.biz.login2.LoginMethod.PASSWORD }

        binding.llResetTabs.visibility = if (methods.size > 1) View.VISIBLE else View.GONE
        binding.tvTabPhone.visibility = if (methods.contains(com.talbera.user.biz.login2.LoginMethod.PHONE)) View.VISIBLE else View.GONE
        binding.tvTabEmail.visibility = if (methods.contains(com.talbera.user.biz.login2.LoginMethod.EMAIL)) View.VISIBLE else View.GONE

        // An empty list falls back to PHONE, even though the phone tab itself stays hidden in that
        // case.
        val defaultMethod = methods.firstOrNull() ?: com.talbera.user.biz.login2.LoginMethod.PHONE
        // accountType starts as "mobile", so switching to PHONE here does not clear the account
        // field.
        switchLoginMethod(defaultMethod)

        binding.tvTabPhone.setOnClickListener {
            switchLoginMethod(com.talbera.user.biz.login2.LoginMethod.PHONE)
        }
        binding.tvTabEmail.setOnClickListener {
            switchLoginMethod(com.talbera.user.biz.login2.LoginMethod.EMAIL)
        }
    }

    private fun bindClickListeners() {
        binding.tvGetVerifyCode.setOnFilterFastClickListener {
            requestImageCode()
        }
        binding.tvConfirm.setOnFilterFastClickListener {
            submitPasswordReset()
        }
        // Clearing the text fires the account watcher, which then hides this clear button.
        binding.ivDeleteAccount.setOnFilterFastClickListener {
            binding.etAccount.setText("")
        }
        binding.etAccount.addTextChangedListener(createTextWatcher {
            updateClearButtonVisibility()
        })
        bindPasswordVisibilityToggle(binding.etNewPassword, binding.ivNewPasswordVisible)
        bindPasswordVisibilityToggle(binding.etConfirmPassword, binding.ivConfirmPasswordVisible)
    }

    private fun updateClearButtonVisibility() {
        binding.ivDeleteAccount.visibility =
            if (binding.etAccount.text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * A send-code failure keeps the dialog open and gives it a fresh image to retry. Success
     * closes it, reports the page event and starts the resend countdown.
     */
    private fun observeViewModel() {
        passwordModel.sendCodeFailure().observe(this, EventObserver {
            ToastHelper.show(it)
            // Refresh the image code in the still-shown dialog
            imageVerifyDialog?.takeIf { dialog -> dialog.isAdded }?.let { dialog ->
                dialog.emptyImageCode()
                dialog.loadImage()
                dialog.showSoftInput()
            }
        })
        passwordModel.sendCodeSuccess().observe(this, EventObserver {
            imageVerifyDialog?.dismiss()
            ToastHelper.show(getString(com.talbera.basic.R.string.str_captcha_has_sent))
            EventTrackingHelper.reportInfo("page_restore_password_verify", null)
            startResendCountdown()
        })
        passwordModel.savePasswordFailure().observe(this, EventObserver { ToastHelper.show(it) })
        // Leaving the screen is the whole success handling; the toast is shown after finish() is
        // requested.
        passwordModel.savePasswordSuccess().observe(this, EventObserver {
            finish()
            ToastHelper.show(getString(com.talbera.basic.R.string.str_change_password_success))
        })
    }

    /**
     * Checks run in a fixed order: network, then account, then captcha and password issues. The
     * first failure shows one toast and stops, so at most one message appears per tap.
     */
    private fun submitPasswordReset() {
        KeyboardUtils.hideSoftInput(this)
        val account = binding.etAccount.text?.toString().orEmpty()
        val captcha = binding.etVerifyCode.text?.toString().orEmpty()
        val password = binding.etNewPassword.text?.toString().orEmpty()
        val confirm = binding.etConfirmPassword.text?.toString().orEmpty()
        // Maps accountType back to a LoginMethod for the shared validation rules.
        val method = if (accountType == "mobile") com.talbera.user.biz.login2.LoginMethod.PHONE else com.talbera.user.biz.login2.LoginMethod.EMAIL

        if (!NetworkUtil.isConnected(this)) {
            ToastHelper.show(getString(com.talbera.basic.R.string.str_network_exception))
            return
        }

        getAccountErrorRes(method, account)?.let {
            ToastHelper.show(getString(it))
            return
        }
        // resetInputIssue reports a single issue. Each case other than NONE shows the matching
        // hint and aborts the submit.
        when (com.talbera.user.biz.login2.LoginFormRules.resetInputIssue(captcha, password, confirm)) {
            com.talbera.user.biz.login2.ResetInputIssue.CODE -> {
                ToastHelper.show(getString(com.talbera.basic.R.string.str_enter_6_digit_captcha))
                return
            }
            com.talbera.user.biz.login2.ResetInputIssue.PASSWORD_EMPTY -> {
                ToastHelper.show(getString(com.talbera.basic.R.string.basic_login_new_password_hint))
                return
            }
            com.talbera.user.biz.login2.ResetInputIssue.CONFIRM_EMPTY -> {
                ToastHelper.show(getString(com.talbera.basic.R.string.basic_login_confirm_password_hint))
                return
            }
            com.talbera.user.biz.login2.ResetInputIssue.PASSWORD_INVALID -> {
                ToastHelper.show(getString(com.talbera.basic.R.string.str_check_password_rule))
                return
            }
            com.talbera.user.biz.login2.ResetInputIssue.MISMATCH -> {
                ToastHelper.show(getString(com.talbera.basic.R.string.str_password_and_confirm_inconsistent))
                return
            }
            com.talbera.user.biz.login2.ResetInputIssue.NONE -> Unit
        }

        // Only the encrypted password is passed on; the account, captcha and accountType go to
        // resetPassword unchanged.
        val encryptedPwd = EncryptUtil.instance().publicEncrypt(password)
        passwordModel.resetPassword(account, encryptedPwd!!, captcha, accountType)
    }

    /**
     * Repeats the network and account checks from the submit path before any captcha request, so a
     * bad account never opens the dialog.
     */
    private fun requestImageCode() {
        val account = binding.etAccount.text?.toString().orEmpty()
        val method = if (accountType == "mobile") com.talbera.user.biz.login2.LoginMethod.PHONE else com.talbera.user.biz.login2.LoginMethod.EMAIL

        if (!NetworkUtil.isConnected(this)) {
            ToastHelper.show(getString(com.talbera.basic.R.string.str_network_exception))
            return
        }
        getAccountErrorRes(method, account)?.let {
            ToastHelper.show(getString(it))
            return
        }

        // The dialog type follows the selected method: SMS_CODE for phone, MAIL_CODE for email.
        val imageCodeType = if (method == com.talbera.user.biz.login2.LoginMethod.PHONE) "SMS_CODE" else "MAIL_CODE"
        ImageVerifyCodeDialog(imageCodeType) { code ->
            passwordModel.sendVerifyCode(account, accountType, "4", code.trim())
        }.also {
            imageVerifyDialog = it
            // Back presses and outside taps won't dismiss the dialog; on a successful send the
            // sendCodeSuccess observer closes it.
            it.setCancelable(false)
        }.show(supportFragmentManager)
    }

    /**
     * The account text is cleared only when the type actually changes, so tapping the already
     * selected tab keeps what was typed. Phone mode shows the area code, uses a phone keypad and
     * caps input at 11 characters; email mode uses an email keyboard with no length cap.
     */
    private fun switchLoginMethod(method: com.talbera.user.biz.login2.LoginMethod) {
        val isPhone = method == com.talbera.user.biz.login2.LoginMethod.PHONE
        val newAccountType = if (isPhone) "mobile" else "mail"
        if (accountType != newAccountType) binding.etAccount.setText("")
        accountType = newAccountType

        binding.tvAreaCode.visibility = if (isPhone) View.VISIBLE else View.GONE
        binding.tvAccountLabel.setText(if (isPhone) com.talbera.basic.R.string.str_mobile_number else com.talbera.basic.R.string.str_email)
        binding.etAccount.setHint(if (isPhone) com.talbera.basic.R.string.str_enter_mobile_number else com.talbera.basic.R.string.str_enter_email)
        binding.etAccount.inputType = if (isPhone) InputType.TYPE_CLASS_PHONE else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
        // An empty array removes the 11-character cap when switching from phone to email.
        binding.etAccount.filters = if (isPhone) arrayOf<InputFilter>(InputFilter.LengthFilter(11)) else arrayOf()
        updateTabStyle(binding.tvTabPhone, isPhone)
        updateTabStyle(binding.tvTabEmail, !isPhone)
    }

    /**
     * Cancelling any running timer first ensures only one countdown drives the button. The button
     * stays disabled and grey until onFinish re-enables it.
     */
    private fun startResendCountdown() {
        binding.tvGetVerifyCode.isEnabled = false
        binding.tvGetVerifyCode.setTextColor(
            ContextCompat.getColor(this, com.talbera.bizlibrary.R.color.base_color_999999)
        )
        countdownTimer?.cancel()
        // Runs 60000 ms in 1000 ms steps, so up to 60 updates. The format string carries a %d slot
        // for the remaining count.
        countdownTimer = object : TimeCountUtil(
            binding.tvGetVerifyCode,
            60000,
            1000,
            "${getString(com.talbera.basic.R.string.str_resent_after)}(%dS)"
        ) {
            // Restores the enabled state, dark text colour and send-captcha label once the
            // countdown runs out.
            override fun onFinish() {
                mView.isEnabled = true
                mView.setTextColor(
                    ContextCompat.getColor(this@ForgetPasswordActivity, com.talbera.bizlibrary.R.color.base_color_333333)
                )
                mView.setText(com.talbera.basic.R.string.str_send_captcha)
            }
        }.apply { start() }
    }

    private fun updateTabStyle(tab: TextView, selected: Boolean) {
        if (selected) {
            tab.setBackgroundResource(com.talbera.basic.R.drawable.bg_theme_18)
            tab.setTextColor(Color.WHITE)
        } else {
            tab.background = null
            tab.setTextColor(ContextCompat.getColor(this, com.talbera.bizlibrary.R.color.base_color_333333))
        }
    }

    /**
     * The content offset is updated from three sources: focus moving between the two password
     * fields, a general insets pass, and each frame of a keyboard animation. The first two are
     * posted and skipped while an IME animation is running.
     */
    private fun setupImeInsets() {
        val passwordFocusListener = View.OnFocusChangeListener { _, _ ->
            binding.svContent.post {
                if (!imeAnimating) {
                    adjustContentForIme(getImeBottomInset())
                }
            }
        }
        binding.etNewPassword.onFocusChangeListener = passwordFocusListener
        binding.etConfirmPassword.onFocusChangeListener = passwordFocusListener

        // Listens on the first child of the window content, falling back to the binding root if
        // that child is missing.
        val target = findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0) ?: binding.root
        insetsTarget = target
        ViewCompat.setOnApplyWindowInsetsListener(target) { _, insets ->
            val imeInsets = insets.getInsets(WindowInsetsCompat.Type.ime())
            val imeBottom = imeInsets.bottom
            target.post { if (!imeAnimating) adjustContentForIme(imeBottom) }
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
        ViewCompat.setWindowInsetsAnimationCallback(
            target,
            object : WindowInsetsAnimationCompat.Callback(WindowInsetsAnimationCompat.Callback.DISPATCH_MODE_CONTINUE_ON_SUBTREE) {
                override fun onPrepare(animation: WindowInsetsAnimationCompat) {
                    // Only IME animations set the flag; other inset animations, such as system
                    // bars, leave it alone.
                    if (animation.typeMask and WindowInsetsCompat.Type.ime() != 0) {
                        imeAnimating = true
                    }
                }

                override fun onProgress(
                    insets: WindowInsetsCompat,
                    runningAnimations: MutableList<WindowInsetsAnimationCompat>
                ): WindowInsetsCompat {
                    if (runningAnimations.isNotEmpty()) {
                        val hasIme = runningAnimations.any { it.typeMask and WindowInsetsCompat.Type.ime() != 0 }
                        if (hasIme) {
                            imeAnimating = true
                            // Update offset on each frame so the layout tracks the keyboard
                            adjustContentForIme(insets.getInsets(WindowInsetsCompat.Type.ime()).bottom)
                        }
                    }
                    return insets
                }

                override fun onEnd(animation: WindowInsetsAnimationCompat) {
                    // The last onProgress frame leaves the final offset in place; clearing the
                    // flag lets later posted updates take over again.
                    if (animation.typeMask and WindowInsetsCompat.Type.ime() != 0) imeAnimating = false
                }
            }
        )
        // Requests an initial insets pass so the listener runs even if the keyboard is already
        // showing.
        ViewCompat.requestApplyInsets(target)
    }

    /**
     * Detaches both inset callbacks from the stored target. Cancelling the countdown prevents
     * onFinish from touching the button after the screen is gone.
     */
    override fun onDestroy() {
        insetsTarget?.let {
            ViewCompat.setOnApplyWindowInsetsListener(it, null)
            ViewCompat.setWindowInsetsAnimationCallback(it, null)
        }
        super.onDestroy()
        countdownTimer?.cancel()
    }

    /**
     * Subtracting the current translationY gives the field's unshifted bottom, so repeated calls
     * don't pile offsets on top of each other. Example: decor height 2000 and imeBottom 800 give
     * keyboardTop 1200. A field at y 1150, 100 high, with translationY -50, has bottom 1300. With
     * 36 px of padding the overlap is 136, so translationY becomes -136. A negative overlap is
     * clamped to 0.
     */
    private fun adjustContentForIme(imeBottom: Int) {
        val sv = binding.svContent
        val field = getFocusedPasswordField()
        // Without a focused password field, or with the keyboard hidden, the content snaps back to
        // its normal position.
        if (field == null || imeBottom <= 0) {
            sv.translationY = 0f
            return
        }
        val loc = IntArray(2)
        field.getLocationInWindow(loc)
        val fieldBottom = loc[1] + field.height - sv.translationY
        val padding = ScreenUtils.dp2px(this, 12f)
        val keyboardTop = window.decorView.height - imeBottom
        sv.translationY = -(fieldBottom + padding - keyboardTop).coerceAtLeast(0f)
    }

    /**
     * Returns 0 when the decor view has no root insets, which adjustContentForIme treats as the
     * keyboard being hidden.
     */
    private fun getImeBottomInset(): Int {
        return ViewCompat.getRootWindowInsets(window.decorView)
            ?.getInsets(WindowInsetsCompat.Type.ime())
            ?.bottom ?: 0
    }

    /**
     * Only the two password fields trigger shifting; focus in the account or captcha field returns
     * null.
     */
    private fun getFocusedPasswordField(): View? {
        val f = currentFocus
        return if (f == binding.etNewPassword || f == binding.etConfirmPassword) currentFocus else null
    }

    /**
     * The eye icon is shown only while the field has text, and it toggles that same field.
     */
    private fun bindPasswordVisibilityToggle(input: AppCompatEditText, icon: AppCompatImageView) {
        icon.setOnFilterFastClickListener {
            togglePasswordVisibility(input, icon)
        }
        input.addTextChangedListener(createTextWatcher {
            icon.visibility = if (input.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        })
    }

    /**
     * Returns null for a valid account, otherwise the string id for an empty or invalid entry,
     * worded for phone or email.
     */
    private fun getAccountErrorRes(
        method: com.talbera.user.biz.login2.LoginMethod,
        account: String
    ): Int? {
        return when (com.talbera.user.biz.login2.LoginFormRules.captchaAccountState(method, account)) {
            com.talbera.user.biz.login2.CaptchaAccountState.EMPTY -> if (method == com.talbera.user.biz.login2.LoginMethod.PHONE) com.talbera.basic.R.string.str_enter_mobile_number else com.talbera.basic.R.string.str_enter_email
            com.talbera.user.biz.login2.CaptchaAccountState.INVALID -> if (method == com.talbera.user.biz.login2.LoginMethod.PHONE) com.talbera.basic.R.string.str_phone_number_incorrect else com.talbera.basic.R.string.str_email_incorrect
            com.talbera.user.biz.login2.CaptchaAccountState.VALID -> null
        }
    }

    private fun togglePasswordVisibility(
        input: AppCompatEditText,
        icon: AppCompatImageView
    ) {
        // Visibility is detected by exact equality with the value set below, so the first tap on a
        // field with any other input type makes the text visible.
        val isVisible = input.inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
        if (isVisible) {
            input.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            icon.setImageResource(com.talbera.basic.R.mipmap.ic_password_gone)
        } else {
            input.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            icon.setImageResource(com.talbera.basic.R.mipmap.ic_password_visible)
        }
        // Moves the cursor back to the end after the input type change.
        input.setSelection(input.length())
    }

    override fun shouldApplyNavigationBarInsets(): Boolean = false

    /**
     * Adapts a plain callback into a TextWatcher that reacts only after each edit.
     */
    private fun createTextWatcher(afterTextChanged: () -> Unit) = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        override fun afterTextChanged(s: Editable?) {
            afterTextChanged()
        }
    }

    /**
     * Scoped to this activity through ViewModelProvider, so the same PasswordModel survives
     * configuration changes.
     */
    private fun createPasswordModel(activity: ForgetPasswordActivity): PasswordModel {
        return ViewModelProvider(activity, UserViewModelFactory(activity)).get(PasswordModel::class.java)
    }
}
