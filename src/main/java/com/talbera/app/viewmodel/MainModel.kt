/*
 * Serves version checks, configured adverts, user reminders and message reads to the screen layer.
 * Each call is launched in viewModelScope through requestApi. The outcome is posted as an Event,
 * wrapping either the result or the error message, into a private MutableLiveData. Observers reach
 * that data only through the matching read-only LiveData. readMessages is the exception and posts
 * to none of them.
 */
package com.talbera.app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.bean.AdvertBean
import com.talbera.basic.bean.ReminderPopupBean
import com.talbera.basic.bean.VersionBean
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.datasource.ConfigDataSource
import com.talbera.basic.datasource.MessageDataSource
import com.talbera.basic.datasource.TenantDataSourceIml
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.libutil.log.Clog
import kotlinx.coroutines.launch

class MainModel(
    private val dataSource: TenantDataSourceIml,
    private val msgDataSource: MessageDataSource,
    private val configDataSource: ConfigDataSource
) : BaseViewModel() {
    /**
     * Each outcome pairs a private mutable holder that the coroutines post to with a public
     * read-only view; postValue can be called from any thread, so the callbacks do not depend on
     * which dispatcher requestApi uses.
     */
    private val versionData = MutableLiveData<Event<VersionBean>>()
    val versionLiveData: LiveData<Event<VersionBean>> = versionData
    private val versionErrorData = MutableLiveData<Event<String>>()
    val versionErrorLiveData: LiveData<Event<String>> = versionErrorData
    private val adErrorData = MutableLiveData<Event<String>>()
    val adErrorLiveData: LiveData<Event<String>> = adErrorData
    private val adListData = MutableLiveData<Event<List<AdvertBean>>>()
    val adListLiveData: LiveData<Event<List<AdvertBean>>> = adListData
    private val reminderListData = MutableLiveData<Event<List<ReminderPopupBean>>>()
    val reminderListLiveData: LiveData<Event<List<ReminderPopupBean>>> = reminderListData
    private val reminderErrorData = MutableLiveData<Event<String>>()
    val reminderErrorLiveData: LiveData<Event<String>> = reminderErrorData

    fun checkVersion() {
        viewModelScope.launch {
            // Success and failure land in separate LiveData, so an observer needs both streams to
            // learn how the check ended.
            requestApi(
                onError = { _, msg -> versionErrorData.postValue(Event(msg)) },
                onSuccess = { result, _ -> versionData.postValue(Event(result)) },
                request = { dataSource.checkVersion(0) }
            )
        }
    }

    fun getConfigAdverts(showPosition: String) {
        viewModelScope.launch {
            // On success a null advert list is replaced by an empty ArrayList, so adListLiveData
            // always carries a list; the SplashLogic log lines show which branch ran.
            requestApi(
                onError = { _, msg ->
                    Clog.d("SplashLogic", "getAdList error")
                    adErrorData.postValue(Event(msg))
                },
                onSuccess = { result, _ ->
                    Clog.d("SplashLogic", "getAdList success")
                    adListData.postValue(Event(result ?: ArrayList()))
                },
                request = { configDataSource.configAdverts(showPosition) }
            )
        }
    }

    /**
     * remindTypes is passed unchanged to userReminder, and unlike the advert call the result is
     * posted with no null fallback.
     */
    fun getUserReminder(remindTypes: String) {
        viewModelScope.launch {
            requestApi(
                onError = { _, msg -> reminderErrorData.postValue(Event(msg)) },
                onSuccess = { result, _ -> reminderListData.postValue(Event(result)) },
                request = { configDataSource.userReminder(remindTypes) }
            )
        }
    }

    fun readMessages(messageIds: String) {
        // An empty or all-whitespace id string returns before any coroutine or request starts.
        if (messageIds.isBlank()) return
        viewModelScope.launch {
            // Fire-and-forget: the success callback does nothing and no LiveData reports either
            // outcome.
            requestApi(
                onSuccess = { _, _ -> },
                request = { msgDataSource.readMessages(messageIds) }
            )
        }
    }
}
