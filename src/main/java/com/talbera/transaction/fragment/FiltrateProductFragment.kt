/*
 * Lets the user pick one product (SPU) from a horizontal strip, loads that product's device groups
 * and instances through the activity-scoped view model, and sends the selected devices to a
 * renewal or upgrade screen. Choosing a product sets selectedSpuId and calls requestInstanceList.
 * The group-list event fills groupAdapter, and expanding a group or selecting all of it loads its
 * instances page by page until the group's instanceCount is reached. Every observed event carries
 * a spuId and is dropped unless it belongs to the selected product, so late responses for a
 * product the user has left never touch the list. A non-empty keyword swaps the group list for a
 * child FiltrateInstanceSearchFragment that keeps its own selection and count. initView must run
 * before the observers fire, because groupAdapter is lateinit and is only created there.
 */
package com.talbera.transaction.fragment

import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.annotation.RequiresApi
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.RecyclerView
import com.talbera.basic.adapter.EqualSpacingItemDecoration
import com.talbera.basic.adapter.GroupAdapter
import com.talbera.basic.adapter.ProductSelectItem
import com.talbera.basic.adapter.QuintupleScrollLinearLayoutManager
import com.talbera.basic.adapter.QuintupleSnapHelper
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.bean.ProductBean
import com.talbera.basic.databinding.FragmentFiltrateProductBinding
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.R
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.fragment.BaseViewBindingFragment
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.utils.ScreenUtils
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.lifecycle.LifeCycleChecker
import com.talbera.libutil.toast.ToastHelper
import com.talbera.transaction.activity.FiltrateProductActivity
import com.talbera.transaction.bean.FiltrateGroupListResult
import com.talbera.transaction.bean.FiltrateInstanceListResult
import com.talbera.transaction.bean.FiltrateSearchResult
import com.talbera.transaction.bean.FiltrateSelectInstanceListResult
import com.talbera.transaction.bean.FiltrateSpuFail
import com.talbera.transaction.biz.filtrate.FiltrateSubmitAction
import com.talbera.transaction.viewmodel.FiltrateProductModel
import com.talbera.transaction.viewmodel.TransactionViewModelFactory
import kotlin.math.max
import com.talbera.basic.R as BasicR

/**
 * Acts as the FiltrateSearchHost, so the host pushes keyword changes and search exits into this
 * fragment.
 */
class FiltrateProductFragment : BaseViewBindingFragment<FragmentFiltrateProductBinding>(),
    FiltrateSearchHost {
    /**
     * Cached host activity; it stays null until initView or getProductActivity reads it.
     */
    private var productActivity: FiltrateProductActivity? = null
    /**
     * A value of 0 means no product is chosen; isSelectedSpu never matches 0, so events carrying
     * spuId 0 are ignored.
     */
    private var selectedSpuId: Long = 0L
    private var productAdapter: BaseRvAdapter2<ProductBean>? = null
    private lateinit var groupAdapter: GroupAdapter
    private var searchFragment: FiltrateInstanceSearchFragment? = null
    private var searchMode: Boolean = false
    /**
     * SPU whose group-list request is in flight, 0 when none: requestInstanceList sets it,
     * onResponseReceived clears it on a matching response, and selectProduct resets it before
     * forcing a new request.
     */
    private var lastRequestSpuId: Long = 0L

    /**
     * Scoped to the activity, so sibling tab fragments share this model and its events; this is
     * why the visible-tab checks exist.
     */
    private val viewModel: FiltrateProductModel by activityViewModels {
        TransactionViewModelFactory(requireActivity())
    }

    private var productList: MutableList<ProductBean> = ArrayList()
    private var groupList: MutableList<GroupBean> = ArrayList()
    /**
     * The current search text; empty means the group list is shown instead of search results.
     */
    private var keyword: String = ""

    companion object {
        /**
         * The list is written under "productList" and read back in initView.
         */
        fun newInstance(productList: ArrayList<ProductBean>): FiltrateProductFragment {
            val fragment = FiltrateProductFragment()
            val bundle = Bundle()
            bundle.putSerializable("productList", productList)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getViewBinding(): FragmentFiltrateProductBinding {
        return FragmentFiltrateProductBinding.inflate(layoutInflater)
    }

    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    @Suppress("DEPRECATION", "UNCHECKED_CAST")
    override fun initView() {
        // Falls back to an empty list when the argument is missing or has another type, and the
        // return below then skips all setup.
        productList =
            (requireArguments().getSerializable("productList") as? ArrayList<ProductBean>)
                ?: ArrayList()
        productActivity = activity as FiltrateProductActivity?
        if (!isViewInit() || productActivity == null || productList.isEmpty()) return

        // The submit button starts with the disabled background and a count of 0;
        // updateSelectCount switches the background once something is selected.
        mBinding.tvSubmit.setBackgroundResource(BasicR.drawable.bg_theme_btn_unable)
        mBinding.tvSelectCount.text =
            String.format(resources.getString(BasicR.string.str_selected_device_count), 0)
        // The button reads as renew for redeem-code renewal or bizType "renewal", and as upgrade
        // for every other bizType.
        if (getProductActivity().isRedeemCodeRenewal || getProductActivity().bizType == "renewal") {
            mBinding.tvSubmit.text =
                resources.getString(BasicR.string.str_cloud_phone) + resources.getString(BasicR.string.str_renew)
        } else {
            mBinding.tvSubmit.text =
                resources.getString(BasicR.string.str_cloud_phone) + resources.getString(BasicR.string.str_upgrade)
        }

        // setupGroupList must run first, because it creates groupAdapter, which selectProduct and
        // the click listeners use.
        setupGroupList()
        setupProductList()
        bindClickListeners()
    }

    override fun initObserver() {
        viewModel.apply {
            // Uses observeEvent rather than observeFilteredEvent so that a response for the
            // in-flight SPU also clears lastRequestSpuId.
            observeEvent(groupListResult,
                { (it as FiltrateGroupListResult).spuId },
                {
                    val result = it as FiltrateGroupListResult
                    if (!LifeCycleChecker.isActivitySurvival(productActivity)) return@observeEvent
                    // A null group list is treated as empty.
                    val list = result.result.data ?: mutableListOf()
                    // Groups are stored even in search mode so they are ready when search ends;
                    // the empty-state and submit visibility are only changed outside search.
                    updateGroups(list)
                    if (searchMode) return@observeEvent
                    if (list.isEmpty()) {
                        showEmptyStatus(
                            R.mipmap.base_ic_status_empty,
                            resources.getString(BasicR.string.str_data_empty_cloud_phone)
                        )
                        mBinding.tvSubmit.visibility = View.GONE
                    } else {
                        mBinding.tvSubmit.visibility = View.VISIBLE
                        hideStatus()
                        groupAdapter.selectedInsCount()
                    }
                })
            observeEvent(groupListFail,
                { (it as FiltrateSpuFail).spuId },
                {
                    val fail = it as FiltrateSpuFail
                    // The error view with its retry action is shown only outside search mode.
                    if (searchMode) return@observeEvent
                    showErrorStatus(fail.message)
                })
            // Handles one page of a group's instances; mode is passed through from
            // requestGroupInstances. An empty page or a missing page object stops the paging for
            // that group.
            observeFilteredEvent(instanceListResult,
                { (it as FiltrateInstanceListResult).spuId },
                action = {
                    val result = it as FiltrateInstanceListResult
                    val data = result.payload
                    if (data.data.list.isNullOrEmpty() || data.data.page == null) return@observeFilteredEvent

                    val currentGroup = data.groupBean

                    if (!groupAdapter.getInstanceListMap()
                            .containsKey(currentGroup.groupId) || groupAdapter.getInstanceListMap()[currentGroup.groupId].isNullOrEmpty()
                    ) {
                        // The first page replaces the map entry; later pages are appended to it.
                        groupAdapter.getInstanceListMap()[currentGroup.groupId] =
                            data.data.list!!
                    } else {
                        groupAdapter.getInstanceListMap()[currentGroup.groupId]!!.addAll(
                            data.data.list!!
                        )
                    }
                    if (groupAdapter.getInstanceListMap()[currentGroup.groupId]!!.size < currentGroup.instanceCount) {
                        // The page counter lives on the GroupBean found in groupList; if the group
                        // is no longer in groupList, for example after a product switch, no
                        // further page is requested.
                        groupList.find { group ->
                            group.groupId == currentGroup.groupId
                        }?.apply {
                            this.childCurrent += 1
                            requestGroupInstances(currentGroup, data.mode)
                        }
                    } else {
                        groupAdapter.addInsByGroup(
                            groupAdapter.getInstanceListMap()[currentGroup.groupId]!!,
                            currentGroup.groupId
                        )
                        // Mode 1 selects the whole group once it is fully loaded; mode 0, used
                        // when a group is expanded, only shows the instances.
                        if (data.mode == 1) {
                            groupAdapter.setSelectAllByGroup(currentGroup)
                            groupAdapter.selectedInsCount()
                        }
                        groupAdapter.notifyDataSetChanged()
                    }
                })
            observeFilteredEvent(instanceListFail,
                { (it as FiltrateSpuFail).spuId },
                action = { ToastHelper.show((it as FiltrateSpuFail).message) })
            observeFilteredEvent(selectInstanceListFail,
                { (it as FiltrateSpuFail).spuId },
                action = { ToastHelper.show((it as FiltrateSpuFail).message) })
            // Receives a map from each group to all of its instances for a select-all.
            observeFilteredEvent(selectInstanceListResult,
                { (it as FiltrateSelectInstanceListResult).spuId },
                action = {
                    val result = it as FiltrateSelectInstanceListResult
                    if (result.data.isEmpty()) return@observeFilteredEvent
                    var isFull = false
                    result.data.forEach { (group, list) ->
                        groupAdapter.addInsByGroup(list, group.groupId)
                        // Once setSelectAllByGroup reports true through its callback, the
                        // remaining groups still get their instances but are no longer passed to
                        // setSelectAllByGroup.
                        if (!isFull) {
                            groupAdapter.setSelectAllByGroup(group) { isAllSelect ->
                                isFull = isAllSelect
                            }
                        }
                    }
                    groupAdapter.selectedInsCount()
                    groupAdapter.notifyDataSetChanged()
                })
            // The extra filter drops results for an older keyword. For example, if the user types
            // "ab" and then "abc", the late result for "ab" is ignored.
            observeFilteredEvent(searchResult,
                { (it as FiltrateSearchResult).spuId },
                {
                    val result = it as FiltrateSearchResult
                    result.keyword == keyword
                },
                {
                    handleSearchResult()
                })
            observeFilteredEvent(searchFail,
                { (it as FiltrateSpuFail).spuId },
                action = { ToastHelper.show((it as FiltrateSpuFail).message) })
        }

        // Posted so it runs after the view is attached, and only when this fragment is the visible
        // tab.
        view?.post {
            if (isCurrentTabPage()) {
                onTabPageVisible()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Retries on resume only when nothing has loaded and no group request is in flight.
        if (isCurrentTabPage() && groupList.isEmpty() && lastRequestSpuId == 0L) {
            onTabPageVisible()
        }
    }

    /**
     * Picks the first product if none is chosen, then requests groups only if none are loaded yet.
     */
    fun onTabPageVisible() {
        selectDefaultProduct()
        requestIfEmpty()
    }

    override fun onSearchKeywordChanged(keyword: String) {
        this.keyword = keyword
        // An empty keyword leaves search mode; any other keyword makes sure a product is chosen,
        // enters search mode and searches within the selected product.
        if (keyword.isEmpty()) {
            exitSearchMode()
        } else {
            // 关键词非空：直接进入搜索模式
            // enterSearchMode() 会准备好 searchFragment，再发搜索请求
            initDefaultProduct()
            enterSearchMode()
            viewModel.searchInstances(buildInstanceReqBean(selectedSpuId).also {
                it.keyword = keyword
            })
        }
    }

    /**
     * 切换商品
     */
    private fun selectProduct(product: ProductBean, notifySelfAdapter: Boolean = true) {
        // Tapping the already selected product does nothing.
        if (selectedSpuId == product.spuId) return
        selectedSpuId = product.spuId
        if (notifySelfAdapter) {
            // Redraws the strip so the highlight, which reads selectedSpuId live, moves to the new
            // product.
            mBinding.iProductSelect.rvProductList.post {
                productAdapter?.notifyDataSetChanged()
            }
        }

        // 1. 清空本地所有的选中态
        groupAdapter.cancelSelectAll()
        groupAdapter.clearInsListMap()
        mBinding.cbAllSelect.isChecked = false
        // A new list means the old GroupBean objects are no longer found by the paging step in the
        // instance handler.
        groupList = ArrayList()
        // 2. 重置关键控制位（非常关键）
        lastRequestSpuId = 0

        // 3. 请求新的分组
        requestInstanceList(force = true)

        // 4. 如果当前正在搜索
        if (searchMode && keyword.isNotEmpty()) {
            // Clears the visible search results before the search for the new product returns.
            searchFragment?.notifyDataSetChanged()

            // 直接发请求
            viewModel.searchInstances(buildInstanceReqBean(selectedSpuId).also {
                it.keyword = keyword
            })
        }
    }

    /**
     * 处理搜索结果：关键词为空时退出搜索模式，否则刷新搜索列表
     */
    private fun handleSearchResult() {
        // A search result that arrives after the keyword was cleared leaves search mode instead of
        // showing the results.
        if (keyword.isEmpty()) {
            exitSearchMode()
            return
        }
        enterSearchMode()
        searchFragment?.notifyDataSetChanged()
    }

    private fun requestInstanceList(force: Boolean = false) {
        // No request is made without a product; a non-forced call is skipped while a request for
        // the same SPU is in flight.
        if (selectedSpuId == 0L) return
        // 如果没有强制刷新，且当前已经是该商品的数据，则跳过
        if (!force && lastRequestSpuId == selectedSpuId) return
        lastRequestSpuId = selectedSpuId
        viewModel.getFiltrateGroupList(buildInstanceReqBean(selectedSpuId))
    }

    /**
     * Builds the shared filter used by the group, instance, select-all and search requests;
     * upgrades is set to 1 only when bizType is "upgrade".
     */
    fun buildInstanceReqBean(spuId: Long): InstanceReqBean {
        return InstanceReqBean().apply {
            // 仅查共享可见设备
            this.beShareShow = 1
            this.disable = 2
            // 商品 ID
            this.spuIds = spuId.toString()
            // 仅查可升配设备
            if (getProductActivity().bizType == "upgrade") {
                this.upgrades = 1
            }
        }
    }

    /**
     * Reads the host lazily when initView has not cached it; the cast fails if the fragment sits
     * in a different activity.
     */
    private fun getProductActivity(): FiltrateProductActivity {
        return productActivity ?: run {
            val activity = activity as FiltrateProductActivity
            productActivity = activity
            activity
        }
    }

    /**
     * 选择默认商品（当前是第一个）
     */
    private fun selectDefaultProduct() {
        // Only fills in a missing selection and never replaces an existing one.
        if (selectedSpuId == 0L && productList.isNotEmpty()) {
            selectedSpuId = productList[0].spuId
        }
    }

    private fun setupProductList() {
        val activity = getProductActivity()

        // Fits five items across the screen. For example, on a 1080 px wide screen at density 3,
        // padding is 18 and horizontalPadding is 72, so availableWidth is 1080 - 72 - 72 = 936 and
        // itemWidth is 187 after integer division.
        val padding = ScreenUtils.dp2px(activity, 6F)
        val horizontalPadding = ScreenUtils.dp2px(activity, 24F)

        val screenWidth = activity.resources.displayMetrics.widthPixels
        val availableWidth = screenWidth - horizontalPadding - padding * 4
        val itemWidth = availableWidth / 5

        productAdapter =
            object : BaseRvAdapter2<ProductBean>(productList) {
                override fun onCreateItem(viewType: Int): AdapterItem2<*> {
                    return ProductSelectItem(
                        object : ProductSelectItem.ItemCallback {
                            // This is a getter, so each bind reads the current selection rather
                            // than the value at creation.
                            override val selectedSpuId: Long get() {
                                return this@FiltrateProductFragment.selectedSpuId
                            }

                            // An item can supply the default product, but only while no product is
                            // selected.
                            override fun onDefaultProduct(model: ProductBean) {
                                // 只在当前没有选中商品时使用该商品
                                if (selectedSpuId == 0L) {
                                    this@FiltrateProductFragment.selectedSpuId = model.spuId
                                }
                            }

                            override fun onSelectProduct(position: Int) {
                                selectProduct(productList[position])
                            }
                        },
                        itemWidth
                    )
                }
            }

        val quintupleScrollLinearLayoutManager =
            QuintupleScrollLinearLayoutManager(
                activity,
                RecyclerView.HORIZONTAL, false
            )

        val binding = mBinding.iProductSelect
        binding.run {
            root.visibility = View.VISIBLE
            tvProductTitle.text = String.format(
                resources.getString(BasicR.string.str_select_product_count),
                productList.size
            )
            // The scroll indicator appears only when there are more than the five products that
            // fit across the screen.
            indicatorProductList.visibility = if (productList.size <= 5) {
                View.GONE
            } else {
                View.VISIBLE
            }
            rvProductList.layoutManager = quintupleScrollLinearLayoutManager
            rvProductList.adapter = productAdapter

            // 设置 item 之间的间距
            rvProductList.addItemDecoration(EqualSpacingItemDecoration(padding)) // padding 单位是 px，不是 dp

            QuintupleSnapHelper().attachToRecyclerView(rvProductList)

            rvProductList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // The scrollable width is measured once per scroll and reset when scrolling stops,
                // so it stays in step with layout changes.
                private var scrollRange = -1

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (scrollRange == -1) {
                        scrollRange =
                            max(
                                0,
                                recyclerView.computeHorizontalScrollRange() - recyclerView.width
                            )
                    }
                    // Progress is offset divided by range; for example, an offset of 300 over a
                    // range of 600 gives 0.5. A range of 0 leaves the indicator unchanged instead
                    // of dividing by zero.
                    if (scrollRange > 0) {
                        binding.indicatorProductList.progress = (
                            recyclerView.computeHorizontalScrollOffset()
                                .toFloat() / scrollRange
                        )
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        scrollRange = -1
                    }
                }
            })
        }
    }

    /**
     * 设置设备分组列表
     */
    private fun setupGroupList() {
        getMBinding().elvListView.apply {
            setDivider(null)
            setChildDivider(null)
            setGroupIndicator(null)
            // Expanding a group requests its first page when nothing is cached or the cached list
            // is shorter than instanceCount.
            setOnGroupExpandListener { groupPosition ->
                val groupBean = groupAdapter.getGroup(groupPosition) as GroupBean
                val instanceList =
                    groupAdapter.getInstanceListMap()[groupBean.groupId] as List<InstanceBean>?
                if (instanceList == null || instanceList.size < groupBean.instanceCount) {
                    requestGroupInstances(groupBean, 0)
                }
            }
        }

        // 设置 Adapter
        val policy =
            if (getProductActivity().bizType == "upgrade") "choice_single" else "choice_multiple"

        // The per-order limit comes from the system config, with "500" used when the key is
        // absent.
        val maxLimit =
            GlobalData.systemConfigMap["trade_sku_max_limit_per_order"] ?: "500"

        groupAdapter = GroupAdapter(policy, maxLimit.toInt(), getProductActivity())

        groupAdapter.setGroupManageAdapterCallback(object :
            GroupAdapter.GroupManageAdapterCallback {
            override fun changeGroup(groupBean: GroupBean?) {}

            override fun deleteGroup(groupBean: GroupBean?) {}

            // The adapter's load requests are routed to the view model with the filter for the
            // selected product.
            override fun getInstanceListData(groupBean: GroupBean, mode: Int) {
                requestGroupInstances(groupBean, mode)
            }

            override fun getAllSelectData(groupBeanList: List<GroupBean>, mode: Int) {
                requestSelectAllInstances(groupBeanList)
            }

            // Outside search mode the adapter drives the count; in search mode the search
            // fragment's own callback does.
            override fun setSelectInsCount(selectInsCount: Int) {
                if (!LifeCycleChecker.isActivitySurvival(productActivity)) return
                //设置已选设备是否可购买
                if (!searchMode) {
                    updateSelectCount(selectInsCount)
                }
            }

            // Unchecking any group or instance also unticks the select-all box.
            override fun switchGroupChange(groupBean: GroupBean?, isChecked: Boolean) {
                if (!isChecked) {
                    mBinding.cbAllSelect.isChecked = false
                }
            }

            override fun switchInstanceChange(instanceBean: InstanceBean?, isChecked: Boolean) {
                if (!isChecked) {
                    mBinding.cbAllSelect.isChecked = false
                }
            }
        })
        getMBinding().elvListView.setAdapter(groupAdapter)
    }

    private fun requestGroupInstances(groupBean: GroupBean, mode: Int) {
        viewModel.getFiltrateInstanceList(groupBean, buildInstanceReqBean(selectedSpuId), mode)
    }

    private fun requestSelectAllInstances(groupBeanList: List<GroupBean>) {
        viewModel.getFiltrateSelectAllInstanceList(
            groupBeanList,
            buildInstanceReqBean(selectedSpuId)
        )
    }

    /**
     * 判断当前 spuId 是否是选中商品
     */
    private fun isSelectedSpu(spuId: Long): Boolean {
        return spuId != 0L && spuId == selectedSpuId
    }

    /** 自己是否是当前可见 tab */
    private fun isCurrentTabPage(): Boolean {
        // Counts as visible when the host is unknown, when this fragment is not in the host's tab
        // list, or when it is at the current tab position.
        val activity = productActivity ?: return true
        val listFragments = activity.tabFragmentList
        val position = listFragments.indexOf(this)
        if (position >= 0 && position != activity.currentTabPosition) {
            return false
        }
        return true
    }

    /**
     * 某个商品的请求已返回：结束对应的请求标记，当前 tab 可见时通知 ViewModel
     */
    private fun onResponseReceived(responseSpuId: Long) {
        // Clears the flag only for a matching response, so a reply for an old product cannot clear
        // the flag of a newer request.
        if (lastRequestSpuId == responseSpuId) {
            lastRequestSpuId = 0L
        }
        if (isCurrentTabPage()) {
            // Only the visible tab reports completion to the shared model.
            viewModel.onRequestFinished()
        }
    }

    /**
     * 观察 LiveData 事件并保留原有生命周期绑定方式。
     */
    private fun <T : Any> observeEvent(
        data: LiveData<Event<T>>,
        spuIdOf: (Any) -> Long,
        handler: (Any) -> Unit
    ) {
        // Events for an SPU that is neither in flight nor selected are peeked at but not consumed.
        // The event is then consumed, which ends the request, but the handler runs only for the
        // selected product. For example, after switching from A to B, a late A response is skipped
        // here without being consumed.
        data.observe(viewLifecycleOwner) { event: Event<T> ->
            val eventSpuId = spuIdOf(event.peekContent())
            if (lastRequestSpuId != eventSpuId && !isSelectedSpu(eventSpuId)) {
                return@observe
            }

            val content = event.getContentIfNotHandled() ?: return@observe

            // 无论结果如何，该请求生命周期已结束
            onResponseReceived(eventSpuId)

            // 只有“当前商品”才负责更新 UI
            if (!isSelectedSpu(eventSpuId)) return@observe

            handler(content)
        }
    }

    /**
     * 通用事件观察封装：
     * 1. 过滤掉非当前商品（SPU）
     * 2. 支持额外的业务条件过滤
     * 3. 最终只处理未被消费的事件内容
     */
    private inline fun <T : Any> observeFilteredEvent(
        data: LiveData<Event<T>>,
        crossinline spuIdOf: (Any) -> Long,
        crossinline extraFilter: (Any) -> Boolean = { true },
        crossinline action: (Any) -> Unit
    ) {
        // Unlike observeEvent, only events for the selected product pass, and lastRequestSpuId is
        // left untouched.
        data.observe(viewLifecycleOwner) { event ->
            val content = event.peekContent()

            // 第一步：只处理当前选中商品的事件，并执行额外过滤
            if (!isSelectedSpu(spuIdOf(content)) || !extraFilter(content)) {
                return@observe
            }

            // 第二步：确认需要处理后，再取出未消费事件
            val unconsumed = event.getContentIfNotHandled() ?: return@observe

            // 执行真正的 UI 更新
            action(unconsumed)
        }
    }

    override fun exitSearchMode() {
        // Does nothing when search mode is already off and the keyword is empty.
        if (!searchMode && keyword.isEmpty()) return
        searchMode = false

        keyword = ""
        viewModel.setSearchMode(false)

        // The search fragment stays attached but hidden, so enterSearchMode can reuse it.
        mBinding.flSearchContent.visibility = View.GONE
        mBinding.elvListView.visibility = View.VISIBLE
        mBinding.cbAllSelect.isChecked = false

        // Restores the empty state and the group-list count, which were suspended while search
        // mode was on.
        updateEmptyState()
    }

    private fun updateEmptyState() {
        if (groupList.isEmpty()) {
            showEmptyStatus(
                R.mipmap.base_ic_status_empty,
                resources.getString(BasicR.string.str_data_empty_cloud_phone)
            )
            mBinding.tvSubmit.visibility = View.GONE
        } else {
            mBinding.tvSubmit.visibility = View.VISIBLE
            hideStatus()
        }
        groupAdapter.selectedInsCount()
    }

    override fun getSelectedSpuId(): Long {
        return selectedSpuId
    }

    /**
     * 确保默认商品已选中
     */
    private fun initDefaultProduct() {
        if (selectedSpuId == 0L && productList.isNotEmpty()) {
            selectedSpuId = productList[0].spuId
        }
    }

    /**
     * 绑定按钮点击事件
     */
    private fun bindClickListeners() {
        // 提交按钮点击
        mBinding.tvSubmit.setOnClickListener {
            // Takes the selection from the search fragment in search mode and from the group
            // adapter otherwise; an empty selection does nothing.
            val instances =
                if (searchMode) searchFragment?.getSelectedInstances() ?: mutableListOf()
                else groupAdapter.getSelectedInsList()
            if (instances.isEmpty()) return@setOnClickListener

            // The resolved type picks the screen: "redeem_renewal" and "paid_renewal" go to the
            // two renewal flows, and any other value goes to the upgrade flow.
            val bizType = FiltrateSubmitAction.resolve(
                getProductActivity().isRedeemCodeRenewal,
                getProductActivity().bizType
            )

            when (bizType) {
                "redeem_renewal" -> {
                    GlobalJumpUtil.launchRedeemCodeRenewal(requireActivity(), instances)
                }

                "paid_renewal" -> {
                    GlobalJumpUtil.launchRenew(requireActivity(), instances, "filtrate")
                }

                else -> {
                    GlobalJumpUtil.launchUpgrade(requireActivity(), instances, "filtrate")
                }
            }
        }

        // 全选按钮点击
        if (getProductActivity().bizType == "upgrade"){
            // Upgrade uses single choice, so select-all has no meaning there.
            mBinding.rlSelectAll.visibility = View.GONE// 升配的时候无法全选
        }else{
            mBinding.rlSelectAll.visibility = View.VISIBLE
        }
        mBinding.rlSelectAll.setOnClickListener {
            // The checkbox is toggled first, and its new state decides whether to select or clear.
            mBinding.cbAllSelect.isChecked = !mBinding.cbAllSelect.isChecked
            if (searchMode) {
                // searchFragment 在 enterSearchMode() 中已确保初始化
                searchFragment?.selectAll(mBinding.cbAllSelect.isChecked)
            } else if (mBinding.cbAllSelect.isChecked) {
                groupAdapter.setSelectAllData()
            } else {
                groupAdapter.cancelSelectAll()
            }
        }

    }

    /**
     * 进入搜索模式：显示搜索结果容器，隐藏原始设备列表
     */
    private fun enterSearchMode() {
        mBinding.flSearchContent.visibility = View.VISIBLE
        mBinding.elvListView.visibility = View.GONE
        mBinding.layoutStatus.root.visibility = View.GONE

        // 关键：切换为搜索模式时，同步搜索独立选中数
        if (!searchMode) {
            searchMode = true
            viewModel.setSearchMode(true)
            ensureSearchFragment()
            // 重新计算数量
            searchFragment?.notifyDataSetChanged()
            updateSelectCount(searchFragment?.getSelectedCount() ?: 0)
        } else {
            // 已经在搜索模式，切换 SPU 或刷新
            searchFragment?.notifyDataSetChanged()

            // 立即更新显示的计数
            updateSelectCount(searchFragment?.getSelectedCount() ?: 0)

        }
    }

    /**
     * 确保搜索 Fragment 已初始化。
     */
    private fun ensureSearchFragment() {
        // Created once and reused for every later search.
        if (searchFragment != null) return
        searchFragment = FiltrateInstanceSearchFragment().also {
            it.setSelectionCallback(object : FiltrateInstanceSearchFragment.SelectionCallback {
                override fun onSelectionChanged(selectCount: Int) {
                    // 仅在搜索模式下响应独立 count（搜索模式下独立）
                    if (searchMode) {
                        updateSelectCount(selectCount)
                    }
                }
            })
        }
        // commitAllowingStateLoss lets the transaction go through even after the fragment's state
        // has been saved.
        childFragmentManager.beginTransaction()
            .replace(mBinding.flSearchContent.id, searchFragment!!)
            .commitAllowingStateLoss()
    }

    /**
     * 更新已选计数文本
     */
    private fun updateSelectCount(selectedCount: Int) {
        // Shows the count and enables the submit background only when the count is above 0.
        mBinding.tvSelectCount.text = String.format(
            resources.getString(BasicR.string.str_selected_device_count),
            selectedCount
        )

        mBinding.tvSubmit.setBackgroundResource(
            if (selectedCount > 0)
                BasicR.drawable.bg_theme_btn_enable
            else
                BasicR.drawable.bg_theme_btn_unable
        )
    }

    /**
     * 更新分组列表
     */
    private fun updateGroups(groups: MutableList<GroupBean>) {
        // Stores the same list reference that is passed to the adapter.
        groupList = groups
        groupAdapter.updateGroupList(groupList)
    }

    /**
     * 显示空状态
     */
    private fun showEmptyStatus(imageDrawable: Int, textTip: String) {
        mBinding.layoutStatus.run {
            root.visibility = View.VISIBLE
            tvStatusFunction.visibility = View.GONE
            tvStatusTips.text = textTip
            ivStatusIcon.setImageResource(imageDrawable)
        }
    }

    /**
     * 显示错误状态
     */
    private fun showErrorStatus(errorMsg: String) {
        mBinding.layoutStatus.run {
            root.visibility = View.VISIBLE
            tvStatusFunction.visibility = View.VISIBLE
            tvStatusTips.text = errorMsg
            // Retry forces a new group request even if one appears to be in flight.
            tvStatusFunction.setOnFilterFastClickListener { requestInstanceList(true) }
        }
    }

    /**
     * 再次请求一次（无刷新）
     */
    private fun requestIfEmpty() {
        // Only loads when not searching, no groups are loaded and a product is chosen.
        if (!searchMode && groupList.isEmpty() && selectedSpuId != 0L) {
            requestInstanceList()
        }
    }

    /**
     * 隐藏提示状态布局
     */
    private fun hideStatus() {
        mBinding.layoutStatus.root.visibility = View.GONE
    }

    /**
     * Lets outside callers set the select-all box and the count bar directly.
     */
    fun setAllCheck(isChecked: Boolean) {
        mBinding.cbAllSelect.isChecked = isChecked
    }

    fun setBarContent(selectCount: Int) {
        updateSelectCount(selectCount)
    }

    fun setBarVisibility(visibility: Int) {
        // Shows or hides the whole bottom bar.
        mBinding.clFunctionBar.visibility = visibility
    }

}
