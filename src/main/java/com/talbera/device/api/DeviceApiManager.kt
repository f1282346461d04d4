package com.talbera.device.api

import com.talbera.basic.data.network.HttpManager

/**
 * The Retrofit service for [DeviceApiInterface]. It is made from HttpManager's current Retrofit on
 * each use, so a host change (HttpManager.setBaseUrl) applies to the next request.
 */
object DeviceApiManager {

    val api: DeviceApiInterface
        get() = HttpManager.create(DeviceApiInterface::class.java)
}
