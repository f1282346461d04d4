package com.talbera.device.biz.player

import android.os.Bundle
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.global.GlobalData
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.device.helper.PlayerHelper
import com.talbera.device.listener.PlayerPlayActivityHost
import com.talbera.device.viewmodel.PlayerManagerViewModel

/**
 * Starts, restores and saves a player session, and opens abnormal instances (banned, in maintenance, offline) on
 * their status layer instead of connecting them.
 */
internal class PlayerSessionCoordinator(
    private val host: PlayerPlayActivityHost,
    private val viewModel: PlayerManagerViewModel,
    private val chrome: PlayerChromeController,
    private val switcher: () -> PlayerInstanceSwitcher,
    private val bridge: Bridge
) {
    /** What the coordinator needs from the activity. */
    interface Bridge {
        fun restoreSessionSnapshot(snapshot: PlayerSessionSnapshot): Boolean
        fun checkNetworkAndConnectFromBridge()
        fun applySessionSettingsFromBridge(skipHideAbnormal: Boolean)
        fun onSessionResumeRefresh()
        fun hideNetworkTipLayout()
        fun hidePlayViews()
        fun stopPlay(isOnDestroy: Boolean)
        fun restoreIntentExtras(savedInstanceState: Bundle?)
    }

    private val context get() = host.asFragmentActivity()

    /** Restores the saved snapshot; false when there is none or it has no instance. */
    fun restoreSession(): Boolean {
        val snapshot = PlayerSessionStore.load(context) ?: return false
        return bridge.restoreSessionSnapshot(snapshot)
    }

    /** A new session: the instance and its switch list come from the launcher. */
    fun initSession(savedInstanceState: Bundle?) {
        bridge.restoreIntentExtras(savedInstanceState)
        host.instanceBeanList = DeepCopyUtils.deepCopyList(GlobalData.selectInstanceList)
    }

    fun startSession(restored: Boolean) {
        chrome.refreshUiState(restored)
        val instance = host.currentInsBean
        if (instance != null && shouldHandleConnect(instance)) {
            handleConnect(instance)
        } else {
            bridge.checkNetworkAndConnectFromBridge()
        }
        switcher().prefetchFromCurrent()
    }

    fun clearSession() {
        PlayerSessionStore.clear(context)
    }

    fun shouldHandleConnect(bean: InstanceBean?): Boolean = bean != null && PlayerHelper.isAbnormalInstance(bean)

    fun handleConnect(bean: InstanceBean) {
        PlayerAbnormalSessionHelper.apply(host, bean)
        bridge.applySessionSettingsFromBridge(true)
        persistSnapshot()
    }

    fun persistSnapshot() {
        PlayerSessionStore.save(
            context, PlayerSessionSnapshot(
                host.currentInsBean, host.instanceBeanList, viewModel.playerSwitchContextSnapshot,
                host.mConnectTimeBean, host.previewUrl, host.isShowModel, host.isShowNavigationToolbar,
                host.sessionUi.isAbnormalShown
            )
        )
    }

    /** Before connecting another (normal) instance: its timing starts now and the old frames are hidden. */
    fun prepareInstanceSwitch(bean: InstanceBean) {
        host.mConnectTimeBean?.instanceId = bean.instanceId
        host.mConnectTimeBean?.instanceName = bean.instanceName
        host.mConnectTimeBean?.startClickTime = System.currentTimeMillis()
        host.sessionUi.setAbnormalMode(false)
        host.playSDKManager.setPlayEnabled(true)
        bridge.hidePlayViews()
    }

    /** Switches to an abnormal instance ([direction] "pre"/"next"): its status layer shows. */
    fun connectInstance(bean: InstanceBean, direction: String) {
        PlayerAbnormalSessionHelper.apply(host, bean, direction)
        bridge.applySessionSettingsFromBridge(true)
        persistSnapshot()
    }
}
