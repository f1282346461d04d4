package com.talbera.user.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.UserInfoBean
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.user.datasource.PersonalDataSourceImpl
import java.io.File
import kotlinx.coroutines.launch

/**
 * The signed-in user's profile.
 * - [loadProfile] loads it: [loadProfileSuccess] = the profile, [loadProfileFailure] = failure message.
 * - [updateProfile] uploads a new avatar file or a new nickname: [updateProfileSuccess] = done,
 *   [updateProfileFailure] = failure message.
 * - [cancelAccountSuccess] = account cancelled, [cancelAccountFailure] = its failure message: no
 *   request of this model reports them (the cancellation runs in WriteOffModel);
 *   PersonalInfoActivity still listens to both.
 */
class PersonalModel(private val dataSource: PersonalDataSourceImpl) : BaseViewModel() {

    private val profile = MutableLiveData<Event<UserInfoBean?>>()
    private val profileFailure = MutableLiveData<Event<String>>()
    private val updated = MutableLiveData<Event<Unit>>()
    private val updateFailure = MutableLiveData<Event<String>>()
    private val accountCancelled = MutableLiveData<Event<Any?>>()
    private val cancelFailure = MutableLiveData<Event<String>>()

    fun loadProfile() {
        viewModelScope.launch {
            requestApi(
                onFail = { _, message -> profileFailure.value = Event(message) },
                onSuccess = { info, _ -> profile.value = Event(info) },
                onLoading = { loadingLiveData.value = Event(it) }
            ) {
                dataSource.fetchProfile()
            }
        }
    }

    /** Sends [file] as the new avatar when given, otherwise [nickName] as the new nickname. */
    fun updateProfile(file: File?, nickName: String) {
        viewModelScope.launch {
            requestApi(
                onFail = { _, message -> updateFailure.value = Event(message) },
                onSuccess = { _, _ -> updated.value = Event(Unit) },
                onLoading = { loadingLiveData.value = Event(it) }
            ) {
                @Suppress("UNCHECKED_CAST")
                dataSource.uploadProfile(file, nickName) as ApiBaseResult<Any?>
            }
        }
    }

    fun loadProfileSuccess(): LiveData<Event<UserInfoBean?>> = profile

    fun loadProfileFailure(): LiveData<Event<String>> = profileFailure

    fun updateProfileSuccess(): LiveData<Event<Unit>> = updated

    fun updateProfileFailure(): LiveData<Event<String>> = updateFailure

    fun cancelAccountSuccess(): LiveData<Event<Any?>> = accountCancelled

    fun cancelAccountFailure(): LiveData<Event<String>> = cancelFailure
}
