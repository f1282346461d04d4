package com.talbera.basic.bean

/**
 * A shared device: who shares it with whom, its share code and times (epoch milliseconds).
 */
data class SharingInfoBean(
    var instanceId: Long = 0,
    var instanceName: String = "",
    var instanceCode: String = "",
    var spuIcon: String = "",
    var shareCode: String = "",
    var shareWayDesc: String = "",
    var shareToAcc: String = "",
    var shareFromAcc: String = "",
    var expTime: Long = 0,
    var shareStartTime: Long = 0,
    var shareEndTime: Long = 0,
    var createTime: Long = 0
)
