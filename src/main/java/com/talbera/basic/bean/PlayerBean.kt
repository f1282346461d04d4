package com.talbera.basic.bean

/**
 * Answer of control-request for one instance: the token and where to connect for streaming.
 * [currentGateway] is the line the user picked; null means the gateway of [instanceControlInfo].
 */
data class PlayerBean(
    var instanceId: Long = 0,
    var token: String = "",
    var currentGateway: String? = null,
    var instanceControlInfo: InstanceControlInfo? = null
)

/**
 * The streaming endpoint of an instance.
 */
data class InstanceControlInfo(
    var protocol: String = "",
    var gateway: String = "",
    var tcpPort: Int = 0,
    var extraParams: String? = null
)
