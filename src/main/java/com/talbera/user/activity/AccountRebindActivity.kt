/*
 * Runs a four-step flow for changing the account's phone number or email: show the current
 * account, verify it with a code, enter a new account, then verify and rebind it. The pageType
 * field holds the current step. The show*Page methods set it and switch which of three view groups
 * is visible. Clicks and the code input read pageType to choose which SetAccountModel call to
 * make. Results come back as one-shot LiveData events in observeAccountModel, which move to the
 * next page or show a toast. An image-captcha dialog resends the code request when the model asks
 * for one.
 */
package com.talbera.user.activity

import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.app.biz_variety.R
import com.talbera.basic.data.DataManager
import com.talbera.basic.databinding.ActivityRebindPhoneLimitBinding
import com.talbera.basic.dialog.ImageVerifyCodeDialog
import com.talbera.basic.global.GlobalData
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.utils.TimeCountUtil
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.KeyboardUtils
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.bizlibrary.widget.VerificationEditView
import com.talbera.libutil.lifecycle.LifeCycleChecker
import com.talbera.libutil.log.Clog
import com.talbera.libutil.store.MMKVUtil
import com.talbera.libutil.toast.ToastHelper
import com.talbera.user.viewmodel.SetAccountModel
import com.talbera.user.viewmodel.UserViewModelFactory

class AccountRebindActivity : BaseTitleActivity() {
    /**
     * The four values pageType can take, in the order the flow passes through them.
     */
    companion object {
        const val PAGE_TYPE_OLD_ACCOUNT = "page_old_account"
        const val PAGE_TYPE_OLD_VERIFY = "page_old_verify"
        const val PAGE_TYPE_NEW_ACCOUNT = "page_new_account"
        const val PAGE_TYPE_NEW_VERIFY = "page_new_verify"
    }

    /**
     * Created on first access, which is observeAccountModel during onCreate, through the user
     * view-model factory.
     */
    private val accountModel: SetAccountModel by lazy {
        ViewModelProvider(this, UserViewModelFactory(this))[SetAccountModel::class.java]
    }

    /**
     * Assigned at the start of onCreate, before super.onCreate, so getContentLayout can return its
     * root from then on.
     */
    lateinit var viewBinding: ActivityRebindPhoneLimitBinding

    /**
     * Built on the first verify page and reused for every later countdown; cancelled in onDestroy.
     */
    private var countDownTimer: TimeCountUtil? = null
    private var imageVerifyDialog: ImageVerifyCodeDialog? = null
    /**
     * Current step of the flow; send, resend, captcha and code-complete handling all branch on it.
     */
    private var pageType: String = PAGE_TYPE_OLD_ACCOUNT
    private var oldAccount: String = ""
    /**
     * Read from the input field only when a code is sent for the new account, and passed to
     * rebind, stored user name and global user info on success.
     */
    private var newAccount: String = ""
    /**
     * Exactly "mobile" selects phone behaviour; any other value takes the email branches.
     */
    private var accountType: String = "mobile"

    override fun onCreate(savedInstanceState: Bundle?) {
        viewBinding = ActivityRebindPhoneLimitBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        // A missing extra falls back to "mobile" and to an empty old account.
        accountType = intent.getStringExtra("account_type") ?: "mobile"
        oldAccount = intent.getStringExtra("account") ?: ""
        reportPageShow()
        showOldAccountPage()
        initView()
        observeAccountModel()
    }

    private fun reportPageShow() {
        EventTrackingHelper.reportInfo("mdfphonepage_show", null)
    }

    private fun dismissImageVerifyDialog() {
        // Only acts while the dialog is visible; a null dialog is skipped by the safe calls.
        if (imageVerifyDialog?.isVisible == true) {
            imageVerifyDialog?.dismiss()
        }
    }

    private fun showImageVerifyDialog(account: String) {
        // Nothing is shown when the activity fails the survival check.
        if (!LifeCycleChecker.isActivitySurvival(this)) {
            return
        }
        // A dialog that is already showing gets a fresh image and an emptied input instead of a
        // second dialog, for example when another captcha is requested while it is open.
        if (imageVerifyDialog?.isVisible == true) {
            imageVerifyDialog?.loadImage()
            imageVerifyDialog?.emptyImageCode()
            imageVerifyDialog?.showSoftInput()
        } else {
            dismissImageVerifyDialog()
            val codeType = if (accountType == "mobile") {
                "SMS_CODE"
            } else {
                "MAIL_CODE"
            }
            // The callback reads pageType when the captcha is submitted, not when the dialog is
            // built, and sends the trimmed captcha with the account the model reported.
            imageVerifyDialog = ImageVerifyCodeDialog(codeType) { result ->
                // "6" while verifying the current account, "2" while binding the new one
                val type = if (pageType == PAGE_TYPE_OLD_ACCOUNT || pageType == PAGE_TYPE_OLD_VERIFY) "6" else "2"
                accountModel.sendVerifyCode(account, accountType, type, result.trim())
            }
            imageVerifyDialog?.show(supportFragmentManager)
        }
    }

    private fun observeAccountModel() {
        // On success the captcha dialog and keyboard close. The page advances only from the two
        // account-entry steps. A resend from a verify step leaves the page as it is.
        accountModel.sendCodeSuccess().observe(this, EventObserver {
            ToastHelper.show(
                resources.getString(com.talbera.basic.R.string.str_captcha_has_sent)
            )
            dismissImageVerifyDialog()
            KeyboardUtils.hideSoftInput(this)
            if (pageType == PAGE_TYPE_OLD_ACCOUNT) {
                showOldVerifyPage()
            } else if (pageType == PAGE_TYPE_NEW_ACCOUNT) {
                showNewVerifyPage()
            }
        })
        accountModel.sendCodeFailure().observe(this, EventObserver {
            ToastHelper.show(it)
        })
        // A correct code for the old account leads to entering the new one.
        accountModel.verifyOldAccountSuccess().observe(this, EventObserver {
            showNewAccountPage()
        })
        accountModel.verifyOldAccountFailure().observe(this, EventObserver {
            ToastHelper.show(it)
        })
        // Updates the stored user name for the saved userId and the global phone number before
        // closing.
        accountModel.rebindMobileSuccess().observe(this, EventObserver {
            ToastHelper.show(resources.getString(com.talbera.basic.R.string.str_change_success))
            DataManager.updateUserName(this, MMKVUtil.decodeLong("userId"), newAccount)
            GlobalData.userInfo?.phoneNumber = newAccount
            finish()
        })
        accountModel.rebindMobileFailure().observe(this, EventObserver {
            ToastHelper.show(it)
        })
        // Same as the mobile case, but writes the new address to the global mail field.
        accountModel.rebindMailSuccess().observe(this, EventObserver {
            ToastHelper.show(resources.getString(com.talbera.basic.R.string.str_change_success))
            DataManager.updateUserName(this, MMKVUtil.decodeLong("userId"), newAccount)
            GlobalData.userInfo?.mail = newAccount
            finish()
        })
        accountModel.rebindMailFailure().observe(this, EventObserver {
            ToastHelper.show(it)
        })
        // The event carries the account the code was requested for; the dialog reuses it when it
        // resubmits.
        accountModel.imageCaptchaRequired().observe(this, EventObserver {
            Clog.d(accountModel.javaClass.simpleName, "onImageCaptcha :${it}")
            showImageVerifyDialog(it)
        })
        // Each loading event starts or ends the loading indicator.
        accountModel.loadingLiveData.observe(this, EventObserver {
            if (it) {
                startLoad()
            } else {
                endLoad()
            }
        })
    }

    private fun showNewAccountPage() {
        pageType = PAGE_TYPE_NEW_ACCOUNT
        viewBinding.rlAccountNumberOld.visibility = View.GONE
        viewBinding.llVerification.visibility = View.GONE
        viewBinding.rlAccountNumberNew.visibility = View.VISIBLE
    }

    /**
     * The same code input serves both verify steps, so the old-account code is cleared here.
     */
    private fun showNewVerifyPage() {
        pageType = PAGE_TYPE_NEW_VERIFY
        viewBinding.rlAccountNumberOld.visibility = View.GONE
        viewBinding.llVerification.visibility = View.VISIBLE
        viewBinding.vciVerifyEdit.clearCode()
        viewBinding.rlAccountNumberNew.visibility = View.GONE
        // The prompt shows the trimmed field text, while newAccount holds the untrimmed text read
        // when the code was sent.
        val account = viewBinding.etAccountNumber.text.toString().trim()
        viewBinding.tvCaptchaPrompt.text = account
        initCountDownTime()
    }

    /**
     * First step, showing the old account taken from the intent.
     */
    private fun showOldAccountPage() {
        pageType = PAGE_TYPE_OLD_ACCOUNT
        viewBinding.rlAccountNumberOld.visibility = View.VISIBLE
        viewBinding.llVerification.visibility = View.GONE
        viewBinding.rlAccountNumberNew.visibility = View.GONE
        viewBinding.tvAccountNumber.text = oldAccount
    }

    /**
     * Shows the code input for the old account and starts the resend countdown.
     */
    private fun showOldVerifyPage() {
        pageType = PAGE_TYPE_OLD_VERIFY
        viewBinding.rlAccountNumberOld.visibility = View.GONE
        viewBinding.llVerification.visibility = View.VISIBLE
        viewBinding.rlAccountNumberNew.visibility = View.GONE
        viewBinding.tvCaptchaPrompt.text = oldAccount
        initCountDownTime()
    }

    private fun initView() {
        // Phone entry allows digits only and at most 11 characters. Email keeps the layout's own
        // input settings.
        if (accountType == "mobile") {
            setTitleBar(com.talbera.basic.R.string.str_change_mobile_number)
            viewBinding.tvPageNewTitle.setText(com.talbera.basic.R.string.str_enter_new_phone_number)
            viewBinding.tvAccountNumberWarn.setText(com.talbera.basic.R.string.str_mobile_number)
            viewBinding.etAccountNumber.setHint(com.talbera.basic.R.string.str_enter_mobile_number)
            viewBinding.etAccountNumber.inputType = InputType.TYPE_CLASS_NUMBER
            viewBinding.etAccountNumber.filters = arrayOf(InputFilter.LengthFilter(11))
        } else {
            setTitleBar(com.talbera.basic.R.string.str_change_email)
            viewBinding.tvPageNewTitle.setText(com.talbera.basic.R.string.str_enter_new_email)
            viewBinding.tvAccountNumberWarn.setText(com.talbera.basic.R.string.str_email)
            viewBinding.etAccountNumber.setHint(com.talbera.basic.R.string.str_enter_email)
        }
        viewBinding.vciVerifyEdit.setOnInputListener(object : VerificationEditView.OnInputListener {
            // Called with the entered code; verifies the old account or rebinds the new one,
            // depending on the step. On the account-entry steps it does nothing.
            override fun onComplete(code: String) {
                if (pageType == PAGE_TYPE_OLD_VERIFY) {
                    accountModel.verifyOldAccount(oldAccount, accountType, code)
                } else if (pageType == PAGE_TYPE_NEW_VERIFY) {
                    if (accountType == "mobile") {
                        accountModel.rebindMobile(newAccount, code)
                    } else {
                        accountModel.rebindMail(newAccount, code)
                    }
                }
            }

            override fun onInput() {
            }
        })
        // First request for the old account uses type "6" and an empty captcha. A captcha, if
        // needed, arrives through the imageCaptchaRequired event.
        viewBinding.tvSendCaptchaOld.setOnFilterFastClickListener {
            accountModel.sendVerifyCode(oldAccount, accountType, "6", "")
        }
        // The countdown label doubles as the resend button and is enabled only after the countdown
        // finishes.
        viewBinding.tvCountDown.setOnFilterFastClickListener {
            if (pageType == PAGE_TYPE_OLD_VERIFY) {
                accountModel.sendVerifyCode(oldAccount, accountType, "6", "")
            } else if (pageType == PAGE_TYPE_NEW_VERIFY) {
                // Re-reads the field so the resend goes to whatever is typed now.
                newAccount = viewBinding.etAccountNumber.text.toString()
                accountModel.sendVerifyCode(newAccount, accountType, "2", "")
            }
        }
        viewBinding.ivDeleteMobile.setOnFilterFastClickListener {
            viewBinding.etAccountNumber.setText("")
        }
        viewBinding.tvSendCaptchaNew.setOnFilterFastClickListener {
            // Fixes newAccount to the typed value before asking for its code.
            newAccount = viewBinding.etAccountNumber.text.toString()
            accountModel.sendVerifyCode(newAccount, accountType, "2", "")
        }
    }

    override fun getContentLayout(): View {
        return viewBinding.root
    }


    /**
     * Greys out and disables resend, then runs the countdown. An existing timer is cancelled and
     * started again, so each call starts a full period. The timer gets 60 * 1000 = 60000 ms with a
     * 1000 ms step, i.e. 60 steps.
     */
    fun initCountDownTime() {
        viewBinding.tvCountDown.setTextColor(
            ContextCompat.getColor(
                this,
                com.talbera.bizlibrary.R.color.base_color_999999
            )
        )
        viewBinding.tvCountDown.isEnabled = false
        if (countDownTimer != null) {
            countDownTimer?.cancel()
            countDownTimer?.start()
        } else {
            val timePrefix = resources.getString(com.talbera.basic.R.string.str_resent_after)
            countDownTimer = object : TimeCountUtil(
                "second", timePrefix,
                viewBinding.tvCountDown,
                viewBinding.tvCountDown,
                (60 * 1000).toLong(),
                1000
            ) {
                // Restores the theme colour, makes the label visible and clickable, and shows the
                // resend text.
                override fun onCountDownFinish() {
                    viewBinding.tvCountDown.setTextColor(
                        ContextCompat.getColor(
                            this@AccountRebindActivity,
                            R.color.var_color_theme
                        )
                    )
                    viewBinding.tvCountDown.visibility = View.VISIBLE
                    viewBinding.tvCountDown.isEnabled = true
                    viewBinding.tvCountDown.text =
                        viewBinding.tvCountDown.resources.getString(com.talbera.basic.R.string.str_resend)
                }
            }
            countDownTimer?.start()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the countdown when the activity is destroyed.
        countDownTimer?.cancel()
    }
}
