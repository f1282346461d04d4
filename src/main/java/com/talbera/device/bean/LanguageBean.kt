/*
 * Holds a locale string and its language name, both nullable and serializable.
 */
package com.talbera.device.bean

import java.io.Serializable

data class LanguageBean(
    var locale: String? = null, var languageName: String? = null
) : Serializable
