/*
 * Declares twelve string constants, each with a different value, so code that shares a channel can
 * name the same key instead of repeating the literal. The stored string, not the constant name, is
 * what identifies the key. Some values differ from their names, for example
 * PURPOSE_MENU_SIDE_SUBSCRIBE_CONFIG holds "menu_side_subscribe_config". Two constants with equal
 * values would refer to the same entry in a string-keyed map.
 */
package com.talbera.bizlibrary.utils

object LiveDataBusKeys {

    /**
     * 客服配置刷新
     */
    const val CUSTOMER_SERVICE_CONFIG = "customer_service_config"

    /**
     * 侧边栏订阅配置更新
     */
    const val PURPOSE_MENU_SIDE_SUBSCRIBE_CONFIG = "menu_side_subscribe_config"

    /**
     * 需要打开侧边栏
     */
    const val PURPOSE_OPEN_MENU_SIDE = "menu_side_open"

    /**
     * 同步截图防录屏配置的开关状态
     */
    const val PURPOSE_SCREENSHOTS_ON_OFF = "purpose_screenshots_on_off"

    /**
     * 权限状态改变
     */
    const val PERMISSION_CHANGE = "permission_change"

    /**
     * 刷新机型信息
     */
    const val REFRESH_INSTANCE_INFO = "refresh_instance_info"

    /**
     * 脚本配置信息
     */
    const val SCRIPT_OPERATE_CONFIG = "script_operate_config"

    /**
     * 滚动到顶部
     */
    const val PURPOSE_TO_TOP = "purpose_to_top"

    /**
     * 选择优惠券
     */
    const val PURPOSE_SELECT_COUPON = "select_coupon"

    /**
     * 微信登录Code
     */
    const val WX_LOGIN_CODE = "wx_login_code"

    /**
     * 微信支付Code
     */
    const val WX_PAY_CODE = "wx_pay_code"

    /**
     * 刷新系统消息未读总数
     */
    const val REFRESH_MSG_UNREAD = "refresh_msg_unread"

}
