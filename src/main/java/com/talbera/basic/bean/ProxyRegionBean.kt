/*
 * Serializable, fully mutable record pairing a region id and name with a proxy type.
 */
package com.talbera.basic.bean

import java.io.Serializable

data class ProxyRegionBean(
    var regionId:Long,
    var regionName:String,
    var proxyType:Int,//类型
): Serializable
