/*
 * Declares the HTTP calls for managing cloud device instances. They cover paging through transfer,
 * proxy-task, upload and sharing records, rebooting, resetting, reinitializing and replacing
 * instances, app operations, share codes, groups and renaming. Every call except receiveInstance
 * sends form-encoded fields, and receiveInstance posts no body fields at all. Calls that act on
 * several instances take one instanceIds string, which is sent as it is. Paged calls take pageNo
 * and pageSize and return an ApiResultList inside ApiBaseResult. Only the methods carrying the
 * "domain:core_host" header entry send it, so changing the headers changes which requests carry
 * it.
 */
package com.talbera.device.api

import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.SharingInfoBean
import com.talbera.device.bean.AppBean
import com.talbera.device.bean.InstanceParamsBean
import com.talbera.device.bean.PhoneParamsBean
import com.talbera.device.bean.ProxyTaskBean
import com.talbera.device.bean.ProxyTaskFailBean
import com.talbera.device.bean.SharingResultBean
import com.talbera.device.bean.TransferHistoryBean
import com.talbera.device.bean.UploadHistoryBean
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Headers
import retrofit2.http.POST

interface DeviceApiInterface {

    /**
     * 获取转移历史
     */
    @POST("/saas-api/cloud-client/instance/transfer-history-page")
    @FormUrlEncoded
    suspend fun getTransferHistoryPage(
        @Field("pageNo") pageNo: Int,
        @Field("pageSize") pageSize: Int,
    ): ApiBaseResult<ApiResultList<List<TransferHistoryBean>>>?

    /**
     * 代理ip任务记录
     */
    @POST("/saas-api/cloud-client/instance/proxy-ip/task-page")
    @FormUrlEncoded
    suspend fun getProxyTaskPage(
        @Field("pageNo") pageNo: Int,
        @Field("pageSize") pageSize: Int
    ): ApiBaseResult<ApiResultList<List<ProxyTaskBean>>>?

    /**
     * 代理ip任务详情
     */
    @POST("/saas-api/cloud-client/instance/proxy-ip/task-detail")
    @FormUrlEncoded
    suspend fun getProxyTaskDetail(@Field("proxyTaskId") proxyTaskId: Long): ApiBaseResult<ProxyTaskFailBean>?

    /**
     * 重新初始化实例参数
     */
    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/instance/reinitialize")
    @FormUrlEncoded
    suspend fun reinitializeInstance(
        @Field("instanceIds") instanceIds: String,
        @Field("androidId") androidId: Int,
        @Field("imei") imei: Int,
        @Field("serialNo") serialNo: Int,
        @Field("wifiMac") wifiMac: Int,
        @Field("brandCode") brandId: String,
        @Field("modelCode") modelId: String,
        @Field("regionTimezone") region: String,
        @Field("locale") locale: String,
        @Field("simState") simState: Int,
        @Field("simCardOperatorName") simCardOperatorName: String,
        @Field("positionStrategy") positionStrategy: Int,
    ): ApiBaseResult<Any>?

    /**
     * 获取实例参数
     */
    @POST("/saas-api/cloud-client/instance/phone-params")
    @FormUrlEncoded
    suspend fun getPhoneParams(@Field("instanceIds") instanceIds: String): ApiBaseResult<List<InstanceParamsBean>>?

    @POST("/saas-api/cloud-client/instance/phone-optional-params")
    @FormUrlEncoded
    suspend fun getPhoneOptionalParams(@Field("instanceIds") instanceIds: String): ApiBaseResult<PhoneParamsBean>?

    /**
     * 重启实例
     */
    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/instance/reboot")
    @FormUrlEncoded
    suspend fun rebootInstance(@Field("instanceIds") instanceIds: String): ApiBaseResult<Any>?

    /**
     * 重置实例
     */
    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/instance/reset")
    @FormUrlEncoded
    suspend fun resetInstance(@Field("instanceIds") instanceIds: String): ApiBaseResult<Any>?

    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/instance/script-status-operate")
    @FormUrlEncoded
    suspend fun operateScriptStatus(
        @Field("operate") operate: String,
        @Field("instanceIds") instanceIds: String
    ): ApiBaseResult<Any>?

    /**
     * 更换实例
     */
    @POST("/saas-api/cloud-client/instance/replace-instance")
    @FormUrlEncoded
    suspend fun replaceInstance(
        @Field("instanceId") instanceId: String,
        @Field("osVersion") osVersion: String
    ): ApiBaseResult<InstanceBean>?

    /**
     * 获取应用列表
     */
    @POST("/saas-api/cloud-client/instance/app-list")
    @FormUrlEncoded
    suspend fun getInstanceApps(
        @Field("instanceIds") instanceIds: String,
        @Field("operationType") operationType: Int,
    ): ApiBaseResult<List<AppBean>>?

    /**
     * 应用操作
     */
    @POST("/saas-api/cloud-client/instance/app-operate")
    @FormUrlEncoded
    suspend fun operateAppPackage(
        @Field("instanceIds") instanceIds: String,
        @Field("packageName") packageName: String,
        @Field("operationType") operationType: Int
    ): ApiBaseResult<Any>?

    /**
     * 获取用户历史上传记录
     */
    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/instance/file-upload-record-page")
    @FormUrlEncoded
    suspend fun getFileUploadRecordPage(
        @Field("fileUploadType") fileUploadType: String,
        @Field("pageNo") pageNo: Int,
        @Field("pageSize") pageSize: Int
    ): ApiBaseResult<ApiResultList<List<UploadHistoryBean>>>?

    /**
     * 历史上传删除
     */
    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/instance/file-upload-delete")
    @FormUrlEncoded
    suspend fun deleteFileUpload(@Field("fileRecordId") fileRecordId: Long): ApiBaseResult<Any>?

    /**
     * 创建分享码
     */
    @POST("/saas-api/cloud-client/instance/create-share-code")
    @FormUrlEncoded
    suspend fun createShareCode(
        @Field("instanceIds") instanceIds: String,
        @Field("durationType") durationType: String,
        @Field("shareInterval") shareInterval: Long,
    ): ApiBaseResult<SharingResultBean>?

    /**
     * 分享码续期
     */
    @POST("/saas-api/cloud-client/instance/share-code-renewal")
    @FormUrlEncoded
    suspend fun renewShareCodes(
        @Field("shareCodes") shareCodes: String,
        @Field("shareInterval") shareInterval: Long,
        @Field("durationType") durationType: String
    ): ApiBaseResult<SharingResultBean>?

    /**
     * 分享续期
     */
    @POST("/saas-api/cloud-client/instance/share-renewal")
    @FormUrlEncoded
    suspend fun renewShare(
        @Field("instanceIds") instanceIds: String,
        @Field("shareInterval") shareInterval: Long,
        @Field("durationType") durationType: String
    ): ApiBaseResult<SharingResultBean>?

    /**
     * 取消分享
     */
    @POST("/saas-api/cloud-client/instance/share-cancel")
    @FormUrlEncoded
    suspend fun cancelShare(@Field("instanceIds") instanceIds: String): ApiBaseResult<Any>?

    /**
     * 取消分享码
     */
    @POST("/saas-api/cloud-client/instance/share-code-cancel")
    @FormUrlEncoded
    suspend fun cancelShareCodes(@Field("shareCodes") shareCodes: String): ApiBaseResult<Any>?

    /**
     * 通过分享码分享
     */
    @POST("/saas-api/cloud-client/instance/code-share")
    @FormUrlEncoded
    suspend fun shareByCode(@Field("shareCodes") shareCodes: String): ApiBaseResult<SharingResultBean>?

    /**
     * 分享给指定账户
     */
    @POST("/saas-api/cloud-client/instance/account-share")
    @FormUrlEncoded
    suspend fun shareToAccount(
        @Field("instanceIds") instanceIds: String,
        @Field("durationType") durationType: String,
        @Field("shareInterval") shareInterval: Long,
        @Field("beShareAcctNo") beShareAcctNo: String
    ): ApiBaseResult<SharingResultBean>?

    /**
     * 获取分享码分页列表
     */
    @POST("/saas-api/cloud-client/instance/share-code-page")
    @FormUrlEncoded
    suspend fun getShareCodePage(
        @Field("keyword") current: String,
        @Field("pageNo") listType: Int,
        @Field("pageSize") size: Int
    ): ApiBaseResult<ApiResultList<List<SharingInfoBean>>>?

    /**
     * 获取分享记录分页列表
     */
    @POST("/saas-api/cloud-client/instance/share-record-page")
    @FormUrlEncoded
    suspend fun getShareRecordPage(
        @Field("keyword") keyword: String,
        @Field("pageNo") pageNo: Int,
        @Field("pageSize") pageSize: Int,
        @Field("userRole") userRole: Int
    ): ApiBaseResult<ApiResultList<List<SharingInfoBean>>>?

    /**
     * 设备领收
     */
    @POST("/saas-api/cloud-client/user/receive-instance")
    suspend fun receiveInstance(): ApiBaseResult<Any>?

    /**
     * 创建分组
     */
    @POST("/saas-api/cloud-client/user/create-group")
    @FormUrlEncoded
    suspend fun createGroup(@Field("groupName") groupName: String): ApiBaseResult<Any>?

    /**
     * 删除分组
     */
    @POST("/saas-api/cloud-client/user/remove-group")
    @FormUrlEncoded
    suspend fun removeGroup(@Field("groupId") groupId: Long): ApiBaseResult<Any>?

    /**
     * 重命名分组
     */
    @POST("/saas-api/cloud-client/user/rename-group")
    @FormUrlEncoded
    suspend fun renameGroup(
        @Field("groupId") groupId: Long,
        @Field("name") name: String
    ): ApiBaseResult<Any>?

    /**
     * 移动实例到指定分组
     */
    @POST("/saas-api/cloud-client/user/group-move-instance")
    @FormUrlEncoded
    suspend fun moveInstancesToGroup(
        @Field("toGroupId") toGroupId: Long,
        @Field("instanceIds") instanceIds: String
    ): ApiBaseResult<Any>?

    /**
     * 重命名实例
     */
    @POST("/saas-api/cloud-client/user/subscribe-rename")
    @FormUrlEncoded
    suspend fun renameSubscription(
        @Field("name") name: String,
        @Field("instanceId") instanceId: String
    ): ApiBaseResult<Any>?

    /**
     * 批量重命名实例
     */
    @POST("/saas-api/cloud-client/user/subscribe-batch-rename")
    @FormUrlEncoded
    suspend fun batchRenameSubscription(
        @Field("instanceIds") instanceIds: String,
        @Field("name") name: String,
        @Field("serialNumberLength") serialNumberLength: Int,
        @Field("startSerialNumber") startSerialNumber: String
    ): ApiBaseResult<Any>?

    /**
     * 获取分享码详情
     */
    @POST("/saas-api/cloud-client/instance/share-code-details")
    @FormUrlEncoded
    suspend fun getShareCodeDetails(@Field("instanceId") instanceId: Long): ApiBaseResult<SharingInfoBean>?

    @POST("/saas-api/cloud-client/instance/share-record-details")
    @FormUrlEncoded
    suspend fun getShareRecordDetails(
        @Field("instanceId") instanceId: Long,
        @Field("userRole") userRole: Int
    ): ApiBaseResult<SharingInfoBean>?

    /**
     * Groups of the batch picker: group-list with the filters of the chosen function (see
     * InstanceReqBean.toFields), so each group counts only the instances the function accepts.
     */
    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/user/group-list")
    @FormUrlEncoded
    suspend fun getSelectableGroupList(@FieldMap fields: Map<String, String>): ApiBaseResult<List<GroupBean>>?

    /**
     * One page of instances of the batch picker: subscribe-page with the function's filters and
     * pageNo, pageSize (and groupId for one group).
     */
    @Headers("domain:core_host")
    @POST("/saas-api/cloud-client/instance/subscribe-page")
    @FormUrlEncoded
    suspend fun getSelectableInstancePage(
        @FieldMap fields: Map<String, String>
    ): ApiBaseResult<ApiResultList<List<InstanceBean>>>?
}
