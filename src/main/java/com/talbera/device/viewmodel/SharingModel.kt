package com.talbera.device.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.bean.SharingInfoBean
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.device.api.DeviceApiManager
import com.talbera.device.bean.SharingResultBean
import kotlinx.coroutines.launch

/**
 * Sharing: share instances to an account or by share code, bind by a code, the share and
 * share-code lists, their details, cancelling and adding time. The screens read the same events
 * under several names; an Event is handled once, so one message never shows twice.
 */
class SharingModel : BaseViewModel() {

    private val _sharingResult = MutableLiveData<Event<SharingResultBean>>()
    private val _bindResult = MutableLiveData<Event<SharingResultBean>>()
    private val _message = MutableLiveData<Event<String>>()
    private val _listData = MutableLiveData<Event<ApiResultList<List<SharingInfoBean>>>>()
    private val _listError = MutableLiveData<Event<String>>()
    private val _addTimeResult = MutableLiveData<Event<SharingResultBean>>()
    private val _cancelResult = MutableLiveData<Event<Unit>>()
    private val _info = MutableLiveData<Event<SharingInfoBean>>()
    private val _infoError = MutableLiveData<Event<String>>()

    val errorMessage: LiveData<Event<String>> get() = _message
    val toastMessage: LiveData<Event<String>> get() = _message
    val sharingListData: LiveData<Event<ApiResultList<List<SharingInfoBean>>>> get() = _listData
    val sharingListError: LiveData<Event<String>> get() = _listError
    val addSharingTimeResult: LiveData<Event<SharingResultBean>> get() = _addTimeResult
    val addSharingTimeLiveData: LiveData<Event<SharingResultBean>> get() = _addTimeResult
    val addSharingTimeErrorLiveData: LiveData<Event<String>> get() = _message
    val cancelSharingResult: LiveData<Event<Unit>> get() = _cancelResult
    val cancelSharingLiveData: LiveData<Event<Unit>> get() = _cancelResult
    val cancelSharingErrorLiveData: LiveData<Event<String>> get() = _message
    val sharingInfoLiveData: LiveData<Event<SharingInfoBean>> get() = _info
    val sharingInfoErrorLiveData: LiveData<Event<String>> get() = _infoError

    fun sharingResult(): LiveData<Event<SharingResultBean>> = _sharingResult
    fun getBindResult(): LiveData<Event<SharingResultBean>> = _bindResult
    fun errorMessage(): LiveData<Event<String>> = _message
    fun getMessage(): LiveData<Event<String>> = _message
    fun sharingListResult(): LiveData<Event<ApiResultList<List<SharingInfoBean>>>> = _listData
    fun sharingListError(): LiveData<Event<String>> = _listError
    fun addSharingTimeResult(): LiveData<Event<SharingResultBean>> = _addTimeResult
    fun addSharingTimeError(): LiveData<Event<String>> = _message
    fun cancelSharingResult(): LiveData<Event<Unit>> = _cancelResult
    fun cancelSharingError(): LiveData<Event<String>> = _message

    /** Shares the instances ("id,id") to the account; [duration] in seconds, 0 for "REMAINING". */
    fun shareToAccount(instanceIds: String, timeType: String, duration: Long, account: String) =
        share(_sharingResult) { DeviceApiManager.api.shareToAccount(instanceIds, timeType, duration, account) }

    /** One share code per instance. */
    fun shareByCode(instanceIds: String, timeType: String, duration: Long) =
        share(_sharingResult) { DeviceApiManager.api.createShareCode(instanceIds, timeType, duration) }

    fun bindBySharingCode(code: String) = share(_bindResult) { DeviceApiManager.api.shareByCode(code) }

    /** Adds [duration] seconds (0 with "REMAINING") to account shares. */
    fun addSharingTime(instanceIds: String, duration: Long, timeType: String) =
        share(_addTimeResult) { DeviceApiManager.api.renewShare(instanceIds, duration, timeType) }

    fun addSharingCodeTime(shareCodes: String, duration: Long, timeType: String) =
        share(_addTimeResult) { DeviceApiManager.api.renewShareCodes(shareCodes, duration, timeType) }

    fun cancelSharing(instanceIds: String) = cancel { DeviceApiManager.api.cancelShare(instanceIds) }

    fun cancelSharingCode(shareCodes: String) = cancel { DeviceApiManager.api.cancelShareCodes(shareCodes) }

    /** [shareType] 1: shared by me, 2: shared to me. */
    fun requestSharingList(keyword: String, pageNo: Int, shareType: Int) =
        page { DeviceApiManager.api.getShareRecordPage(keyword, pageNo, PAGE_SIZE, shareType) }

    fun requestSharingCodeList(keyword: String, pageNo: Int) =
        page { DeviceApiManager.api.getShareCodePage(keyword, pageNo, PAGE_SIZE) }

    fun getSharingInfo(instanceId: Long, shareType: Int) =
        info { DeviceApiManager.api.getShareRecordDetails(instanceId, shareType) }

    fun getSharingCodeInfo(instanceId: Long) = info { DeviceApiManager.api.getShareCodeDetails(instanceId) }

    private fun share(target: MutableLiveData<Event<SharingResultBean>>,
                      call: suspend () -> ApiBaseResult<SharingResultBean>?) {
        viewModelScope.launch {
            requestApi(loadingBlock = { loadingLiveData.value = Event(it) },
                resultBlock = { data: SharingResultBean?, _ -> target.value = Event(data ?: SharingResultBean()) },
                errorBlock = { _, msg -> _message.value = Event(msg) }, request = call)
        }
    }

    private fun cancel(call: suspend () -> ApiBaseResult<Any>?) {
        viewModelScope.launch {
            requestApi(loadingBlock = { loadingLiveData.value = Event(it) },
                resultBlock = { _: Any?, _ -> _cancelResult.value = Event(Unit) },
                errorBlock = { _, msg -> _message.value = Event(msg) }, request = call)
        }
    }

    private fun page(call: suspend () -> ApiBaseResult<ApiResultList<List<SharingInfoBean>>>?) {
        viewModelScope.launch {
            requestApi(loadingBlock = {},
                resultBlock = { data: ApiResultList<List<SharingInfoBean>>?, _ ->
                    _listData.value = Event(data ?: ApiResultList())
                },
                errorBlock = { _, msg -> _listError.value = Event(msg) }, request = call)
        }
    }

    private fun info(call: suspend () -> ApiBaseResult<SharingInfoBean>?) {
        viewModelScope.launch {
            requestApi(loadingBlock = { loadingLiveData.value = Event(it) },
                resultBlock = { data: SharingInfoBean?, msg ->
                    if (data != null) _info.value = Event(data) else _infoError.value = Event(msg)
                },
                errorBlock = { _, msg -> _infoError.value = Event(msg) }, request = call)
        }
    }

    companion object {
        private const val PAGE_SIZE = 20
    }
}
