/*
 * Declares the Retrofit suspend endpoints for creating, listing, renaming and deleting preinstall
 * groups and for listing or deleting the apps in a group, each a POST returning an ApiBaseResult.
 */
package com.talbera.message.api

import com.talbera.basic.bean.ApiBaseResult
import com.talbera.message.bean.PreInstallAppBean
import com.talbera.message.bean.PreInstallGroupBean
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface MsgApiInterface {

    @FormUrlEncoded
    @POST("/saas-api/cloud-client/preinstall/group-add")
    suspend fun addPreInstallGroup(@Field("preinstallGroupName") preinstallGroupName: String): ApiBaseResult<Any>

    /**
     * No fields, so this POST carries no form body and needs no FormUrlEncoded.
     */
    @POST("/saas-api/cloud-client/preinstall/group-list")
    suspend fun getPreInstallGroups(): ApiBaseResult<MutableList<PreInstallGroupBean>>

    @FormUrlEncoded
    @POST("/saas-api/cloud-client/preinstall/app-list")
    suspend fun getPreInstallApps(
        @Field("preinstallGroupId") preinstallGroupId: String
    ): ApiBaseResult<MutableList<PreInstallAppBean>>

    @FormUrlEncoded
    @POST("/saas-api/cloud-client/preinstall/group-delete")
    suspend fun deletePreInstallGroup(
        @Field("preinstallGroupId") preinstallGroupId: String
    ): ApiBaseResult<Any>

    @FormUrlEncoded
    @POST("/saas-api/cloud-client/preinstall/group-update")
    suspend fun updatePreInstallGroup(
        @Field("preinstallGroupId") preinstallGroupId: String,
        @Field("preinstallGroupName") preinstallGroupName: String
    ): ApiBaseResult<Any>

    @FormUrlEncoded
    @POST("/saas-api/cloud-client/preinstall/app-delete")
    suspend fun deletePreInstallApp(
        @Field("preinstallAppId") preinstallAppId: String
    ): ApiBaseResult<Any>
}
