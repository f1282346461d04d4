package com.talbera.message.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.api.BasicApiManager
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.datasource.MessageDataSource
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.message.bean.MessageItemBean
import com.talbera.message.bean.MessageItemType
import kotlinx.coroutines.launch

/**
 * The message centre: pages of the user's messages (as CONTENT rows) and read-marking.
 */
class MessageListViewModel(private val dataSource: MessageDataSource) : BaseViewModel() {

    private val listResult = MutableLiveData<Event<ApiResultList<List<MessageItemBean>>>>()
    private val error = MutableLiveData<Event<String>>()
    private val readSuccess = MutableLiveData<Event<List<Long>>>()
    private val readFail = MutableLiveData<Event<List<Long>>>()

    fun listResultLiveData(): LiveData<Event<ApiResultList<List<MessageItemBean>>>> = listResult
    fun errorLiveData(): LiveData<Event<String>> = error
    fun readSuccessLiveData(): LiveData<Event<List<Long>>> = readSuccess
    fun readFailLiveData(): LiveData<Event<List<Long>>> = readFail

    fun requestMessageList(pageNo: Int) {
        viewModelScope.launch {
            requestApi(onError = { _, msg -> error.value = Event(msg) }, onSuccess = { data, _ ->
                val rows = data?.list.orEmpty().map { MessageItemBean(MessageItemType.CONTENT, it) }
                listResult.value = Event(ApiResultList(data?.page, rows))
            }, onLoading = { loadingLiveData.value = Event(it) },
                request = { BasicApiManager.api.getMessageList(pageNo, PAGE_SIZE) })
        }
    }

    fun markMessagesRead(messageIds: List<Long>) {
        viewModelScope.launch {
            requestApi(onError = { _, _ -> readFail.value = Event(messageIds) },
                onSuccess = { _, _ -> readSuccess.value = Event(messageIds) },
                request = { dataSource.readMessages(messageIds.joinToString(",")) })
        }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
