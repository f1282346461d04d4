/*
 * Shows the signed-in user's profile (nickname, phone, email, avatar, password state) and sends
 * each row to its own editing screen. onCreate inflates the binding before the base class runs,
 * registers a listener for media-picker results, wires the row clicks, asks PersonalModel to load
 * the profile, then observes the view model's events. A loaded profile is stored in
 * GlobalData.userInfo and then bound to the views, and most row handlers refuse to act while that
 * global is null. A picked avatar file is uploaded through the view model, and its path is held in
 * pendingPhotoPath until the update succeeds or fails.
 */
package com.talbera.user.activity

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.R
import com.talbera.basic.bean.UserInfoBean
import com.talbera.basic.data.DataManager
import com.talbera.basic.databinding.ActivityPersonalInfoBinding
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.ImageLoader
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.log.Clog
import com.talbera.libutil.store.MMKVUtil
import com.talbera.libutil.toast.ToastHelper
import com.talbera.user.dialog.MediaPickBottomDialog
import com.talbera.user.helper.MediaPickCache
import com.talbera.user.viewmodel.PersonalModel
import com.talbera.user.viewmodel.UserViewModelFactory
import com.google.gson.JsonObject
import java.io.File

class PersonalInfoActivity : BaseTitleActivity() {

    /**
     * Assigned at the top of onCreate, before super.onCreate; getContentLayout returns its root,
     * so any call to getContentLayout before that assignment throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: ActivityPersonalInfoBinding
    /**
     * Built on first access through createViewModel; getViewModel below only returns this same
     * instance.
     */
    private val viewModel by lazy { createViewModel() }
    private val getViewModel: PersonalModel
        get() = viewModel
    /**
     * Path of the avatar file being uploaded; it stays set until onUpdateSuccess or onUpdateError
     * calls clearPendingPhoto.
     */
    private var pendingPhotoPath: String? = null
    /**
     * Shared by the set-password, nickname, phone and email flows; onAccountResult reloads the
     * profile whatever result code comes back.
     */
    private val accountLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        onAccountResult(result)
    }
    /**
     * Only RESULT_OK closes this screen; any other result leaves it open and does not reload the
     * profile.
     */
    private val changePasswordLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            finish()
        }
    }

    override fun getContentLayout(): View {
        return viewBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        viewBinding = ActivityPersonalInfoBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(R.string.str_personal_info)
        EventTrackingHelper.reportInfo("usrinfopage_show",null)

        // FragmentManager delivers a result stored under this key only while this activity is at
        // least STARTED; onMediaPicked ignores requestKey.
        supportFragmentManager.setFragmentResultListener(
            "media_pick_result",
            this
        ) { requestKey, result ->
            onMediaPicked(requestKey, result)
        }
        initView()
        getViewModel.loadProfile()
        observeViewModel()
    }

    /**
     * Deletes the pending file only when MediaPickCache.deleteIfOwned accepts it, then forgets the
     * path so a later call does nothing with it.
     */
    private fun clearPendingPhoto() {
        MediaPickCache.deleteIfOwned(this, pendingPhotoPath)
        pendingPhotoPath = null
    }

    private fun onChangePasswordClick(view: View) {
        // The same null guard opens most click handlers; until loadProfile has stored a profile,
        // the row only shows the str_data_fail toast.
        if (GlobalData.userInfo == null) {
            ToastHelper.show(resources.getString(R.string.str_data_fail))
            return
        }
        val args = JsonObject()
        args.addProperty("type", "mdpwd")
        EventTrackingHelper.reportInfo("usrinfopage_pswbtn_click", args)
        changePasswordLauncher.launch(GlobalJumpUtil.changePasswordIntent(this))
    }

    private fun onSetPasswordClick(view: View) {
        if (GlobalData.userInfo == null) {
            ToastHelper.show(resources.getString(R.string.str_data_fail))
            return
        }
        val args = JsonObject()
        args.addProperty("type", "setpwd")
        EventTrackingHelper.reportInfo("usrinfopage_pswbtn_click", args)
        accountLauncher.launch(GlobalJumpUtil.setPasswordIntent(this))
    }

    private fun onAccountManagementClick(view: View) {
        if (GlobalData.userInfo == null) {
            ToastHelper.show(resources.getString(R.string.str_data_fail))
            return
        }
        EventTrackingHelper.reportInfo("usrinfopage_actbtn_click", null)
        GlobalJumpUtil.launchAccountManage(this)
    }

    private fun onWriteOffClick(view: View) {
        if (GlobalData.userInfo == null) {
            ToastHelper.show(resources.getString(R.string.str_data_fail))
            return
        }
        GlobalJumpUtil.launchWriteOff(this)
    }

    /**
     * Unlike the other rows, this one has no userInfo guard, so the picker can open before the
     * profile has loaded.
     */
    private fun onHeadPicClick(view: View) {
        EventTrackingHelper.reportInfo("usrinfopage_headpic_click", null)
        val dialog = MediaPickBottomDialog.newInstance(true)
        dialog.show(supportFragmentManager)
    }

    private fun onNicknameClick(view: View) {
        if (GlobalData.userInfo == null) {
            ToastHelper.show(resources.getString(R.string.str_data_fail))
            return
        }
        EventTrackingHelper.reportInfo("usrinfopage_nickbtn_click", null)
        // A null nickname becomes an empty string; surrounding spaces are trimmed before it is
        // passed to the edit screen.
        val nickname = GlobalData.userInfo?.nickname.orEmpty().trim()
        accountLauncher.launch(GlobalJumpUtil.modifyIntent(this, nickname))
    }

    /**
     * 有手机号时 点击按钮进入修改手机号的流程；
     * 没有手机号时 点击按钮 进入绑定手机号的流程
     */
    private fun onPhoneClick(view: View) {
        if (GlobalData.userInfo == null) {
            ToastHelper.show(resources.getString(R.string.str_data_fail))
            return
        }
        val phone = GlobalData.userInfo?.phoneNumber
        EventTrackingHelper.reportInfo("usrinfopage_phonebtn_click", null)
        // A non-empty number opens the rebind flow with that number; a null or empty number opens
        // the bind flow, both tagged "mobile".
        if (!phone.isNullOrEmpty()) {
            accountLauncher.launch(GlobalJumpUtil.rebindAccountIntent(this, phone, "mobile"))
        } else {
            accountLauncher.launch(GlobalJumpUtil.bindAccountIntent(this, "mobile"))
        }
    }

    private fun onEmailClick(view: View) {
        if (GlobalData.userInfo == null) {
            ToastHelper.show(resources.getString(R.string.str_data_fail))
            return
        }
        val email = GlobalData.userInfo?.mail
        // Works like onPhoneClick with the "mail" tag, but sends no tracking event.
        if (!email.isNullOrEmpty()) {
            accountLauncher.launch(GlobalJumpUtil.rebindAccountIntent(this, email, "mail"))
        } else {
            accountLauncher.launch(GlobalJumpUtil.bindAccountIntent(this, "mail"))
        }
    }

    private fun observeViewModel() {
        getViewModel.loadProfileSuccess().observe(this, EventObserver {
            onUserInfoChanged(it)
        })
        getViewModel.loadProfileFailure().observe(this, EventObserver {
            showMessage(it)
        })
        getViewModel.updateProfileSuccess().observe(this, EventObserver {
            onUpdateSuccess(it)
        })
        getViewModel.updateProfileFailure().observe(this, EventObserver {
            onUpdateError(it)
        })
        getViewModel.cancelAccountSuccess().observe(this, EventObserver {
            onCancelAccountSuccess(it)
        })

        getViewModel.cancelAccountFailure().observe(this, EventObserver {
            showErrorMessage(it)
        })
        getViewModel.getLoadingLiveData().observe(this, EventObserver {
            setLoading(it)
        })
    }


    /**
     * A null profile is ignored, so GlobalData.userInfo and the views keep their previous values.
     */
    private fun onUserInfoChanged(it: UserInfoBean?) {
        if (null != it) {
            GlobalData.userInfo = it
            bindUserInfo()
        }
    }

    private fun showMessage(it: String) {
        ToastHelper.show(it)
    }

    /**
     * Reloading after the update replaces the local preview set in uploadAvatar with the avatar
     * URL that the server returns in the profile.
     */
    private fun onUpdateSuccess(it: Unit) {

        ToastHelper.showLong(resources.getString(R.string.str_update_user_data_success))
        clearPendingPhoto()
        getViewModel.loadProfile()
    }

    private fun onUpdateError(it: String) {
        ToastHelper.show(it)
        clearPendingPhoto()
    }

    /**
     * The activity returns RESULT_OK and finishes, then starts the login screen with the
     * "write_off_click" source.
     */
    private fun onCancelAccountSuccess(it: Any?) {
        ToastHelper.show(resources.getString(R.string.str_succeed_cancel_account))
        setResult(Activity.RESULT_OK)
        finish()
        GlobalJumpUtil.launchLogin2(this, "write_off_click")
    }

    private fun showErrorMessage(it: String) {
        ToastHelper.show(it)
    }

    private fun setLoading(it: Boolean) {
        if (it) {
            startLoad()
        } else {
            endLoad()
        }
    }

    private fun onMediaPicked(requestKey: String, result: Bundle) {
        // A result without "media_pick_path" is dropped and nothing is uploaded.
        val localPath = result.getString("media_pick_path") ?: return
        uploadAvatar(localPath)
    }


    private fun uploadAvatar(localPath: String) {
        val file = File(localPath)
        val uri = Uri.fromFile(file)
        // Only an existing, non-empty file is uploaded. For example, a zero-length file goes to
        // the else branch and is deleted if MediaPickCache owns it.
        if (file.exists() && file.length() > 0) {
            pendingPhotoPath = localPath
            // Loading is started here directly, besides any state that arrives through
            // getLoadingLiveData.
            startLoad()
            getViewModel.updateProfile(file, "")
            // Shows the local file at once as a preview, while the upload is still running.
            ImageLoader.loadCircle(viewBinding.ivUserIcon, uri)
        } else {
            MediaPickCache.deleteIfOwned(this, localPath)
        }
    }

    private fun onAccountResult(result: ActivityResult) {
        // The result code and data are ignored; every return from these flows triggers a fresh
        // profile load and a new page-show event.
        getViewModel.loadProfile()
        //返回时刷新一遍接口
        EventTrackingHelper.reportInfo("usrinfopage_show",null)
    }


    private fun bindUserInfo() {
        Clog.d("PersonalInfo","initData")
        val userInfo = GlobalData.userInfo
        if (null == userInfo) {
            Clog.d("PersonalInfo","null == mUserInfo")
            return
        }
        // Falls back to 0 when no "userId" is stored; this id is used as the key for the icon URL
        // saved through DataManager.
        val lastUserId = MMKVUtil.decodeLong("userId", 0L)
        //昵称
        if (TextUtils.isEmpty(userInfo.nickname)) {
            viewBinding.tvNickname.text = resources.getString(R.string.str_click_settings)
        } else {
            viewBinding.tvNickname.text = userInfo.nickname.trim()
        }

        // Whether the phone and email rows appear depends on boolean resources from the build
        // variant, not on the profile data.
        if (resources.getBoolean(com.app.biz_variety.R.bool.var_switch_phone_captcha)) {
            viewBinding.llUserPhone.visibility = View.VISIBLE
        } else {
            viewBinding.llUserPhone.visibility = View.GONE
        }
        // 手机号
        if (TextUtils.isEmpty(userInfo.phoneNumber)) {
            viewBinding.tvMobilePhone.text = resources.getString(R.string.str_not_bound_yet)
        } else {
            viewBinding.tvMobilePhone.text = userInfo.phoneNumber
        }
        // 邮箱
        if (resources.getBoolean(com.app.biz_variety.R.bool.var_switch_email_captcha)) {
            viewBinding.llUserEmail.visibility = View.VISIBLE
        } else {
            viewBinding.llUserEmail.visibility = View.GONE
        }
        if (TextUtils.isEmpty(userInfo.mail)) {
            viewBinding.tvEmail.text = resources.getString(R.string.str_not_bound_yet)
        } else {
            viewBinding.tvEmail.text = userInfo.mail
        }
        //头像 profilePhoto
        val userIcon = userInfo.profilePhoto

        Clog.d("PersonalInfo","userIcon:$userIcon")
        // An empty photo leaves ivUserIcon unchanged, for example still showing a local preview,
        // and nothing is passed to DataManager.
        if (!TextUtils.isEmpty(userIcon)) {

                ImageLoader.loadCircle(
                    viewBinding.ivUserIcon,
                    userIcon,
                    R.drawable.ic_avatar_login,
                    R.drawable.ic_avatar_login
                )
                DataManager.updateUserIconUrl(this, lastUserId, userIcon)

        }
        viewBinding.llAccountManagement.visibility = View.VISIBLE
        Clog.d("PersonalInfo","mUserInfo.getHasPassword():"+userInfo.hasPassword)
        // Only 0 shows "set password"; any other value, such as 1, shows "change password"
        // instead.
        if (userInfo.hasPassword == 0) {
            viewBinding.llSetPassword.visibility = View.VISIBLE
            viewBinding.llChangePassword.visibility = View.GONE
        } else {
            viewBinding.llSetPassword.visibility = View.GONE
            viewBinding.llChangePassword.visibility = View.VISIBLE
        }
    }

    private fun initView() {
        viewBinding.llUserIcon.setOnFilterFastClickListener{
            onHeadPicClick(it)
        }
        viewBinding.llUserNickname.setOnFilterFastClickListener {
            onNicknameClick(it)
        }
        viewBinding.llUserPhone.setOnFilterFastClickListener {
            onPhoneClick(it)
        }
        viewBinding.llUserEmail.setOnFilterFastClickListener {
            onEmailClick(it)
        }
        viewBinding.llChangePassword.setOnFilterFastClickListener { onChangePasswordClick(it) }
        viewBinding.llSetPassword.setOnFilterFastClickListener { onSetPasswordClick(it) }

        viewBinding.llAccountManagement.setOnFilterFastClickListener { onAccountManagementClick(it) }
        viewBinding.llWriteOff.setOnFilterFastClickListener { onWriteOffClick(it) }
    }



    /**
     * The factory is given this activity; ViewModelProvider returns the same PersonalModel for
     * this owner across configuration changes.
     */
    private fun createViewModel(): PersonalModel {
        return ViewModelProvider(this, UserViewModelFactory(this)).get(
            PersonalModel::class.java
        )
    }
}
