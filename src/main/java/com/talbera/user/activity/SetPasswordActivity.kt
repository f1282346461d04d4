/*
 * Lets the user enter a new password twice and submits it, encrypted, through PasswordModel.
 * onCreate inflates the binding, initView wires text watchers and click handlers, and
 * observeViewModel subscribes to the model's success, failure and loading events. Both text
 * watchers run the same length check, so the submit button reflects both fields whichever one
 * changes. submitPassword and onSetPasswordError share the canSubmit flag, so only one request is
 * sent until a failure event re-opens submission.
 */
package com.talbera.user.activity

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.R
import com.talbera.basic.data.http.encrypt.EncryptUtil
import com.talbera.basic.databinding.ActivitySetPasswordBinding
import com.talbera.basic.helper.StringHelper
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.toast.ToastHelper
import com.talbera.user.viewmodel.PasswordModel
import com.talbera.user.viewmodel.UserViewModelFactory

class SetPasswordActivity : BaseTitleActivity() {
    /**
     * The lazy delegate creates the PasswordModel on first access, which is the observeViewModel
     * call inside onCreate.
     */
    private val viewModelLazy = lazy { createPasswordModel() }

    private lateinit var binding: ActivitySetPasswordBinding
    /**
     * Set to false when a request goes out and back to true only by a failure event; success
     * finishes the screen, so it never needs resetting there.
     */
    private var canSubmit = true

    private fun getPasswordModel(): PasswordModel {
        return viewModelLazy.value
    }

    override fun getContentLayout(): View {
        return binding.root
    }

    private fun observeViewModel() {
        val passwordModel = getPasswordModel()
        // An event from savePasswordSuccess() finishes the screen with RESULT_OK. An event from
        // savePasswordFailure() shows its message and allows another attempt.
        passwordModel.savePasswordSuccess().observe(this, EventObserver {
            onSetPasswordSuccess()
        })
        passwordModel.savePasswordFailure().observe(this, EventObserver {
            onSetPasswordError(it)
        })
        // Loading events drive the base class's startLoad and endLoad indicator.
        passwordModel.getLoadingLiveData().observe(this,
            EventObserver { flag -> onLoadingChanged(flag) })
    }

    private fun onSetPasswordSuccess() {
        ToastHelper.show(resources.getString(R.string.str_succeed_set_password))
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun onSetPasswordError(errMsg: String) {
        ToastHelper.show(errMsg)
        canSubmit = true
    }

    private fun onLoadingChanged(flag: Boolean) {
        if (flag) startLoad() else endLoad()
    }

    private fun createPasswordModel(): PasswordModel {
        // The provider is scoped to this activity, so repeated calls and recreated instances of
        // the screen get the same model while the activity's view-model store lives.
        val project = ViewModelProvider(this, UserViewModelFactory(this))
            .get(PasswordModel::class.java)
        return project
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // getContentLayout reads this lateinit field, so any read before this assignment throws
        // UninitializedPropertyAccessException; inflating first keeps the field ready for
        // super.onCreate.
        binding = ActivitySetPasswordBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(R.string.str_set_password)
        initView()
        observeViewModel()
    }

    private fun initView() {
        binding.actPsw.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                updateIconVisibility(
                    binding.actPsw,
                    binding.ivVisiblePsw,
                    binding.ivDeletePsw
                )
                // The trim lambda strips leading and trailing characters up to and including a
                // space, then measures what remains; for example, "  abcdefg " trims to 7
                // characters and keeps the button disabled, while 8 or more in both fields enables
                // it.
                if (binding.actPswAffirm.text.toString().trim { it <= ' ' }.length >= 8) {
                    if (binding.actPsw.text.toString().trim { it <= ' ' }.length >= 8) {
                        enableSubmitButton()
                        return
                    }
                }
                disableSubmitButton()
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {

            }
        })
        binding.actPswAffirm.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                updateIconVisibility(
                    binding.actPswAffirm,
                    binding.ivVisiblePswAffirm,
                    binding.ivDeletePswAffirm
                )
                if (binding.actPswAffirm.text.toString().trim { it <= ' ' }.length >= 8) {
                    if (binding.actPsw.text.toString().trim { it <= ' ' }.length >= 8) {
                        enableSubmitButton()
                        return
                    }
                }
                disableSubmitButton()
            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {

            }

        })
        binding.tvSetPsw.setOnFilterFastClickListener {
            submitPassword()
        }
        binding.ivDeletePsw.setOnFilterFastClickListener {
            resetPasswordField(binding.actPsw, binding.ivVisiblePsw)
        }
        binding.ivVisiblePsw.setOnFilterFastClickListener {
            togglePasswordVisibility(binding.actPsw, binding.ivVisiblePsw)
        }
        binding.ivDeletePswAffirm.setOnFilterFastClickListener {
            resetPasswordField(binding.actPswAffirm, binding.ivVisiblePswAffirm)
        }
        binding.ivVisiblePswAffirm.setOnFilterFastClickListener {
            togglePasswordVisibility(binding.actPswAffirm, binding.ivVisiblePswAffirm)
        }
    }

    /**
     * 更新明文 图标展示
     */
    private fun updateIconVisibility(
        pwdView: AutoCompleteTextView,
        visibleView: ImageView,
        deleteView: ImageView
    ) {
        // Both icons are shown for any non-empty text and hidden when the field is empty.
        if (pwdView.text.toString().length == 0) {
            visibleView.visibility = View.GONE
        } else {
            visibleView.visibility = View.VISIBLE
        }
        if (pwdView.text.toString().isNotEmpty()) {
            deleteView.visibility = View.VISIBLE
        } else {
            deleteView.visibility = View.GONE
        }
    }

    /**
     * 切换密码明文
     */
    private fun togglePasswordVisibility(pwdView: AutoCompleteTextView?, visibleView: ImageView?) {
        if (pwdView != null && visibleView != null) {
            // Only an exact match with the visible-password variation counts as shown; any other
            // input type, including whatever the layout starts with, switches to visible on the
            // first tap.
            if (pwdView.inputType == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                pwdView.inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT
                visibleView.setImageResource(R.mipmap.ic_password_gone)
                // Changing inputType can move the cursor, so it is placed back at the end of the
                // text in both branches.
                pwdView.setSelection(pwdView.text.length)
            } else {
                pwdView.inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                visibleView.setImageResource(R.mipmap.ic_password_visible)
                pwdView.setSelection(pwdView.text.length)
            }
        }
    }

    /**
     * 重置输入内容
     */
    private fun resetPasswordField(pswView: AutoCompleteTextView?, visibleView: ImageView?) {
        if (pswView != null && visibleView != null) {
            // setText("") fires this field's watcher, which hides both icons again because the
            // text is now empty and disables the submit button.
            visibleView.visibility = View.VISIBLE
            pswView.setText("")
        }
    }

    //禁用按钮
    private fun disableSubmitButton() {
        binding.tvSetPsw.isEnabled = false
        binding.tvSetPsw.setBackgroundResource(R.drawable.bg_theme_btn_unable)
    }

    //启用按钮
    private fun enableSubmitButton() {
        binding.tvSetPsw.isEnabled = true
        binding.tvSetPsw.setBackgroundResource(R.drawable.bg_theme_btn_enable)
    }

    /**
     * 提交密码
     */
    fun submitPassword() {
        val passWord = binding.actPsw.text.toString()
        val affirm = binding.actPswAffirm.text.toString()
        if (passWord.isEmpty()) {
            ToastHelper.show(resources.getString(R.string.str_must_fill_in_password))
            return
        }
        // Checks run in order (empty, rule, match); each failure shows a toast and returns without
        // touching canSubmit, so another attempt stays possible.
        if (!StringHelper.checkPassWordNO(passWord)) {
            ToastHelper.show(resources.getString(R.string.str_check_password_rule))
            return
        }
        if (affirm != passWord) {
            ToastHelper.show(resources.getString(R.string.str_password_and_confirm_inconsistent))
            return
        }
        // Encryption runs before the canSubmit check, so it also happens on clicks that are then
        // blocked; only the encrypted string reaches the model.
        val encryptPsw = EncryptUtil.instance().publicEncrypt(passWord)
        // Blocks a second request while one is pending; a blocked click does nothing visible.
        if (canSubmit) {
            canSubmit = false
            getPasswordModel().setFirstPassword(encryptPsw)
        }
    }

}
