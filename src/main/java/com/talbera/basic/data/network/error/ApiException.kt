package com.talbera.basic.data.network.error

import java.io.IOException

/**
 * A failure raised on the client while sending a request or reading its answer. It is an
 * IOException so OkHttp and Retrofit hand it to the caller instead of crashing their threads.
 */
open class ApiException(val error: API_ERROR, message: String? = null) :
    IOException(message ?: error.name)
