/*
 * Fetches an upload URL and a group's remaining storage from the data source and publishes the
 * outcomes through LiveData wrapped in Event. Each public method launches a coroutine in
 * viewModelScope and hands requestApi an error callback, a success callback and the data source
 * request. Server errors, null payloads and empty URLs each go to the matching error stream. Null
 * or empty payloads are also reported through EventTrackingHelper. All updates use postValue, so
 * callbacks may run off the main thread.
 */
package com.talbera.message.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.PreInstallGroupDetailBean
import com.talbera.basic.bean.PreInstallUploadUrlBean
import com.talbera.basic.data.network.error.API_ERROR
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.message.datasource.OptUploadManageDataSource
import com.google.gson.JsonObject
import kotlinx.coroutines.launch

/**
 * Each private MutableLiveData is exposed only as a read-only LiveData, so only this class can
 * post values.
 */
class OptUploadManageViewModel(private val dataSource: OptUploadManageDataSource) :
    BaseViewModel() {

    /**
     * Gets both the server message from requestApi and a locally built message when the payload is
     * null or its url is empty.
     */
    private val uploadErrorMutable: MutableLiveData<Event<String>> = MutableLiveData()
    val uploadError: LiveData<Event<String>> = uploadErrorMutable

    private val uploadUrlMutable: MutableLiveData<Event<String>> = MutableLiveData()
    val uploadUrl: LiveData<Event<String>> = uploadUrlMutable

    /**
     * Holds the group's free space as a decimal string, computed in getPreInstallGroupDetail.
     */
    private val remainingSizeMutable: MutableLiveData<Event<String>> = MutableLiveData()
    val remainingSize: LiveData<Event<String>> = remainingSizeMutable

    private val groupDetailErrorMutable: MutableLiveData<Event<String>> = MutableLiveData()
    val groupDetailError: LiveData<Event<String>> = groupDetailErrorMutable

    /**
     * The isLoading callback forwards requestApi's loading flag to loadingLiveData from
     * BaseViewModel.
     */
    fun clickUpload(groupId: String) {
        viewModelScope.launch {
            requestApi(
                onError = { _: Int, message: String ->
                    uploadErrorMutable.postValue(Event(message))
                },
                onSuccess = { data: PreInstallUploadUrlBean?, _: String ->
                    when {
                        // This branch must come first, because the next branch reads data.url and
                        // relies on the smart cast to non-null.
                        data == null -> {
                            val error = API_ERROR.RESULT_DATA_EMPTY
                            // The message is the localized text of RESULT_DATA_EMPTY followed by
                            // its code in parentheses.
                            uploadErrorMutable.postValue(Event(
                                "${SingletonHolder.APPLICATION.resources.getString(error.errMsg)}(${error.code})"))
                            val info = JsonObject()
                            info.addProperty("interfaceName",
                                "UploadApkManagePopularizeActivity getUploadUrl")
                            // Both report branches share the same interfaceName, so dataName is
                            // the only field that tells a null payload from an empty url.
                            info.addProperty("dataName", "data == null")
                            EventTrackingHelper.reportInfo("return_data_error", info)
                        }
                        data.url.isEmpty() -> {
                            val error = API_ERROR.RESULT_DATA_EMPTY
                            uploadErrorMutable.postValue(Event(
                                "${SingletonHolder.APPLICATION.resources.getString(error.errMsg)}(${error.code})"))
                            val info = JsonObject()
                            info.addProperty("interfaceName",
                                "UploadApkManagePopularizeActivity getUploadUrl")
                            info.addProperty("dataName", "url isEmpty")
                            EventTrackingHelper.reportInfo("return_data_error", info)
                        }
                        else -> {
                            // This is the only branch that posts a URL, so observers of uploadUrl
                            // never receive an empty string from this method.
                            uploadUrlMutable.postValue(Event(data.url))
                        }
                    }
                },
                isLoading = {
                    loadingLiveData.postValue(Event(it))
                },
                request = { dataSource.getUploadUrl(groupId) }
            )
        }
    }

    /**
     * No isLoading callback is passed here, so this request never updates loadingLiveData.
     */
    fun getPreInstallGroupDetail(groupId: String) {
        viewModelScope.launch {
            requestApi(
                onError = { _: Int, message: String ->
                    groupDetailErrorMutable.postValue(Event(message))
                },
                onSuccess = { data: PreInstallGroupDetailBean?, _: String ->
                    when {
                        data == null -> {
                            val error = API_ERROR.RESULT_DATA_EMPTY
                            groupDetailErrorMutable.postValue(
                                Event(
                                    "${SingletonHolder.APPLICATION.resources.getString(error.errMsg)}(${error.code})"
                                )
                            )
                            val info = JsonObject()
                            info.addProperty(
                                "interfaceName",
                                "UploadApkManagePopularizeActivity getPreInstallGroupDetail"
                            )
                            info.addProperty("dataName", "data == null")
                            // The report uses the same event name as clickUpload, and only
                            // interfaceName tells the two requests apart.
                            EventTrackingHelper.reportInfo("return_data_error", info)
                        }
                        else -> {
                            // Free space of the group: total minus used, missing values count as 0
                            val size = ((data.totalSize ?: "0").toLong() - (data.usedSize ?: "0").toLong()).toString()
                            // For example, totalSize "1000" and usedSize "250" post "750". If both
                            // are null, the result is "0".
                            remainingSizeMutable.postValue(Event(size))
                        }
                    }
                },
                request = { dataSource.getPreInstallGroupDetail(groupId) }
            )
        }
    }
}
