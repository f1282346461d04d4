/*
 * Shows the user's device transfer records as a paged list with pull-to-refresh and load-more.
 * Every request goes through the view model's loadTransferRecords with currentPage, and results
 * come back through three event LiveData streams that are observed here. onListLoaded closes the
 * refresh and load-more indicators, decides whether another page exists, and passes the list to
 * renderList. renderList replaces or appends the data and moves currentPage to the page after the
 * one received. The title bar's right button opens a one-button rule dialog, and back returns to
 * the main screen when the activity was opened from a transfer.
 */
package com.talbera.device.activity

import android.graphics.Rect
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.talbera.basic.R
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.databinding.ActivityListBinding
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.dialog.ConfirmDialogConfig
import com.talbera.bizlibrary.dialog.DialogButtonModel
import com.talbera.bizlibrary.dialog.GeneralConfirmDialog
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.ScreenUtils
import com.talbera.device.bean.TransferHistoryBean
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.device.viewmodel.TransferDeviceRecordViewModel
import com.talbera.libutil.log.Clog
import com.scwang.smart.refresh.layout.api.RefreshLayout

class TransferDeviceRecordActivity : BaseTitleActivity() {

    private lateinit var viewBinding: ActivityListBinding
    private var adapter: BaseRvAdapter2<Any?>? = null
    @get:JvmName("lazyViewModel")
    private val viewModel by lazy {
        createViewModel(this@TransferDeviceRecordActivity)
    }

    /**
     * Next page to request: reset to 1 on refresh and set by renderList to the received page plus
     * one.
     */
    private var currentPage = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        // Assigned before super.onCreate because getContentLayout reads this lateinit field, and
        // reading it unassigned throws.
        viewBinding = ActivityListBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(R.string.str_transfer_record, rightSrc = R.drawable.ic_reminder, rightWord = getString(R.string.str_hint))
        initView()
        observeViewModel()
        // The first load starts only after observeViewModel has registered its observers, so this
        // result reaches onListLoaded.
        onRefreshListData()
    }

    override fun getContentLayout(): View {
        return viewBinding.root
    }

    override fun handleBackPressed(): Boolean {
        // Only a "from" extra equal to TRANSFER_FROM sends back to the main screen and consumes
        // the press; any other value or no extra returns false.
        val from = intent.getStringExtra("from")
        if (from == TRANSFER_FROM) {
            GlobalJumpUtil.launchMain(this)
            finish()
            return true
        }
        return false
    }

    private fun initAdapter() {
        adapter = TransferRecordAdapter()
    }

    private fun initView() {
        initAdapter()
        viewBinding.run {
            rvList.adapter = adapter
            rvList.setHasFixedSize(true)
            rvList.itemAnimator = DefaultItemAnimator()
            rvList.addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Each item gets only a 12dp bottom gap, with no space on the other sides.
                    outRect.set(
                        0,
                        0,
                        0,
                        ScreenUtils.dp2px(this@TransferDeviceRecordActivity, 12f)
                    )
                }
            })
            refreshLayout.setOnRefreshListener { handleRefresh(this@TransferDeviceRecordActivity, it) }
            refreshLayout.setOnLoadMoreListener { handleLoadMore(this@TransferDeviceRecordActivity, it) }
        }
    }

    private fun handleRefresh(activity: TransferDeviceRecordActivity, refresh: RefreshLayout) {
        Clog.d("OrderListActivity", "SmartRefreshLayout.setOnRefreshListener:Refresh")
        activity.onRefreshListData()
    }

    private fun handleLoadMore(activity: TransferDeviceRecordActivity, refresh: RefreshLayout) {
        activity.onXRefreshLoadMore()
    }

    private fun onRefreshListData() {
        // Resetting to 1 makes renderList replace the adapter data instead of appending to it.
        currentPage = 1
        getViewModel().loadTransferRecords(currentPage)
    }

    private fun onXRefreshLoadMore() {
        // Uses the page that renderList set last; for example, after page 2 arrives this requests
        // page 3.
        getViewModel().loadTransferRecords(currentPage)
    }

    override fun clickFunction() {
        GeneralConfirmDialog.create { buildTransferRuleDialog(this@TransferDeviceRecordActivity, this) }.show(supportFragmentManager)
    }

    private  fun buildTransferRuleDialog(activity: TransferDeviceRecordActivity, config: ConfirmDialogConfig) {
        config.run {
            title = activity.resources.getString(R.string.str_note)
            description = activity.resources.getString(R.string.str_transfer_time_rule)
            styleModel = DialogButtonModel.SINGLE_BUTTON
            confirmText = activity.resources.getString(R.string.str_i_known)
        }
    }

    private fun getViewModel(): TransferDeviceRecordViewModel {
        return viewModel
    }

    private fun observeViewModel() {
        val activity = this@TransferDeviceRecordActivity
        getViewModel().run {
            recordListLiveData.observe(this@TransferDeviceRecordActivity, EventObserver { onListLoaded(activity, it) })
            errorLiveData.observe(this@TransferDeviceRecordActivity, EventObserver { onListError(activity, it) })
            loadingLiveData.observe(this@TransferDeviceRecordActivity, EventObserver { onLoadingChanged(activity, it) })
        }
    }

    private fun onListLoaded(activity: TransferDeviceRecordActivity, result: ApiResultList<List<TransferHistoryBean>>) {
        activity.viewBinding.refreshLayout.finishRefresh(true)
        activity.viewBinding.refreshLayout.finishLoadMore(true)
        // A response without paging info throws here, so every list result is expected to carry
        // page.
        val pageResp = result.page!!
        // For example, pageNo 3 of pageTotal 3 turns load-more off, while 2 of 3 turns it back on
        // after an earlier no-more state.
        if (pageResp.pageNo >= pageResp.pageTotal) {
            activity.viewBinding.refreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            activity.viewBinding.refreshLayout.setNoMoreData(false)
        }
        // A null list becomes an empty list, so a null page 1 clears the adapter.
        renderList(result.list as List<Any?>? ?: arrayListOf(), pageResp.pageNo)
    }

    private fun onListError(activity: TransferDeviceRecordActivity, throwable: String) {
        // currentPage is left unchanged on error, so a retry asks for the same page again.
        activity.loadFail(tipStr = throwable)
        activity.viewBinding.refreshLayout.finishRefresh(false)
        activity.viewBinding.refreshLayout.finishLoadMore(false)
    }

    private fun onLoadingChanged(activity: TransferDeviceRecordActivity, isSuccess: Boolean) {
        activity.run {
            // The flag means loading has started (true) or ended (false), not whether the request
            // succeeded.
            if (isSuccess) {
                startLoad()
            } else {
                endLoad()
            }
        }
    }

    override fun clickRefresh() {
        super.clickRefresh()
        // Retries at currentPage without resetting it, so a failed load-more fetches the same page
        // again.
        getViewModel().loadTransferRecords(currentPage)
    }

    private fun renderList(responseList: List<Any?>, pageCurrent: Int) {
        // Page 1 replaces everything and later pages append, which keeps refresh and paging
        // consistent.
        if (pageCurrent == 1) {
            adapter?.setData(responseList)
        } else {
            adapter?.addAll(responseList)
        }
        //无数据相关展示
        adapter?.run {
            // The empty tip depends on the adapter's total data, not on the page just received, so
            // an empty later page still shows earlier rows.
            if (data != null && data!!.size == 0) {
                loadEmpty(tipStr = resources.getString(R.string.str_transfer_record_empty))
            } else {
                loadSuccess()
            }
        } ?: kotlin.run {
            loadEmpty(tipStr = resources.getString(R.string.str_transfer_record_empty))
        }
        // For example, receiving page 2 makes the next load-more request page 3.
        currentPage = pageCurrent + 1
    }

    private fun createViewModel(activity: TransferDeviceRecordActivity): TransferDeviceRecordViewModel {
        // ViewModelProvider scoped to this activity returns the same view model each time for that
        // owner, built by DeviceViewModelFactory the first time.
        return ViewModelProvider(activity, DeviceViewModelFactory(activity)).get(
            TransferDeviceRecordViewModel::class.java
        )
    }

    companion object {
        const val SELECT_FROM = "select"
        const val TRANSFER_FROM = "transfer"
    }
}
