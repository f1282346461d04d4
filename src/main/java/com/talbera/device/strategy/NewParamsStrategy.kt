/*
 * Configures the reset-parameters function. It allows up to 200 selected cloud phones and filters
 * the instance list by instanceStatus 1, taskStatus 2 and changeIpStatus 2. Executing opens the
 * new-params screen.
 */
package com.talbera.device.strategy

import android.app.Activity
import android.content.Context
import com.talbera.basic.R
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.activity.BaseActivity2

class NewParamsStrategy : FunctionStrategy {

    /**
     * No preparatory dialog or setup is needed for this function.
     */
    override fun prepare(activity: BaseActivity2) = Unit

    override fun getMaxSelectCount(): Int = 200

    override fun getSelectHintRes(): Int = R.string.str_select_cloud_phone

    override fun createRequest(): InstanceReqBean = InstanceReqBean(
        instanceStatus = 1,
        taskStatus = 2,
        changeIpStatus = 2
    )

    override fun getTitle(context: Context): String {
        return context.getString(R.string.str_reset_parameters)
    }

    override fun execute(
        activity: Activity,
        selectedList: List<InstanceBean>,
        instanceIds: String,
        extraData: Map<String, Any?>?
    ) {
        // Only the activity is passed on; the selection, joined ids and extra data are not
        // forwarded to the new-params screen.
        GlobalJumpUtil.launchNewParams(activity)
    }
}
