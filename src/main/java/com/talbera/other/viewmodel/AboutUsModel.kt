package com.talbera.other.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.api.BasicApiManager
import com.talbera.basic.bean.BrandInfoBean
import com.talbera.basic.bean.VersionBean
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.datasource.TenantDataSourceIml
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

/**
 * About us: the brand's website and licence number, and the version check.
 */
class AboutUsModel(private val tenantDataSource: TenantDataSourceIml) : BaseViewModel() {

    private val version = MutableLiveData<Event<VersionBean>>()
    private val toast = MutableLiveData<Event<String>>()
    private val brandInfo = MutableLiveData<Event<BrandInfoBean>>()
    private val brandError = MutableLiveData<Event<String>>()

    fun versionEvent(): LiveData<Event<VersionBean>> = version
    fun toastEvent(): LiveData<Event<String>> = toast
    fun brandInfoEvent(): LiveData<Event<BrandInfoBean>> = brandInfo
    fun brandErrorEvent(): LiveData<Event<String>> = brandError

    fun requestBrandInfo() {
        viewModelScope.launch {
            requestApi(onError = { _, msg -> brandError.value = Event(msg) }, onSuccess = { data, msg ->
                if (data != null) brandInfo.value = Event(data) else brandError.value = Event(msg)
            }, request = { BasicApiManager.api.getAboutUsData() })
        }
    }

    fun checkVersion() {
        viewModelScope.launch {
            requestApi(onError = { _, msg -> toast.value = Event(msg) }, onSuccess = { data, msg ->
                if (data != null) version.value = Event(data) else toast.value = Event(msg)
            }, onLoading = { loadingLiveData.value = Event(it) }, request = { tenantDataSource.checkVersion(0) })
        }
    }
}
