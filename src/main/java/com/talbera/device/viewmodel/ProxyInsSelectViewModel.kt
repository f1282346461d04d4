package com.talbera.device.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.bean.ProxyIpBean
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.datasource.ProxyDataSourceIml
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.device.datasource.DeviceDataSourceIml
import kotlinx.coroutines.launch

/**
 * The unbind screen: the instances bound to each proxy (a page, or all of them for select-all),
 * and unbinding the chosen instances.
 */
class ProxyInsSelectViewModel(private val dataSource: DeviceDataSourceIml) : BaseViewModel() {

    private val pageResult = MutableLiveData<Event<Triple<ApiResultList<MutableList<InstanceBean>>, Long, Int>>>()
    private val pageError = MutableLiveData<Event<String>>()
    private val allResult = MutableLiveData<Event<Map<Long, List<InstanceBean>>>>()
    private val unbindResult = MutableLiveData<Event<String>>()
    private val unbindError = MutableLiveData<Event<String>>()

    /** A page of one proxy's instances, the proxy id and the mode handed to [loadInstancePage]. */
    fun instancePageResult(): LiveData<Event<Triple<ApiResultList<MutableList<InstanceBean>>, Long, Int>>> = pageResult

    fun instancePageError(): LiveData<Event<String>> = pageError

    /** Every instance of each proxy asked for by [loadAllInstances], keyed by proxy id. */
    fun allInstancesResult(): LiveData<Event<Map<Long, List<InstanceBean>>>> = allResult

    fun unbindProxyResult(): LiveData<Event<String>> = unbindResult

    fun unbindProxyError(): LiveData<Event<String>> = unbindError

    /** Page [pageNo] of the instances bound to [req]'s proxyIpId; [mode] is handed back. */
    fun loadInstancePage(pageNo: Int, req: InstanceReqBean, mode: Int) {
        viewModelScope.launch {
            requestApi(loadingBlock = {}, errorBlock = { _, msg -> pageError.value = Event(msg) },
                resultBlock = { data, _ ->
                    val page = ApiResultList(data?.page, data?.list?.toMutableList() ?: mutableListOf())
                    pageResult.value = Event(Triple(page, req.proxyIpId, mode))
                }) {
                dataSource.getInstanceList(req, pageNo, PAGE_SIZE, "full")
            }
        }
    }

    /** Loads all instances of every proxy in [proxies]; the first failure stops it as a page error. */
    fun loadAllInstances(proxies: List<ProxyIpBean>, req: InstanceReqBean) {
        viewModelScope.launch {
            val result = linkedMapOf<Long, List<InstanceBean>>()
            for (proxy in proxies) {
                val all = allInstancePages({ msg -> pageError.value = Event(msg) }) { pageNo ->
                    dataSource.getInstanceList(req.copy(proxyIpId = proxy.proxyIpId), pageNo, PAGE_SIZE, "full")
                } ?: return@launch
                result[proxy.proxyIpId] = all
            }
            allResult.value = Event(result)
        }
    }

    /** Unbinds the proxies of [instanceIds] ("1,2"); [proxyIds] is not sent. */
    fun unbindProxy(proxyIds: String, instanceIds: String) {
        viewModelScope.launch {
            requestApi(loadingBlock = { loadingLiveData.value = Event(it) },
                errorBlock = { _, msg -> unbindError.value = Event(msg) },
                resultBlock = { _, _ -> unbindResult.value = Event(instanceIds) }) {
                ProxyDataSourceIml().unbindProxy(instanceIds)
            }
        }
    }

    companion object {
        const val PAGE_SIZE = 100
    }
}
