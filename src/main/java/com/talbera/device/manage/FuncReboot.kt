/*
 * Reboot action: asks FunctionHelper to reboot the instance, identified by its id as a string. On
 * success, it refreshes the list and shows a reboot toast.
 */
package com.talbera.device.manage

import com.talbera.basic.R
import com.talbera.basic.bean.InstanceBean
import com.talbera.device.helper.FunctionHelper
import com.talbera.device.listener.PadManageListener
import com.talbera.libutil.toast.ToastHelper

class FuncReboot(padManageListener: PadManageListener) : BaseManageFunc(padManageListener) {
    override fun execute(instanceInfo: InstanceBean?) {
        val bean = validInstance(instanceInfo) ?: return
        // The refresh and the toast run only from onSuccess, so a failed reboot leaves the list as
        // it was.
        return FunctionHelper.create(onSuccess = {
            listener.refresh(true)
            ToastHelper.show(context.resources.getString(R.string.str_will_reboot_success))
        }).rebootInstance(context, bean.instanceId.toString())

    }
}
