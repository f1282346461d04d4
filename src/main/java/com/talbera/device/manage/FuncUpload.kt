/*
 * Upload action: skips abnormal instances, then reports the click. It marks the instance selected,
 * stores a deep copy as the global selection, and launches the upload screen.
 */
package com.talbera.device.manage

import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.device.helper.PlayerHelper
import com.talbera.device.listener.PadManageListener

class FuncUpload(padManageListener: PadManageListener) : BaseManageFunc(padManageListener) {
    override fun execute(instanceInfo: InstanceBean?) {
        val bean = validInstance(instanceInfo) ?: return

        if (PlayerHelper.isAbnormalInstance(bean)) {
            return
        }
        EventTrackingHelper.reportInfo("padpage_uploadbtn_click", null)
        // The flag is set before copying so the stored copy is already selected. This also changes
        // the caller's own bean.
        bean.setSelect(true)
        GlobalData.selectInstanceList = DeepCopyUtils.deepCopyList(listOf(bean))
        return GlobalJumpUtil.launchUpload(context)
    }
}
