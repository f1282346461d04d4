/*
 * Sends an account cancellation, built from a username and a verification code, to the user API.
 */
package com.talbera.user.datasource

import com.talbera.user.api.UserApiInterface
import com.talbera.user.api.UserApiManager

/**
 * @description 注销帐号相关API
 */
class WriteOffDataSource {

    suspend fun cancelAccount(
        username: String,
        code: String
    ) = (UserApiManager.api as UserApiInterface).cancelAccount(username, username, code)
}
