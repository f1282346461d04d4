/*
 * Pairs a SIM card operator name with its country name, both nullable.
 */
package com.talbera.device.bean

import java.io.Serializable

data class OperatorBean(
    var simCardOperatorName: String? = null, var simCardOperatorCountryName: String? = null
) : Serializable
