/*
 * Checks whether proxies work by calling the proxy data source, either one at a time or through a
 * shared queue that a single coroutine drains. Single checks work from a stored id or from host,
 * port and login details. checkProxyBatch adds ids that are not already queued to pendingQueue,
 * and starts startBatchCheck only when no consumer job is active. The consumer checks one proxy at
 * a time, stores its CheckResult, and reports progress and the final list on the Main dispatcher.
 * The queue state is shared by every batch caller and the consumer, and most of its updates happen
 * inside synchronized(lock).
 */
package com.talbera.device.utils

import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.ProxyCheckBean
import com.talbera.basic.bean.ProxyIpBean
import com.talbera.basic.datasource.ProxyDataSourceIml
import java.util.ArrayDeque
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 代理IP检测助手类
 * 用于验证代理IP的可用性
 */
object ProxyCheckHelper {
    
    private val proxyDataSource = ProxyDataSourceIml()
    /**
     * Every check is launched here on the IO dispatcher, and each callback is switched to
     * Dispatchers.Main before it is called.
     */
    private val scope = CoroutineScope(Dispatchers.IO)
    
    // 队列式检测相关状态
    private var batchJob: Job? = null
    /**
     * Only the latest batch caller's callback is kept, so items queued earlier report their
     * progress and completion to whichever callback was set last.
     */
    private var batchCallback: BatchCheckCallback? = null
    /**
     * Holds the ids that are waiting or being checked; an id leaves only when its check finishes
     * or on cancelCheck, so submitting an in-flight id again is filtered.
     */
    private val queuedIds = mutableSetOf<Long>()
    private val pendingQueue = ArrayDeque<ProxyIpBean>()
    /**
     * Holds the results of the current consumer run in completion order; the index passed to
     * onResult is the position in this list.
     */
    private val results = mutableListOf<CheckResult>()
    private val lock = Any()
    
    /**
     * 单个代理检测回调接口
     */
    interface SingleCheckCallback {
        /**
         * 检测结果回调
         * @param result 检测结果 (CheckResult)
         */
        fun onResult(result: CheckResult)
    }
    
    /**
     * 单个代理检测结果
     */
    data class CheckResult(
        val proxyIpId: Long? = null,  // 代理IP ID，如果为null表示用户输入信息检测
        val pingStatus: Int = -1,  // Ping状态: 0=通, 2=ping超时, -1=未检测
        val isSuccess: Boolean = false,  // 请求是否成功（区别于 isPingOk）
        val errorMsg: String? = null
    ) {
        /**
         * This is separate from isSuccess: a successful request can still carry a failed ping.
         */
        val isPingOk: Boolean
            get() = pingStatus == 0
        
        val isPingTimedOut: Boolean
            get() = pingStatus == 2
    }
    
    /**
     * 批量检测回调接口
     */
    interface BatchCheckCallback {
        /**
         * 单个检测结果回调
         * @param index 当前检测的索引（从0开始）
         * @param total 总数量
         * @param result 检测结果
         */
        fun onResult(index: Int, total: Int, result: CheckResult)
        
        /**
         * 批量检测完成回调
         * @param results 所有检测结果（按列表顺序）
         */
        fun onBatchComplete(results: List<CheckResult>)
    }
    
    /**
     * 提交代理检测任务并返回受影响的 proxyIpId 列表
     */
    data class BatchEnqueueResult(
        val addedProxyIds: List<Long>,
        val filteredProxyIds: List<Long>
    )
    
    /**
     * Queues proxies and returns the ids that were added and the ones dropped as duplicates. For
     * example, ids [5, 5, 7] with 7 already queued give added [5] and filtered [5, 7].
     */
    fun checkProxyBatch(
        proxyList: List<ProxyIpBean>,
        callback: BatchCheckCallback
    ): BatchEnqueueResult {
        /**
         * An empty list completes at once on the caller's thread, without touching the queue or
         * replacing the stored callback.
         */
        if (proxyList.isEmpty()) {
            callback.onBatchComplete(emptyList())
            return BatchEnqueueResult(emptyList(), emptyList())
        }
        
        val addedIds = mutableListOf<Long>()
        val filteredIds = mutableListOf<Long>()
        val shouldStartJob: Boolean
        
        synchronized(lock) {
            batchCallback = callback
            proxyList.forEach { proxy ->
                if (queuedIds.add(proxy.proxyIpId)) {
                    pendingQueue.addLast(proxy)
                    addedIds.add(proxy.proxyIpId)
                } else {
                    filteredIds.add(proxy.proxyIpId)
                }
            }
            // A consumer is started only when something new was queued and no job is running;
            // otherwise the running loop picks up the new items.
            shouldStartJob = addedIds.isNotEmpty() && (batchJob == null || !batchJob!!.isActive)
            if (shouldStartJob) {
                // Results are cleared only when a fresh run starts, so indices restart at 0 and
                // never mix two runs.
                results.clear() // reuse results list for current consumer loop
            }
        }
        
        /**
         * The launch happens after the lock is released.
         */
        if (shouldStartJob) {
            startBatchCheck(callback)
        }
        
        return BatchEnqueueResult(addedIds, filteredIds)
    }
    
    /**
     * Loops by polling one proxy under the lock, checking it outside the lock, then recording the
     * result under the lock again, until the queue is seen empty.
     */
    private fun startBatchCheck(callback: BatchCheckCallback) {
        batchJob = scope.launch {
            while (true) {
                val nextItem = synchronized(lock) {
                    if (pendingQueue.isEmpty()) {
                        null
                    } else {
                        pendingQueue.removeFirst()
                    }
                }
                
                if (nextItem == null) {
                    // 没有新任务，检查是否需要回调
                    val finalResults: List<CheckResult>
                    val callbackRef: BatchCheckCallback?
                    val shouldContinue: Boolean
                    
                    synchronized(lock) {
                        // The queue is checked again under the lock, and batchJob is either replaced
                        // by a successor or cleared. Items enqueued after the empty poll saw an
                        // active job and did not start one, so this loop must start a successor for them.
                        shouldContinue = pendingQueue.isNotEmpty()
                        if (shouldContinue) {
                            // The successor replaces batchJob while this coroutine breaks out, so
                            // results and the stored callback carry over into the new loop.
                            startBatchCheck(callback) // 有新任务，继续执行
                        } else {
                            batchJob = null
                        }
                        callbackRef = batchCallback
                        finalResults = if (shouldContinue) {
                            emptyList()
                        } else {
                            // The results are copied before being cleared, so the list given to
                            // onBatchComplete is not emptied by the next run.
                            val snapshot = results.toList()
                            results.clear()
                            batchCallback = null
                            snapshot
                        }
                    }
                    
                    if (!shouldContinue) {
                        withContext(Dispatchers.Main) {
                            callbackRef?.onBatchComplete(finalResults)
                        }
                    }
                    break
                }
                
                val proxy = nextItem
                
                val result = try {
                    val apiResult = proxyDataSource.checkProxy(proxy.proxyIpId)
                    if (apiResult.isSuccess) {
                        val data = apiResult.data
                        // A missing or non-numeric pingStatus becomes -1 (not checked). For
                        // example, "0" gives isPingOk and "abc" gives -1.
                        val pingStatus = data?.pingStatus?.toIntOrNull() ?: -1
                        CheckResult(proxy.proxyIpId, pingStatus = pingStatus, isSuccess = true)
                    } else {
                        CheckResult(proxy.proxyIpId, isSuccess = false, errorMsg = apiResult.msg)
                    }
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    CheckResult(proxy.proxyIpId, isSuccess = false, errorMsg = e.message)
                }
                
                var currentIndex: Int
                var currentTotal: Int
                var callbackRef: BatchCheckCallback?
                
                synchronized(lock) {
                    // Removing the id lets the same proxy be queued again once its check is done.
                    queuedIds.remove(proxy.proxyIpId)
                    results.add(result)
                    currentIndex = results.lastIndex
                    // The total is finished plus waiting items, so it can grow during a run. For
                    // example, with 3 done and 2 waiting, onResult gets index 2 and total 5.
                    currentTotal = results.size + pendingQueue.size
                    callbackRef = batchCallback
                }
                
                // The callback runs on Main outside the lock, using the reference captured above.
                withContext(Dispatchers.Main) {
                    callbackRef?.onResult(currentIndex, currentTotal, result)
                }
            }
        }
    }
    
    /**
     * 取消当前正在进行的批量检测
     */
    fun cancelCheck() {
        // Clears all queue state, and because batchCallback is nulled, no onBatchComplete is sent
        // for the cancelled run.
        synchronized(lock) {
            batchJob?.cancel()
            batchJob = null
            queuedIds.clear()
            pendingQueue.clear()
            results.clear()
            batchCallback = null
        }
    }
    
    /**
     * 异步检测单个代理IP
     * @param proxyIpId 代理IP ID
     * @param callback 检测结果回调
     */
    fun checkProxyById(proxyIpId: Long, callback: SingleCheckCallback) {
        // Runs apart from the batch queue: it is not deduplicated against queuedIds and
        // cancelCheck does not stop it.
        scope.launch {
            val checkResult = try {
                val result: ApiBaseResult<ProxyCheckBean> = proxyDataSource.checkProxy(proxyIpId)
                if (result.isSuccess) {
                    val data = result.data
                    val pingStatus = data?.pingStatus?.toIntOrNull() ?: -1
                    CheckResult(proxyIpId = proxyIpId, pingStatus = pingStatus, isSuccess = true)
                } else {
                    CheckResult(proxyIpId = proxyIpId, isSuccess = false, errorMsg = result.msg)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                CheckResult(proxyIpId = proxyIpId, isSuccess = false, errorMsg = e.message)
            }
            withContext(Dispatchers.Main) {
                callback.onResult(checkResult)
            }
        }
    }
    
    /**
     * 异步检测代理信息
     * @param host 代理IP地址
     * @param port 代理端口
     * @param userName 用户名
     * @param password 密码
     * @param protocol 协议类型: "socks5" 或 "http"
     * @param callback 检测结果回调
     */
    fun checkProxyByInfo(
        host: String,
        port: String,
        userName: String? = null,
        password: String? = null,
        protocol: String,
        callback: SingleCheckCallback
    ) {
        scope.launch {
            val checkResult = try {
                // The protocol is matched without regard to case, and unknown values fall back to
                // 1. For example, "HTTP" gives 2 and "https" gives 1.
                val proxyType = when (protocol.lowercase()) {
                    "socks5" -> 1  // SOCKS5 类型
                    "http" -> 2    // HTTP 类型
                    else -> 1     // 默认 SOCKS5
                }
                
                val result = proxyDataSource.checkProxyByHostPort(
                    proxyType = proxyType,
                    host = host,
                    port = port,
                    userName = userName,
                    password = password
                )
                
                if (result.isSuccess) {
                    val data = result.data
                    val pingStatus = data?.pingStatus?.toIntOrNull() ?: -1
                    // A null proxyIpId marks a result that came from entered host details rather
                    // than a stored proxy.
                    CheckResult(proxyIpId = null, pingStatus = pingStatus, isSuccess = true)
                } else {
                    CheckResult(proxyIpId = null, isSuccess = false, errorMsg = result.msg)
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                CheckResult(proxyIpId = null, isSuccess = false, errorMsg = e.message)
            }
            withContext(Dispatchers.Main) {
                callback.onResult(checkResult)
            }
        }
    }
}
