/*
 * Declares the Retrofit service for a cloud client: sign-in and token refresh, group and instance
 * listing, proxy IP management, configuration, messages, chunked file upload, update download and
 * event reporting. Every method is a suspend function, so callers run it from a coroutine, and
 * Retrofit turns each annotation set into one HTTP request. Most calls send form fields and decode
 * an ApiBaseResult wrapper, while the two returning ResponseBody hand back the raw response.
 * Related calls share keys such as fileRecordId, fingerPrint, proxyIpId and instanceIds, which
 * callers must keep consistent across requests.
 */
package com.talbera.basic.api

import com.talbera.basic.bean.AddProxyReqBean
import com.talbera.basic.bean.AdvertBean
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.bean.BrandInfoBean
import com.talbera.basic.bean.ConfigOperationBean
import com.talbera.basic.bean.ConfigPropertiesBean
import com.talbera.basic.bean.ConfigStreamingBean
import com.talbera.basic.bean.ConfigSystemBean
import com.talbera.basic.bean.CusBean
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.HasBindMobileBean
import com.talbera.basic.bean.InsCountBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.LoginBean
import com.talbera.basic.bean.MessageInfoBean
import com.talbera.basic.bean.PlayerBean
import com.talbera.basic.bean.PreInstallGroupDetailBean
import com.talbera.basic.bean.PreInstallUploadUrlBean
import com.talbera.basic.bean.ProxyAddResultBean
import com.talbera.basic.bean.ProxyCheckBean
import com.talbera.basic.bean.ProxyDeleteResultBean
import com.talbera.basic.bean.ProxyIpBean
import com.talbera.basic.bean.ProxyRegionBean
import com.talbera.basic.bean.ReminderPopupBean
import com.talbera.basic.bean.ScreenshotBean
import com.talbera.basic.bean.SpeedUploadBean
import com.talbera.basic.bean.TrialInfoConfig
import com.talbera.basic.bean.UnreadCountBean
import com.talbera.basic.bean.VersionBean
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Retrofit builds the implementation at runtime from these annotations. Only the name inside each
 * Field, Part or Query annotation reaches the wire, never the Kotlin parameter name, so
 * beGrantShow is sent as beShareShow.
 */
interface BasicApiInterface {
    /**
     * FormUrlEncoded sends every Field as an application/x-www-form-urlencoded body. Because the
     * return type is not a Response, a non-2xx status surfaces as an exception from the suspend
     * call rather than as an ApiBaseResult.
     */
    @FormUrlEncoded
    @Headers(
        "domain:core_host"
    )
    /**
     * The static domain header is sent alongside the form body; its value core_host is what sets
     * these calls apart from the ones with no domain header, such as the proxy endpoints.
     */
    @POST("/saas-api/cloud-client/auth/login")
    suspend fun signIn(
        @Field("loginType") loginType: String,
        @Field("account") account: String,
        @Field("authContent") authContent: String,
        @Field("captcha") captcha: String
    ): ApiBaseResult<LoginBean>

    @FormUrlEncoded
    @Headers(
        "domain:core_host"
    )
    /**
     * verifyCaptcha takes the same account, accountType and scene fields plus the code. Any as the
     * data type lets a response with no payload still decode.
     */
    @POST("/saas-api/cloud-client/auth/send-verification-code")
    suspend fun sendCaptcha(
        @Field("account") account: String,
        @Field("accountType") accountType: String,
        @Field("scene") scene: String,
        @Field("captcha") captcha: String
    ): ApiBaseResult<Any>

    @FormUrlEncoded
    @Headers(
        "domain:core_host"
    )
    /**
     * The parameter code goes out as authContent, the same field name signIn uses for its
     * credential. Any? accepts a null data member.
     */
    @POST("/saas-api/cloud-client/auth/verify-code")
    suspend fun verifyCaptcha(
        @Field("account") account: String,
        @Field("accountType") accountType: String,
        @Field("scene") scene: String,
        @Field("authContent") code: String
    ): ApiBaseResult<Any?>

    @FormUrlEncoded
    @Headers(
        "domain:core_host"
    )
    /**
     * This call identifies the user by mobile and type instead of by account, accountType and
     * scene.
     */
    @POST("/saas-api/cloud-client/auth/verify-sms")
    suspend fun verifyCaptchaSms(
        @Field("mobile") mobile: String,
        @Field("type") type: String,
        @Field("authContent") code: String
    ): ApiBaseResult<Any?>

    @FormUrlEncoded
    @Headers(
        "domain:core_host"
    )
    /**
     * Each Int flag and the spuIds and keyword strings go into the form unchanged. getInstanceList
     * sends the same filter set, so callers keeping the group view and the instance page in step
     * must pass matching values to both.
     */
    @POST("/saas-api/cloud-client/user/group-list")
    suspend fun getGroupList(
        @Field("online") online: Int,
        @Field("offline") offline: Int,
        @Field("maintain") maintain: Int,
        @Field("disable") disable: Int,
        @Field("expiringSoon") expiringSoon: Int,
        @Field("spuIds") spuIds: String,
        @Field("beShareShow") beGrantShow: Int,
        @Field("existShareCode") existShareCode: Int,
        @Field("leftTimeGe") leftTimeGe: Long,
        @Field("freeMark") freeMark: Int,
        @Field("upgrades") upgrades: Int,
        @Field("customProduct") customProduct: Int,
        @Field("keyword") keyword: String,
        @Field("proxyIpBind") proxyIpBind: Int
    ): ApiBaseResult<List<GroupBean>>

    @FormUrlEncoded
    @Headers(
        "domain:core_host"
    )
    /**
     * The counts are scoped by groupId plus the customProduct and keyword filters, not by the
     * status flags that the list calls take.
     */
    @POST("/saas-api/cloud-client/instance/subscribe-status-count")
    suspend fun getInstanceCount(
        @Field("groupId") groupId: Long,
        @Field("customProduct") customProduct: Int,
        @Field("keyword") keyword: String
    ): ApiBaseResult<InsCountBean>

    @FormUrlEncoded
    @Headers(
        "domain:core_host"
    )
    @POST("/saas-api/cloud-client/instance/info")
    suspend fun getInstanceInfo(
        @Field("instanceId") instanceId: Long
    ): ApiBaseResult<InstanceBean>

    @FormUrlEncoded
    @Headers(
        "domain:core_host"
    )
    /**
     * pageNo and pageSize come from parameters named current and size. groupId and proxyIpId
     * narrow the page beyond the filters shared with getGroupList. The page comes back as an
     * ApiResultList nested inside ApiBaseResult.
     */
    @POST("/saas-api/cloud-client/instance/subscribe-page")
    suspend fun getInstanceList(
        @Field("pageNo") current: Int,
        @Field("pageSize") size: Int,
        @Field("respType") respType: String,
        @Field("groupId") groupId: Long,
        @Field("proxyIpId") proxyIpId: Long,
        @Field("online") online: Int,
        @Field("offline") offline: Int,
        @Field("maintain") maintain: Int,
        @Field("disable") disable: Int,
        @Field("expiringSoon") expiringSoon: Int,
        @Field("spuIds") spuIds: String,
        @Field("beShareShow") beGrantShow: Int,
        @Field("existShareCode") existShareCode: Int,
        @Field("leftTimeGe") leftTimeGe: Long,
        @Field("freeMark") freeMark: Int,
        @Field("sortType") sortType: Int,
        @Field("sortWay") sortWay: Int,
        @Field("upgrades") upgrades: Int,
        @Field("customProduct") customProduct: Int,
        @Field("keyword") keyword: String,
        @Field("proxyIpBind") proxyIpBind: Int
    ): ApiBaseResult<ApiResultList<List<InstanceBean>>>

    /**
     * This overload checks a proxy the server already stores, identified only by its id.
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/instance/proxy-ip/check")
    suspend fun checkProxy(
        @Field("proxyIpId") proxyIpId: Long,
    ): ApiBaseResult<ProxyCheckBean>

    /**
     * This overload posts to the same check endpoint with the raw connection details instead of an
     * id. Kotlin picks between the two overloads by argument types.
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/instance/proxy-ip/check")
    suspend fun checkProxy(
        @Field("host") host: String,
        @Field("port") port: String,
        @Field("protocol") protocol: String,
        @Field("userName") userName: String,
        @Field("password") password: String,
    ): ApiBaseResult<ProxyCheckBean>

    /**
     * The whole AddProxyReqBean is serialized by the configured converter as the request body.
     * This is the only proxy-ip call that does not use form fields.
     */
    @POST("/saas-api/cloud-client/instance/proxy-ip/save")
    suspend fun addProxy(
        @Body request: AddProxyReqBean,
    ): ApiBaseResult<ProxyAddResultBean>

    /**
     * Several ids travel in the one proxyIpIds string; how they are joined is up to the caller.
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/instance/proxy-ip/del")
    suspend fun deleteProxy(
        @Field("proxyIpIds") proxyIpIds: String,
    ): ApiBaseResult<ProxyDeleteResultBean>

    /**
     * Every editable field is sent on each edit, so callers must resend unchanged values along
     * with the one they alter.
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/instance/proxy-ip/edit")
    suspend fun updateProxy(
        @Field("proxyIpId") proxyIpId: Long,
        @Field("host") host: String,
        @Field("port") port: String,
        @Field("proxyName") proxyName: String,
        @Field("userName") userName: String,
        @Field("password") password: String,
        @Field("protocol") protocol: String,
    ): ApiBaseResult<Any>

    /**
     * Both id sets are single strings, letting one request pair several proxies with several
     * instances.
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/instance/proxy-ip/bind-instance")
    suspend fun bindProxy(
        @Field("proxyIpIds") proxyIpIds: String,
        @Field("instanceIds") instanceIds: String,
    ): ApiBaseResult<Any>

    @FormUrlEncoded
    @POST("/saas-api/cloud-client/instance/proxy-ip/edit-proxy-name")
    suspend fun setProxyName(
        @Field("proxyIpId") proxyIpId: Long,
        @Field("proxyName") proxyName: String
    ): ApiBaseResult<Any>

    /**
     * Only instance ids are sent, so the binding is dropped per instance without naming the proxy.
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/instance/proxy-ip/unbind-instance")
    suspend fun unbindProxy(
        @Field("instanceIds") instanceIds: String,
    ): ApiBaseResult<Any>

    /**
     * A GET carries no form body, so key is appended to the URL as a query parameter.
     */
    @GET("/saas-api/cloud-client/config/system-conf")
    suspend fun getConfigSystem(
        @Query("key") key: String,
    ): ApiBaseResult<List<ConfigSystemBean>>

    /**
     * configTypes selects which tenant settings come back inside the single ConfigOperationBean.
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/config/tenant-biz-config")
    suspend fun getConfigOperation(
        @Field("configTypes") configTypes: String,
    ): ApiBaseResult<ConfigOperationBean>

    /**
     * Takes no parameters, so this POST goes out with an empty body.
     */
    @POST("/saas-api/cloud-client/config/streaming-codec")
    suspend fun getConfigStreaming(): ApiBaseResult<ConfigStreamingBean>

    @POST("/saas-api/cloud-client/user/get-experience-qual")
    suspend fun getConfigTrialInfo(): ApiBaseResult<TrialInfoConfig>

    /**
     * showPositions picks which advert slots are returned as a list.
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/market/client/advert-list")
    suspend fun getConfigAdverts(
        @Field("showPositions") showPositions: String,
    ): ApiBaseResult<List<AdvertBean>>

    /**
     * The group id here is a String, unlike the Long ids used by the instance calls.
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/preinstall/group-detail")
    suspend fun getPreInstallGroupDetail(
        @Field("preinstallGroupId") preinstallGroupId: String,
    ): ApiBaseResult<PreInstallGroupDetailBean>

    /**
     * Uses the same preinstallGroupId as the group-detail call to obtain an upload URL.
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/preinstall/upload-url")
    suspend fun getPreInstallUploadUrl(
        @Field("preinstallGroupId") preinstallGroupId: String,
    ): ApiBaseResult<PreInstallUploadUrlBean>

    /**
     * The push token is registered for the signed-in user; only success or failure matters, hence
     * Any.
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/user/bind-push-token")
    suspend fun bindPushInfo(@Field("appPushToken") token: String): ApiBaseResult<Any>

    /**
     * Message pages use the same pageNo and pageSize paging as getInstanceList and reuse the
     * ApiResultList wrapper.
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/user/page-msg")
    suspend fun getMessageList(
        @Field("pageNo") pageNo: Int, @Field("pageSize") pageSize: Int
    ): ApiBaseResult<ApiResultList<List<MessageInfoBean>>>

    @FormUrlEncoded
    @Headers(
        "domain:core_host"
    )
    /**
     * One request can ask for several instances at once and returns one PlayerBean per entry in
     * the list.
     */
    @POST("/saas-api/cloud-client/instance/control-request")
    suspend fun getPlayAuthInfo(@Field("instanceIds") insIds: String): ApiBaseResult<List<PlayerBean>>

    @POST("")
    suspend fun checkBindMobile(): ApiBaseResult<HasBindMobileBean>

    @FormUrlEncoded
    @Headers(
        "domain:core_host"
    )
    /**
     * Returns the same LoginBean type as signIn.
     */
    @POST("/saas-api/cloud-client/auth/refresh-token")
    suspend fun refreshToken(@Field("refreshToken") refreshToken: String): ApiBaseResult<LoginBean>

    /**
     * remindTypes filters which reminder popups come back.
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/user/reminder")
    suspend fun getUserReminder(@Field("remindTypes") remindTypes: String): ApiBaseResult<List<ReminderPopupBean>>

    @FormUrlEncoded
    @Headers(
        "domain:core_host"
    )
    /**
     * fileRecordId is the same value uploadFile sends as its fileRecordId part.
     */
    @POST("/saas-api/cloud-client/instance/file-upload-cancel")
    suspend fun uploadCancel(@Field("fileRecordId") fileRecordId: Long): ApiBaseResult<Any>

    @FormUrlEncoded
    @Headers(
        "domain:core_host"
    )
    /**
     * fileSize is sent as a String, and automaticInstall as an Int. The same fingerPrint is also
     * sent with each uploadFile chunk.
     */
    @POST("/saas-api/cloud-client/instance/file-upload-init")
    suspend fun uploadInit(
        @Field("instanceId") instanceId: Long, @Field("fileName") fileName: String,
        @Field("fingerPrint") fingerPrint: String,
        @Field("automaticInstall") automaticInstall: Int,
        @Field("fileSize") fileSize: String,
    ): ApiBaseResult<SpeedUploadBean>

    /**
     * Url replaces the base URL and path with the full address the caller passes. filePart carries
     * its own part name, while each RequestBody part is named in its annotation. The parameter
     * named instanceId is sent as fileRecordId.
     */
    @Multipart
    @POST
    suspend fun uploadFile(
        @Url url: String,
        @Part filePart: MultipartBody.Part,
        @Part("fileRecordId") instanceId: RequestBody,
        @Part("chunkSize") chunkSize: RequestBody,
        @Part("currentChunkNumber") currentChunkNumber: RequestBody,
        @Part("totalChunks") totalChunks: RequestBody,
        @Part("fingerPrint") fingerPrint: RequestBody
    ): ApiBaseResult<Any>

    @FormUrlEncoded
    @Headers(
        "domain:core_host"
    )
    /**
     * fileUploadType selects which upload history is deleted; no record id is given.
     */
    @POST("/saas-api/cloud-client/instance/file-upload-delete")
    suspend fun preInstallRemoveAllHistory(
        @Field("fileUploadType") fileUploadType: String
    ): ApiBaseResult<Any>

    /**
     * Several message ids go out in one userMsgIds string.
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/user/read-user-msg")
    suspend fun readMessages(@Field("userMsgIds") msgIds: String): ApiBaseResult<Any>

    @FormUrlEncoded
    @Headers(
        "domain:core_host"
    )
    /**
     * Screenshots for several instances are requested together; duration is passed as an Int
     * alongside them.
     */
    @POST("/saas-api/cloud-client/instance/screen-cap")
    suspend fun getScreenshot(
        @Field("instanceIds") instanceIds: String,
        @Field("duration") duration: Int
    ): ApiBaseResult<ApiResultList<List<ScreenshotBean>>>

    /**
     * Retrofit leaves out a Field whose value is null. For example, countries = null with ipType =
     * 1 sends ipType but no countries key. The nullable return type lets an empty body come back
     * as null instead of raising an error.
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/instance/proxy-ip/page")
    suspend fun getProxyIpList(
        @Field("sourceOption") sourceOption: Int?,
        @Field("countries") countries: String?,
        @Field("leftTimeLt") leftTimeLt: Long?,
        @Field("sortType") sortType: Int,
        @Field("keyword") host: String?,
        @Field("spuId") spuId: String?,
        @Field("ipType") ipType: Int?,
        @Field("pageNo") pageNo: Int,
        @Field("pageSize") pageSize: Int
    ): ApiBaseResult<ApiResultList<List<ProxyIpBean>>>?

    @FormUrlEncoded
    @POST("/saas-api/cloud-client/instance/proxy-ip/region")
    suspend fun proxyRegion(@Field("proxyType") proxyType: String): ApiBaseResult<ApiResultList<List<ProxyRegionBean>>>

    /**
     * Annotation order has no effect, so placing Headers after POST behaves the same as elsewhere.
     */
    @POST("/saas-api/cloud-client/market/client/check-version")
    @Headers(
        "domain:core_host"
    )
    suspend fun checkVersion(): ApiBaseResult<VersionBean>

    /**
     * Streaming keeps the body unbuffered, so the caller must read the stream and close it. The
     * return is a raw ResponseBody, not an ApiBaseResult. The no-cache header asks caches along
     * the way not to serve a stored copy.
     */
    @GET
    @Streaming
    @Headers("Cache-Control: no-cache")
    suspend fun downloadApk(@Url fileUrl: String): ResponseBody

    /**
     * A bodiless POST whose result is only the unread count.
     */
    @POST("/saas-api/cloud-client/user/unread-count")
    suspend fun getUnreadMessageCount(): ApiBaseResult<UnreadCountBean>

    @FormUrlEncoded
    @Headers(
        "domain:core_host"
    )
    /**
     * Returns the raw response bytes rather than a decoded wrapper; the caller owns and must close
     * the body.
     */
    @POST("/saas-api/cloud-client/auth/get-captcha")
    suspend fun loadImage(@Field("type") type: String): ResponseBody

    /**
     * The parameter named ip is actually sent as instanceId, so this looks up the proxy bound to
     * an instance.
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/instance/proxy-ip/instance-proxy-detail")
    suspend fun proxyDetail(
        @Field("instanceId") ip: Long
    ): ApiBaseResult<ProxyIpBean>

    /**
     * spuId is a Long here but a String in getProxyIpList. Both map to the field spuId.
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/trade/spu-region-list")
    suspend fun getSpuRegionList(
        @Field("spuId") spuId: Long,
        @Field("ipType") ipType: Int,
        @Field("bizType") bizType: String,
    ): ApiBaseResult<ApiResultList<List<ProxyRegionBean>>>

    /**
     * A plain GET with no query, returning a single BrandInfoBean.
     */
    @GET("/saas-api/cloud-client/market/client/about-us")
    suspend fun getAboutUsData(): ApiBaseResult<BrandInfoBean>

    /**
     * dictTypes selects which dictionary entries come back as ConfigPropertiesBean items.
     */
    @FormUrlEncoded
    @POST("/saas-api/cloud-client/config/system-dict")
    suspend fun getConfigPropertiesList(
        @Field("dictTypes") dictTypes: String
    ): ApiBaseResult<List<ConfigPropertiesBean>>

    /**
     * The report_host value routes this apart from the core_host calls. The nullable result
     * accepts an empty body.
     */
    @FormUrlEncoded
    @Headers(
        "domain:report_host"
    )
    @POST("/cpBurialPoint/burial/point/report")
    suspend fun eventTracking(
        @Field("appId") appId: String,
        @Field("uploadType") uploadType: String,
        @Field("event") event: String,
        @Field("msg") msg: String
    ): ApiBaseResult<Any>?

    @Multipart
    @Headers(
        "domain:report_host"
    )
    /**
     * Multipart overload of the same report endpoint. It adds a file part and sends the four
     * fields as RequestBody parts, so Kotlin chooses it by argument types.
     */
    @POST("/cpBurialPoint/burial/point/report")
    suspend fun eventTracking(
        @Part filePart: MultipartBody.Part,
        @Part("appId") appId: RequestBody,
        @Part("uploadType") uploadType: RequestBody,
        @Part("event") event: RequestBody,
        @Part("msg") msg: RequestBody
    ): ApiBaseResult<Any>?

    @POST("")
    suspend fun getCusList(): ApiBaseResult<List<CusBean>>
}
