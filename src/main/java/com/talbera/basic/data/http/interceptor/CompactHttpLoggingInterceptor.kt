package com.talbera.basic.data.http.interceptor

import com.talbera.libutil.log.Clog
import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Logs one line per request and one per answer (method, URL without query, status, time).
 * Bodies and headers are never logged, since they carry passwords and tokens.
 */
class CompactHttpLoggingInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.newBuilder().query(null).build()
        Clog.d(TAG, "--> ${request.method} $url")
        val start = System.nanoTime()
        val response = try {
            chain.proceed(request)
        } catch (e: IOException) {
            Clog.d(TAG, "<-- FAILED ${request.method} $url: ${e.message}")
            throw e
        }
        val tookMs = (System.nanoTime() - start) / 1_000_000
        Clog.d(TAG, "<-- ${response.code} ${request.method} $url (${tookMs}ms)")
        return response
    }

    companion object {
        private const val TAG = "HttpLog"
    }
}
