/*
 * Wraps one MMKV key-value store, opened under the id "cphone" in multi-process mode, behind
 * static encode and decode helpers. getInstance must run first, because its constructor
 * initializes MMKV and sets the shared kv field that every other helper reads. Writes pick an MMKV
 * overload by the value's runtime type. Reads take either a caller default or a fixed default per
 * type.
 */
package com.talbera.libutil.store

import android.content.Context
import android.os.Parcelable
import com.tencent.mmkv.MMKV

class MMKVUtil private constructor(context: Context) {
    companion object {
        @Volatile
        private var instance: MMKVUtil? = null

        /**
         * Declared lateinit, so any helper called before getInstance throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var kv: MMKV

        @JvmStatic
        fun getInstance(context: Context): MMKVUtil {
            // Double-checked locking on the class, with the Volatile field making the created
            // instance visible to other threads. Only the first Context passed is used; later ones
            // are ignored.
            if (instance == null) {
                synchronized(MMKVUtil::class.java) {
                    if (instance == null) {
                        instance = MMKVUtil(context)
                    }
                }
            }
            return instance!!
        }

        @JvmStatic
        fun encode(key: String, value: Any) {
            // The runtime type picks the typed overload, so a boxed Integer from Java is stored as
            // an int. Any other type, such as a Short 5, is stored as its toString "5" and must be
            // read back with decodeString.
            when (value) {
                is String -> {
                    kv.encode(key, value)
                }
                is Int -> {
                    kv.encode(key, value)
                }
                is Boolean -> {
                    kv.encode(key, value)
                }
                is Float -> {
                    kv.encode(key, value)
                }
                is Long -> {
                    kv.encode(key, value)
                }
                is Double -> {
                    kv.encode(key, value)
                }
                is ByteArray -> {
                    kv.encode(key, value)
                }
                else -> {
                    kv.encode(key, value.toString())
                }
            }
        }

        @JvmStatic
        fun encodeSet(key: String, sets: Set<String>) {
            // Stored as a string set and read back with decodeStringSet.
            kv.encode(key, sets)
        }

        @JvmStatic
        fun encodeParcelable(key: String, obj: Parcelable) {
            // Read back through decodeParcelable, which needs the same concrete class.
            kv.encode(key, obj)
        }

        @JvmStatic
        fun decodeBoolean(key: String, defaultValue: Boolean): Boolean {
            return kv.decodeBool(key, defaultValue)
        }

        /**
         * Falls back to false when the key is absent; the other default-less reads fall back to 0,
         * 0.0f, "", an empty set, 0L and 0.0.
         */
        @JvmStatic
        fun decodeBoolean(key: String): Boolean {
            return kv.decodeBool(key, false)
        }

        @JvmStatic
        fun decodeInt(key: String, defaultValue: Int):Int {
            return kv.decodeInt(key, defaultValue)
        }

        @JvmStatic
        fun decodeInt(key: String):Int {
            return kv.decodeInt(key, 0)
        }

        @JvmStatic
        fun decodeString(key: String, defaultValue: String): String? {
            return kv.decodeString(key, defaultValue)
        }
        @JvmStatic
        fun decodeString(key: String): String? {
            return kv.decodeString(key, "")
        }

        @JvmStatic
        fun decodeFloat(key: String, defaultValue: Float):Float {
            return kv.decodeFloat(key, defaultValue)
        }

        @JvmStatic
        fun decodeFloat(key: String):Float {
            return kv.decodeFloat(key, 0.0f)
        }

        @JvmStatic
        fun decodeStringSet(key: String, defaultValue: Set<String>):MutableSet<String>? {
            return kv.decodeStringSet(key, defaultValue)
        }

        @JvmStatic
        fun decodeStringSet(key: String):MutableSet<String>? {
            return kv.decodeStringSet(key, emptySet())
        }

        @JvmStatic
        fun decodeLong(key: String, defaultValue: Long):Long {
            return kv.decodeLong(key, defaultValue)
        }

        @JvmStatic
        fun decodeLong(key: String):Long {
            return kv.decodeLong(key, 0)
        }

        @JvmStatic
        fun decodeDouble(key: String, defaultValue: Double):Double {
            return kv.decodeDouble(key, defaultValue)
        }

        @JvmStatic
        fun decodeDouble(key: String):Double {
            return kv.decodeDouble(key, 0.0)
        }

        @JvmStatic
        fun decodeBytes(key: String, defaultValue: ByteArray):ByteArray? {
            return kv.decodeBytes(key, defaultValue)
        }

        /**
         * Returns null when the key is absent, unlike the other default-less reads, which return a
         * zero or empty value.
         */
        @JvmStatic
        fun decodeBytes(key: String):ByteArray? {
            return kv.decodeBytes(key, null)
        }

        @JvmStatic
        fun <T : Parcelable> decodeParcelable(key: String, tClass: Class<T>):T? {
            // The class argument tells MMKV which type to rebuild, and the result is null when the
            // key is absent.
            return kv.decodeParcelable(key, tClass, null)
        }

        @JvmStatic
        fun removeKey(key: String) {
            kv.removeValueForKey(key)
        }

        @JvmStatic
        fun containsKey(key: String):Boolean {
            return kv.containsKey(key)
        }

        @JvmStatic
        fun getAllKeys():Array<String>? {
            return kv.allKeys()
        }

        @JvmStatic
        fun clearAll() {
            // Removes every key in the "cphone" store, not only keys written through this wrapper.
            kv.clearAll()
        }
    }

    init {
        // MMKV has to be initialized before mmkvWithID opens a store.
        MMKV.initialize(context)
        // Multi-process mode lets other processes of the app open and share the same "cphone"
        // store.
        kv = MMKV.mmkvWithID("cphone", MMKV.MULTI_PROCESS_MODE)
    }
}
