/*
 * Binds an email address or a mobile number to the account by passing the value and its captcha
 * code to the user API; it keeps no state.
 */
package com.talbera.user.datasource

import com.talbera.user.api.UserApiInterface
import com.talbera.user.api.UserApiManager

class SetAccountDataSource {

    /** 绑定邮箱 */
    suspend fun bindEmail(
        email: String,
        captchaCode: String
    ) = (UserApiManager.api as UserApiInterface).bindEmail(email, captchaCode)

    /** 绑定手机号 */
    suspend fun bindMobile(
        mobile: String,
        captchaCode: String
    ) = (UserApiManager.api as UserApiInterface).bindMobile(mobile, captchaCode)
}
