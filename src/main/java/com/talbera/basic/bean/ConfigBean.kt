package com.talbera.basic.bean

import java.io.Serializable

/**
 * One option of a system dictionary (OS versions, proxy types, proxy protocols, sale regions):
 * [label] is shown, [value] is sent back to the server.
 */
data class ConfigBean(
    var label: String = "",
    var value: String = ""
) : Serializable
