/*
 * Fills placeholders in a customer-service URL with the signed-in user's member code, a display
 * name, the client type and a device string.
 */
package com.talbera.basic.utils

import com.talbera.basic.bean.UserInfoBean
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.HttpConfig

/**
 * 客服 URL 构建工具。
 * 负责处理占位符与 HttpConfig 常量的替换。
 */
object CustomerServiceUrlBuilder {

    fun build(
        channelUrl: String,
        memberCode: String = GlobalData.userInfo?.memberCode.orEmpty(),
        nickName: String = resolveNickName(GlobalData.userInfo),
        clientType: String = HttpConfig.CLIENT_TYPE,
        deviceInfo: String = buildDeviceInfo()
    ): String {
        // Each replace swaps every literal occurrence; placeholders absent from channelUrl leave
        // it unchanged, and the defaults are read from GlobalData on each call.
        return channelUrl
            .replace("\${memberCode}", memberCode)
            .replace("\${nickName}", nickName)
            .replace("\${clientType}", clientType)
            .replace("\${deviceInfo}", deviceInfo)
    }

    fun resolveNickName(userInfo: UserInfoBean?): String {
        if (userInfo == null) return ""
        // Nickname wins and is trimmed, so a nickname of only spaces yields an empty name instead
        // of falling back to phone, mail or acctNo.
        return if (userInfo.nickname.isNotEmpty()) {
            userInfo.nickname.trim()
        } else if (userInfo.phoneNumber.isNotEmpty()) {
            userInfo.phoneNumber
        } else if (userInfo.mail.isNotEmpty()) {
            userInfo.mail
        } else {
            userInfo.acctNo
        }
    }

    fun buildDeviceInfo(): String {
        return "u_custom_info=Android ${HttpConfig.MOBILE_MODEL} ${HttpConfig.SYS_VERSION}"
    }
}
