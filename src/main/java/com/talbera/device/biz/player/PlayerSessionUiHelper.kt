package com.talbera.device.biz.player

import android.view.View
import com.talbera.device.listener.PlayerPlayActivityHost

/**
 * Small view changes the session helpers share.
 */
object PlayerSessionUiHelper {
    fun hideNetworkTipLayout(host: PlayerPlayActivityHost) {
        host.viewBinding.layoutNetworkTip.root.visibility = View.GONE
    }
}
