package com.talbera.device.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.R
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.ProxyAddResultBean
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.datasource.ProxyDataSourceIml
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

class ProxyFunctionViewModel(private val dataSource: ProxyDataSourceIml) : BaseViewModel() {

    private val _addResultData = MutableLiveData<Event<ProxyAddResultBean>>()
    val addResultLive: LiveData<Event<ProxyAddResultBean>>
        get() = _addResultData

    private val _addErrorData = MutableLiveData<Event<String>>()
    val addErrorLive: LiveData<Event<String>>
        get() = _addErrorData

    private val _updateResultData = MutableLiveData<Event<String>>()
    val updateResultLive: LiveData<Event<String>>
        get() = _updateResultData

    private val _updateErrorData = MutableLiveData<Event<String>>()
    val updateErrorLive: LiveData<Event<String>>
        get() = _updateErrorData

    fun addProxyIp(
        protocol: String,
        host: String,
        port: String,
        ipName: String?,
        proxyUser: String?,
        password: String?
    ) {
        viewModelScope.launch {
            requestApi(errorBlock = { _, msg ->
                _addErrorData.postValue(Event(msg))
            }, resultBlock = { bean ,msg->
                if (bean == null){
                    _addErrorData.postValue(Event(SingletonHolder.APPLICATION.resources.getString(R.string.str_added_fail)))
                    return@requestApi
                }
                _addResultData.postValue(Event(bean))
            },
                loadingBlock = { isLoading -> loadingLiveData.postValue(Event(isLoading)) }) {
               // The data source takes host and port before protocol, unlike this method's
               // parameter order.
               dataSource.addProxyIp(host, port, protocol, ipName, proxyUser, password)
            }
        }
    }

    fun updateProxy(
        id: Long,
        host: String,
        port: String,
        proxyName: String,
        username: String,
        password: String,
        protocol: String
    ) {
        viewModelScope.launch {
            requestApi(errorBlock = { _, msg ->
                _updateErrorData.postValue(Event(msg))
            }, resultBlock = { _,_ ->
                _updateResultData.postValue(Event(""))
            },
                loadingBlock = { isLoading -> loadingLiveData.postValue(Event(isLoading)) }) {
                dataSource.updateProxy(id, host, port, proxyName, username, password, protocol)
            }
        }
    }


}
