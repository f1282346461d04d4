package com.talbera.basic.bean

/**
 * Body of proxy-ip/save: one proxy entered by the user.
 */
data class AddProxyReqBean(
    var host: String = "",
    var port: String = "",
    var protocol: String = "",
    var proxyName: String? = null,
    var userName: String? = null,
    var password: String? = null
)

/**
 * One proxy of a save or delete answer; [failReason] says why it failed.
 */
data class ProxyResultItem(
    var proxyIpId: Long = 0,
    var failReason: String = ""
)

/** Answer of proxy-ip/save. */
data class ProxyAddResultBean(
    var successList: List<ProxyResultItem> = emptyList(),
    var failList: List<ProxyResultItem> = emptyList()
)

/** Answer of proxy-ip/del; callers count the failures from the ids they sent. */
data class ProxyDeleteResultBean(
    var successList: List<ProxyResultItem> = emptyList(),
    var failList: List<ProxyResultItem> = emptyList()
)

/**
 * Answer of proxy-ip/check: [pingStatus] "1" reachable, "0" unreachable, "2" timed out.
 */
data class ProxyCheckBean(
    var pingStatus: String? = null
)

/** The check state of a proxy as shown in the lists. */
enum class ProxyCheckStatus {
    NONE,
    CHECKING,
    NORMAL,
    ABNORMAL,
    TIMEOUT
}
