package com.talbera.device.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.data.network.flow.requestApiWithList
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.device.datasource.GroupDataSourceIml
import kotlinx.coroutines.launch

/**
 * Moving instances to a group: the target groups, then the move.
 */
class GroupMoveModel(private val dataSource: GroupDataSourceIml) : BaseViewModel() {

    private val groupListResult = MutableLiveData<Event<ApiBaseResult<List<GroupBean>>>>()
    private val groupListError = MutableLiveData<Event<String>>()
    private val moveGroupSuccess = MutableLiveData<Event<GroupBean>>()
    private val moveGroupError = MutableLiveData<Event<String>>()

    fun getGroupListResult(): LiveData<Event<ApiBaseResult<List<GroupBean>>>> = groupListResult

    fun getGroupListError(): LiveData<Event<String>> = groupListError

    /** The group the instances were moved to. */
    fun getMoveGroupSuccess(): LiveData<Event<GroupBean>> = moveGroupSuccess

    fun getMoveGroupError(): LiveData<Event<String>> = moveGroupError

    fun getGroupList(req: InstanceReqBean) {
        viewModelScope.launch {
            requestApiWithList(errorBlock = { _, msg -> groupListError.postValue(Event(msg)) },
                resultBlock = { result, _ -> groupListResult.postValue(Event(result)) },
                loadingBlock = { loadingLiveData.postValue(Event(it)) }) {
                dataSource.getGroupList(req)
            }
        }
    }

    /** Moves the instances ("id,id") into [groupBean]. */
    fun moveGroup(groupBean: GroupBean, instanceIds: String) {
        viewModelScope.launch {
            requestApi(loadingBlock = { loadingLiveData.postValue(Event(it)) },
                errorBlock = { _, msg -> moveGroupError.postValue(Event(msg)) },
                resultBlock = { _, _ -> moveGroupSuccess.postValue(Event(groupBean)) }) {
                dataSource.moveInstances(groupBean.groupId, instanceIds)
            }
        }
    }
}
