package com.talbera.device.biz.player

import com.talbera.device.bean.PowerPermissionStateBean
import com.talbera.device.bean.PowerStateBean

/**
 * What the SDK callback reports, as events the player's UI handles (PlayerSdkEventRouter).
 */
sealed class PlayerSdkEvent {
    object FirstFrameConnected : PlayerSdkEvent()
    object ClarityToggleSuccess : PlayerSdkEvent()
    object TokenExpiredReconnect : PlayerSdkEvent()
    data class ConnectionProgress(val progress: Int, val message: String) : PlayerSdkEvent()

    /** [message] is the SDK's error code, [detail] the text shown. */
    data class ConnectionError(val message: Int, val detail: String) : PlayerSdkEvent()

    /** [message] is the SDK's function code, [code] the dialog's sub-code, [detail] the text shown. */
    data class ShowError(val message: Int, val code: Int, val detail: String) : PlayerSdkEvent()
    data class StartVideoTrans(val params: String) : PlayerSdkEvent()
    data class StartAudioTrans(val params: String) : PlayerSdkEvent()
    data class StartSensorTrans(val params: String) : PlayerSdkEvent()
    data class PermissionType(val type: String) : PlayerSdkEvent()
    data class PowerPermissionChanged(val permission: PowerPermissionStateBean) : PlayerSdkEvent()
    data class PowerStateReceived(val powerState: PowerStateBean) : PlayerSdkEvent()
    data class ClipboardRemote(val text: String, val action: String) : PlayerSdkEvent()
}
