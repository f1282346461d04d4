package com.talbera.device.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.api.BasicApiManager
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.bean.PlayerBean
import com.talbera.basic.bean.PlayerSwitchContext
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.data.network.flow.requestApiWithList
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.device.biz.player.PlayerSdkEvent
import com.talbera.device.datasource.DeviceDataSourceIml
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The player's data: control auth for an instance (control-request), the groups and instances of the instance bar,
 * the next page of the previous/next list, and the SDK's events for the UI.
 */
class PlayerManagerViewModel(private val dataSource: DeviceDataSourceIml) : BaseViewModel() {
    val getPlayAuthInfoSuccess = MutableLiveData<Event<Triple<List<PlayerBean>, InstanceBean, MutableList<InstanceBean>>>>()

    /** Error code (as text) and message. */
    val getPlayAuthInfoError = MutableLiveData<Event<Pair<String, String>>>()
    val updateGroupListSuccess = MutableLiveData<Event<List<GroupBean>>>()

    /** A group's instances and the group id. */
    val updateInstanceListSuccess = MutableLiveData<Event<Pair<List<InstanceBean>, Long>>>()
    val loadNextSwitchPageSuccess = MutableLiveData<Event<Pair<PlayerSwitchContext, ApiBaseResult<*>>>>()
    val requestApiError = MutableLiveData<Event<String>>()
    val sdkUiEvents = MutableLiveData<Event<PlayerSdkEvent>>()

    /** Which list previous/next walk through and its next page. */
    var playerSwitchContext = PlayerSwitchContext()

    @get:JvmName("switchContextSnapshot")
    val playerSwitchContextSnapshot: PlayerSwitchContext
        get() = getPlayerSwitchContextSnapshot()
    var isLoadingNextSwitchPage = false
    var loadingSwitchPageContext: PlayerSwitchContext? = null

    /** 1 when a "next" waits for the next page. */
    var pendingSwitchDirection = 0
    private var nextPageJob: Job? = null

    fun getPlayerSwitchContextSnapshot(): PlayerSwitchContext = playerSwitchContext

    fun getPlayAuthInfo(instance: InstanceBean, instanceList: List<InstanceBean>) {
        viewModelScope.launch {
            requestApi({ code, msg -> getPlayAuthInfoError.value = Event(code.toString() to msg) },
                { list: List<PlayerBean>?, _ ->
                    getPlayAuthInfoSuccess.value = Event(Triple(list.orEmpty(), instance, instanceList.toMutableList()))
                }) { BasicApiManager.api.getPlayAuthInfo(instance.instanceId.toString()) }
        }
    }

    fun emitSdkEvent(event: PlayerSdkEvent) {
        viewModelScope.launch(Dispatchers.Main.immediate) { sdkUiEvents.value = Event(event) }
    }

    fun clickSwitchInstance() {
        viewModelScope.launch {
            requestApi({ _, msg -> requestApiError.value = Event(msg) },
                { list: List<GroupBean>?, _ -> updateGroupListSuccess.value = Event(list.orEmpty()) }) {
                dataSource.getGroupList(InstanceReqBean())
            }
        }
    }

    fun getInstanceListByGroupId(groupId: Long) {
        viewModelScope.launch {
            requestApi({ _, msg -> requestApiError.value = Event(msg) },
                { page, _ -> updateInstanceListSuccess.value = Event(page?.list.orEmpty() to groupId) }) {
                dataSource.getInstanceList(InstanceReqBean(groupId = groupId), 1, 300, PlayerSwitchContext.RESP_TYPE_SIMPLE)
            }
        }
    }

    fun loadNextSwitchPage(context: PlayerSwitchContext) {
        nextPageJob = viewModelScope.launch {
            requestApiWithList({ _, msg -> requestApiError.value = Event(msg) },
                { result, _ -> loadNextSwitchPageSuccess.value = Event(context to result) }) {
                dataSource.getInstanceList(
                    context.reqBean.copy(groupId = context.requestGroupId), context.nextPage, context.pageSize,
                    context.respType
                )
            }
        }
    }

    fun cancelLoadNextSwitchPage() {
        nextPageJob?.cancel()
        nextPageJob = null
    }
}
