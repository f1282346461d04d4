package com.talbera.app.helper

import com.talbera.basic.helper.ClientUpdateGate

/**
 * Turns on [ClientUpdateGate].  Kotlin object + @JvmStatic so Java callers can use
 * it as a simple static call.
 */
object ClientUpdateInstaller {

    @JvmStatic
    fun bind() {
        // Nothing here sets it back to false, so calling bind again changes nothing.
        ClientUpdateGate.enabled = true
    }
}
