/*
 * Controls which of three login forms (phone code, email code or password) the login screen shows,
 * and keeps the tabs, the login button and the tracked show events in step with it. init must run
 * first: it stores the activity and binding, reads two captcha switches from resources, builds the
 * tabs, then restores the last saved method and account through LoginFormRules. Every switch goes
 * through applyLoginMethod, whether it comes from a tab click, switchToPhone, switchToEmail or the
 * restore, and that method records the choice in loginType as a string. getLoginMethod,
 * getUsername and updateLoginButton all read that string back, so they follow whichever form was
 * last applied.
 */
package com.talbera.user.biz.login2

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.talbera.basic.R
import com.talbera.basic.databinding.ActivityLoginBinding
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.libutil.log.Clog
import com.talbera.libutil.store.MMKVUtil
import com.talbera.user.activity.LoginActivity
import com.google.gson.JsonObject

class PageTypeManager {
    /**
     * Holds SMS_CODE, MAIL_CODE or ACCOUNT_PASSWORD as written by applyLoginMethod; the SMS_CODE
     * default makes getLoginMethod answer PHONE before any method is applied.
     */
    private var loginType: String = "SMS_CODE"

    /**
     * Both lateinit fields are set only by init; calling any other public method first throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var activity: LoginActivity

    private lateinit var viewBinding: ActivityLoginBinding

    /**
     * Read from resources in init; they decide which of the phone and email tabs appear, whether
     * forgot-password shows, and which restored method is allowed.
     */
    private var phoneCaptchaEnabled = true
    private var emailCaptchaEnabled = true

    fun init(activity: LoginActivity, viewBinding: ActivityLoginBinding) {
        this.activity = activity
        this.viewBinding = viewBinding
        phoneCaptchaEnabled = activity.resources.getBoolean(com.app.biz_variety.R.bool.var_switch_phone_captcha)
        emailCaptchaEnabled = activity.resources.getBoolean(com.app.biz_variety.R.bool.var_switch_email_captcha)
        setupTabs()
        // Saved values that are absent or null become empty strings through the default and
        // orEmpty, and resolveRestore then picks the method and account to show given both
        // switches.
        val restored = LoginFormRules.resolveRestore(
            MMKVUtil.decodeString("last_login_type_login", "").orEmpty(),
            MMKVUtil.decodeString("last_login_account", "").orEmpty(),
            phoneCaptchaEnabled,
            emailCaptchaEnabled,
        )
        // Passing the restored account fills it into the chosen form, whereas tab clicks pass null
        // and leave the fields untouched.
        applyLoginMethod(restored.method, restored.account)
    }

    private fun setupTabs() {
        val methods = LoginFormRules.visibleMethods(phoneCaptchaEnabled, emailCaptchaEnabled)
        // The whole tab strip can be hidden by showSegment, even though the password tab itself is
        // always set visible below.
        viewBinding.llLoginTabs.visibility = if (LoginFormRules.showSegment(methods)) View.VISIBLE else View.GONE
        viewBinding.tvTabPhone.visibility = if (methods.contains(LoginMethod.PHONE)) View.VISIBLE else View.GONE
        viewBinding.tvTabEmail.visibility = if (methods.contains(LoginMethod.EMAIL)) View.VISIBLE else View.GONE
        viewBinding.tvTabPassword.visibility = View.VISIBLE
        // Tabs pass null as the account so switching never overwrites what was typed in the target
        // form.
        viewBinding.tvTabPhone.setOnClickListener { applyLoginMethod(LoginMethod.PHONE, null) }
        viewBinding.tvTabEmail.setOnClickListener { applyLoginMethod(LoginMethod.EMAIL, null) }
        viewBinding.tvTabPassword.setOnClickListener { applyLoginMethod(LoginMethod.PASSWORD, null) }
        viewBinding.layoutLoginPassword.tvForgotPassword.visibility =
            if (LoginFormRules.showForgotPassword(phoneCaptchaEnabled, emailCaptchaEnabled)) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    fun switchToPhone() {
        applyLoginMethod(LoginMethod.PHONE, null)
    }

    fun switchToEmail() {
        applyLoginMethod(LoginMethod.EMAIL, null)
    }

    private fun applyLoginMethod(method: LoginMethod, fillAccount: String?) {
        // first() below throws NoSuchElementException on an empty list, so visibleMethods must
        // always yield at least one method; with email switched off, a request for EMAIL resolves
        // to visible.first().
        val visible = LoginFormRules.visibleMethods(phoneCaptchaEnabled, emailCaptchaEnabled)
        // Fall back to the first visible method when the requested one is hidden
        val resolved = if (visible.contains(method)) method else visible.first()
        val loginTypeValue = when (resolved) {
            LoginMethod.PHONE -> "SMS_CODE"
            LoginMethod.EMAIL -> "MAIL_CODE"
            LoginMethod.PASSWORD -> "ACCOUNT_PASSWORD"
        }
        loginType = loginTypeValue
        Clog.d("PageTypeManager", "apply $loginTypeValue")
        // Exactly one form container ends up visible, chosen by the resolved method rather than
        // the requested one.
        viewBinding.layoutLoginMobile.llLoginMobile.visibility =
            if (resolved == LoginMethod.PHONE) View.VISIBLE else View.GONE
        viewBinding.layoutLoginEmail.llLoginEmail.visibility =
            if (resolved == LoginMethod.EMAIL) View.VISIBLE else View.GONE
        viewBinding.layoutLoginPassword.llLoginPassword.visibility =
            if (resolved == LoginMethod.PASSWORD) View.VISIBLE else View.GONE
        styleTab(viewBinding.tvTabPhone, resolved == LoginMethod.PHONE)
        styleTab(viewBinding.tvTabEmail, resolved == LoginMethod.EMAIL)
        styleTab(viewBinding.tvTabPassword, resolved == LoginMethod.PASSWORD)
        fillAccount?.let { account ->
            when (resolved) {
                LoginMethod.PHONE -> viewBinding.layoutLoginMobile.etUsernameOfPhone.setText(account)
                LoginMethod.EMAIL -> viewBinding.layoutLoginEmail.etUsernameOfEmail.setText(account)
                LoginMethod.PASSWORD -> viewBinding.layoutLoginPassword.actUsername.setText(account)
            }
        }
        // Runs after the fill so a restored account already counts toward enabling the button.
        updateLoginButton()
        val event = when (resolved) {
            LoginMethod.PHONE -> "loginpage_mobile_show"
            LoginMethod.EMAIL -> "loginpage_email_show"
            LoginMethod.PASSWORD -> "loginpage_password_show"
        }
        // A show event is reported on every call, including the restore in init and repeated
        // clicks on the selected tab, tagged with the activity's statFrom.
        EventTrackingHelper.reportInfo(event, JsonObject().apply { addProperty("from", activity.statFrom) })
    }

    private fun styleTab(tab: TextView, selected: Boolean) {
        if (selected) {
            tab.setBackgroundResource(R.drawable.bg_theme_18)
            tab.setTextColor(Color.WHITE)
        } else {
            // Clearing the background removes the selected drawable that an earlier selection
            // applied.
            tab.background = null
            tab.setTextColor(ContextCompat.getColor(activity, com.talbera.bizlibrary.R.color.base_color_333333))
        }
    }

    fun getLoginMethod(): LoginMethod {
        // Any value other than the two code types maps to PASSWORD; because applyLoginMethod
        // writes only these three strings, this inverts its mapping.
        return when (loginType) {
            "SMS_CODE" -> LoginMethod.PHONE
            "MAIL_CODE" -> LoginMethod.EMAIL
            else -> LoginMethod.PASSWORD
        }
    }

    fun getUsername(): String {
        return when (getLoginMethod()) {
            LoginMethod.PHONE -> viewBinding.layoutLoginMobile.etUsernameOfPhone.text?.toString().orEmpty()
            LoginMethod.EMAIL -> viewBinding.layoutLoginEmail.etUsernameOfEmail.text?.toString().orEmpty()
            LoginMethod.PASSWORD -> viewBinding.layoutLoginPassword.actUsername.text?.toString().orEmpty()
        }
    }

    /**
     * Enables tvLogin only when LoginFormRules.loginEnabled accepts the current form's account
     * plus its second field: the code for phone and email, the password for the password form.
     */
    fun updateLoginButton() {
        val enabled = when (getLoginMethod()) {
            LoginMethod.PHONE -> LoginFormRules.loginEnabled(
                LoginMethod.PHONE,
                viewBinding.layoutLoginMobile.etUsernameOfPhone.text?.toString().orEmpty(),
                viewBinding.layoutLoginMobile.etCaptchaOfPhone.text?.toString().orEmpty(),
            )

            LoginMethod.EMAIL -> LoginFormRules.loginEnabled(
                LoginMethod.EMAIL,
                viewBinding.layoutLoginEmail.etUsernameOfEmail.text?.toString().orEmpty(),
                viewBinding.layoutLoginEmail.etCaptchaOfEmail.text?.toString().orEmpty(),
            )

            LoginMethod.PASSWORD -> LoginFormRules.loginEnabled(
                LoginMethod.PASSWORD,
                viewBinding.layoutLoginPassword.actUsername.text?.toString().orEmpty(),
                viewBinding.layoutLoginPassword.etPassword.text?.toString().orEmpty(),
            )
        }
        viewBinding.tvLogin.isEnabled = enabled
        val styleRes = if (enabled) {
            com.talbera.bizlibrary.R.style.base_Button_solid
        } else {
            com.talbera.bizlibrary.R.style.base_Button_invalid
        }
        // Setting isEnabled alone does not restyle the button, so the matching style's text color
        // and background are applied by hand.
        applyButtonStyle(styleRes)
    }

    /**
     * Index 0 is textColor and index 1 is the background, following the intArrayOf order. If the
     * style lacks either attribute, that part of the button is left unchanged.
     */
    private fun applyButtonStyle(styleResId: Int) {
        val button = viewBinding.tvLogin
        val context = button.context
        val ta = context.obtainStyledAttributes(
            styleResId,
            intArrayOf(android.R.attr.textColor, android.R.attr.background),
        )
        val bgRes = ta.getResourceId(1, 0)
        val textColor = ta.getColorStateList(0)
        // Both values are read before recycling; the TypedArray must not be used after this call.
        ta.recycle()
        if (bgRes != 0) {
            button.setBackgroundResource(bgRes)
        }
        if (textColor != null) {
            button.setTextColor(textColor)
        }
    }
}
