package com.talbera.basic.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import com.talbera.bizlibrary.utils.NetworkUtil
import com.talbera.libutil.log.Clog

/**
 * Listens for ConnectivityManager.CONNECTIVITY_ACTION and tells [onStateChanged] whether the phone
 * is online. The sticky broadcast delivered at registration reports the current state at once;
 * after that only changes are passed on.
 */
class NetworkConnectStateReceiver(
    private val onStateChanged: (Boolean) -> Unit
) : BroadcastReceiver() {

    private var lastConnected: Boolean? = null

    @Suppress("DEPRECATION")
    override fun onReceive(context: Context, intent: Intent?) {
        if (intent?.action != ConnectivityManager.CONNECTIVITY_ACTION) return
        val noConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false)
        val connected = !noConnectivity && NetworkUtil.isConnected(context)
        if (connected == lastConnected) return
        lastConnected = connected
        Clog.d("NetworkConnectState", "connected:$connected")
        onStateChanged(connected)
    }
}
