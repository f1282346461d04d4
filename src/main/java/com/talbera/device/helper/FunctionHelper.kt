package com.talbera.device.helper

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.talbera.basic.R
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.dialog.ModifyNameDialog
import com.talbera.bizlibrary.activity.BaseActivity2
import com.talbera.bizlibrary.dialog.GeneralConfirmDialog
import com.talbera.device.datasource.InsOperateDataSourceIml
import com.talbera.device.dialog.BatchReNameDialog
import com.talbera.device.dialog.ScriptOperateDialog
import com.talbera.libutil.toast.ToastHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * The instance actions shared by the manage panel, the batch picker and the player: each asks the
 * user (confirm, name or script dialog), sends the request, then calls onSuccess or shows why it
 * failed. Instance ids are one id or several joined as "id,id". Requests run in the helper's own
 * scope, so an action the user confirmed finishes even when the screen that started it closes.
 */
class FunctionHelper private constructor(private val onSuccess: () -> Unit) {

    private val dataSource = InsOperateDataSourceIml()
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    companion object {
        fun create(onSuccess: () -> Unit = {}): FunctionHelper = FunctionHelper(onSuccess)

        fun newInstance(onSuccess: () -> Unit = {}): FunctionHelper = FunctionHelper(onSuccess)

        /** Longest instance name, in width units (a CJK character counts 2). */
        const val NAME_MAX_LENGTH = 14
    }

    /** Asks to confirm, then reboots the instances. */
    fun rebootInstance(context: Context, instanceIds: String) {
        confirm(context, R.string.str_reboot_cloud_phone, R.string.dev_reboot_confirm) {
            send(context) { dataSource.reboot(instanceIds) }
        }
    }

    /** Asks to confirm, then resets the instances to their initial state (their data is erased). */
    fun resetInstance(context: Context, instanceIds: String) {
        confirm(context, R.string.str_initialization, R.string.dev_reset_confirm) {
            send(context) { dataSource.reset(instanceIds) }
        }
    }

    /** Lets the user pick start, stop or resume, then sends it to the instances' script. */
    fun scriptOperation(context: Context, instanceIds: String) {
        val activity = context as? FragmentActivity ?: return
        ScriptOperateDialog { operate ->
            send(context) { dataSource.operateScript(operate, instanceIds) }
        }.show(activity.supportFragmentManager)
    }

    /** Asks for a new name (starting from [tagName]) for one instance. */
    fun rename(context: Context, tagName: String, instanceId: String) {
        val activity = context as? FragmentActivity ?: return
        ModifyNameDialog(
            context.getString(R.string.str_rename),
            context.getString(R.string.dev_enter_cloud_phone_name),
            context.getString(R.string.dev_name_cannot_empty),
            tagName,
            NAME_MAX_LENGTH
        ) { name ->
            send(context) { dataSource.rename(name, instanceId) }
        }.show(activity.supportFragmentManager)
    }

    /**
     * Asks for a name, the serial's digit count and its first number, then names the instances
     * name + serial in order, e.g. "Phone001", "Phone002".
     */
    fun batchRename(context: Context, instanceIds: String) {
        val activity = context as? FragmentActivity ?: return
        BatchReNameDialog { content, serialLength, startSerial ->
            val name = content.trim()
            if (name.isEmpty()) {
                ToastHelper.show(context.getString(R.string.dev_name_cannot_empty))
            } else {
                send(context) { dataSource.batchRename(instanceIds, name, serialLength, startSerial) }
            }
        }.show(activity.supportFragmentManager)
    }

    /** Binds the proxies ("id,id") to the instances; the binding runs as a proxy task. */
    fun bindProxy(proxyIds: String, instanceIds: String) {
        send(null) { dataSource.bindProxy(proxyIds, instanceIds) }
    }

    private fun confirm(context: Context, titleRes: Int, descriptionRes: Int, onConfirmed: () -> Unit) {
        val activity = context as? FragmentActivity ?: return
        GeneralConfirmDialog.create {
            title = context.getString(titleRes)
            description = context.getString(descriptionRes)
            onConfirm = onConfirmed
        }.show(activity.supportFragmentManager)
    }

    /** Sends one request with the loading view of [context] (when it has one). */
    private fun send(context: Context?, request: suspend () -> ApiBaseResult<Any>?) {
        val host = context as? BaseActivity2
        scope.launch {
            requestApi(
                loadingBlock = { isLoading -> if (isLoading) host?.startLoad() else host?.endLoad() },
                errorBlock = { _, msg -> ToastHelper.show(msg) },
                resultBlock = { _, _ -> onSuccess() },
                request = request
            )
        }
    }
}
