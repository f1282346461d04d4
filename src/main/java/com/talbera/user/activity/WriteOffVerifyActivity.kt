/*
 * Runs the account-cancellation check: it picks the user's phone number, or else their mail, from
 * GlobalData.userInfo, then asks WriteOffModel to send a verification code to it. If the code send
 * is refused with the image-captcha error, a captcha dialog appears and the send is retried with
 * the entered captcha. After the user enters the code and accepts a confirmation dialog, the view
 * model performs the write-off. On success the screen deletes the stored user record, clears the
 * back stack except the main activity and opens login. A 60-second countdown locks the get-code
 * button after each successful send.
 */
package com.talbera.user.activity

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.talbera.basic.R
import com.talbera.basic.data.DataManager
import com.talbera.basic.data.network.error.API_ERROR
import com.talbera.basic.databinding.ActivityWriteOffVerifyBinding
import com.talbera.basic.databinding.DialogValidCodeBinding
import com.talbera.basic.dialog.ImageVerifyCodeDialog
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.utils.TimeCountUtil
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.dialog.BaseDialog
import com.talbera.bizlibrary.dialog.ConfirmDialogConfig
import com.talbera.bizlibrary.dialog.GeneralConfirmDialog
import com.talbera.bizlibrary.manager.ActivityBackStackManager
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.SystemPrintUtil
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.lifecycle.LifeCycleChecker
import com.talbera.libutil.log.Clog
import com.talbera.libutil.store.MMKVUtil
import com.talbera.libutil.toast.ToastHelper
import com.talbera.user.viewmodel.UserViewModelFactory
import com.talbera.user.viewmodel.WriteOffModel

class WriteOffVerifyActivity : BaseTitleActivity() {

    override fun getContentLayout(): View {
        return viewBinding.root
    }

    /**
     * Assigned before super.onCreate because getContentLayout returns its root, and reading a
     * lateinit before assignment throws.
     */
    private lateinit var viewBinding: ActivityWriteOffVerifyBinding
    private var countTimer: TimeCountUtil? = null
    /**
     * Stays empty when userInfo has neither a phone number nor a mail; both click handlers then
     * stop with a data-exception toast.
     */
    private var accountNumber = ""
    private var accountType = ""

    /**
     * The view model is built on first access, through UserViewModelFactory; observeViewModel in
     * onCreate is normally that first access.
     */
    private val viewModelLazy: Lazy<WriteOffModel> = lazy { createViewModel(this) }
    private fun getViewModel(): WriteOffModel {
        return viewModelLazy.value
    }

    private fun deleteLocalUserInfo() {
        // Falls back to 0L when no userId is stored, and that value is still passed on to the
        // delete call.
        val userId = MMKVUtil.decodeLong("userId", 0L)
        DataManager.deleteUserInfoFromDatabase(this, userId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        viewBinding = ActivityWriteOffVerifyBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(R.string.str_account_cancellation)
        val mobile = GlobalData.userInfo?.phoneNumber ?: ""
        val mail = GlobalData.userInfo?.mail ?: ""
        // A phone number wins over a mail address when both are present, and accountType records
        // which one was chosen.
        if (mobile.isNotEmpty()) {
            accountNumber = mobile
            accountType = "mobile"
        } else if (mail.isNotEmpty()) {
            accountNumber = mail
            accountType = "mail"
        }
        Clog.d(TAG, "accountNumber：$accountNumber")
        initView()
        observeViewModel()
    }

    private fun initView() {
        viewBinding.run {
            tvAccountNumber.text = accountNumber
            tvGetVerifyCode.setOnFilterFastClickListener { sendVerifyCode(it) }
            tvConfirm.setOnFilterFastClickListener { onConfirmClick(this, it) }
        }
    }

    private fun sendVerifyCode(v: View) {
        if (TextUtils.isEmpty(accountNumber)) {
            ToastHelper.show(resources.getString(R.string.str_data_exception))
            return
        }
        Clog.d(TAG, "viewModel.sendSms")
        // The empty third argument means no image captcha yet; verifyImageCode resends with the
        // captcha the user typed.
        getViewModel().sendSms(accountNumber, accountType, "")
    }

    private fun onConfirmClick(viewBinding: ActivityWriteOffVerifyBinding, v: View) {
        if (TextUtils.isEmpty(accountNumber)) {
            ToastHelper.show(resources.getString(R.string.str_data_exception))
            return
        }
        // The code is read once here, so the confirm dialog acts on this value even if the field
        // is edited while the dialog is open.
        val verifyCode = viewBinding.etVerifyCode.text.toString()
        if (TextUtils.isEmpty(verifyCode)) {
            ToastHelper.show(resources.getString(R.string.str_enter_captcha))
            return
        }
        GeneralConfirmDialog.create {
            configConfirmDialog(verifyCode, this)
        }.show(supportFragmentManager)
    }

    private fun configConfirmDialog(verifyCode: String, config: ConfirmDialogConfig) {
        config.title = resources.getString(R.string.str_note)
        config.description = resources.getString(R.string.str_confirm_continue_cancel)
        config.onConfirm = {
            confirmWriteOff(verifyCode)
        }
    }

    private fun confirmWriteOff(verifyCode: String) {
        getViewModel().writeOff(accountNumber, verifyCode)
    }

    private fun observeViewModel() {
        val viewModel = getViewModel()
        // Each of the four event streams is observed with this activity as lifecycle owner and
        // routed to one handler.
        viewModel.sendSmsSuccessEvent().observe(this, EventObserver {
            onSendSmsSuccess()
        })
        viewModel.sendSmsFailEvent().observe(this, EventObserver {
            onSendSmsFailure(it)
        })
        viewModel.writeOffSuccessEvent().observe(this, EventObserver {
            onWriteOffSuccess()
        })
        viewModel.toastEvent().observe(this, EventObserver {
            showToast(it)
        })
    }

    private fun onWriteOffSuccess() {
        ToastHelper.show(resources.getString(R.string.str_succeed_cancel))
        // Local user data is removed before the back stack is cleared. Any exception from
        // finishing activities or launching login is only printed, so the success toast has
        // already been shown.
        deleteLocalUserInfo()
        try {
            ActivityBackStackManager.getInstance().finishAllExcept("com.talbera.app.activity.MainActivity")
            GlobalJumpUtil.launchLogin2(this, "write_iff")
        } catch (e: Exception) {
            SystemPrintUtil.out(e.message)
        }
    }

    private fun showToast(it: String) {
        ToastHelper.show(it)
    }

    private fun onSendSmsSuccess() {
        Clog.d(TAG, "sendSmsSuccess")
        ToastHelper.show(resources.getString(R.string.str_captcha_has_sent))
        startCountDown()
    }

    private fun onSendSmsFailure(it: Pair<Number, String>) {
        Clog.d(TAG, "sendSmsFail")
        // The numeric error is compared by its Int value with the image-captcha code. On a match,
        // the dialog's result triggers another send. The server message is shown as a toast in
        // both cases.
        if (it.first.toInt() == API_ERROR.IMAGE_CAPTCHA.code) {
            val dialog: BaseDialog<DialogValidCodeBinding> =
                ImageVerifyCodeDialog("CAPTCHA") {
                    verifyImageCode(it)
                }
            dialog.show(supportFragmentManager)
        }
        ToastHelper.show(it.second)
    }

    private fun verifyImageCode(it: String) {
        getViewModel().sendSms(
            accountNumber,
            accountType,
            it.trim()
        )
    }

    /**
     * Greys out and disables the button. Any running timer is cancelled first, so repeated sends
     * never leave two countdowns updating the same view.
     */
    private fun startCountDown(){
        viewBinding.tvGetVerifyCode.run {
            isEnabled = false
            setTextColor(ContextCompat.getColor(this@WriteOffVerifyActivity, com.talbera.bizlibrary.R.color.base_color_999999))
        }
        countTimer?.run {
            cancel()
        }
        countTimer = null
        val second = resources.getString(R.string.str_resent_after)
        val tvGetVerifyCode = viewBinding.tvGetVerifyCode
        object :
            TimeCountUtil("second", second, tvGetVerifyCode, tvGetVerifyCode, 60000L, 1000L) {
            override fun onCountDownFinish() {
                // The timer can fire after the activity has gone, so views are touched only while
                // it still survives.
                if (!LifeCycleChecker.isActivitySurvival(this@WriteOffVerifyActivity)) {
                    return
                }
                viewBinding.tvGetVerifyCode.run {
                    setTextColor(
                        ContextCompat.getColor(this@WriteOffVerifyActivity, R.color.color_warn)
                    )
                    isEnabled = true
                    text = resources.getString(R.string.str_resend)
                }
            }
        }.also {
            // The timer is stored before starting so startCountDown and onDestroy can cancel it.
            countTimer = it
            it.setText(resources.getString(R.string.str_get_captcha))
            it.start()
        }
    }

    override fun onDestroy() {
        // Cancelling here keeps onCountDownFinish from running against a destroyed screen.
        countTimer?.cancel()
        countTimer = null
        super.onDestroy()
    }

    private fun createViewModel(activity: WriteOffVerifyActivity) : WriteOffModel {
        return ViewModelProvider(activity, UserViewModelFactory(activity))[WriteOffModel::class.java]
    }

    companion object {
        private const val TAG = "WriteOffVerify"
    }

}
