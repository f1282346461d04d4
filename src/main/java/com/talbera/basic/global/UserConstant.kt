/*
 * Holds string codes for account types, login methods and verification scenes. The login codes are
 * uppercase words, while most scene codes are digit strings; SCENE_USER_CLOSING is the exception.
 */
package com.talbera.basic.global

object UserConstant {

    const val TYPE_EMAIL = "mail"
    const val TYPE_MOBILE = "mobile"
    const val WX_LOGIN = "WX"
    const val ONE_LOGIN = "ONE_CLICK"
    const val UN_LOGIN = "UN_LOGIN"
    const val QQ_LOGIN = "QQ"
    const val PASSWORD_LOGIN = "ACCOUNT_PASSWORD"
    const val SMS_LOGIN = "SMS_CODE"
    const val EMAIL_LOGIN = "MAIL_CODE"
    const val SCENE_USER_CLOSING = "USER_CLOSING"
    const val SCENE_SIGN_IN = "1" //注册
    const val SCENE_CHANGE_ACCOUNT = "2" //绑定账号
    const val SCENE_CHANGE_PASSWORD = "3" //修改密码
    const val SCENE_REST_PASSWORD = "4" //重置密码
    const val SCENE_CHANGE_ACCOUNT_VERIFY = "6" //换绑账号校验
}
