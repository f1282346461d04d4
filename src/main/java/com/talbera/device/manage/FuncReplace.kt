/*
 * Replace action: reports the panel click, stores a one-element deep copy of the instance as the
 * global selection, and launches the replace screen.
 */
package com.talbera.device.manage

import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.device.listener.PadManageListener

class FuncReplace(padManageListener: PadManageListener) : BaseManageFunc(padManageListener) {
    override fun execute(instanceInfo: InstanceBean?) {
        val bean = validInstance(instanceInfo) ?: return
        EventTrackingHelper.reportInfo("manage_panel_click_replace", null)

        // Storing a copy keeps the screen from changing the caller's bean. The selection must be
        // set before the launch.
        GlobalData.selectInstanceList = DeepCopyUtils.deepCopyList(listOf(bean))
        return GlobalJumpUtil.launchInsReplace(context)
    }

}
