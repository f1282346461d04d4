package com.talbera.basic.data.network.error

/**
 * Thrown before a request is sent when the device has no network connection.
 */
class NoNetWorkException(error: API_ERROR) : ApiException(error)
