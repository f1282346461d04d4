package com.talbera.device.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.bean.ProxyDeleteResultBean
import com.talbera.basic.bean.ProxyIpBean
import com.talbera.basic.bean.ProxyRegionBean
import com.talbera.basic.bean.ProxyReqBean
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.datasource.ProxyDataSourceIml
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

/**
 * The user's proxy IPs: the list and its regions, delete, rename and bind (manage and bind
 * screens), and one instance's proxy with unbinding (details screen).
 */
class ProxyIpViewModel(private val dataSource: ProxyDataSourceIml) : BaseViewModel() {

    private val _list = MutableLiveData<Event<ApiResultList<List<ProxyIpBean>>>>()
    private val _listError = MutableLiveData<Event<String>>()
    private val _deleteResult = MutableLiveData<Event<Pair<ProxyDeleteResultBean, Int>>>()
    private val _renameResult = MutableLiveData<Event<String>>()
    private val _regions = MutableLiveData<Event<MutableList<ProxyRegionBean>>>()
    private val _bindSuccess = MutableLiveData<Event<String>>()
    private val _error = MutableLiveData<Event<String>>()
    private val _detail = MutableLiveData<Event<ProxyIpBean?>>()
    private val _detailError = MutableLiveData<Event<String>>()
    private val _unbindSuccess = MutableLiveData<Event<String>>()

    val listLiveData: LiveData<Event<ApiResultList<List<ProxyIpBean>>>> get() = _list
    val loadFailLiveData: LiveData<Event<String>> get() = _listError
    val bindSuccessLiveData: LiveData<Event<String>> get() = _bindSuccess
    val toastLiveData: LiveData<Event<String>> get() = _error

    fun proxyListResult(): LiveData<Event<ApiResultList<List<ProxyIpBean>>>> = _list
    fun proxyListError(): LiveData<Event<String>> = _listError

    /** The delete answer with the number of ids asked for. */
    fun deleteProxyResult(): LiveData<Event<Pair<ProxyDeleteResultBean, Int>>> = _deleteResult
    fun deleteProxyError(): LiveData<Event<String>> = _error
    fun renameProxyResult(): LiveData<Event<String>> = _renameResult
    fun renameProxyError(): LiveData<Event<String>> = _error
    fun regionListResult(): LiveData<Event<MutableList<ProxyRegionBean>>> = _regions

    /** The instance's proxy (details screen). */
    fun instanceProxyResult(): LiveData<Event<ProxyIpBean?>> = _detail

    /** Loading the instance's proxy failed. */
    fun instanceProxyError(): LiveData<Event<String>> = _detailError

    /** Unbinding started. */
    fun unbindProxyResult(): LiveData<Event<String>> = _unbindSuccess

    /** Unbinding failed. */
    fun unbindProxyError(): LiveData<Event<String>> = _error

    private fun loading(isLoading: Boolean) {
        loadingLiveData.value = Event(isLoading)
    }

    fun getProxyList(req: ProxyReqBean) = loadList(req)

    fun loadList(req: ProxyReqBean) {
        viewModelScope.launch {
            requestApi(loadingBlock = ::loading, errorBlock = { _, msg -> _listError.value = Event(msg) },
                resultBlock = { data, _ -> _list.value = Event(data ?: ApiResultList()) }) {
                dataSource.getProxyList(req)
            }
        }
    }

    fun fetchRegionList() {
        viewModelScope.launch {
            requestApi(loadingBlock = {}, errorBlock = { _, _ -> },
                resultBlock = { data, _ -> _regions.value = Event(data?.list.orEmpty().toMutableList()) }) {
                dataSource.getRegionList()
            }
        }
    }

    /** Deletes the proxies [ids] ("1,2"); [count] is how many were asked for. */
    fun deleteProxy(ids: String, count: Int) {
        viewModelScope.launch {
            requestApi(loadingBlock = ::loading, errorBlock = { _, msg -> _error.value = Event(msg) },
                resultBlock = { data, _ -> _deleteResult.value = Event(Pair(data ?: ProxyDeleteResultBean(), count)) }) {
                dataSource.deleteProxy(ids)
            }
        }
    }

    fun renameProxy(proxyIpId: Long, name: String) {
        viewModelScope.launch {
            requestApi(loadingBlock = ::loading, errorBlock = { _, msg -> _error.value = Event(msg) },
                resultBlock = { _, _ -> _renameResult.value = Event(name) }) {
                dataSource.renameProxy(proxyIpId, name)
            }
        }
    }

    fun bindProxy(proxyIpIds: String, instanceIds: String) {
        viewModelScope.launch {
            requestApi(loadingBlock = ::loading, errorBlock = { _, msg -> _error.value = Event(msg) },
                resultBlock = { _, _ -> _bindSuccess.value = Event(instanceIds) }) {
                dataSource.bindProxy(proxyIpIds, instanceIds)
            }
        }
    }

    /** Loads the proxy bound to [instanceId]. */
    fun loadInstanceProxy(instanceId: Long) {
        viewModelScope.launch {
            requestApi(loadingBlock = ::loading, errorBlock = { _, msg -> _detailError.value = Event(msg) },
                resultBlock = { data, _ -> _detail.value = Event(data) }) {
                dataSource.getInstanceProxy(instanceId)
            }
        }
    }

    /** Unbinds the proxies of [instanceIds] ("1,2"). */
    fun unbindProxy(instanceIds: String) {
        viewModelScope.launch {
            requestApi(loadingBlock = ::loading, errorBlock = { _, msg -> _error.value = Event(msg) },
                resultBlock = { _, _ -> _unbindSuccess.value = Event(instanceIds) }) {
                dataSource.unbindProxy(instanceIds)
            }
        }
    }
}
