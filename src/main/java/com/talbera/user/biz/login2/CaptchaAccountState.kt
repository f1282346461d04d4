/*
 * Result of checking the phone or email field before a captcha is requested.
 */
package com.talbera.user.biz.login2

/** 验证码登入：手机/邮箱字段状态 */
enum class CaptchaAccountState {
    EMPTY,
    INVALID,
    VALID
}
