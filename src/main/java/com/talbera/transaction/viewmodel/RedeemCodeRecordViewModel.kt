package com.talbera.transaction.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.transaction.bean.RedeemRecordBean
import com.talbera.transaction.datasource.RedeemCodeDataSourceImpl
import kotlinx.coroutines.launch

/** The redeem history, paged and searchable, and clearing it. */
class RedeemCodeRecordViewModel(private val dataSource: RedeemCodeDataSourceImpl) : BaseViewModel() {

    private val recordList = MutableLiveData<Event<ApiResultList<List<RedeemRecordBean>>>>()
    private val loadFail = MutableLiveData<Event<String>>()
    private val refresh = MutableLiveData<Event<Unit>>()
    private val toast = MutableLiveData<Event<String>>()

    fun loadRecordList(keyword: String, pageNo: Int) {
        viewModelScope.launch {
            requestApi(onFail = { _, msg -> loadFail.postValue(Event(msg)) }, onSuccess = { data, _ ->
                recordList.postValue(Event(data ?: ApiResultList()))
            }, onLoading = { loadingLiveData.postValue(Event(it)) }) {
                dataSource.queryRedeemCodes(keyword, pageNo, PAGE_SIZE)
            }
        }
    }

    /** Clears the history, then asks the screen to reload. */
    fun clearAllRecords() {
        viewModelScope.launch {
            requestApi(onFail = { _, msg -> toast.postValue(Event(msg)) }, onSuccess = { _: Any?, _ ->
                refresh.postValue(Event(Unit))
            }, onLoading = { loadingLiveData.postValue(Event(it)) }) {
                dataSource.fetchRedeemCodes()
            }
        }
    }

    fun getRecordListLiveData(): LiveData<Event<ApiResultList<List<RedeemRecordBean>>>> = recordList
    fun getLoadFailLiveData(): LiveData<Event<String>> = loadFail
    fun getRefreshLiveData(): LiveData<Event<Unit>> = refresh
    fun getToastLiveData(): LiveData<Event<String>> = toast

    companion object {
        const val PAGE_SIZE = 20
    }
}
