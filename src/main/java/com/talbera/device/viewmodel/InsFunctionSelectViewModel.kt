package com.talbera.device.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.data.network.flow.requestApiWithList
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.device.datasource.GroupDataSourceIml
import kotlinx.coroutines.launch

/**
 * The batch picker: groups and instances that the chosen function accepts (its request filters),
 * whole groups for select-all, and the keyword search.
 */
class InsFunctionSelectViewModel(private val dataSource: GroupDataSourceIml) : BaseViewModel() {

    private val groupListResult = MutableLiveData<Event<ApiBaseResult<List<GroupBean>>>>()
    private val groupListError = MutableLiveData<Event<String>>()
    private val instancePageResult =
        MutableLiveData<Event<Triple<ApiResultList<MutableList<InstanceBean>>, GroupBean, Int>>>()
    private val instancePageError = MutableLiveData<Event<String>>()
    private val groupInstanceMap = MutableLiveData<Event<Map<GroupBean, List<InstanceBean>>>>()
    private val searchSuccess = MutableLiveData<Event<Unit>>()
    private val searchError = MutableLiveData<Event<String>>()
    private var searchInstanceList: List<InstanceBean> = emptyList()

    fun getGroupListResult(): LiveData<Event<ApiBaseResult<List<GroupBean>>>> = groupListResult

    fun getGroupListError(): LiveData<Event<String>> = groupListError

    /** A page of a group's instances, the group, and the type of the load (1: select the group). */
    fun getInstancePageResult(): LiveData<Event<Triple<ApiResultList<MutableList<InstanceBean>>, GroupBean, Int>>> =
        instancePageResult

    fun getInstancePageError(): LiveData<Event<String>> = instancePageError

    /** Every instance of each group asked for by select-all, keyed by group in the order given. */
    fun getGroupInstanceMap(): LiveData<Event<Map<GroupBean, List<InstanceBean>>>> = groupInstanceMap

    fun getSearchSuccess(): LiveData<Event<Unit>> = searchSuccess

    fun getSearchError(): LiveData<Event<String>> = searchError

    /** The instances the last search found. */
    fun getSearchInstanceList(): List<InstanceBean> = searchInstanceList

    private fun loading(isLoading: Boolean) {
        loadingLiveData.postValue(Event(isLoading))
    }

    fun getGroupList(req: InstanceReqBean) {
        viewModelScope.launch {
            requestApiWithList(errorBlock = { _, msg -> groupListError.postValue(Event(msg)) },
                resultBlock = { result, _ -> groupListResult.postValue(Event(result)) },
                loadingBlock = ::loading) {
                dataSource.getGroupList(req)
            }
        }
    }

    /** Page [pageNo] of [groupBean]'s instances that pass [req]; [type] is handed back. */
    fun getInstanceList(pageNo: Int, groupBean: GroupBean, req: InstanceReqBean, type: Int) {
        viewModelScope.launch {
            requestApi(loadingBlock = ::loading, errorBlock = { _, msg -> instancePageError.postValue(Event(msg)) },
                resultBlock = { data, _ ->
                    val page = ApiResultList(data?.page, data?.list?.toMutableList() ?: mutableListOf())
                    instancePageResult.postValue(Event(Triple(page, groupBean, type)))
                }) {
                dataSource.getInstancePage(req, groupBean.groupId, pageNo, PAGE_SIZE)
            }
        }
    }

    /**
     * Loads every page of each group for select-all and posts them together. The first failure
     * stops the load and is posted as a page error.
     */
    fun getAllSelectData(groups: List<GroupBean>, req: InstanceReqBean) {
        viewModelScope.launch {
            loading(true)
            val result = linkedMapOf<GroupBean, List<InstanceBean>>()
            try {
                for (group in groups) {
                    val instances = loadAllPages(req, group.groupId) ?: return@launch
                    result[group] = instances
                }
                groupInstanceMap.postValue(Event(result))
            } finally {
                loading(false)
            }
        }
    }

    /**
     * Searches every group with [req] (its keyword set) and keeps the result for
     * [getSearchInstanceList].
     */
    fun searchInstanceList(req: InstanceReqBean) {
        viewModelScope.launch {
            loading(true)
            try {
                val instances = loadAllPages(req, null) ?: return@launch
                searchInstanceList = instances
                searchSuccess.postValue(Event(Unit))
            } finally {
                loading(false)
            }
        }
    }

    /**
     * All pages of one group (or of all groups when [groupId] is null); null after a failure,
     * which is posted (a search failure as a search error).
     */
    private suspend fun loadAllPages(req: InstanceReqBean, groupId: Long?) = allInstancePages({ msg ->
        if (groupId == null) searchError.postValue(Event(msg)) else instancePageError.postValue(Event(msg))
    }) { pageNo ->
        if (groupId == null) {
            dataSource.searchInstancePage(req, pageNo, PAGE_SIZE)
        } else {
            dataSource.getInstancePage(req, groupId, pageNo, PAGE_SIZE)
        }
    }

    companion object {
        const val PAGE_SIZE = 100
    }
}
