package com.talbera.device.bean

import java.io.Serializable

/**
 * Answer of the sharing requests: the instances shared and those refused.
 */
data class SharingResultBean(
    var failList: List<SharingReasonBean> = emptyList(),
    var successList: List<SharingReasonBean> = emptyList()
)

/**
 * One instance of a sharing answer; [shareCode] and [shareEndTime] are set for successes,
 * [reason] for failures.
 */
data class SharingReasonBean(
    @get:JvmName("instanceNameValue") val instanceName: String = "",
    val shareCode: String = "",
    val shareEndTime: Long = 0,
    @get:JvmName("reasonValue") val reason: String = ""
) : IFailReason, Serializable {
    override fun getInstanceName(): String = instanceName
    override fun getReason(): String = reason
}
