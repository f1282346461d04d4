package com.talbera.device.bean

/**
 * A proxy bind/unbind task of proxy-ip/task-page.
 * @param taskStatus 0 waiting, 1 running, 2 done, 3 failed
 * @param taskType "bind" or "unbind"
 */
data class ProxyTaskBean(
    var proxyTaskId: Long = 0,
    var createTime: Long = 0,
    var taskStatus: Int = 0,
    var taskStatusDesc: String = "",
    var taskType: String = "",
    var taskResult: TaskResult = TaskResult()
) {
    /** Counts of the task's instances, as the server sends them (text). */
    data class TaskResult(
        var total: String = "0",
        var success: String = "0",
        var fail: String = "0"
    )
}

/** Answer of proxy-ip/task-detail: the instances the task failed on. */
data class ProxyTaskFailBean(
    var failList: MutableList<ReasonBean> = mutableListOf()
)
