package com.talbera.basic.bean

/**
 * A reminder of user/reminder, shown as a dialog on the home page.
 * @param remindType "CHECK_PROXY_IP_EXPIRED" or "USER_MSG"
 * @param extraInfo JSON: the expired proxy IPs (a string array) or a [ReminderMsgExtraInfo]
 */
data class ReminderPopupBean(
    var remindType: String = "",
    var title: String = "",
    var content: String = "",
    var extraInfo: String? = null
)

/**
 * Extra info of a "USER_MSG" reminder: the message [id] and an optional picture with its link.
 */
data class ReminderMsgExtraInfo(
    var id: Long? = null,
    var picUrl: String? = null,
    var picUrlLink: String? = null
)
