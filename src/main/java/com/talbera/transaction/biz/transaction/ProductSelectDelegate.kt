/*
 * Drives the product selector at the top of the page. For subscriptions it shows a pager of
 * category products and starts a detail load through the coordinator when another product is
 * picked. Renewals and upgrades hide the selector and preselect a product that follows the first
 * instance. refreshProductSelect is the entry point: it configures the pager on every call, but
 * registers the callback and progress listener only once until release clears the flag.
 */
package com.talbera.transaction.biz.transaction

import android.view.View
import com.talbera.basic.R
import com.talbera.basic.bean.ProductBean
import com.talbera.basic.widget.ProductSelectPagerHost
import com.talbera.bizlibrary.utils.ScreenUtils
import com.talbera.transaction.listener.PageModuleDelegate
import com.talbera.transaction.listener.ProductCoordinator

/**
 * 套餐选择模块。负责选中套餐联动、订阅首页内容和页面其余模块刷新。
 */
class ProductSelectDelegate(
    private val host: ProductHost,
    private val coordinator: ProductCoordinator
) : PageModuleDelegate {

    override fun init() = Unit

    override fun release() {
        pagerInitialized = false
    }

    private fun initProductSelectPagerIfNeeded() {
        val pageContext = host.pageContext
        // With no category products the pager is left alone and the flag stays false, so a later
        // refresh that has products still registers the callback.
        if (pageContext.categoryProducts.isEmpty()) return
        val itemSpacingPx = ScreenUtils.dp2px(host.activity!!, 6f)
        val selectPager = host.binding.iProductSelect.productSelectPager
        selectPager.setSpacing(itemSpacingPx)
        selectPager.setOuterScrollParent(host.binding.nsvProductContent)
        // Spacing and the scroll parent are reapplied on every refresh; only the callback setup
        // below runs once per init–release cycle.
        if (pagerInitialized) return

        pagerInitialized = true
        selectPager.setCallback(object : ProductSelectPagerHost.Callback {
            override fun getSelectedSpuId(): Long = pageContext.selectedProduct.spuId

            override fun onDefaultProduct(product: ProductBean) {
                // The pager's default only applies while nothing is selected (spuId 0), so it
                // never replaces a product already chosen from an instance or by the user.
                if (pageContext.selectedProduct.spuId == 0L) {
                    pageContext.selectedProduct = product
                    coordinator.loadProductDetail()
                }
            }

            override fun onSelectProduct(position: Int, product: ProductBean) {
                // Picking the product that is already selected does nothing, so no duplicate
                // detail request is sent.
                if (pageContext.selectedProduct.spuId == product.spuId) return
                // Dropping the goods of the product being left means returning to it starts
                // without a skuId, so ProductDataObserver then skips the automatic price
                // calculation.
                pageContext.goodsMap.remove(pageContext.selectedProduct.spuId)
                pageContext.selectedProduct = product
                coordinator.loadProductDetail()
                selectPager.updateSelection()
            }
        })
        selectPager.onPageProgress = { progress ->
            updateIndicator(progress, pageContext.categoryProducts.size > 5)
        }
    }

    private fun resolveInitialProduct(): ProductBean {
        val pageContext = host.pageContext
        val instanceSpuId = host.activity?.instanceBeanList?.firstOrNull()?.spuId
        // Prefers the category product whose spuId matches the first instance's spuId, then the
        // first category product, and keeps the current selection when the category list is empty.
        return pageContext.categoryProducts.firstOrNull { it.spuId == instanceSpuId }
            ?: pageContext.categoryProducts.firstOrNull()
            ?: pageContext.selectedProduct
    }

    private fun updateIndicator(progress: Float, supportPaging: Boolean) {
        val indicator = host.binding.iProductSelect.indicatorProductList
        // Five or fewer products fit without paging, so the indicator is hidden; for example, six
        // products show it.
        if (!supportPaging) {
            indicator.visibility = View.GONE
            return
        }
        indicator.visibility = View.VISIBLE
        indicator.progress = progress
    }

    fun refreshProductSelect() {
        val binding = host.binding
        val pageContext = host.pageContext
        val activity = host.activity
        val bizType = activity?.bizType
        if (bizType != "subscribe") {
            binding.iProductSelect.root.visibility = View.GONE
            // Subscriptions have already returned above; of the other biz types, only renewals and
            // upgrades preselect a product here.
            if (bizType == "renewal" || bizType == "upgrade") {
                pageContext.selectedProduct = resolveInitialProduct()
            }
            return
        }
        binding.iProductSelect.root.visibility = View.VISIBLE
        binding.iProductSelect.tvProductTitle.text = host.fragment.resources
            .getString(R.string.str_select_product_count)
            .format(pageContext.categoryProducts.size)
        initProductSelectPagerIfNeeded()
        binding.iProductSelect.productSelectPager.bindProducts(pageContext.categoryProducts)
        updateIndicator(
            progress = binding.iProductSelect.productSelectPager.getPageProgress(),
            supportPaging = pageContext.categoryProducts.size > 5
        )
    }

    /**
     * Set once the pager callback is registered, so repeated refreshes don't register it again;
     * release resets it.
     */
    private var pagerInitialized = false
}
