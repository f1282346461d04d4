/*
 * Shows a paged, searchable list of sharing codes and lets the user select entries to extend their
 * sharing time or cancel them. Pull-to-refresh, resume, search text and the refresh button all go
 * through onRefreshListData, and load-more goes through onXRefreshLoadMore. Both call the view
 * model, whose sharingListData event returns to showPageData, which fills the adapter and advances
 * pageNo. selectedList is shared by the adapter's item callbacks, the counter label and both
 * action dialogs, and it is cleared on every reload from page one. The add-time and cancel results
 * also arrive as view-model events, and their handlers reload the list.
 */
package com.talbera.device.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import com.talbera.basic.R
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.bean.SharingInfoBean
import com.talbera.basic.databinding.ActivitySharingManageListBinding
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.activity.BaseSearchActivity
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.dialog.GeneralConfirmDialog
import com.talbera.bizlibrary.utils.DateUtil
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.device.adapter.SharingItem
import com.talbera.device.bean.SharingResultBean
import com.talbera.device.dialog.SharingAddTimeDialog
import com.talbera.device.dialog.SharingResultDialog
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.device.viewmodel.SharingModel
import com.talbera.libutil.log.Clog
import com.talbera.libutil.toast.ToastHelper
import com.scwang.smart.refresh.layout.api.RefreshLayout

class SharingCodeManageListActivity : BaseSearchActivity() {

    /**
     * Inflated in onCreate before super.onCreate runs, because getContentLayout reads this
     * lateinit field and would throw if it were still unset.
     */
    private lateinit var binding: ActivitySharingManageListBinding

    /**
     * Nullable only because initAdapter assigns it after construction, so later uses go through ?.
     */
    private var adapter: BaseRvAdapter2<SharingInfoBean>? = null

    /**
     * When true, items read it through isSelectMode, the operation bar is shown and the search box
     * is disabled.
     */
    private var manageMode: Boolean = false

    /**
     * 关键字
     */
    private var keyword: String = ""

    /**
     * 当前页
     */
    private var pageNo: Int = 1

    /**
     * 选中列表
     */
    private val selectedList = mutableListOf<SharingInfoBean>()

    /**
     * Built lazily with DeviceViewModelFactory, so the first access happens in observeViewModel
     * after the activity exists.
     */
    private val viewModel: SharingModel by lazy {
        ViewModelProvider(this, DeviceViewModelFactory(this))[SharingModel::class.java]
    }

    override fun getContentLayout(): View {
        return binding.root
    }

    /**
     * Binding must be inflated before super.onCreate. Adapter and listeners are wired before the
     * observers so that the first events have views to update.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        Clog.d("Sharing", "SharingManageActivity onCreate")
        binding = ActivitySharingManageListBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(
            R.string.str_sharing_code_manage,
            R.string.str_hint_search,
            R.string.str_clear
        )
        initView()
        observeViewModel()
    }

    /**
     * Reloads from page one and drops any selection every time the screen returns to the
     * foreground, for example after coming back from the info screen opened by an item click.
     */
    override fun onResume() {
        super.onResume()
        onRefreshListData() //刷新列表
    }

    override fun clickRefresh() {
        super.clickRefresh()
        onRefreshListData()
    }

    /**
     * Stores the new search text as the keyword for every later request, both refreshes and
     * load-more.
     */
    override fun textChanged(text: String) {
        super.textChanged(text)
        keyword = text
        onRefreshListData()
    }

    private fun initView() {
        initAdapter()
        binding.rvList.setHasFixedSize(true)
        binding.rvList.itemAnimator = DefaultItemAnimator()
        binding.refreshLayout.setOnRefreshListener { onRefreshRequested(it) }
        binding.refreshLayout.setOnLoadMoreListener { onLoadMoreRequested(it) }
        binding.rvList.adapter = adapter

        // Starts outside manage mode: the bar, the confirm button and the counter stay hidden
        // until toggleManageMode shows them.
        binding.llOperationBar.visibility = View.GONE
        binding.tvConfirm.visibility = View.GONE
        binding.tvCancel.text = resources.getString(R.string.str_sharing_cancel_code)
        binding.tvSelectCount.visibility = View.GONE
        binding.tvSelectCount.text = String.format(
            resources.getString(R.string.str_selected_item_count),
            selectedList.size
        )

        binding.tvManage.setOnFilterFastClickListener { toggleManageMode(binding) }
        binding.tvConfirm.setOnFilterFastClickListener { onConfirmClicked(it) }
        binding.tvCancel.setOnFilterFastClickListener { onCancelClicked(it) }

    }

    /**
     * Every row is a SharingItem built with the constant 3, which is also passed to
     * launchSharingInfo, and its callback exposes this activity's selection state.
     */
    private fun initAdapter() {
        adapter = object : BaseRvAdapter2<SharingInfoBean>(null) {
            override fun onCreateItem(viewType: Int): AdapterItem2<SharingInfoBean> {
                return SharingItem(3, object : SharingItem.ItemCallback {
                    override fun onItemClick(model: SharingInfoBean) {
                        GlobalJumpUtil.launchSharingInfo(
                            this@SharingCodeManageListActivity,
                            3,
                            model.instanceId
                        )
                    }

                    override fun isSelectMode(): Boolean {
                        return manageMode
                    }

                    override fun setItemSelected(model: SharingInfoBean, isSelect: Boolean) {
                        // Matches by instanceId rather than by object identity, so a refreshed
                        // copy of the same instance is not added twice. Deselecting removes the
                        // stored object found by that id.
                        val selectedItem =
                            selectedList.firstOrNull { item -> item.instanceId == model.instanceId }
                        if (isSelect) {
                            if (selectedItem == null) {
                                selectedList.add(model)
                            }
                        } else {
                            selectedItem?.let { selectedList.remove(it) }
                        }
                        // The counter is updated on each toggle. For example, selecting two rows
                        // and deselecting one shows a count of 1.
                        binding.tvSelectCount.text = String.format(
                            resources.getString(R.string.str_selected_item_count),
                            selectedList.size
                        )
                    }

                    // Returns the activity's own list object, so items see later changes made by
                    // refreshes or the add-time filter.
                    override fun getSelectedItems(): MutableList<SharingInfoBean> {
                        return selectedList
                    }

                })
            }
        }
    }

    private fun observeViewModel() {
        with(viewModel) {
            // One handler serves both refresh and load-more, so both spinners are stopped
            // regardless of which request produced the response.
            sharingListData.observe(this@SharingCodeManageListActivity, EventObserver<ApiResultList<List<SharingInfoBean>>> {
                binding.refreshLayout.finishRefresh(true)
                binding.refreshLayout.finishLoadMore(true)
                val pageInfo = it.page
                // A response without page info shows the empty placeholder and skips paging and
                // the adapter update.
                if (pageInfo == null) {
                    loadEmpty(
                        null,
                        resources.getString(R.string.str_sharing_data_empty)
                    )
                    return@EventObserver
                }
                // For example, pageNo 3 with pageTotal 3 disables further load-more, while pageNo
                // 2 of 3 re-enables it after an earlier no-more-data state.
                if (pageInfo.pageNo >= pageInfo.pageTotal) {
                    binding.refreshLayout.finishLoadMoreWithNoMoreData()
                } else {
                    binding.refreshLayout.setNoMoreData(false)
                }

                // If the list is not a MutableList, or is null, an empty list is used. On page one
                // this clears the adapter and leads to the empty placeholder.
                @Suppress("UNCHECKED_CAST")
                val dataList = it.list as? MutableList<SharingInfoBean>
                showPageData(dataList ?: mutableListOf(), pageInfo.pageNo)
            })
            // A failure also stops both spinners, marked unsuccessful, and shows the failure view
            // with the message.
            sharingListError.observe(this@SharingCodeManageListActivity, EventObserver<String> {
                loadFail(null, it)
                binding.refreshLayout.finishRefresh(false)
                binding.refreshLayout.finishLoadMore(false)
            })
            addSharingTimeResult.observe(this@SharingCodeManageListActivity, EventObserver<SharingResultBean> {
                // A null result or an empty failList counts as full success. Each success entry
                // becomes "name,code,endTime", and entries are joined with ";" before being put on
                // the clipboard.
                if (it == null || it.failList.isEmpty()) {
                    ToastHelper.show(
                        resources.getString(R.string.str_add_sharing_success)
                    )
                    //复制共享码到剪切板
                    var copyString = it?.successList?.joinToString(";") {
                        "${it.instanceName},${it.shareCode},${it.shareEndTime}"
                    }
                    Clog.d("SharingCodeManageListActivity", "copyString:$copyString")
                    //newPlainText第一个参数是label 随意，newPlainText第二个参数是我们要复制到剪切板的文字
                    val cm = ClipData.newPlainText("text", copyString)
                    //获得剪切板控制器 -- 剪切板是用于跨应用传输事物的类似U盘的东西
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    //将你要复制的文字放置到剪切板上
                    clipboard.setPrimaryClip(cm)
                    // Reloading after the copy also clears the selection used for the request.
                    onRefreshListData()
                } else {
                    //部分
                    SharingResultDialog(
                        true,
                        selectedList.size,
                        it.failList
                    ) {
                        //刷新列表
                        onRefreshListData()
                    }.show(supportFragmentManager)
                }
            })
            // Runs after a successful cancel request: reloads the list and sets the global
            // needRefreshDevice flag.
            cancelSharingResult.observe(this@SharingCodeManageListActivity, EventObserver<Unit> {
                onRefreshListData()
                GlobalData.needRefreshDevice = true
                ToastHelper.show(
                    resources.getString(R.string.str_cancel_success)
                )
            })
            toastMessage.observe(this@SharingCodeManageListActivity, EventObserver<String> {
                ToastHelper.show(it)
            })
            errorMessage.observe(this@SharingCodeManageListActivity, EventObserver<String> {
                ToastHelper.show(it)
            })
        }
    }

    /**
     * The layout argument is unused because onRefreshListData drives both the spinner and the
     * request.
     */
    private fun onRefreshRequested(it: RefreshLayout) {
        Clog.d("OrderListActivity", "SmartRefreshLayout.setOnRefreshListener:Refresh")
        onRefreshListData()
    }

    private fun onLoadMoreRequested(it: RefreshLayout) {
        onXRefreshLoadMore()
    }

    /**
     * Search is disabled while selecting, so the keyword cannot change under a selection.
     * notifyDataSetChanged rebinds every row so that each row reads the new isSelectMode value.
     */
    private fun toggleManageMode(binding: ActivitySharingManageListBinding): Unit {
        manageMode = !manageMode
        if (manageMode) {
            //进入管理模式
            binding.tvManage.text = resources.getString(R.string.str_manage_exit)
            binding.llOperationBar.visibility = View.VISIBLE
            binding.tvSelectCount.visibility = View.VISIBLE
            baseViewBinding.layoutToolbar.etSearchText.isEnabled = false
        } else {
            //退出管理模式
            binding.tvManage.text = resources.getString(R.string.str_manage)
            binding.llOperationBar.visibility = View.GONE
            binding.tvSelectCount.visibility = View.GONE
            baseViewBinding.layoutToolbar.etSearchText.isEnabled = true
        }
        adapter?.notifyDataSetChanged()
    }

    private fun onConfirmClicked(it: View) {
        showAddTimeDialog()
    }

    private fun onCancelClicked(it: View) {
        showCancelDialog()
    }

    /**
     * Page one replaces the adapter data and later pages append to it. The empty check looks at
     * the accumulated data, not only at this page.
     */
    private fun showPageData(responseList: MutableList<SharingInfoBean>, pageCurrent: Int) {
        //显示实际场景数据
        if (pageCurrent == 1) {
            adapter?.setData(responseList)
        } else {
            adapter?.addAll(responseList)
        }
        if (adapter == null || adapter?.data?.size == 0) {
            loadEmpty(
                null,
                resources.getString(R.string.str_sharing_data_empty)
            )
        } else {
            loadSuccess()
        }
        // The next load-more requests the page after the one just shown. For example, a response
        // for page 2 sets pageNo to 3.
        pageNo = pageCurrent + 1
    }

    /**
     * The selection is cleared because the rows are about to be replaced, and the counter is reset
     * to 0 to match.
     */
    private fun onRefreshListData() {
        selectedList.clear() //清空被选中对象
        binding.tvSelectCount.text = String.format(
            resources.getString(R.string.str_selected_item_count),
            selectedList.size
        )
        pageNo = 1
        viewModel.requestSharingCodeList(keyword, pageNo)
    }

    /**
     * Reuses the pageNo set by the last showPageData, together with the current keyword.
     */
    private fun onXRefreshLoadMore() {
        viewModel.requestSharingCodeList(keyword, pageNo)
    }

    /**
     * Computes how much sharing time each selected row can still gain, drops rows with less than
     * an hour left, then opens the duration dialog capped by the smallest remaining allowance.
     */
    private fun showAddTimeDialog() {
        if (selectedList.isEmpty()) {
            ToastHelper.show(
                resources.getString(R.string.str_select_cloud_phone_first)
            )
            return
        }
        // GlobalData.maxShareDuration is multiplied by 1000 here, and the result is compared with
        // the other time values below. Zero means no server-side cap is applied.
        val maxShareDuration = (GlobalData.maxShareDuration * 1000L)
        val tempList = mutableListOf<Pair<SharingInfoBean, Long>>()
        for (itemBean in selectedList) {
            //理论上，还可以增加的共享时间
            var availableSharingTimes = itemBean.expTime - itemBean.shareEndTime
            Clog.d("AddSharingTime", "${itemBean.instanceName} GlobalData.severTime：${GlobalData.severTime}")
            Clog.d("AddSharingTime", "${itemBean.instanceName} itemBean.shareEndTime：${itemBean.shareEndTime}")
            Clog.d("AddSharingTime", "${itemBean.instanceName} itemBean.expTime：${itemBean.expTime}")
            Clog.d("AddSharingTime", "${itemBean.instanceName} 理论上还可以增加的共享时间：" + DateUtil.getIntervalTimes(this@SharingCodeManageListActivity, availableSharingTimes))
            // For example, with a 24-hour cap and shareEndTime 20 hours after severTime,
            // remainedSharingTimes is 4 hours. If expTime minus shareEndTime is 10 hours, the
            // smaller value of 4 hours is kept.
            val usedSharingTimes = itemBean.shareEndTime - GlobalData.severTime
            val remainedSharingTimes = maxShareDuration - usedSharingTimes
            Clog.d("AddSharingTime", "${itemBean.instanceName} 共享剩余时间：" + DateUtil.getIntervalTimes(this@SharingCodeManageListActivity, usedSharingTimes))
            Clog.d("AddSharingTime", "${itemBean.instanceName} 服务端限制下可共享的剩余时间：" + DateUtil.getIntervalTimes(this@SharingCodeManageListActivity, remainedSharingTimes))
            if (maxShareDuration != 0L){
                if (remainedSharingTimes <= availableSharingTimes) {
                    availableSharingTimes = remainedSharingTimes
                }
            }
            Clog.d("AddSharingTime","${itemBean.instanceName} 云手机共享到期后最大还可以共享的时间1：" + DateUtil.getIntervalTimes(this@SharingCodeManageListActivity, availableSharingTimes))
            tempList.add(Pair(itemBean, availableSharingTimes))
        }
        if (tempList.isNotEmpty()){
            for (item in tempList){
                Clog.d("AddSharingTime","${item.first.instanceName} 判断所有：${item.second}")
                // 至少有一台可增加一小时以上时，不足一小时的从选中列表移除
                if (item.second >= 1000*60*60){
                    val filterList = mutableListOf<Pair<SharingInfoBean, Long>>()
                    for (item1 in tempList){
                        if (item1.second >= 1000*60*60){
                            filterList.add(item1)
                        }
                    }
                    val filterList2 = mutableListOf<Pair<SharingInfoBean, Long>>()
                    for (item1 in tempList){
                        if (item1.second < 1000*60*60){
                            filterList2.add(item1)
                        }
                    }
                    if (filterList2.isNotEmpty()){
                        val filterNames = filterList2.joinToString(", ") {
                            // Rows under an hour are removed from selectedList inside the join, so
                            // the later request includes only rows that qualified.
                            selectedList.remove(it.first)
                            it.first.instanceName
                        }
                        // With several rows dropped the toast shows their count, and with a single
                        // row it shows that row's name.
                        if (filterList2.size > 1){
                            ToastHelper.show(
                                String.format(
                                    resources.getString(R.string.str_add_sharing_error_tip1),
                                    filterList2.size
                                )
                            )
                        } else {
                            ToastHelper.show(
                                String.format(
                                    resources.getString(R.string.str_add_sharing_error_tip2),
                                    filterNames
                                )
                            )
                        }
                    }
                    binding.tvSelectCount.text = String.format(
                        resources.getString(R.string.str_selected_item_count),
                        selectedList.size
                    )
                    // One duration is applied to every remaining row, so the dialog is limited by
                    // the smallest allowance among them.
                    val minSharingTime = filterList.minOfOrNull { it.second }
                    if (minSharingTime == null){
                        return
                    }
                    val shareCodeDialog = SharingAddTimeDialog (minSharingTime, selectedList.size)
                    shareCodeDialog.resultCallback = { selectedRange, durationType ->
                        confirmAddTime(shareCodeDialog, selectedRange,
                            durationType
                        )
                    }
                    shareCodeDialog.show(supportFragmentManager)
                    return
                }
            }
        }
        // Reached only when no selected row has an hour or more available.
        ToastHelper.show(resources.getString(R.string.str_select_add_sharing_error_tip2))
    }

    /**
     * Sends the share codes of the filtered selection together with the chosen range and type,
     * then closes the dialog. The selection itself is cleared later by the refresh triggered by
     * the result handler.
     */
    private fun confirmAddTime(shareCodeDialog: SharingAddTimeDialog, range: Long, shareType: String) {
        val joinToString = joinShareCodeString(selectedList)
        viewModel.addSharingCodeTime(joinToString, range, shareType)
        shareCodeDialog.dismiss()
    }

    /**
     * Requires at least one selected row. The confirm text shows the selected count, and the
     * request is sent only from onConfirm.
     */
    private fun showCancelDialog() {
        if (selectedList.isEmpty()) {
            ToastHelper.show(
                resources.getString(R.string.str_select_cloud_phone_first)
            )
            return
        }
        GeneralConfirmDialog.create {
            title = resources.getString(R.string.str_hint)
            description = (
                String.format(
                    resources.getString(R.string.str_sharing_cancel_tip),
                    selectedList.size
                )
            )
            descriptionSecond = resources.getString(R.string.str_sharing_code_cancel_tip)
            onConfirm = { confirmCancel() }
        }.show(
            supportFragmentManager
        )
    }

    private fun confirmCancel() {
        val joinToString = joinShareCodeString(selectedList)
        viewModel.cancelSharingCode(joinToString)
    }

    /**
     * Joins the share codes with commas. For example, codes "A" and "B" become "A,B", and an empty
     * list gives an empty string.
     */
    private fun joinShareCodeString(selectedList: MutableList<SharingInfoBean>): String {
        val joinToString = selectedList.joinToString(",") { it.shareCode }
        return joinToString
    }


}
