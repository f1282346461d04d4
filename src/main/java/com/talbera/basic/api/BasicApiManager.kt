package com.talbera.basic.api

import com.talbera.basic.data.network.HttpManager

/**
 * Holds the Retrofit service for [BasicApiInterface]. It is made on first use, from the Retrofit
 * instance HttpManager holds at that moment.
 */
object BasicApiManager {

    val api: BasicApiInterface by lazy {
        HttpManager.create(BasicApiInterface::class.java)
    }
}
