/*
 * Contract between the player screen and its helpers, adding to PlayerSessionHost the calls for
 * saving the session, opening the control panel, tracking background errors, showing the float
 * view, and marking loading start and end.
 */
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
    fun persistPlayerSessionSnapshot()

    fun markPendingInstanceSwitch()

    /** 显示控制面板 */
    fun showControlDialog(screenOrientation: Float)

    /**
     * Paired with markBackgroundError, so that callers can check whether a background error was
     * already recorded before recording or handling it again.
     */
    fun hasEnteredBackgroundForError(): Boolean
    fun markBackgroundError()

    fun togglePlayerFloatViewVisible(isVisibility: Boolean)
    fun showFloatTipFromFloatWindow(errorCode: Int, status: Int, message: String)

    /**
     * startLoad and endLoad are meant as a pair around one loading phase.
     */
    fun startLoad()
    fun endLoad()
}
