package com.talbera.device.manage

import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.device.listener.PadManageListener

/**
 * Opens the sharing details of an instance that is shared or has a share code. The details page
 * type follows the instance: 1 shared by me, 2 shared with me, 3 a share code of mine, 0 otherwise.
 */
class FuncSharingDetails(padManageListener: PadManageListener) : BaseManageFunc(padManageListener) {
    override fun execute(instanceInfo: InstanceBean?) {
        val bean = validInstance(instanceInfo) ?: return
        val sharingType = when {
            bean.insShareStatus == 1 -> 1
            bean.insShareStatus == 2 -> 2
            bean.insShareCodeStatus == 1 -> 3
            else -> 0
        }
        GlobalJumpUtil.launchSharingInfo(context, sharingType, bean.instanceId)
    }
}
