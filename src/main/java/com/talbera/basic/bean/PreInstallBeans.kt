package com.talbera.basic.bean

/**
 * Space of a pre-install group, as decimal strings of bytes.
 */
data class PreInstallGroupDetailBean(
    var totalSize: String? = null,
    var usedSize: String? = null
)

/**
 * Where a popularize APK is uploaded to; empty when none is available.
 */
data class PreInstallUploadUrlBean(
    var url: String = ""
)
