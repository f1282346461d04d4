/*
 * Holds the product page's mutable state that several modules read and write: the category list,
 * the selected product, the last calculated price, detail responses and chosen goods keyed by
 * spuId, and paging, filter and keyword values. It does not touch views itself.
 */
package com.talbera.transaction.biz.transaction

import com.talbera.basic.bean.ConfigBean
import com.talbera.transaction.bean.PayModeBean

import com.talbera.basic.bean.ProductBean
import com.talbera.transaction.bean.CalculatePriceBean
import com.talbera.transaction.bean.GoodsBean
import com.talbera.transaction.bean.ProductDetailBean

/**
 * 套餐页面共享上下文。负责持有跨模块同步的页面数据，
 * 不直接编排页面流程，也不直接操作 View 树。
 */
class ProductPageContext(
    val categoryProducts: List<ProductBean>,
    selectedProduct: ProductBean
) {
    var selectedProduct: ProductBean = selectedProduct
    var calculatePrice: CalculatePriceBean? = null
    var loadingMore: Boolean = false
    var pageKey: String? = null
    var pendingGoods: List<PayModeBean> = mutableListOf()
    var selectedOptions: List<ConfigBean> = emptyList()
    var detailLoaded: Boolean = false
    /**
     * Entries are never removed here, so switching products keeps earlier details, and a failed
     * reload of a cached product leaves its content visible.
     */
    val productDetails: MutableMap<Long, ProductDetailBean> = mutableMapOf()
    /**
     * ProductSelectDelegate removes the entry for the product being left when another product is
     * picked.
     */
    val goodsMap: MutableMap<Long, GoodsBean> = mutableMapOf()
    var filter: String = ""
    var pageIndex: Int = 1
    var pageSize: Int = 500
    var keyword: String = ""

    fun resolveSizeForBiz(bizType: String, instanceSize: Int): Int =
        if (bizType == "subscribe") pageIndex else instanceSize
}
