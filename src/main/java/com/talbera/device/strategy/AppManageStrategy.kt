/*
 * Configures the application-management function. Up to 500 cloud phones may be selected, and the
 * instance list is requested with instanceStatus 1. Executing opens the application management
 * screen and ignores the selection, joined ids and extra data.
 */
package com.talbera.device.strategy

import android.app.Activity
import android.content.Context
import com.talbera.basic.R
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.activity.BaseActivity2

class AppManageStrategy : FunctionStrategy {

    /**
     * No preparatory dialog or setup is needed for this function.
     */
    override fun prepare(activity: BaseActivity2) = Unit

    override fun getMaxSelectCount(): Int = 500

    override fun getSelectHintRes(): Int = R.string.str_select_cloud_phone

    override fun createRequest(): InstanceReqBean = InstanceReqBean(
        instanceStatus = 1
    )

    override fun getTitle(context: Context): String {
        return context.getString(R.string.str_application_management)
    }

    override fun execute(
        activity: Activity,
        selectedList: List<InstanceBean>,
        instanceIds: String,
        extraData: Map<String, Any?>?
    ) {
        GlobalJumpUtil.launchApplicationManage(activity)
    }
}
