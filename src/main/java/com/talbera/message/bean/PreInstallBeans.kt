package com.talbera.message.bean

/** A pre-install group of getPreInstallGroups. */
data class PreInstallGroupBean(
    var preinstallGroupId: String = "",
    var preinstallGroupName: String = ""
)

/** An app of a pre-install group (getPreInstallApps). */
data class PreInstallAppBean(
    var preinstallAppId: String = "",
    var appName: String = "",
    var packageName: String = "",
    var fileSize: Long = 0
)
