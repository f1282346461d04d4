/*
 * Shows a paged list of proxy IPs that can be searched and filtered, and lets the user rename,
 * renew, edit or delete single entries, or select many in manage mode to delete, bind, unbind or
 * check them. Each request is built from pageNo, the search keyword and three filter fields, and
 * goes through ProxyIpViewModel; the observers registered in observeViewModel pass each loaded
 * page to onPageLoaded, which fills the adapter, reconciles the selection and advances pageNo. The
 * item callback reads selectedList, checkStatusMap and manageMode directly, so any change to them
 * must be followed by an adapter refresh. Select-all walks the remaining pages by requesting the
 * next page each time one arrives until totalPages is reached. viewBinding is inflated before
 * super.onCreate, so getContentLayout already has a root if the base class asks for it during
 * creation.
 */
package com.talbera.device.activity

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import com.talbera.basic.R
import com.talbera.basic.adapter.ProxyIpItem
import com.talbera.basic.bean.ItemBean
import com.talbera.basic.bean.ProxyCheckStatus
import com.talbera.basic.bean.ProxyIpBean
import com.talbera.basic.bean.ProxyRegionBean
import com.talbera.basic.bean.ProxyReqBean
import com.talbera.basic.databinding.ActivityProxyManageBinding
import com.talbera.basic.dialog.ModifyNameDialog
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.widget.FilterPopupWindow
import com.talbera.bizlibrary.activity.BaseSearchActivity
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.dialog.GeneralConfirmDialog
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.KeyboardUtils
import com.talbera.bizlibrary.utils.SystemPrintUtil
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.device.dialog.ProxyFiltrateDialog
import com.talbera.device.utils.ProxyCheckHelper
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.device.viewmodel.ProxyIpViewModel
import com.talbera.libutil.log.Clog
import com.talbera.libutil.toast.ToastHelper

class ProxyManageActivity : BaseSearchActivity() {

    private companion object {
        /**
         * Upper limit for one batch bind; a larger selection is cut to its first 200 entries in
         * selection order, with a toast.
         */
        const val MAX_PROXY_BATCH_BIND_COUNT = 200
    }

    private lateinit var viewBinding: ActivityProxyManageBinding

    /**
     * Built on first access, which happens in observeViewModel during onCreate.
     */
    private val viewModel by lazy { createViewModel() }

    /**
     * Next page to request: reset to 1 by onRefreshListData and set to pageCurrent + 1 after each
     * load, so after page 3 arrives it is 4.
     */
    private var pageNo = 1
    private var searchKeyword = ""

    /**
     * Zero or empty filter values mean "no filter"; the same checks pick the empty-state message
     * and the filter button colour.
     */
    private var filterSource: Int = 0
    private var filterLeftTime: Long = 0
    private var filterRegion: String = ""

    private var adapter: BaseRvAdapter2<ProxyIpBean>? = null

    /** 管理模式 */
    private var manageMode: Boolean = false
    /**
     * Page count from the last non-null result page; it stays 0 until one arrives.
     */
    private var totalPages = 0

    /**
     * True while select-all is fetching pages; it disables the select-all control so a second tap
     * cannot start another walk.
     */
    private var loadingSelection: Boolean = false

    /** 详情菜单弹窗 */
    private var detailPopup: FilterPopupWindow? = null

    /** 设置名称/续费菜单弹窗 */
    private var manageMenuPopup: FilterPopupWindow? = null


    /** 全选模式 */
    private var selectAllState: SelectAllState = SelectAllState.NONE

    /**
     * NONE means no select-all, LOADING_ALL means pages are still being fetched and added,
     * ALL_SELECTED means every page has been added; the checkbox shows checked in both non-NONE
     * states.
     */
    private enum class SelectAllState {
        NONE, LOADING_ALL, ALL_SELECTED
    }

    /** 已选中列表 */
    private val selectedList = mutableListOf<ProxyIpBean>()

    /** 检测状态记录 key=proxyIpId */
    private val checkStatusMap = mutableMapOf<Long, ProxyCheckStatus>()

    /** 地区筛选列表 */
    private var filterRegions: MutableList<ProxyRegionBean> = mutableListOf()

    /**
     * The factory receives the activity; the provider returns the same instance for this owner
     * across configuration changes.
     */
    private fun createViewModel(): ProxyIpViewModel {
        return ViewModelProvider(this, DeviceViewModelFactory(this))
            .get(ProxyIpViewModel::class.java)
    }

    override fun getContentLayout(): View {
        return viewBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        viewBinding = ActivityProxyManageBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(
            R.string.str_proxy_ip,
            R.string.str_proxy_ip_hint, R.string.str_clear,
            R.mipmap.ic_proxy_task,
            R.string.base_word_tasks
        )
        initView()
        observeViewModel()
        // Regions are fetched once for the filter dialog; until they arrive the dialog gets an
        // empty list.
        viewModel.fetchRegionList()
        onRefreshListData()
    }

    private fun initView() {
        // A resource flag decides whether the subscription and renew buttons exist on this screen
        // at all.
        val isCheckStandSwitch =
            resources.getBoolean(com.app.biz_variety.R.bool.var_proxy_ip_checkstand_switch)
        if (isCheckStandSwitch) {
            viewBinding.tvIpSubscription.visibility = View.VISIBLE
            viewBinding.tvIpRenew.visibility = View.VISIBLE
        } else {
            viewBinding.tvIpSubscription.visibility = View.GONE
            viewBinding.tvIpRenew.visibility = View.GONE
        }
        initAdapter()
        viewBinding.rvList.setHasFixedSize(true)
        viewBinding.rvList.itemAnimator = DefaultItemAnimator()
        updateFilterButton()
        bindClickListeners()
    }

    private fun initAdapter() {
        // One item type only; its callback exposes this activity's selection, check status and
        // mode to every row.
        adapter = object : BaseRvAdapter2<ProxyIpBean>() {
            override fun onCreateItem(viewType: Int): AdapterItem2<*> {
                return ProxyIpItem(
                    object : ProxyIpItem.ItemCallback {
                        override fun clickDetails(bean: ProxyIpBean, view: View) {
                            // Source 0 gets the rename/renew menu; any other source gets the
                            // edit/delete menu.
                            if (bean.source == 0) {
                                showManageMenu(bean, view)
                            } else {
                                showDetailMenu(bean, view)
                            }
                        }

                        // Sameness is by proxyIpId, not object identity, so a reloaded bean with
                        // the same id still counts as selected.
                        private fun isSameProxy(bean: ProxyIpBean, other: ProxyIpBean): Boolean {
                            return other.proxyIpId == bean.proxyIpId
                        }

                        override fun getCheckStatus(bean: ProxyIpBean): ProxyCheckStatus {
                            // Rows never checked show NONE; entries survive list refreshes because
                            // the map is keyed by id.
                            return checkStatusMap[bean.proxyIpId] ?: ProxyCheckStatus.NONE
                        }

                        override fun isManageMode(): Boolean {
                            return manageMode
                        }

                        override fun isSelected(bean: ProxyIpBean): Boolean {
                            return selectedList.any {
                                isSameProxy(bean, it)
                            }
                        }

                        // Selecting an id already present only refreshes the count, so no
                        // duplicates arise. Deselecting during LOADING_ALL drops the state to
                        // NONE; the next page then chains no further request and
                        // finishLoadingIfDone ends the batch.
                        override fun onItemSelected(bean: ProxyIpBean, selected: Boolean) {
                            if (selected) {
                                if (selectedList.any { isSameProxy(bean, it) }) {
                                    updateSelectedCount()
                                    return
                                }
                                selectedList.add(bean)
                            } else {
                                selectedList.removeAll { isSameProxy(bean, it) }
                                if (selectAllState != SelectAllState.NONE) {
                                    selectAllState = SelectAllState.NONE
                                    updateSelectAllCheckbox()
                                }
                            }
                            updateSelectedCount()
                        }
                    })
            }
        }
        viewBinding.rvList.adapter = adapter
    }

    /**
     * Reads the current fields at call time; callers set pageNo first (1 for refresh, or the
     * stored next page for load-more).
     */
    private fun createRequest(): ProxyReqBean {
        return ProxyReqBean(
            sourceGt = filterSource,
            regionName = filterRegion,
            leftTimeLt = filterLeftTime,
            remarkContains = searchKeyword,
            pageNo = pageNo
        )
    }

    private fun observeViewModel() {
        // Both indicators are finished because the same observer serves pull-to-refresh and
        // load-more.
        viewModel.proxyListResult().observe(this, EventObserver {
            viewBinding.refreshLayout.finishRefresh(true)
            viewBinding.refreshLayout.finishLoadMore(true)
            val page = it.page
            // A null page is treated as "no data". If any filter or the keyword is set, the
            // filtered-empty message is shown; otherwise a subscribe prompt is shown. The
            // select-all walk cannot continue, so it is stopped.
            if (page == null) {
                if (searchKeyword.isNotEmpty() || filterSource != 0 || filterLeftTime != 0L || filterRegion.isNotEmpty()) {
                    loadEmpty(
                        R.mipmap.ic_status_filtrate_empty,
                        resources.getString(R.string.str_no_eligible_proxy)
                    )
                } else {
                    loadEmpty(
                        tipStr = resources.getString(R.string.str_data_empty_proxy),
                        functionStr = resources.getString(R.string.str_subscribe)
                    ) {
                        GlobalJumpUtil.launchSubscriptionIp(this)
                    }
                }
                stopBatchLoading()
                return@EventObserver
            }
            totalPages = page.pageTotal
            // For example, page 3 of 3 disables further load-more, while page 2 of 3 re-enables it
            // after an earlier "no more data".
            if (page.pageNo >= page.pageTotal) {
                viewBinding.refreshLayout.finishLoadMoreWithNoMoreData()
            } else {
                viewBinding.refreshLayout.setNoMoreData(false)
            }
            // A null list is passed on as empty, so the page still advances pageNo and ends
            // select-all correctly.
            onPageLoaded(it.list ?: mutableListOf(), page.pageNo)
        })

        // Shows the failure view with a retry button and ends any select-all walk, because the
        // chain would otherwise wait forever.
        viewModel.proxyListError().observe(this, EventObserver {
            loadFail(tipStr = it)
            viewBinding.refreshLayout.finishRefresh(false)
            viewBinding.refreshLayout.finishLoadMore(false)
            stopBatchLoading()
        })

        // The first element's successList holds the deleted entries and the second is the
        // requested count. For example, 5 requested with 3 succeeded gives a partial toast of 3
        // and 2. The selection is cleared either way and page 1 reloads.
        viewModel.deleteProxyResult().observe(this, EventObserver { result ->
            val successCount = result.first.successList.size
            val failCount = result.second.toInt() - successCount
            if (successCount == 0) {
                ToastHelper.show(
                    resources.getString(R.string.str_delete_proxy_result_failure)
                )
            } else if (failCount == 0) {
                ToastHelper.show(
                    resources.getString(
                        R.string.str_delete_proxy_result_success, successCount
                    )
                )
            } else {
                ToastHelper.show(
                    resources.getString(
                        R.string.str_delete_proxy_result_partial, successCount, failCount
                    )
                )
            }
            selectedList.clear()
            selectAllState = SelectAllState.NONE
            updateSelectAllCheckbox()
            adapter?.notifyDataSetChanged()
            updateSelectedCount()
            onRefreshListData()
        })

        viewModel.deleteProxyError().observe(this, EventObserver {
            ToastHelper.show(it)
        })

        // The list is reloaded so the new name comes from the server rather than being patched
        // locally.
        viewModel.renameProxyResult().observe(this, EventObserver {
            ToastHelper.show(resources.getString(R.string.str_set_success))
            onRefreshListData()
        })

        viewModel.renameProxyError().observe(this, EventObserver {
            ToastHelper.show(it)
        })

        viewModel.regionListResult().observe(this, EventObserver {
            filterRegions = it
        })

        // Drives the base class loading indicator for every view-model request.
        viewModel.loadingLiveData.observe(this, EventObserver {
            if (it) {
                startLoad()
            } else {
                endLoad()
            }
        })
    }

    /**
     * Page 1 replaces the adapter data and later pages append. Selection bookkeeping follows, then
     * the empty/success view, then pageNo, then select-all chaining; the chaining needs the
     * updated pageNo.
     */
    private fun onPageLoaded(responseList: List<ProxyIpBean>, pageCurrent: Int) {
        if (pageCurrent == 1) {
            adapter?.setData(responseList)
        } else {
            adapter?.addAll(responseList)
        }
        // Selected entries with an id on this page are swapped for the fresh beans, so bind and
        // unbind later read current fields such as bindInstanceCount.
        refreshSelectedItems(responseList)

        // While select-all holds, pages appended by later load-more are selected too; page 1 is
        // skipped because a refresh replaces the whole list.
        if (selectAllState == SelectAllState.ALL_SELECTED && pageCurrent > 1) {
            responseList.forEach { it.isSelect = true }
            responseList.forEach { item ->
                if (selectedList.none { it.proxyIpId == item.proxyIpId }) {
                    selectedList.add(item)
                }
            }
            updateSelectedCount()
        }

        // Adds every id from this page that is not yet selected, so select-all grows page by page
        // as the chain runs.
        if (selectAllState == SelectAllState.LOADING_ALL) {
            responseList.forEach { item ->
                if (selectedList.none { it.proxyIpId == item.proxyIpId }) {
                    selectedList.add(item)
                }
            }
            updateSelectedCount()
        }

        updateSelectionAfterLoad(responseList, pageCurrent)

        // A null adapter data list still counts as success; only a known empty list shows an empty
        // state, chosen by the same filter test as in the null-page case.
        val adapterList = adapter?.data
        if (adapter != null && (adapterList == null || adapterList.isNotEmpty())) {
            loadSuccess()
        } else {
            if (searchKeyword.isNotEmpty() || filterSource != 0 || filterLeftTime != 0L || filterRegion.isNotEmpty()) {
                loadEmpty(
                    R.mipmap.ic_status_filtrate_empty,
                    resources.getString(R.string.str_no_eligible_proxy)
                )
            } else {
                loadEmpty(
                    tipStr = resources.getString(R.string.str_data_empty_proxy),
                    functionStr = resources.getString(R.string.str_subscribe)
                ) {
                    GlobalJumpUtil.launchSubscriptionIp(this)
                }
            }
        }

        pageNo = pageCurrent + 1

        // For example, with totalPages 3, loading page 2 requests page 3 at once, and loading page
        // 3 switches to ALL_SELECTED.
        if (selectAllState == SelectAllState.LOADING_ALL && pageCurrent < totalPages) {
            onXRefreshLoadMore()
        } else if (selectAllState == SelectAllState.LOADING_ALL && pageCurrent >= totalPages) {
            selectAllState = SelectAllState.ALL_SELECTED
        }

        finishLoadingIfDone(pageCurrent)
    }

    /**
     * Ends batch loading only when no further page is being chained; returns at once if no walk
     * was running.
     */
    private fun finishLoadingIfDone(pageCurrent: Int) {
        if (!loadingSelection) return
        if (selectAllState == SelectAllState.LOADING_ALL && pageCurrent < totalPages) return
        stopBatchLoading()
    }

    /**
     * Removes selected entries whose ids no longer exist, but only once the full data is known:
     * after a single-page first load, compared with that page, or after the last page, compared
     * with all adapter rows. Middle pages return early because later pages may still hold those
     * ids. For example, with selection {1,2,9} and a single page {1,2,3}, 9 is dropped. If nothing
     * remains, select-all resets to NONE.
     */
    private fun updateSelectionAfterLoad(responseList: List<ProxyIpBean>, pageCurrent: Int) {
        if (selectedList.isEmpty() || totalPages <= 0) return
        val currentIds = responseList.map { it.proxyIpId }.toSet()
        when {
            totalPages <= 1 && pageCurrent == 1 -> {
                selectedList.removeAll { !currentIds.contains(it.proxyIpId) }
            }

            pageCurrent >= totalPages -> {
                val allIds =
                    adapter?.data?.map { it.proxyIpId }?.toSet() ?: return
                selectedList.removeAll { !allIds.contains(it.proxyIpId) }
            }

            else -> return
        }
        if (selectedList.isEmpty()) {
            selectAllState = SelectAllState.NONE
        }
        updateSelectedCount()
        updateSelectAllCheckbox()
        adapter?.notifyDataSetChanged()
    }

    /**
     * The flag must be set before updateAllCheckState, which reads it to dim the select-all
     * control.
     */
    private fun startBatchLoading() {
        loadingSelection = true
        updateAllCheckState()
    }

    private fun stopBatchLoading() {
        // Returns early when no walk is running, so every terminal path can call it without
        // repeating the UI update.
        if (!loadingSelection) return
        loadingSelection = false
        updateAllCheckState()
    }

    /**
     * Replaces entries in place with the iterator, keeping selection order; ids missing from the
     * batch keep their older bean.
     */
    private fun refreshSelectedItems(refreshBatch: List<ProxyIpBean>) {
        if (selectedList.isEmpty()) return
        val refreshMap = refreshBatch.associateBy { it.proxyIpId }
        val listIterator = selectedList.listIterator()
        while (listIterator.hasNext()) {
            val refreshed = refreshMap[listIterator.next().proxyIpId] ?: continue
            listIterator.set(refreshed)
        }
    }

    /**
     * Copies every loaded row into the selection, skipping ids already present; used as the first
     * step of select-all.
     */
    private fun addAllLoadedItems() {
        val loadedList = adapter?.data ?: return
        for (item in loadedList) {
            if (selectedList.none { it.proxyIpId == item.proxyIpId }) {
                selectedList.add(item)
            }
        }
    }

    /**
     * Passes the whole selection to ProxyCheckHelper. The returned result names ids that were
     * filtered out (a toast is shown) and ids queued; queued rows are marked CHECKING at once, and
     * each per-item callback later replaces that with the final status.
     */
    private fun checkSelectedProxies() {
        if (selectedList.isEmpty()) {
            ToastHelper.show(resources.getString(R.string.str_select_proxy_first))
            return
        }

        val result = ProxyCheckHelper.checkProxyBatch(
            selectedList,
            object : ProxyCheckHelper.BatchCheckCallback {
                override fun onResult(
                    index: Int,
                    total: Int,
                    result: ProxyCheckHelper.CheckResult
                ) {
                    // Results without an id are ignored because their row cannot be found.
                    val proxyId = result.proxyIpId?.toLong() ?: return
                    // Order matters: success with ping OK gives NORMAL; otherwise a ping timeout
                    // gives TIMEOUT, even when success is set; everything else is ABNORMAL.
                    val status = when {
                        result.isSuccess && result.isPingOk -> ProxyCheckStatus.NORMAL
                        result.isPingTimedOut -> ProxyCheckStatus.TIMEOUT
                        else -> ProxyCheckStatus.ABNORMAL
                    }
                    checkStatusMap[proxyId] = status
                    // 局部刷新，更新该 item 的检测状态显示
                    val adapterList = adapter?.data
                    // Only a row currently in the adapter is redrawn; the status stays in the map,
                    // so a row loaded later shows it through getCheckStatus.
                    if (adapterList != null) {
                        val pos = adapterList.indexOfFirst { q ->
                            q.proxyIpId == proxyId
                        }
                        if (pos >= 0) {
                            adapter?.notifyItemChanged(pos)
                        }
                    }
                }

                override fun onBatchComplete(results: List<ProxyCheckHelper.CheckResult>) {
                    if (results.isEmpty()) return

                    results.count { it.isSuccess && it.isPingOk }
                }
            })

        if (result.filteredProxyIds.isNotEmpty()) {
            ToastHelper.show(
                resources.getString(R.string.str_proxy_checking_filtered)
            )
        }

        // Nothing was queued, so no row needs a CHECKING state.
        if (result.addedProxyIds.isEmpty()) return

        // 局部刷新：先将新加入队列的 item 设为 CHECKING 状态并刷新
        result.addedProxyIds.forEach { proxyId ->
            checkStatusMap[proxyId.toLong()] = ProxyCheckStatus.CHECKING
            val adapterList = adapter?.data
            if (adapterList != null) {
                val pos = adapterList.indexOfFirst { q ->
                    q.proxyIpId == proxyId.toLong()
                }
                if (pos >= 0) {
                    adapter?.notifyItemChanged(pos)
                }
            }
        }
    }

    /**
     * A second tap while the popup is open is ignored. Item "0" opens rename; the other item opens
     * renewal for this one proxy, with a region built from the bean's regionId and country.
     */
    private fun showManageMenu(proxyIpBean: ProxyIpBean, view: View) {
        if (manageMenuPopup?.isShowing() == true) return

        val menuList = mutableListOf<ItemBean>()
        menuList.add(ItemBean("0", resources.getString(R.string.str_set_proxy_name)))
        menuList.add(ItemBean("1", resources.getString(R.string.str_renew)))

        manageMenuPopup = FilterPopupWindow(
            this,
            view,
            120,
            "",
            false,
            false,
            {
                if (it.itemId == "0") {
                    showRenameDialog(proxyIpBean.proxyName, proxyIpBean.proxyIpId)
                } else {
                    GlobalJumpUtil.launchRenewIp(
                        this,
                        mutableListOf(proxyIpBean),
                        proxyIpBean.spuId,
                        proxyIpBean.ipType,
                        ProxyRegionBean(proxyIpBean.regionId, proxyIpBean.country, 0)
                    )
                }
            })

        manageMenuPopup?.show(menuList)
    }

    /**
     * Item "0" opens the editor with this bean. Delete asks for confirmation, then sends the
     * single id with a requested count of 1, which the delete-result observer uses to compute
     * failures.
     */
    private fun showDetailMenu(proxyIpBean: ProxyIpBean, view: View) {
        if (detailPopup?.isShowing() == true) return

        val menuList = mutableListOf<ItemBean>()
        menuList.add(ItemBean("0", resources.getString(R.string.str_edit)))
        menuList.add(ItemBean("1", resources.getString(R.string.str_delete)))

        detailPopup = FilterPopupWindow(
            this,
            view,
            120,
            "",
            false,
            false,
            {
                if (it.itemId == "0") {
                    GlobalJumpUtil.launchProxyRedact(this, proxyIpBean)
                } else {
                    GeneralConfirmDialog.create {
                        title = resources.getString(R.string.str_hint)
                        description =
                            resources.getString(R.string.str_delete_proxy_confirm)
                        descriptionSecond =
                            resources.getString(R.string.str_delete_proxy_notice)
                        onConfirm = {
                            viewModel.deleteProxy(proxyIpBean.proxyIpId.toString(), 1)
                        }
                    }.show(supportFragmentManager)
                }
            })

        detailPopup?.show(menuList)
    }

    /**
     * Names are capped at 16 characters. A failure to hide the keyboard is only logged, so the
     * rename still goes through.
     */
    private fun showRenameDialog(oldName: String, proxyIpId: Long) {
        ModifyNameDialog(
            strTitle = resources.getString(R.string.str_set_proxy_name),
            strHint = resources.getString(R.string.str_proxy_name_hint),
            strEmptyTip = resources.getString(R.string.str_proxy_name_cant_empty),
            strOldName = oldName,
            maxLength = 16
        ) { name ->
            try {
                KeyboardUtils.hideSoftInput(this)
            } catch (e: Exception) {
                SystemPrintUtil.out(e.message)
            }
            viewModel.renameProxy(proxyIpId, name)
        }.show(supportFragmentManager)
    }

    private fun updateSelectAllCheckbox() {
        // Checked for both LOADING_ALL and ALL_SELECTED, so the box turns on as soon as the walk
        // starts.
        viewBinding.cbAllCheck.isChecked = selectAllState != SelectAllState.NONE
    }

    private fun bindClickListeners() {
        // Pull-to-refresh reloads from page 1; load-more requests the stored next pageNo.
        viewBinding.refreshLayout.setOnRefreshListener { refreshlayout ->
            Clog.d("ProxyManageActivity", "SmartRefreshLayout.setOnRefreshListener:Refresh")
            onRefreshListData()
        }
        viewBinding.refreshLayout.setOnLoadMoreListener { refreshlayout ->
            run {
                onXRefreshLoadMore()
            }
        }
        viewBinding.tvIpAdd.setOnFilterFastClickListener {
            // No bean is passed here, unlike the edit menu item, which passes the chosen proxy.
            GlobalJumpUtil.launchProxyRedact(this, null)
        }
        viewBinding.tvIpSubscription.setOnFilterFastClickListener {
            GlobalJumpUtil.launchSubscriptionIp(this)
        }
        viewBinding.tvIpRenew.setOnFilterFastClickListener {
            GlobalJumpUtil.launchFiltrateIp(this)
        }
        viewBinding.tvManage.setOnFilterFastClickListener {
            toggleManageMode()
        }
        viewBinding.tvFiltrate.setOnFilterFastClickListener {
            // The dialog is pre-filled with the current filters and regions. On apply, the three
            // fields are stored, the button is recoloured and page 1 reloads with the new request.
            ProxyFiltrateDialog.newInstance(
                filterRegions,
                filterSource, filterLeftTime, filterRegion
            ) {
                filterSource = it.source
                filterLeftTime = it.leftTimeLt
                filterRegion = it.regionName

                Clog.d(
                    "ProxyManageActivity",
                    "filtrateRegionName:${filterRegion}"
                )

                updateFilterButton()
                onRefreshListData()
            }.show(supportFragmentManager, "ProxyFiltrateDialog")
        }
        // The confirm text appends the selection size. Ids are deduplicated and comma-joined, and
        // the requested count sent is selectedList.size.
        viewBinding.tvDelete.setOnFilterFastClickListener {
            if (selectedList.isEmpty()) {
                ToastHelper.show(resources.getString(R.string.str_select_proxy_first))
                return@setOnFilterFastClickListener
            }
            GeneralConfirmDialog.create {
                title = resources.getString(R.string.str_hint)
                description = "${
                    resources.getString(R.string.str_delete_proxy_confirm)
                } (${selectedList.size})"
                descriptionSecond =
                    resources.getString(R.string.str_delete_proxy_notice)
                onConfirm = {
                    val idList = selectedList.map { it.proxyIpId }.toSet()
                    viewModel.deleteProxy(
                        idList.joinToString(","),
                        selectedList.size
                    )
                }
            }.show(supportFragmentManager)
        }
        // Only proxies with at least one bound instance are passed on. With none, a toast stops
        // the action; with some filtered out, a toast warns and the rest go on. For example, 5
        // selected with 3 bound launches unbind with those 3.
        viewBinding.tvUnbind.setOnFilterFastClickListener {
            if (selectedList.isEmpty()) {
                ToastHelper.show(resources.getString(R.string.str_select_proxy_first))
                return@setOnFilterFastClickListener
            }
            val boundList = selectedList.filter { it.bindInstanceCount > 0 }
            if (boundList.isEmpty()) {
                ToastHelper.show(
                    resources.getString(R.string.str_proxy_unbind_no_instance)
                )
                return@setOnFilterFastClickListener
            }
            if (boundList.size != selectedList.size) {
                ToastHelper.show(
                    resources.getString(R.string.str_proxy_unbind_no_instance_filtered)
                )
            }
            GlobalJumpUtil.launchProxyUnbind(this, boundList.toMutableList())
        }
        // For example, 250 selected shows a toast and binds the first 200.
        viewBinding.tvBind.setOnFilterFastClickListener {
            if (selectedList.isEmpty()) {
                ToastHelper.show(resources.getString(R.string.str_select_proxy_first))
                return@setOnFilterFastClickListener
            }
            val bindList = if (selectedList.size > MAX_PROXY_BATCH_BIND_COUNT) {
                ToastHelper.show(
                    resources.getString(R.string.str_proxy_bind_max_filtered)
                )
                selectedList.take(MAX_PROXY_BATCH_BIND_COUNT).toMutableList()
            } else {
                selectedList.toMutableList()
            }
            GlobalJumpUtil.launchProxyBatchBind(this, bindList)
        }
        viewBinding.llAllCheck.setOnFilterFastClickListener {
            toggleSelectAll()
        }
        viewBinding.llDetect.setOnFilterFastClickListener {
            checkSelectedProxies()
        }
    }

    /**
     * The toggle comes first because both branches and the adapter rebind read manageMode.
     */
    private fun toggleManageMode() {
        manageMode = !manageMode
        if (manageMode) {
            enterManageMode()
        } else {
            exitManageMode()
        }
        adapter?.notifyDataSetChanged()
    }

    /**
     * The select-all control is updated only after being made visible, because updateAllCheckState
     * reads its visibility. Search and filter are locked while selecting.
     */
    private fun enterManageMode() {
        viewBinding.tvManage.text = resources.getString(R.string.str_manage_exit)
        viewBinding.llOperationBar.visibility = View.VISIBLE
        viewBinding.llAllCheck.visibility = View.VISIBLE
        updateAllCheckState()
        setToolbarEnabled(false)
        updateSelectedCount()
    }

    /**
     * Stops any select-all walk first, while the control is still visible, then clears the
     * selection and state so rows redraw unselected.
     */
    private fun exitManageMode() {
        stopBatchLoading()
        viewBinding.tvManage.text = resources.getString(R.string.str_manage)
        viewBinding.llOperationBar.visibility = View.GONE
        viewBinding.llAllCheck.visibility = View.GONE
        setToolbarEnabled(true)
        selectedList.clear()
        selectAllState = SelectAllState.NONE
        updateSelectAllCheckbox()
        adapter?.notifyDataSetChanged()
        updateSelectedCount()
    }

    /**
     * The control is tappable only in manage mode, when visible and when no walk is running;
     * otherwise it is disabled and dimmed to 0.4.
     */
    private fun updateAllCheckState() {
        val canTap =
            manageMode && viewBinding.llAllCheck.visibility == View.VISIBLE && !loadingSelection
        viewBinding.llAllCheck.isEnabled = canTap
        viewBinding.llAllCheck.isClickable = canTap
        viewBinding.llAllCheck.alpha = if (canTap) 1f else 0.4f
    }

    /**
     * Disabling collapses the search field back to the title, clears focus and hides the keyboard
     * so the search text cannot change mid-selection; enabling only re-enables the widgets. The
     * filter button colour is recomputed afterwards.
     */
    private fun setToolbarEnabled(enabled: Boolean) {
        baseViewBinding.layoutToolbar.apply {
            if (!enabled) {
                rlSearchLayout.visibility = View.GONE
                ivClose.visibility = View.GONE
                ivSearch.visibility = View.VISIBLE
                tvTitle.visibility = View.VISIBLE
                ivFunction.visibility = View.VISIBLE
                etSearchText.clearFocus()
                KeyboardUtils.hideSoftInput(
                    this@ProxyManageActivity
                )
            }
            ivSearch.isEnabled = enabled
            rlSearchLayout.isEnabled = enabled
            etSearchText.isEnabled = enabled
            tvClear.isEnabled = enabled
            ivClose.isEnabled = enabled
            ivSearch.alpha = if (enabled) 1f else 0.4f
        }
        viewBinding.tvFiltrate.isEnabled = enabled
        viewBinding.tvFiltrate.alpha = if (enabled) 1f else 0.4f
        updateFilterButton()
    }

    /**
     * Ignored during a running walk. From NONE, loaded rows are added and, if pageNo ≤ totalPages,
     * the next page is requested and onPageLoaded continues the chain; for example, totalPages 2
     * after page 1 gives pageNo 2, so page 2 is requested. If no pages remain, it goes straight to
     * ALL_SELECTED. From any other state the selection is cleared.
     */
    private fun toggleSelectAll() {
        if (loadingSelection) return
        startBatchLoading()

        if (selectAllState == SelectAllState.NONE) {
            addAllLoadedItems()
            selectAllState = SelectAllState.LOADING_ALL
            if (pageNo <= totalPages) {
                onXRefreshLoadMore()
            } else {
                selectAllState = SelectAllState.ALL_SELECTED
                stopBatchLoading()
            }
        } else {
            selectedList.clear()
            selectAllState = SelectAllState.NONE
            stopBatchLoading()
        }
        updateSelectAllCheckbox()
        adapter?.notifyDataSetChanged()
        updateSelectedCount()
    }

    private fun updateSelectedCount() {
        val countText = resources.getString(R.string.str_selected_options_count)
        // The resource string supplies the format; only the selection size is inserted.
        val count = String.format(countText, selectedList.size)
        viewBinding.tvSelectedCount.text = count
    }

    /**
     * Default text colour when no filter is set, theme colour otherwise. The icon is mutated
     * before tinting so the tint does not spread to other users of the same drawable.
     */
    private fun updateFilterButton() {
        val textColor = ContextCompat.getColor(
            this,
            if (filterSource == 0 && filterLeftTime == 0L && filterRegion.isEmpty()) {
                com.talbera.bizlibrary.R.color.base_color_333333
            } else {
                com.app.biz_variety.R.color.var_color_theme
            }
        )
        viewBinding.tvFiltrate.setTextColor(textColor)
        val icon = ContextCompat.getDrawable(
            this,
            R.mipmap.ic_filter
        )?.mutate()
        icon?.setTint(textColor)
        viewBinding.tvFiltrate.setCompoundDrawablesRelativeWithIntrinsicBounds(
            null, null, icon, null
        )
    }

    /**
     * Resets pageNo so the response is treated as page 1 and replaces the list.
     */
    fun onRefreshListData() {
        pageNo = 1
        viewModel.getProxyList(createRequest())
    }

    /**
     * Uses whatever pageNo the last load left, which is how select-all and load-more reach the
     * next page.
     */
    fun onXRefreshLoadMore() {
        viewModel.getProxyList(createRequest())
    }

    override fun clickFunction() {
        GlobalJumpUtil.launchProxyTaskList(this)
    }

    override fun clickRefresh() {
        super.clickRefresh()
        onRefreshListData()
    }

    /**
     * Each text change stores the keyword and reloads from page 1.
     */
    override fun textChanged(text: String) {
        super.textChanged(text)
        searchKeyword = text
        onRefreshListData()
    }

    override fun onResume() {
        super.onResume()
        // The global flag is cleared before reloading, so one setting causes one reload.
        if (GlobalData.needRefreshProxy) {
            GlobalData.needRefreshProxy = false
            onRefreshListData()
        }
    }

    /**
     * Hides the list and shows the status view with a retry button that runs clickRefresh; the
     * button text is not set here.
     */
    override fun loadFail(statusImgId: Int?, tipStr: String) {
        viewBinding.layoutStatus.root.visibility = View.VISIBLE
        viewBinding.refreshLayout.visibility = View.GONE
        statusImgId?.let { viewBinding.layoutStatus.ivStatusIcon.setImageResource(it) }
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

    override fun loadEmpty(
        statusImgId: Int?,
        tipStr: String?,
        functionStr: String?,
        onRefreshClick: (() -> Unit)?
    ) {
        viewBinding.layoutStatus.root.visibility = View.VISIBLE
        viewBinding.refreshLayout.visibility = View.GONE
        statusImgId?.let { viewBinding.layoutStatus.ivStatusIcon.setImageResource(it) }
        viewBinding.layoutStatus.tvStatusTips.text = tipStr
        // The action button appears only when a label is given; otherwise it is hidden, so an
        // older click handler is not reachable.
        if (!functionStr.isNullOrEmpty()) {
            viewBinding.layoutStatus.tvStatusFunction.visibility = View.VISIBLE
            viewBinding.layoutStatus.tvStatusFunction.text = functionStr
            viewBinding.layoutStatus.tvStatusFunction.setOnFilterFastClickListener {
                onRefreshClick?.invoke()
            }
        } else {
            viewBinding.layoutStatus.tvStatusFunction.visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops pending proxy checks when the screen goes away, since their callbacks update this
        // activity's adapter.
        ProxyCheckHelper.cancelCheck()
    }
}
