package com.talbera.device.bean

import java.io.Serializable

/**
 * One failed instance of a proxy task (task-detail).
 */
data class ReasonBean(
    @get:JvmName("instanceNameValue") val instanceName: String = "",
    @get:JvmName("reasonValue") val reason: String = ""
) : IFailReason, Serializable {
    override fun getInstanceName(): String = instanceName
    override fun getReason(): String = reason
}
