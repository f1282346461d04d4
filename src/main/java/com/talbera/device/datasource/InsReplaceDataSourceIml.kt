package com.talbera.device.datasource

import com.talbera.device.api.DeviceApiManager

/**
 * Replaces instances ("id,id") with new cloud phones of [osVersion] ("" keeps their OS).
 */
class InsReplaceDataSourceIml {

    suspend fun replaceInstance(instanceIds: String, osVersion: String) =
        DeviceApiManager.api.replaceInstance(instanceIds, osVersion)
}
