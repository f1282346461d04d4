/*
 * Keeps login state in MMKV, in-memory GlobalData and the HTTP interceptors in step. saveUserInfo
 * stores the ids and tokens and sets the Authorization header and userId post parameter;
 * clearUserInfo writes them back to logged-out values, with userId 0 as the marker isUserNotLogin
 * reads. updateOtherProcessUserInfo sends the LoginBean to the upload and crash services by intent
 * so their processes get the same user, then rebinds the push token.
 */
package com.talbera.basic.utils

import android.content.Intent
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.LoginBean
import com.talbera.basic.data.network.HttpManager
import com.talbera.basic.global.GlobalData
import com.talbera.basic.helper.PushHelper
import com.talbera.basic.service.CrashService
import com.talbera.basic.service.UploadingService
import com.talbera.libutil.log.Clog
import com.talbera.libutil.store.MMKVUtil
import com.tencent.bugly.crashreport.CrashReport

object UserInfoOperationUtil {

    /**
     * 判断用户是否未登录
     */
    fun isUserNotLogin(): Boolean {
        // 0 is both the decode default and the value clearUserInfo writes, so never-logged-in and
        // logged-out read the same.
        val userId = MMKVUtil.decodeLong("userId", 0)
        return userId == 0L
    }

    /**
     * 清除用户信息
     */
    fun clearUserInfo() {
        MMKVUtil.encode("userId", 0L)
        MMKVUtil.encode("token", "")
        MMKVUtil.encode("refreshToken", "")
        MMKVUtil.encode("Auto_login", false)
        GlobalData.customerBadge = "1"
        GlobalData.trialQualification = 0
        GlobalData.trialImagePath = ""
        GlobalData.officialAccountName = ""
        //清除内存中的业务数据
        GlobalData.filterKeyword = ""
        GlobalData.filtrateState = 0
        GlobalData.filterGroupId = 0L
        GlobalData.noticeExpireCloseList.clear()
        GlobalData.userInfo = null
        //清除内存中的请求头
        HttpManager.setHeaderInterceptor("Authorization", "Bearer ${""}")
        HttpManager.setPostParamsInterceptor("userId", "0")
        // 停止服务
        SingletonHolder.APPLICATION.stopService(
            Intent(
                SingletonHolder.APPLICATION,
                UploadingService::class.java
            )
        )
    }

    /**
     * 保存用户信息
     */
    fun saveUserInfo(loginBean: LoginBean) {
        Clog.d("checkLogin", "userId: ${loginBean.userId}")
        Clog.d("autoLogin", "saveUserInfo:true")
        //保存用户信息
        MMKVUtil.encode("Auto_login", true)
        MMKVUtil.encode("userId", loginBean.userId)
        MMKVUtil.encode("token", loginBean.token)
        MMKVUtil.encode("refreshToken", loginBean.refreshToken)
        //记录请求头参数
        setRequestHeadParam(loginBean)

        GlobalData.isToggleLogin = true
        GlobalData.needRefreshDevice = true
        CrashReport.setUserId(SingletonHolder.APPLICATION, loginBean.userId.toString())
    }

    fun setRequestHeadParam(loginBean: LoginBean) {
        try {
            HttpManager.setHeaderInterceptor(
                "Authorization",
                "Bearer ${loginBean.token}"
            )
            HttpManager.setPostParamsInterceptor("userId", loginBean.userId.toString())
        } catch (e: Throwable) {
            e.printStackTrace()
        }

    }

    /**
     * 通知其他进程更新用户信息
     */
    fun updateOtherProcessUserInfo(loginBean: LoginBean) {
        //------------------更新Upload进程信息------------------
        Intent(
            SingletonHolder.APPLICATION,
            UploadingService::class.java
        ).also { intent ->
            intent.putExtra("login_bean", loginBean)
            // Both intents carry the bean under "login_bean" with the same action, so the two
            // services get identical updates.
            intent.action = "com.talbera.app.ACTION_SAVE_USER_INFO"
        }.also {
            SingletonHolder.APPLICATION?.startService(it)
        }
        //-------------------更新Crash进程信息-----------------------
        Intent(
            SingletonHolder.APPLICATION,
            CrashService::class.java
        ).also { intent ->
            intent.putExtra("login_bean", loginBean)
            intent.action = "com.talbera.app.ACTION_SAVE_USER_INFO"
        }.also {
            SingletonHolder.APPLICATION?.startService(it)
        }
        PushHelper.bindPushToken()
    }

}
