package com.talbera.device.manage

import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.device.listener.PadManageListener

/**
 * Shows the proxy of an instance that has one, or lets the user bind one.
 */
class FuncProxyIp(padManageListener: PadManageListener) : BaseManageFunc(padManageListener) {
    override fun execute(instanceInfo: InstanceBean?) {
        val bean = validInstance(instanceInfo) ?: return
        if (bean.proxyIpId != 0L) {
            GlobalJumpUtil.launchProxyDetails(context, bean.instanceId)
        } else {
            GlobalJumpUtil.launchProxyBind(context, bean.instanceId)
        }
    }
}
