package com.talbera.basic.listener

/**
 * Result of an event report that carries a file. It may be called on a background thread.
 */
interface EventTrackingCallBack {

    fun onSuccess()

    /** [error] is the server's message or the failure's, when there is one. */
    fun onFail(error: String?)
}
