package com.talbera.device.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.R
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.data.network.error.API_ERROR
import com.talbera.basic.data.network.flow.requestApiWithList
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.device.bean.BrandBean
import com.talbera.device.bean.LanguageBean
import com.talbera.device.bean.ModelBean
import com.talbera.device.bean.OperatorBean
import com.talbera.device.bean.PhoneParamsBean
import com.talbera.device.datasource.InsParamsDataSourceIml
import kotlinx.coroutines.launch

/**
 * Loads instance parameters and simulation options, reporting each request's result and errors on
 * its own LiveData pair.
 */
class InsParamsModel(private val paramsDataSource: InsParamsDataSourceIml) : BaseViewModel() {

    private val _instanceResultData = MutableLiveData<Event<ApiBaseResult<*>>>()
    val instanceResultLive: LiveData<Event<ApiBaseResult<*>>>
        get() = _instanceResultData

    private val _instanceErrorData = MutableLiveData<Event<String>>()
    val instanceErrorLive: LiveData<Event<String>>
        get() = _instanceErrorData

    private val _simulationResultData = MutableLiveData<Event<PhoneParamsBean>>()
    val simulationResultLive: LiveData<Event<PhoneParamsBean>>
        get() = _simulationResultData

    private val _simulationErrorData = MutableLiveData<Event<String>>()
    val simulationErrorLive: LiveData<Event<String>>
        get() = _simulationErrorData

    fun getInstanceParams(instanceIds: String) {
        viewModelScope.launch {
            requestApiWithList(errorBlock = { _, msg ->
                _instanceErrorData.postValue(Event(msg))
            }, resultBlock = { bean, _ -> _instanceResultData.postValue(Event(bean)) },
                loadingBlock = { isLoading -> loadingLiveData.postValue(Event(isLoading)) }) {
                paramsDataSource.getInstanceParams(instanceIds)
            }
        }
    }

    fun getSimulationList(instanceIds: String) {
        viewModelScope.launch {
            requestApiWithList(errorBlock = { _, msg ->
                _simulationErrorData.postValue(Event(msg))
            }, resultBlock = { bean, _ -> prepareParams(bean.data as PhoneParamsBean?)
           },
                loadingBlock = { isLoading -> loadingLiveData.postValue(Event(isLoading)) }) {
                paramsDataSource.getSimulationList(instanceIds)
            }
        }
    }


    private val _reinitializeSuccessData = MutableLiveData<Event<String>>()
    /** The instances ("id,id") that took their new parameters. */
    val reinitializeSuccessLive: LiveData<Event<String>>
        get() = _reinitializeSuccessData

    private val _reinitializeErrorData = MutableLiveData<Event<String>>()
    val reinitializeErrorLive: LiveData<Event<String>>
        get() = _reinitializeErrorData

    /**
     * Applies new device parameters to the instances ("id,id"); see
     * InsParamsDataSourceIml.reinitialize for the values.
     */
    fun reinitialize(
        instanceIds: String,
        androidId: Int,
        imei: Int,
        serialNo: Int,
        wifiMac: Int,
        brandCode: String,
        modelCode: String,
        region: String,
        locale: String,
        simState: Int,
        operatorName: String,
        positionStrategy: Int
    ) {
        viewModelScope.launch {
            requestApiWithList(errorBlock = { _, msg ->
                _reinitializeErrorData.postValue(Event(msg))
            }, resultBlock = { _, _ -> _reinitializeSuccessData.postValue(Event(instanceIds)) },
                loadingBlock = { isLoading -> loadingLiveData.postValue(Event(isLoading)) }) {
                paramsDataSource.reinitialize(
                    instanceIds, androidId, imei, serialNo, wifiMac, brandCode, modelCode, region,
                    locale, simState, operatorName, positionStrategy
                )
            }
        }
    }

    /**
     * A null result goes to the simulation error stream as the localized message followed by the
     * code, e.g. "message(code)".
     */
    private fun prepareParams(result: PhoneParamsBean?) {
        if (result == null) {
            val error = API_ERROR.RESULT_DATA_EMPTY
            _simulationErrorData.postValue(
                Event(
                    "${SingletonHolder.APPLICATION.resources.getString(error.errMsg)}(${error.code})"
                )
            )
            return
        }
        // The "random" entries use id "0" and are inserted at index 0 so they appear first. The
        // random brand holds only the random model.
        val modelRandom = ModelBean("0", SingletonHolder.APPLICATION.resources.getString(R.string.str_random))
        //组装数据
        val brands = result.brandsModels?.toMutableList() ?: ArrayList()
        brands.add(0, BrandBean("0", SingletonHolder.APPLICATION.resources.getString(R.string.str_random), arrayListOf(modelRandom)))
        result.brandsModels = brands

        val languages = result.languageList?.toMutableList() ?: ArrayList()
        // The language and operator placeholders use an empty id with the "for region" label.
        languages.add(0, LanguageBean("", SingletonHolder.APPLICATION.resources.getString(R.string.str_for_region)))
        result.languageList = languages

        val operator = result.operatorList?.toMutableList() ?: ArrayList()
        operator.add(0, OperatorBean("", SingletonHolder.APPLICATION.resources.getString(R.string.str_for_region)))
        result.operatorList = operator

        // Observers receive a non-null region list even when the response omits it.
        if (result.regionList == null) {
            result.regionList = ArrayList()
        }
        _simulationResultData.postValue(Event(result))
    }
}
