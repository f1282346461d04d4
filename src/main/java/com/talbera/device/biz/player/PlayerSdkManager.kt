/*
 * Owns the SDK control instance for one cloud-phone play session, along with the local state
 * around it. connectToPlayer builds the instance from the host's player bean, stored preferences
 * and global codec settings, then starts playback unless setPlayEnabled(false) was called first.
 * Most other methods forward to the control instance and do nothing while it is null.
 * startFloatPlay is the exception: it requires the instance to exist. The class also tracks play
 * state and view enabling. It lowers or raises the resolution level from RTT samples passed to
 * onRttSample, and the RTT LiveData it exposes is capped at 500.
 */
package com.talbera.device.biz.player

import android.content.Context
import android.view.ViewGroup

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

import com.talbera.basic.R
import com.talbera.basic.global.GlobalData
import com.talbera.basic.helper.LogWrite
import com.talbera.device.listener.PlayerSessionHost
import com.talbera.libutil.log.Clog
import com.talbera.libutil.sensor.AccelerometerListener
import com.talbera.libutil.store.MMKVUtil
import com.talbera.libutil.toast.ToastHelper
import com.sdk.cphone.base.utils.Util
import com.sdk.cphone.coresdk.CPhoneControlInstance
import com.sdk.cphone.coresdk.LoginAuthParams
import com.sdk.cphone.coresdk.PlayParams
import com.sdk.cphone.coresdk.enums.ResolutionLevel
import com.sdk.cphone.coresdk.enums.ScanCode
import com.sdk.cphone.coresdk.util.NetLineTool
import com.sdk.cphone.view.SdkView

import org.webrtc.WebRtcStatsSummary

class PlayerSdkManager(private val host: PlayerSessionHost) {

    /**
     * Stays null until initControlInstance runs with a non-null player bean. stopPlay stops it but
     * does not clear it.
     */
    private var controlInstance: CPhoneControlInstance? = null

    private var playState = 0
    /**
     * This value is read only when the instance is built, so calling setPlayMode later does not
     * change an instance that already exists.
     */
    private var playMode = 3
    /**
     * Holds the last level chosen by onRttSample, from 1 to 4. It starts at 1, so a first
     * high-definition average makes no SDK call.
     */
    private var autoLevel = 1
    private var viewEnabled = true
    private var playEnabled = true
    private var playView: SdkView? = null
    private var statsEnabled = false
    private var rttSum = 0
    private var sampleCount = 0
    /**
     * closeNetLines closes every tool in this list and then empties it.
     */
    private val netLineTools = ArrayList<NetLineTool>()

    /**
     * "AUTO" asks the device whether it has an H.265 decoder, and "H265" forces it on. Any other
     * value, including null, turns it off.
     */
    private fun useH265(): Boolean {
        val codecType = GlobalData.playerCodec
        return when (codecType) {
            "AUTO" -> Util.isH265DecoderSupport()
            "H265" -> true
            else -> false
        }
    }

    private fun useHardwareDecoding(): Boolean {
        // Hardware decoding is used unless the setting is exactly "SOFT", so a null or unknown
        // value still means hardware.
        return GlobalData.playerDecoding != "SOFT"
    }

    // Per-instance sound setting wins; otherwise falls back to the global voice switch
    private fun getSoundSwitch(userId: Long): Int {
        var soundSwitch = 1
        val enableVoice = MMKVUtil.decodeBoolean("key_player_voice", true)
        val playerBean = host.mPlayerBean
        // The key has no separator. For example, userId 7 and instance 12 give
        // "switch_instance_sound_key712". A stored value of -1, or no value at all, means the
        // instance has no setting of its own.
        val switchInstanceSound = MMKVUtil.decodeInt(
            "switch_instance_sound_key" + userId + (playerBean?.instanceId ?: 0L), -1
        )
        if (switchInstanceSound != -1) {
            soundSwitch = switchInstanceSound
        } else if (!enableVoice) {
            soundSwitch = 0
        }
        return soundSwitch
    }

    /** False while an abnormal instance is shown: nothing starts playing. */
    fun setPlayEnabled(enabled: Boolean) {
        playEnabled = enabled
    }

    fun setPlayMode(type: Int) {
        playMode = type
    }

    fun setOrientation(orientation: Int) {
    }

    fun getFps(): LiveData<String> {
        return WebRtcStatsSummary.fps
    }

    fun getLineRttLiveData(): LiveData<Map<String, Long>> {
        // Each line's RTT is capped at 500. For example, 730 becomes 500 and 42 stays 42.
        return WebRtcStatsSummary.lineRtt.map { lineRtt ->
            lineRtt.mapValues { entry ->
                val rtt = entry.value.toLong()
                if (rtt > 500) 500L else rtt
            }
        }
    }

    fun getRttLiveData(): LiveData<Int> {
        return WebRtcStatsSummary.rtt.map { rttInt ->
            if (rttInt > 500) 500 else rttInt
        }
    }

    fun getPlayState(): Int {
        return playState
    }

    fun setPlayState(state: Int) {
        playState = state
    }

    fun setResolutionLevel(level: ResolutionLevel) {
        controlInstance?.setResolutionLevel(level)
    }

    fun shakeDevice(context: Context) {
        controlInstance?.shake(context)
    }

    fun startAudioTrans(result: Int, params: String) {
        controlInstance?.startAudioTrans(result, params)
    }

    fun startFloatPlay() {
        LogWrite.i("player", "float use sdk to start play")
        // Unlike the other forwarders, this throws NullPointerException if the control instance
        // has not been built yet.
        controlInstance!!.startPlay()
    }

    private fun startPlayIfReady() {
        if (!playEnabled) return
        controlInstance?.let {
            LogWrite.i("player", "activity use sdk to start play")
            it.startPlay()
        }
    }

    fun startSensorTrans(result: Int, params: String) {
        controlInstance?.startSensorTrans(result, host.asFragmentActivity(), params)
    }

    fun startVideoTrans(result: Int, params: String) {
        controlInstance?.startVideoTrans(result, host.asFragmentActivity(), host.asFragmentActivity(), params)
    }

    fun sendPermissionAllowed() {
        controlInstance?.sendPermissionStatus(1)
    }

    fun sendPermissionDenied() {
        controlInstance?.sendPermissionStatus(3)
    }

    fun stopPlaySession() {
        stopPlay(false)
    }

    fun stopPlay(isOnDestroy: Boolean) {
        Clog.d("playerdev", "开始时间：" + System.currentTimeMillis())
        AccelerometerListener.newInstance().stop()
        controlInstance?.let {
            it.stopPlay()
            LogWrite.i("player", "to SDK stopPlay")
        }
        // The play state is reset even when no control instance exists. Only the destroy path
        // finishes the host.
        playState = 0
        if (isOnDestroy) {
            host.finishPlayer()
        }
        Clog.d("playerdev", "结束时间：" + System.currentTimeMillis())
    }

    fun isStatsEnabled(): Boolean {
        return statsEnabled
    }

    fun setStatsEnabled(enabled: Boolean) {
        statsEnabled = enabled
        if (!enabled) {
            // Turning stats off throws away a partly filled five-sample window, so the next
            // average starts fresh.
            sampleCount = 0
            rttSum = 0
        }
    }

    fun volumeDown() {
        controlInstance?.sendKeyEvent(ScanCode.SUB_VOLUME)
    }

    fun volumeUp() {
        controlInstance?.sendKeyEvent(ScanCode.ADD_VOLUME)
    }

    fun sendKey(code: ScanCode) {
        controlInstance?.sendKeyEvent(code)
    }

    fun setAudioEnabled(isNotQuiet: Boolean) {
        controlInstance?.setAudioEnabled(isNotQuiet)
    }

    fun isViewEnabled(): Boolean {
        return viewEnabled
    }

    fun setViewEnabled(enabled: Boolean) {
        // The flag is stored even when no play view has been found yet.
        playView?.isEnabled = enabled
        viewEnabled = enabled
    }

    fun pasteToCloud(data: String) {
        controlInstance?.let {
            it.pasteToCloud(data, true)
            // The toast appears only if there is a control instance to paste to.
            ToastHelper.show(host.asFragmentActivity().getString(R.string.str_copied_cloud_phone_paste))
        }
    }

    fun getPlayMode(): Int {
        return playMode
    }

    fun initControlInstance(view: ViewGroup?) {
        // The play view is replaced only when the layout contains R.id.play_view. If no view was
        // ever found and a player bean exists, the playView!! on the builder line throws.
        if (view != null) {
            val child = view.findViewById<SdkView>(R.id.play_view)
            if (child != null) {
                playView = child
            }
        }
        val userId = MMKVUtil.decodeLong("userId", 0L)
        // The idle limit is stored per user and defaults to 1800 when it is missing.
        val noOpsTime = MMKVUtil.decodeInt("key_cphone_no_ops_time$userId", 1800)
        Clog.d("playerdev", "当前的线路是：" + host.mPlayerBean?.currentGateway)
        val soundSwitch = getSoundSwitch(userId)
        Clog.d("modedev", "初始化第一次的模式：$playMode")
        val tempPlayer = host.mPlayerBean
        // Without a player bean, controlInstance keeps its previous value, which may be null.
        if (tempPlayer != null) {
            // The bean's currentGateway takes priority over the gateway in instanceControlInfo,
            // and instanceControlInfo must not be null.
            controlInstance = playView!!.Builder()
                .setAuthParam(
                    LoginAuthParams(
                        tempPlayer.instanceControlInfo!!.protocol,
                        tempPlayer.currentGateway ?: tempPlayer.instanceControlInfo!!.gateway,
                        tempPlayer.instanceControlInfo!!.tcpPort,
                        userId,
                        tempPlayer.token,
                        tempPlayer.instanceId,
                        noOpsTime,
                        tempPlayer.instanceControlInfo!!.extraParams
                    )
                )
                .setPlayParams(
                    PlayParams(
                        playMode,
                        soundSwitch,
                        useH265(),
                        useHardwareDecoding()
                    )
                )
                .setPlayerCallback(host.playerCallback)
                .build()
        }
    }

    // Every five samples, picks the resolution level from the average RTT
    fun onRttSample(tts: Int) {
        // This counts samples whether or not stats are enabled. For example, samples 40, 50, 70,
        // 80 and 90 add up to 330, and integer division gives an average of 66. That falls in
        // 60..119, so the level becomes standard definition.
        sampleCount++
        rttSum += tts
        if (sampleCount == 5) {
            val averageRtt = rttSum / sampleCount
            if (averageRtt in 0..59) {
                if (autoLevel != 1) {
                    autoLevel = 1
                    setResolutionLevel(ResolutionLevel.QUALITY_HIGH_DEFINITION)
                    Clog.d("modedev", "自动模式-高清")
                }
            } else if (averageRtt in 60..119) {
                if (autoLevel != 2) {
                    autoLevel = 2
                    setResolutionLevel(ResolutionLevel.QUALITY_STANDARD_DEFINITION)
                    Clog.d("modedev", "自动模式-标清")
                }
            } else if (averageRtt in 120..179) {
                if (autoLevel != 3) {
                    autoLevel = 3
                    setResolutionLevel(ResolutionLevel.QUALITY_FLUENCY)
                    Clog.d("modedev", "自动模式-流畅")
                }
            } else if (autoLevel != 4) {
                autoLevel = 4
                setResolutionLevel(ResolutionLevel.QUALITY_TOP_SPEED)
                Clog.d("modedev", "自动模式-极速")
            }
            // The counters are cleared after every full window, whether or not the level changed.
            sampleCount = 0
            rttSum = 0
        }
    }

    fun closeNetLines() {
        for (tool in netLineTools) {
            tool.close()
        }
        netLineTools.clear()
    }

    fun connectToPlayer() {
        // The instance must be built before startPlayIfReady runs, because that method does
        // nothing while the instance is null.
        initControlInstance(host.findPlayViewLayout())
        startPlayIfReady()
    }
}
