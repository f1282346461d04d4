package com.talbera.device.bean

/**
 * One transfer of a cloud phone to another account. Times are epoch milliseconds sent as text.
 * @param transferResult 1 transferred, otherwise failed
 */
data class TransferHistoryBean(
    var receiveAccount: String = "",
    var receiveNickName: String = "",
    var insCode: String = "",
    var productName: String = "",
    var leftControlTime: String = "0",
    var transferTime: String = "0",
    var transferResult: Int = 0
)
