/*
 * Reacts to a countdown flow of Long ticks and ignores every tick except zero. On zero it shows
 * the disconnect countdown in the session UI, then runs disconnectCountdownOnMain on the main
 * dispatcher.
 */
package com.talbera.device.biz.player

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.FlowCollector

internal class DisconnectCountdownCollector(
    private val delegate: PlayerLifecycleAudioDelegate,
) : FlowCollector<Long> {

    override suspend fun emit(value: Long) {
        onDisconnectTick(value)
    }

    private suspend fun onDisconnectTick(count: Long) {
        if (count == 0L) {
            delegate.host().sessionUi.setDisconnectCountdownVisible(true)
            // This runs after the visibility flag is set and suspends until the main-thread work
            // finishes.
            withContext(Dispatchers.Main) {
                disconnectCountdownOnMain(delegate)
            }
        }
    }
}
