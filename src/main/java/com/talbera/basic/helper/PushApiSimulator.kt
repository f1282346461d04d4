package com.talbera.basic.helper

import com.talbera.basic.api.BasicApiManager
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.global.GlobalData

/**
 * The push-token request PushHelper sends once a token and a signed-in user are both known.
 */
object PushApiSimulator {

    /** Binds the FCM token held in GlobalData.pushToken to the signed-in user. */
    suspend fun reqBindPushToken(): ApiBaseResult<Any> {
        return BasicApiManager.api.bindPushInfo(GlobalData.pushToken)
    }
}
