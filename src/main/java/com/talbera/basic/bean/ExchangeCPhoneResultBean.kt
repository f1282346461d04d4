package com.talbera.basic.bean

import java.io.Serializable

/**
 * Answer of redeem-exchange: the codes that were redeemed and, grouped by reason, those that
 * were not. Either list may be absent.
 */
data class ExchangeCPhoneResultBean(
    val successList: List<ExchangeResultSuccess>? = null,
    val failList: List<ExchangeResultFail>? = null
) : Serializable

/** A redeemed code; the record page highlights these rows. */
data class ExchangeResultSuccess(
    var redeemCode: String = ""
) : Serializable

/** The codes that failed for one [failReason]. */
data class ExchangeResultFail(
    var failReason: String = "",
    var redeemCodeList: List<String> = emptyList()
) : Serializable
