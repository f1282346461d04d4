/*
 * Reset action: asks FunctionHelper to reset the instance. On success, it refreshes the list and
 * shows an initialization-success toast.
 */
package com.talbera.device.manage

import com.talbera.basic.R
import com.talbera.basic.bean.InstanceBean
import com.talbera.device.helper.FunctionHelper
import com.talbera.device.helper.PlayerHelper
import com.talbera.device.listener.PadManageListener
import com.talbera.libutil.toast.ToastHelper

class FuncRecovery(padManageListener: PadManageListener) : BaseManageFunc(padManageListener) {
    override fun execute(instanceInfo: InstanceBean?) {
        val bean = validInstance(instanceInfo) ?: return
        // Abnormal instances are skipped without any message, so nothing is reported and nothing
        // is refreshed.
        if (PlayerHelper.isAbnormalInstance(bean)) {
            return
        }

        // The instance id is passed as a string. Both success effects depend on the helper calling
        // onSuccess.
        return FunctionHelper.create(onSuccess = {
            listener.refresh(true)
            ToastHelper.show(context.resources.getString(R.string.str_will_initialization_success))
        }).resetInstance(context, bean.instanceId.toString())
    }
}
