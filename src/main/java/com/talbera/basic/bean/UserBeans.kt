package com.talbera.basic.bean

/** Answer of unread-count. */
data class UnreadCountBean(
    var unreadCount: Int = 0
)

/** Whether the account has a mobile number bound. */
data class HasBindMobileBean(
    var hasBindMobile: Boolean = false
)

/**
 * A coupon. [couponStatus] is the status the coupon lists filter on.
 */
data class CouponBean(
    var couponId: Long = 0,
    var couponName: String = "",
    var couponStatus: String = ""
)
