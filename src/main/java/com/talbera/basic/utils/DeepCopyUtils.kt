package com.talbera.basic.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 通用的深拷贝工具类
 */
object DeepCopyUtils {

    // 只创建一个 Gson 实例，避免重复开销
    private val gson = Gson()

    /**
     * 深拷贝一个 List，元素类型取自列表第一个元素
     */
    fun <T> deepCopyList(source: List<T>): MutableList<T> {
        // There is no element to take the type from, so a new empty list is returned.
        if (source.isEmpty()) return mutableListOf()

        // 1. 先转成 JSON 字符串
        val json = gson.toJson(source)

        // Every element is deserialized as the first element's runtime class, so subclass fields
        // in later elements are lost. A null first element throws.
        val type = run {
            // 2. 安全地获取列表第一个元素的 Class
            // 列表非空时，firstOrNull 只在首元素为 null 时返回 null
            val first = source.firstOrNull()
                ?: throw IllegalArgumentException("List is empty but passed isEmpty() check!")

            // 3. 构造 List<T> 的类型
            TypeToken.getParameterized(List::class.java, first::class.java).type
        }

        // 4. 转回 List
        return gson.fromJson(json, type)
    }

    /**
     * Malformed JSON returns null instead of throwing.
     */
    fun <T> fromJson(json: String, clazz: Class<T>): T? {
        return try {
            gson.fromJson(json, clazz)
        } catch (_: Exception) {
            null
        }
    }

    /**
     * 对象转 Json
     */
    fun <T> toJson(obj: T): String {
        return gson.toJson(obj)
    }
}
