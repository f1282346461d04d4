package com.talbera.libutil.anr

import android.os.Looper

/**
 * Reports that the main thread was blocked for [durationMs] ms ("Application Not Responding").
 * Its stack trace is the main thread's stack at the moment of detection, not the stack of the
 * thread that created it.
 */
class ANRError private constructor(
    message: String,
    val durationMs: Long
) : Error(message) {

    /** The stack trace is set from the main thread, so the creating thread's is not filled in. */
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }

    companion object {
        /** Captures the main thread's current stack for a block of [durationMs] ms. */
        @JvmStatic
        fun ofMainThread(durationMs: Long): ANRError {
            val mainThread = Looper.getMainLooper().thread
            return ANRError("Application Not Responding for at least $durationMs ms", durationMs).apply {
                stackTrace = mainThread.stackTrace
            }
        }
    }
}
