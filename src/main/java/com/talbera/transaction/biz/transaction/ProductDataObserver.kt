/*
 * Connects the transaction model's events to the product page. A detail request is built from the
 * selected product. A success shows the content, caches the detail in the shared page context by
 * spuId, passes it to the OS version, region, SKU and attribute delegates, and may ask the
 * coordinator for a price. A failure shows an error state with a retry action unless that
 * product's detail is already cached. A calculated price is stored in the context and then shown
 * through the payment bar. Results are only handled once init has registered the observers.
 */
package com.talbera.transaction.biz.transaction

import android.view.View
import com.talbera.basic.bean.ProductBean
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.log.Clog
import com.talbera.transaction.bean.CalculatePriceBean
import com.talbera.transaction.bean.ProductDetailBean
import com.talbera.transaction.listener.PageModuleDelegate
import com.talbera.transaction.listener.ProductCoordinator

/**
 * 套餐页数据观察模块。
 */
class ProductDataObserver(
    private val host: ProductHost,
    private val coordinator: ProductCoordinator,
    private val osVersionDelegate: OsVersionDelegate,
    private val regionDelegate: RegionDelegate,
    private val goodsSelectDelegate: GoodsSelectDelegate,
    private val attributeDelegate: AttributeDelegate,
    private val paymentBarDelegate: PaymentBarDelegate
) : PageModuleDelegate {

    companion object {
        /**
         * Returns the first product, or a new ProductBean(0L, "") when the list is empty, so
         * callers never receive null.
         */
        fun firstProductOrEmpty(productList: List<ProductBean>): ProductBean =
            productList.firstOrNull() ?: ProductBean(0L, "")
    }

    override fun init() {
        val fragment = host.fragment
        // Without a model no observers are registered, so later detail, price, abnormal-data and
        // loading events are never handled by this module.
        val model = host.model ?: return
        // Each observer is tied to the fragment as lifecycle owner, so callbacks stop with the
        // fragment's lifecycle.
        model.productDetailSuccessEvent().observe(fragment, EventObserver { detail ->
            onProductDetailSuccess(detail)
        })
        model.productDetailFailEvent().observe(fragment, EventObserver { pair ->
            onProductDetailFail(pair)
        })
        model.calculatePriceEvent().observe(fragment, EventObserver { price ->
            onPriceCalculated(price)
        })
        model.dataAbnormalEvent().observe(fragment, EventObserver { paymentState ->
            onPaymentStateChanged(paymentState)
        })
        model.loadingLiveData.observe(fragment, EventObserver { show ->
            onLoadingChanged(show)
        })
    }

    fun loadProductDetail() {
        val pageContext = host.pageContext
        Clog.d("ProductFragment", "getData:${pageContext.selectedProduct.spuName}")
        // A selected spuId of 0 means no product has been chosen yet, so no request is sent.
        if (pageContext.selectedProduct.spuId == 0L) return
        host.activity?.let { activity ->
            val instanceId = if (activity.bizType == "upgrade") {
                activity.instanceBeanList.getOrNull(0)?.instanceId ?: 0L
            } else 0L
            host.model?.getProductDetail(
                pageContext.selectedProduct.spuId,
                activity.bizType,
                null,
                null,
                instanceId
            )
        }
    }

    override fun release() = Unit

    private fun onProductDetailSuccess(productDetailBean: ProductDetailBean) {
        Clog.d("ProductFragment", "getProductDetailSuccess loadSuccess")
        showProductContent()
        osVersionDelegate.setOsVersionOptions(productDetailBean.osVersionOptions)
        regionDelegate.bindOptions(productDetailBean.regionOptions)
        val pageContext = host.pageContext
        // Caching by spuId lets onProductDetailFail tell a first failure apart from a failed
        // reload of a product that was already shown.
        pageContext.productDetails[productDetailBean.spuId] = productDetailBean
        host.binding.llProductDetails.visibility = View.VISIBLE
        goodsSelectDelegate.setSkuList(productDetailBean.skuList)
        attributeDelegate.bindProductDetail(productDetailBean)
        val contentGoods = pageContext.goodsMap[pageContext.selectedProduct.spuId]
        // A price is only requested when goods with a skuId are already recorded for the selected
        // product in goodsMap.
        if (contentGoods?.skuId != null) {
            coordinator.calculatePrice()
        }
    }

    private fun onProductDetailFail(pair: Pair<Long, String>) {
        val (spuId, errorMsg) = pair
        Clog.d("ProductFragment", "getProductDetailFail")
        // When an earlier detail for this spuId is cached, the failure is only logged and the
        // current content stays; otherwise the page switches to the error state.
        if (host.pageContext.productDetails[spuId] == null) {
            showError(errorMsg)
        }
    }

    private fun showError(errorMsg: String) {
        host.binding.apply {
            rlPay.visibility = View.GONE
            llProductDetails.visibility = View.GONE
            layoutStatus.root.visibility = View.VISIBLE
            layoutStatus.tvStatusFunction.visibility = View.VISIBLE
            layoutStatus.tvStatusTips.text = errorMsg
            // Retry reissues the request for the currently selected product, which may differ from
            // the spuId that failed.
            layoutStatus.tvStatusFunction.setOnFilterFastClickListener {
                loadProductDetail()
            }
        }
    }

    private fun showProductContent() {
        host.binding.apply {
            layoutStatus.root.visibility = View.GONE
            rlPay.visibility = View.VISIBLE
            llProductDetails.visibility = View.VISIBLE
        }
    }

    private fun onPriceCalculated(calculatePriceBean: CalculatePriceBean) {
        // The new price is stored in the shared context before the payment bar views are bound and
        // refreshed.
        host.pageContext.calculatePrice = calculatePriceBean
        paymentBarDelegate.bindViews()
        paymentBarDelegate.updatePriceInfo()
    }

    private fun onPaymentStateChanged(paymentState: String) {
        paymentBarDelegate.showDataAbnormal()
    }

    private fun onLoadingChanged(show: Boolean) {
        if (show) host.fragment.startLoad() else host.fragment.endLoad()
    }
}
