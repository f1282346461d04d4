package com.talbera.device.bean

import java.io.Serializable

/**
 * An app installed on a cloud phone (answer of instance/app-list).
 * @param systemApp true for apps of the system image, which cannot be uninstalled
 */
data class AppBean(
    var appIconUrl: String = "",
    var appName: String = "",
    var packageName: String = "",
    var systemApp: Boolean = false
) : Serializable
