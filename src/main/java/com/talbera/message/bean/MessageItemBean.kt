package com.talbera.message.bean

import com.talbera.basic.bean.MessageInfoBean

/** A row kind of the message list. */
enum class MessageItemType { TIME, CONTENT }

/**
 * One row of the message list: a TIME header carrying [time], or a CONTENT row carrying [data].
 */
data class MessageItemBean(
    val type: MessageItemType,
    val data: MessageInfoBean? = null,
    val time: String? = null
)
