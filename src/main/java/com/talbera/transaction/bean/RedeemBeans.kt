package com.talbera.transaction.bean

/** A row of the redeem history; redeemType "0" new phone, else renewal; times in ms. */
data class RedeemRecordBean(
    var redeemCode: String = "",
    var redeemType: String = "",
    var redeemDuration: Long = 0,
    var instanceName: String = "",
    var spuName: String = "",
    var osVersion: String = "",
    var redeemTime: Long = 0
)

/** The codes that failed for one reason, as the result dialog lists them. */
data class RedeemFailBean(
    var failReason: String = "",
    var redeemCodeList: List<String> = emptyList()
)
