/*
 * Reads the saved client_language preference (default "system"), maps it through LanguageUtil to a
 * server language code, stores that in AppBuildConfig.LANGUAGE_CODE and returns it for the
 * Accept-Language header.
 */
package com.talbera.basic.data.network

import com.talbera.basic.AppBuildConfig
import com.talbera.bizlibrary.utils.LanguageUtil
import com.talbera.libutil.store.MMKVUtil

object AcceptLanguageResolver {

    /** 与 [syncAppLanguageCode] 同步结果。 */
    @JvmStatic
    fun forHttpHeader(): String = syncAppLanguageCode()

    /**
     * 根据当前 `client_language` 计算 `Accept-Language` 值，并写入 [AppBuildConfig.LANGUAGE_CODE]。
     */
    @JvmStatic
    fun syncAppLanguageCode(): String {
        val saved = MMKVUtil.decodeString("client_language", "system") ?: "system"
        val header = LanguageUtil.getServerLanguageCode(
            LanguageUtil.getLanguageCode(saved)
        )
        AppBuildConfig.LANGUAGE_CODE = header
        return header
    }
}
