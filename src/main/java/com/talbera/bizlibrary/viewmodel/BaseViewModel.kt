package com.talbera.bizlibrary.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.talbera.bizlibrary.utils.Event

/**
 * ViewModel基础类
 *
 * [loadingLiveData] carries the page's loading state: subclasses post `Event(true)` when a
 * request starts and `Event(false)` when it ends, and the page shows or hides its loading view
 * through an EventObserver.
 */
abstract class BaseViewModel : ViewModel() {

    private val loading = MutableLiveData<Event<Boolean>>()

    // Renamed on the JVM only, so that it does not clash with getLoadingLiveData().
    val loadingLiveData: MutableLiveData<Event<Boolean>>
        @JvmName("loadingLiveDataProperty")
        get() = loading

    /** The same LiveData as [loadingLiveData], for callers that use the getter form. */
    fun getLoadingLiveData(): MutableLiveData<Event<Boolean>> = loading
}
