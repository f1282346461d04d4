/*
 * Answers two questions about the currently active network from its ConnectivityManager
 * capabilities. Both methods share the same early exits: a null Context, a connectivity service
 * that is absent or of another type, or no capabilities for the active network all give false.
 */
package com.talbera.bizlibrary.utils

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

@SuppressLint
object NetworkUtil {

    @JvmStatic
    fun isConnected(context: Context?): Boolean {
        if (context == null) return false
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
            as? ConnectivityManager ?: return false
        val networkCapabilities =
            manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        // Tests only the INTERNET capability, which marks a network as intended to reach the
        // internet; it does not check whether the network has been validated.
        return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    @JvmStatic
    fun isWifi(context: Context?): Boolean {
        if (context == null) return false
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE)
            as? ConnectivityManager ?: return false
        val networkCapabilities =
            manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        // True when Wi-Fi is among the active network's transports, even if other transports are
        // also present.
        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
    }
}
