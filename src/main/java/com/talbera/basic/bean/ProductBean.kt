package com.talbera.basic.bean

import java.io.Serializable

/**
 * A product (SPU) of the product lists.
 * @param customProduct 1 for a customized product, 0 for a standard one
 */
data class ProductBean(
    var spuId: Long = 0,
    var spuName: String = "",
    var spuIcon: String = "",
    var customProduct: Int = 0
) : Serializable {

    /** Customized products get their own tab. */
    fun isCustomizedCategory(): Boolean = customProduct == 1
}

/** Same as [ProductBean.isCustomizedCategory], for callers that pass the product. */
fun isCustomizedCategory(product: ProductBean): Boolean = product.isCustomizedCategory()
