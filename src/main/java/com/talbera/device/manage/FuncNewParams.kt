/*
 * Opens the new-parameters screen for a single valid instance.
 */
package com.talbera.device.manage

import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.device.listener.PadManageListener

class FuncNewParams(padManageListener: PadManageListener) : BaseManageFunc(padManageListener) {
    override fun execute(instanceInfo: InstanceBean?) {
        val bean = validInstance(instanceInfo) ?: return
        // The target screen reads its selection from this global, so the global must be set before
        // the launch.
        GlobalData.selectInstanceList = DeepCopyUtils.deepCopyList(listOf(bean))
        return GlobalJumpUtil.launchNewParams(context)
    }
}
