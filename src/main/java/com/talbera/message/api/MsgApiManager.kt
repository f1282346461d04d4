package com.talbera.message.api

import com.talbera.basic.data.network.HttpManager

/**
 * Holds the Retrofit service for [MsgApiInterface], made on first use from HttpManager.
 */
object MsgApiManager {

    val api: MsgApiInterface by lazy {
        HttpManager.create(MsgApiInterface::class.java)
    }
}
