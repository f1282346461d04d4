/*
 * Reads the IMEI once the read-phone-state permission is granted. It stores the value in
 * HttpConfig.IMEI and registers it as the phoneImei post parameter of HttpManager. A flag limits
 * this to one attempt per process after permission is seen.
 */
package com.talbera.basic.helper

import android.app.Activity
import com.talbera.basic.PrivInfo
import com.talbera.basic.SingletonHolder
import com.talbera.basic.data.network.HttpManager
import com.talbera.basic.global.HttpConfig
import com.talbera.bizlibrary.utils.SystemPrintUtil
import com.talbera.bizlibrary.utils.permission.PermissionMgr
import kotlin.jvm.JvmStatic

/**
 * 敏感参数初始化（如 IMEI）。
 */
object SensitiveParamInitor {

    private var imeiInitFinished = false

    /** [activity] 用于校验读取手机状态权限。 */
    @JvmStatic
    fun initSensitiveParams(activity: Activity) {
        initImeiIfGranted(activity)
    }

    private fun initImeiIfGranted(activity: Activity) {
        if (imeiInitFinished) {
            return
        }
        // Without permission the flag stays false, so a later call tries again.
        if (PermissionMgr.checkReadPhoneStatePermission(activity)) {
            try {
                HttpConfig.IMEI = PrivInfo.refreshPhoneImei(SingletonHolder.APPLICATION)
                HttpManager.setPostParamsInterceptor("phoneImei", HttpConfig.IMEI)
            } catch (e: Exception) {
                SystemPrintUtil.out(e.message)
            } catch (e: Error) {
                SystemPrintUtil.out(e.message)
            }
            // This is set even when an Exception or Error was caught, so a failed read is not
            // retried.
            imeiInitFinished = true
        }
    }
}
