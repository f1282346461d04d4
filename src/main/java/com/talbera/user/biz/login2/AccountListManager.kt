/*
 * Keeps the saved account-password logins behind the username drop-down on the login screen and
 * records each successful login. initViewAndData must run first: it fills the lateinit activity
 * and binding, loads the stored users whose login type is "ACCOUNT_PASSWORD", and then builds the
 * views, the hint adapter and the listeners. The userEntities list is shared state: setupViews
 * reads it, the adapter's reloadUserEntities replaces it, and recordLoginUserData checks it to
 * choose between inserting and updating a database row. The adapter calls back into resetUserName
 * to refill both fields and reopen the list.
 */
package com.talbera.user.biz.login2

import android.view.View
import com.talbera.basic.R
import com.talbera.basic.data.DataManager
import com.talbera.basic.data.db.room.entity.UserEntity
import com.talbera.basic.databinding.ActivityLoginBinding
import com.talbera.basic.databinding.LayoutLoginPasswordBinding
import com.talbera.basic.helper.StringHelper
import com.talbera.libutil.lifecycle.LifeCycleChecker
import com.talbera.libutil.log.Clog
import com.talbera.user.activity.LoginActivity
import com.talbera.user.adapter.AbstractUserHintAdapter

class AccountListManager : AbstractUserHintAdapter.Callback {

    /**
     * Null until initViewAndData runs; the adapter's reload later replaces the whole list rather
     * than editing it.
     */
    private var userEntities: List<UserEntity>? = null
    /**
     * These lateinit fields are set only by initViewAndData, so calling any other method first
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var userHintAdapter: AbstractUserHintAdapter
    private lateinit var viewBinding: ActivityLoginBinding
    private lateinit var activity: LoginActivity

    fun initViewAndData(
        activity: LoginActivity,
        viewBinding: ActivityLoginBinding
    ) {
        this.activity = activity
        this.viewBinding = viewBinding
        Clog.d(TAG, "get db fetcher ")
        // Only account-password logins are kept, so users stored under other login types never
        // reach the drop-down.
        userEntities = DataManager.queryUserInfoFromDatabase(activity).filter { userInfo ->
            userInfo.loginType == "ACCOUNT_PASSWORD"
        }
        Clog.d(TAG, "db fetcher != null:${userEntities?.size}")
        setupViews()
    }

    /**
     * The insert-or-update choice uses the list as last loaded or reloaded, not a fresh query.
     * Both branches pass the password through StringHelper.convertMD5 before it is stored.
     */
    fun recordLoginUserData(user: UserEntity) {
        Clog.d(TAG, "recordLoginUserData:${userEntities?.size.toString()}")
        val userId = user.userId
        if (isNewUser(userId)) {
            DataManager.insertNewUserIntoDataBase(
                activity,
                UserEntity(
                    userId,
                    user.username,
                    StringHelper.convertMD5(user.password),
                    user.token,
                    user.refreshToken,
                    user.loginType,
                    user.loginTime,
                )
            )
        } else {
            DataManager.updateLoginUserData(activity,
                userId,
                user.username,
                StringHelper.convertMD5(user.password),
                user.token,
                user.refreshToken,
                user.loginType,
                user.loginTime,
            )
        }
    }

    /**
     * Adapter callback that returns early once the activity is no longer alive, so the binding is
     * not touched. Otherwise it refreshes the adapter, fills both fields and reopens the
     * drop-down.
     */
    override fun resetUserName(newUsername: String, newPassWord: String) {
        if (!LifeCycleChecker.isActivitySurvival(activity)) return
        updateUserListData()
        with(viewBinding.layoutLoginPassword) {
            actUsername.setText(newUsername)
            etPassword.setText(StringHelper.convertMD5(newPassWord))
            Clog.d(TAG, "user name set to $newUsername")
            Clog.d(TAG, "user password set")
            actUsername.showDropDown()
        }
    }

    fun updateUserListData() {
        // With no saved users there is nothing to refresh, so the adapter is left untouched.
        if (userEntities.isNullOrEmpty()) return
        userHintAdapter.updateData()
    }

    /**
     * A null list yields an empty list. Order follows userEntities, so index i here, in the
     * password list and in the adapter all refer to the same user.
     */
    private fun extractUsernames(userInfo: List<UserEntity>?): List<String?> {
        return userInfo?.map { it.username } ?: emptyList()
    }

    private fun extractPasswords(userInfo: List<UserEntity>?): List<String?> {
        return userInfo?.map { it.password } ?: emptyList()
    }

    private fun setupViews() {
        val loginPasswordLayout = viewBinding.layoutLoginPassword
        with(loginPasswordLayout) {
            // The record icon is shown only when at least one saved account exists.
            ivDisplayRecord.visibility =
                if (userEntities.isNullOrEmpty()) View.GONE else View.VISIBLE
            ivDisplayRecord.isFocusable = true
            val accountList = extractUsernames(userEntities)
            val pwdList = extractPasswords(userEntities)
            // An anonymous subclass lets the adapter's reload write back into this manager's
            // field. It uses the same login-type filter as initViewAndData so both queries stay in
            // step.
            userHintAdapter = object : AbstractUserHintAdapter(
                activity,
                R.layout.item_username_drop_down,
                accountList,
                pwdList,
                actUsername,
                etPassword,
                this@AccountListManager,
                userEntities
            ) {
                override fun reloadUserEntities() {
                    this@AccountListManager.userEntities =
                        DataManager.queryUserInfoFromDatabase(this@AccountListManager.activity)
                            .filter { it.loginType == "ACCOUNT_PASSWORD" }
                }
            }
            userHintAdapter.setOnHideRecordListener {
                hideDisplayRecordIcon(this)
            }
            actUsername.setAdapter(userHintAdapter)
            // The first saved user, in the order DataManager returns them, prefills both fields.
            // The cursor is then moved to the end of the name, and the delete icon is shown only
            // if the password text is non-empty.
            if (!userEntities.isNullOrEmpty()) {
                val user = userEntities?.first()
                if (user != null) {
                    actUsername.setText(user.username)
                    etPassword.setText(StringHelper.convertMD5(user.password))
                    Clog.d(TAG, "user name set to ${user.username}")
                    Clog.d(TAG, "user password set")
                    actUsername.setSelection(actUsername.length())
                    ivDeletePwd.visibility =
                        if (etPassword.text.toString().isNotEmpty()) View.VISIBLE else View.GONE
                }
            }
        }
        // Listeners are attached after the adapter is set, because item clicks index into the same
        // list the adapter was built from.
        setupListeners()
    }

    private fun hideDisplayRecordIcon(binding: LayoutLoginPasswordBinding) {
        binding.ivDisplayRecord.visibility = View.GONE
    }

    private fun isNewUser(userId: Long): Boolean {
        // For example, with cached ids [5, 7], userId 7 gives false and is updated, while userId 9
        // gives true and is inserted.
        return userEntities.isNullOrEmpty() || userEntities?.all { it.userId != userId } == true
    }

    private fun setupListeners() {
        val loginPasswordLayout = viewBinding.layoutLoginPassword
        with(loginPasswordLayout) {
            actUsername.setOnItemClickListener { _, _, position, _ ->
                onUserItemSelected(this, position)
            }
            // Cursors stay hidden until the first touch; the touch handlers switch them back on.
            actUsername.isCursorVisible = false
            // The handler returns false, so the touch still reaches the view's own handling.
            actUsername.setOnTouchListener { _, _ ->
                onUsernameTouch(this)
            }
            etPassword.isCursorVisible = false
            etPassword.setOnTouchListener { _, _ ->
                onPasswordTouch(this)
            }
        }
    }

    /**
     * Position indexes the current userEntities. getOrNull makes an out-of-range position do
     * nothing, and a null password skips the update as well.
     */
    private fun onUserItemSelected(binding: LayoutLoginPasswordBinding, position: Int) {
        if (userEntities == null) return
        userEntities?.getOrNull(position)?.password?.also {
            if (!LifeCycleChecker.isActivitySurvival(activity)) return
            binding.etPassword.setText(StringHelper.convertMD5(it))
        }
    }

    private fun onUsernameTouch(binding: LayoutLoginPasswordBinding): Boolean {
        if (LifeCycleChecker.isActivitySurvival(activity) && !binding.actUsername.isCursorVisible) {
            binding.actUsername.isCursorVisible = true
        }
        return false
    }

    private fun onPasswordTouch(binding: LayoutLoginPasswordBinding): Boolean {
        if (LifeCycleChecker.isActivitySurvival(activity) && !binding.etPassword.isCursorVisible) {
            binding.etPassword.isCursorVisible = true
        }
        return false
    }

    companion object {
        private const val TAG = "AccountList"
    }
}
