package com.talbera.basic.data.network

import com.talbera.basic.AppBuildConfig
import com.talbera.basic.HostUrlUtil
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends a request marked with the header "domain:<name>" to that host, keeping its path and
 * query, and removes the header: core_host is the client API host (the one set by
 * HttpManager.setBaseUrl, else COMMON_HOST), report_host the event report host, pay_host the pay
 * host. Requests without the header, or with an unknown name, are left alone.
 */
class ChangeBaseUrlInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val domain = request.header(DOMAIN_HEADER) ?: return chain.proceed(request)
        val builder = request.newBuilder().removeHeader(DOMAIN_HEADER)
        val host = when (domain) {
            "core_host" -> ObservableChangHost.currentHost ?: AppBuildConfig.COMMON_HOST
            "report_host" -> AppBuildConfig.REPORT_HOST
            "pay_host" -> AppBuildConfig.PAY_HOST
            else -> null
        }
        val base = host?.let { HostUrlUtil.toRetrofitBaseUrl(it).toHttpUrlOrNull() }
        if (base != null) {
            builder.url(
                request.url.newBuilder()
                    .scheme(base.scheme)
                    .host(base.host)
                    .port(base.port)
                    .build()
            )
        }
        return chain.proceed(builder.build())
    }

    companion object {
        const val DOMAIN_HEADER = "domain"
    }
}
