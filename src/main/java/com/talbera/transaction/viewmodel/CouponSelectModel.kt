/*
 * Loads the coupons that can be applied to one goods item. Failure messages are posted on
 * errorLiveData, loading state on the inherited loadingLiveData, and results on dataLiveData
 * wrapped in one-shot Events.
 */
package com.talbera.transaction.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.transaction.datasource.CouponDataSourceImpl
import kotlinx.coroutines.launch

class CouponSelectModel(private val dataSource: CouponDataSourceImpl) : BaseViewModel() {

    private val mutableDataLiveData: MutableLiveData<Event<List<Any>>> = MutableLiveData()
    val dataLiveData: LiveData<Event<List<Any>>> = mutableDataLiveData

    private val mutableErrorLiveData: MutableLiveData<Event<String>> = MutableLiveData()
    val errorLiveData: LiveData<Event<String>> = mutableErrorLiveData

    fun getGoodsCouponList(goodsId: Long) {
        viewModelScope.launch {
            // A null result is posted as an empty list, so observers always receive a list, even
            // when there are no coupons.
            requestApi(
                {code, msg -> mutableErrorLiveData.postValue(Event(msg)) },
                {data, msg -> mutableDataLiveData.postValue(Event(data ?: arrayListOf())) },
                {loading-> loadingLiveData.postValue(Event(loading)) }) {
                // The goods id is passed to fetchCouponsByGoodsId unchanged.
                dataSource.fetchCouponsByGoodsId(goodsId)
            }
        }
    }

}
