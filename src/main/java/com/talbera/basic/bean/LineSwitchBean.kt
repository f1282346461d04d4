package com.talbera.basic.bean

/**
 * A streaming line the player can switch to; [delay] is its measured latency in ms.
 */
data class LineSwitchBean(
    var title: String = "",
    var delay: Int = 0,
    var lineTag: String = ""
)
