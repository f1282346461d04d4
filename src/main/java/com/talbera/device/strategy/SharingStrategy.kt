/*
 * Configures the sharing function. It allows up to 500 selected cloud phones and requests the
 * instance list with letterCaseStatus 2 and a remaining-time condition of type 1. Executing opens
 * the sharing screen, and there is no preparation step.
 */
package com.talbera.device.strategy

import android.app.Activity
import android.content.Context
import com.talbera.basic.R
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.activity.BaseActivity2

class SharingStrategy : FunctionStrategy {

    override fun prepare(activity: BaseActivity2) = Unit

    override fun getMaxSelectCount(): Int = 500

    override fun getSelectHintRes(): Int = R.string.str_select_cloud_phone

    override fun createRequest(): InstanceReqBean = InstanceReqBean(
        letterCaseStatus = 2,
        remainTimeType = 1,
        // one hour in milliseconds
        remainTime = 3600000L
    )

    override fun getTitle(context: Context): String {
        return context.getString(R.string.str_sharing)
    }

    override fun execute(
        activity: android.app.Activity,
        selectedList: List<InstanceBean>,
        instanceIds: String,
        extraData: Map<String, Any?>?
    ) {
        // Only the activity is passed on; the selection, joined ids and extra data are not
        // forwarded to the sharing screen.
        GlobalJumpUtil.launchSharing(activity)
    }
}
