package com.talbera.other.bean

/** The client's identity handed to trusted pages by the JS bridge's getClientInfo. */
data class WebClientInfoBean(
    val tenantId: String,
    val brandId: String,
    val salt: String,
    val channelCode: String,
    val themeColor: String,
    val themeColorLight: String
)

/** The signed-in user handed to trusted pages by the JS bridge's getUserInfo. */
data class WebInfoBean(
    val cid: String,
    val chnl: String,
    val cver: String,
    val cuid: String,
    val userId: String,
    val token: String,
    val acctNo: String
)
