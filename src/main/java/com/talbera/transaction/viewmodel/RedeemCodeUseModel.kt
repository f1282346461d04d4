package com.talbera.transaction.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.bean.ExchangeCPhoneResultBean
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.transaction.datasource.RedeemCodeDataSourceImpl
import kotlinx.coroutines.launch

/** Redeems codes, for a new phone (exchangeCodes) or to renew instances (exchangeRedeemCode). */
class RedeemCodeUseModel(private val dataSource: RedeemCodeDataSourceImpl) : BaseViewModel() {

    private val result = MutableLiveData<Event<ExchangeCPhoneResultBean>>()
    private val error = MutableLiveData<Event<String>>()

    /** [codes] comma-separated; [type] "0" a new phone, "1" a renewal of [instanceIds]. */
    fun exchangeCodes(codes: String, type: String, instanceIds: String, osVersion: String) {
        viewModelScope.launch {
            requestApi(onFail = { _, msg -> error.postValue(Event(msg)) }, onSuccess = { data, msg ->
                if (data == null) error.postValue(Event(msg)) else result.postValue(Event(data))
            }, onLoading = { loadingLiveData.postValue(Event(it)) }) {
                dataSource.useRedeemCodes(codes, type, instanceIds, osVersion)
            }
        }
    }

    /** Renews [instanceIds] (comma-separated) with the codes of [codeNum], paired by position. */
    fun exchangeRedeemCode(codeNum: String, traceId: String, instanceIds: String, couponCode: String) =
        exchangeCodes(codeNum, traceId, instanceIds, couponCode)

    fun exchangeResult(): LiveData<Event<ExchangeCPhoneResultBean>> = result
    fun errorMessage(): LiveData<Event<String>> = error
    fun exchangeResultLiveData(): LiveData<Event<ExchangeCPhoneResultBean>> = result
    fun errorLiveData(): LiveData<Event<String>> = error
}
