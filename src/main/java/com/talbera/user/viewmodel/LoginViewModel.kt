/*
 * Drives the login screen: sendCaptcha requests a verification code and signIn submits
 * credentials. Each call is launched in viewModelScope through requestApi, which has separate
 * error, success and loading callbacks. Results leave only as one-shot Event LiveData, so the UI
 * tells outcomes apart by stream: an image captcha is needed, a code was sent, an error text, or a
 * successful LoginBean with its UserEntity. A captcha prompt carries back the arguments the UI
 * needs to retry the same call.
 */
package com.talbera.user.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.LoginBean
import com.talbera.basic.data.db.room.entity.UserEntity
import com.talbera.basic.data.http.encrypt.EncryptUtil
import com.talbera.basic.data.network.error.API_ERROR
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.datasource.CaptchaDataSource
import com.talbera.basic.datasource.LoginDataSource
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.utils.UserInfoOperationUtil
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.libutil.log.Clog
import com.google.gson.JsonObject
import kotlinx.coroutines.launch

class LoginViewModel(
    private val loginDataSource: LoginDataSource,
    private val smsManageDataSource: CaptchaDataSource
) : BaseViewModel() {
    private val mutableErrorMessage = MutableLiveData<Event<String>>()
    val errorMessage: LiveData<Event<String>> = mutableErrorMessage

    private val mutableLoginBean = MutableLiveData<Event<LoginBean>>()
    val loginBean: LiveData<Event<LoginBean>> = mutableLoginBean

    /**
     * Holds (loginType, account, authContent) from a signIn that was refused for an image captcha,
     * so the screen can show the captcha and call signIn again with the same values.
     */
    private val mutableImageCaptcha = MutableLiveData<Event<Triple<String, String, String>>>()
    val imageCaptcha: LiveData<Event<Triple<String, String, String>>> = mutableImageCaptcha

    private val mutableUserEntity = MutableLiveData<Event<UserEntity>>()
    val userEntity: LiveData<Event<UserEntity>> = mutableUserEntity

    /**
     * Holds (accountType, username) from a sendCaptcha that needs an image captcha or failed its
     * check, so the call can be retried after the user solves it.
     */
    private val mutableCaptchaRequest = MutableLiveData<Event<Pair<String, String>>>()
    val captchaRequest: LiveData<Event<Pair<String, String>>> = mutableCaptchaRequest

    private val mutableCaptchaSent = MutableLiveData<Event<Unit>>()
    val captchaSent: LiveData<Event<Unit>> = mutableCaptchaSent

    private val mutableCaptchaError = MutableLiveData<Event<String>>()
    val captchaError: LiveData<Event<String>> = mutableCaptchaError

    fun sendCaptcha(
        accountType: String,
        username: String,
        captcha: String
    ) {
        viewModelScope.launch {
            requestApi(
                responseError = { code, message ->
                    if (code == API_ERROR.IMAGE_CAPTCHA.code || code == API_ERROR.CAPTCHA_VERIFICATION_ERROR.code) {
                        mutableCaptchaRequest.postValue(Event(Pair(accountType, username)))
                    } else {
                        mutableCaptchaError.postValue(Event(message))
                    }
                },
                onSuccess = { _, _ ->
                    mutableCaptchaSent.postValue(Event(Unit))
                },
                loading = { isLoading -> postLoading(isLoading) }
            ) {
                // The data source takes username before accountType, the reverse of this method's
                // parameter order.
                smsManageDataSource.sendCaptcha(username, accountType, captcha)
            }
        }
    }

    fun signIn(loginType: String, account: String, authContent: String, captcha: String) {
        Clog.d("LoginActivity", "signIn: $loginType")
        viewModelScope.launch {
            requestApi(
                responseError = { error, value ->
                    if (error == API_ERROR.IMAGE_CAPTCHA.code) {
                        mutableImageCaptcha.postValue(Event(Triple(loginType, account, authContent)))
                    } else {
                        val jsonObject = JsonObject()
                        jsonObject.addProperty("method", loginType)
                        jsonObject.addProperty("errorCode", error)
                        jsonObject.addProperty("errorMsg", "server:$value")
                        EventTrackingHelper.reportBusinessError(
                            "login_error",
                            jsonObject
                        )
                        mutableErrorMessage.postValue(Event(value))
                    }
                },
                onSuccess = { loginBody, _ ->
                    if (loginBody == null) {
                        val errorType = API_ERROR.RESULT_DATA_EMPTY
                        // The empty-body text has its error code appended in parentheses, unlike
                        // server errors, which are shown as received.
                        mutableErrorMessage.postValue(Event((SingletonHolder.APPLICATION.resources.getString(errorType.errMsg) + "(" + errorType.code + ")")))
                        val jsonObject = JsonObject()
                        jsonObject.addProperty("interfaceName", "LoginActivity /saas-api/cloud-client/auth/login")
                        jsonObject.addProperty("dataName", "data == null")
                        EventTrackingHelper.reportInfo("return_data_error", jsonObject)
                    } else {
                        UserInfoOperationUtil.setRequestHeadParam(loginBody)
                        // The stored entity keeps the account and authContent as typed, not the
                        // encrypted form that was sent to the server.
                        val entity = UserEntity(
                            loginBody.userId,
                            account,
                            authContent,
                            loginBody.token,
                            loginBody.refreshToken,
                            loginType,
                            System.currentTimeMillis()
                        )
                        mutableUserEntity.postValue(Event(entity))
                        // The response body is given the request's loginType before the LoginBean
                        // event is posted, so observers can see which method was used.
                        loginBody.loginType = loginType
                        mutableLoginBean.postValue(Event(loginBody))
                    }
                },
                loading = { isLoading -> postLoading(isLoading) }
            ) {
                var realCode = authContent
                // Only ACCOUNT_PASSWORD content is encrypted with EncryptUtil's public key before
                // sending; other login types pass authContent unchanged.
                if ("ACCOUNT_PASSWORD" == loginType) {
                    Clog.d("checkLogin", "登录密码 加密")
                    realCode = EncryptUtil.instance().publicEncrypt(authContent)
                }
                Clog.d("checkLogin", "登录：method：$loginType acctNo:$account")
                loginDataSource.signIn(loginType, account, realCode, captcha)
            }
        }
    }

    private fun postLoading(loading: Boolean) {
        loadingLiveData.postValue(Event(loading))
    }
}
