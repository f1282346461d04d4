/*
 * Coordinates preview bitmap loads per instance id. Each load gets a rising generation number; at
 * most two jobs may be active per instance, and six fetches may run at once across all
 * coordinators. A successful load becomes the applied generation and cancels older jobs. Older
 * results that arrive later are discarded, and a failure is reported only if no equal or newer
 * generation was applied. cancelAll cancels every job and drops all state.
 */
package com.talbera.device.helper

import android.graphics.Bitmap
import com.talbera.libutil.log.Clog
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Semaphore

/**
 * 预览图加载生命周期协调器：键控去重、中断旧任务、并发限流、回调时代丢弃。
 */
class PreviewImageLoadCoordinator(
    private val scopeProvider: () -> CoroutineScope
) {
    /**
     * generationCounter hands out generations, appliedGeneration holds the newest generation whose
     * bitmap was delivered, and jobs maps each generation to its job.
     */
    private class InstanceState {
        val generationCounter = AtomicLong(0)
        val appliedGeneration = AtomicLong(0)
        val jobs = ConcurrentHashMap<Long, Job>()
    }

    private val instanceStates = ConcurrentHashMap<Long, InstanceState>()

    fun cancelAll() {
        instanceStates.values.forEach { state ->
            state.jobs.values.forEach { it.cancel() }
            state.jobs.clear()
        }
        instanceStates.clear()
    }

    fun load(
        instanceId: Long,
        url: String,
        onSuccess: (Bitmap) -> Unit,
        onFailure: () -> Unit
    ) {
        val state = instanceStates.getOrPut(instanceId) { InstanceState() }
        val activeCount = state.jobs.values.count { it.isActive }
        // With a limit of 2, a third call while two jobs are still active is dropped without
        // calling either callback.
        if (activeCount >= MAX_INFLIGHT_PER_INSTANCE) {
            Clog.d(
                "screenshotLogic",
                "preview load skip instanceId=$instanceId inFlight=$activeCount"
            )
            return
        }
        val generation = state.generationCounter.incrementAndGet()

        // The job starts lazily and only after it is stored in jobs, so its entry exists before
        // the body, whose finally block removes it, can run.
        val job = scopeProvider().launch(Dispatchers.Main.immediate, CoroutineStart.LAZY) {
            try {
                // The permit is released right after the fetch, so the callbacks never hold one.
                loadSemaphore.acquire()
                val bitmap = try {
                    PreviewImageUtil.loadBitmap(url)
                } finally {
                    loadSemaphore.release()
                }
                if (bitmap != null) {
                    // For example, generations 3 and 4 are in flight. If 4 finishes first it is
                    // applied, and 3's bitmap arriving later is discarded because 3 < 4.
                    if (tryApplyGeneration(state, generation)) {
                        onSuccess(bitmap)
                    } else {
                        Clog.d(
                            "screenshotLogic",
                            "preview load discard stale instanceId=$instanceId generation=$generation"
                        )
                    }
                } else {
                    reportFailureIfStale(state, generation, onFailure)
                }
            } catch (e: CancellationException) {
                Clog.d("screenshotLogic", "preview load cancelled instanceId=$instanceId generation=$generation")
                throw e
            } catch (e: Exception) {
                Clog.d("screenshotLogic", "preview load skip instanceId=$instanceId ${e.message}")
                reportFailureIfStale(state, generation, onFailure)
            } finally {
                // Runs on success, failure and cancellation, so the active count drops once the
                // job ends.
                state.jobs.remove(generation)
            }
        }
        state.jobs[generation] = job
        job.start()
    }

    private fun reportFailureIfStale(
        state: InstanceState,
        generation: Long,
        onFailure: () -> Unit
    ) {
        // For example, if generation 5 was applied, a failing 4 stays silent, while a failing 6
        // still calls onFailure.
        if (generation > state.appliedGeneration.get()) {
            onFailure()
        }
    }

    /**
     * Locking on the state makes the check, the set and the stale-job sweep one step when
     * successes race. An equal generation is accepted.
     */
    private fun tryApplyGeneration(state: InstanceState, generation: Long): Boolean = synchronized(state) {
        val applied = state.appliedGeneration.get()
        if (generation < applied) {
            return false
        }
        state.appliedGeneration.set(generation)
        removeStaleJobs(state, generation)
        true
    }

    /**
     * Cancels and removes every job older than the applied generation; the applied job and newer
     * ones stay.
     */
    private fun removeStaleJobs(state: InstanceState, appliedGeneration: Long) {
        state.jobs.entries.removeIf { (jobGeneration, job) ->
            if (jobGeneration < appliedGeneration) {
                job.cancel()
                true
            } else {
                false
            }
        }
    }

    companion object {
        private const val MAX_INFLIGHT_PER_INSTANCE = 2
        private val loadSemaphore = Semaphore(permits = 6)
    }
}
