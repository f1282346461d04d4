package com.talbera.basic.bean

/**
 * A user message of page-msg.
 * @param readFlag "0" unread, "1" read
 * @param createTime epoch milliseconds
 * @param picUrl optional picture; [picUrlLink] the page a tap on it opens
 */
data class MessageInfoBean(
    val id: Long = 0,
    val readFlag: String = "0",
    val msgTitle: String = "",
    val msgContent: String = "",
    val createTime: Long = 0,
    val picUrl: String? = null,
    val picUrlLink: String? = null
)
