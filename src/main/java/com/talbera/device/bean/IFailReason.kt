package com.talbera.device.bean

/**
 * A per-instance failure of a batch request, shown as a name with its reason.
 */
interface IFailReason {
    fun getInstanceName(): String
    fun getReason(): String
}
