package com.talbera.transaction.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.transaction.api.TransactionApiInterface
import com.talbera.transaction.api.TsnApiManager
import com.talbera.transaction.bean.OrderDetailBean
import com.talbera.transaction.bean.OrderListBean
import kotlinx.coroutines.launch

/**
 * Orders: the paged list and one order's detail. The screens call it under several names:
 * getOrderDetail/pollOrderDetail + orderDetailData/orderDetailError (pay result, proxies),
 * loadOrderDetail + orderDetailEvent/orderDetailFailEvent (detail), loadOrderList +
 * orderListEvent/orderListFailEvent (list), loadInstanceDetail +
 * instanceDetailEvent/instanceDetailFailEvent (instances).
 */
class OrderModel : BaseViewModel() {

    private val api get() = TsnApiManager.api as TransactionApiInterface

    /** The detail, and whether it answers an automatic poll. */
    val orderDetailData = MutableLiveData<Event<Pair<OrderDetailBean, Boolean>>>()
    /** The message, and whether it answers an automatic poll. */
    val orderDetailError = MutableLiveData<Event<Pair<String, Boolean>>>()
    private val orderList = MutableLiveData<Event<ApiResultList<List<OrderListBean>>>>()
    private val orderListError = MutableLiveData<Event<String>>()
    private val instanceDetail = MutableLiveData<Event<Pair<Long, OrderDetailBean>>>()
    private val instanceDetailError = MutableLiveData<Event<Pair<Long, String>>>()

    fun getOrderDetail(orderId: Long) = pollOrderDetail(orderId, false)

    fun loadOrderDetail(orderId: Long) = pollOrderDetail(orderId, false)

    fun pollOrderDetail(orderId: Long, isAuto: Boolean) {
        viewModelScope.launch {
            requestApi(onFail = { _, msg -> orderDetailError.postValue(Event(msg to isAuto)) },
                onSuccess = { detail, msg ->
                    if (detail == null) orderDetailError.postValue(Event(msg to isAuto))
                    else orderDetailData.postValue(Event(detail to isAuto))
                }, onLoading = { if (!isAuto) loadingLiveData.postValue(Event(it)) }) {
                api.fetchOrderDetail(orderId)
            }
        }
    }

    fun orderDetailEvent(): LiveData<Event<Pair<OrderDetailBean, Boolean>>> = orderDetailData

    fun orderDetailFailEvent(): LiveData<Event<Pair<String, Boolean>>> = orderDetailError

    /** A page of orders: productTypes, ordType and keyword filter it. */
    fun loadOrderList(productTypes: String, ordType: String, keyword: String, pageNo: Int) {
        viewModelScope.launch {
            requestApi(onFail = { _, msg -> orderListError.postValue(Event(msg)) }, onSuccess = { data, _ ->
                orderList.postValue(Event(data ?: ApiResultList()))
            }, onLoading = { loadingLiveData.postValue(Event(it)) }) {
                api.fetchOrderPage(productTypes, ordType, keyword, pageNo, PAGE_SIZE)
            }
        }
    }

    fun orderListEvent(): LiveData<Event<ApiResultList<List<OrderListBean>>>> = orderList

    fun orderListFailEvent(): LiveData<Event<String>> = orderListError

    /** The detail of [orderId] for its instance list. */
    fun loadInstanceDetail(orderId: Long) {
        viewModelScope.launch {
            requestApi(onFail = { _, msg -> instanceDetailError.postValue(Event(orderId to msg)) },
                onSuccess = { detail, msg ->
                    if (detail == null) instanceDetailError.postValue(Event(orderId to msg))
                    else instanceDetail.postValue(Event(orderId to detail))
                }, onLoading = { loadingLiveData.postValue(Event(it)) }) {
                api.fetchOrderDetail(orderId)
            }
        }
    }

    fun instanceDetailEvent(): LiveData<Event<Pair<Long, OrderDetailBean>>> = instanceDetail

    fun instanceDetailFailEvent(): LiveData<Event<Pair<Long, String>>> = instanceDetailError

    companion object {
        const val PAGE_SIZE = 20
    }
}
