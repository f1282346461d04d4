package com.talbera.device.datasource

import com.talbera.basic.api.BasicApiManager
import com.talbera.device.api.DeviceApiManager

/**
 * Actions on one or more instances ("id,id"): reboot, reset, scripts, names, proxies and apps.
 */
class InsOperateDataSourceIml {

    suspend fun reboot(instanceIds: String) = DeviceApiManager.api.rebootInstance(instanceIds)

    suspend fun reset(instanceIds: String) = DeviceApiManager.api.resetInstance(instanceIds)

    /** [operate] is the script task to run: start, stop or resume (or the configured names). */
    suspend fun operateScript(operate: String, instanceIds: String) =
        DeviceApiManager.api.operateScriptStatus(operate, instanceIds)

    suspend fun rename(name: String, instanceId: String) =
        DeviceApiManager.api.renameSubscription(name, instanceId)

    /**
     * Names the instances [name] followed by a serial of [serialLength] digits counting up from
     * [startSerial], in the order of [instanceIds].
     */
    suspend fun batchRename(instanceIds: String, name: String, serialLength: Int, startSerial: String) =
        DeviceApiManager.api.batchRenameSubscription(instanceIds, name, serialLength, startSerial)

    suspend fun bindProxy(proxyIpIds: String, instanceIds: String) =
        BasicApiManager.api.bindProxy(proxyIpIds, instanceIds)

    /** Apps on the instances; [operationType] 0 all, 1 running ones, 2 those that can be removed. */
    suspend fun getApps(instanceIds: String, operationType: Int) =
        DeviceApiManager.api.getInstanceApps(instanceIds, operationType)

    /** [operationType] 0 start, 1 stop, 2 uninstall. */
    suspend fun operateApp(instanceIds: String, packageName: String, operationType: Int) =
        DeviceApiManager.api.operateAppPackage(instanceIds, packageName, operationType)
}
