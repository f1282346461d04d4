package com.talbera.device.datasource

import com.talbera.basic.api.BasicApiManager
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.device.api.DeviceApiManager

/**
 * The instance list of the Cloud phone tab: counts, groups, pages, screenshots, one instance, and
 * the free trial.
 */
class DeviceDataSourceIml {

    /** Counts per state of a group (0 for all) and keyword. */
    suspend fun getInstanceCount(groupId: Long, keyword: String) =
        BasicApiManager.api.getInstanceCount(groupId, 0, keyword)

    /** The user's groups, each counting the instances that pass the filters of [req]. */
    suspend fun getGroupList(req: InstanceReqBean) = BasicApiManager.api.getGroupList(
        req.online, req.offline, req.maintain, req.disable, req.expiringSoon, req.spuIds,
        req.beShareShow, req.existShareCode, req.leftTimeGet, req.freeMark, req.upgrades, 0,
        req.keyword, req.proxyIpBind
    )

    /** One page of instances filtered and sorted by [req]; [respType] "full" or "simple". */
    suspend fun getInstanceList(req: InstanceReqBean, pageNo: Int, pageSize: Int, respType: String) =
        BasicApiManager.api.getInstanceList(
            pageNo, pageSize, respType, req.groupId, req.proxyIpId, req.online, req.offline,
            req.maintain, req.disable, req.expiringSoon, req.spuIds, req.beShareShow,
            req.existShareCode, req.leftTimeGet, req.freeMark, req.sortType, req.sortWay,
            req.upgrades, 0, req.keyword, req.proxyIpBind
        )

    /** Fresh screenshots of the instances ("id,id"), valid for [duration] seconds. */
    suspend fun getScreenshots(instanceIds: String, duration: Int) =
        BasicApiManager.api.getScreenshot(instanceIds, duration)

    suspend fun getInstanceInfo(instanceId: Long) = BasicApiManager.api.getInstanceInfo(instanceId)

    /** Whether the user may claim a free trial, and its picture. */
    suspend fun getTrialInfo() = BasicApiManager.api.getConfigTrialInfo()

    /** Claims the free trial cloud phone. */
    suspend fun receiveTrialInstance() = DeviceApiManager.api.receiveInstance()
}
