/*
 * Loads one page of coupons for a status and posts the result as a one-shot Event. The page object
 * goes on dataLiveData, failure messages go on errorLiveData, and loading state goes on the
 * inherited loadingLiveData. A response whose data is null counts as an error and is also sent as
 * a tracking report, so observers never receive a null page.
 */
package com.talbera.transaction.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.SingletonHolder
import com.talbera.basic.data.network.error.API_ERROR
import com.talbera.basic.data.network.flow.requestApiWithList
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.transaction.datasource.CouponDataSourceImpl
import com.google.gson.JsonObject
import kotlinx.coroutines.launch

class CouponModel(private val dataSource: CouponDataSourceImpl) : BaseViewModel() {

    /**
     * The Event wrapper lets each posted value be handled once. Any holds whatever page object the
     * response carries.
     */
    private val mutableDataLiveData: MutableLiveData<Event<Any>> = MutableLiveData()
    val dataLiveData: LiveData<Event<Any>> = mutableDataLiveData

    private val mutableErrorLiveData: MutableLiveData<Event<String>> = MutableLiveData()
    val errorLiveData: LiveData<Event<String>> = mutableErrorLiveData

    /**
     * status and pageSize are passed to fetchCoupons unchanged.
     */
    fun getCouponList(status: String, pageSize: Int) {
        viewModelScope.launch {
            requestApiWithList(
                {code, msg -> mutableErrorLiveData.postValue(Event(msg)) },
                {data, msg ->
                    if (data.data == null) {
                        // Builds the message from the RESULT_DATA_EMPTY resource string followed
                        // by its code in parentheses, for example "text(code)".
                        mutableErrorLiveData.postValue(Event(API_ERROR.RESULT_DATA_EMPTY.let {
                            "${SingletonHolder.APPLICATION.resources.getString(it.errMsg)}(${it.code})"
                        }))
                        val jsonObj = JsonObject()
                        jsonObj.addProperty("interfaceName", "CouponListFragment getCouponList")
                        jsonObj.addProperty("dataName", "page == null")
                        // Sends a "return_data_error" event that names the interface and the null
                        // field.
                        EventTrackingHelper.reportInfo("return_data_error", jsonObj)
                        // Returns from the success handler without posting anything to
                        // dataLiveData.
                        return@requestApiWithList
                    }
                    // data.data was checked for null just above.
                    mutableDataLiveData.postValue(Event(data.data!!))
                },
                {loading-> loadingLiveData.postValue(Event(loading)) }) {
                dataSource.fetchCoupons(status, pageSize)
            }
        }
    }


}
