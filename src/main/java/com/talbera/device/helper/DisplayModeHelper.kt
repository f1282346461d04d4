/*
 * Reads and writes a per-user display mode string in MMKV under a key built from the stored
 * userId. When no userId is stored (0), reads return "display_mode_large" and saves are dropped.
 */
package com.talbera.device.helper

import com.talbera.libutil.store.MMKVUtil

object DisplayModeHelper {
    @JvmStatic
    fun getCurrentDisplayMode(): String {
        val keyUserId = "userId"
        val userId = MMKVUtil.decodeLong(keyUserId, 0L)
        if (userId == 0L) {
            return "display_mode_large"
        }
        // For userId 42 the key becomes "key_user_display_model42", so each user keeps a separate
        // mode.
        val keyUserModel = "key_user_display_model" + userId
        return MMKVUtil.decodeString(keyUserModel, "display_mode_large") ?: "display_mode_large"
    }

    @JvmStatic
    fun saveCurrentDisplayMode(mode: String) {
        val keyUserId = "userId"
        val userId = MMKVUtil.decodeLong(keyUserId, 0L)
        if (userId == 0L) {
            return
        }
        val keyUserModel = "key_user_display_model" + userId
        MMKVUtil.encode(keyUserModel, mode)
    }
}
