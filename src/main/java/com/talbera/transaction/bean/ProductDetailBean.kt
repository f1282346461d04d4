/*
 * Describes one product with its option lists, SKUs and specs as a Serializable value.
 */
package com.talbera.transaction.bean

import com.talbera.basic.bean.ConfigBean
import java.io.Serializable

/**
 * regionOptions becomes an empty mutable list when the caller omits it.
 */
data class ProductDetailBean(
    var spuId: Long,
    var spuName: String,
    var osVersionOptions: List<ConfigBean>,
    var skuList: List<GoodsBean>,
    var specList: List<SpecBean>,
    var regionOptions: List<ConfigBean> = mutableListOf()
) : Serializable {

}
