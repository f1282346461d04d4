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
 * Group management: the groups, the instances of a group page by page, and creating, renaming and
 * deleting groups. Each success event carries the group name for the toast.
 */
class GroupManageModel(private val dataSource: GroupDataSourceIml) : BaseViewModel() {

    private val _groupListSuccess = MutableLiveData<Event<ApiBaseResult<List<GroupBean>>>>()
    val groupListSuccess: LiveData<Event<ApiBaseResult<List<GroupBean>>>> = _groupListSuccess
    private val _groupListFail = MutableLiveData<Event<String>>()
    val groupListFail: LiveData<Event<String>> = _groupListFail

    /** A page of a group's instances, the group, and the select-all sign of the request. */
    private val _instanceListSuccess =
        MutableLiveData<Event<Triple<ApiResultList<MutableList<InstanceBean>>, GroupBean, Int>>>()
    val instanceListSuccess: LiveData<Event<Triple<ApiResultList<MutableList<InstanceBean>>, GroupBean, Int>>> =
        _instanceListSuccess
    private val _instanceListFail = MutableLiveData<Event<String>>()
    val instanceListFail: LiveData<Event<String>> = _instanceListFail

    private val _addGroupSuccess = MutableLiveData<Event<String>>()
    val addGroupSuccess: LiveData<Event<String>> = _addGroupSuccess
    private val _addGroupFail = MutableLiveData<Event<String>>()
    val addGroupFail: LiveData<Event<String>> = _addGroupFail

    private val _renameGroupSuccess = MutableLiveData<Event<String>>()
    val renameGroupSuccess: LiveData<Event<String>> = _renameGroupSuccess
    private val _renameGroupFail = MutableLiveData<Event<String>>()
    val renameGroupFail: LiveData<Event<String>> = _renameGroupFail

    private val _deleteGroupSuccess = MutableLiveData<Event<String>>()
    val deleteGroupSuccess: LiveData<Event<String>> = _deleteGroupSuccess
    private val _deleteGroupFail = MutableLiveData<Event<String>>()
    val deleteGroupFail: LiveData<Event<String>> = _deleteGroupFail

    private fun loading(isLoading: Boolean) {
        loadingLiveData.postValue(Event(isLoading))
    }

    fun getGroupList(req: InstanceReqBean) {
        viewModelScope.launch {
            requestApiWithList(errorBlock = { _, msg -> _groupListFail.postValue(Event(msg)) },
                resultBlock = { result, _ -> _groupListSuccess.postValue(Event(result)) },
                loadingBlock = ::loading) {
                dataSource.getGroupList(req)
            }
        }
    }

    /**
     * Page [pageNo] of [groupBean]'s instances.
     * @param selectSign 1 when the page is loaded to select the whole group
     */
    fun getInstanceList(pageNo: Int, groupBean: GroupBean, req: InstanceReqBean, selectSign: Int) {
        viewModelScope.launch {
            requestApi(loadingBlock = {}, errorBlock = { _, msg -> _instanceListFail.postValue(Event(msg)) },
                resultBlock = { data, _ ->
                    val page = ApiResultList(data?.page, data?.list?.toMutableList() ?: mutableListOf())
                    _instanceListSuccess.postValue(Event(Triple(page, groupBean, selectSign)))
                }) {
                dataSource.getInstancePage(req, groupBean.groupId, pageNo, PAGE_SIZE)
            }
        }
    }

    fun addGroup(groupName: String) {
        viewModelScope.launch {
            requestApi(loadingBlock = ::loading, errorBlock = { _, msg -> _addGroupFail.postValue(Event(msg)) },
                resultBlock = { _, _ -> _addGroupSuccess.postValue(Event(groupName)) }) {
                dataSource.createGroup(groupName)
            }
        }
    }

    fun renameGroup(groupId: Long, newName: String) {
        viewModelScope.launch {
            requestApi(loadingBlock = ::loading, errorBlock = { _, msg -> _renameGroupFail.postValue(Event(msg)) },
                resultBlock = { _, _ -> _renameGroupSuccess.postValue(Event(newName)) }) {
                dataSource.renameGroup(groupId, newName)
            }
        }
    }

    fun deleteGroup(groupId: Long, groupName: String) {
        viewModelScope.launch {
            requestApi(loadingBlock = ::loading, errorBlock = { _, msg -> _deleteGroupFail.postValue(Event(msg)) },
                resultBlock = { _, _ -> _deleteGroupSuccess.postValue(Event(groupName)) }) {
                dataSource.removeGroup(groupId)
            }
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
