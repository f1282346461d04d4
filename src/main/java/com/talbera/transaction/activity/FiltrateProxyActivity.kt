/*
 * Shows a pageable list of proxy IPs, filtered by product, proxy type, region and a search
 * keyword, and lets the user tick entries and pass them on to `GlobalJumpUtil.launchRenewIp`. On
 * creation it asks the view model for the product list and the region list, and it fetches the
 * first page of IPs only after both of those have answered. Filter popups, search text,
 * pull-to-refresh and retry all reset the page counter and refetch. Every request is built from
 * the shared fields `selectedProduct`, `proxyType`, `selectedRegion`, `searchKeyword` and
 * `nextPage`. Tick state lives on each bean, and the count label and submit button are recomputed
 * from the adapter data.
 */
package com.talbera.transaction.activity

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.talbera.basic.R
import com.talbera.basic.adapter.ProxyIpItem
import com.talbera.basic.bean.ItemBean
import com.talbera.basic.bean.ProductBean
import com.talbera.basic.bean.ProxyIpBean
import com.talbera.basic.bean.ProxyRegionBean
import com.talbera.basic.bean.ProxyReqBean
import com.talbera.basic.databinding.ActivityFiltrateProxyBinding
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.widget.FilterPopupWindow
import com.talbera.bizlibrary.activity.BaseSearchActivity
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.log.Clog
import com.talbera.libutil.toast.ToastHelper
import com.talbera.transaction.viewmodel.FiltrateProxyModel
import com.talbera.transaction.viewmodel.TransactionViewModelFactory

class FiltrateProxyActivity : BaseSearchActivity() {
    private lateinit var viewBinding: ActivityFiltrateProxyBinding
    private var adapter: BaseRvAdapter2<ProxyIpBean>? = null
    private var selectedProduct: ProductBean? = null
    /**
     * Stays 0 unless `initView` finds a configured proxy type; the type popup later replaces it
     * with the chosen item id.
     */
    private var proxyType: Int = 0
    private var selectedRegion: ProxyRegionBean? = null
    private var qualityPopup: FilterPopupWindow? = null
    private var typePopup: FilterPopupWindow? = null
    private var regionPopup: FilterPopupWindow? = null
    /**
     * Set while a select-all toggle is in progress, so repeated taps cannot start a second toggle
     * before the first is released.
     */
    private var selectAllBusy = false
    /**
     * These two flags are set on success or on error, so a failed lookup still lets the gate in
     * `requestIfReady` open.
     */
    private var productLoaded = false
    private var regionLoaded = false
    /**
     * Lazy, so the view model is created on first use through `TransactionViewModelFactory` and
     * then reused.
     */
    private val viewModelLazy = lazy { createViewModel() }
    private var searchKeyword = ""
    /**
     * Page number sent with the next request. Refresh resets it to 1, and `bindPageData` sets it
     * to the page it received plus one.
     */
    private var nextPage = 1
    private var products = listOf<ProductBean>()
    private var regions = listOf<ProxyRegionBean>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is inflated before `super.onCreate` so that `viewBinding` is already set if
        // the base class calls `getContentLayout` during its own `onCreate`; reading a lateinit
        // before assignment throws.
        viewBinding = ActivityFiltrateProxyBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(
            R.string.str_select_proxy,
            R.string.str_search_ip_hint,
            R.string.str_clear
        )
        initView()
        bindClickListeners()
        observeViewModel()
        // Both lookups are started together, and the IP list waits until each has reported back.
        getViewModel().loadSpuSimpleList("proxy_ip")
        getViewModel().loadSpuRegionList()
    }

    override fun getContentLayout(): View {
        return viewBinding.root
    }

    fun initView() {
        updateSelectCount()
        if (GlobalData.configProxyTypeList.isNotEmpty()) {
            // `value` is converted with `toInt`; the type popup parses the same value back from
            // the item id.
            proxyType = GlobalData.configProxyTypeList[0].value.toInt()
            viewBinding.tvType.text = GlobalData.configProxyTypeList[0].label
        }
        viewBinding.refreshLayout.setOnRefreshListener {
            Clog.d("FiltrateProxyActivity", "SmartRefreshLayout.setOnRefreshListener:Refresh")
            onRefreshListData()
        }
        viewBinding.refreshLayout.setOnLoadMoreListener {
            onXRefreshLoadMore()
        }
        // Rows are always in manage mode with checkboxes and no more button, and tapping a row's
        // details does nothing. Tick state is read from and written to the bean itself, so it
        // survives when rows are rebound.
        adapter = object : BaseRvAdapter2<ProxyIpBean>() {
            override fun onCreateItem(viewType: Int): AdapterItem2<ProxyIpBean> {
                return ProxyIpItem(object : ProxyIpItem.ItemCallback {
                    override fun onItemSelected(
                        bean: ProxyIpBean,
                        selected: Boolean
                    ) {
                        // The selection is stored on the bean, and the count and submit state are
                        // then recounted across all loaded data.
                        bean.isSelect = selected
                        updateSelectCount()
                        updateSubmitState()
                    }

                    override fun clickDetails(
                        bean: ProxyIpBean,
                        view: View
                    ) {
                    }

                    override fun isManageMode(): Boolean {
                        return true
                    }

                    override fun hideMoreButton(): Boolean {
                        return true
                    }

                    override fun isSelected(bean: ProxyIpBean): Boolean {
                        return bean.isSelect
                    }
                })
            }
        }
        viewBinding.rvList.adapter = adapter
        viewBinding.rvList.layoutManager = LinearLayoutManager(this)
    }

    private fun bindClickListeners() {
        viewBinding.rlQualityLayout.setOnFilterFastClickListener { showQualityPopup() }
        viewBinding.rlTypeLayout.setOnFilterFastClickListener { showTypePopup() }
        viewBinding.rlRegionLayout.setOnFilterFastClickListener { showRegionPopup() }
        viewBinding.tvSubmit.setOnFilterFastClickListener {
            // Submit checks, in order, that at least one IP is ticked and that a region is chosen.
            // If `selectedProduct` is null, the click does nothing at all.
            val selected = adapter?.data?.filter { it.isSelect } ?: emptyList()
            if (selected.isEmpty()) {
                ToastHelper.show(resources.getString(R.string.str_please_select_proxy))
                return@setOnFilterFastClickListener
            }
            if (selectedRegion == null) {
                ToastHelper.show(resources.getString(R.string.str_select_proxy_region))
                return@setOnFilterFastClickListener
            }
            selectedProduct?.let { product ->
                GlobalJumpUtil.launchRenewIp(
                    this,
                    selected.toList(),
                    product.spuId,
                    proxyType,
                    selectedRegion!!
                )
            }
        }
        viewBinding.rlSelectAll.setOnFilterFastClickListener { toggleSelectAll() }
    }

    private fun createViewModel(): FiltrateProxyModel {
        return ViewModelProvider(this, TransactionViewModelFactory(this)).get(
            FiltrateProxyModel::class.java
        )
    }

    private fun getViewModel(): FiltrateProxyModel {
        return viewModelLazy.value
    }

    private fun observeViewModel() {
        val vm = getViewModel()
        // The first product becomes the default filter. The flag is marked even for an empty list,
        // but then `selectedProduct` stays null and no IP list is requested.
        vm.spuSimpleList.observe(this, EventObserver {
            products = it
            if (products.isNotEmpty()) {
                selectedProduct = products[0]
                viewBinding.tvQuality.text = products[0].spuName
            }
            markProductLoaded()
        })
        // An error still marks the product request done, so the gate does not wait forever.
        vm.spuSimpleListError.observe(this, EventObserver {
            Clog.e("FiltrateProxyActivity", "getSpuSimpleListFail: $it")
            markProductLoaded()
        })
        // `applyDefaultRegion` runs before the flag is marked, so the first IP request already
        // carries the chosen region.
        vm.spuRegionList.observe(this, EventObserver {
            regions = it
            applyDefaultRegion()
            markRegionLoaded()
        })
        vm.spuRegionListError.observe(this, EventObserver {
            Clog.e("FiltrateProxyActivity", "proxyRegionFail: $it")
            markRegionLoaded()
        })
        // Both refresh and load-more indicators are finished, because the same event answers
        // either kind of request.
        vm.proxyIpList.observe(this, EventObserver { result ->
            viewBinding.refreshLayout.finishRefresh(true)
            viewBinding.refreshLayout.finishLoadMore(true)
            val responsePage = result.page
            // With no page info, the empty state is shown and the adapter, `nextPage` and
            // load-more state are left as they were.
            if (responsePage == null) {
                loadEmpty(
                    R.mipmap.ic_status_filtrate_empty,
                    resources.getString(R.string.str_no_eligible_proxy)
                )
                return@EventObserver
            }
            // For example, pageNo 3 of pageTotal 3 stops further loading, while pageNo 2 of 3
            // re-enables it, which matters after a refresh follows an exhausted list.
            if (responsePage.pageNo >= responsePage.pageTotal) {
                viewBinding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                viewBinding.refreshLayout.setNoMoreData(false)
            }
            // A null list is bound as an empty one, so page 1 with no items shows the empty state.
            bindPageData(result.list ?: arrayListOf(), responsePage.pageNo)
        })
        vm.proxyIpListError.observe(this, EventObserver {
            // Both indicators are finished with `false` so the refresh layout reports the attempt
            // as failed.
            loadFail(tipStr = it)
            viewBinding.refreshLayout.finishRefresh(false)
            viewBinding.refreshLayout.finishLoadMore(false)
        })
        // Loading events from the view model drive the base class's `startLoad` and `endLoad`.
        vm.loadingLiveData.observe(this, EventObserver {
            if (it) {
                startLoad()
            } else {
                endLoad()
            }
        })
    }

    private fun markProductLoaded() {
        productLoaded = true
        requestIfReady()
    }

    private fun markRegionLoaded() {
        regionLoaded = true
        requestIfReady()
    }

    // Loads the list once both the product and the region requests have finished.
    private fun requestIfReady() {
        // Both flags stay true once set, so any later product or region event triggers another
        // refresh from page 1.
        if (productLoaded && regionLoaded && selectedProduct != null) {
            onRefreshListData()
        }
    }

    private fun bindPageData(list: List<ProxyIpBean>, pageCurrent: Int) {
        // Page 1 replaces the data and clears the select-all box; any other page is appended to
        // what is already loaded.
        if (pageCurrent == 1) {
            adapter?.setData(list)
            viewBinding.cbAllSelect.isChecked = false
        } else {
            adapter?.addAll(list)
        }
        val currentAdapter = adapter
        if (currentAdapter == null) {
            loadEmpty(
                R.mipmap.ic_status_filtrate_empty,
                resources.getString(R.string.str_no_eligible_proxy)
            )
        } else {
            val data = currentAdapter.data
            // Null data falls through to `loadSuccess`; only an empty, non-null list shows the
            // empty state.
            if (data != null && data.isEmpty()) {
                loadEmpty(
                    R.mipmap.ic_status_filtrate_empty,
                    resources.getString(R.string.str_no_eligible_proxy)
                )
            } else {
                loadSuccess()
            }
        }
        // For example, a response for page 2 makes the next load-more request page 3.
        nextPage = pageCurrent + 1
        updateSelectCount()
        updateSubmitState()
    }

    /**
     * The button is disabled before the flip, and it is re-enabled in a runnable posted to the
     * list, which runs after this click handler returns.
     */
    private fun toggleSelectAll() {
        if (selectAllBusy) return
        markSelectAllBusy()
        viewBinding.cbAllSelect.isChecked = !viewBinding.cbAllSelect.isChecked
        setAllItemsSelected(viewBinding.cbAllSelect.isChecked)
        viewBinding.rvList.post { finishSelectAll() }
    }

    /**
     * Applies to every loaded item, including pages added by load-more, and redraws all rows.
     */
    private fun setAllItemsSelected(isChecked: Boolean) {
        adapter?.data?.forEach { it.isSelect = isChecked }
        adapter?.notifyDataSetChanged()
        updateSelectCount()
        updateSubmitState()
    }

    private fun markSelectAllBusy() {
        selectAllBusy = true
        updateSelectAllView()
    }

    private fun finishSelectAll() {
        // Returns early when the toggle is not busy, so an extra posted call changes nothing.
        if (!selectAllBusy) return
        selectAllBusy = false
        updateSelectAllView()
    }

    private fun updateSelectAllView() {
        viewBinding.rlSelectAll.isEnabled = !selectAllBusy
        viewBinding.rlSelectAll.isClickable = !selectAllBusy
        // Dimmed to 0.4 alpha while disabled, so the busy state is visible.
        viewBinding.rlSelectAll.alpha = if (selectAllBusy) 0.4f else 1f
    }

    private fun updateSelectCount() {
        // Counts ticked beans across all loaded pages; for example, 5 loaded with 2 ticked puts 2
        // into the formatted count string.
        val selectedCount = if (adapter?.data.isNullOrEmpty()) 0 else adapter?.data!!.count { it.isSelect }
        viewBinding.tvSelectCount.text =
            getString(R.string.str_selected_options_count).format(selectedCount)
    }

    private fun updateSubmitState() {
        val selectedCount = if (adapter?.data.isNullOrEmpty()) 0 else adapter?.data!!.count { it.isSelect }
        // Submit is enabled with at least one tick. The region requirement is checked only when it
        // is clicked.
        if (selectedCount > 0) {
            viewBinding.tvSubmit.isEnabled = true
            viewBinding.tvSubmit.setBackgroundResource(R.drawable.bg_theme_btn_enable)
        } else {
            viewBinding.tvSubmit.isEnabled = false
            viewBinding.tvSubmit.setBackgroundResource(R.drawable.bg_theme_btn_unable)
        }
    }

    /**
     * Each text change restarts from page 1 with the new keyword; no debouncing happens here.
     */
    override fun textChanged(text: String) {
        super.textChanged(text)
        searchKeyword = text
        onRefreshListData()
    }

    /**
     * Every filter change, search, pull-to-refresh and retry goes through here, so all of them
     * restart at page 1.
     */
    fun onRefreshListData() {
        nextPage = 1
        getViewModel().loadProxyIpList(buildProxyRequest())
    }

    /**
     * Uses `nextPage` as left by the last successful bind, so after a failed load-more the same
     * page is requested again.
     */
    fun onXRefreshLoadMore() {
        getViewModel().loadProxyIpList(buildProxyRequest())
    }

    /**
     * With no product the spuId is sent as "0". The region is sent by name, not id, and is null
     * when no region is chosen.
     */
    private fun buildProxyRequest(): ProxyReqBean {
        return ProxyReqBean(
            spuId = (selectedProduct?.spuId ?: 0).toString(),
            ipType = proxyType,
            countries = selectedRegion?.regionName,
            keyword = searchKeyword,
            pageNo = nextPage
        )
    }

    /**
     * Hides the list and shows the status layout. The action button appears only when
     * `functionStr` is non-empty, and then it runs `onRefreshClick`.
     */
    override fun loadEmpty(
        statusImgId: Int?,
        tipStr: String?,
        functionStr: String?,
        onRefreshClick: (() -> Unit)?

    ) {
        viewBinding.layoutStatus.root.visibility = View.VISIBLE
        viewBinding.refreshLayout.visibility = View.GONE
        if (statusImgId != null) {
            viewBinding.layoutStatus.ivStatusIcon.setImageResource(statusImgId)
        }
        viewBinding.layoutStatus.tvStatusTips.text = tipStr
        if (functionStr.isNullOrEmpty()) {
            viewBinding.layoutStatus.tvStatusFunction.visibility = View.GONE
        } else {
            viewBinding.layoutStatus.tvStatusFunction.visibility = View.VISIBLE
            viewBinding.layoutStatus.tvStatusFunction.text = functionStr
            viewBinding.layoutStatus.tvStatusFunction.setOnFilterFastClickListener {
                onRefreshClick?.invoke()
            }
        }
    }

    /**
     * Unlike `loadEmpty`, the action button is always shown here, and it retries through
     * `clickRefresh`.
     */
    override fun loadFail(statusImgId: Int?, tipStr: String) {
        viewBinding.layoutStatus.root.visibility = View.VISIBLE
        viewBinding.refreshLayout.visibility = View.GONE
        if (statusImgId != null) {
            viewBinding.layoutStatus.ivStatusIcon.setImageResource(statusImgId)
        }
        viewBinding.layoutStatus.tvStatusTips.text = tipStr
        viewBinding.layoutStatus.tvStatusFunction.visibility = View.VISIBLE
        viewBinding.layoutStatus.tvStatusFunction.setOnFilterFastClickListener {
            clickRefresh()
        }
    }

    override fun loadSuccess() {
        viewBinding.layoutStatus.root.visibility = View.GONE
        viewBinding.refreshLayout.visibility = View.VISIBLE
    }

    /**
     * A retry from the status layout refetches from page 1 with the current filters.
     */
    override fun clickRefresh() {
        super.clickRefresh()
        onRefreshListData()
    }

    private fun showQualityPopup() {
        // Returns early while the popup is showing, so taps cannot stack popups. Otherwise a new
        // popup is built each time, preselecting the current spuId.
        if (qualityPopup != null && qualityPopup!!.isShowing()) return
        qualityPopup = FilterPopupWindow(
            this,
            viewBinding.rlQualityLayout,
            120,
            (selectedProduct?.spuId ?: 0).toString(),
            false,
            false,
            { changeItem ->
                selectedProduct = findProductById(changeItem.itemId.toLong())
                // The chosen id is looked up in `products`. If no product matches,
                // `selectedProduct` becomes null, requests send spuId "0", and submit does
                // nothing.
                viewBinding.tvQuality.text = changeItem.itemName
                onRefreshListData()
            },
            { viewBinding.ivQuality.rotation = 0f })
        // The arrow turns to 180 while the popup is open, and the dismiss callback turns it back
        // to 0.
        qualityPopup!!.show(buildProductItems())
        viewBinding.ivQuality.rotation = 180f
    }

    private fun showTypePopup() {
        // Same pattern as the quality popup, keyed by the current `proxyType`. The chosen item id
        // is parsed back to an Int.
        if (typePopup != null && typePopup!!.isShowing()) return
        typePopup = FilterPopupWindow(
            this,
            viewBinding.rlTypeLayout,
            160,
            proxyType.toString(),
            false,
            false,
            { changeItem ->
                proxyType = changeItem.itemId.toInt()
                viewBinding.tvType.text = changeItem.itemName
                onRefreshListData()
            },
            { viewBinding.ivType.rotation = 0f })
        typePopup!!.show(buildTypeItems())
        viewBinding.ivType.rotation = 180f
    }

    private fun showRegionPopup() {
        if (regionPopup != null && regionPopup!!.isShowing()) return
        // With no region chosen, `selectedRegion?.regionId.toString()` passes the string "null" as
        // the preselected id.
        regionPopup = FilterPopupWindow(
            this,
            viewBinding.rlRegionLayout,
            120,
            selectedRegion?.regionId.toString(),
            false,
            false,
            { itemBean ->
                selectedRegion = ProxyRegionBean(itemBean.itemId.toLong(), itemBean.itemName, 0)
                viewBinding.tvRegion.text = itemBean.itemName
                updateRegionTint()
                onRefreshListData()
            },
            { viewBinding.ivRegion.rotation = 0f })
        regionPopup!!.show(buildRegionItems())
        viewBinding.ivRegion.rotation = 180f
    }

    private fun applyDefaultRegion() {
        if (regions.isEmpty()) {
            resetRegion()
            return
        }
        val current = selectedRegion
        // Keeps the current region if its id is still in the new list; otherwise the first region
        // becomes the default.
        val matched = if (current == null) null else regions.firstOrNull { it.regionId == current.regionId }
        if (matched != null) {
            selectedRegion = matched
            viewBinding.tvRegion.text = matched.regionName
            updateRegionTint()
            return
        }
        selectedRegion = regions[0]
        viewBinding.tvRegion.text = regions[0].regionName
        updateRegionTint()
    }

    /**
     * After a reset, submit is blocked by the region toast until a region is chosen again.
     */
    private fun resetRegion() {
        selectedRegion = null
        viewBinding.tvRegion.text = getString(R.string.str_region)
        viewBinding.tvRegion.setTextColor(
            ContextCompat.getColor(this, com.talbera.bizlibrary.R.color.base_color_666666)
        )
        viewBinding.ivRegion.imageTintList = null
    }

    private fun updateRegionTint() {
        // The theme color on the text and arrow marks that a region filter is active;
        // `resetRegion` switches back to gray with no tint.
        val color = ContextCompat.getColor(this, com.app.biz_variety.R.color.var_color_theme)
        viewBinding.tvRegion.setTextColor(color)
        ImageViewCompat.setImageTintList(
            viewBinding.ivRegion,
            ColorStateList.valueOf(color)
        )
    }

    private fun buildProductItems(): List<ItemBean> {
        // Ids are turned into strings for `ItemBean`, and the quality callback parses them back
        // with `toLong`.
        return products.map { ItemBean(it.spuId.toString(), it.spuName) }
    }

    private fun buildTypeItems(): List<ItemBean> {
        return GlobalData.configProxyTypeList.map { ItemBean(it.value, it.label) }
    }

    private fun buildRegionItems(): List<ItemBean> {
        return regions.map { ItemBean(it.regionId.toString(), it.regionName) }
    }

    private fun findProductById(productId: Long): ProductBean? {
        // Returns the first product whose spuId matches, or null when the id is not in the loaded
        // list.
        return products.firstOrNull { it.spuId == productId }
    }
}
