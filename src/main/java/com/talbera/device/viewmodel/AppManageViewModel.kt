package com.talbera.device.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.device.bean.AppBean
import com.talbera.device.datasource.InsOperateDataSourceIml
import kotlinx.coroutines.launch

/**
 * App management on the selected cloud phones: their apps, then start, stop or uninstall one.
 */
class AppManageViewModel(private val dataSource: InsOperateDataSourceIml) : BaseViewModel() {

    private val appList = MutableLiveData<Event<MutableList<AppBean>>>()
    private val loadError = MutableLiveData<Event<String>>()
    private val operateSuccess = MutableLiveData<Event<String>>()
    private val message = MutableLiveData<Event<String>>()

    /** The apps of the instances; empty when they have none. */
    fun getAppListLiveData(): LiveData<Event<MutableList<AppBean>>> = appList

    /** Why the app list could not be loaded. */
    fun getLoadErrorLiveData(): LiveData<Event<String>> = loadError

    /** The package an operation was sent for. */
    fun getOperateSuccessLiveData(): LiveData<Event<String>> = operateSuccess

    /** Why an operation was refused. */
    fun getMessageLiveData(): LiveData<Event<String>> = message

    private fun loading(isLoading: Boolean) {
        loadingLiveData.postValue(Event(isLoading))
    }

    /** Every app of the instances ("id,id"), for all three operations. */
    fun loadAppList(instanceIds: String) {
        viewModelScope.launch {
            requestApi(loadingBlock = ::loading, errorBlock = { _, msg -> loadError.postValue(Event(msg)) },
                resultBlock = { apps, _ -> appList.postValue(Event(apps?.toMutableList() ?: mutableListOf())) }) {
                dataSource.getApps(instanceIds, OPERATION_ALL)
            }
        }
    }

    /** @param operationType 0 start, 1 stop, 2 uninstall */
    fun operateApp(instanceIds: String, packageName: String, operationType: Int) {
        viewModelScope.launch {
            requestApi(loadingBlock = ::loading, errorBlock = { _, msg -> message.postValue(Event(msg)) },
                resultBlock = { _, _ ->
                    operateSuccess.postValue(Event(packageName))
                    // An uninstalled app leaves the list, so the list is read again.
                    if (operationType == OPERATION_UNINSTALL) loadAppList(instanceIds)
                }) {
                dataSource.operateApp(instanceIds, packageName, operationType)
            }
        }
    }

    companion object {
        private const val OPERATION_ALL = 0
        private const val OPERATION_UNINSTALL = 2
    }
}
