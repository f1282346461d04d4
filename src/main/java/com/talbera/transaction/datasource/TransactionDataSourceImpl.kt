/*
 * Suspend wrappers that cast TsnApiManager.api to TransactionApiInterface for each call and return
 * its result unchanged. They cover price calculation, product detail and product lists, and pay
 * modes and goods coupons. Callers pick the method; no state is kept between calls.
 */
package com.talbera.transaction.datasource

import com.talbera.transaction.api.TransactionApiInterface
import com.talbera.transaction.api.TsnApiManager
import com.talbera.transaction.bean.CalculatePriceRequestBean
import com.talbera.transaction.bean.SkuItemBean

class TransactionDataSourceImpl {

    /**
     * Builds a one-element request from skuId, count and regionId; the remaining item fields are
     * always null, null and an empty string.
     */
    suspend fun calculatePrice(skuId: Long, count: Int, regionId: Long) =
        (TsnApiManager.api as TransactionApiInterface).calculatePrice(
            CalculatePriceRequestBean(
                listOf(SkuItemBean(skuId, count, regionId, null, null, ""))
            )
        )

    /**
     * The nullable ipType and regionId are forwarded as they are.
     */
    suspend fun fetchSpuOptions(
        spuId: Long,
        bizType: String,
        ipType: Int?,
        regionId: Long?,
        instanceId: Long
    ) =
        (TsnApiManager.api as TransactionApiInterface).fetchProductDetail(
            spuId, bizType, ipType, regionId, instanceId
        )

    suspend fun fetchInstanceProducts(
        bizType: String,
        instanceId: Long,
        productType: String,
        allProduct: Int
    ) =
        (TsnApiManager.api as TransactionApiInterface).fetchProductList(
            bizType, instanceId, productType, allProduct
        )

    suspend fun fetchProductSkus(productType: String) =
        (TsnApiManager.api as TransactionApiInterface).fetchSimpleProductList(productType)

    suspend fun fetchFirstPage() =
        (TsnApiManager.api as TransactionApiInterface).fetchPayModes(magic = 1)

    suspend fun fetchGoodsById(goodsId: Long) =
        (TsnApiManager.api as TransactionApiInterface).fetchGoodsCoupon(goodsId)
}
