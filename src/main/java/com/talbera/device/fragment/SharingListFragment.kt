/*
 * Shows one paged list of sharing records for a single shareType inside SharingManageListActivity,
 * with a manage mode for picking records to cancel or to extend their sharing time. Each refresh
 * (on resume, pull-down, retry or after an action) clears the selection, resets to page 1 and asks
 * SharingModel for data. Result events arrive in initObserver, which hands each page to
 * applyPageData; that method replaces or appends adapter data and advances pageIndex for the next
 * load-more. selectedItems is shared state: rows read and change it through the ItemCallback, and
 * both cancel and add-time requests send its instanceIds joined by commas.
 */
package com.talbera.device.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import com.talbera.basic.R
import com.talbera.basic.bean.SharingInfoBean
import com.talbera.basic.databinding.ActivitySharingManageListBinding
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.dialog.GeneralConfirmDialog
import com.talbera.bizlibrary.fragment.BaseViewBindingFragment
import com.talbera.bizlibrary.utils.DateUtil
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.device.activity.SharingManageListActivity
import com.talbera.device.adapter.SharingItem
import com.talbera.device.dialog.SharingAddTimeDialog
import com.talbera.device.dialog.SharingResultDialog
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.device.viewmodel.SharingModel
import com.talbera.libutil.log.Clog
import com.talbera.libutil.toast.ToastHelper

/**
 * Instances come from newInstance, which puts shareType in the arguments, so a recreated list keeps it.
 */
class SharingListFragment : BaseViewBindingFragment<ActivitySharingManageListBinding>() {
    /**
     * Created in initView; the ?. calls elsewhere leave it untouched if it has not been built yet.
     */
    private var adapter: BaseRvAdapter2<SharingInfoBean>? = null
    /**
     * Read lazily on first use; requireArguments throws if the fragment was built without an
     * arguments bundle, and a missing key yields 0.
     */
    val shareType: Int by lazy { requireArguments().getInt("shareType") }
    /**
     * Rows ask for this through isSelectMode when they bind, so any change needs a full adapter
     * refresh to show.
     */
    var manageMode: Boolean = false
    /**
     * Holds at most one entry per instanceId, as setItemSelected enforces; cleared by every
     * onRefreshListData.
     */
    val selectedItems = mutableListOf<SharingInfoBean>()
    /**
     * Scoped to this fragment, so each shareType tab gets its own SharingModel.
     */
    private val viewModel: SharingModel by lazy {
        ViewModelProvider(
            this, DeviceViewModelFactory(this)
        )[SharingModel::class.java]
    }
    /**
     * Set in onAttach by a safe cast; null under any other host, and the requests then send an
     * empty query key.
     */
    private var manageActivity: SharingManageListActivity? = null
    /**
     * Number of the next page to request, counted from 1; applyPageData sets it to the received
     * page plus one.
     */
    private var pageIndex = 1

    companion object {
        private const val TAG = "AddSharingTime"

        fun newInstance(shareType: Int): SharingListFragment {
            val fragment = SharingListFragment()
            fragment.arguments = Bundle().apply { putInt("shareType", shareType) }
            return fragment
        }
    }

    override fun getViewBinding() = ActivitySharingManageListBinding.inflate(layoutInflater)

    override fun initObserver() {
        // A null page shows the empty status without touching the adapter data already shown.
        viewModel.sharingListResult().observe(this, EventObserver {
            it.page.let { page ->
                if (page == null) {
                    showStatus(tipStr = resources.getString(R.string.str_sharing_data_empty))
                } else {
                    // Load-more is closed once the received page is the last one, e.g. pageNo 3
                    // with pageTotal 3.
                    if (page.pageNo >= page.pageTotal) {
                        mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        // Reopens load-more, which a refresh after a finished list needs.
                        mBinding.refreshLayout.setNoMoreData(false)
                    }
                    // A null list counts as empty, so a first page with no list ends in the empty
                    // status.
                    applyPageData(it.list ?: arrayListOf(), page.pageNo)
                }
            }
        })

        // Errors show the status layout with its retry button, which showError wires to a refresh.
        viewModel.sharingListError().observe(this, EventObserver {
            showError(it)
        })

        // After cancelling, the list reloads from page 1 and GlobalData.needRefreshDevice is set
        // to true.
        viewModel.cancelSharingResult().observe(this, EventObserver {
            onRefreshListData()
            GlobalData.needRefreshDevice = true
            ToastHelper.show(resources.getString(R.string.str_cancel_success))
        })

        viewModel.cancelSharingError().observe(this, EventObserver {
            ToastHelper.show(it)
        })

        // A null result or an empty failList counts as full success; otherwise the result dialog
        // lists the failures next to the current selection count, and the list reloads when that
        // dialog calls back.
        viewModel.addSharingTimeResult().observe(this, EventObserver {
            if (it == null || it.failList.isEmpty()) {
                ToastHelper.show(resources.getString(R.string.str_add_sharing_success))
                onRefreshListData()
                return@EventObserver
            }
            val sharingResultDialog = SharingResultDialog(
                noNeedCopy = true, selectedItems.size, failList = it.failList
            ) {
                onRefreshListData()
            }
            sharingResultDialog.show(requireActivity().supportFragmentManager)
        })

        viewModel.addSharingTimeError().observe(this, EventObserver {
            ToastHelper.show(it)
        })
    }

    override fun initView() {
        // Every row gets the same callback object, so all rows share selectedItems and manageMode.
        adapter = object : BaseRvAdapter2<SharingInfoBean>(null) {
            override fun onCreateItem(viewType: Int): AdapterItem2<SharingInfoBean> {
                return SharingItem(shareType, object : SharingItem.ItemCallback {
                    override fun getSelectedItems(): MutableList<SharingInfoBean> {
                        return selectedItems
                    }

                    // Matching is by instanceId, so deselecting removes the stored entry with that
                    // id even if model is a different object; the count label is rewritten after
                    // each change.
                    override fun setItemSelected(model: SharingInfoBean, isSelect: Boolean) {
                        val itemBean =
                            selectedItems.find { item -> item.instanceId == model.instanceId }
                        if (isSelect) {
                            if (itemBean == null) {
                                selectedItems.add(model)
                            }
                        } else {
                            if (itemBean != null) {
                                selectedItems.remove(itemBean)
                            }
                        }
                        mBinding.tvSelectCount.text =
                            String.format(
                                resources.getString(R.string.str_selected_item_count),
                                selectedItems.size
                            )
                    }

                    override fun onItemClick(model: SharingInfoBean) {
                        GlobalJumpUtil.launchSharingInfo(requireActivity(), shareType, model.instanceId)
                    }

                    override fun isSelectMode(): Boolean {
                        return manageMode
                    }
                })
            }

        }
        mBinding.rvList.adapter = adapter
        mBinding.rvList.setHasFixedSize(true)
        mBinding.rvList.itemAnimator = DefaultItemAnimator()
        mBinding.refreshLayout.setOnRefreshListener {
            onRefreshListData()
        }
        // Load-more asks for pageIndex as left by the last page, without clearing the selection.
        mBinding.refreshLayout.setOnLoadMoreListener {
            requestPage()
        }
        // Starts outside manage mode; tvManage stays hidden until showListView decides on it.
        mBinding.llOperationBar.visibility = View.GONE
        mBinding.tvSelectCount.visibility = View.GONE
        mBinding.tvSelectCount.text =
            String.format(resources.getString(R.string.str_selected_item_count), selectedItems.size)
        mBinding.tvCancel.text = resources.getString(R.string.str_sharing_cancel)

        mBinding.tvManage.visibility = View.GONE
        mBinding.tvManage.setOnFilterFastClickListener {
            // Hard cast of the host activity; entering manage mode turns off the toolbar search
            // field and leaving turns it back on.
            val manageActivity = (activity as SharingManageListActivity)
            // Leaving manage mode does not clear selectedItems.
            manageMode = !manageMode
            if (manageMode) {
                mBinding.tvManage.text = resources.getString(R.string.str_manage_exit)
                mBinding.llOperationBar.visibility = View.VISIBLE
                mBinding.tvSelectCount.visibility = View.VISIBLE
                manageActivity.baseViewBinding.layoutToolbar.etSearchText.isEnabled = false
            } else {
                mBinding.tvManage.text = resources.getString(R.string.str_manage)
                mBinding.llOperationBar.visibility = View.GONE
                mBinding.tvSelectCount.visibility = View.GONE
                manageActivity.baseViewBinding.layoutToolbar.etSearchText.isEnabled = true
            }
            // Needed because rows read isSelectMode only when they bind.
            adapter?.notifyDataSetChanged()
        }
        mBinding.tvConfirm.setOnFilterFastClickListener {
            addSharingTime()
        }
        mBinding.tvCancel.setOnFilterFastClickListener {
            showCancelDialog()
        }
    }

    /**
     * For each selected item, the add limit is the smaller of two limits. The first is expTime
     * minus shareEndTime. The second is maxShareDuration (seconds, times 1000) minus the share
     * time still left, shareEndTime minus severTime. Example: 10 h to expiry, a 48 h cap and 40 h
     * left give 8 h; when the cap is 0, the expiry limit alone applies.
     */
    private fun addSharingTime() {
        if (selectedItems.isEmpty()) {
            ToastHelper.show(resources.getString(R.string.str_select_cloud_phone_first))
            return
        }
        val expTimeList = selectedItems.map {
            val availableShareableTime = it.expTime - it.shareEndTime
            val availableShareableTimeStr = DateUtil.getIntervalTimes(
                requireActivity(), availableShareableTime
            )
            Clog.d(TAG, "${it.instanceName} GlobalData.severTime：${GlobalData.severTime}")
            Clog.d(TAG, "${it.instanceName} itemBean.shareEndTime：${it.shareEndTime}")
            Clog.d(TAG, "${it.instanceName} itemBean.expTime：${it.expTime}")
            Clog.d(TAG, "${it.instanceName} 理论上还可以增加的共享时间：${availableShareableTimeStr}")

            val shareRemainderTime = it.shareEndTime - GlobalData.severTime
            // Converted to milliseconds to match the time fields and the one-hour threshold below.
            val maxShareDuration = GlobalData.maxShareDuration * 1000L
            val shareableTime = maxShareDuration - shareRemainderTime
            Clog.d(TAG, "${it.instanceName} 共享剩余时间：${DateUtil.getIntervalTimes(requireActivity(), shareRemainderTime)}")
            Clog.d(TAG, "${it.instanceName} 服务端限制下可共享的剩余时间：${DateUtil.getIntervalTimes(requireActivity(), shareableTime)}")
            val safeShareableTime =
                if (maxShareDuration != 0L && shareableTime <= availableShareableTime) shareableTime else availableShareableTime
            Clog.d(TAG, "${it.instanceName} 共享剩余时间：${DateUtil.getIntervalTimes(requireActivity(), shareRemainderTime)}")
            Pair(it, safeShareableTime)
        }
        // The loop only looks for the first item with at least one hour of room. When one is
        // found, the whole list is split once and the method returns; when none is found, control
        // falls through to the closing toast.
        if (expTimeList.isNotEmpty()) {
            for (item in expTimeList) {
                Clog.d(TAG, "${item.first.instanceName} 判断所有：${item.second}")
                if (item.second >= 60 * 60 * 1000L) {
                    val safeExpTimeList = expTimeList.filter {
                        it.second >= 60 * 60 * 1000L
                    }
                    val illegalItems = expTimeList.filter {
                        it.second < 60 * 60 * 1000L
                    }
                    if (illegalItems.isNotEmpty()) {
                        // The joinToString lambda also removes each item under one hour from
                        // selectedItems, so the dialog and request below cover only the remaining
                        // items.
                        val instanceName = illegalItems.joinToString(", ") {
                            selectedItems.remove(it.first)
                            it.first.instanceName
                        }
                        // With several rejected items the toast gives their count; with one, it
                        // gives its name.
                        if (illegalItems.size > 1) {
                            ToastHelper.show(
                                String.format(
                                    resources.getString(R.string.str_add_sharing_error_tip1),
                                    illegalItems.size
                                )
                            )
                        } else {
                            ToastHelper.show(
                                String.format(
                                    resources.getString(R.string.str_add_sharing_error_tip2),
                                    instanceName
                                )
                            )
                        }
                        mBinding.tvSelectCount.text = String.format(
                            resources.getString(R.string.str_selected_item_count), selectedItems.size
                        )
                        // Redraws the rows so the dropped items show as unselected.
                        adapter?.notifyDataSetChanged()
                    }
                    // 显示增加共享时长对话框
                    val sharingAddTimeDialog = SharingAddTimeDialog(
                        maxAddTime = safeExpTimeList.minOfOrNull { it2 -> it2.second } ?: return,
                        selectCount = selectedItems.size
                    )
                    // The dialog is capped at the smallest limit among the items left, e.g. 8 h
                    // and 3 h give 3 h. safeExpTimeList holds at least the item that was found, so
                    // the min is never null. On confirm, the ids of the current selection go out
                    // with the chosen duration and type.
                    sharingAddTimeDialog.resultCallback = { duration, durationType ->
                        viewModel.addSharingTime(selectedItems.joinToString(separator = ",") { it.instanceId.toString() }, duration, durationType)
                        sharingAddTimeDialog.dismiss()
                    }
                    sharingAddTimeDialog.show(requireActivity().supportFragmentManager)
                    // Returns so later loop steps do not open a second dialog.
                    return
                } else {
                    continue
                }
            }
        }
        // Reached when no selected item has a full hour of room.
        ToastHelper.show(resources.getString(R.string.str_select_add_sharing_error_tip))
    }

    /**
     * Does nothing beyond a toast when nothing is selected; otherwise asks for confirmation first.
     */
    private fun showCancelDialog() {
        if (selectedItems.isEmpty()) {
            ToastHelper.show(resources.getString(R.string.str_select_cloud_phone_first))
            return
        }
        val generalConfirmDialog = GeneralConfirmDialog.create {
            title = resources.getString(R.string.str_hint)
            description = (
                String.format(resources.getString(R.string.str_sharing_cancel_tip), selectedItems.size)
            )
            descriptionSecond = resources.getString(R.string.str_sharing_cancel_tip2)
            // The ids are joined when the user confirms, not when the dialog is built.
            onConfirm = {
                viewModel.cancelSharing(selectedItems.joinToString(separator = ",") { it.instanceId.toString() })
            }
        }
        generalConfirmDialog.show(requireActivity().supportFragmentManager)
    }

    /**
     * Uses the host's current query key, or an empty one, together with the stored page number.
     */
    private fun requestPage() {
        viewModel.requestSharingList(manageActivity?.queryKey ?: "", pageIndex, shareType)
    }

    private fun showListView() {
        // shareType 2 never shows the manage button; other types show it once data is listed.
        if (shareType == 2) {
            mBinding.tvManage.visibility = View.GONE
        } else {
            mBinding.tvManage.visibility = View.VISIBLE
        }
        mBinding.layoutStatus.root.visibility = View.GONE
        mBinding.rvList.visibility = View.VISIBLE
        // Both calls end any running pull or load animation as successful.
        mBinding.refreshLayout.finishRefresh(true)
        mBinding.refreshLayout.finishLoadMore(true)
    }


    /**
     * A null statusImgId keeps the icon shown before; the retry button is hidden in this state.
     */
    private fun showStatus(
        statusImgId: Int? = com.talbera.bizlibrary.R.mipmap.base_ic_status_empty, tipStr: String
    ) {
        mBinding.layoutStatus.root.visibility = View.VISIBLE
        mBinding.layoutStatus.tvStatusFunction.visibility = View.GONE
        mBinding.layoutStatus.tvStatusTips.text = tipStr
        if (statusImgId != null) {
            mBinding.layoutStatus.ivStatusIcon.setImageResource(statusImgId)
        }
        mBinding.refreshLayout.finishRefresh(true)
        mBinding.refreshLayout.finishLoadMore(true)
    }

    /**
     * Marks refresh and load-more as failed and sets the retry button to start a fresh load from
     * page 1.
     */
    private fun showError(errorMsg: String) {
        mBinding.layoutStatus.root.visibility = View.VISIBLE
        mBinding.layoutStatus.tvStatusFunction.visibility = View.VISIBLE
        mBinding.layoutStatus.tvStatusTips.text = errorMsg
        mBinding.refreshLayout.finishRefresh(false)
        mBinding.refreshLayout.finishLoadMore(false)
        mBinding.layoutStatus.tvStatusFunction.setOnFilterFastClickListener {
            onRefreshListData()
        }
    }

    /**
     * Page 1 replaces the adapter data and later pages append to it. The empty check looks at
     * everything loaded so far, and pageIndex advances even when the page was empty.
     */
    private fun applyPageData(responseList: List<SharingInfoBean>, pageCurrent: Int) {
        if (pageCurrent == 1) {
            adapter?.setData(responseList)
        } else {
            adapter?.addAll(responseList)
        }
        if (adapter == null || adapter?.data?.size == 0) {
            showStatus(tipStr = resources.getString(R.string.str_sharing_data_empty))
        } else {
            showListView()
        }
        pageIndex = pageCurrent + 1
    }

    /**
     * Refreshes only while resumed; a later onResume refreshes anyway.
     */
    fun loadData() {
        if (isResumed) {
            onRefreshListData()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Safe cast, so any other host leaves manageActivity null.
        manageActivity = context as? SharingManageListActivity
    }

    override fun onResume() {
        super.onResume()
        // Every resume reloads from page 1 and so drops any selection.
        onRefreshListData()
    }

    /**
     * Clears the selection and resets the counter first; the shown rows stay until the page 1
     * result replaces them.
     */
    fun onRefreshListData() {
        selectedItems.clear()
        mBinding.tvSelectCount.text =
            String.format(resources.getString(R.string.str_selected_item_count), selectedItems.size)
        pageIndex = 1
        viewModel.requestSharingList(manageActivity?.queryKey ?: "", pageIndex, shareType)
    }
}
