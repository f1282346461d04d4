package com.talbera.message.usecase

import com.talbera.bizlibrary.utils.DateUtil
import com.talbera.message.bean.MessageItemBean
import com.talbera.message.bean.MessageItemType

/**
 * Appends content rows to the list shown, with a TIME header before the first row of each day.
 */
class MessageConversion2UIUseCase {

    fun convert(target: MutableList<MessageItemBean>, source: List<MessageItemBean>) {
        var lastDay = target.lastOrNull { it.type == MessageItemType.TIME }?.time
        for (item in source) {
            val day = DateUtil.timeToFormat(item.data?.createTime ?: 0, "yyyy-MM-dd")
            if (day != lastDay) {
                target.add(MessageItemBean(MessageItemType.TIME, time = day))
                lastDay = day
            }
            target.add(item)
        }
    }
}
