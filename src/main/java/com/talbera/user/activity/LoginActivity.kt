/*
 * Runs the login screen, which offers three ways to sign in: phone number with an SMS code, email
 * with a mailed code, or account and password. The helper managers are bound to the view binding
 * in onCreate, and pageTypeManager decides which form is active. Field listeners keep the clear
 * and visibility icons in sync and ask pageTypeManager to refresh the login button. Login and code
 * requests go to LoginViewModel, and its LiveData observers react to the results by showing the
 * graphic captcha dialog, toasting errors, or saving the user and opening the main page. The
 * agreement text gets clickable spans that open help pages, and login is blocked behind an
 * agreement dialog when the resource switch and the unchecked box call for it.
 */
package com.talbera.user.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.bean.LoginBean
import com.talbera.basic.databinding.ActivityLoginBinding
import com.talbera.basic.dialog.ImageVerifyCodeDialog
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.global.WebURL
import com.talbera.basic.helper.LogWrite
import com.talbera.basic.helper.StringHelper
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.utils.UserInfoOperationUtil
import com.talbera.bizlibrary.activity.BaseActivity2
import com.talbera.bizlibrary.manager.ActivityBackStackManager
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.KeyboardUtils
import com.talbera.bizlibrary.utils.NetworkUtil
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.lifecycle.LifeCycleChecker
import com.talbera.libutil.log.Clog
import com.talbera.libutil.store.MMKVUtil
import com.talbera.libutil.toast.ToastHelper
import com.talbera.user.biz.login2.AccountListManager
import com.talbera.user.biz.login2.CaptchaLoginManager
import com.talbera.user.biz.login2.LoginFormRules
import com.talbera.user.biz.login2.LoginMethod
import com.talbera.user.biz.login2.LoginThirdPartyManager
import com.talbera.user.biz.login2.PageTypeManager
import com.talbera.user.biz.login2.SwitchHostEnvironmentManager
import com.talbera.user.dialog.LoginAgreementDialog
import com.talbera.user.viewmodel.LoginViewModel
import com.talbera.user.viewmodel.UserViewModelFactory

class LoginActivity : BaseActivity2() {
    /**
     * Built once in initAgreement, reused if it is already set, and cleared and nulled in
     * onDestroy.
     */
    private var agreementText: SpannableStringBuilder? = null
    /**
     * Readable from outside but set only by readIntentState; onSaveInstanceState writes it back so
     * that it survives re-creation.
     */
    var isFromThirdClientAuthLogin = false
        private set

    /**
     * Exposed to Java as a plain field; readIntentState fills it from the "from" extra, which can
     * make it null.
     */
    @JvmField
    var statFrom: String? = ""
    private lateinit var viewBinding: ActivityLoginBinding
    /**
     * Holds the latest captcha dialog so that dismissCaptchaDialog can close it; each call to
     * showGraphicCaptchaDialog replaces the reference.
     */
    private var captchaDialog: ImageVerifyCodeDialog? = null
    /**
     * The ViewModel is not looked up until getViewModel first runs, and UserViewModelFactory
     * receives this activity.
     */
    private val viewModelLazy = lazy {
        ViewModelProvider(this, UserViewModelFactory(this))[LoginViewModel::class.java]
    }

    private val accountListManager = AccountListManager()
    private val thirdPartyLoginManager = LoginThirdPartyManager()
    private val captchaLoginManager = CaptchaLoginManager()
    private val switchHostEnvironmentManager = SwitchHostEnvironmentManager()
    /**
     * Internal so that the helper managers in the same module can ask for the current login method
     * and username; submitLogin and the loginBean observer read it.
     */
    internal val pageTypeManager = PageTypeManager()

    /**
     * 获取ViewModel
     */
    private fun getViewModel(): LoginViewModel = viewModelLazy.value

    /**
     * Logs and reports the back press, then leaves through exitLogin; it returns true on every
     * call.
     */
    override fun handleBackPressed(): Boolean {
        Clog.d("splash logic", "onBackPressed")
        EventTrackingHelper.reportInfo("login_page_click_back", null)
        exitLogin()
        return true
    }

    /**
     * 退出登录
     */
    private fun exitLogin() {
        // The isFinishing guard keeps a second back press from finishing again or launching the
        // main page twice.
        if (!isFinishing) {
            GlobalData.needRefreshDevice = true
            finish()
            val from = intent.getStringExtra("from")
            // Only the "autologin" and "token_out" entry points reopen the main page after this
            // screen closes; any other source just finishes.
            if (from == "autologin" || from == "token_out") {
                GlobalJumpUtil.launchMainInstancePage(this)
            }
        }
    }

    override fun initMainLayout(): View = viewBinding.root

    /**
     * The intent extra wins, and the saved-state flag is used only when the extra is false or
     * absent. For example, an intent extra of true keeps true even if the saved bundle holds
     * false.
     */
    private fun readIntentState(savedInstanceState: Bundle?) {
        isFromThirdClientAuthLogin = intent.getBooleanExtra(
            "isFromThirdClientAuthLogin",
            false
        )
        if (!isFromThirdClientAuthLogin && savedInstanceState != null) {
            isFromThirdClientAuthLogin =
                savedInstanceState.getBoolean(
                    "isFromThirdClientAuthLogin"
                )
        }
        statFrom = intent.getStringExtra("from")
        // RESULT_OK is set up front for normal entries, so the caller receives it however the
        // screen closes; third-client auth entries leave the result unset here.
        if (!isFromThirdClientAuthLogin) {
            setResult(RESULT_OK)
        }
    }

    /**
     * 高亮文本
     */
    private fun highlightText(
        sb: SpannableStringBuilder?,
        highLightText: String,
        spannableTask: SpannableTask?
    ) {
        // Returns without doing anything when the target text is empty, the builder is null or
        // empty, or there is no task, so the loop below never searches for an empty string.
        if (highLightText.isEmpty() || sb.isNullOrEmpty() || spannableTask == null) {
            return
        }
        var startIndex = 0
        val wholeText = sb.toString()
        Clog.d("privateArg", "setSpannableByText")
        // The also block stores each hit in startIndex before it is compared with -1, and the loop
        // stops on the first miss.
        while (wholeText.indexOf(highLightText, startIndex).also { startIndex = it } !=
            -1
        ) {
            Clog.d("privateArg", "setSpannableByText $startIndex")
            // Each match gets a fresh span from createSpan. Reusing one span object would only
            // move it to the last match, because setting an existing span again changes its
            // position.
            sb.setSpan(
                spannableTask.createSpan(),
                startIndex,
                startIndex + highLightText.length,
                Spanned.SPAN_EXCLUSIVE_INCLUSIVE
            )
            // Moving ahead by one instead of by the match length also finds overlapping hits. For
            // example, "aa" in "aaa" puts spans at 0 and 1.
            startIndex++
        }
    }

    /**
     * 账号密码登录
     */
    private fun signInWithPassword(
        username: String,
        password: String
    ) {
        KeyboardUtils.hideSoftInput(this)
        if (!NetworkUtil.isConnected(this)) {
            ToastHelper.show(getString(com.talbera.basic.R.string.str_network_exception))
            return
        }
        // A password that fails StringHelper's rule stops here with a toast, and no request is
        // sent. Code logins in loginWithCode skip this check.
        if (!StringHelper.checkPassWordNO(password)) {
            ToastHelper.show(getString(com.talbera.basic.R.string.str_check_password_rule))
            return
        }
        // The final empty string is the image captcha ticket, which is filled in later only
        // through the captcha dialog path.
        getViewModel().signIn("ACCOUNT_PASSWORD", username, password, "")
    }

    /**
     * Wraps a callback that fires on every onTextChanged; the two unused TextWatcher methods are
     * left empty.
     */
    private fun createSimpleWatcher(
        onChange: () -> Unit
    ): TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            onChange()
        }

        override fun afterTextChanged(s: Editable?) {
        }
    }

    /**
     * 提交登录
     */
    private fun submitLogin() {
        // The when covers the three LoginMethod values. Phone maps to "SMS_CODE" and email to
        // "MAIL_CODE", and both go through loginWithCode, while password goes through
        // signInWithPassword and its rule check.
        when (pageTypeManager.getLoginMethod()) {
            LoginMethod.PHONE -> {
                val username = viewBinding.layoutLoginMobile.etUsernameOfPhone.text.toString()
                val captcha = viewBinding.layoutLoginMobile.etCaptchaOfPhone.text.toString()
                loginWithCode("SMS_CODE", username, captcha)
            }
            LoginMethod.EMAIL -> {
                val username = viewBinding.layoutLoginEmail.etUsernameOfEmail.text.toString()
                val captcha = viewBinding.layoutLoginEmail.etCaptchaOfEmail.text.toString()
                loginWithCode("MAIL_CODE", username, captcha)
            }
            LoginMethod.PASSWORD -> {
                val username = viewBinding.layoutLoginPassword.actUsername.text.toString()
                val password = viewBinding.layoutLoginPassword.etPassword.text.toString()
                signInWithPassword(username, password)
            }
        }
    }

    /**
     * 验证码登录
     */
    private fun loginWithCode(
        signInType: String,
        username: String,
        captcha: String
    ) {
        KeyboardUtils.hideSoftInput(this)
        if (!NetworkUtil.isConnected(this)) {
            ToastHelper.show(getString(com.talbera.basic.R.string.str_network_exception))
            return
        }
        // Unlike the password path, the code is sent without any format check; only the network
        // state is tested.
        getViewModel().signIn(signInType, username, captcha, "")
    }

    /**
     * 关闭图形验证码框
     */
    private fun dismissCaptchaDialog() {
        // Dismisses only a dialog that is showing, so observers can call this freely even when no
        // captcha dialog exists.
        if (captchaDialog?.isVisible == true) {
            captchaDialog?.dismiss()
        }
    }

    /**
     * 显示图形验证码框
     */
    fun showGraphicCaptchaDialog(
        loginType: String,
        username: String,
        code: String = ""
    ) {
        // The dialog hands back a ticket. For "ACCOUNT_PASSWORD", the login is retried with the
        // same code plus the ticket as the image code. For any other type, the ticket goes with a
        // new request to send the SMS or mail code.
        val captchaListener = { ticket: String ->
            if (loginType == "ACCOUNT_PASSWORD") {
                signIn(loginType, username, code, ticket)
            } else {
                captchaLoginSend(loginType, username, ticket)
            }
        }
        // A new dialog is built on every call and the old reference is dropped, which is why
        // callers run dismissCaptchaDialog first.
        captchaDialog = ImageVerifyCodeDialog(loginType, captchaListener)
        captchaDialog?.show(supportFragmentManager)
    }

    /**
     * Forwards to the ViewModel with an empty image code; this overload is for callers that have
     * no captcha ticket.
     */
    fun signIn(
        method: String,
        username: String,
        authContent: String
    ) {
        getViewModel().signIn(method, username, authContent, "")
    }

    /**
     * 发送验证码
     */
    fun captchaLoginSend(
        loginType: String,
        account: String,
        imageCode: String
    ) {
        // "SMS_CODE" becomes "mobile" and every other type becomes "mail". The captchaRequest
        // observer maps these back the same way.
        val type = if (loginType == "SMS_CODE") "mobile" else "mail"
        getViewModel().sendCaptcha(type, account, imageCode)
    }

    fun signIn(
        method: String,
        username: String,
        code: String,
        imageCode: String
    ) {
        getViewModel().signIn(method, username, code, imageCode)
    }

    /**
     * Sends an empty username, for methods where the code alone identifies the login.
     */
    fun signIn(
        method: String,
        code: String
    ) {
        getViewModel().signIn(method, "", code, "")
    }

    /**
     * A factory instead of a single span, so that highlightText can attach a separate span to each
     * match.
     */
    fun interface SpannableTask {
        fun createSpan(): ClickableSpan
    }

    /**
     * 创建点击事件
     */
    private fun createSpanTask(path: String, title: Int): SpannableTask =
        SpannableTask {
            object : ClickableSpan() {
                /**
                 * Does not call the superclass, so the span adds no underline and does not apply
                 * the link colour.
                 */
                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                }

                override fun onClick(widget: View) {
                    // Drops input events already queued on the text view, so the tap that opens
                    // the help page is not also handled as a plain view click.
                    widget.cancelPendingInputEvents()
                    GlobalJumpUtil.launchWebHelp(
                        this@LoginActivity,
                        path,
                        getString(title)
                    )
                }
            }
        }

    /**
     * 切换到手机登录
     */
    fun switchMobileType() {
        pageTypeManager.switchToPhone()
    }

    private fun initMobileListener() {
        val layoutLoginMobile = viewBinding.layoutLoginMobile
        // 清理手机号输入框
        layoutLoginMobile.ivClearPhone.setOnFilterFastClickListener {
            layoutLoginMobile.etUsernameOfPhone.requestFocus()
            layoutLoginMobile.etUsernameOfPhone.setText("")
        }
        // 发送验证码
        layoutLoginMobile.tvGetCaptchaOfPhone.setOnFilterFastClickListener {
            // The raw field text is passed on as typed; CaptchaLoginManager decides what happens
            // next for "SMS_CODE".
            captchaLoginManager.sendCaptcha(
                "SMS_CODE",
                layoutLoginMobile.etUsernameOfPhone.text.toString()
            )
        }
        layoutLoginMobile.etUsernameOfPhone.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // The clear icon is shown only while the field holds text, and each edit also
                    // asks pageTypeManager to refresh the login button.
                    layoutLoginMobile.ivClearPhone.visibility =
                        if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                    pageTypeManager.updateLoginButton()
                }
            }
        )
        // The code field needs only the button refresh, so the simple watcher is enough.
        layoutLoginMobile.etCaptchaOfPhone.addTextChangedListener(
            createSimpleWatcher {
                pageTypeManager.updateLoginButton()
            }
        )
    }

    /**
     * 切换到邮箱登录
     */
    fun switchEmailType() {
        pageTypeManager.switchToEmail()
    }

    private fun initEmailListener() {
        val layoutLoginEmail = viewBinding.layoutLoginEmail
        // 清理邮箱输入框
        layoutLoginEmail.ivClearEmail.setOnFilterFastClickListener {
            layoutLoginEmail.etUsernameOfEmail.requestFocus()
            layoutLoginEmail.etUsernameOfEmail.setText("")
        }
        // 发送验证码
        layoutLoginEmail.tvGetCaptchaOfEmail.setOnFilterFastClickListener {
            captchaLoginManager.sendCaptcha(
                "MAIL_CODE",
                layoutLoginEmail.etUsernameOfEmail.text.toString()
            )
        }
        layoutLoginEmail.etUsernameOfEmail.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Shows the clear icon only while the email field has text, then refreshes the
                    // login button.
                    layoutLoginEmail.ivClearEmail.visibility =
                        if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                    pageTypeManager.updateLoginButton()
                }
            }
        )
        layoutLoginEmail.etCaptchaOfEmail.addTextChangedListener(
            createSimpleWatcher {
                pageTypeManager.updateLoginButton()
            }
        )
    }

    private fun initPasswordListener() {
        val layoutLoginPassword = viewBinding.layoutLoginPassword
        // 清理账号和密码框
        layoutLoginPassword.ivDeleteRecords.setOnFilterFastClickListener {
            layoutLoginPassword.actUsername.requestFocus()
            layoutLoginPassword.actUsername.setSelection(layoutLoginPassword.actUsername.length())
            layoutLoginPassword.actUsername.setText("")
            layoutLoginPassword.etPassword.setText("")
            layoutLoginPassword.ivIsPswVisible.visibility = View.GONE
        }
        // 查看登录记录
        layoutLoginPassword.ivDisplayRecord.setOnFilterFastClickListener {
            // Opens the saved account list through AccountListManager.
            accountListManager.updateUserListData()
        }
        // 清理密码框
        layoutLoginPassword.ivDeletePwd.setOnFilterFastClickListener {
            // The visibility toggle is shown after clearing, while the password watcher hides
            // ivDeletePwd once the field is empty.
            layoutLoginPassword.ivIsPswVisible.visibility = View.VISIBLE
            layoutLoginPassword.etPassword.setText("")
        }
        // 密码是否可见
        layoutLoginPassword.ivIsPswVisible.setOnFilterFastClickListener {
            // Switches between the two input types 144 and 129 and swaps the icon to match. Any
            // value other than 144 goes to the 144 branch on the next tap.
            if (layoutLoginPassword.etPassword.inputType == 144) {
                layoutLoginPassword.etPassword.inputType = 129
                layoutLoginPassword.ivIsPswVisible.setImageResource(
                    com.talbera.basic.R.mipmap.ic_password_gone
                )
            } else {
                layoutLoginPassword.etPassword.inputType = 144
                layoutLoginPassword.ivIsPswVisible.setImageResource(
                    com.talbera.basic.R.mipmap.ic_password_visible
                )
            }
            // Changing the input type can reset the cursor, so it is put back at the end of the
            // password.
            layoutLoginPassword.etPassword.setSelection(layoutLoginPassword.etPassword.text.toString().length)
        }
        // 忘记密码
        layoutLoginPassword.tvForgotPassword.setOnFilterFastClickListener {
            // The request code is passed to the forgot-password screen; onActivityResult here
            // forwards results only to thirdPartyLoginManager.
            GlobalJumpUtil.launchForgetPassword(
                this,
                REQUEST_CODE_RESTORE_PASSWORD
            )
            EventTrackingHelper.reportInfo("loginpage_forgetpswbtn_click", null)
        }
        layoutLoginPassword.actUsername.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // The account delete icon is shown only while the account field has text.
                    layoutLoginPassword.ivDeleteRecords.visibility =
                        if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                    pageTypeManager.updateLoginButton()
                }
            }
        )

        layoutLoginPassword.etPassword.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    layoutLoginPassword.ivDeletePwd.visibility =
                        if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                    pageTypeManager.updateLoginButton()
                }
            }
        )
        // The record icon is hidden only when the field has lost focus and is empty, and otherwise
        // stays visible. The survival check skips the update once the activity is no longer alive.
        layoutLoginPassword.actUsername.setOnFocusChangeListener { _, hasFocus ->
            if (!LifeCycleChecker.isActivitySurvival(this)) return@setOnFocusChangeListener
            val socialNumber = layoutLoginPassword.actUsername.text.toString()
            layoutLoginPassword.ivDisplayRecord.visibility = if (!hasFocus && TextUtils.isEmpty(
                    socialNumber
                )
            ) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        layoutLoginPassword.etPassword.setOnFocusChangeListener { _, hasFocus ->
            if (!LifeCycleChecker.isActivitySurvival(this)) return@setOnFocusChangeListener
            val wXCode = layoutLoginPassword.etPassword.text.toString()
            // Same rule for the password toggle: it is hidden only when unfocused and empty.
            layoutLoginPassword.ivIsPswVisible.visibility = if (!hasFocus && TextUtils.isEmpty(
                    wXCode
                )
            ) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
    }

    private fun initView() {
        // The whole frame toggles the checkbox. The click is reported only when the box ends up
        // checked.
        viewBinding.flCheckBox.setOnFilterFastClickListener {
            viewBinding.cbAgreement.isChecked = !viewBinding.cbAgreement.isChecked
            if (viewBinding.cbAgreement.isChecked) {
                EventTrackingHelper.reportInfo("loginpage_agmtbtn_click", null)
            }
        }
        // attemptLogin runs the agreement check before any request is sent.
        viewBinding.tvLogin.setOnFilterFastClickListener {
            attemptLogin()
        }
        initMobileListener()
        initEmailListener()
        initPasswordListener()
    }

    private fun initAgreement() {
        // This is the same resource switch that attemptLogin passes to LoginFormRules, so the
        // agreement row's visibility and the login block follow one setting.
        val verVisibleLogin = resources.getBoolean(com.app.biz_variety.R.bool.var_switch_agreement)
        if (verVisibleLogin) {
            viewBinding.llPrivateAgree.visibility = View.VISIBLE
        } else {
            viewBinding.llPrivateAgree.visibility = View.GONE
        }
        // LinkMovementMethod is needed for the ClickableSpans to get taps, and the transparent
        // highlight colour hides the press highlight on them.
        viewBinding.tvAgreePrivate.movementMethod = LinkMovementMethod.getInstance()
        viewBinding.tvAgreePrivate.highlightColor = Color.TRANSPARENT
        if (agreementText == null) {
            agreementText = SpannableStringBuilder(getString(com.talbera.basic.R.string.str_i_have_agree_agreement))
        }
        // Each quoted title is looked up in the full agreement sentence and linked to its own web
        // path. The same string resource is used both as the search text and as the page title.
        val highLightText1 = resources.getString(com.talbera.basic.R.string.str_user_agreement_quoted)
        highlightText(
            agreementText,
            highLightText1,
            createSpanTask(
                WebURL.WEB_USER_AGREEMENT,
                com.talbera.basic.R.string.str_user_agreement_quoted
            )
        )
        val highLightText2 = resources.getString(com.talbera.basic.R.string.str_privacy_policy_quoted)
        highlightText(
            agreementText,
            highLightText2,
            createSpanTask(
                WebURL.WEB_PRIVATE_POLICY,
                com.talbera.basic.R.string.str_privacy_policy_quoted
            )
        )
        val highLightText3 = resources.getString(com.talbera.basic.R.string.str_disclaimer_quoted)
        highlightText(
            agreementText,
            highLightText3,
            createSpanTask(
                WebURL.WEB_DISCLAIMER,
                com.talbera.basic.R.string.str_disclaimer_quoted
            )
        )
        // The text is assigned after all three passes, so the view gets every span at once.
        viewBinding.tvAgreePrivate.text = agreementText
    }

    private fun onLoginSuccess(loginBean: LoginBean) {
        KeyboardUtils.hideSoftInput(this)
        // Closes any open WebActivity, for example a help page opened from the agreement links,
        // before moving to the main page.
        ActivityBackStackManager.getInstance().finish("WebActivity")
        GlobalData.customerBadge = "1"
        // Saves the new login in this process and passes it to other processes, and only then
        // opens the main page and finishes.
        UserInfoOperationUtil.saveUserInfo(loginBean)
        UserInfoOperationUtil.updateOtherProcessUserInfo(loginBean)
        LogWrite.i("Login", "Jump MainActivity")
        GlobalJumpUtil.launchMainInstancePage(this)
        finish()
    }

    private fun observeViewModel() {
        getViewModel().errorMessage.observe(
            this,
            EventObserver { error ->
                dismissCaptchaDialog()
                ToastHelper.show(error)
            }
        )
        getViewModel().loginBean.observe(
            this,
            EventObserver { loginBean ->
                Clog.d("LoginActivity", "jumpPage: ${loginBean.loginType}")
                // The login type is always saved. The account is saved only for code logins, and
                // it is read from pageTypeManager because loginBean may not carry it.
                MMKVUtil.encode("last_login_type_login", loginBean.loginType)
                if (loginBean.loginType == "SMS_CODE" || loginBean.loginType == "MAIL_CODE") {
                    MMKVUtil.encode(
                        "last_login_account",
                        pageTypeManager.getUsername()
                    )
                }
                // The old user info is cleared before onLoginSuccess saves the new bean, and this
                // order keeps the new data from being wiped.
                UserInfoOperationUtil.clearUserInfo()
                dismissCaptchaDialog()
                onLoginSuccess(loginBean)
            }
        )
        getViewModel().userEntity.observe(
            this,
            EventObserver { userEntity ->
                accountListManager.recordLoginUserData(userEntity)
            }
        )
        getViewModel().imageCaptcha.observe(
            this,
            EventObserver { (type, username, captcha) ->
                dismissCaptchaDialog()
                showGraphicCaptchaDialog(type, username, captcha)
                endLoad()
            }
        )
        getViewModel().captchaError.observe(
            this,
            EventObserver { error ->
                endLoad()
                // Code-send failures end the loading state and show the message, but the captcha
                // dialog stays open.
                ToastHelper.show(error)
            }
        )
        getViewModel().captchaSent.observe(
            this,
            EventObserver {
                dismissCaptchaDialog()
                endLoad()
                ToastHelper.show(resources.getString(com.talbera.basic.R.string.str_captcha_has_sent))
                // The manager is told only after the server confirms the send, for example to
                // start its countdown; onDestroy cancels that countdown.
                captchaLoginManager.sendCaptchaSuccess()
            }
        )
        getViewModel().captchaRequest.observe(
            this,
            EventObserver { (type, username) ->
                dismissCaptchaDialog()
                showGraphicCaptchaDialog(
                    if (type == "mobile") {
                        "SMS_CODE"
                    } else {
                        "MAIL_CODE"
                    },
                    username
                )
                endLoad()
            }
        )
        getViewModel().loadingLiveData.observe(
            this,
            EventObserver { loading ->
                if (loading) {
                    // true shows the logging-in loader, and false hides it.
                    startLoad(resources.getString(com.talbera.basic.R.string.str_logging_in))
                } else {
                    endLoad()
                }
            }
        )
    }

    private fun attemptLogin() {
        EventTrackingHelper.reportInfo("loginpage_loginbtn_click", null)
        val verVisibleLogin = resources.getBoolean(com.app.biz_variety.R.bool.var_switch_agreement)
        // When the rules block the login, the dialog's agree callback checks the box and submits,
        // and the return stops a second submit now.
        if (LoginFormRules.shouldBlockForAgreement(
                verVisibleLogin,
                viewBinding.cbAgreement.isChecked
            )
        ) {
            val dialog = LoginAgreementDialog()
            dialog.setAgreeCallback {
                viewBinding.cbAgreement.isChecked = true
                submitLogin()
            }
            dialog.show(supportFragmentManager, "login_agreement")
            return
        }
        submitLogin()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is inflated before super.onCreate, because initMainLayout reads this
        // lateinit field and would fail if it were still unset when called.
        viewBinding = ActivityLoginBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        // The intent state and result are set first, before any manager or listener can act on
        // them.
        readIntentState(savedInstanceState)
        viewBinding.tvTitle.setText(com.talbera.basic.R.string.str_login)
        viewBinding.ivBack.setOnFilterFastClickListener {
            if (!isFinishing) onBackPressedDispatcher.onBackPressed()
        }
        EventTrackingHelper.reportInfo("login_page", null)
        // The managers are bound before initView adds listeners that call them, and observers are
        // registered last, after every view they touch exists.
        accountListManager.initViewAndData(this, viewBinding)
        captchaLoginManager.bind(this, viewBinding)
        switchHostEnvironmentManager.init(this, viewBinding)
        pageTypeManager.init(this, viewBinding)
        initView()
        initAgreement()
        observeViewModel()
    }

    override fun shouldApplyNavigationBarInsets(): Boolean = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results are passed on after the superclass has handled them, and thirdPartyLoginManager
        // is the only receiver here.
        thirdPartyLoginManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        // The third-party manager's flag is reset every time the screen returns to the foreground.
        thirdPartyLoginManager.setFlag(false)
        LogWrite.i("Login", "LoginActivity onResume")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(
            "isFromThirdClientAuthLogin",
            isFromThirdClientAuthLogin
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // The spans are removed and the builder is emptied and dropped, so the spans no longer
        // reach the activity after it is gone.
        agreementText?.clearSpans()
        agreementText?.clear()
        agreementText = null
        thirdPartyLoginManager.clearCallback()
        // The countdown is cancelled and any loader is ended, so neither runs on after the screen
        // is destroyed.
        captchaLoginManager.cancelCountDown()
        endLoad()
    }

    companion object {
        /**
         * The request code given to the forgot-password launch.
         */
        const val REQUEST_CODE_RESTORE_PASSWORD = 2
    }
}
