package com.talbera.basic.data.network.gson

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.data.network.error.API_ERROR
import com.talbera.basic.data.network.error.ApiException
import java.lang.reflect.Type
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Gson converter for the API. Unlike a plain Gson converter it reads an empty body as null, drops
 * the data of a refused envelope (code other than success) before binding, so an error answer
 * whose data has another shape still reaches the caller with its code and msg, and reports
 * unreadable JSON as ApiException(PARSE_ERROR). Request bodies (@Body) are sent as JSON.
 */
class CustomGsonConverterFactory private constructor(private val gson: Gson) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        val adapter = gson.getAdapter(TypeToken.get(type))
        return Converter<ResponseBody, Any?> { body ->
            body.use {
                val text = it.string()
                if (text.isBlank()) {
                    null
                } else {
                    try {
                        val json: JsonElement = JsonParser.parseString(text)
                        if (json.isJsonObject && json.asJsonObject.has("code")) {
                            val code = json.asJsonObject.get("code")
                            if (!code.isJsonPrimitive || code.asInt != ApiBaseResult.SUCCESS_CODE) {
                                json.asJsonObject.remove("data")
                            }
                        }
                        adapter.fromJsonTree(json)
                    } catch (e: RuntimeException) {
                        throw ApiException(API_ERROR.PARSE_ERROR, e.message)
                    }
                }
            }
        }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody> {
        return Converter<Any, RequestBody> { value ->
            gson.toJson(value).toRequestBody(JSON)
        }
    }

    companion object {
        private val JSON = "application/json; charset=UTF-8".toMediaType()

        @JvmStatic
        fun create(): CustomGsonConverterFactory = CustomGsonConverterFactory(Gson())
    }
}
