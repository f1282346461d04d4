package com.talbera.user.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.datasource.CaptchaDataSource
import com.talbera.basic.global.UserConstant
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.user.datasource.WriteOffDataSource
import kotlinx.coroutines.launch

/**
 * Account deletion: [sendSms] sends a code (scene USER_CLOSING) to the account's phone or mail,
 * [writeOff] deletes the signed-in account with that code. A failed send reports its error code
 * with the message, so the page can ask for an image captcha.
 */
class WriteOffModel(
    private val dataSource: WriteOffDataSource,
    private val captchaDataSource: CaptchaDataSource
) : BaseViewModel() {

    private val smsSent = MutableLiveData<Event<Unit>>()
    private val smsFailure = MutableLiveData<Event<Pair<Number, String>>>()
    private val writtenOff = MutableLiveData<Event<Unit>>()
    private val toast = MutableLiveData<Event<String>>()

    fun sendSms(account: String, accountType: String, imageCode: String) {
        viewModelScope.launch {
            requestApi(
                onFail = { code, message -> smsFailure.value = Event(Pair(code, message)) },
                onSuccess = { _, _ -> smsSent.value = Event(Unit) },
                onLoading = { loadingLiveData.value = Event(it) }
            ) {
                captchaDataSource.sendCaptcha(account, accountType, imageCode, UserConstant.SCENE_USER_CLOSING)
            }
        }
    }

    fun writeOff(account: String, code: String) {
        viewModelScope.launch {
            requestApi(
                onFail = { _, message -> toast.value = Event(message) },
                onSuccess = { _, _ -> writtenOff.value = Event(Unit) },
                onLoading = { loadingLiveData.value = Event(it) }
            ) {
                dataSource.cancelAccount(account, code)
            }
        }
    }

    fun sendSmsSuccessEvent(): LiveData<Event<Unit>> = smsSent

    fun sendSmsFailEvent(): LiveData<Event<Pair<Number, String>>> = smsFailure

    fun writeOffSuccessEvent(): LiveData<Event<Unit>> = writtenOff

    fun toastEvent(): LiveData<Event<String>> = toast
}
