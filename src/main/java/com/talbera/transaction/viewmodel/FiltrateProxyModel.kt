/*
 * Loads three kinds of list (product specifications, proxy regions and pages of proxy IPs) from
 * two data sources and hands them to the UI through LiveData. Each load runs as a coroutine in
 * viewModelScope and goes through requestApi or requestApiWithList. Its result and its error
 * message go to their own pair of LiveData fields, wrapped in Event. All three loads report their
 * progress to the shared loadingLiveData from BaseViewModel, so observers see one loading state
 * however many requests are running.
 */
package com.talbera.transaction.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.bean.ProductBean
import com.talbera.basic.bean.ProxyIpBean
import com.talbera.basic.bean.ProxyRegionBean
import com.talbera.basic.bean.ProxyReqBean
import com.talbera.basic.data.network.error.API_ERROR
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.data.network.flow.requestApiWithList
import com.talbera.basic.datasource.ProxyDataSourceIml
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.transaction.datasource.TransactionDataSourceImpl
import com.google.gson.JsonObject
import kotlinx.coroutines.launch

class FiltrateProxyModel(private val spuDataSource: TransactionDataSourceImpl,
                         private val proxyDataSource: ProxyDataSourceIml) : BaseViewModel() {

    /**
     * Holds the request most recently passed to loadProxyIpList; it is written there and not read
     * in this class.
     */
    private var proxyReqBean: ProxyReqBean? = null

    //========规格属性
    private val spuSimpleListMutable = MutableLiveData<Event<List<ProductBean>>>()
    /**
     * Public read-only view of the specification list; failures come on spuSimpleListError as the
     * message from errorCallback.
     */
    val spuSimpleList: LiveData<Event<List<ProductBean>>> = spuSimpleListMutable
    private val spuSimpleListErrorMutable = MutableLiveData<Event<String>>()
    val spuSimpleListError: LiveData<Event<String>> = spuSimpleListErrorMutable
    //========规格属性

    //========代理-代理区域
    private val spuRegionListMutable = MutableLiveData<Event<List<ProxyRegionBean>>>()
    val spuRegionList: LiveData<Event<List<ProxyRegionBean>>> = spuRegionListMutable
    private val spuRegionListErrorMutable = MutableLiveData<Event<String>>()
    val spuRegionListError: LiveData<Event<String>> = spuRegionListErrorMutable
    //========代理-代理区域

    //========代理ip-代理ip列表
    private val proxyIpListMutable = MutableLiveData<Event<ApiResultList<List<ProxyIpBean>>>>()
    /**
     * The Event carries the whole ApiResultList result, not just its items, so observers get
     * everything in the response.
     */
    val proxyIpList: LiveData<Event<ApiResultList<List<ProxyIpBean>>>> = proxyIpListMutable
    private val proxyIpListErrorMutable = MutableLiveData<Event<String>>()
    val proxyIpListError: LiveData<Event<String>> = proxyIpListErrorMutable
    //========代理ip-代理ip列表

    private fun fetchRealProxyIpList(bean: ProxyReqBean) {
        // Launched in viewModelScope, so the request is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            requestApiWithList(
                errorCallback = { code, msg ->
                    proxyIpListErrorMutable.postValue(Event(msg))
                },
                responseCallback = { result, fullUrl ->
                    if (result.data == null) {
                        // A response with null data is treated as an error rather than an empty
                        // page, so observers of proxyIpList get nothing.
                        val apiError = API_ERROR.RESULT_DATA_EMPTY
                        // Builds the message as the localized text of RESULT_DATA_EMPTY with its
                        // code in brackets, in the form "text(code)".
                        proxyIpListErrorMutable.postValue(Event(SingletonHolder.APPLICATION.resources.getString(apiError.errMsg)+ "("+apiError.code+")"))

                        // Records a tracking event naming the interface, so responses with null
                        // data can be traced.
                        EventTrackingHelper.reportInfo(
                            eventId = "return_data_error",
                            paramsMap = JsonObject().apply {
                                addProperty("interfaceName", "ProxyManageActivity getProxyIpList")
                                addProperty("dataName", "page == null")
                            }
                        )
                    } else {
                        // data was checked against null just above in this branch, which is what
                        // the !! relies on.
                        proxyIpListMutable.postValue(Event(result.data!!))
                    }
                },
                loading = { status ->
                    loadingLiveData.postValue(Event(status))
                },
                request = {
                    proxyDataSource.getProxyIpList(bean.sourceOption,
                        bean.countries,
                        bean.leftTimeLt,
                        bean.sortType,
                        bean.keyword,
                        bean.spuId,
                        bean.ipType,
                        bean.pageNo,
                        bean.pageSize)
                }
            )
        }
    }

    /**
     * 加载spu区域列表
     */
    fun loadSpuRegionList() {
        // The region request always uses the fixed arguments 0, 0 and "renewal_proxy_ip".
        viewModelScope.launch {
            requestApi(
                errorCallback = { code, msg ->
                    spuRegionListErrorMutable.postValue(Event(msg))
                },
                responseCallback = { apiResult, fullUrl ->
                    spuRegionListMutable.postValue(Event(apiResult?.list ?: arrayListOf()))
                },
                loading = { status ->
                    loadingLiveData.postValue(Event(status))
                },
                request = {
                    proxyDataSource.getSpuRegionList(0, 0, "renewal_proxy_ip")
                })
        }
    }

    fun loadProxyIpList(proxyReqBean: ProxyReqBean) {
        // The request is saved before fetching; each call starts its own coroutine, and this class
        // cancels none of the earlier ones.
        this.proxyReqBean = proxyReqBean
        fetchRealProxyIpList(proxyReqBean)
    }

    /**
     * 加载spu规格
     */
    fun loadSpuSimpleList(productType: String) {
        // Loads the specifications for productType; a null result is posted as an empty list
        // rather than as an error.
        viewModelScope.launch {
            requestApi(
                errorCallback = { code, msg ->
                    spuSimpleListErrorMutable.postValue(Event(msg))
                },
                responseCallback = { apiResult, fullUrl ->
                    spuSimpleListMutable.postValue(Event(apiResult ?: arrayListOf()))

                },
                loading = { status ->
                    loadingLiveData.postValue(Event(status))
                },
                request = { spuDataSource.fetchProductSkus(productType) })
        }
    }
}
