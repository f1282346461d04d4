/*
 * Manages the floating hover button shown over the player. initialize creates the button once,
 * attaches it to playViewLayout, sets its icon for the network type, restores its saved position
 * and starts a ten-second idle countdown. The view notifies the controller when it is touched,
 * moved or tapped: a touch restarts the countdown, a tap opens the control dialog, and the end of
 * a move saves the margins. Positions are stored per user and instance id and read back when the
 * button is restored.
 */
package com.talbera.device.biz.player

import android.os.CountDownTimer
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.talbera.basic.R
import com.talbera.basic.widget.PlayerFloatView
import com.talbera.device.bean.HoverBtnInfo
import com.talbera.device.bean.toJson
import com.talbera.device.listener.PlayerPlayActivityHost
import com.talbera.libutil.log.Clog
import com.talbera.libutil.store.MMKVUtil
import com.google.gson.Gson

class PlayerFloatingHudController(
    private val host: PlayerPlayActivityHost,
) {
    /**
     * Runs for ten seconds and calls countUntouched on the float view about once a second. When
     * the countdown finishes nothing happens, so only the ticks matter.
     */
    private val floatIdleTimer = object : CountDownTimer(
        FLOAT_IDLE_COUNTDOWN_MILLIS,
        FLOAT_IDLE_TICK_INTERVAL_MILLIS,
    ) {
        override fun onTick(millisUntilFinished: Long) = host.playerFloatView?.countUntouched() ?: Unit
        override fun onFinish() = Unit
    }

    /**
     * initSuccesses runs only after the deferred setup completes. It is skipped if the activity is
     * finishing or destroyed by then.
     */
    fun initialize(initSuccesses: () -> Unit) {
        val activity = host.asFragmentActivity()
        // Reading the layout sizes is deferred to a posted message on the UI thread instead of
        // being done inline.
        activity.window.decorView.post {
            if (activity.isFinishing || activity.isDestroyed) {
                return@post
            }
            val binding = host.viewBinding
            val screenHeight = binding.playViewLayout.height
            val screenWidth = binding.playViewLayout.width
            Clog.d("hoverBtn", "screenWidth=$screenWidth screenHeight=$screenHeight")
            // The view is built once with the container size at that moment, so later calls reuse
            // it and only refresh its icon, size, position and timer.
            if (host.playerFloatView == null) {
                host.playerFloatView = PlayerFloatView(activity.application, screenWidth, screenHeight)
                // The view's timer callback restarts the idle countdown from a full ten seconds.
                host.playerFloatView?.setTimerCallBack(object : PlayerFloatView.TimeCallBack {
                    override fun callBack() {
                        floatIdleTimer.cancel()
                        floatIdleTimer.start()
                    }

                    override fun onCloseAction() = Unit

                    override fun onShowAction(isClick: Boolean) {
                        if (isClick) {
                            host.showControlDialog(host.sessionUi.controlDialogData())
                        }
                    }

                    // Margins fall back to 0 when the params are not RelativeLayout params. The
                    // key concatenates the prefix, the userId and the instanceId, each defaulting
                    // to 0. For example, userId 42 and instance 7 give
                    // "key_instance_hover_location427".
                    override fun moveComplete() {
                        val params = host.playerFloatView?.layoutParams as? RelativeLayout.LayoutParams
                        val marginLeft = params?.leftMargin ?: 0
                        val marginTop = params?.topMargin ?: 0
                        val hoverBtnInfo = HoverBtnInfo(marginLeft, marginTop)
                        MMKVUtil.encode(
                            "key_instance_hover_location" +
                                "${MMKVUtil.decodeLong("userId", 0L)}${host.currentInsBean?.instanceId ?: 0}",
                            hoverBtnInfo.toJson(),
                        )
                        Clog.d("hoverBtn", "moveComplete:${hoverBtnInfo.toJson()}")
                    }
                })
                // This prevents adding a view that already has a parent.
                if (host.playerFloatView?.parent == null) {
                    binding.playViewLayout.addView(host.playerFloatView)
                }
            }
            // The icon depends only on whether the host reports a Wi-Fi network.
            if (host.isWifiNetwork()) {
                host.playerFloatView?.setViewImage(R.mipmap.hover_wf_better)
            } else {
                host.playerFloatView?.setViewImage(R.mipmap.hover_signal_better)
            }
            // The size is refreshed before the position is restored.
            updateScreenSize()
            restorePlayerFloatViewPosition()
            host.playerFloatView?.visibility = View.VISIBLE
            // Cancelling first makes start begin a fresh ten-second run instead of overlapping
            // one.
            floatIdleTimer.cancel()
            floatIdleTimer.start()
            initSuccesses()
        }
    }

    /** The player is visible again: the hover button's idle countdown restarts. */
    fun onHostStart() {
        floatIdleTimer.cancel()
        floatIdleTimer.start()
    }

    fun cancelIdleTimer() {
        floatIdleTimer.cancel()
    }

    /**
     * A new LayoutParams object replaces the old one, so earlier rules and margins are dropped.
     * Without a saved position, the button is pinned top-left and setAlignWindow(3) is called. A
     * saved margin beyond the current container resets to 0,0. For example, a saved top of 1500
     * with a height of 1080 goes back to the corner.
     */
    fun restorePlayerFloatViewPosition() {
        host.playerFloatView?.let { floatView ->
            val width = host.viewBinding.playViewLayout.width
            val height = host.viewBinding.playViewLayout.height
            Clog.d("hoverBtn", "restorePlayerFloatViewPosition screenWidth=$width screenHeight=$height")
            val layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
            )
            val hoverBtnInfo = getHoverBtnInfo()
            if (hoverBtnInfo == null) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                floatView.setAlignWindow(3)
            } else if (hoverBtnInfo.marginTop > height || hoverBtnInfo.marginLeft > width) {
                layoutParams.leftMargin = 0
                layoutParams.topMargin = 0
            } else {
                layoutParams.leftMargin = hoverBtnInfo.marginLeft
                layoutParams.topMargin = hoverBtnInfo.marginTop
            }
            floatView.layoutParams = layoutParams
        }
    }

    /**
     * A container that is not laid out yet (width or height 0) leaves the view's previous size
     * untouched.
     */
    fun updateScreenSize() {
        host.playerFloatView?.apply {
            val w = host.viewBinding.playViewLayout.width
            val h = host.viewBinding.playViewLayout.height
            if (w > 0 && h > 0) {
                setScreenWidth(w)
                setScreenHeight(h)
            }
        }
    }

    /**
     * The key must be built exactly as in moveComplete, or saved positions will not be found.
     */
    private fun getHoverBtnInfo(): HoverBtnInfo? {
        val prefKey = "key_instance_hover_location" +
            "${MMKVUtil.decodeLong("userId", 0L)}${host.currentInsBean?.instanceId ?: 0}"
        val string = MMKVUtil.decodeString(prefKey, "")
        Clog.d("hoverBtn", "getHoverBtnInfo:$string")
        // An empty or missing value means no saved position. Otherwise the JSON is parsed into
        // HoverBtnInfo.
        return if (string.isNullOrEmpty()) null else Gson().fromJson(string, HoverBtnInfo::class.java)
    }

    private companion object {
        const val FLOAT_IDLE_COUNTDOWN_MILLIS = 10_000L
        const val FLOAT_IDLE_TICK_INTERVAL_MILLIS = 1000L
    }
}
