package com.talbera.user.helper

import com.talbera.basic.global.UserConstant
import com.talbera.libutil.lifecycle.LifeCycleChecker
import com.talbera.libutil.log.Clog
import com.talbera.libutil.toast.ToastHelper
import com.talbera.user.activity.LoginActivity
import com.tencent.tauth.IUiListener
import com.tencent.tauth.UiError
import org.json.JSONObject

/**
 * Result of a QQ sign-in on the login page. A completed sign-in answers a JSON object whose
 * access_token is sent to the server as a "QQ" login; an error is shown as a toast and a
 * cancelled sign-in leaves the page as it is.
 */
class LoginQQCallback(private val activity: LoginActivity) : IUiListener {

    override fun onComplete(response: Any?) {
        if (!LifeCycleChecker.isActivitySurvival(activity)) return
        val token = (response as? JSONObject)?.optString("access_token").orEmpty()
        if (token.isEmpty()) {
            Clog.d(TAG, "QQ sign-in answered without access_token")
            return
        }
        activity.signIn(UserConstant.QQ_LOGIN, token)
    }

    override fun onError(error: UiError?) {
        Clog.d(TAG, "QQ sign-in failed: ${error?.errorCode} ${error?.errorMessage}")
        if (!LifeCycleChecker.isActivitySurvival(activity)) return
        ToastHelper.show(error?.errorMessage)
    }

    override fun onCancel() {
        Clog.d(TAG, "QQ sign-in cancelled")
    }

    companion object {
        private const val TAG = "LoginQQCallback"
    }
}
