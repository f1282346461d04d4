/*
 * Rename action: reports the button click, then opens the rename flow for the instance's tag name.
 * The list is refreshed only after the rename succeeds.
 */
package com.talbera.device.manage

import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.device.helper.FunctionHelper
import com.talbera.device.listener.PadManageListener
import com.talbera.libutil.log.Clog

class FuncModifyName(padManageListener: PadManageListener) : BaseManageFunc(padManageListener) {
    override fun execute(instanceInfo: InstanceBean?) {
        val bean = validInstance(instanceInfo) ?: return
        EventTrackingHelper.reportInfo("padpage_renamebtn_click", null)
        Clog.d("padFunction", "FuncReboot openDialog")
        // FunctionHelper receives the current tagName as the starting value and the instance id as
        // a string. The onSuccess callback forces a refresh through the listener.
        return FunctionHelper.create(onSuccess = {
            listener.refresh(true)
        }).rename(context, bean.tagName, bean.instanceId.toString())
    }
}
