/*
 * Shows a searchable, paged list of redeem-code usage records with pull-to-refresh, load-more and
 * a clear-all action. onCreate inflates the binding, reads the success list from the intent,
 * registers the view-model observers and the adapter, then requests page 1. Each record result
 * updates the refresh state and the count text, then goes to updateList, which replaces or appends
 * rows and advances pageNo. Refresh, search text changes and refresh events from the view model
 * reset pageNo to 1, while load-more and retry request the stored pageNo.
 */
package com.talbera.transaction.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.R
import com.talbera.basic.bean.ExchangeResultSuccess
import com.talbera.basic.databinding.ActivityRedeemCodeRecordBinding
import com.talbera.bizlibrary.activity.BaseSearchActivity
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.dialog.GeneralConfirmDialog
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.libutil.log.Clog
import com.talbera.libutil.toast.ToastHelper
import com.talbera.transaction.adapter.RedeemCodeItem
import com.talbera.transaction.bean.RedeemRecordBean
import com.talbera.transaction.viewmodel.RedeemCodeRecordViewModel
import com.talbera.transaction.viewmodel.TransactionViewModelFactory

/**
 * className:RedeemCodeRecordActivity
 * description :兑换码使用记录
 */
class RedeemCodeRecordActivity : BaseSearchActivity() {
    private lateinit var viewBinding: ActivityRedeemCodeRecordBinding
    private var adapter: BaseRvAdapter2<RedeemRecordBean>? = null
    /**
     * Every RedeemCodeItem the adapter creates gets this list; onCreate replaces it with the
     * intent's "success_list" before any item is built.
     */
    private var successList: MutableList<ExchangeResultSuccess> = ArrayList()
    /**
     * The next page to request: set to the loaded page plus one after each result, and reset to 1
     * on refresh.
     */
    private var pageNo = 1
    /**
     * Current search text, sent with every load request.
     */
    private var keyword = ""

    private val viewModel: RedeemCodeRecordViewModel by lazy {
        ViewModelProvider(this, TransactionViewModelFactory(this)).get(RedeemCodeRecordViewModel::class.java)
    }

    private fun initAdapter() {
        adapter = object : BaseRvAdapter2<RedeemRecordBean>(null) {
            override fun onCreateItem(viewType: Int): AdapterItem2<RedeemRecordBean> {
                return RedeemCodeItem(successList)
            }
        }
        viewBinding.rvList.adapter = adapter
    }

    private fun observeViewModel() {
        this.viewModel.also { viewModel ->
            viewModel.getRecordListLiveData().observe(this, EventObserver {
                viewBinding.tvCount.visibility = View.VISIBLE
                viewBinding.tvClear.visibility = View.VISIBLE
                viewBinding.refreshLayout.finishRefresh(true)
                viewBinding.refreshLayout.finishLoadMore(true)
                val page = it.page!!
                // When the last page has arrived, for example page 3 of 3, load-more is switched
                // off; otherwise any earlier no-more-data state is cleared so paging works again
                // after a refresh.
                if (page.pageNo >= page.pageTotal) {
                    //加载完成
                    viewBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    //重置没有数据的状态
                    viewBinding.refreshLayout.setNoMoreData(false)
                }
                viewBinding.tvCount.text = String.format(resources.getString(R.string.str_record_limit), page.quantityTotal)
                // A null list is treated as empty, so a null first page clears the adapter and
                // shows the empty state.
                updateList(it.list ?: arrayListOf(), page.pageNo)
            })
            // On failure the count and clear views are hidden, the failure state shows the
            // message, and both spinners finish as unsuccessful.
            viewModel.getLoadFailLiveData().observe(this, EventObserver {
                viewBinding.tvCount.visibility = View.GONE
                viewBinding.tvClear.visibility = View.GONE
                loadFail(tipStr = it)
                viewBinding.refreshLayout.finishRefresh(false)
                viewBinding.refreshLayout.finishLoadMore(false)
            })
            // A refresh event from the view model reloads from page 1 with the current keyword.
            viewModel.getRefreshLiveData().observe(this, EventObserver {
                onRefreshListData()
            })

            viewModel.getToastLiveData().observe(this, EventObserver {
                ToastHelper.show(it)
            })
            viewModel.getLoadingLiveData().observe(this, EventObserver {
                if (it) {
                    startLoad()
                } else {
                    endLoad()
                }
            })
        }
    }

    /**
     * Page 1 replaces the rows and later pages append. The empty check looks at all adapter rows,
     * so an empty page 2 still shows success if page 1 had rows.
     */
    private fun updateList(responseList: List<RedeemRecordBean>, pageCurrent: Int) {
        if (pageCurrent == 1) {
            adapter?.setData(responseList)
        } else {
            adapter?.addAll(responseList)
        }
        if (adapter == null || adapter!!.data?.size == 0) {
            loadEmpty(
                com.talbera.bizlibrary.R.mipmap.base_ic_status_empty,
                resources.getString(R.string.str_no_redeem_code_record_now)
            )
        } else {
            loadSuccess()
        }
        // For example, loading page 2 makes the next load-more request page 3.
        pageNo = pageCurrent + 1
    }

    private fun initView() {
        //初始化ViewModel
        observeViewModel()

        //初始化适配器
        initAdapter()

        //设置固定的
        viewBinding.rvList.setHasFixedSize(true)
        viewBinding.rvList.itemAnimator = DefaultItemAnimator()

        //设置下拉刷新相关
        viewBinding.refreshLayout.setOnRefreshListener {
            Clog.d("OrderListActivity", "SmartRefreshLayout.setOnRefreshListener:Refresh")
            onRefreshListData()
        }
        viewBinding.refreshLayout.setOnLoadMoreListener {
            onXRefreshLoadMore()
        }
        // The clear request is sent only when the user confirms the dialog.
        viewBinding.tvClear.setOnFilterFastClickListener {
            GeneralConfirmDialog.create {
                showTitle = false
                description = resources.getString(R.string.str_code_sure_clear_all_record)
                onConfirm = {
                    viewModel.clearAllRecords()
                }
            }.show(supportFragmentManager)
        }
    }

    /**
     * Retry requests the stored pageNo, which is 1 after a refresh or the page after the last one
     * that loaded.
     */
    override fun clickRefresh() {
        super.clickRefresh()
        viewModel.loadRecordList(keyword, pageNo)
    }

    override fun getContentLayout(): View {
        return viewBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // getContentLayout returns this binding's root, so the binding is inflated before
        // super.onCreate in case the base class asks for the layout during creation.
        viewBinding = ActivityRedeemCodeRecordBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)

        setTitleBar(R.string.str_redeem_record, R.string.str_enter_redeem_code, R.string.str_clear)
        // Read before initView so that items created later get this list.
        successList = intent.getSerializableExtra("success_list") as MutableList<ExchangeResultSuccess>

        initView()

        onRefreshListData()
    }


    fun onRefreshListData() {
        pageNo = 1
        viewModel.loadRecordList(keyword, pageNo)
    }

    fun onXRefreshLoadMore() {
        viewModel.loadRecordList(keyword, pageNo)
    }

    /**
     * Each text change stores the new keyword and restarts from page 1, replacing the current
     * rows.
     */
    override fun textChanged(text: String) {
        super.textChanged(text)
        keyword = text
        onRefreshListData()
    }
}
