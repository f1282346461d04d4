package com.talbera.device.biz.player

/**
 * UI state of one player session: loading, background and reconnect flags, the menu, the orientation bucket of the
 * device, and whether the abnormal layer or the disconnect countdown hides the stream.
 */
class PlayerSessionUiFlags {
    var isLoading = false
    var isBackgroundError = false
    var isReconnectOnResume = false
    var isReconnectRequired = false
    var isStoppedInBackground = false
    var isConnectSuppressed = false
    var isAbnormalShown = false
    var isPendingInstanceSwitch = false
    var isMenuShowing = false
    var isRefreshingSession = false

    /** Rotation (0/90/180/270) of the menu and hover button, from the device orientation. */
    var currentOrientation = 0f

    /** Label of the signal line when no line was chosen. */
    var networkLabel = ""
    private var abnormalMode = false
    private var disconnectCountdownVisible = false

    fun controlDialogData(): Float = currentOrientation

    fun title(): String = networkLabel

    fun isPlayViewHidden(): Boolean = abnormalMode || disconnectCountdownVisible

    fun isFloatViewHidden(): Boolean = disconnectCountdownVisible

    fun floatViewOrientation(): Float = currentOrientation

    fun setAbnormalMode(abnormal: Boolean) {
        abnormalMode = abnormal
        isAbnormalShown = abnormal
    }

    fun setDisconnectCountdownVisible(visible: Boolean) {
        disconnectCountdownVisible = visible
    }
}
