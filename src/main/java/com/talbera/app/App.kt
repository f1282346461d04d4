package com.talbera.app

import android.app.Application
import android.os.Build
import com.talbera.app.helper.AppInitConfigHelper
import com.talbera.app.helper.AppRouter
import com.talbera.app.helper.ClientUpdateInstaller
import com.talbera.basic.SingletonHolder
import com.talbera.basic.helper.abnormal.CrashHandler
import com.talbera.libutil.log.Clog
import com.talbera.libutil.store.MMKVUtil
import com.talbera.libutil.toast.ToastHelper

/**
 * The Application. In every process it sets what the code reads first (the Application itself,
 * MMKV and the privacy consent) and the log and crash handlers. The main process also starts the
 * router, the update and upload entries and the hot-start advert watch. What needs the user's
 * consent (push, the data-collection job, log reports) waits for SplashActivity, which calls
 * AppInitor once consent is given.
 */
class App : Application() {

    override fun onCreate() {
        super.onCreate()
        SingletonHolder.APPLICATION = this
        MMKVUtil.getInstance(this)
        SingletonHolder.AGREE_PRIVACY = MMKVUtil.decodeBoolean("agree_private_agreement", false)
        Clog.init(this)
        CrashHandler.init()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && getProcessName() != packageName) {
            return
        }
        ToastHelper.init(this)
        AppRouter.init(this)
        ClientUpdateInstaller.bind()
        AppInitConfigHelper.registerAppLifeRecycle(this)
    }
}
