package com.talbera.basic.bean

/**
 * Answer of check-version: the newest client build the server offers.
 * @param versionCode build number of the offered client, e.g. 1002003 for "1.2.3"
 * @param versionDesc release notes shown in the update dialog
 * @param updateUrl where the APK is downloaded from
 * @param forceUpdate 1 when the update is mandatory
 */
data class VersionBean(
    var versionCode: Int = 0,
    var versionDesc: String? = null,
    var updateUrl: String? = null,
    var forceUpdate: Int = 0
)
