/*
 * One purchase line: skuId and count are required, every other field defaults to null, and the
 * last four are var so they can be set after construction.
 */
package com.talbera.transaction.bean

data class SkuItemBean(
    val skuId: Long,
    val count: Int,
    /**云手机区域*/
    val regionId: Long? = null,
    /**币制金额*/
    val price: Long? = null,
    /**币制单位*/
    val currency: String? = null,
    /**设备系统版本*/
    var osVersion: String? = null,
    /**地区配置id*/
    var regionProxyConfigId: String? = null,
    /**云手机实例id集合*/
    var instanceIds: List<Long>? = null,
    /**代理IP id集合*/
    var proxyIpIds: List<Long>? = null
)
