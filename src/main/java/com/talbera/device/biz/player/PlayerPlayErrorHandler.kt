/*
 * Reacts to a player error: it queues a background upload of the SDK log file, stops playback,
 * then picks how to tell the user. A floating window shows the error itself, a finishing activity
 * shows nothing, and a host in the background only records it. Otherwise one confirm dialog is
 * built, whose buttons either finish the activity or clear the stored dialog and ask the host to
 * reconnect. confirmDialog is the only state and keeps dialogs from stacking.
 */
package com.talbera.device.biz.player

import android.text.TextUtils
import androidx.fragment.app.FragmentActivity
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.talbera.basic.R
import com.talbera.basic.helper.LogWrite
import com.talbera.basic.service.ReportFileWorker
import com.talbera.bizlibrary.dialog.ConfirmDialogConfig
import com.talbera.bizlibrary.dialog.DialogButtonModel
import com.talbera.bizlibrary.dialog.GeneralConfirmDialog
import com.talbera.device.listener.PlayerPlayActivityHost
import com.talbera.libutil.log.Clog
import com.sdk.cphone.coresdk.SDKLogUtil

/**
 * Handles player error display + auxiliary reporting.
 *
 * Responsibility:
 * - Report error log file
 * - Show dialog
 * - Handle reconnect or exit actions
 */
class PlayerPlayErrorHandler(private val host: PlayerPlayActivityHost) {
    /**
     * Stays set after a dialog is shown; only a reconnect click sets it back to null, so the next
     * error can open a new dialog.
     */
    private var confirmDialog: GeneralConfirmDialog? = null

    /** Configure dialog content and actions */
    private fun configureErrorDialog(
        activity: FragmentActivity,
        msg: String,
        code: Int,
        subCode: Int,
        helper: PlayerPlayErrorHandler,
        config: ConfirmDialogConfig,
    ) {
        // 设置弹窗标题
        config.title = activity.application.resources.getString(R.string.str_note)
        // 设置弹窗描述
        config.description = "$msg($code)"

        // 根据错误码类型设置不同的按钮行为
        if (subCode == 804002) {
            // 特殊错误码：显示"我知道了"按钮
            config.confirmText = activity.application.resources.getString(R.string.str_i_known)
            config.styleModel = DialogButtonModel.SINGLE_BUTTON
            // Sub-code 804002 only finishes the activity; no reconnect is offered.
            config.onConfirm = { finishActivity(activity) }
        } else {
            // 普通错误：显示重连和退出按钮
            config.confirmText = activity.getString(R.string.str_reconnection)
            config.cancelText = activity.getString(R.string.str_exit_cloud_phone)
            config.onConfirm = { reconnectDevice(helper) }
            config.onCancel = { exitActivity(activity) }
        }
    }

    /** 关闭当前 Activity */
    private fun finishActivity(activity: FragmentActivity) {
        activity.finish()
    }

    /** 重连设备 */
    private fun reconnectDevice(helper: PlayerPlayErrorHandler) {
        LogWrite.i("player", "error dialog click reconnect Device")
        // Cleared before reconnecting so an error on the new connection passes the null check in
        // handleError and shows a fresh dialog.
        helper.confirmDialog = null
        helper.host.executeConnect(helper.host.currentInsBean, helper.host.instanceBeanList)
    }

    /** 退出 Activity */
    private fun exitActivity(activity: FragmentActivity) {
        activity.finish()
    }

    /** 提交后台任务上报错误日志文件 */
    private fun showErrorDialog(code: Int) {
        val activity = host.asFragmentActivity()
        val filePath = SDKLogUtil.getPath(activity.application)
        Clog.d("ReportFileWorker", "showErrorDialog filePath:$filePath")
        // Skips reporting only when the log path is empty and the instance id is also null; if
        // just one is missing, the job still runs, with instance_id falling back to 0.
        if (TextUtils.isEmpty(filePath) && host.currentInsBean?.instanceId == null) return
        val inputData = Data.Builder()
            .putString("file_path", filePath)
            .putLong("instance_id", host.currentInsBean?.instanceId ?: 0L)
            .putInt("error_code", code)
            .build()
        WorkManager.getInstance(activity.application)
            .enqueue(OneTimeWorkRequest.Builder(ReportFileWorker::class.java).setInputData(inputData).build())
    }

    fun handleError(code: Int, subCode: Int, msg: String) {
        LogWrite.i("player", "player error !!!!!!! code:$code msg:$msg")
        // Reporting is queued before any display check, so an error is reported even when no
        // dialog appears.
        showErrorDialog(code)
        host.stopPlay(false)
        // 悬浮窗模式下由悬浮窗提示错误
        if (host.isShowFloatWindow) {
            host.showFloatTipFromFloatWindow(code, subCode, msg)
            return
        }
        val activity = host.asFragmentActivity()

        // Activity 正在结束时不再弹窗
        if (activity.isFinishing) {
            return
        }

        // If the host says it went to the background, the error is only marked on the host; no
        // dialog is created here.
        if (host.hasEnteredBackgroundForError()) {
            host.markBackgroundError()
        } else {
            // An existing dialog blocks a new one, so repeated errors keep the first message.
            if (confirmDialog == null) {
                confirmDialog = GeneralConfirmDialog.create {
                    // Passes the handler as helper so the reconnect button can clear its
                    // confirmDialog; the description joins msg and code, e.g. "Timeout" and 5 give
                    // "Timeout(5)".
                    configureErrorDialog(activity, msg, code, subCode, this@PlayerPlayErrorHandler, this)
                }
                confirmDialog?.show(activity.supportFragmentManager)
            }
        }
    }
}
