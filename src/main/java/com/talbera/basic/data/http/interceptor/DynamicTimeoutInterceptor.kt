package com.talbera.basic.data.http.interceptor

import com.talbera.basic.global.HttpConfig
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.MultipartBody
import okhttp3.Response

/**
 * Gives uploads (multipart bodies) the longer HttpConfig.UPLOAD_* timeouts; other requests keep
 * the client's timeouts.
 */
class DynamicTimeoutInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (request.body !is MultipartBody) {
            return chain.proceed(request)
        }
        return chain
            .withConnectTimeout(HttpConfig.UPLOAD_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
            .withReadTimeout(HttpConfig.UPLOAD_READ_TIMEOUT, TimeUnit.MILLISECONDS)
            .withWriteTimeout(HttpConfig.UPLOAD_WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
            .proceed(request)
    }
}
