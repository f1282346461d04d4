/*
 * Holds a region, its country name and a timezone, all nullable strings.
 */
package com.talbera.device.bean

import java.io.Serializable

data class RegionBean(
    var region: String? = null, var countryName: String? = null, var timezone: String? = null
) : Serializable
