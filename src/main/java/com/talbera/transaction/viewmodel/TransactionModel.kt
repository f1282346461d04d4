/*
 * Drives a purchase screen's data. Each public request launches a coroutine in viewModelScope that
 * runs one data-source call through requestApi. The outcome is wrapped in Event and posted to a
 * private MutableLiveData, one holder for success and a separate one for failure. Screens observe
 * read-only LiveData views of those holders, and the aliases at the end hand out the same holders
 * under other names, so every alias sees the same events. Product, region and pay-mode requests
 * also post their loading state to loadingLiveData from BaseViewModel. Price calculation keeps its
 * Job so that a newer request cancels one still running.
 */
package com.talbera.transaction.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.bean.CouponBean
import com.talbera.basic.bean.ProductBean
import com.talbera.basic.bean.ProxyRegionBean
import com.talbera.transaction.bean.PayModeBean
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.datasource.ProxyDataSourceIml
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.transaction.bean.CalculatePriceBean
import com.talbera.transaction.bean.ProductDetailBean
import com.talbera.transaction.datasource.TransactionDataSourceImpl
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Region lists come from proxyDataSource; every other request goes to dataSource.
 */
class TransactionModel(
    private val dataSource: TransactionDataSourceImpl,
    private val proxyDataSource: ProxyDataSourceIml
) : BaseViewModel() {
    private val _productListError = MutableLiveData<Event<String>>()
    val productListError: LiveData<Event<String>> = _productListError

    /**
     * The element type is left open here; productListSuccess and spuListLiveData cast this holder
     * to List<ProductBean>.
     */
    private val _productList = MutableLiveData<Event<List<*>>>()
    val productList: LiveData<Event<List<*>>>
        get() = _productList

    private val _productDetail = MutableLiveData<Event<ProductDetailBean>>()
    val productDetail: LiveData<Event<ProductDetailBean>>
        get() = _productDetail

    /**
     * The requested productId travels with the message, so an observer can tell which detail
     * request failed when several run at once.
     */
    private val _productDetailError = MutableLiveData<Event<Pair<Long, String>>>()
    val productDetailError: LiveData<Event<Pair<Long, String>>>
        get() = _productDetailError

    private val _spuRegionList = MutableLiveData<Event<List<*>>>()
    val spuRegionList: LiveData<Event<List<*>>>
        get() = _spuRegionList

    private val _spuRegionListError = MutableLiveData<Event<String>>()
    private val spuRegionListError: LiveData<Event<String>>
        get() = _spuRegionListError

    /**
     * payModeListSuccess casts this holder to List<PayModeBean>.
     */
    private val _payModeList = MutableLiveData<Event<List<*>>>()
    private val payModeList: LiveData<Event<List<*>>>
        get() = _payModeList

    private val _payModeError = MutableLiveData<Event<String>>()
    val payModeError: LiveData<Event<String>>
        get() = _payModeError

    private val _calculatePriceResult = MutableLiveData<Event<CalculatePriceBean>>()
    val calculatePriceResult: LiveData<Event<CalculatePriceBean>>
        get() = _calculatePriceResult

    private val _calculatePriceError = MutableLiveData<Event<String>>()
    val calculatePriceError: LiveData<Event<String>>
        get() = _calculatePriceError

    private val _couponResult = MutableLiveData<Event<CouponBean>>()
    private val couponResult: LiveData<Event<CouponBean>>
        get() = _couponResult

    private val _couponError = MutableLiveData<Event<String>>()
    private val couponError: LiveData<Event<String>>
        get() = _couponError

    /**
     * Holds the most recently launched price job; every calculatePrice call replaces it.
     */
    private var calculatePriceJob: Job? = null

    fun getProductList(
        bizType: String,
        skuId: Long,
        productType: String
    ) {
        viewModelScope.launch {
            // A failure posts only the message. A null result still counts as success and becomes
            // an empty list, so observers of productList never receive null.
            requestApi(onFail = { _, message ->
                _productListError.postValue(
                    Event(
                        message
                    )
                )
            }, onSuccess = { result, _ ->
                _productList.postValue(
                    Event(
                        result ?: arrayListOf<Any>()
                    )
                )
            }, onLoading = {
                loadingLiveData.postValue(Event(it))
            }) {
                // The last argument is fixed at 0 on every call.
                dataSource.fetchInstanceProducts(bizType, skuId, productType, 0)
            }
        }
    }

    fun getSpuRegionList(spuId: Long, regionType: Int, bizType: String) {
        viewModelScope.launch {
            // On success only the list field of the result is posted, with an empty list when the
            // result or that field is null.
            requestApi(onFail = { _, message ->
                _spuRegionListError.postValue(Event(message))
            }, onSuccess = { result, _ ->
                _spuRegionList.postValue(
                    Event(
                        result?.list ?: arrayListOf<Any>()
                    )
                )
            }, onLoading = {
                loadingLiveData.postValue(Event(it))
            }) {
                proxyDataSource.getSpuRegionList(spuId, regionType, bizType)
            }
        }
    }

    /**
     * Each call first stops an unfinished earlier calculation, so only the newest request keeps
     * running. For example, two quick count changes leave only the second request alive.
     */
    fun calculatePrice(productId: Long, couponId: Long, count: Int, skuId: Long) {
        // Only the latest price calculation is kept running
        if (calculatePriceJob != null) {
            // Cancel is called only on a job still running; a finished job is simply replaced by
            // the new one.
            if (calculatePriceJob?.isActive == true) {
                calculatePriceJob?.cancel()
            }
        }
        calculatePriceJob = viewModelScope.launch {
            // No onLoading callback is passed here, so this request never posts to
            // loadingLiveData.
            requestApi(onFail = { _, message ->
                _calculatePriceError.postValue(Event(message))
            }, onSuccess = { result, _ ->
                if (result == null) {
                    // A null result goes to the error holder with an empty message instead of
                    // counting as a success, so calculatePriceResult only carries a non-null bean.
                    _calculatePriceError.postValue(Event(""))
                } else {
                    _calculatePriceResult.postValue(Event(result))
                }
            }) {
                dataSource.calculatePrice(productId, count, skuId)
            }
        }
    }

    fun getPayModeList() {
        viewModelScope.launch {
            requestApi(onFail = { _, message ->
                _payModeError.postValue(Event(message))
            }, onSuccess = { result, _ ->
                _payModeList.postValue(
                    Event(
                        result ?: arrayListOf<Any>()
                    )
                )
            }, onLoading = {
                loadingLiveData.postValue(Event(it))
            }) {
                dataSource.fetchFirstPage()
            }
        }
    }

    fun getProductDetail(productId: Long, bizType: String, quantity: Int?, regionId: Long?, skuId: Long) {
        viewModelScope.launch {
            requestApi(onFail = { _, message ->
                _productDetailError.postValue(Event(productId to message))
            }, onSuccess = { result, _ ->
                if (result == null) {
                    // A null detail becomes an error with a fixed message, keyed by productId in
                    // the same way as request failures.
                    _productDetailError.postValue(Event(productId to "产品信息为空"))
                } else {
                    _productDetail.postValue(Event(result))
                }
            }, onLoading = {
            }) {
                dataSource.fetchSpuOptions(productId, bizType, quantity, regionId, skuId)
            }
        }
    }

    fun getOptimalCoupon(skuId: Long) {
        viewModelScope.launch {
            requestApi(onFail = { _, message ->
                _couponError.postValue(Event(message))
            }, onSuccess = { result, _ ->
                if (result == null) {
                    // As with price, a null coupon is sent to the error holder with an empty
                    // message.
                    _couponError.postValue(Event(""))
                } else {
                    _couponResult.postValue(Event(result))
                }
            }, onLoading = { }) {
                dataSource.fetchGoodsById(skuId)
            }
        }
    }

    // The names the screens use for the requests and answers above; the lists carry the element
    // type each answer has.

    fun fetchProductList(bizType: String, instanceId: Long, productType: String) =
        getProductList(bizType, instanceId, productType)

    /**
     * This is the same request as fetchProductList, with instanceId passed through as the skuId
     * argument.
     */
    fun getSpuList(bizType: String, instanceId: Long, productType: String) =
        getProductList(bizType, instanceId, productType)

    fun fetchPayModeList() = getPayModeList()

    fun getRegionList(spuId: Long, proxyType: Int, bizType: String) =
        getSpuRegionList(spuId, proxyType, bizType)

    /**
     * Generic erasure makes this cast unchecked. It always succeeds, and an element that is not a
     * ProductBean fails with ClassCastException only when an observer reads it.
     */
    @Suppress("UNCHECKED_CAST")
    val productListSuccess: LiveData<Event<List<ProductBean>>>
        get() = _productList as LiveData<Event<List<ProductBean>>>

    @Suppress("UNCHECKED_CAST")
    val payModeListSuccess: LiveData<Event<List<PayModeBean>>>
        get() = _payModeList as LiveData<Event<List<PayModeBean>>>

    /**
     * This is the same holder as payModeError, so observers of either one get the same failures.
     */
    val payModeListError: LiveData<Event<String>>
        get() = _payModeError

    fun spuListLiveData() = productListSuccess

    /**
     * This is the same unchecked cast as productListSuccess, applied to the region list, which
     * holds the list field of the proxy answer.
     */
    @Suppress("UNCHECKED_CAST")
    fun regionListLiveData(): LiveData<Event<List<ProxyRegionBean>>> =
        _spuRegionList as LiveData<Event<List<ProxyRegionBean>>>

    /**
     * Each pair of functions below returns one shared holder under two names, so observing through
     * either name delivers identical events.
     */
    fun productDetailSuccessEvent(): LiveData<Event<ProductDetailBean>> = _productDetail
    fun productDetailLiveData(): LiveData<Event<ProductDetailBean>> = _productDetail
    fun productDetailFailEvent(): LiveData<Event<Pair<Long, String>>> = _productDetailError
    fun calculatePriceEvent(): LiveData<Event<CalculatePriceBean>> = _calculatePriceResult
    fun calculatePriceLiveData(): LiveData<Event<CalculatePriceBean>> = _calculatePriceResult
    /**
     * Price failures, including the empty-message null case, reach observers of both
     * dataAbnormalEvent and calculatePriceErrorLiveData.
     */
    fun dataAbnormalEvent(): LiveData<Event<String>> = _calculatePriceError
    fun calculatePriceErrorLiveData(): LiveData<Event<String>> = _calculatePriceError
    fun payModeListLiveData() = payModeListSuccess
    fun payModeErrorLiveData(): LiveData<Event<String>> = _payModeError
}
