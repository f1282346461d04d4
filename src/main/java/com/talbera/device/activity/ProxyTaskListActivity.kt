/*
 * Shows a paged list of proxy tasks with pull-to-refresh and load-more. The paging cursor is
 * currentPage: a refresh resets it to 1, load-more reuses it, and each rendered page sets it to
 * the server's page number plus one. Results arrive as one-shot events from the view model. The
 * list observer ends the spinners, switches the no-more-data state and hands the page to
 * renderList, which either replaces or appends adapter data. Tapping an item sends its id to the
 * view model, whose showFailDetail event opens a dialog of failure reasons.
 */
package com.talbera.device.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import com.talbera.basic.R
import com.talbera.basic.databinding.ActivityListBinding
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.device.adapter.ProxyTaskItem
import com.talbera.device.bean.ProxyTaskBean
import com.talbera.device.bean.ReasonBean
import com.talbera.device.dialog.ProxyFailDetailDialog
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.device.viewmodel.ProxyTaskViewModel
import com.talbera.libutil.log.Clog
import com.talbera.libutil.toast.ToastHelper
import com.scwang.smart.refresh.layout.api.RefreshLayout

class ProxyTaskListActivity: BaseTitleActivity() {

    private val viewModel by lazy { createViewModel() }
    private lateinit var viewBinding: ActivityListBinding
    private var adapter: BaseRvAdapter2<ProxyTaskBean>? = null

    //默认第一页开始查
    private var currentPage = 1

    override fun getContentLayout(): View {
        return viewBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // viewBinding is lateinit, so reading it before this assignment throws; it is inflated
        // ahead of super.onCreate so getContentLayout can return it if called there.
        viewBinding = ActivityListBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(R.string.str_task_list)
        initView()
        // Observers are attached before the first request is sent by onRefreshListData.
        observeViewModel()
        onRefreshListData()
    }


    override fun clickRefresh() {
        super.clickRefresh()
        onRefreshListData()
    }


    private fun initView() {
        initAdapter()
        viewBinding.rvList.setHasFixedSize(true)
        viewBinding.rvList.itemAnimator = DefaultItemAnimator()
        viewBinding.refreshLayout.setOnRefreshListener{ handleRefresh(it) }
        viewBinding.refreshLayout.setOnLoadMoreListener{ handleLoadMore(it) }
    }

    private fun handleRefresh(it: RefreshLayout) {
        Clog.d("OrderListActivity", "SmartRefreshLayout.setOnRefreshListener:Refresh")
        onRefreshListData()
    }

    private fun handleLoadMore(it: RefreshLayout) {
        onXRefreshLoadMore()
    }

    private fun initAdapter() {
        // The adapter starts with no data, and every item view gets a callback that forwards the
        // tapped task id to the view model.
        adapter = object : BaseRvAdapter2<ProxyTaskBean>(null) {
            override fun onCreateItem(viewType: Int): AdapterItem2<*> {
                return ProxyTaskItem(itemCallback = object : ProxyTaskItem.ItemCallback {
                    override fun onProxyTaskClick(proxyTaskId: Long) {
                        viewModel.onClickProxyTask(proxyTaskId)
                    }
                })
            }
        }
        viewBinding.rvList.adapter = adapter
    }

    fun onRefreshListData() {
        currentPage = 1
        viewModel.getList(currentPage)
    }

    fun onXRefreshLoadMore() {
        // No reset here: renderList has already moved currentPage past the last loaded page, so
        // after page 2 renders this asks for page 3.
        viewModel.getList(currentPage)
    }


    private fun observeViewModel() {
        viewModel.apply {
            list.observe(this@ProxyTaskListActivity, EventObserver {
                viewBinding.refreshLayout.finishRefresh(true)
                viewBinding.refreshLayout.finishLoadMore(true)
                val page = it.page
                // A null page shows the empty state and leaves the adapter and currentPage
                // untouched.
                if (page == null) {
                    loadEmpty(tipStr = resources.getString(R.string.str_task_data_empty))

                } else {
                    // For example, pageNo 3 of pageTotal 3 turns load-more off, while
                    // setNoMoreData(false) turns it back on after a refresh that had earlier
                    // reached the end.
                    if (page.pageNo >= page.pageTotal) {
                        viewBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        viewBinding.refreshLayout.setNoMoreData(false)
                    }
                    // A null list becomes an empty one, so an empty first page still clears the
                    // adapter.
                    renderList((it.list as MutableList<ProxyTaskBean>?) ?: ArrayList(), page.pageNo)
                }
            })
            // Spinners finish with false, and currentPage is not advanced, so the next load-more
            // requests the same page again.
            listError.observe(this@ProxyTaskListActivity, EventObserver {
                loadFail(tipStr = it)
                viewBinding.refreshLayout.finishRefresh(false)
                viewBinding.refreshLayout.finishLoadMore(false)
            })

            showFailDetail.observe(this@ProxyTaskListActivity, EventObserver {
                // A null event value or null failList still opens the dialog, with an empty list.
                val list: MutableList<ReasonBean> = it?.failList ?: ArrayList<ReasonBean>()
                val dialog = ProxyFailDetailDialog.newInstance(list)
                dialog.show(supportFragmentManager)
            })

            toast.observe(this@ProxyTaskListActivity, EventObserver {
                ToastHelper.show(it)
            })
        }
    }

    //渲染列表数据
    private fun renderList(responseList: MutableList<ProxyTaskBean>, pageCurrent: Int) {
        // Page 1 replaces all rows, and any later page is appended.
        if (pageCurrent == 1) {
            adapter?.setData(responseList)
        } else {
            adapter?.addAll(responseList)
        }
        val data = adapter?.data
        if (adapter == null) {
            loadEmpty(tipStr = resources.getString(R.string.str_task_data_empty))
        } else {
            // The empty state is shown only when data exists and holds zero items; null data falls
            // through to loadSuccess.
            if (data != null && data.size == 0) {
                loadEmpty(tipStr = resources.getString(R.string.str_task_data_empty))
            } else {
                loadSuccess()
            }
        }
        currentPage = pageCurrent + 1 //拿服务器的当前页面后，页码+1
    }

    /**
     * The view model is built lazily with a factory given this activity, on its first use in
     * observeViewModel.
     */
    private fun createViewModel() = ViewModelProvider(
        this,
        DeviceViewModelFactory(this)
    ).get(ProxyTaskViewModel::class.java)

}
