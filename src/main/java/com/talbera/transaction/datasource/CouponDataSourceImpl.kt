/*
 * Forwards coupon list queries, paged by status or looked up by goods id, to
 * TransactionApiInterface through a cast of TsnApiManager.api.
 */
package com.talbera.transaction.datasource

import com.talbera.transaction.api.TransactionApiInterface
import com.talbera.transaction.api.TsnApiManager

class CouponDataSourceImpl {

    suspend fun fetchCoupons(couponStatus: String, currentPage: Int) =
        (TsnApiManager.api as TransactionApiInterface).fetchCouponList(couponStatus, currentPage)

    suspend fun fetchCouponsByGoodsId(goodsId: Long) =
        (TsnApiManager.api as TransactionApiInterface).fetchGoodsCouponList(goodsId)
}
