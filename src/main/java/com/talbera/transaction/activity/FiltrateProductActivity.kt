/*
 * Shows the products a user can pick from and fills a tabbed pager from a single product list.
 * onCreate reads the intent extras, registers the observers and only then requests products,
 * because requestProducts depends on the extras and the first result must find its observers in
 * place. When a list arrives, showProducts splits it into standard and customized items. It then
 * shows either one fragment with a plain title or two labelled tabs. Search text from the base
 * class is forwarded only to the current page, and only when that page implements
 * FiltrateSearchHost.
 */
package com.talbera.transaction.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.R
import com.talbera.basic.bean.ProductBean
import com.talbera.basic.bean.isCustomizedCategory
import com.talbera.basic.global.GlobalData
import com.talbera.bizlibrary.activity.BaseSearchTabActivity
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.transaction.biz.filtrate.FiltrateSubmitAction
import com.talbera.transaction.fragment.FiltrateProductFragment
import com.talbera.transaction.fragment.FiltrateSearchHost
import com.talbera.transaction.viewmodel.FiltrateProductModel
import com.talbera.transaction.viewmodel.TransactionViewModelFactory

class FiltrateProductActivity : BaseSearchTabActivity() {

    /**
     * Built lazily through TransactionViewModelFactory on first access and scoped to this
     * activity.
     */
    private val viewModel: FiltrateProductModel by lazy {
        ViewModelProvider(this, TransactionViewModelFactory(this)).get(FiltrateProductModel::class.java)
    }

    /**
     * Rebuilt on every successful load by showProducts; hasBothCategories reads both lists to
     * decide whether the tab bar may stay.
     */
    private val standardProducts = mutableListOf<ProductBean>()
    private val customizedProducts = mutableListOf<ProductBean>()

    /**
     * Taken from the "biz_type" extra, empty when absent; other classes can read it but only this
     * class assigns it.
     */
    var bizType: String = ""
        private set

    /**
     * Taken from the "from" extra; its only use here is deciding isRedeemCodeRenewal.
     */
    private var source: String = ""

    /**
     * Re-read from the global config map on every access, falling back to 500 when the key is
     * missing.
     */
    val maxSkuLimitPerOrder: Int
        get() = GlobalData.systemConfigMap["trade_sku_max_limit_per_order"]?.toInt() ?: 500

    val isRedeemCodeRenewal: Boolean
        get() = FiltrateSubmitAction.isRedeemCodeRenewal(source)

    // ========================================================================================
    // Lifecycle
    // ========================================================================================

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before requestProducts, which sends bizType and derives the spu id from source.
        bizType = intent.getStringExtra("biz_type") ?: ""
        source = intent.getStringExtra("from") ?: ""
        setTitleBar(getString(R.string.str_select_cloud_phone), R.string.str_filtrate_search_hint, R.string.str_clear)

        observeViewModel()
        viewModel.resetPage()
        requestProducts()
    }

    override fun clickRefresh() {
        viewModel.resetPage()
        requestProducts()
    }

    /**
     * Fragments are set in [showProducts] via [refreshTabs] after the product list loads.
     */
    override fun initFragment(position: Int): Fragment =
        throw UnsupportedOperationException("FiltrateProductActivity uses refreshTabs() after product list loads")

    override fun initTabs(): MutableList<String> = mutableListOf()

    /**
     * Pages created by refreshTabs need the current keyword and a visibility callback once the
     * pager exists.
     */
    override fun onViewPageReady() {
        syncSearchKeyword()
        notifyTabPageVisible(baseViewBinding.vpContent.currentItem)
    }

    /**
     * Re-checks the tab bar after the base title mode is applied; the tab bar is hidden unless
     * both categories have products.
     */
    override fun showTitleMode() {
        super.showTitleMode()
        updateTabBarVisibility()
    }

    /**
     * Each newly selected page is given the current keyword, so switching tabs keeps the filter in
     * step with the search box.
     */
    override fun onTabPageSelected(position: Int) {
        syncSearchKeyword()
        notifyTabPageVisible(position)
    }

    override fun textChanged(text: String) {
        currentSearchHost()?.onSearchKeywordChanged(text)
    }

    /**
     * Null when the pager index has no fragment yet or the fragment does not implement
     * FiltrateSearchHost.
     */
    private fun currentSearchHost(): FiltrateSearchHost? =
        tabFragmentList.getOrNull(baseViewBinding.vpContent.currentItem) as? FiltrateSearchHost

    private fun hasBothCategories(): Boolean =
        standardProducts.isNotEmpty() && customizedProducts.isNotEmpty()

    /**
     * Only hides the tab bar; nothing in this method makes it visible again.
     */
    private fun updateTabBarVisibility() {
        if (!hasBothCategories()) {
            baseViewBinding.layoutToolbar.tlTabBar.visibility = View.GONE
        }
    }

    // ========================================================================================
    // Data
    // ========================================================================================

    private fun requestProducts() {
        // The spu id depends on whether this is a redeem-code renewal.
        val spuId = FiltrateSubmitAction.resolveAllProduct(isRedeemCodeRenewal)
        viewModel.loadProducts(bizType, 0L, spuId)
    }

    private fun observeViewModel() {
        // A non-empty list is rendered and marked loaded; an empty one clears the model's products
        // and shows the empty state.
        viewModel.productListEvent().observe(this, EventObserver { products ->
            if (products.isNotEmpty()) {
                showProducts(products)
                loadSuccess()
            } else {
                viewModel.clearProducts()
                loadEmpty(
                    com.talbera.bizlibrary.R.mipmap.base_ic_status_empty,
                    resources.getString(R.string.str_product_empty_now)
                )
            }
        })

        viewModel.loadFailEvent().observe(this, EventObserver { msg ->
            viewModel.clearProducts()
            loadFail(tipStr = msg)
        })

        viewModel.loadingState().observe(this, { isShow ->
            if (isShow) startLoad() else endLoad()
        })
    }

    /**
     * Every product lands in exactly one list. For example, 3 standard and 0 customized items give
     * one fragment and no tab labels.
     */
    private fun showProducts(products: List<ProductBean>) {
        standardProducts.clear()
        customizedProducts.clear()
        for (product in products) {
            if (product.isCustomizedCategory()) {
                customizedProducts.add(product)
            } else {
                standardProducts.add(product)
            }
        }

        val hasStandard = standardProducts.isNotEmpty()
        val hasCustomized = customizedProducts.isNotEmpty()

        // Both lists can be empty only when the list itself is empty, since each product goes to
        // one of them.
        if (!hasStandard && !hasCustomized) {
            loadEmpty(
                com.talbera.bizlibrary.R.mipmap.base_ic_status_empty,
                resources.getString(R.string.str_product_empty_now)
            )
            return
        }

        val newFragments = mutableListOf<Fragment>()
        val newLabels = mutableListOf<String>()

        when {
            !hasStandard -> {
                // The fragment receives an ArrayList copy, so clearing the shared lists on the
                // next load does not change its data.
                newFragments.add(FiltrateProductFragment.newInstance(ArrayList(customizedProducts)))
                showSingleCategoryLayout()
                refreshTabs(emptyList(), newFragments, selectPosition = 0)
            }
            !hasCustomized -> {
                newFragments.add(FiltrateProductFragment.newInstance(ArrayList(standardProducts)))
                showSingleCategoryLayout()
                refreshTabs(emptyList(), newFragments, selectPosition = 0)
            }
            else -> {
                // Labels and fragments are added in the same order, so index 0 is the standard
                // edition and is selected first.
                newLabels.add(getString(R.string.str_standard_edition))
                newLabels.add(getString(R.string.str_customized))
                newFragments.add(FiltrateProductFragment.newInstance(ArrayList(standardProducts)))
                newFragments.add(FiltrateProductFragment.newInstance(ArrayList(customizedProducts)))
                showTabMode()
                refreshTabs(newLabels, newFragments, selectPosition = 0)
            }
        }
    }

    /** Only one category has data: use plain title, no TabLayout. */
    private fun showSingleCategoryLayout() {
        showTitleMode()
        updateTabBarVisibility()
    }

    private fun syncSearchKeyword() {
        val host = currentSearchHost() ?: return
        // An empty query takes the page out of search mode instead of filtering by an empty
        // string.
        if (queryKey.isEmpty()) {
            host.exitSearchMode()
        } else {
            host.onSearchKeywordChanged(queryKey)
        }
    }

    private fun notifyTabPageVisible(position: Int) {
        val fragment = tabFragmentList.getOrNull(position) as? FiltrateProductFragment
        // A fragment that refreshTabs has just created may not be added yet. In that case the
        // callback is posted to the pager, and the page is looked up again by position when the
        // post runs.
        if (fragment != null && fragment.isAdded) {
            fragment.onTabPageVisible()
        } else {
            baseViewBinding.vpContent.post {
                (tabFragmentList.getOrNull(position) as? FiltrateProductFragment)?.onTabPageVisible()
            }
        }
    }
}
