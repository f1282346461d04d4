package com.talbera.basic.data.http.interceptor

import com.talbera.basic.data.network.AcceptLanguageResolver
import java.util.Collections
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * Adds the common parameters to every request: headerParamsMap as headers (plus
 * Accept-Language), queryParamsMap to the query of GET requests, and postQueryParamsMap to
 * other requests - as form fields when the body is a form or empty, otherwise (multipart, JSON)
 * to the query. A parameter the request already carries is left as it is. The maps may be
 * changed at any time (login and logout do); null keys and values are skipped.
 */
class GlobalApiParamInterceptor private constructor() : Interceptor {

    val postQueryParamsMap: MutableMap<String?, String?> = Collections.synchronizedMap(LinkedHashMap())
    val queryParamsMap: MutableMap<String?, String?> = Collections.synchronizedMap(LinkedHashMap())
    val headerParamsMap: MutableMap<String?, String?> = Collections.synchronizedMap(LinkedHashMap())

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val builder = request.newBuilder()
        for ((key, value) in snapshot(headerParamsMap)) {
            builder.header(key, value)
        }
        builder.header("Accept-Language", AcceptLanguageResolver.forHttpHeader())

        val body = request.body
        if (request.method == "GET" || request.method == "HEAD") {
            builder.url(addToQuery(request, snapshot(queryParamsMap)))
        } else if (body == null || body is FormBody || body.contentLength() == 0L) {
            val form = FormBody.Builder()
            val present = HashSet<String>()
            if (body is FormBody) {
                for (i in 0 until body.size) {
                    form.addEncoded(body.encodedName(i), body.encodedValue(i))
                    present.add(body.name(i))
                }
            }
            for ((key, value) in snapshot(postQueryParamsMap)) {
                if (key !in present) {
                    form.add(key, value)
                }
            }
            builder.method(request.method, form.build())
        } else {
            builder.url(addToQuery(request, snapshot(postQueryParamsMap)))
        }
        return chain.proceed(builder.build())
    }

    private fun addToQuery(request: Request, params: Map<String, String>): HttpUrl {
        val url = request.url.newBuilder()
        for ((key, value) in params) {
            if (request.url.queryParameter(key) == null) {
                url.addQueryParameter(key, value)
            }
        }
        return url.build()
    }

    private fun snapshot(map: MutableMap<String?, String?>): Map<String, String> {
        val copy = LinkedHashMap<String, String>()
        synchronized(map) {
            for ((key, value) in map) {
                if (key != null && value != null) {
                    copy[key] = value
                }
            }
        }
        return copy
    }

    class Builder {
        private val interceptor = GlobalApiParamInterceptor()

        fun addPostQueryParam(key: String, value: String?): Builder {
            interceptor.postQueryParamsMap[key] = value
            return this
        }

        fun addGetQueryParam(key: String, value: String?): Builder {
            interceptor.queryParamsMap[key] = value
            return this
        }

        fun build(): GlobalApiParamInterceptor = interceptor
    }
}
