package com.talbera.basic.datasource

import com.talbera.basic.api.BasicApiManager
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.LoginBean
import com.talbera.basic.data.http.encrypt.EncryptUtil
import com.talbera.basic.global.UserConstant
import com.talbera.basic.helper.StringHelper
import com.talbera.libutil.log.Clog
import kotlinx.coroutines.CancellationException

/**
 * Signing in and switching between saved accounts.
 */
class LoginDataSource {

    /**
     * Signs in. [authContent] is the password (already encrypted by the caller) or the
     * verification code, as [loginType] says; [captcha] is the graphic code or "".
     */
    suspend fun signIn(
        loginType: String,
        account: String,
        authContent: String,
        captcha: String
    ): ApiBaseResult<LoginBean> = BasicApiManager.api.signIn(loginType, account, authContent, captcha)

    /**
     * Switches to a saved account by refreshing its session with [refreshToken]. When that is
     * refused and the account signed in with a password, it signs in again with the saved
     * credentials ([password] as stored by the account list, i.e. encoded with
     * StringHelper.convertMD5). The result carries no userId for a refresh; the caller sets it.
     */
    suspend fun switchAccount(
        userId: Long,
        refreshToken: String?,
        password: String?,
        username: String?,
        loginType: String?
    ): ApiBaseResult<LoginBean> {
        var refreshed: ApiBaseResult<LoginBean>? = null
        var refreshError: Exception? = null
        if (!refreshToken.isNullOrEmpty()) {
            try {
                refreshed = BasicApiManager.api.refreshToken(refreshToken)
                if (refreshed.isSuccess) {
                    return refreshed
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                refreshError = e
            }
        }
        val canSignIn = loginType == UserConstant.PASSWORD_LOGIN &&
                !password.isNullOrEmpty() && !username.isNullOrEmpty()
        if (canSignIn) {
            Clog.d("LoginDataSource", "switchAccount userId:$userId refresh refused, sign in again")
            val plain = StringHelper.convertMD5(password!!)
            val encrypted = EncryptUtil.instance().publicEncrypt(plain)
            return signIn(loginType!!, username!!, encrypted, "")
        }
        refreshed?.let { return it }
        throw refreshError ?: IllegalStateException("no refresh token for user $userId")
    }
}
