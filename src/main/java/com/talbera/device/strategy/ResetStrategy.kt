/*
 * Configures the initialization function. It allows up to 200 cloud phones and filters the
 * instance list by instanceStatus 1 and letterCaseStatus 1. Executing passes the joined instance
 * ids to FunctionHelper.resetInstance. When the helper calls back, a toast is shown, the main
 * screen is opened and this activity finishes.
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

class ResetStrategy : FunctionStrategy {

    override fun prepare(activity: BaseActivity2) = Unit

    override fun getMaxSelectCount(): Int = 200

    override fun getSelectHintRes(): Int = R.string.str_select_cloud_phone

    override fun createRequest(): InstanceReqBean = InstanceReqBean(
        instanceStatus = 1,
        letterCaseStatus = 1
    )

    override fun getTitle(context: Context): String {
        return context.getString(R.string.str_initialization)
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
            onResetDone(activity)
        }.resetInstance(activity, instanceIds)
    }

    private fun onResetDone(activity: android.app.Activity) {
        ToastHelper.show(activity.getString(R.string.str_will_initialization_success))
        GlobalJumpUtil.launchMain(activity)
        activity.finish()
    }
}
