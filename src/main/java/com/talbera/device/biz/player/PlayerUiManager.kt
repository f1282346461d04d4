/*
 * Drives the player screen's overlay UI from SDK live data and sizes the video container inside
 * the available area. initFpsDisplay and observeLiveData attach LiveData observers from
 * PlayerSdkManager that update the host's view binding, menu dialog, float view and line list.
 * refreshLayout hides the play view, sets toolbar visibility, then posts
 * refreshPlayViewVisibility. That call fits the container to 9:16 and refreshes the floating HUD.
 * setupWindowInsets pads the layout by the system bars and runs the same refresh without revealing
 * the play view. Five cached dimensions skip repeated layout-param writes, and refreshLayout
 * clears them so its next pass always applies.
 */
package com.talbera.device.biz.player

import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import com.talbera.basic.R
import com.talbera.device.listener.PlayerPlayActivityHost
import com.talbera.libutil.log.Clog
import com.talbera.libutil.store.MMKVUtil
import kotlin.math.roundToInt

/**
 * Holds no views itself; every view is reached through host.viewBinding, so it must only be used
 * while the host's binding is alive.
 */
internal class PlayerUiManager(
    private val lifecycleOwner: LifecycleOwner,
    private val sdkManager: PlayerSdkManager,
    private val host: PlayerPlayActivityHost,
    private val floatingHudController: PlayerFloatingHudController
) {

    /**
     * Last applied size inputs; -1 can never equal a real value here because measured bar heights
     * are at least 0 and target sizes are positive.
     */
    private var lastParentWidth = -1
    private var lastParentHeight = -1
    private var lastLayoutY = -1
    private var lastTopBarHeight = -1
    private var lastBottomBarHeight = -1

    fun initFpsDisplay() {
        val binding = host.viewBinding
        val resources = binding.root.resources

        // The persisted flag defaults to false, so the FPS row stays hidden until it has been
        // turned on.
        host.isShowFps = MMKVUtil.decodeBoolean("key_player_fps", false)
        binding.llFps.isVisible = host.isShowFps
        // Shown only until the first FPS sample arrives from the observer below.
        binding.tvFps.text = String.format(resources.getString(R.string.str_fps), "50")

        sdkManager.getFps().observe(lifecycleOwner) { fps ->
            binding.tvFps.text = String.format(resources.getString(R.string.str_fps), fps)
            host.playerMenuDialog?.setFpsText(fps)
        }
    }

    fun observeLiveData() {
        val binding = host.viewBinding
        val resources = binding.root.resources

        // The RTT band picks the tint and background. For example, rtt 75 falls in 60..149 and
        // uses the FFBF3A pair; negative values and values of 150 or more fall to the warn pair.
        sdkManager.getRttLiveData().observe(lifecycleOwner) { rtt ->
            host.playerFloatView?.setNetworkSpeed(rtt)
            // Samples are forwarded for statistics only while stats collection is enabled.
            if (sdkManager.isStatsEnabled()) {
                sdkManager.onRttSample(rtt)
            }
            val (colorRes, iconRes) = when (rtt) {
                in 0..59 -> R.color.color_3FC281 to R.drawable.bg_side_theme_translucent_16
                in 60..149 -> R.color.color_FFBF3A to R.drawable.bg_side_ffbf3a_translucent_16
                else -> R.color.color_warn to R.drawable.bg_side_ff7e75_translucent_16
            }
            // The selected line's title wins; the session title is used when no line has been
            // chosen.
            val lineName = host.currentLineSwitchBean?.title ?: host.sessionUi.title()
            host.playerMenuDialog?.setSignalStatus(colorRes, rtt, lineName)
            binding.ivSignal.setImageResource(
                if (host.isWifiNetwork) R.drawable.ic_wf_signal else R.drawable.ic_phone_signal
            )
            binding.ivSignal.setColorFilter(
                ContextCompat.getColor(binding.root.context, colorRes)
            )
            binding.tvSignal.setTextColor(
                ContextCompat.getColor(binding.root.context, colorRes)
            )
            binding.tvSignal.text = "$lineName ${rtt}ms"
            binding.ivSignalArrow.setColorFilter(
                ContextCompat.getColor(binding.root.context, colorRes)
            )
            binding.llNetwork.setBackgroundResource(iconRes)
        }

        // Map keys are turned into localized titles. Unknown keys resolve to the default title, so
        // they overwrite the default line's delay.
        sdkManager.getLineRttLiveData().observe(lifecycleOwner) { linesMap ->
            Clog.d("LineNetwork", "data:$linesMap")
            linesMap.forEach { (key, value) ->
                val lineType = when (key) {
                    "DEFAULT" -> resources.getString(R.string.str_default)
                    "CTCC" -> resources.getString(R.string.str_line_ct)
                    "CUCC" -> resources.getString(R.string.str_line_cu)
                    "CMCC" -> resources.getString(R.string.str_line_cm)
                    else -> resources.getString(R.string.str_default)
                }

                // Lines are matched by title text equality, so a line whose title differs from
                // these strings is never updated.
                host.checkLineUrlList.forEach {
                    if (it.title == lineType) {
                        it.delay = value.toInt()
                    }
                }
                // Runs once per map entry, so the adapter is reset several times for one emission.
                host.lineSwitchAdapter?.setData(host.checkLineUrlList)
            }
        }
    }

    /**
     * Clearing the cache forces the following size pass to rewrite the container params even if
     * the numbers are unchanged.
     */
    fun refreshLayout() {
        resetCachedSize()
        if (host.sessionUi.isPlayViewHidden() || host.abnormalUiController.isShowing()) {
            host.viewBinding.playView.isInvisible = true
        } else {
            // In the normal case the container is hidden too, so it cannot be seen at a stale size
            // before the post below resizes and reveals it.
            host.viewBinding.playViewParent.isInvisible = true
            host.viewBinding.playView.isInvisible = true
        }

        // The float view is shown only when the session allows it and the model is not shown.
        if (host.sessionUi.isFloatViewHidden()) {
            host.togglePlayerFloatViewVisible(false)
        } else {
            host.togglePlayerFloatViewVisible(!host.isShowModel)
        }

        if (host.isShowModel) {
            setTopLayoutVisible(true)
            setBottomLayoutVisible(true)
        } else {
            setTopLayoutVisible(false)
            setBottomLayoutVisible(host.isShowNavigationToolbar)
        }

        // Posting after requestLayout lets the size pass read the widths and heights from the new
        // layout, including the toolbar visibility set above.
        host.viewBinding.playViewLayout.requestLayout()

        host.viewBinding.playViewLayout.post {
            refreshPlayViewVisibility(showPlayView = true)
        }
    }

    /**
     * The insets are returned unconsumed, so child views still receive them.
     */
    fun setupWindowInsets() {
        ViewCompat.setOnApplyWindowInsetsListener(host.viewBinding.playViewLayout) { view, windowInsets ->
            val systemBars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            view.post {
                // Passing false resizes without revealing the play view; the hidden-state branch
                // still hides it when needed.
                refreshPlayViewVisibility(showPlayView = false)
            }
            windowInsets
        }
        // Asks for an insets dispatch now so the padding and resize run without waiting for a
        // later insets change.
        ViewCompat.requestApplyInsets(host.viewBinding.playViewLayout)
    }

    private fun setTopLayoutVisible(isShow: Boolean) {
        host.viewBinding.topLayout.isVisible = isShow
    }

    private fun setBottomLayoutVisible(isShow: Boolean) {
        host.viewBinding.bottomLayout.isVisible = isShow
    }

    /**
     * Params of another type are replaced by LinearLayout params that copy only width and height.
     * Margins are always cleared before the block runs, and reassigning the params triggers a
     * relayout.
     */
    private fun updatePlayViewParentLayoutParams(block: (LinearLayout.LayoutParams) -> Unit) {
        val layoutParams = host.viewBinding.playViewParent.layoutParams
        val params = layoutParams as? LinearLayout.LayoutParams
            ?: LinearLayout.LayoutParams(layoutParams.width, layoutParams.height)
        params.setMargins(0, 0, 0, 0)
        block(params)
        host.viewBinding.playViewParent.layoutParams = params
    }

    /**
     * Size is updated before the HUD and float view read the screen state. When neither branch
     * matches, visibility is left as it was.
     */
    private fun refreshPlayViewVisibility(showPlayView: Boolean) {
        updatePlayViewParentSize()
        floatingHudController.updateScreenSize()
        host.playerFloatView?.setFloatViewOrientation(host.sessionUi.floatViewOrientation())
        when {
            host.sessionUi.isPlayViewHidden() || host.abnormalUiController.isShowing() -> {
                host.viewBinding.playViewParent.isVisible = true
                host.viewBinding.playView.isInvisible = true
                host.viewBinding.ivPreview.isInvisible = true
            }

            showPlayView -> {
                host.viewBinding.playViewParent.isVisible = true
                host.viewBinding.playView.isVisible = true
            }
        }
    }

    private fun updatePlayViewParentSize() {
        val binding = host.viewBinding

        // 计算可用区域尺寸
        val availableSize = computeAvailableSize()
            ?: return Clog.w("playerSize", "可用区域无效，跳过 playViewParent 尺寸更新")

        // 计算视频容器目标尺寸（宽高比 9:16）
        val (targetWidth, targetHeight) = computeParentSize(availableSize)
        if (targetWidth <= 0 || targetHeight <= 0) {
            Clog.w("playerSize", "视频区域无效，跳过 playViewParent 尺寸更新")
            return
        }

        // 获取屏幕信息用于日志
        val resources = binding.root.resources
        val screenWidth = resources.displayMetrics.widthPixels
        val screenHeight = resources.displayMetrics.heightPixels

        // 检查尺寸是否变化，如果没变化则只打印日志（轻量操作）
        val hasSizeChanged = targetWidth != lastParentWidth ||
                targetHeight != lastParentHeight ||
                availableSize.layoutY != lastLayoutY ||
                availableSize.topBarHeight != lastTopBarHeight ||
                availableSize.bottomBarHeight != lastBottomBarHeight
        // Unchanged inputs only log, avoiding a layout-param write that would start another layout
        // pass.
        if (!hasSizeChanged) {
            logPlayViewSize(screenWidth, screenHeight, availableSize, targetWidth, targetHeight)
            return
        }
        // 更新缓存
        lastParentWidth = targetWidth
        lastParentHeight = targetHeight
        lastLayoutY = availableSize.layoutY
        lastTopBarHeight = availableSize.topBarHeight
        lastBottomBarHeight = availableSize.bottomBarHeight

        updatePlayViewParentLayoutParams { params ->
            applyParentSize(targetWidth, targetHeight, params)
        }
        // 打印日志
        logPlayViewSize(screenWidth, screenHeight, availableSize, targetWidth, targetHeight)
    }

    /**
     * layoutX and layoutY hold the slot's width and height, not coordinates.
     */
    private data class PlayViewAvailableSize(
        // layout 原始尺寸（全屏容器，宽 × 高）
        val layoutWidth: Int,
        val layoutHeight: Int,
        // 可用区域宽高（play_view_slot 实测，无效时回退到 layout 尺寸）
        val layoutX: Int,
        val layoutY: Int,
        // 顶部/底部工具栏高度
        val topBarHeight: Int,
        val bottomBarHeight: Int
    )

    /**
     * 计算视频播放区域可用尺寸。
     * layout 全屏容器尺寸，topLayout/bottomLayout  工具栏高度。
     * 返回 null 表示可用宽高无效。
     */
    private fun computeAvailableSize(): PlayViewAvailableSize? {
        /**
         * Example: slot not measured (0x0), layout 1080x2340, top bar 120 gives layoutX 1080 and
         * layoutY 2340 − 120 = 2220.
         */
        val binding = host.viewBinding
        val layoutWidth = binding.playViewLayout.width
        val layoutHeight = binding.playViewLayout.height
        var layoutX = binding.playViewSlot.width
        var layoutY = binding.playViewSlot.height
        val topBarHeight = measureBarHeight(binding.topLayout)
        val bottomBarHeight = measureBarHeight(binding.bottomLayout)
        if (layoutX <= 0) layoutX = layoutWidth
        if (layoutY <= 0) layoutY = layoutHeight - topBarHeight
        /**
         * Still zero after the fallbacks means the layout itself has not been measured.
         */
        if (layoutX <= 0 || layoutY <= 0) return null
        return PlayViewAvailableSize(
            layoutWidth = layoutWidth,
            layoutHeight = layoutHeight,
            layoutX = layoutX,
            layoutY = layoutY,
            topBarHeight = topBarHeight,
            bottomBarHeight = bottomBarHeight
        )
    }

    private fun applyParentSize(width: Int, height: Int, params: LinearLayout.LayoutParams) {
        params.width = width
        params.height = height
    }

    /**
     * 按 9:16 宽高比计算视频容器尺寸（可用高度需扣除底部工具栏）。
     * 可用高度无效时返回 (0, 0)。
     */
    private fun computeParentSize(available: PlayViewAvailableSize): Pair<Int, Int> {
        // The bottom bar is subtracted here rather than in computeAvailableSize, so layoutY keeps
        // the full slot height. Example: layoutY 2220, bottom bar 150 gives availableHeight 2070.
        val availableHeight = available.layoutY - available.bottomBarHeight
        if (availableHeight <= 0) {
            return Pair(0, 0)
        }
        // Wider than 9:16 means height limits. Example: 1440 over 2000 is 0.72, giving 1125x2000.
        // Otherwise width limits: 1080 over 2070 is about 0.52, giving 1080x1920, which fits
        // inside 2070. An exact 9:16 ratio takes the second branch with the same result.
        return if (available.layoutX.toFloat() / availableHeight.toFloat() > 0.5625f) {
            Pair(
                (availableHeight * 0.5625f).roundToInt(),
                availableHeight
            )
        } else {
            val fallbackWidth = available.layoutX
            val fallbackHeight = (available.layoutX / 0.5625f).roundToInt()
            Pair(
                fallbackWidth,
                fallbackHeight
            )
        }
    }

    /**
     * 测量工具栏当前高度：非 VISIBLE 返回 0，否则返回实际高度或布局高度。
     */
    private fun measureBarHeight(bar: View): Int {
        // isVisible is false for both INVISIBLE and GONE, so an invisible bar reserves no height
        // here.
        if (!bar.isVisible) return 0
        return when {
            bar.height > 0 -> bar.height
            // Before measurement the declared height is used. MATCH_PARENT and WRAP_CONTENT are
            // negative and therefore yield 0.
            bar.layoutParams.height > 0 -> bar.layoutParams.height
            else -> 0
        }
    }

    private fun logPlayViewSize(
        screenWidth: Int,
        screenHeight: Int,
        available: PlayViewAvailableSize,
        parentWidth: Int,
        parentHeight: Int
    ) {
        Clog.d(
            "playerSize",
            "isShowModel=${host.isShowModel}, " +
                    "LayoutY=${available.layoutY}, " +
                    "屏幕=${screenWidth}x${screenHeight}, " +
                    "play_view_layout=${available.layoutWidth}x${available.layoutHeight}, " +
                    "top_layout=${available.topBarHeight}, " +
                    "bottom_layout=${available.bottomBarHeight}, " +
                    "play_view_parent=${parentWidth}x${parentHeight}"
        )
        // A second log after the next layout records the sizes the views actually got, for
        // comparison with the computed ones above.
        host.viewBinding.playViewLayout.post {
            logMeasuredSize(available)
        }
    }

    private fun logMeasuredSize(available: PlayViewAvailableSize) {
        val binding = host.viewBinding
        Clog.d(
            "playerSize",
            "measured isShowModel=${host.isShowModel}, " +
                    "LayoutY=${available.layoutY}, " +
                    "play_view_slot=${binding.playViewSlot.width}x${binding.playViewSlot.height}, " +
                    "play_view_layout=${binding.playViewLayout.width}x${binding.playViewLayout.height}, " +
                    "top_layout=${binding.topLayout.height}, " +
                    "bottom_layout=${binding.bottomLayout.height}, " +
                    "play_view_parent=${binding.playViewParent.width}x${binding.playViewParent.height}"
        )
    }

    /**
     * Called from refreshLayout before it changes toolbar visibility.
     */
    private fun resetCachedSize() {
        lastParentWidth = -1
        lastParentHeight = -1
        lastLayoutY = -1
        lastTopBarHeight = -1
        lastBottomBarHeight = -1
    }
}
