package com.talbera.device.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.device.api.DeviceApiManager
import com.talbera.device.bean.TransferHistoryBean
import kotlinx.coroutines.launch

/**
 * The pages of the user's transfer records.
 */
class TransferDeviceRecordViewModel : BaseViewModel() {
    val recordListLiveData = MutableLiveData<Event<ApiResultList<List<TransferHistoryBean>>>>()
    val errorLiveData = MutableLiveData<Event<String>>()

    fun loadTransferRecords(pageNo: Int) {
        viewModelScope.launch {
            requestApi(loadingBlock = { loadingLiveData.value = Event(it) },
                resultBlock = { data: ApiResultList<List<TransferHistoryBean>>?, _ ->
                    recordListLiveData.value = Event(data ?: ApiResultList())
                },
                errorBlock = { _, msg -> errorLiveData.value = Event(msg) }) {
                DeviceApiManager.api.getTransferHistoryPage(pageNo, 20)
            }
        }
    }
}
