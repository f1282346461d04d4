package com.talbera.basic.bean

/**
 * One entry of system-conf(key), e.g. key "trade_sku_max_limit_per_order" with value "500";
 * kept in GlobalData.systemConfigMap.
 */
data class ConfigSystemBean(
    var key: String = "",
    var value: String = ""
)
