/*
 * Switches the player into an abnormal-instance session. It stops playback, makes the given
 * instance current and resets the connect-timing record. It then hides live video and the preview,
 * disables play in the SDK, and turns on the abnormal overlay and abnormal session mode. All work
 * goes through the host, so the host's view binding and controllers must already exist when this
 * is called.
 */
package com.talbera.device.biz.player

import android.view.View
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.helper.LogWrite
import com.talbera.device.listener.PlayerPlayActivityHost
import com.talbera.libutil.log.Clog

/**
 * Shared abnormal-instance session reset.
 */
object PlayerAbnormalSessionHelper {

    /**
     * Apply abnormal instance UI and session fields. [logTag] is appended after "异常实例会话" in the logs.
     */
    fun apply(host: PlayerPlayActivityHost, instance: InstanceBean, logTag: String = "") {
        // Playback stops before the current instance is swapped, so the old session ends under its
        // own instance.
        host.stopPlay(false)
        host.currentInsBean = instance
        host.mConnectTimeBean?.instanceId = instance.instanceId
        host.mConnectTimeBean?.instanceName = instance.instanceName
        // When mConnectTimeBean is null, all three field updates are skipped.
        host.mConnectTimeBean?.startClickTime = System.currentTimeMillis()
        Clog.d("playerBug", "异常实例会话$logTag:" + instance.instanceName)
        LogWrite.i("clientPlayer", "abnormal session$logTag，InstanceName:" + instance.instanceName)
        val vb = host.viewBinding
        vb.tvInstanceName.text = instance.instanceName
        vb.playViewParent.visibility = View.VISIBLE
        // The play view is made INVISIBLE rather than GONE, so it keeps its place in the layout
        // while playViewParent stays visible.
        vb.playView.visibility = View.INVISIBLE
        vb.ivPreview.visibility = View.GONE
        host.playSDKManager.setPlayEnabled(false)
        host.abnormalUiController.show(instance)
        host.sessionUi.setAbnormalMode(true)
        PlayerSessionUiHelper.hideNetworkTipLayout(host)
        host.closeProgress()
        host.endLoad()
    }
}
