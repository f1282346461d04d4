package com.talbera.basic

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.room.MultiInstanceInvalidationService
import androidx.test.core.app.ApplicationProvider
import com.talbera.libutil.store.MMKVUtil
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.StandInServer

/**
 * Starts the backend stand-in for a test and points the app at it, as the Application would.
 * HttpManager, and the BasicApiManager service made from it, keep the host they saw first for
 * the life of the class loader, which Robolectric shares between test classes of one
 * configuration: so the first server takes a free port and every later one reuses that port.
 * Every test that reaches HttpManager starts its server here.
 */
object StandInBackend {

    private var port = 0

    fun start(): StandInServer {
        val app = ApplicationProvider.getApplicationContext<Application>()
        SingletonHolder.APPLICATION = app
        MMKVUtil.getInstance(app)
        MMKVUtil.clearAll()
        val server = StandInServer.start(port)
        port = server.port()
        AppBuildConfig.COMMON_HOST = server.baseUrl()
        AppBuildConfig.REPORT_HOST = server.baseUrl()
        AppBuildConfig.WEB_HOST = server.baseUrl()
        AppBuildConfig.PAY_HOST = server.baseUrl()
        AppBuildConfig.HTTP_SALT = server.state().salt()
        AppBuildConfig.RSA_PUBLIC_KEY = server.state().publicKeyBase64()
        AppBuildConfig.BASE_PATH_PREFIX = null
        setNetwork(true)
        bindRoomInvalidationService(app)
        return server
    }

    /**
     * ClientDatabase enables multi-instance invalidation, so opening it binds Room's
     * MultiInstanceInvalidationService. Robolectric answers a bind it has no service for with
     * onServiceConnected(null, null), which Room's connection rejects (NullPointerException on
     * the main looper): hand it the real service's binder, as the device does.
     */
    @OptIn(androidx.room.ExperimentalRoomApi::class)
    private fun bindRoomInvalidationService(app: Application) {
        val intent = Intent(app, MultiInstanceInvalidationService::class.java)
        val binder = Robolectric.setupService(MultiInstanceInvalidationService::class.java).onBind(intent)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, binder)
    }

    /** On: the active network has internet access (Robolectric's default one has not). Off: none. */
    fun setNetwork(on: Boolean) {
        val manager = SingletonHolder.APPLICATION.getSystemService(ConnectivityManager::class.java)
        if (on) {
            val capabilities = ShadowNetworkCapabilities.newInstance()
            shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        } else {
            shadowOf(manager).setActiveNetworkInfo(null)
        }
    }
}
