/*
 * Runs three requests through dataSource, each in its own viewModelScope coroutine via requestApi,
 * and reports every outcome as a one-shot Event on a private MutableLiveData exposed read-only.
 * The list, group-detail and remove requests each post to their own success and error streams, so
 * observers can tell the results apart. postValue is used so the callbacks may fire off the main
 * thread.
 */
package com.talbera.message.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.message.datasource.OptPreInstallAppManageDataSource
import kotlinx.coroutines.launch

class OptPreInstallAppManageViewModel(
    private val dataSource: OptPreInstallAppManageDataSource
) : BaseViewModel() {

    /**
     * 预装应用删除成功标识
     */
    private val removeSuccessData = MutableLiveData<Event<Unit>>()
    val removeSuccess: LiveData<Event<Unit>> get() = removeSuccessData

    /**
     * 预装应用删除失败信息
     */
    private val removeErrorData = MutableLiveData<Event<String>>()
    val removeError: LiveData<Event<String>> get() = removeErrorData

    /**
     * 预装应用列表
     */
    private val listData = MutableLiveData<Event<List<*>>>()
    val list: LiveData<Event<List<*>>> get() = listData

    private val errorMessageData = MutableLiveData<Event<String>>()
    /**
     * Carries only list-fetch failures; group-detail failures go to detailError instead.
     */
    val errorMessage: LiveData<Event<String>> = errorMessageData


    /**
     * 组剩余空间大小（总大小减已用大小）
     */
    private val detailSizeData = MutableLiveData<Event<String>>()
    val detailSize: LiveData<Event<String>> = detailSizeData

    private val detailErrorData = MutableLiveData<Event<String>>()
    val detailError: LiveData<Event<String>> = detailErrorData


    /**
     * The inherited loadingLiveData is posted only when showLoading is true, and a null fileName
     * is sent as an empty string.
     */
    fun getPreInstallAppList(showLoading: Boolean, fileName: String?) {
        viewModelScope.launch {
            requestApi(resultError = { _, errorMsg ->
                errorMessageData.postValue(Event(errorMsg))
            }, doOnSuccess = { data, _ ->
                if (data != null) {
                    listData.postValue(Event(data))
                } else {
                    // A success carrying null data is reported as an error rather than as an empty
                    // list.
                    errorMessageData.postValue(Event("未知错误"))
                }
            }, doOnLoading = { isLoading ->
                if (showLoading) {
                    loadingLiveData.postValue(Event(isLoading))
                }
            }, requestBlock = { dataSource.getPreInstallApps(fileName.orEmpty()) })
        }
    }

    /**
     * No doOnLoading is passed, so this request never drives the loading indicator.
     */
    fun getPreInstallGroupDetail(groupId: String?) {
        viewModelScope.launch {
            requestApi(resultError = { _, errorMsg ->
                detailErrorData.postValue(Event(errorMsg))
            }, doOnSuccess = { data, _ ->
                if (data != null) {
                    // Missing sizes count as "0": totalSize "1024" and usedSize "256" post "768",
                    // and a null usedSize posts "1024".
                    detailSizeData.postValue(Event(((data.totalSize ?: "0").toLong() - (data.usedSize ?: "0").toLong()).toString()))
                } else {
                    detailErrorData.postValue(Event("未知错误"))
                }
            }, requestBlock = { dataSource.getPreInstallGroupDetail2(groupId.orEmpty()) })
        }
    }

    fun preInstallAppRemove(packageName: String) {
        // Loading is always shown here, and the success payload is ignored, with only a Unit event
        // posted.
        viewModelScope.launch {
            requestApi(resultError = { _, errorMsg ->
                removeErrorData.postValue(Event(errorMsg))
            }, doOnSuccess = { _, _ -> removeSuccessData.postValue(Event(Unit)) }, doOnLoading = { isLoading ->
                loadingLiveData.postValue(Event(isLoading))
            }, requestBlock = { dataSource.deletePreInstallApp(packageName) })
        }
    }


}
