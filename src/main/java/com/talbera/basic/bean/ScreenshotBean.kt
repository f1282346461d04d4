package com.talbera.basic.bean

/**
 * A screen capture of an instance; [url] takes further query parameters (quality, scale).
 */
data class ScreenshotBean(
    var instanceId: Long = 0,
    var url: String = ""
)
