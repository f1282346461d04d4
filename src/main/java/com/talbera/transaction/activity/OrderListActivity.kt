/*
 * Shows the user's orders as a paged list with search, product-type and order-type filters,
 * pull-to-refresh and load-more. searchText, spuType, orderType and nextPage are shared state.
 * Every search, filter change, refresh or retry goes through onRefreshListData, which restarts at
 * page 1, while load-more asks for nextPage. The OrderModel answers through success and failure
 * events. On success, showOrders replaces the adapter data for page 1, appends it for later pages,
 * and advances nextPage. The inherited status hooks are overridden to drive this layout's own
 * status overlay, which reports empty and error states.
 */
package com.talbera.transaction.activity

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import com.talbera.basic.R
import com.talbera.basic.databinding.ActivityOrderListBinding
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.activity.BaseSearchActivity
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.log.Clog
import com.talbera.transaction.adapter.OrderItem
import com.talbera.transaction.bean.OrderListBean
import com.talbera.transaction.dialog.OrderFiltrateDialog
import com.talbera.transaction.viewmodel.OrderModel
import com.talbera.transaction.viewmodel.TransactionViewModelFactory

class OrderListActivity : BaseSearchActivity() {

    private lateinit var viewBinding: ActivityOrderListBinding
    /**
     * Created in initAdapter, which initView calls from onCreate.
     */
    private var adapter: BaseRvAdapter2<OrderListBean>? = null
    private var spuType = 0 //0:默认，1:云手机，2:代理IP
    private var orderType = 0 //0:默认，1:新购，2:续订
    private val orderModelLazy = lazy { createViewModel(this) }
    /**
     * The page number that the next load-more requests. It is reset to 1 by onRefreshListData and
     * set to the last received page plus one by showOrders.
     */
    private var nextPage = 1
    /**
     * Updated only by textChanged and sent with every request.
     */
    private var searchText = ""

    override fun getContentLayout(): View {
        return viewBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        viewBinding = ActivityOrderListBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(titleId = R.string.str_all_order, hintId = R.string.str_search_order_hint, clearId = R.string.str_clear)
        initView()
        observeModel()
        onRefreshListData()
    }

    private fun initView() {
        initAdapter()
        viewBinding.rvList.setHasFixedSize(true)
        viewBinding.rvList.itemAnimator = DefaultItemAnimator()
        viewBinding.refreshLayout.setOnRefreshListener {
            Clog.d("OrderListActivity", "SmartRefreshLayout.setOnRefreshListener:Refresh")
            onRefreshListData()
        }
        viewBinding.refreshLayout.setOnLoadMoreListener { onXRefreshLoadMore() }

        viewBinding.tvFiltrate.setOnFilterFastClickListener {
            // The dialog starts from the current filters. Its callback stores the new choices,
            // recolours the filter button and reloads from page 1.
            OrderFiltrateDialog.create(spuType, orderType) { params ->
                spuType = params.spuType
                orderType = params.orderType
                updateFiltrateColor()
                onRefreshListData()
            }.show(supportFragmentManager, "OrderFiltrateDialog")
        }

        updateFiltrateColor()
    }

    private fun initAdapter() {
        adapter = object: BaseRvAdapter2<OrderListBean>(null) {
            override fun onCreateItem(viewType: Int): AdapterItem2<*> {
                // Every view type gets an OrderItem whose callback is bound to this activity.
                return OrderItem(OrderItemCallback(this@OrderListActivity))
            }
        }
        viewBinding.rvList.adapter = adapter
    }

    private fun observeModel() {
        getOrderModel().let {
            it.orderListEvent().observe(this, EventObserver { result ->
                viewBinding.refreshLayout.finishRefresh(true)
                viewBinding.refreshLayout.finishLoadMore(true)
                // A null page means nothing was found. With any search text or filter active, only
                // a "no matching orders" tip appears; otherwise the empty state offers a button
                // that opens the purchase screen.
                if (result.page === null) {
                    if (searchText.isNotEmpty() || orderType !== 0 || spuType !== 0) loadEmpty(tipStr = resources.getString(R.string.str_no_eligible_order))
                    else loadEmpty(statusImgId = com.talbera.bizlibrary.R.mipmap.base_ic_status_empty, tipStr = resources.getString(R.string.str_order_data_empty_now), functionStr = resources.getString(R.string.str_go_to) + resources.getString(R.string.str_subscribe), onRefreshClick = { GlobalJumpUtil.launchPurchase(this, "orderList") })
                } else {
                    val page = result.page!!
                    // For example, pageNo 3 of pageTotal 3 disables load-more, while pageNo 1 of 3
                    // re-enables it after an earlier "no more data" state.
                    if (page.pageNo >= page.pageTotal) {
                        viewBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        viewBinding.refreshLayout.setNoMoreData(false)
                    }
                    // A null list is handled as an empty one.
                    showOrders(result.list ?: ArrayList(), page.pageNo)
                }
            })
            // Shows the error text with a retry button (see loadFail) and ends both indicators as
            // failed.
            it.orderListFailEvent().observe(this, EventObserver { error ->
                loadFail(tipStr = error)
                viewBinding.refreshLayout.finishRefresh(false)
                viewBinding.refreshLayout.finishLoadMore(false)
            })
        }
    }

    private fun onRefreshListData() {
        // Resetting to 1 makes showOrders replace the adapter data rather than append to it.
        nextPage = 1
        getOrderModel().loadOrderList(getSpuTypeParam(), getOrderTypeParam(), searchText, nextPage)
    }

    private fun onXRefreshLoadMore() {
        // Uses nextPage as it was left by the last successful showOrders call.
        getOrderModel().loadOrderList(getSpuTypeParam(), getOrderTypeParam(), searchText, nextPage)
    }

    private fun getOrderModel(): OrderModel {
        return orderModelLazy.value
    }

    private fun showOrders(responseList: List<OrderListBean>, pageCurrent: Int) {
        // Page 1 replaces the list and any other page is appended.
        if (pageCurrent === 1) adapter?.setData(responseList) else adapter?.addAll(responseList)
        if (adapter !== null && (adapter!!.data == null || adapter!!.data.isEmpty().not())) {
            loadSuccess()
            nextPage = pageCurrent + 1
        } else {
            if (searchText.isNotEmpty() || orderType !== 0 || spuType !== 0) loadEmpty(tipStr = resources.getString(R.string.str_no_eligible_order))
            else loadEmpty(
                statusImgId = com.talbera.bizlibrary.R.mipmap.base_ic_status_empty,
                tipStr = resources.getString(R.string.str_order_data_empty_now),
                functionStr = resources.getString(R.string.str_go_to) + resources.getString(
                    R.string.str_subscribe
                ),
                onRefreshClick = { GlobalJumpUtil.launchPurchase(this, "orderList") }
            )
            // nextPage advances even when the list ends up empty.
            nextPage = pageCurrent + 1
        }
    }

    private fun createViewModel(fragmentActivity: FragmentActivity): OrderModel {
        return ViewModelProvider(
            fragmentActivity,
            TransactionViewModelFactory(fragmentActivity)
        ).get(OrderModel::class.java)
    }

    /**
     * Shows this layout's status overlay instead of the base class's. The icon changes only when
     * one is given, and the action button is hidden when functionStr is null or empty.
     */
    override fun loadEmpty(statusImgId: Int?, tipStr: String?, functionStr: String?, onRefreshClick: (() -> Unit)?) {
        viewBinding.layoutStatus.root.visibility = View.VISIBLE
        statusImgId?.let { viewBinding.layoutStatus.ivStatusIcon.setImageResource(it) }
        viewBinding.layoutStatus.tvStatusTips.text = tipStr
        if (functionStr.isNullOrEmpty()) viewBinding.layoutStatus.tvStatusFunction.visibility = View.GONE
        else {
            viewBinding.layoutStatus.tvStatusFunction.visibility = View.VISIBLE
            viewBinding.layoutStatus.tvStatusFunction.text = functionStr
            viewBinding.layoutStatus.tvStatusFunction.setOnFilterFastClickListener {
                onRefreshClick?.invoke()
            }
        }
    }

    /**
     * Unlike loadEmpty, the action button is always shown here and retries through clickRefresh.
     */
    override fun loadFail(statusImgId: Int?, tipStr: String) {
        viewBinding.layoutStatus.root.visibility = View.VISIBLE
        statusImgId?.let { viewBinding.layoutStatus.ivStatusIcon.setImageResource(it) }
        viewBinding.layoutStatus.tvStatusTips.text = tipStr
        viewBinding.layoutStatus.tvStatusFunction.visibility = View.VISIBLE
        viewBinding.layoutStatus.tvStatusFunction.setOnFilterFastClickListener {
            clickRefresh()
        }
    }

    override fun loadSuccess() {
        // Only hides the overlay and leaves the list untouched.
        viewBinding.layoutStatus.root.visibility = View.GONE
    }

    override fun clickRefresh() {
        super.clickRefresh()
        // A retry reloads from page 1 with the current search text and filters.
        onRefreshListData()
    }

    override fun textChanged(text: String) {
        super.textChanged(text)
        // Every text change starts a fresh page-1 request.
        searchText = text
        onRefreshListData()
    }

    private fun getSpuTypeParam(): String {
        // When this resource flag is false, only "cloud_phone" is requested, whatever spuType
        // holds.
        if (resources.getBoolean(com.app.biz_variety.R.bool.var_proxy_ip_checkstand_switch).not()) return "cloud_phone"

        // With the flag on, spuType 0 or any unknown value requests both types, for example
        // "cloud_phone,proxy_ip".
        return when (spuType) {
            1 -> "cloud_phone"
            2 -> "proxy_ip"
            else -> "cloud_phone,proxy_ip"
        }
    }

    private fun getOrderTypeParam(): String {
        // The default 0 sends an empty string.
        return when (orderType) {
            1 -> "subscribe"
            2 -> "renewal"
            else -> ""
        }
    }

    private fun updateFiltrateColor() {
        // Text colour and drawable tint stay neutral only while both filters are at their
        // defaults. Any active filter switches both to the theme colour.
        if (spuType == 0 && orderType == 0) {
            viewBinding.tvFiltrate.setTextColor(
                ContextCompat.getColor(
                    this,
                    com.talbera.bizlibrary.R.color.base_color_333333
                )
            )
            TextViewCompat.setCompoundDrawableTintList(viewBinding.tvFiltrate, null)//树叶筛选默认才设置为空
        } else {
            val color = ContextCompat.getColor(this, com.app.biz_variety.R.color.var_color_theme)
            viewBinding.tvFiltrate.setTextColor(color)
            TextViewCompat.setCompoundDrawableTintList(
                viewBinding.tvFiltrate,
                ColorStateList.valueOf(color)
            )
        }
    }
}
