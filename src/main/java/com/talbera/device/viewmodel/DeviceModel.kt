package com.talbera.device.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.bean.ApiResultPage
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.bean.RequestInstanceCountSuccessResult
import com.talbera.basic.bean.ScreenshotBean
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.data.network.flow.requestApiWithList
import com.talbera.basic.global.GlobalData
import com.talbera.basic.utils.UserInfoOperationUtil
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.device.datasource.DeviceDataSourceIml
import com.talbera.libutil.log.Clog
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The Cloud phone tab's data: state counts, groups, pages of instances, their screenshots and
 * single-instance refreshes. Each answer is one [Event]; the fragment chains the requests.
 */
class DeviceModel(private val dataSource: DeviceDataSourceIml) : BaseViewModel() {

    private val _instanceCountSuccess = MutableLiveData<Event<RequestInstanceCountSuccessResult>>()
    val instanceCountSuccess: LiveData<Event<RequestInstanceCountSuccessResult>> = _instanceCountSuccess

    /** (message, refreshDialog, isShowLoading) of a failed count. */
    private val _instanceCountError = MutableLiveData<Event<Triple<String, Boolean, Boolean>>>()
    val instanceCountError: LiveData<Event<Triple<String, Boolean, Boolean>>> = _instanceCountError

    /** The groups with the loading flag of the request. */
    private val _groupListSuccess = MutableLiveData<Event<Pair<ApiBaseResult<List<GroupBean>>, Boolean>>>()
    val groupListSuccess: LiveData<Event<Pair<ApiBaseResult<List<GroupBean>>, Boolean>>> = _groupListSuccess

    private val _groupListError = MutableLiveData<Event<String>>()
    val groupListError: LiveData<Event<String>> = _groupListError

    private val _instanceListSuccess =
        MutableLiveData<Event<ApiBaseResult<ApiResultList<MutableList<InstanceBean>>>>>()
    val instanceListSuccess: LiveData<Event<ApiBaseResult<ApiResultList<MutableList<InstanceBean>>>>> =
        _instanceListSuccess

    private val _instanceListError = MutableLiveData<Event<String>>()
    val instanceListError: LiveData<Event<String>> = _instanceListError

    /** Screenshots of the instances whose status was asked for. */
    private val _instanceStatusResult = MutableLiveData<Event<List<ScreenshotBean>>>()
    val instanceStatusResult: LiveData<Event<List<ScreenshotBean>>> = _instanceStatusResult

    private val _instanceUpdated = MutableLiveData<Event<InstanceBean>>()
    val instanceUpdated: LiveData<Event<InstanceBean>> = _instanceUpdated

    /** The trial lookup of [initData]; the first page waits for it so the pager knows its pages. */
    private var initJob: Job? = null

    /** Screenshot and single-instance requests of the current refresh. */
    private val refreshJobs = mutableListOf<Job>()

    /** Instances whose screenshots are being fetched, so one is not asked for twice at once. */
    private val pendingStatusIds = mutableSetOf<Long>()

    /**
     * Loads the account's free-trial state into GlobalData (trialQualification, trialImagePath,
     * maxShareDuration). Nothing is asked while logged out.
     */
    fun initData() {
        if (UserInfoOperationUtil.isUserNotLogin()) {
            return
        }
        initJob = viewModelScope.launch {
            requestApi(loadingBlock = {}, errorBlock = { code, msg ->
                Clog.d(TAG, "trial info failed $code $msg")
            }, resultBlock = { config, _ ->
                config?.let {
                    GlobalData.trialQualification = it.trialQualification
                    GlobalData.trialImagePath = it.trialImagePath
                    GlobalData.maxShareDuration = it.maxShareDuration
                }
            }) {
                dataSource.getTrialInfo()
            }
        }
    }

    /**
     * Counts the instances per state of [groupId] (0 for all) matching [keyword].
     * @param refreshDialog the count is for the open filter dialog
     */
    fun requestInstanceCount(groupId: Long, refreshDialog: Boolean, keyword: String, showLoading: Boolean) {
        viewModelScope.launch {
            requestApi(loadingBlock = {}, errorBlock = { _, msg ->
                _instanceCountError.postValue(Event(Triple(msg, refreshDialog, showLoading)))
            }, resultBlock = { data, _ ->
                _instanceCountSuccess.postValue(
                    Event(RequestInstanceCountSuccessResult(data, groupId, refreshDialog, keyword, showLoading))
                )
            }) {
                dataSource.getInstanceCount(groupId, keyword)
            }
        }
    }

    /** The user's groups; an answer without data is passed on as an empty list. */
    fun requestGroupList(req: InstanceReqBean, showLoading: Boolean) {
        viewModelScope.launch {
            requestApiWithList(errorBlock = { _, msg ->
                _groupListError.postValue(Event(msg))
            }, resultBlock = { result, _ ->
                if (result.data == null) {
                    result.data = emptyList()
                }
                _groupListSuccess.postValue(Event(Pair(result, showLoading)))
            }) {
                dataSource.getGroupList(req)
            }
        }
    }

    /** One page of instances; an answer without a list is passed on as an empty page. */
    fun requestInstanceList(req: InstanceReqBean, page: Int, size: Int, showLoading: Boolean) {
        viewModelScope.launch {
            initJob?.join()
            requestApiWithList(errorBlock = { _, msg ->
                _instanceListError.postValue(Event(msg))
            }, resultBlock = { result, msg ->
                val data = result.data
                val list = data?.list?.toMutableList() ?: mutableListOf()
                val pageInfo = data?.page ?: ApiResultPage(page, page)
                _instanceListSuccess.postValue(
                    Event(ApiBaseResult(result.code, msg, ApiResultList(pageInfo, list)))
                )
            }) {
                dataSource.getInstanceList(req, page, size, RESP_TYPE)
            }
        }
    }

    /**
     * Fetches screenshots of the instances ("id,id"). Ids already being fetched are left out; the
     * answer is posted even when empty, so the caller can tell the request ended.
     */
    fun requestInstanceStatus(instanceIds: String) {
        val ids = instanceIds.split(",").mapNotNull { it.trim().toLongOrNull() }
            .filter { it !in pendingStatusIds }
        if (ids.isEmpty()) {
            return
        }
        pendingStatusIds.addAll(ids)
        val job = viewModelScope.launch {
            try {
                requestApi(loadingBlock = {}, errorBlock = { code, msg ->
                    Clog.d(TAG, "screen-cap failed $code $msg")
                }, resultBlock = { data, _ ->
                    _instanceStatusResult.postValue(Event(data?.list ?: emptyList()))
                }) {
                    dataSource.getScreenshots(ids.joinToString(","), SCREENSHOT_DURATION)
                }
            } finally {
                pendingStatusIds.removeAll(ids.toSet())
            }
        }
        refreshJobs.add(job)
        job.invokeOnCompletion { refreshJobs.remove(job) }
    }

    /** Reloads one instance, e.g. after the player changed it. */
    fun refreshInstance(instanceId: Long) {
        val job = viewModelScope.launch {
            requestApi(loadingBlock = {}, errorBlock = { code, msg ->
                Clog.d(TAG, "instance $instanceId refresh failed $code $msg")
            }, resultBlock = { bean, _ ->
                bean?.let { _instanceUpdated.postValue(Event(it)) }
            }) {
                dataSource.getInstanceInfo(instanceId)
            }
        }
        refreshJobs.add(job)
        job.invokeOnCompletion { refreshJobs.remove(job) }
    }

    /** Forgets which instances have screenshots on the way, so a new list asks for all again. */
    fun resetRefreshState() {
        pendingStatusIds.clear()
    }

    /** Cancels the screenshot and instance requests of the previous list. */
    fun clearRefreshTasks() {
        refreshJobs.toList().forEach { it.cancel() }
        refreshJobs.clear()
    }

    companion object {
        private const val TAG = "DeviceModel"
        private const val RESP_TYPE = "full"

        /** Seconds a screenshot URL stays valid. */
        private const val SCREENSHOT_DURATION = 60
    }
}
