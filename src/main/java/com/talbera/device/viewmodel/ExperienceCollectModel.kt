package com.talbera.device.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.device.datasource.DeviceDataSourceIml
import kotlinx.coroutines.launch

/**
 * Claiming the free trial cloud phone from the trial page.
 */
class ExperienceCollectModel(private val dataSource: DeviceDataSourceIml) : BaseViewModel() {

    private val trialSuccess = MutableLiveData<Event<Unit>>()
    private val error = MutableLiveData<Event<String>>()

    fun trialSuccessEvent(): LiveData<Event<Unit>> = trialSuccess

    fun errorEvent(): LiveData<Event<String>> = error

    fun claimTrial() {
        viewModelScope.launch {
            requestApi(loadingBlock = { loadingLiveData.postValue(Event(it)) },
                errorBlock = { _, msg -> error.postValue(Event(msg)) },
                resultBlock = { _, _ -> trialSuccess.postValue(Event(Unit)) }) {
                dataSource.receiveTrialInstance()
            }
        }
    }
}
