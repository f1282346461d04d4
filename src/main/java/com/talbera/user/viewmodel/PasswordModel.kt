package com.talbera.user.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.datasource.CaptchaDataSource
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.user.datasource.PasswordDataSource
import kotlinx.coroutines.launch

/**
 * Password jobs. Passwords arrive already encrypted (EncryptUtil.publicEncrypt).
 * - Forgotten password: [sendVerifyCode] sends a code to the account ([sendCodeSuccess] = sent,
 *   [sendCodeFailure] = failed), [resetPassword] sets the new password with that code.
 * - First password of an account without one: [setFirstPassword].
 * [resetPassword] and [setFirstPassword] report [savePasswordSuccess] = done, [savePasswordFailure] =
 * failed. [changePassword] reports [changeSuccess] or [errorMessage].
 */
class PasswordModel(
    private val dataSource: PasswordDataSource,
    private val captchaDataSource: CaptchaDataSource
) : BaseViewModel() {

    private val codeSent = MutableLiveData<Event<Unit>>()
    private val codeFailure = MutableLiveData<Event<String>>()
    private val passwordSaved = MutableLiveData<Event<Unit>>()
    private val passwordFailure = MutableLiveData<Event<String>>()
    private val changed = MutableLiveData<Event<Unit>>()
    private val changeFailure = MutableLiveData<Event<String>>()

    /** Resets the password of [account] ("mobile" or "mail" [accountType]) with the code sent to it. */
    fun resetPassword(account: String, encryptedPassword: String, code: String, accountType: String) {
        viewModelScope.launch {
            requestApi(
                onFail = { _, message -> passwordFailure.value = Event(message) },
                onSuccess = { _, _ -> passwordSaved.value = Event(Unit) },
                onLoading = { loadingLiveData.value = Event(it) }
            ) {
                dataSource.loginWithAuth(account, encryptedPassword, code, accountType)
            }
        }
    }

    /** Sends a verification code to [account] for [scene], with the image captcha [imageCode]. */
    fun sendVerifyCode(account: String, accountType: String, scene: String, imageCode: String) {
        viewModelScope.launch {
            requestApi(
                onFail = { _, message -> codeFailure.value = Event(message) },
                onSuccess = { _, _ -> codeSent.value = Event(Unit) },
                onLoading = { loadingLiveData.value = Event(it) }
            ) {
                captchaDataSource.sendCaptcha(account, accountType, imageCode, scene)
            }
        }
    }

    /** Sets the first password of the signed-in account. */
    fun setFirstPassword(encryptedPassword: String) {
        viewModelScope.launch {
            requestApi(
                onFail = { _, message -> passwordFailure.value = Event(message) },
                onSuccess = { _, _ -> passwordSaved.value = Event(Unit) },
                onLoading = { loadingLiveData.value = Event(it) }
            ) {
                dataSource.verifyPassword(encryptedPassword)
            }
        }
    }

    fun changePassword(oldPassword: String, newPassword: String) {
        viewModelScope.launch {
            requestApi(
                onFail = { _, message -> changeFailure.value = Event(message) },
                onSuccess = { _, _ -> changed.value = Event(Unit) },
                onLoading = { loadingLiveData.value = Event(it) }
            ) {
                dataSource.changePassword(oldPassword, newPassword)
            }
        }
    }

    fun sendCodeFailure(): LiveData<Event<String>> = codeFailure

    fun sendCodeSuccess(): LiveData<Event<Unit>> = codeSent

    fun savePasswordFailure(): LiveData<Event<String>> = passwordFailure

    fun savePasswordSuccess(): LiveData<Event<Unit>> = passwordSaved

    fun changeSuccess(): LiveData<Event<Unit>> = changed

    fun errorMessage(): LiveData<Event<String>> = changeFailure
}
