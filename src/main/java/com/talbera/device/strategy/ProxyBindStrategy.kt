/*
 * Drives the proxy-binding function. prepare shows a single-button instructions dialog, and the
 * instance list is filtered by changeIpStatus 2 and proxyBindStatus 2. execute binds the proxies
 * chosen by the caller to the selected instances, reading them from extraData under the
 * "proxy_ip_list" key. On success it shows a toast, opens the proxy task list, sets the device and
 * proxy refresh flags and closes the current activity.
 */
package com.talbera.device.strategy

import android.app.Activity
import android.content.Context
import com.talbera.basic.R
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.bean.ProxyIpBean
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.activity.BaseActivity2
import com.talbera.bizlibrary.dialog.ConfirmDialogConfig
import com.talbera.bizlibrary.dialog.DialogButtonModel
import com.talbera.bizlibrary.dialog.GeneralConfirmDialog
import com.talbera.device.helper.FunctionHelper
import com.talbera.libutil.toast.ToastHelper

class ProxyBindStrategy : FunctionStrategy {

    override fun prepare(activity: BaseActivity2) {
        GeneralConfirmDialog.create {
            buildInstructionDialog(activity, this)
        }.show(activity.supportFragmentManager)
    }

    override fun getMaxSelectCount(): Int = 200

    override fun getSelectHintRes(): Int = R.string.str_select_cloud_phone

    override fun getIconRes(): Int = R.drawable.ic_reminder

    override fun createRequest(): InstanceReqBean = InstanceReqBean(
        changeIpStatus = 2,
        proxyBindStatus = 2
    )

    override fun getTitle(context: Context): String {
        return context.getString(R.string.str_proxy_bind)
    }

    override fun execute(
        activity: android.app.Activity,
        selectedList: List<InstanceBean>,
        instanceIds: String,
        extraData: Map<String, Any?>?
    ) {
        // If the key is missing or its value is not a list, proxyIps is null and proxyIds below
        // ends up empty.
        @Suppress("UNCHECKED_CAST")
        val proxyIps = extraData?.get("proxy_ip_list") as? MutableList<ProxyIpBean>
        // Proxy ids are joined with commas, so ids 3 and 8 give "3,8"; a null or empty list gives
        // an empty string.
        val proxyIds = proxyIps?.joinToString(",") { it.proxyIpId.toString() } ?: ""
        // An empty id string stops here with a toast, so bindProxy is never called without
        // proxies.
        if (proxyIds.isEmpty()) {
            ToastHelper.show(activity.getString(R.string.str_data_empty_proxy))
            return
        }
        FunctionHelper.newInstance {
            onProxyBindSuccess(activity)
        }.bindProxy(proxyIds, instanceIds)
    }

    /**
     * Fills the dialog config in place; with SINGLE_BUTTON, only the confirm text is set and no
     * cancel text is given.
     */
    private fun buildInstructionDialog(activity: BaseActivity2, config: ConfirmDialogConfig) {
        config.title = activity.resources.getString(R.string.str_bind_instructions)
        config.description = activity.resources.getString(R.string.str_bind_instructions_content)
        config.descriptionSecond = activity.resources.getString(R.string.str_bind_instructions_content_2)
        config.styleModel = DialogButtonModel.SINGLE_BUTTON
        config.confirmText = activity.resources.getString(R.string.str_i_known)
    }

    private fun onProxyBindSuccess(activity: android.app.Activity) {
        ToastHelper.show(activity.getString(R.string.str_proxy_bind_success))
        GlobalJumpUtil.launchProxyTaskList(activity)
        GlobalData.needRefreshDevice = true
        GlobalData.needRefreshProxy = true
        activity.finish()
    }
}
