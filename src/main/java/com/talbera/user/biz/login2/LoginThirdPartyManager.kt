/*
 * Passes activity results to the Tencent SDK along with the stored QQ callback, and once
 * clearCallback drops that callback, results are ignored.
 */
package com.talbera.user.biz.login2

import android.content.Intent
import com.talbera.user.helper.LoginQQCallback
import com.tencent.tauth.Tencent

class LoginThirdPartyManager {
    private var qqCallback: LoginQQCallback? = null
    private var flag: Boolean = false

    fun clearCallback() {
        qqCallback = null
    }

    fun setFlag(flag: Boolean) {
        this.flag = flag
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // With no callback stored, the result is dropped without any call.
        qqCallback?.let { callback ->
            Tencent.onActivityResultData(requestCode, resultCode, data, callback)
        }
    }
}
