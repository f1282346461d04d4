/*
 * Shows a paged list of upload history records with pull-to-refresh and load-more. uploadType
 * comes from the fragment arguments and is passed to every load and clear call, and it decides
 * whether the tip bar and the clear-all button appear. nextPage holds the page to request next: a
 * refresh sets it to 1, and each response sets it to the response's pageNo plus one. A response
 * for page 1 replaces the adapter data, while later pages are appended. A successful single delete
 * triggers a full refresh from page 1 instead of removing the row locally.
 */
package com.talbera.device.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.R
import com.talbera.basic.databinding.FragmentUploadHistoryBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.dialog.GeneralConfirmDialog
import com.talbera.bizlibrary.fragment.BaseViewBindingFragment
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.device.adapter.UploadHistoryItem
import com.talbera.device.bean.UploadHistoryBean
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.device.viewmodel.UploadHistoryModel
import com.talbera.libutil.log.Clog
import com.talbera.libutil.toast.ToastHelper
import java.util.ArrayList

/**
 * 上传记录列表页
 */
class UploadHistoryListFragment : BaseViewBindingFragment<FragmentUploadHistoryBinding>() {

    private val viewModel by lazy {
        ViewModelProvider(this, DeviceViewModelFactory(this)).get(
            UploadHistoryModel::class.java
        )
    }

    private var adapter: BaseRvAdapter2<UploadHistoryBean>? = null
    /**
     * "instance" is the default type and hides the tip bar; "preinstallGroup" is the only type
     * that shows the clear-all button.
     */
    private var uploadType = "instance" // 区分上传记录列表类型


    // 加载页签内下一页的页码
    private var nextPage = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Clog.d("simon", "fragment创建")
        // With no arguments, or no value under the key, the type stays "instance".
        arguments?.let {
            uploadType = it.getString("key_upload_type") ?: "instance"
        }
    }

    /**
     * 加载下一页内容
     */
    fun loadPage() {
        // This relies on nextPage having been advanced by the previous updateList. Two quick calls
        // before a response arrives would request the same page.
        viewModel.loadHistory(uploadType, nextPage)
    }

    /**
     * 下拉刷新
     */
    fun onRefreshListData() {
        // Skips the request while the fragment is detached, for example when a delete-success
        // event is handled at that moment.
        if (!isAdded) {
            return
        }

        // Resetting to 1 makes the matching response replace the list instead of appending to it.
        nextPage = 1
        viewModel.loadHistory(uploadType, nextPage)
    }

    override fun initObserver() {
        with(viewModel) {
            historyListEvent().observe(this@UploadHistoryListFragment, EventObserver {
                // Both finishers are called because the event does not say whether a refresh or a
                // load-more produced it.
                mBinding.refreshLayout.finishRefresh(true)
                mBinding.refreshLayout.finishLoadMore(true)
                // The response must carry page info; a null page throws here.
                val page = it.page!!
                // For example, pageNo 3 of pageTotal 3 turns off load-more, while pageNo 2 of 3
                // turns it back on after an earlier no-more state.
                if (page.pageNo >= page.pageTotal) {
                    // 没有下一页
                    mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    mBinding.refreshLayout.setNoMoreData(false)
                }
                // A null list becomes empty, so an empty page 1 clears the adapter and shows the
                // empty view.
                val responseList = it.list as List<UploadHistoryBean>? ?: ArrayList()
                // The server's pageNo, not nextPage, decides between replacing and appending.
                updateList(responseList, page.pageNo)
                mBinding.rvHistory.cloneAllRightMenu()
            })

            listErrorEvent().observe(
                this@UploadHistoryListFragment,
                EventObserver {
                    // On error the message is shown in the empty layout, but rows already in the
                    // adapter are left in place.
                    mBinding.layoutEmpty.rlEmptyData.visibility = View.VISIBLE
                    mBinding.layoutEmpty.tvMsg.text = it
                    mBinding.layoutEmpty.ivPageEmpty.setImageResource(com.talbera.bizlibrary.R.mipmap.base_ic_status_abnormal)
                    mBinding.refreshLayout.finishRefresh(false)
                    mBinding.refreshLayout.finishLoadMore(false)
                }
            )

            deleteSuccessEvent().observe(this@UploadHistoryListFragment, EventObserver {
                ToastHelper.show(resources.getString(R.string.str_delete_upload_history))
                // refresh list
                onRefreshListData()
            })

            deleteErrorEvent().observe(this@UploadHistoryListFragment, EventObserver {
                ToastHelper.show(it)
            })
        }
    }

    override fun initView() {
        // Any type other than "instance" shows the closable tip bar.
        if (uploadType != "instance") {
            mBinding.tipLayout.visibility = View.VISIBLE
            mBinding.tipClose.setOnClickListener {
                mBinding.tipLayout.visibility = View.GONE
            }
        } else {
            mBinding.tipLayout.visibility = View.GONE
        }
        mBinding.refreshLayout.setOnRefreshListener {
            // 下拉刷新
            Clog.d("OrderListActivity", "SmartRefreshLayout.setOnRefreshListener:Refresh")
            onRefreshListData()
        }

        // 加载下一页
        mBinding.refreshLayout.setOnLoadMoreListener {
            loadPage()
        }

        // The first load is requested before the adapter exists. updateList handles a null adapter
        // through its safe calls and the branch that shows the empty view.
        onRefreshListData() // 初始化刷新数据

        initAdapter()

        if (uploadType == "preinstallGroup") {
            val successful = mBinding.clearAll
            with(successful) {
                visibility = View.VISIBLE
                setOnFilterFastClickListener {
                    activity?.let {
                        val dialog = GeneralConfirmDialog.create {
                            description = successful.resources.getString(R.string.str_tip_delete_history)
                            // Clears every record of the current uploadType after the user
                            // confirms the dialog.
                            onConfirm = { viewModel.clearHistory(uploadType) }
                        }

                        dialog.show(it.supportFragmentManager)
                    }
                }
            }
        }
    }

    private fun initAdapter() {
        // An existing adapter is kept across view recreation; only the new RecyclerView gets it
        // attached.
        if (adapter == null) {
            adapter = object : BaseRvAdapter2<UploadHistoryBean>(null) {
                override fun onCreateItem(viewType: Int): AdapterItem2<UploadHistoryBean> {
                    return UploadHistoryItem(object : UploadHistoryItem.ItemCallback {
                        override fun onFileRecordAction(fileRecordId: Long, position: Int) {
                            // The position is not used. After deletion succeeds, the whole list
                            // reloads from page 1.
                            viewModel.deleteHistory(fileRecordId)
                        }
                    })
                }
            }
        }
        mBinding.rvHistory.adapter = this.adapter
    }

    /**
     * 列表数据更新
     * @param responseList         返回数据
     */
    private fun updateList(responseList: List<UploadHistoryBean>, pageCurrent: Int) {
        // For example, a response with pageNo 1 replaces the rows and sets nextPage to 2, and a
        // response with pageNo 2 appends rows and sets nextPage to 3.
        if (pageCurrent == 1) {
            adapter?.setData(responseList)
        } else {
            adapter?.addAll(responseList)
        }

        // 无数据时显示空页面
        if (adapter != null) {
            // The empty check counts all rows gathered so far, so an empty later page does not
            // show the empty view.
            if (adapter?.data?.size == 0) {
                mBinding.layoutEmpty.rlEmptyData.visibility = View.VISIBLE
                mBinding.layoutEmpty.tvMsg.text =
                    this.resources.getString(R.string.str_upload_history_empty)
                mBinding.layoutEmpty.ivPageEmpty.setImageResource(com.talbera.bizlibrary.R.mipmap.base_ic_status_empty)
            } else {
                mBinding.layoutEmpty.rlEmptyData.visibility = View.GONE
            }
        } else {
            mBinding.layoutEmpty.rlEmptyData.visibility = View.VISIBLE
            mBinding.layoutEmpty.tvMsg.text =
                this.resources.getString(R.string.str_upload_history_empty)
            mBinding.layoutEmpty.ivPageEmpty.setImageResource(com.talbera.bizlibrary.R.mipmap.base_ic_status_empty)
        }
        // 保存下一页
        nextPage = pageCurrent + 1
    }

    override fun getViewBinding(): FragmentUploadHistoryBinding {
        return FragmentUploadHistoryBinding.inflate(layoutInflater)
    }
}
