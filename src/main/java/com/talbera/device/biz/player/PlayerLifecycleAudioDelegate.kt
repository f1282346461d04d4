package com.talbera.device.biz.player

import androidx.lifecycle.lifecycleScope
import com.talbera.basic.helper.LogWrite
import com.talbera.device.listener.PlayerPlayActivityHost
import com.talbera.libutil.store.MMKVUtil
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

/**
 * Background disconnect: while the player is in the background, counts down the user's no-action time
 * (key_cphone_no_ops_time, seconds; -1 never) and then gives up the stream until the player comes back.
 */
class PlayerLifecycleAudioDelegate(private val host: PlayerPlayActivityHost) {
    private var countdown: Job? = null

    fun host(): PlayerPlayActivityHost = host

    fun startCountdown() {
        cancelCountdown()
        val seconds = MMKVUtil.decodeInt("key_cphone_no_ops_time" + MMKVUtil.decodeLong("userId", 0L), 1800)
        if (seconds < 0) return
        countdown = host.asFragmentActivity().lifecycleScope.launch {
            flow {
                for (left in seconds downTo 0) {
                    emit(left.toLong())
                    if (left > 0) delay(1000)
                }
            }.collect(DisconnectCountdownCollector(this@PlayerLifecycleAudioDelegate))
        }
    }

    fun cancelCountdown() {
        countdown?.cancel()
        countdown = null
        host.sessionUi.setDisconnectCountdownVisible(false)
    }
}

/**
 * The countdown ran out: the stream stops and reconnects when the player is resumed.
 */
internal fun disconnectCountdownOnMain(delegate: PlayerLifecycleAudioDelegate) {
    val host = delegate.host()
    LogWrite.i("player", "background countdown over, stop play")
    host.stopPlay(false)
    host.sessionUi.isReconnectOnResume = true
}
