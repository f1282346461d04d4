/*
 * Holds one global on/off switch, which stays false until some code sets it.
 */
package com.talbera.basic.helper

object ClientUpdateGate {

    @JvmField
    var enabled: Boolean = false
}
