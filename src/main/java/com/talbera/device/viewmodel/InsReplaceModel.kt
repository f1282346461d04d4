package com.talbera.device.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.device.datasource.InsReplaceDataSourceIml
import kotlinx.coroutines.launch

class InsReplaceModel(private val replaceDataSource : InsReplaceDataSourceIml):BaseViewModel() {

    /**
     * Each value is wrapped in Event so it is handled as a one-time result.
     */
    private val _instanceIdData = MutableLiveData<Event<Long>>()// 实例id
    val instanceIdLive : LiveData<Event<Long>>
        get() = _instanceIdData

    private val _errorData = MutableLiveData<Event<String>>() // 错误信息
    val errorLive : LiveData<Event<String>>
        get() = _errorData


    /**
     * Posts the instance id returned by the replacement; a null response body posts 0L instead of
     * skipping the event.
     */
    fun replaceInstance(instanceIds: String, osVersion: String) {
        viewModelScope.launch {
            requestApi(errorBlock = { _, msg ->
                _errorData.postValue(Event(msg))
            }, resultBlock = { bean, _ ->
                _instanceIdData.postValue(Event(bean?.instanceId ?: 0L))
            },
                loadingBlock = { isLoading -> loadingLiveData.postValue(Event(isLoading)) }) {
                replaceDataSource.replaceInstance(instanceIds, osVersion)
            }

        }
    }


}
