/*
 * Pairs a model code with a model name; both default to null.
 */
package com.talbera.device.bean

import java.io.Serializable

data class ModelBean(
    var modelCode: String? = null, var modelName: String? = null
) : Serializable
