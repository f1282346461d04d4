package com.talbera.device.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.device.api.DeviceApiManager
import com.talbera.device.bean.ProxyTaskBean
import com.talbera.device.bean.ProxyTaskFailBean
import kotlinx.coroutines.launch

/**
 * The pages of proxy bind/unbind tasks and the failures of one task.
 */
class ProxyTaskViewModel : BaseViewModel() {
    val list = MutableLiveData<Event<ApiResultList<List<ProxyTaskBean>>>>()
    val listError = MutableLiveData<Event<String>>()
    val showFailDetail = MutableLiveData<Event<ProxyTaskFailBean?>>()
    val toast = MutableLiveData<Event<String>>()

    fun getList(pageNo: Int) {
        viewModelScope.launch {
            requestApi(loadingBlock = { loadingLiveData.value = Event(it) },
                errorBlock = { _, msg -> listError.value = Event(msg) },
                resultBlock = { data: ApiResultList<List<ProxyTaskBean>>?, _ ->
                    list.value = Event(data ?: ApiResultList())
                }) {
                DeviceApiManager.api.getProxyTaskPage(pageNo, 20)
            }
        }
    }

    fun onClickProxyTask(proxyTaskId: Long) {
        viewModelScope.launch {
            requestApi(loadingBlock = { loadingLiveData.value = Event(it) },
                errorBlock = { _, msg -> toast.value = Event(msg) },
                resultBlock = { data: ProxyTaskFailBean?, _ -> showFailDetail.value = Event(data) }) {
                DeviceApiManager.api.getProxyTaskDetail(proxyTaskId)
            }
        }
    }
}
