package com.talbera.basic.data.http.interceptor

import com.talbera.basic.data.http.encrypt.EncryptUtil
import okhttp3.FormBody
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs every request so the server can refuse altered or foreign ones. The parameters of the
 * query and of a form body (without "sign") are sorted by name, then value, and joined as
 * "a=1&b=2" with decoded values; the signature is EncryptUtil.webEncrypt of that string. It is
 * sent as the form field "sign" for form bodies and as the query parameter "sign" otherwise.
 * Multipart parts and JSON bodies are not covered; their common parameters travel in the query.
 */
class ApiEncryptInterceptor private constructor() : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val body = request.body
        val params = ArrayList<Pair<String, String>>()
        val url = request.url
        for (i in 0 until url.querySize) {
            params.add(url.queryParameterName(i) to (url.queryParameterValue(i) ?: ""))
        }
        if (body is FormBody) {
            for (i in 0 until body.size) {
                params.add(body.name(i) to body.value(i))
            }
        }
        val sign = EncryptUtil.instance().webEncrypt(signContent(params))
            ?: return chain.proceed(request)

        val builder = request.newBuilder()
        if (body is FormBody) {
            val form = FormBody.Builder()
            for (i in 0 until body.size) {
                form.addEncoded(body.encodedName(i), body.encodedValue(i))
            }
            form.add(SIGN, sign)
            builder.method(request.method, form.build())
        } else {
            builder.url(url.newBuilder().addQueryParameter(SIGN, sign).build())
        }
        return chain.proceed(builder.build())
    }

    class Builder {
        fun build(): ApiEncryptInterceptor = ApiEncryptInterceptor()
    }

    companion object {
        private const val SIGN = "sign"

        /** The signed string: parameters other than "sign", sorted, as "k=v" joined by "&". */
        private fun signContent(params: List<Pair<String, String>>): String {
            return params.filter { it.first != SIGN }
                .sortedWith(compareBy<Pair<String, String>> { it.first }.thenBy { it.second })
                .joinToString("&") { "${it.first}=${it.second}" }
        }
    }
}
