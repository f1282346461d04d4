/*
 * Loads per-user, per-instance display preferences (show mode and navigation toolbar) from MMKV
 * into the host. It then re-initializes the floating HUD and, in its completion callback, runs the
 * applyLayout function supplied by the owner. updateUiState always reloads the config first.
 * refreshUiState skips the reload when preferCurrentUiFlags is true, keeping the flags the host
 * already holds.
 */
package com.talbera.device.biz.player

import com.talbera.device.listener.PlayerSessionHost
import com.talbera.libutil.log.Clog
import com.talbera.libutil.store.MMKVUtil

/**
 * Floating HUD + show-mode / navigation toolbar chrome; delegates layout to [applyLayout].
 */
class PlayerChromeController(
    private val host: PlayerSessionHost,
    private val floatingHud: PlayerFloatingHudController,
    private val applyLayout: () -> Unit,
    private val logTag: String
) {

    fun refreshUiState(preferCurrentUiFlags: Boolean) {
        if (!preferCurrentUiFlags) {
            loadCurrentConfig()
        }
        floatingHud.initialize { applyLayout() }
    }

    fun updateUiState() {
        loadCurrentConfig()
        val device = host.currentInsBean
        val insId = device?.instanceId
        val isShowMode = host.isShowModel
        Clog.d("hoverBtn", "updateUIState $insId isShowModel：$isShowMode")
        Clog.d("playerInitView", "updateUIState isShowNavigationToolbar MMKVUtil.decodeBoolean:${host.isShowNavigationToolbar}")
        floatingHud.initialize {
            Clog.d("player", "初始完悬浮窗后就初始化显示模式及控制bar")
            applyLayout()
        }
    }

    fun runApplyLayout() {
        applyLayout()
    }

    fun loadInstanceConfig(instanceId: Long) {
        val userId = MMKVUtil.decodeLong("userId", 0L)
        // Keys join prefix, userId and instanceId with no separator. For example, user 12 and
        // instance 345 read player_show_mode_instance_config12345. A missing key gives false.
        host.isShowModel = MMKVUtil.decodeBoolean(
            "player_show_mode_instance_config" + userId + instanceId, false
        )
        // The toolbar defaults to shown (true) when nothing was saved.
        host.isShowNavigationToolbar = MMKVUtil.decodeBoolean(
            "player_navigation_toolbar_instance_config" + userId + instanceId, true
        )
    }

    fun loadCurrentConfig() {
        val device = host.currentInsBean
        // With no current instance, id 0 is used.
        loadInstanceConfig(device?.instanceId ?: 0)
    }
}
