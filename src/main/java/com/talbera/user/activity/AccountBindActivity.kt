/*
 * Runs a two-step flow that binds a phone number or email to the user: enter the account and
 * request a code, then type the code that was sent. onCreate reads the account type, sets up the
 * keyboard helper and views, then subscribes to SetAccountModel events, which drive each step
 * change. A send goes through sendVerifyCode; the model may first demand an image code, which
 * opens ImageVerifyCodeDialog and sends again with it. The account field is captured at send time
 * and reused by the rebind call, its success handler and the prompt text.
 */
package com.talbera.user.activity

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.R
import com.talbera.basic.databinding.ActivityBindAccountBinding
import com.talbera.basic.dialog.ImageVerifyCodeDialog
import com.talbera.basic.global.GlobalData
import com.talbera.basic.helper.KeyBoardHelper
import com.talbera.basic.helper.StringHelper
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.utils.TimeCountUtil
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.KeyboardUtils
import com.talbera.bizlibrary.utils.ScreenUtils
import com.talbera.bizlibrary.utils.SystemPrintUtil
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.bizlibrary.widget.VerificationEditView
import com.talbera.libutil.lifecycle.LifeCycleChecker
import com.talbera.libutil.log.Clog
import com.talbera.libutil.toast.ToastHelper
import com.talbera.user.viewmodel.SetAccountModel
import com.talbera.user.viewmodel.UserViewModelFactory

class AccountBindActivity : BaseTitleActivity() {

    /**
     * Assigned first thing in onCreate, before super.onCreate, so that getContentLayout can return
     * its root if it is called during base setup; reading a lateinit earlier throws.
     */
    private lateinit var viewBinding: ActivityBindAccountBinding

    private var keyBoardHelper: KeyBoardHelper? = null
    private var verifyCodeDialog: ImageVerifyCodeDialog? = null
    private var countDownUtil: TimeCountUtil? = null

    /**
     * Built on first access through createAccountModel, so the ViewModel is scoped to this
     * activity by ViewModelProvider and outlives configuration changes.
     */
    private val accountModel: SetAccountModel by lazy {
        createAccountModel(this)
    }

    /**
     * Reset to "" on every keystroke in the code box and set to the full code only on completion,
     * so a partial code is never submitted.
     */
    var captcha: String = ""

    /**
     * Overwritten from the trimmed input on every send or resend tap; later steps read this value,
     * not the text field.
     */
    var account: String = ""
        private set

    /**
     * email  mobile
     */
    var accountType: String = ""
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        viewBinding = ActivityBindAccountBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        // A missing extra gives "", and since only "mobile" is ever compared, that case follows
        // the email branch everywhere.
        accountType = intent.getStringExtra("account_type") ?: ""
        keyBoardHelper = KeyBoardHelper(this)
        keyBoardHelper?.onCreate()
        keyBoardHelper?.setOnKeyBoardStatusChangeListener(keyBoardListener)
        initView()
        initObserver()
    }

    /**
     * Initialized during construction, before onCreate runs, so it is non-null when handed to the
     * keyboard helper.
     */
    private val keyBoardListener = object : KeyBoardHelper.OnKeyBoardStatusChangeListener {
        override fun onKeyBoardPop(keyBoardHeight: Int) {
            if (!LifeCycleChecker.isActivitySurvival(this@AccountBindActivity)) return
            // Heights under 250 px are ignored, so small inset changes do not shift the layout.
            if (keyBoardHeight < 250) return
            val topDistance = ScreenUtils.viewBottomDistanceKeyBoardSize(
                this@AccountBindActivity,
                viewBinding.tvSendCaptcha,
                keyBoardHeight
            )
            val layoutParams = viewBinding.rlContent.layoutParams as ViewGroup.MarginLayoutParams
            // The margin is set only while it is 0, so repeated pop callbacks with a different
            // height do not move the content again until a close resets it.
            if (layoutParams.topMargin == 0) {
                layoutParams.topMargin = topDistance
            }
            viewBinding.rlContent.layoutParams = layoutParams
        }

        override fun onKeyBoardClose(oldKeyBoardHeight: Int) {
            if (!LifeCycleChecker.isActivitySurvival(this@AccountBindActivity)) return
            val layoutParams = viewBinding.rlContent.layoutParams as ViewGroup.MarginLayoutParams
            // Only touches layoutParams when a margin was applied, avoiding a relayout on every
            // close.
            if (layoutParams.topMargin != 0) {
                layoutParams.topMargin = 0
                viewBinding.rlContent.layoutParams = layoutParams
            }
        }

    }

    /**
     * Stops the resend countdown and tells the keyboard helper the screen is gone.
     */
    override fun onDestroy() {
        super.onDestroy()
        keyBoardHelper?.onDestory()
        countDownUtil?.cancel()
    }

    override fun getContentLayout(): View {
        return viewBinding.root
    }

    /**
     * While the verification panel is up, back returns to the account panel (clearing the entered
     * code) and consumes the event; otherwise false leaves back handling to the base class.
     */
    override fun handleBackPressed(): Boolean {
        if (viewBinding.llVerification.visibility == View.VISIBLE) {
            setVerificationVisible(true)
            return true
        }
        return false
    }

    /**
     * Dismisses only a visible dialog on a live activity; the reference itself is kept.
     */
    private fun dismissVerifyDialog() {
        if (!LifeCycleChecker.isActivitySurvival(this)) return
        verifyCodeDialog?.let {
            if (it.isVisible) {
                verifyCodeDialog?.dismiss()
            }
        }
    }

    /**
     * The account comes from the image-captcha event rather than the field, and the dialog
     * callback sends it with the trimmed image code.
     */
    private fun showImageVerifyDialog(account: String) {
        if (!LifeCycleChecker.isActivitySurvival(this)) {
            return
        }
        // If the model asks again while the dialog is already open, that dialog is reused: a new
        // image is loaded, the old input cleared and the keyboard reopened.
        verifyCodeDialog?.let {
            if (it.isVisible) {
                it.loadImage()
                it.emptyImageCode()
                it.showSoftInput()
                return
            }
        }
        dismissVerifyDialog()
        verifyCodeDialog =
            ImageVerifyCodeDialog(if (accountType == "mobile") "SMS_CODE" else "MAIL_CODE") {
                accountModel.sendVerifyCode(account, accountType, "2", it.trim())
            }
        verifyCodeDialog?.show(this.supportFragmentManager)
    }

    private fun setupListeners() {

        // Clearing the text triggers afterTextChanged, which disables the send button and hides
        // this delete icon.
        viewBinding.ivDeleteAccount.setOnFilterFastClickListener {
            viewBinding.etAccount.requestFocus()
            viewBinding.etAccount.setSelection(viewBinding.etAccount.length())
            viewBinding.etAccount.setText("")
        }

        viewBinding.tvSendCaptcha.setOnFilterFastClickListener {
            account = viewBinding.etAccount.text.toString().trim()
            if (accountType == "mobile") {
                bindMobile()
            } else {
                bindEmail()
            }
        }

        // Resend repeats the send path with the still-filled account field; this view is disabled
        // until the countdown's onCountDownFinish enables it.
        viewBinding.tvCountDown.setOnFilterFastClickListener {
            account = viewBinding.etAccount.text.toString().trim()
            if (accountType == "mobile") {
                bindMobile()
            } else {
                bindEmail()
            }
        }


        // Both panels consume every touch (returning true) so a tap on the background hides the
        // keyboard; a failure there is only logged.
        viewBinding.rlBindAccount.setOnTouchListener { view, event ->
            try {
                KeyboardUtils.hideSoftInput(this)
            } catch (e: Exception) {
                SystemPrintUtil.out(e.message)
            }
            return@setOnTouchListener true
        }

        viewBinding.llVerification.setOnTouchListener { view, event ->
            try {
                KeyboardUtils.hideSoftInput(this)
            } catch (e: Exception) {
                SystemPrintUtil.out(e.message)
            }
            return@setOnTouchListener true
        }

        viewBinding.etAccount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence,
                i: Int,
                i1: Int,
                i2: Int
            ) {
            }

            override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
            // Mobile enables sending only at exactly 11 trimmed characters, which the LengthFilter
            // also caps, so "1380013800" (10 digits) leaves the button disabled. Email enables it
            // for any non-blank text; format is checked only at tap time in bindEmail.
            override fun afterTextChanged(editable: Editable) {
                if (accountType == "mobile") {
                    if (viewBinding.etAccount.text.toString().trim { it <= ' ' }.length == 11) {
                        viewBinding.tvSendCaptcha.isEnabled = true
                        viewBinding.tvSendCaptcha.setBackgroundResource(R.drawable.bg_theme_btn_enable)
                    } else {
                        viewBinding.tvSendCaptcha.isEnabled = false
                        viewBinding.tvSendCaptcha.setBackgroundResource(R.drawable.bg_theme_btn_unable)
                    }
                } else {
                    if (viewBinding.etAccount.text.toString().trim().isNotEmpty()) {
                        viewBinding.tvSendCaptcha.isEnabled = true
                        viewBinding.tvSendCaptcha.setBackgroundResource(R.drawable.bg_theme_btn_enable)
                    } else {
                        viewBinding.tvSendCaptcha.isEnabled = false
                        viewBinding.tvSendCaptcha.setBackgroundResource(R.drawable.bg_theme_btn_unable)
                    }
                }
                // Unlike the send check, this uses untrimmed text, so input of only spaces still
                // shows the delete icon.
                if (viewBinding.etAccount.text.toString().isNotEmpty()) {
                    viewBinding.ivDeleteAccount.visibility = View.VISIBLE
                } else {
                    viewBinding.ivDeleteAccount.visibility = View.GONE
                }
            }
        })


        viewBinding.vciVerifyEdit.setOnInputListener(object : VerificationEditView.OnInputListener {
            override fun onInput() {
                captcha = ""
            }

            override fun onComplete(code: String) {
                captcha = code
                // captcha is stored before the liveness check, so it is kept even if the callback
                // arrives after the activity is closing.
                if (!LifeCycleChecker.isActivitySurvival(this@AccountBindActivity)) return
                if (captcha.isEmpty()) {
                    ToastHelper.show(resources.getString(R.string.str_enter_captcha))
                    return
                }
                // The loading indicator is started here directly; loadingLiveData events from the
                // model may later end it.
                startLoad()
                if (accountType == "mobile") {
                    // Mobile codes are checked with rebindMobile and email codes with rebindMail. Both
                    // use the account captured when the code was sent.
                    accountModel.rebindMobile(account, captcha)
                } else {
                    accountModel.rebindMail(account, captcha)
                }
            }
        })

    }

    private fun initObserver() {
        accountModel.rebindMobileSuccess().observe(this, EventObserver {
            // rebindMobileSuccess() reports a bound phone number and rebindMailSuccess() a bound email.
            // Each stores account into the global user info and closes the screen.
            GlobalData.userInfo?.setPhoneNumber(account)
            ToastHelper.show(resources.getString(R.string.str_enter_bind_success))
            finish()
        })

        accountModel.rebindMailSuccess().observe(this, EventObserver {
            GlobalData.userInfo?.setMail(account)
            ToastHelper.show(resources.getString(R.string.str_enter_bind_success))
            finish()
        })

        // Failures only toast and leave the verification panel in place, so the user can retype
        // the code.
        accountModel.rebindMobileFailure().observe(this, EventObserver {
            ToastHelper.show(it)
            return@EventObserver
        })
        accountModel.rebindMailFailure().observe(this, EventObserver { ToastHelper.show(it) })

        // sendCodeSuccess() means the code was sent: the screen moves to the verification step and
        // starts the resend countdown.
        accountModel.sendCodeSuccess().observe(this, EventObserver {
            setVerificationVisible(false)

            ToastHelper.show(resources.getString(R.string.str_captcha_has_sent))
            dismissVerifyDialog()
            EventTrackingHelper.reportInfo("page_bind_phone_verify", null)
            // The old countdown is cancelled first so two timers never drive tvCountDown at once.
            countDownUtil?.cancel()
            countDownUtil = null
            // 60 000 ms total with a 1 000 ms interval gives 60 ticks before onCountDownFinish
            // turns the view back into an enabled resend button.
            countDownUtil = object : TimeCountUtil(
                "second",
                resources.getString(R.string.str_resent_after),
                viewBinding.tvCountDown,
                viewBinding.tvCountDown,
                60 * 1000L,
                1000L
            ) {
                override fun onCountDownFinish() {
                    viewBinding.tvCountDown.setTextColor(resources.getColor(R.color.color_warn))
                    viewBinding.tvCountDown.visibility = View.VISIBLE
                    viewBinding.tvCountDown.isEnabled = true
                    viewBinding.tvCountDown.text = resources.getString(R.string.str_resend)
                }
            }
            countDownUtil?.setText(resources.getString(R.string.str_get_captcha))
            countDownUtil?.start()

        })

        // A failed send toasts and keeps the current panel, so the user can edit the account and
        // try again.
        accountModel.sendCodeFailure().observe(this, EventObserver {
            ToastHelper.show(it)
            return@EventObserver
        })

        // imageCaptchaRequired() asks for an image code and carries the account the dialog sends
        // with it.
        accountModel.imageCaptchaRequired().observe(this, EventObserver {
            Clog.d(accountModel::class.java.simpleName, "onImageCaptcha :$it")
            showImageVerifyDialog(it)
        })
        // Model-driven loading events show or hide the base class loading indicator.
        accountModel.loadingLiveData.observe(
            this,
            EventObserver {
                if (it) {
                    startLoad()
                } else {
                    endLoad()
                }
            }
        )
    }

    /**
     * Empty and malformed emails stop with a toast; a valid one requests a code with no image
     * code, letting the model ask for one if needed.
     */
    private fun bindEmail() {
        if (account.isEmpty()) {
            ToastHelper.show(resources.getString(R.string.str_enter_email))
            return
        }
        if (!StringHelper.isEmail(account)) {
            ToastHelper.show(resources.getString(R.string.str_email_incorrect))
            return
        }
        accountModel.sendVerifyCode(account, accountType, "2", "")
    }

    /**
     * Same checks as bindEmail but validated with StringHelper.isMobileNumber, followed by a code
     * request with an empty image code.
     */
    private fun bindMobile() {
        if (account.isEmpty()) {
            ToastHelper.show(resources.getString(R.string.str_enter_mobile_number))
            return
        }

        if (!StringHelper.isMobileNumber(account)) {
            ToastHelper.show(resources.getString(R.string.str_phone_number_incorrect))
            return
        }
        accountModel.sendVerifyCode(account, accountType, "2", "")
    }

    /**
     * Configures hint, titles, input type and length filter for the account type, starts on the
     * account panel and only then installs the listeners.
     */
    private fun initView() {
        if (accountType == "mobile") {
            //手机号码
            setTitleBar(R.string.str_bind_phone_number)
            viewBinding.tvPageTitle.text = resources.getString(R.string.str_bind_phone_number)
            viewBinding.tvPageTips.text =
                resources.getString(R.string.str_please_verify_phone_number)
            viewBinding.etAccount.hint = resources.getString(R.string.str_enter_mobile_number)
            viewBinding.tvCountryCode.visibility = View.VISIBLE
            viewBinding.etAccount.inputType = InputType.TYPE_CLASS_NUMBER
            // Numeric keyboard plus an 11-character cap; the email branch clears filters so a
            // previous cap never lingers.
            viewBinding.etAccount.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(11))
        } else {
            //邮箱
            setTitleBar(R.string.str_bind_email)
            viewBinding.tvPageTitle.text = resources.getString(R.string.str_bind_email)
            viewBinding.tvPageTips.text = resources.getString(R.string.str_please_verify_email)
            viewBinding.etAccount.hint = resources.getString(R.string.str_enter_email)
            viewBinding.tvCountryCode.visibility = View.GONE
            viewBinding.etAccount.inputType =
                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS or InputType.TYPE_CLASS_TEXT
            viewBinding.etAccount.filters = emptyArray<InputFilter>()
        }
        viewBinding.rlBindAccount.visibility = View.VISIBLE
        viewBinding.llVerification.visibility = View.GONE
        setupListeners()
    }

    /**
     * true returns to the account panel and clears the typed code; false shows the verification
     * panel with the current account and a grey, disabled tvCountDown until the countdown ends.
     */
    private fun setVerificationVisible(isShow: Boolean) {
        if (isShow) {
            viewBinding.rlBindAccount.visibility = View.VISIBLE
            viewBinding.llVerification.visibility = View.GONE
            viewBinding.vciVerifyEdit.clearCode()
        } else {
            viewBinding.rlBindAccount.visibility = View.GONE
            viewBinding.llVerification.visibility = View.VISIBLE
            viewBinding.tvPromptAccount.text = account
            viewBinding.tvCountDown.setTextColor(
                resources.getColor(com.talbera.bizlibrary.R.color.base_color_999999)
            )
            viewBinding.tvCountDown.isEnabled = false
        }
    }

    /**
     * Uses UserViewModelFactory so the model can be built with this activity, and scopes it to
     * this activity through ViewModelProvider.
     */
    private fun createAccountModel(activity: AccountBindActivity): SetAccountModel {
        val factory = UserViewModelFactory(activity)
        val viewModelProvider = ViewModelProvider(activity, factory)
        return viewModelProvider.get(SetAccountModel::class.java)
    }
}
