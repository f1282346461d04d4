/*
 * Builds one shared OkHttpClient and a Retrofit instance on top of it, and hands out API service
 * proxies through create. Each request passes the interceptors in the order they are added: path
 * prefix, global parameters and headers, encryption, logging, connectivity check, base URL change,
 * dynamic timeout. The global parameter interceptor is kept in paramsInterceptor so the setters
 * can change its maps later. setBaseUrl swaps the Retrofit instance but keeps the same client.
 */
package com.talbera.basic.data.network

import com.talbera.basic.AppBuildConfig
import com.talbera.basic.HostUrlUtil
import com.talbera.basic.PrivInfo
import com.talbera.basic.SingletonHolder
import com.talbera.basic.data.http.interceptor.ApiEncryptInterceptor
import com.talbera.basic.data.http.interceptor.CompactHttpLoggingInterceptor
import com.talbera.basic.data.http.interceptor.DynamicTimeoutInterceptor
import com.talbera.basic.data.http.interceptor.GlobalApiParamInterceptor
import com.talbera.basic.data.network.error.API_ERROR
import com.talbera.basic.data.network.error.NoNetWorkException
import com.talbera.basic.data.network.gson.CustomGsonConverterFactory
import com.talbera.basic.global.HttpConfig
import com.talbera.basic.utils.UserInfoOperationUtil
import com.talbera.bizlibrary.utils.NetworkUtil
import com.talbera.libutil.log.Clog
import com.talbera.libutil.store.MMKVUtil

import java.util.concurrent.TimeUnit

import okhttp3.ConnectionPool
import okhttp3.Interceptor
import okhttp3.OkHttpClient

import retrofit2.Retrofit

/**
 * 网络请求管理者
 */
object HttpManager {

    init {
        Clog.d("AppBuildConfig.CU_ID", "HttpManager init")
    }

    /**
     * Property initializers run in textual order, so the client is built first and mRetrofit below
     * can use it. Building it also assigns the lateinit paramsInterceptor through
     * getParamsInterceptor, before any public method can run.
     */
    private val okHttpClient: OkHttpClient = initOkHttpClient()

    /**
     * setBaseUrl replaces this instance; proxies made earlier by create stay bound to the instance
     * they came from.
     */
    private var mRetrofit: Retrofit = Retrofit.Builder()
        .client(okHttpClient)
        .baseUrl(HostUrlUtil.toRetrofitBaseUrl(AppBuildConfig.COMMON_HOST))
        .addConverterFactory(CustomGsonConverterFactory.create())
        .build()

    private lateinit var paramsInterceptor: GlobalApiParamInterceptor

    // API加解密
    private fun getApiEncryptInterceptor(): ApiEncryptInterceptor {
        return ApiEncryptInterceptor.Builder()
            .build()
    }

    private fun getChangeBaseUrlInterceptor(): Interceptor {
        return ChangeBaseUrlInterceptor()
    }

    // 日志拦截器
    private fun getLoggerInterceptor(): Interceptor {
        return CompactHttpLoggingInterceptor()
    }

    // 网络状态拦截器
    private fun getNetworkStatusInterceptor(): Interceptor {
        return Interceptor { chain ->
            if (!NetworkUtil.isConnected(SingletonHolder.APPLICATION)) {
                // Thrown before proceed, so no request is sent while offline and the caller gets
                // this exception instead.
                throw NoNetWorkException(API_ERROR.HTTP_NETWORK_ERROR)
            }
            chain.proceed(chain.request())
        }
    }


    // URL路径前缀拦截器 - 在请求发送前为URL添加路径前缀
    private fun getPathPrefixInterceptor(): Interceptor {
        return Interceptor { chain ->
            val originalRequest = chain.request()
            val pathPrefix = AppBuildConfig.BASE_PATH_PREFIX
            
            // 如果没有配置路径前缀或前缀为空，直接放行
            if (pathPrefix.isNullOrEmpty()) {
                return@Interceptor chain.proceed(originalRequest)
            }
            
            // 确保路径前缀格式正确（以 / 开头，不以 / 结尾）
            val cleanPrefix = pathPrefix.trim('/')
            // Example: a prefix of "api/v1/" trims to "api/v1" and becomes "/api/v1".
            val prefixedPath = if (cleanPrefix.startsWith("/")) {
                cleanPrefix
            } else {
                "/$cleanPrefix"
            }
            
            // 获取原始URL的编码路径
            val originalUrl = originalRequest.url
            // Example with prefix "/api/v1": "/user/info" becomes "/api/v1/user/info", while
            // "/api/v1/user" and "/api/v1" are left alone. "/api/v1x" is still prefixed, because a
            // match needs a following slash or an exact match.
            val originalPath = originalUrl.encodedPath
            
            // 如果路径前缀已经存在，则不重复添加
            val newPath = if (originalPath.startsWith("$prefixedPath/") || originalPath == prefixedPath) {
                originalPath
            } else {
                prefixedPath + originalPath
            }
            
            // 构建新的URL（保留所有查询参数和fragment）
            if (newPath != originalPath) {
                // The URL is rebuilt only when the path changed; host, query and fragment carry
                // over and only the encoded path is replaced.
                val newUrl = originalUrl.newBuilder()
                    .encodedPath(newPath)
                    .build()
                
                // 构建新的请求
                val newRequest = originalRequest.newBuilder()
                    .url(newUrl)
                    .build()
                
                chain.proceed(newRequest)
            } else {
                chain.proceed(originalRequest)
            }
        }
    }

    // 全局参数拦截器
    private fun getParamsInterceptor(): GlobalApiParamInterceptor {
        Clog.d(
            "AppBuildConfig",
            "HttpManager getParamsInterceptor HttpConfig.CUID：" + AppBuildConfig.CU_ID
        )
        // Falls back to PrivInfo when AppBuildConfig.CU_ID is still empty at the moment the client
        // is built.
        val cuid = if (AppBuildConfig.CU_ID.isEmpty()) {
            PrivInfo.getUniqueCUID(SingletonHolder.APPLICATION)
        } else {
            AppBuildConfig.CU_ID
        }
        // GET and POST get the same parameter set. Every value is read once here, during
        // HttpManager's initialization, so later changes go through the setters below.
        paramsInterceptor = GlobalApiParamInterceptor.Builder()
            .addPostQueryParam(
                "clientType",
                HttpConfig.CLIENT_TYPE
            )
            .addPostQueryParam("cid", HttpConfig.CLIENT_ID)
            .addPostQueryParam(
                "cver", AppBuildConfig.VERSION_CODE.toString()
            )
            .addPostQueryParam("cuid", cuid)
            .addPostQueryParam(
                "chnl", AppBuildConfig.CHANNEL_CODE
            ).addPostQueryParam("sysVersion", HttpConfig.SYS_VERSION)
            .addPostQueryParam(
                "brandVersion", HttpConfig.BRAND_VERSION
            ).addPostQueryParam("phoneImei", HttpConfig.IMEI)
            .addPostQueryParam("ts", HttpConfig.TIMERS)
            .addPostQueryParam("brand", HttpConfig.MOBILE_BRAND)
            .addPostQueryParam("mdl", HttpConfig.MOBILE_MODEL)

            .addGetQueryParam(
                "clientType", HttpConfig.CLIENT_TYPE
            ).addGetQueryParam("cid", HttpConfig.CLIENT_ID)
            .addGetQueryParam(
                "cver", AppBuildConfig.VERSION_CODE.toString()
            ).addGetQueryParam(
                "cuid", cuid
            ).addGetQueryParam("chnl", AppBuildConfig.CHANNEL_CODE)
            .addGetQueryParam(
                "sysVersion", HttpConfig.SYS_VERSION
            ).addGetQueryParam("brandVersion", HttpConfig.BRAND_VERSION)
            .addGetQueryParam("phoneImei", HttpConfig.IMEI)
            .addGetQueryParam("ts", HttpConfig.TIMERS)
            .addGetQueryParam("brand", HttpConfig.MOBILE_BRAND)
            .addGetQueryParam("mdl", HttpConfig.MOBILE_MODEL).build()
        // Login state is checked only at build time. userId goes into the POST map alone, and the
        // stored token into an Authorization Bearer header; values for a later login must be put
        // in through the setters.
        if (!UserInfoOperationUtil.isUserNotLogin()) {
            paramsInterceptor.postQueryParamsMap["userId"] =
                MMKVUtil.decodeLong("userId", 0L).toString()
            //添加token
            paramsInterceptor.headerParamsMap[
                    "Authorization"] = "Bearer ${MMKVUtil.decodeString("token", "")}"
        }
        return paramsInterceptor
    }


    private fun initOkHttpClient(): OkHttpClient {
        // Timeouts are 7 s to connect, 20 s to read and 10 s to write; the pool keeps at most 5
        // idle connections, each for up to 1 minute.
        val builder = OkHttpClient.Builder()
        // OkHttp runs application interceptors in the order added, so the path prefix is in place
        // before parameters are attached and the request is encrypted and logged.
        builder.addInterceptor(getPathPrefixInterceptor())  // 必须首先添加，在请求发送前修改URL
            .addInterceptor(getParamsInterceptor())  //全局参数拦截器
            .addInterceptor(getApiEncryptInterceptor()) //请求加密
            .addInterceptor(getLoggerInterceptor()) //日志拦截器
            .addInterceptor(getNetworkStatusInterceptor()) //网络状态拦截器
            .addInterceptor(getChangeBaseUrlInterceptor()) //URL拦截器
            .addInterceptor(DynamicTimeoutInterceptor()) //动态超时
            .connectTimeout(7000, TimeUnit.MILLISECONDS)
            .readTimeout(20000, TimeUnit.MILLISECONDS)
            .writeTimeout(10000, TimeUnit.MILLISECONDS)
            .connectionPool(ConnectionPool(5, 1, TimeUnit.MINUTES))
            .retryOnConnectionFailure(true)
        return builder.build()
    }

    fun <T> create(apiService: Class<T>): T {
        return mRetrofit.create(apiService)
    }

    /**
     * 改变基础地址
     */
    fun setBaseUrl(baseUrl: String) {
        val newBaseUrl = HostUrlUtil.toRetrofitBaseUrl(baseUrl)
        // Reuses okHttpClient, so the interceptors, the connection pool and paramsInterceptor are
        // shared across base URLs.
        mRetrofit = Retrofit.Builder()
            .client(okHttpClient)
            .baseUrl(newBaseUrl)
            .addConverterFactory(CustomGsonConverterFactory.create())
            .build()
        // Observers are given the normalized URL only after mRetrofit already points to it.
        ObservableChangHost.setHost(newBaseUrl)
        ObservableChangHost.notifyObservers()
    }

    /**
     * 修改HeaderInterceptor的值
     */
    fun setHeaderInterceptor(key: String?, value: String?) {
        // Writes into the existing interceptor's header map; no new interceptor or client is
        // built.
        paramsInterceptor.headerParamsMap[key] = value
    }

    /**
     * 修改GlobalApiParamInterceptor的值
     */
    fun setParamsInterceptor(key: String?, value: String?) {
        // Sets the key in both the POST and GET maps, unlike setPostParamsInterceptor, which
        // changes only the POST map.
        paramsInterceptor.postQueryParamsMap[key] = value
        paramsInterceptor.queryParamsMap[key] = value
    }

    /**
     * 修改GlobalApiParamInterceptor的值
     */
    fun setPostParamsInterceptor(key: String?, value: String?) {
        paramsInterceptor.postQueryParamsMap[key] = value
    }

}
