package com.talbera.basic.bean

/**
 * One dictionary of system-dict(dictTypes), e.g. dictType "rms_os_version" with its options.
 */
data class ConfigPropertiesBean(
    var dictType: String = "",
    var dictList: List<ConfigBean> = emptyList()
)
