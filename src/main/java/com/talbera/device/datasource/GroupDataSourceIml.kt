package com.talbera.device.datasource

import com.talbera.basic.bean.InstanceReqBean
import com.talbera.device.api.DeviceApiManager

/**
 * Groups and their instances: the lists of the group screens and the batch picker, and creating,
 * renaming, removing groups and moving instances between them.
 */
class GroupDataSourceIml {

    /** Groups counting only the instances that pass every filter of [req]. */
    suspend fun getGroupList(req: InstanceReqBean) =
        DeviceApiManager.api.getSelectableGroupList(req.toFields())

    /** One page of the instances that pass [req] in [groupId]. */
    suspend fun getInstancePage(req: InstanceReqBean, groupId: Long, pageNo: Int, pageSize: Int) =
        DeviceApiManager.api.getSelectableInstancePage(req.toFields().apply {
            put("groupId", groupId.toString())
            put("pageNo", pageNo.toString())
            put("pageSize", pageSize.toString())
            put("respType", "full")
        })

    /** One page of the instances that pass [req] in every group. */
    suspend fun searchInstancePage(req: InstanceReqBean, pageNo: Int, pageSize: Int) =
        DeviceApiManager.api.getSelectableInstancePage(req.toFields().apply {
            put("pageNo", pageNo.toString())
            put("pageSize", pageSize.toString())
            put("respType", "full")
        })

    suspend fun createGroup(groupName: String) = DeviceApiManager.api.createGroup(groupName)

    suspend fun renameGroup(groupId: Long, name: String) = DeviceApiManager.api.renameGroup(groupId, name)

    /** Removes a group; its instances go back to the default group. */
    suspend fun removeGroup(groupId: Long) = DeviceApiManager.api.removeGroup(groupId)

    suspend fun moveInstances(toGroupId: Long, instanceIds: String) =
        DeviceApiManager.api.moveInstancesToGroup(toGroupId, instanceIds)
}
