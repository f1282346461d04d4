/*
 * Turns each PlayerSdkEvent into calls on the host activity, its callback manager, toasts or the
 * system clipboard, and keeps no state of its own. handleEvent is the only entry point. Each
 * branch of the `when` covers one event type. Most branches just forward the event's fields to one
 * host method.
 */
package com.talbera.device.biz.player

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import com.talbera.basic.R
import com.talbera.device.listener.PlayerPlayActivityHost
import com.talbera.libutil.toast.ToastHelper

internal class PlayerSdkEventRouter(private val host: PlayerPlayActivityHost) {

    fun handleEvent(event: PlayerSdkEvent) {
        when (event) {
            // The progress is closed, the play state is set and the callback manager's first-frame
            // flag is set before updateUIState and updateDataState run.
            PlayerSdkEvent.FirstFrameConnected -> {
                host.closeProgress()
                host.changePlayState(1)
                host.playSDKCallbackManager.setFirstFrameConnected(true)
                host.updateUIState()
                host.updateDataState()
            }
            is PlayerSdkEvent.ConnectionProgress -> host.updateProgress(event.progress, event.message)
            is PlayerSdkEvent.ConnectionError -> host.showErrorDialog(event.message, 804002, event.detail)
            PlayerSdkEvent.ClarityToggleSuccess -> host.clarityToggleSuccesses()
            is PlayerSdkEvent.StartVideoTrans -> host.startVideoTrans(event.params)
            is PlayerSdkEvent.StartAudioTrans -> host.startAudioTrans(event.params)
            is PlayerSdkEvent.StartSensorTrans -> host.startSensorTrans(event.params)
            is PlayerSdkEvent.PermissionType -> host.playSDKCallbackManager.requestPermissionDialog(event.type)
            is PlayerSdkEvent.PowerPermissionChanged -> {
                // 2: control revoked, 4: control granted
                when (event.permission.status) {
                    // Any status other than 2 or 4 matches no branch, so nothing happens.
                    2 -> {
                        host.losePowerTip()
                        host.setControllable(false)
                        host.losePower()
                    }
                    4 -> {
                        host.setControllable(true)
                        ToastHelper.show(host.asFragmentActivity().getString(R.string.str_gained_control))
                    }
                }
            }
            is PlayerSdkEvent.PowerStateReceived -> {
                // The revoke tip appears only when isRevoke is exactly 1. Control is set from
                // isControl on every such event, so any value other than 1 disables control.
                if (event.powerState.isRevoke == 1) {
                    host.powerTip()
                }
                host.setControllable(event.powerState.isControl == 1)
            }
            is PlayerSdkEvent.ShowError -> host.showErrorDialog(event.message, event.code, event.detail)
            is PlayerSdkEvent.ClipboardRemote -> {
                val activity = host.asFragmentActivity()
                val cmp = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // Replaces the whole primary clip with a plain-text clip labelled "text".
                val mClipData = ClipData.newPlainText("text", event.text)
                cmp.setPrimaryClip(mClipData)
                // The match is an exact string compare, so any action other than "cut" shows the
                // copy toast.
                if (event.action == "cut") {
                    ToastHelper.show(activity.getString(R.string.str_shear_success))
                } else {
                    ToastHelper.show(activity.getString(R.string.str_copy_success))
                }
            }
            PlayerSdkEvent.TokenExpiredReconnect -> {
                // Reconnects using the host's current instance and instance list as they are at
                // this moment.
                host.executeConnect(host.currentInsBean, host.instanceBeanList)
            }
        }
    }
}
