/*
 * Maps between the app's language-country tags and bare language codes, and switches the locale
 * used to load resources. getLanguageCode and getServerLanguageCode map only Chinese and English.
 * Any other input falls back to the device language or to en-US.
 */
package com.talbera.bizlibrary.utils

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import com.talbera.libutil.log.Clog
import java.util.Locale

object LanguageUtil {
    /**
     * 获取系统语言
     */
    private fun getSystemLanguage(): String {
       return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Resources.getSystem reflects the device setting, not any locale applied by
            // changeLanguage.
            Resources.getSystem().configuration.locales[0].language
        } else {
            Resources.getSystem().configuration.locale.language
        }
    }

    /**
     * 根据语言类型获取语言代码
     */
    fun getLanguageCode(languageType: String): String {
        return when (languageType) {
            "zh-CN" -> "zh"
            "en-US" -> "en"
            else -> getSystemLanguage()
        }
    }

    /**
     * 根据语言获取服务器语言代码
     */
    fun getServerLanguageCode(language: String): String {
        return when (language) {
            "zh" -> "zh-CN"
            else -> "en-US"
        }
    }

    /**
     * 根据 language-country（如 zh-CN、en-US）切换应用语言，返回带新 Locale 的上下文。
     * resources.configuration.locales 最可靠，locale 作兜底（API 24 以下）。
     * @return 带新 Locale 的 Context，后续请用此 context 加载 strings。
     */
    fun changeLanguage(context: Context, languageCode: String): Context {
        Clog.d("LanguageUtil", "changeLanguage languageCode: $languageCode")
        val locale = Locale.forLanguageTag(languageCode)
        // Sets the process-wide default first, so formatting that relies on Locale.getDefault
        // follows the change too.
        Locale.setDefault(locale)
        val config = context.resources.configuration
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            config.setLocales(LocaleList(locale))
        } else {
            @Suppress("DEPRECATION")
            config.locale = locale
        }
        // createConfigurationContext gives the returned context its own resources. The two
        // updateConfiguration calls also push the locale into the new context's resources and the
        // application's resources, so strings loaded through either one follow the change.
        val newContext = context.createConfigurationContext(config)
        newContext.resources.updateConfiguration(config, newContext.resources.displayMetrics)
        newContext.applicationContext.resources.updateConfiguration(config, newContext.resources.displayMetrics)
        Clog.d("LanguageUtil", "changeLanguage after: ${Locale.getDefault()}")
        return newContext
    }
}
