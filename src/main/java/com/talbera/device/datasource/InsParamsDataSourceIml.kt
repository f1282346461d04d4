package com.talbera.device.datasource

import com.talbera.device.api.DeviceApiManager

/**
 * The device parameters of instances: the current ones, the choices, and applying new ones.
 */
class InsParamsDataSourceIml {

    suspend fun getInstanceParams(instanceIds: String) = DeviceApiManager.api.getPhoneParams(instanceIds)

    /** Brands with their models, regions, languages and operators the instances can take. */
    suspend fun getSimulationList(instanceIds: String) =
        DeviceApiManager.api.getPhoneOptionalParams(instanceIds)

    /**
     * Gives the instances new parameters. The Int flags are 1 to generate a new value (identifiers,
     * SIM) or to place the instance in its region (GPS); brand and model "0" mean random; an empty
     * region, locale or operator keeps or follows the region.
     */
    suspend fun reinitialize(
        instanceIds: String,
        androidId: Int,
        imei: Int,
        serialNo: Int,
        wifiMac: Int,
        brandCode: String,
        modelCode: String,
        region: String,
        locale: String,
        simState: Int,
        operatorName: String,
        positionStrategy: Int
    ) = DeviceApiManager.api.reinitializeInstance(
        instanceIds, androidId, imei, serialNo, wifiMac, brandCode, modelCode, region, locale,
        simState, operatorName, positionStrategy
    )
}
