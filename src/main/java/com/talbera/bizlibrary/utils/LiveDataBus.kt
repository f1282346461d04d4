/*
 * Keeps one BusFlow per string key in a concurrent map, shared through a default instance that is
 * created on the first call to get(). with() creates or returns the flow for a key. registerWith()
 * hands out an existing flow only while it has no active observers. removeKey() only drops map
 * entries, so flows already handed out stay with their callers.
 */
package com.talbera.bizlibrary.utils

import java.util.concurrent.ConcurrentHashMap

class LiveDataBus {
    private val bus: MutableMap<String, BusFlow<*>> = ConcurrentHashMap()

    /**
     * Returns null when the existing flow for this key already has active observers.
     */
    fun <T> registerWith(key: String): BusFlow<T>? {
        val busFlow = bus[key]
        return if (busFlow == null) {
            val newFlow = BusFlow<T>()
            bus[key] = newFlow
            newFlow
        } else {
            // An existing key returns null instead of its flow while observers are active;
            // otherwise the same stored flow is reused.
            if (busFlow.hasActiveObservers()) return null
            busFlow as BusFlow<T>
        }
    }

    fun removeKey(vararg keys: String) {
        for (key in keys) {
            bus.remove(key)
        }
    }

    fun <T> with(key: String): BusFlow<T> {
        // computeIfAbsent creates at most one flow per key. The cast to BusFlow<T> is unchecked,
        // so T is whatever type the caller asks for.
        return bus.computeIfAbsent(key) {
            BusFlow<T>()
        } as BusFlow<T>
    }

    private object SingletonHolder {
        val DEFAULT_BUS: LiveDataBus = LiveDataBus()
    }

    companion object {
        @JvmStatic
        fun get(): LiveDataBus = SingletonHolder.DEFAULT_BUS
    }
}
