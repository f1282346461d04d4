/*
 * Runs submitted Runnables on one process-wide ThreadPoolExecutor that is built lazily on first
 * use. Pool sizes come from the processor count, and threads are named from a shared counter.
 * Tasks wait in a bounded queue. When that queue is full and the pool is at its maximum size, the
 * rejection handler only logs the task, so it never runs.
 */
package com.talbera.libutil.concurrent

import com.talbera.libutil.log.Clog
import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.RejectedExecutionHandler
import java.util.concurrent.ThreadFactory
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import kotlin.jvm.JvmStatic
import kotlin.math.max
import kotlin.math.min

object CThreadPool {
    private val CPU_COUNT = Runtime.getRuntime().availableProcessors()
    /**
     * CPU_COUNT - 1 is clamped to 2..4: 8 CPUs give 4, and 2 CPUs give 2.
     */
    private val CORE_POOL_SIZE = max(2, min(CPU_COUNT - 1, 4))
    /**
     * With 8 CPUs this is 17.
     */
    private val MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1
    private const val KEEP_ALIVE_SECONDS = 15
    /**
     * Capacity 192. Threads beyond the core size are created only once the queue is full.
     */
    private const val DEFAULT_QUEUE_SIZE = 8 * 24

    /**
     * Starts at 1 and is never reset, so thread names keep counting up as idle threads exit and
     * are replaced.
     */
    private val threadCount = AtomicInteger(1)
    private val threadFactory = ThreadFactory { r ->
        Thread(
            r, "CThreadPool #" + threadCount.getAndIncrement()
        )
    }

    private val rejectedHandler = RejectedExecutionHandler { r, _ ->
        if (r != null) {
            Clog.e(
                "CThreadPool",
                "\n\n\nRejectedExecution: Runnable = " + r + "\n\n\n"
            )
        }
    }

    private val workQueue: LinkedBlockingQueue<Runnable> = LinkedBlockingQueue(DEFAULT_QUEUE_SIZE)

    @Volatile
    private var executorService: ExecutorService? = null

    private val executor: Executor
        get() {
            // Double-checked locking; the @Volatile field lets other threads see the executor
            // after the locked write.
            if (executorService == null) {
                synchronized(CThreadPool::class.java) {
                    if (executorService == null) {
                        executorService = ThreadPoolExecutor(
                            CORE_POOL_SIZE,
                            MAXIMUM_POOL_SIZE,
                            KEEP_ALIVE_SECONDS.toLong(),
                            TimeUnit.SECONDS,
                            workQueue,
                            threadFactory,
                            rejectedHandler,
                        )
                    }
                }
                Clog.d("CThreadPool", "CPU_COUNT" + CPU_COUNT)
            }
            return executorService!!
        }

    @JvmStatic
    fun runInPool(runnable: Runnable) {
        executor.execute(runnable)
    }
}
