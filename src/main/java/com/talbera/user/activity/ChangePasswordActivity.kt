/*
 * Lets the user change their password by entering the old password and the new one twice, then
 * sending both to PasswordModel encrypted with EncryptUtil's public-key method. Text watchers keep
 * the eye and delete icons in step with each field's content. They also enable the submit button
 * once the trimmed new and confirm passwords both reach eight characters. Submitting checks the
 * fields again locally, then blocks repeat requests through submitEnabled until the view model
 * reports an error or success. Success shows a toast, returns RESULT_OK, opens the login screen
 * and finishes this activity.
 */
package com.talbera.user.activity

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatEditText
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.R
import com.talbera.basic.data.http.encrypt.EncryptUtil
import com.talbera.basic.databinding.ActivityChangePasswordBinding
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.StringHelper
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.toast.ToastHelper
import com.talbera.user.viewmodel.PasswordModel
import com.talbera.user.viewmodel.UserViewModelFactory

class ChangePasswordActivity : BaseTitleActivity() {

    private lateinit var viewBinding: ActivityChangePasswordBinding

    /**
     * Set and cleared only by the new-password watcher; it is true while that field's trimmed
     * length is at least 8.
     */
    private var passwordValid = false

    /**
     * Same rule as passwordValid, but kept by the confirm-password watcher.
     */
    private var confirmPasswordValid = false

    /**
     * Built lazily on first use, which is observeViewModel during onCreate, using this activity as
     * the ViewModel store owner.
     */
    private val viewModel: PasswordModel by lazy {
        ViewModelProvider(
            this, UserViewModelFactory(this)
        ).get(PasswordModel::class.java)
    }

    // Prevents a second request while one is still pending
    private var submitEnabled = true

    /**
     * Runs for each error event from the view model and clears the in-flight guard, so the user
     * can submit again.
     */
    private fun showError(errorMsg: String) {
        ToastHelper.show(errorMsg)
        submitEnabled = true
    }

    /**
     * Finishing after launching login removes this screen from the back stack; the caller receives
     * RESULT_OK.
     */
    private fun onChangePasswordSuccess() {
        ToastHelper.show(resources.getString(R.string.str_change_password_success))
        setResult(android.app.Activity.RESULT_OK)
        GlobalJumpUtil.launchLogin2(this, "change_password")
        finish()
        submitEnabled = true
    }

    /**
     * The button can be enabled on length alone, so content is checked here before any request.
     * Checks run in this order: new password empty, old password empty, mismatch, rule check. Only
     * the first failing check shows its toast. For example "abcdefgh" against "abcdefgH" stops at
     * the mismatch and sends nothing.
     */
    private fun submitChangePassword() {
        val oldPassword = viewBinding.etOldPassword.text.toString()
        val password = viewBinding.etPassword.text.toString()
        val confirmPassword = viewBinding.etConfirmPassword.text.toString()
        // Untrimmed text is checked here, so a field of spaces is not empty even though the
        // watchers count its length as 0.
        if (TextUtils.isEmpty(password)) {
            ToastHelper.show(resources.getString(R.string.str_must_fill_in_password))
            return
        }
        if (TextUtils.isEmpty(oldPassword)) {
            ToastHelper.show(resources.getString(R.string.str_must_fill_in_old_password))
            return
        }
        if (password != confirmPassword) {
            ToastHelper.show(resources.getString(R.string.str_password_and_confirm_inconsistent))
            return
        }
        if (!StringHelper.checkPassWordNO(password)) {
            ToastHelper.show(resources.getString(R.string.str_check_password_rule))
            return
        }
        // A repeat tap while a request is pending does nothing; only showError or
        // onChangePasswordSuccess sets this back to true.
        if (submitEnabled) {
            submitEnabled = false
            val ppw = EncryptUtil.instance().publicEncrypt(password)
            val ooPassword = EncryptUtil.instance().publicEncrypt(oldPassword)
            // Arguments are the old password first, then the new one, both already encrypted.
            viewModel.changePassword(ooPassword, ppw)
        }
    }

    /**
     * The text change fires the field's watcher, which hides the icons for the now-empty field,
     * and then the eye icon is set visible.
     */
    private fun clearPasswordField(pwdView: AppCompatEditText, visibleView: ImageView) {
        visibleView.visibility = View.VISIBLE
        pwdView.setText("")
    }

    private fun togglePasswordVisibility(pwdView: AppCompatEditText?, visibleView: ImageView?) {
        if (pwdView != null && visibleView != null) {
            // Only an input type exactly equal to the visible-password variation counts as shown.
            // Any other value, including the hidden PASSWORD|CLASS_TEXT form, switches the field
            // to visible.
            if (pwdView.inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                pwdView.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                visibleView.setImageResource(R.mipmap.ic_password_gone)
                // Moves the cursor to the end of the text after the input type changes.
                pwdView.setSelection(pwdView.text.toString().length)
            } else {
                pwdView.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                visibleView.setImageResource(R.mipmap.ic_password_visible)
                pwdView.setSelection(pwdView.text.toString().length)
            }
        }
    }

    /**
     * Same toggle as togglePasswordVisibility, used for the new and confirm fields.
     */
    private fun toggleSecretVisibility(pwdView: AppCompatEditText?, visibleView: ImageView?) {
        if (pwdView != null && visibleView != null) {
            if (pwdView.inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                pwdView.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                visibleView.setImageResource(R.mipmap.ic_password_gone)
                pwdView.setSelection(pwdView.text.toString().length)
            } else {
                pwdView.inputType =
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                visibleView.setImageResource(R.mipmap.ic_password_visible)
                pwdView.setSelection(pwdView.text.toString().length)
            }
        }
    }

    /**
     * EventObserver wraps each callback, so both observers are bound to this activity's lifecycle.
     */
    private fun observeViewModel() {
        viewModel.apply {
            errorMessage().observe(
                this@ChangePasswordActivity,
                EventObserver { showError(it) }
            )
            changeSuccess().observe(
                this@ChangePasswordActivity,
                EventObserver {
                    onChangePasswordSuccess()
                }
            )
        }
    }

    private fun disableSubmitButton() {
        viewBinding.tvChangePassword.isEnabled = false
        viewBinding.tvChangePassword.setBackgroundResource(R.drawable.bg_theme_btn_unable)
    }

    private fun enableSubmitButton() {
        viewBinding.tvChangePassword.isEnabled = true
        viewBinding.tvChangePassword.setBackgroundResource(R.drawable.bg_theme_btn_enable)
    }

    /**
     * Both icons follow the raw text. A field holding only spaces shows them, even though its
     * trimmed length is 0.
     */
    private fun updatePasswordIcons(pwdView: AppCompatEditText?, visibleView: ImageView, deleteView: ImageView?) {
        pwdView?.let {
            if (it.text.toString().isEmpty()) visibleView.visibility = View.GONE
            else visibleView.visibility = View.VISIBLE
            deleteView?.let { _ ->
                if (it.text.toString().isNotEmpty()) deleteView.visibility =
                    View.VISIBLE else deleteView.visibility = View.GONE
            }
        }
    }

    private fun initView() {
        viewBinding.apply {
            tvChangePassword.setOnFilterFastClickListener {
                submitChangePassword()
            }
            // setText("") runs the old-password watcher first, then the eye icon is made visible.
            ivDelOldPwd.setOnFilterFastClickListener {
                etOldPassword.setText("")
                ivPlaintextOldPwd.visibility = View.VISIBLE
            }
            ivPlaintextOldPwd.setOnFilterFastClickListener {
                togglePasswordVisibility(etOldPassword, ivPlaintextOldPwd)
            }
            ivDelPwd.setOnFilterFastClickListener {
                clearPasswordField(etPassword, ivPlaintextPwd)
            }
            ivPlaintextPwd.setOnFilterFastClickListener {
                toggleSecretVisibility(etPassword, ivPlaintextPwd)
            }
            ivDelConfirmPwd.setOnFilterFastClickListener {
                clearPasswordField(etConfirmPassword, ivPlaintextConfirmPwd)
            }
            ivPlaintextConfirmPwd.setOnFilterFastClickListener {
                toggleSecretVisibility(etConfirmPassword, ivPlaintextConfirmPwd)
            }
        }
    }

    override fun getContentLayout(): View {
        return viewBinding.root
    }

    /**
     * getContentLayout reads the lateinit viewBinding, so it is inflated before super.onCreate;
     * any layout request made there then finds it set.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        viewBinding = ActivityChangePasswordBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(R.string.str_change_password)
        EventTrackingHelper.reportInfo("changepswpage_show", null)
        initView()
        // The watchers are added after initView, so they see only the user's edits, not any setup
        // done in code.
        addWatchers()
        observeViewModel()
    }

    private fun addWatchers() {
        viewBinding.etOldPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                updatePasswordIcons(viewBinding.etOldPassword, viewBinding.ivPlaintextOldPwd, viewBinding.ivDelOldPwd)
                // trim with this predicate removes leading and trailing characters at or below a
                // space. "  1234567 " counts as 7, so the button is disabled.
                val passwordLength = viewBinding.etOldPassword.text.toString().trim { it <= ' ' }.length
                // Reaching 8 enables the button only if both new-password fields are also valid.
                // Dropping below 8 disables it at once.
                if (passwordLength >= 8) {
                    // There is no flag for the old password, so the new-password watchers below
                    // enable the button without checking this field's length.
                    if (passwordValid && confirmPasswordValid)
                        enableSubmitButton()
                } else {
                    disableSubmitButton()
                }
            }

        })
        viewBinding.etPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                updatePasswordIcons(viewBinding.etPassword, viewBinding.ivPlaintextPwd, viewBinding.ivDelPwd)
                val passwordLength = viewBinding.etPassword.text.toString().trim { it <= ' ' }.length
                // When this field reaches 8 while the confirm field already has 8 or more, the
                // button turns on. Otherwise it stays as it was until the confirm watcher turns it
                // on.
                if (passwordLength >= 8) {
                    passwordValid = true
                    if (confirmPasswordValid)
                        enableSubmitButton()
                } else {
                    // Dropping below 8 disables the button no matter what the other fields hold.
                    disableSubmitButton()
                    passwordValid = false
                }
            }

        })
        viewBinding.etConfirmPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable) {
                updatePasswordIcons(viewBinding.etConfirmPassword, viewBinding.ivPlaintextConfirmPwd, viewBinding.ivDelConfirmPwd)
                val passwordLength = viewBinding.etConfirmPassword.text.toString().trim { it <= ' ' }.length
                // Mirrors the new-password watcher, and only the two new-password flags decide
                // enabling here. For example, confirm reaching 8 while new has 9 enables the
                // button even if the old password is empty.
                if (passwordLength >= 8) {
                    confirmPasswordValid = true
                    if (passwordValid)
                        enableSubmitButton()
                } else {
                    disableSubmitButton()
                    confirmPasswordValid = false
                }
            }
        })
    }
}
