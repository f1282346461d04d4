package com.talbera.basic.bean

/**
 * Answer of subscribe-status-count: how many devices are in each state.
 */
data class InsCountBean(
    var totalCount: Int = 0,
    var onlineCount: Int = 0,
    var offlineCount: Int = 0,
    var expiringCount: Int = 0,
    var maintainCount: Int = 0,
    var disableCount: Int = 0
)

/**
 * A count answer together with the request it answers.
 * @param groupId the group counted, 0 for all
 * @param refreshDialog the count was asked for by the open filter dialog
 * @param keyword the search word, empty for none
 * @param isShowLoading the request showed the loading view
 */
data class RequestInstanceCountSuccessResult(
    val data: InsCountBean?,
    val groupId: Long,
    val refreshDialog: Boolean,
    val keyword: String,
    val isShowLoading: Boolean
)
