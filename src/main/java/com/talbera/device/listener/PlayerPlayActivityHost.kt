package com.talbera.device.listener

import com.talbera.basic.bean.LineSwitchBean
import com.talbera.basic.databinding.ActivityPlayerBinding
import com.talbera.basic.widget.PlayerFloatView
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.device.biz.player.PlayerAbnormalUiController
import com.talbera.device.biz.player.PlayerSdkCallbackManager
import com.talbera.device.biz.player.PlayerSdkManager
import com.talbera.device.biz.player.PlayerSessionUiFlags
import com.talbera.device.dialog.PlayerMenuDialog

/**
 * 播放页宿主需要对外提供的契约。
 */
interface PlayerPlayActivityHost : PlayerSessionHost {
    val viewBinding: ActivityPlayerBinding

    /** 播放会话的 UI 状态 */
    val sessionUi: PlayerSessionUiFlags

    /**
     * Exposed so helpers that only hold this interface can reach the SDK, its callbacks and the
     * abnormal-state UI.
     */
    val playSDKManager: PlayerSdkManager
    val playSDKCallbackManager: PlayerSdkCallbackManager
    val abnormalUiController: PlayerAbnormalUiController

    /**
     * Exposed as a MutableList, so callers may add or remove entries in place instead of replacing
     * the list.
     */
    val checkLineUrlList: MutableList<String>

    /**
     * Nullable and writable, so every caller must null-check before using the floating view.
     */
    var playerFloatView: PlayerFloatView?
    var lineSwitchAdapter: BaseRvAdapter2<*, *>?
    var currentLineSwitchBean: LineSwitchBean?

    val playerMenuDialog: PlayerMenuDialog

    fun persistPlayerSessionSnapshot()

    fun markPendingInstanceSwitch()

    /** 显示控制面板 */
    fun showControlDialog(screenOrientation: Float)

    fun hasEnteredBackgroundForError(): Boolean
    fun markBackgroundError()

    fun isWifiNetwork(): Boolean
    fun isShowFloatWindow(): Boolean

    fun togglePlayerFloatViewVisible(isVisibility: Boolean)
    fun showFloatTipFromFloatWindow(errorCode: Int, status: Int, message: String)

    fun startLoad()
    fun endLoad()
}
