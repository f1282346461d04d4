/*
 * Lets the user edit a nickname passed in by the launching intent and save it through
 * PersonalModel. onCreate inflates the binding, reads the current name, sets a title bar with a
 * save action, then sets up the text field and the view model observers. Saving in clickFunction
 * turns down a blank or unchanged name, shows a loading state and calls updateProfile. The success
 * and failure events both end that loading state, and success also sets a result code and closes
 * the screen.
 */
package com.talbera.user.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.databinding.ActivityModifyBinding
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.KeyboardUtils
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.toast.ToastHelper
import com.talbera.user.viewmodel.PersonalModel
import com.talbera.user.viewmodel.UserViewModelFactory

class ModifyActivity : BaseTitleActivity() {

    /**
     * The view model is built on first access through viewModel, which happens when the observers
     * are attached in onCreate.
     */
    private val viewModelLazy = lazy { createViewModel(this) }

    private lateinit var viewBinding: ActivityModifyBinding
    private var nickName: String? = null

    private fun observeViewModel() {
        viewModel.updateProfileSuccess().observe(this, EventObserver { onUpdateSuccess(this, it) })
        viewModel.updateProfileFailure().observe(this, EventObserver { onUpdateError(this, it) })
    }

    /**
     * Trimming means a field holding only spaces keeps the clear button hidden; INVISIBLE keeps
     * the button's layout space.
     */
    private fun updateClearButton() {
        with(viewBinding) {
            if (etNickname.text.toString().trim().isNotEmpty()) {
                ivClear.visibility = View.VISIBLE
            } else {
                ivClear.visibility = View.INVISIBLE
            }
        }
    }

    private fun initView() {
        with(viewBinding) {
            ivClear.setOnFilterFastClickListener {
                ivClear.visibility = View.INVISIBLE
                etNickname.setText("")
            }
            // nickName is null when the extra is missing; the cursor then goes after the text, for
            // example at position 5 for a five-character name.
            etNickname.setText(nickName)
            etNickname.setSelection(etNickname.text.toString().length)
            etNickname.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    updateClearButton()
                }

            })
            // Called once here because the text was set before the watcher was attached, so that
            // first setText did not reach updateClearButton.
            updateClearButton()
            KeyboardUtils.showSoftInput(this@ModifyActivity, etNickname)
        }
    }

    private val viewModel: PersonalModel by viewModelLazy

    private fun createViewModel(activity: ModifyActivity): PersonalModel {
        return ViewModelProvider(activity, UserViewModelFactory(activity)).get(
            PersonalModel::class.java
        )
    }

    override fun clickFunction() {
        super.clickFunction()
        with(viewBinding) {
            val name = etNickname.text.toString().trim()
            if (TextUtils.isEmpty(name)) {
                ToastHelper.show(resources.getString(com.talbera.basic.R.string.str_nickname_cant_empty))
            } else {
                // The stored name is compared with the trimmed input, so a stored "Anna" and a
                // typed " Anna " count as the same name and nothing is sent.
                if (nickName == name) {
                    ToastHelper.show(resources.getString(com.talbera.basic.R.string.str_cannot_same_original_name))
                } else {
                    startLoad(resources.getString(com.talbera.basic.R.string.str_modifying))
                    viewModel.updateProfile(null, name)
                }
            }
        }
    }

    override fun getContentLayout(): View {
        return viewBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // getContentLayout reads viewBinding, so the binding is inflated before super.onCreate in
        // case the base class asks for the content view there.
        viewBinding = ActivityModifyBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        // The current name arrives under the key "nike_name"; the caller must use the same key.
        nickName = intent.getStringExtra("nike_name")
        setTitleBar(
            com.talbera.basic.R.string.str_change_name,
            null,
            com.talbera.basic.R.string.str_save,
            com.app.biz_variety.R.color.var_color_theme
        )
        EventTrackingHelper.reportInfo("nickpage_show", null)
        initView()
        observeViewModel()
    }

    /**
     * The keyboard is hidden whenever the screen leaves the foreground, including when it is
     * finishing.
     */
    override fun onPause() {
        super.onPause()
        KeyboardUtils.hideSoftInput(this)
    }

    companion object {
        private fun onUpdateSuccess(activity: ModifyActivity, it: Unit) {
            ToastHelper.showLong(activity.resources.getString(com.talbera.basic.R.string.str_update_user_data_success))
            activity.endLoad()
            KeyboardUtils.hideSoftInput(activity)
            // The 7777 result code lets the caller tell a saved change apart from plain back
            // navigation, which returns RESULT_CANCELED.
            activity.setResult(7777)
            activity.finish()
        }

        /**
         * The failure message is shown as it arrives; ending the loading state lets the user edit
         * the name and save again.
         */
        private fun onUpdateError(activity: ModifyActivity, it: String) {
            activity.endLoad()
            ToastHelper.show(it)
        }
    }

}
