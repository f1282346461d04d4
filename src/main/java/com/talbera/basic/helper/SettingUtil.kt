/*
 * Reads player, screenshot, idle-disconnect and language settings from MMKV. It maps the stored
 * values to fixed ranges or option indexes, with defaults for missing keys.
 */
package com.talbera.basic.helper

import com.talbera.libutil.store.MMKVUtil
import kotlin.jvm.JvmStatic

object SettingUtil {

    /**
     * 播放器画质，默认 2
     */
    @JvmStatic
    fun getPlayerImageQuality(): Int =
        MMKVUtil.decodeInt("player_image_quality_config", 2)

    @JvmStatic
    fun getInstancePlayerImageQuality(userId: Long, instanceId: Long): Int {
        // The global quality is the fallback when no value exists for this user and instance; the
        // result is clamped, so a stored 7 returns 4 and -1 returns 0.
        val default = getPlayerImageQuality()
        val value = MMKVUtil.decodeInt(
            "player_image_quality_instance_config$userId$instanceId",
            default
        )
        return value.coerceIn(0, 4)
    }

    /**
     * 截图显示方式，默认 0
     */
    @JvmStatic
    fun getPreviewShowType(): Int =
        MMKVUtil.decodeInt("screenshot_show_type_config", 0)

    /**
     * 截图画质等级：0/1/2，超出范围时为 0。
     */
    @JvmStatic
    fun getPreviewQualityGrade(): Int {
        val v = MMKVUtil.decodeInt("screenshot_definition_config", 0)
        return if (v in 0..2) v else 0
    }

    /**
     * 预览 JPEG 质量：等级 1 为 8，等级 2 为 90，其余为 40。
     */
    @JvmStatic
    fun getPreviewQuality(): Int = when (getPreviewQualityGrade()) {
        1 -> 8
        2 -> 90
        else -> 40
    }

    /**
     * 断开控制时间下标：600→0，1200→1，1800→2，其他→3。
     */
    @JvmStatic
    fun getDisconnectControlTime(): Int {
        val userId = MMKVUtil.decodeLong("userId", 0L)
        // The key carries the current user id, so each user keeps a separate value. A missing key
        // reads as 1800 and gives index 2, and an unlisted value such as 900 gives 3.
        val key = "key_cphone_no_ops_time$userId"
        return when (MMKVUtil.decodeInt(key, 1800)) {
            600 -> 0
            1200 -> 1
            1800 -> 2
            else -> 3
        }
    }

    /**
     * 当前语言下标：0 系统跟随，1 中文，2 英文
     */
    @JvmStatic
    fun getLanguageIndex(): Int {
        // A missing key reads as "system" and gives 0, and so does any tag other than the two
        // listed.
        return when (MMKVUtil.decodeString("client_language", "system")) {
            "zh-CN" -> 1
            "en-US" -> 2
            else -> 0
        }
    }
}
