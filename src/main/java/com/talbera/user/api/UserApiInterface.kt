package com.talbera.user.api

import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.UserInfoBean
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * Retrofit service for the signed-in user's account: profile, passwords, bound phone and mail,
 * account deletion. Passwords go out as EncryptUtil.publicEncrypt makes them; verification codes
 * go out as typed. Some names describe the caller's use, not the endpoint: [loginWithAuth] resets
 * a forgotten password and [verifyPassword] sets the first password of an account without one.
 */
interface UserApiInterface {

    /** Changes the password; both values are encrypted. The account must be signed in. */
    @FormUrlEncoded
    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/user/change-password")
    suspend fun changePassword(
        @Field("oldPassword") oldPwd: String,
        @Field("newPassword") newPwd: String
    ): ApiBaseResult<Any?>

    /**
     * Resets a forgotten password without signing in: the code sent to the account (scene 4)
     * proves the owner; password is the encrypted new password.
     */
    @FormUrlEncoded
    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/auth/reset-password")
    suspend fun loginWithAuth(
        @Field("account") account: String,
        @Field("password") password: String,
        @Field("authContent") authContent: String,
        @Field("accountType") accountType: String
    ): ApiBaseResult<Any?>

    /** Sets the (encrypted) password of a signed-in account that has none yet. */
    @FormUrlEncoded
    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/user/set-password")
    suspend fun verifyPassword(
        @Field("password") password: String
    ): ApiBaseResult<Any?>

    /** Sends a new avatar (part "file") or a new nickname; a null part is left out. */
    @Multipart
    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/user/update-profile")
    suspend fun uploadProfile(
        @Part file: MultipartBody.Part?,
        @Part("nickname") nickname: RequestBody?
    ): ApiBaseResult<Any?>

    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/user/info")
    suspend fun fetchProfile(): ApiBaseResult<UserInfoBean>

    /** Binds (or, after the old one is verified, replaces) the account's mail. */
    @FormUrlEncoded
    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/user/bind-mail")
    suspend fun bindEmail(
        @Field("mail") email: String,
        @Field("authContent") captchaCode: String
    ): ApiBaseResult<Any?>

    /** Binds (or, after the old one is verified, replaces) the account's mobile number. */
    @FormUrlEncoded
    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/user/bind-mobile")
    suspend fun bindMobile(
        @Field("mobile") mobile: String,
        @Field("authContent") captchaCode: String
    ): ApiBaseResult<Any?>

    /**
     * Deletes the signed-in account. account is the phone number or mail the code was sent to
     * (scene USER_CLOSING); username names the account being deleted.
     */
    @FormUrlEncoded
    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/user/cancel-account")
    suspend fun cancelAccount(
        @Field("account") account: String,
        @Field("username") username: String,
        @Field("authContent") code: String
    ): ApiBaseResult<Any?>
}
