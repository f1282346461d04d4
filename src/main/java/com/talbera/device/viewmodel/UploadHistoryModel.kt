package com.talbera.device.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.api.BasicApiManager
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.device.api.DeviceApiManager
import com.talbera.device.bean.UploadHistoryBean
import kotlinx.coroutines.launch

/**
 * The upload history: its pages, deleting one record, clearing all of one upload type.
 */
class UploadHistoryModel : BaseViewModel() {
    private val historyList = MutableLiveData<Event<ApiResultList<List<UploadHistoryBean>>>>()
    private val listError = MutableLiveData<Event<String>>()
    private val deleteSuccess = MutableLiveData<Event<Unit>>()
    private val deleteError = MutableLiveData<Event<String>>()

    fun historyListEvent(): LiveData<Event<ApiResultList<List<UploadHistoryBean>>>> = historyList
    fun listErrorEvent(): LiveData<Event<String>> = listError
    fun deleteSuccessEvent(): LiveData<Event<Unit>> = deleteSuccess
    fun deleteErrorEvent(): LiveData<Event<String>> = deleteError

    /** [uploadType] "instance" or "preinstallGroup". */
    fun loadHistory(uploadType: String, pageNo: Int) {
        viewModelScope.launch {
            requestApi(loadingBlock = {},
                resultBlock = { data: ApiResultList<List<UploadHistoryBean>>?, _ ->
                    historyList.value = Event(data ?: ApiResultList())
                },
                errorBlock = { _, msg -> listError.value = Event(msg) }) {
                DeviceApiManager.api.getFileUploadRecordPage(uploadType, pageNo, 20)
            }
        }
    }

    fun deleteHistory(fileRecordId: Long) {
        viewModelScope.launch {
            requestApi(loadingBlock = {}, resultBlock = { _: Any?, _ -> deleteSuccess.value = Event(Unit) },
                errorBlock = { _, msg -> deleteError.value = Event(msg) }) {
                DeviceApiManager.api.deleteFileUpload(fileRecordId)
            }
        }
    }

    fun clearHistory(uploadType: String) {
        viewModelScope.launch {
            requestApi(loadingBlock = {}, resultBlock = { _: Any?, _ -> deleteSuccess.value = Event(Unit) },
                errorBlock = { _, msg -> deleteError.value = Event(msg) }) {
                BasicApiManager.api.preInstallRemoveAllHistory(uploadType)
            }
        }
    }
}
