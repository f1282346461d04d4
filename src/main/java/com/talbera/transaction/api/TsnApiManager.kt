package com.talbera.transaction.api

import com.talbera.basic.data.network.HttpManager

/** The Retrofit service of [TransactionApiInterface], made on first use. */
object TsnApiManager {

    val api: TransactionApiInterface by lazy {
        HttpManager.create(TransactionApiInterface::class.java)
    }
}
