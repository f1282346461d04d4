package com.talbera.user.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.api.BasicApiManager
import com.talbera.basic.data.network.error.API_ERROR
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.datasource.CaptchaDataSource
import com.talbera.basic.global.UserConstant
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.user.datasource.SetAccountDataSource
import kotlinx.coroutines.launch

/**
 * Binds a phone number or mail to the signed-in account, or replaces a bound one: a code is sent
 * to the account ([sendVerifyCode]), the old account is proven with its code first when replacing
 * ([verifyOldAccount]), then the new one is bound with its code ([rebindMobile]/[rebindMail]).
 */
class SetAccountModel(
    private val dataSource: SetAccountDataSource,
    private val captchaDataSource: CaptchaDataSource
) : BaseViewModel() {

    private val codeSent = MutableLiveData<Event<Unit>>()
    private val codeFailure = MutableLiveData<Event<String>>()
    /** Carries the account the image captcha is for. */
    private val captchaRequired = MutableLiveData<Event<String>>()
    private val oldVerified = MutableLiveData<Event<Unit>>()
    private val oldVerifyFailure = MutableLiveData<Event<String>>()
    private val mobileBound = MutableLiveData<Event<Unit>>()
    private val mobileFailure = MutableLiveData<Event<String>>()
    private val mailBound = MutableLiveData<Event<Unit>>()
    private val mailFailure = MutableLiveData<Event<String>>()

    /**
     * Sends a verification code to [account] ("mobile" or "mail" [accountType]) for [scene]
     * (UserConstant.SCENE_*). An empty [imageCode] is sent as is; when the server asks for an
     * image captcha, or the one given is wrong, [imageCaptchaRequired] carries the account.
     */
    fun sendVerifyCode(account: String, accountType: String, scene: String, imageCode: String) {
        viewModelScope.launch {
            requestApi(
                onFail = { code, message ->
                    if (code == API_ERROR.IMAGE_CAPTCHA.code || code == API_ERROR.CAPTCHA_VERIFICATION_ERROR.code) {
                        captchaRequired.value = Event(account)
                    } else {
                        codeFailure.value = Event(message)
                    }
                },
                onSuccess = { _, _ -> codeSent.value = Event(Unit) },
                onLoading = { loadingLiveData.value = Event(it) }
            ) {
                captchaDataSource.sendCaptcha(account, accountType, imageCode, scene)
            }
        }
    }

    /** Checks the code sent to the currently bound account before it may be replaced. */
    fun verifyOldAccount(account: String, accountType: String, code: String) {
        viewModelScope.launch {
            requestApi(
                onFail = { _, message -> oldVerifyFailure.value = Event(message) },
                onSuccess = { _, _ -> oldVerified.value = Event(Unit) },
                onLoading = { loadingLiveData.value = Event(it) }
            ) {
                BasicApiManager.api.verifyCaptcha(account, accountType, UserConstant.SCENE_CHANGE_ACCOUNT_VERIFY, code)
            }
        }
    }

    fun rebindMobile(mobile: String, code: String) {
        viewModelScope.launch {
            requestApi(
                onFail = { _, message -> mobileFailure.value = Event(message) },
                onSuccess = { _, _ -> mobileBound.value = Event(Unit) },
                onLoading = { loadingLiveData.value = Event(it) }
            ) {
                dataSource.bindMobile(mobile, code)
            }
        }
    }

    fun rebindMail(mail: String, code: String) {
        viewModelScope.launch {
            requestApi(
                onFail = { _, message -> mailFailure.value = Event(message) },
                onSuccess = { _, _ -> mailBound.value = Event(Unit) },
                onLoading = { loadingLiveData.value = Event(it) }
            ) {
                dataSource.bindEmail(mail, code)
            }
        }
    }

    fun sendCodeSuccess(): LiveData<Event<Unit>> = codeSent

    fun sendCodeFailure(): LiveData<Event<String>> = codeFailure

    fun imageCaptchaRequired(): LiveData<Event<String>> = captchaRequired

    fun verifyOldAccountSuccess(): LiveData<Event<Unit>> = oldVerified

    fun verifyOldAccountFailure(): LiveData<Event<String>> = oldVerifyFailure

    fun rebindMobileSuccess(): LiveData<Event<Unit>> = mobileBound

    fun rebindMobileFailure(): LiveData<Event<String>> = mobileFailure

    fun rebindMailSuccess(): LiveData<Event<Unit>> = mailBound

    fun rebindMailFailure(): LiveData<Event<String>> = mailFailure
}
