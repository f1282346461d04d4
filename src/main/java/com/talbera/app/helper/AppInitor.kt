package com.talbera.app.helper

import android.app.Application
import android.content.Intent
import com.talbera.app.activity.SplashActivity
import com.talbera.basic.helper.PushHelper
import com.talbera.basic.helper.abnormal.ANRLogHelper
import com.talbera.basic.service.KeepAliveService
import com.talbera.libutil.log.Clog

/**
 * What the app starts once the user has agreed to the privacy agreement (SplashActivity calls
 * it on every start after consent), and the hot-start advert.
 */
object AppInitor {

    /** Local config: the data-collection job. */
    fun initLocalConfig(app: Application) {
        Clog.d("AppInitor", "init local config")
        KeepAliveService.scheduleService(app)
    }

    /** The ANR log helper. */
    fun initANRLog(app: Application) {
        ANRLogHelper.init(app)
    }

    /** Push (FCM, only where Google Play services are there). */
    fun initPush(app: Application) {
        PushHelper.pushInit(app)
    }

    /** Reports the ANR logs left from earlier runs, once the start has settled. */
    fun reportANRLogs() {
        ANRLogHelper.instance().reportLogsOnStartupDelayed(5000)
    }

    /** Binds the push token to the logged-in user, if both are known (no token while push is off). */
    fun bindPushToken(app: Application) {
        PushHelper.bindPushToken()
    }

    /** The hot-start advert: the splash screen again, with the boot advert, over the current task. */
    fun showHotStartAdvert(app: Application) {
        app.startActivity(Intent(app, SplashActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
