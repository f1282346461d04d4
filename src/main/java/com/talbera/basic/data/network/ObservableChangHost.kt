package com.talbera.basic.data.network

import java.util.Observable

/**
 * Holds the base URL last set through HttpManager.setBaseUrl and tells observers when it
 * changes. ChangeBaseUrlInterceptor sends "domain:core_host" requests to it.
 */
@Suppress("DEPRECATION")
object ObservableChangHost : Observable() {

    @Volatile
    var currentHost: String? = null
        private set

    fun setHost(host: String) {
        currentHost = host
        setChanged()
    }
}
