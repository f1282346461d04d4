/*
 * Shows a centred upgrade prompt with release notes, a version label, an upgrade button and a quit
 * button whose role depends on isMandatory. The caller drives the download: after onUpgradeClick
 * it calls showDownInfo, then setProgress as bytes arrive, and showDownloadFail on error, which
 * turns the error tip into a retry control that checks connectivity first. Back presses and
 * outside touches are disabled, so only the buttons close it. onDismissed runs on every dismissal,
 * including ones made through closeDialog.
 */
package com.talbera.basic.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import com.talbera.basic.R
import com.talbera.basic.databinding.DialogUpgradeBinding
import com.talbera.bizlibrary.dialog.BaseCenterDialog
import com.talbera.bizlibrary.utils.NetworkUtil
import com.talbera.libutil.toast.ToastHelper

class AppUpgradeDialog(private val upgradeContent: String = "",
                       private val versionNameStr: String = "",
                       private val isMandatory:Boolean = false,
                       private val onUpgradeClick:()->Unit = {},
                       private val onCloseClick:()->Unit = {},
                       private val onForceExitClick:()->Unit = {},
                       private val onDismissed:()->Unit = {}
): BaseCenterDialog<DialogUpgradeBinding>() {

    // Set by showDownInfo and never cleared, so it stays true after a failed download.
    private var isDownLoad:Boolean = false
    override val restorable = false

    private fun closeDialog(){
        dismiss()
        onCloseClick()
    }

    /**
     * 当前是否处于下载状态
     */
    fun isDownLoadState():Boolean{
        return isDownLoad
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissed()
    }

    // Applied on start so the dialog cannot be cancelled by back or outside touch, and its window
    // is sized to wrap its layout.
    override fun onStart() {
        super.onStart()
        dialog?.apply {
            setCanceledOnTouchOutside(false)
            setCancelable(false)
            window?.let {
                it.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            tvContent.text = upgradeContent
            versionName.text = versionNameStr
            // In mandatory mode the quit button is relabelled and its click calls onForceExitClick
            // instead of closing.
            if (isMandatory) {
                tvQuitUpgrade.text = resources.getString(R.string.str_exit_app)
            }
            // Only notifies the caller; switching to the progress layout is left to showDownInfo.
            tvUpgrade.setOnClickListener {
                onUpgradeClick()
            }
            tvQuitUpgrade.setOnClickListener {
                if (!isMandatory) closeDialog()
                else onForceExitClick.invoke()
            }
            // Closes even when isMandatory is true.
            upClose.setOnClickListener {
                closeDialog()
            }
        }
    }

    /**
     * 设置下载进度
     * @param progress 进度
     */
    fun setProgress(progress: Int){
        // Uses binding, so it must be called only while the view exists.
        binding.progressBar.progress = progress
    }

    /**
     * 显示apk下载信息
     */
    fun showDownInfo(){
        // The quit button stays visible, so the user can still leave or exit during the download.
        binding.apply {
            tvUpgrade.visibility = View.GONE
            tvQuitUpgrade.visibility = View.VISIBLE
            progressBar.visibility = View.VISIBLE
            progressText.visibility = View.VISIBLE
            errorTip.visibility = View.GONE
            isDownLoad = true
        }

    }

    /**
     * 显示下载失败信息并显示重新下载按钮
     * @param retry 重新下载回调
     */
    fun showDownloadFail(retry:()->Unit){
        // Each call replaces the error tip's listener. Retry runs only while connected and then
        // hides upClose; otherwise a toast is shown. The progress bar is left visible.
        binding.apply {
            errorTip.visibility = View.VISIBLE
            progressText.visibility = View.GONE
            errorTip.setOnClickListener {
                if (NetworkUtil.isConnected(context)){
                    retry()
                    upClose.visibility = View.GONE
                }else{
                    ToastHelper.show(context?.getString(R.string.str_network_unavailable))
                }
            }
        }
    }


}
