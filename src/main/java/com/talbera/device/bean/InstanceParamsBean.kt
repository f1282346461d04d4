package com.talbera.device.bean

import java.io.Serializable

/**
 * @类名 InstanceParamsBean
 */
data class InstanceParamsBean(
    var imei: String,
    var androidId: String,
    var serialNo: String,
    var wifiMac: String,
    var brandCode: String,
    var brandsName: String,
    var modelCode: String,
    var modelName: String,
) : Serializable
