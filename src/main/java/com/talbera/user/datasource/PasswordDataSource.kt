/*
 * Passes password changes, authenticated logins and password checks straight to the user API. Each
 * call casts the shared UserApiManager.api to UserApiInterface, and the class keeps no state of
 * its own.
 */
package com.talbera.user.datasource

import com.talbera.user.api.UserApiInterface
import com.talbera.user.api.UserApiManager

/**
 * @description 修改密码相关API
 */
class PasswordDataSource {

    suspend fun changePassword(
        oldPwd: String,
        newPwd: String
    ) = (UserApiManager.api as UserApiInterface).changePassword(oldPwd, newPwd)

    suspend fun loginWithAuth(
        account: String,
        password: String,
        authContent: String,
        accountType: String
    ) = (UserApiManager.api as UserApiInterface).loginWithAuth(account, password, authContent, accountType)

    suspend fun verifyPassword(
        password: String
    ) = (UserApiManager.api as UserApiInterface).verifyPassword(password)
}
