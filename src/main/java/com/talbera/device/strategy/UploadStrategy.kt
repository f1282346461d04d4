/*
 * Configures the upload function. It allows up to 500 selected cloud phones and filters the
 * instance list by instanceStatus 1, taskStatus 2 and changeIpStatus 2. Executing opens the upload
 * screen, and there is no preparation step.
 */
package com.talbera.device.strategy

import android.app.Activity
import android.content.Context
import com.talbera.basic.R
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.activity.BaseActivity2

class UploadStrategy : FunctionStrategy {

    override fun prepare(activity: BaseActivity2) = Unit

    override fun getMaxSelectCount(): Int = 500

    override fun getSelectHintRes(): Int = R.string.str_select_cloud_phone

    override fun createRequest(): InstanceReqBean = InstanceReqBean(
        instanceStatus = 1,
        taskStatus = 2,
        changeIpStatus = 2
    )

    override fun getTitle(context: Context): String {
        return context.getString(R.string.str_upload_app_file)
    }

    override fun execute(
        activity: android.app.Activity,
        selectedList: List<InstanceBean>,
        instanceIds: String,
        extraData: Map<String, Any?>?
    ) {
        // Only the activity is passed on; the selection, joined ids and extra data are not
        // forwarded to the upload screen.
        GlobalJumpUtil.launchUpload(activity)
    }
}
