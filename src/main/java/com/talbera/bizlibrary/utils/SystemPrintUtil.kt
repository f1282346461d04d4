package com.talbera.bizlibrary.utils

/**
 * Writes diagnostic messages (mostly caught exception messages) to the standard output stream,
 * where a plain JVM run or logcat's System.out tag shows them.
 */
object SystemPrintUtil {

    private const val TAG = "SystemPrintUtil"

    /**
     * Prints [msg] on one line; a null message prints as "null" so the call is still visible.
     */
    @JvmStatic
    fun out(msg: String?) {
        println("$TAG: $msg")
    }
}
