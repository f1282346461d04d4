/*
 * Configures the batch-rename function. It allows up to 200 cloud phones and filters the instance
 * list only by letterCaseStatus 1. Executing hands the joined instance ids to
 * FunctionHelper.batchRename. Its completion callback shows a success toast, opens the main screen
 * and finishes the current activity.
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

class RenameStrategy : FunctionStrategy {

    override fun prepare(activity: BaseActivity2) = Unit

    override fun getMaxSelectCount(): Int = 200

    override fun getSelectHintRes(): Int = R.string.str_select_cloud_phone

    override fun createRequest(): InstanceReqBean = InstanceReqBean(
        letterCaseStatus = 1
    )

    override fun getTitle(context: Context): String {
        return context.getString(R.string.str_rename)
    }

    override fun execute(
        activity: android.app.Activity,
        selectedList: List<InstanceBean>,
        instanceIds: String,
        extraData: Map<String, Any?>?
    ) {
        // The lambda given to newInstance runs as the completion callback; selectedList and
        // extraData are ignored.
        FunctionHelper.newInstance {
            onBatchRenameDone(activity)
        }.batchRename(activity, instanceIds)
    }

    private fun onBatchRenameDone(activity: android.app.Activity) {
        ToastHelper.show(activity.getString(R.string.str_batch_rename_success))
        GlobalJumpUtil.launchMain(activity)
        activity.finish()
    }
}
