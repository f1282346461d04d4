/*
 * Configures the reboot function. It allows up to 200 cloud phones and filters the instance list
 * by instanceStatus 1, taskStatus 2 and changeIpStatus 2. Executing asks FunctionHelper to reboot
 * the selected instances by their joined ids. When the helper reports completion, a toast is
 * shown, the main screen is opened and the current activity finishes.
 */
package com.talbera.device.strategy

import android.app.Activity
import android.content.Context
import com.talbera.basic.R
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.activity.BaseActivity2
import com.talbera.device.helper.FunctionHelper
import com.talbera.libutil.toast.ToastHelper

class RebootStrategy : FunctionStrategy {

    override fun prepare(activity: BaseActivity2) = Unit

    override fun getMaxSelectCount(): Int = 200

    override fun getSelectHintRes(): Int = R.string.str_select_cloud_phone

    override fun createRequest(): InstanceReqBean = InstanceReqBean(
        instanceStatus = 1,
        taskStatus = 2,
        changeIpStatus = 2
    )

    override fun getTitle(context: Context): String {
        return context.getString(R.string.str_reboot_cloud_phone)
    }

    override fun execute(
        activity: android.app.Activity,
        selectedList: List<InstanceBean>,
        instanceIds: String,
        extraData: Map<String, Any?>?
    ) {
        // The lambda given to newInstance is the completion callback; selectedList and extraData
        // are not used.
        FunctionHelper.newInstance {
            onRebootDone(activity)
        }.rebootInstance(activity, instanceIds)
    }

    private fun onRebootDone(activity: android.app.Activity) {
        ToastHelper.show(activity.getString(R.string.str_will_reboot_success))
        GlobalJumpUtil.launchMain(activity)
        activity.finish()
    }
}
