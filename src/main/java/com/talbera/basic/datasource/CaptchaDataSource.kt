package com.talbera.basic.datasource

import com.talbera.basic.api.BasicApiManager
import com.talbera.basic.global.UserConstant
import com.talbera.libutil.log.Clog
import kotlinx.coroutines.CancellationException
import okhttp3.ResponseBody

/**
 * Graphic captcha and verification codes for signing in.
 */
class CaptchaDataSource {

    /**
     * Fetches a captcha image for [type] ("SIGN_IN", "SMS" or "MAIL"). Returns null when the
     * request fails; the caller reads the image bytes and closes the body.
     */
    suspend fun loadImage(type: String): ResponseBody? {
        return try {
            BasicApiManager.api.loadImage(type)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Clog.e("CaptchaDataSource", "loadImage failed: ${e.message}")
            null
        }
    }

    /**
     * Sends a verification code to [account] (a phone number or a mail address, as
     * [accountType] says). [captcha] is the graphic code when the server asked for one, else "".
     */
    suspend fun sendCaptcha(
        account: String,
        accountType: String,
        captcha: String,
        scene: String = UserConstant.SCENE_SIGN_IN
    ) = BasicApiManager.api.sendCaptcha(account, accountType, scene, captcha)
}
