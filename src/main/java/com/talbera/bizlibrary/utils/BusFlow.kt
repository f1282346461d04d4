/*
 * Broadcasts events to lifecycle-bound observers through one shared flow, handing each observer
 * only events posted after it subscribed. postValue stamps every value with an increasing version.
 * observe records the version that is current at subscription, and each collector passes on only
 * envelopes newer than the last one it delivered.
 */
package com.talbera.bizlibrary.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

class BusFlow<T> {

    private val version = AtomicLong(0)
    /**
     * Replays one envelope and buffers 64 more, dropping the oldest on overflow, so tryEmit never
     * suspends or fails.
     */
    private val flow = MutableSharedFlow<Envelope>(
        1, 64, BufferOverflow.DROP_OLDEST
    )

    fun hasActiveObservers(): Boolean {
        // Counts only collectors currently running, so observers whose owner is below STARTED are
        // not included.
        return flow.subscriptionCount.value > 0
    }
    
    /**
     * 注册观察者
     */
    fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        val lastVersion = version.get()
        // Per-observer watermark: with versions 1 and 2 already posted, the replayed envelope 2 is
        // not newer than 2 and is skipped.
        val _version = AtomicLong(lastVersion)

        owner.lifecycleScope.launch {
            // Collection stops below STARTED and restarts on return. Events posted in between are
            // lost except the replayed latest one, which the watermark lets through only if it was
            // not yet delivered.
            flow.flowWithLifecycle(owner.lifecycle, Lifecycle.State.STARTED)
                .collect {
                    if (it.getVersion() > _version.get()) {
                        _version.set(it.getVersion())
                        @Suppress("UNCHECKED_CAST")
                        observer.onChanged(it.getValue() as T)
                    }
                }
        }
    }
    
    /**
     * 发送事件
     */
    fun postValue(value: T?) {
        flow.tryEmit(Envelope(version.incrementAndGet(), value))
    }
    
    private class Envelope(private val version: Long, private val value: Any?) {
        
        fun getVersion(): Long = version

        fun getValue(): Any? = value

    }  

}
