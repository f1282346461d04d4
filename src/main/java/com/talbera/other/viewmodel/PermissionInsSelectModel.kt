package com.talbera.other.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.api.BasicApiManager
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

/**
 * The groups and their instances for the per-instance permission switches.
 */
class PermissionInsSelectModel : BaseViewModel() {

    private val groupList = MutableLiveData<Event<ApiBaseResult<MutableList<GroupBean>>>>()
    private val groupError = MutableLiveData<Event<String>>()
    private val instanceList = MutableLiveData<Event<MutableMap<GroupBean, MutableList<InstanceBean>>>>()

    fun groupListData(): LiveData<Event<ApiBaseResult<MutableList<GroupBean>>>> = groupList
    fun groupListError(): LiveData<Event<String>> = groupError
    fun instanceListData(): LiveData<Event<MutableMap<GroupBean, MutableList<InstanceBean>>>> = instanceList

    fun loadGroups(req: InstanceReqBean) {
        viewModelScope.launch {
            requestApi(onError = { _, msg -> groupError.value = Event(msg) }, onSuccess = { data, msg ->
                groupList.value = Event(ApiBaseResult(ApiBaseResult.SUCCESS_CODE, msg, data?.toMutableList()))
            }, request = {
                BasicApiManager.api.getGroupList(
                    req.online, req.offline, req.maintain, req.disable, req.expiringSoon, req.spuIds,
                    req.beShareShow, req.existShareCode, req.leftTimeGet, req.freeMark, req.upgrades, 0,
                    req.keyword, req.proxyIpBind
                )
            })
        }
    }

    /** Every instance of each group (one page of up to [PAGE_SIZE]); a group that fails is left out. */
    fun loadInstances(groups: MutableList<GroupBean>, req: InstanceReqBean) {
        viewModelScope.launch {
            val result = mutableMapOf<GroupBean, MutableList<InstanceBean>>()
            for (group in groups) {
                requestApi(onError = { _, _ -> }, onSuccess = { data, _ ->
                    result[group] = data?.list.orEmpty().toMutableList()
                }, request = {
                    BasicApiManager.api.getInstanceList(
                        1, PAGE_SIZE, "full", group.groupId, req.proxyIpId, req.online, req.offline,
                        req.maintain, req.disable, req.expiringSoon, req.spuIds, req.beShareShow,
                        req.existShareCode, req.leftTimeGet, req.freeMark, req.sortType, req.sortWay,
                        req.upgrades, 0, req.keyword, req.proxyIpBind
                    )
                })
            }
            instanceList.value = Event(result)
        }
    }

    companion object {
        const val PAGE_SIZE = 500
    }
}
