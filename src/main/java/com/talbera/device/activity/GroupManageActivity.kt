/*
 * Runs a screen that lists device groups in an expandable list, where the user can add, rename and
 * delete groups and pick instances to move to another group. User actions go through dialogs to
 * GroupManageModel, and its results come back as LiveData events wired up in observeViewModel.
 * Every add, rename and delete success reloads the group list. Instances load only when a group is
 * expanded, one page at a time: groupPageMap keeps the next page for each group, and pages are
 * appended to the adapter's per-group map until the group's instanceCount is reached. onMoveResult
 * clears that paging state after a successful move.
 */
package com.talbera.device.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.R
import com.talbera.basic.adapter.GroupAdapter
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.databinding.ActivityGroupManageBinding
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.dialog.ModifyNameDialog
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.dialog.ConfirmDialogConfig
import com.talbera.bizlibrary.dialog.GeneralConfirmDialog
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.KeyboardUtils
import com.talbera.bizlibrary.utils.SystemPrintUtil
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.device.viewmodel.GroupManageModel
import com.talbera.libutil.lifecycle.LifeCycleChecker
import com.talbera.libutil.log.Clog
import com.talbera.libutil.toast.ToastHelper

/**
 * 分组管理
 */
class GroupManageActivity : BaseTitleActivity() {

    /**
     * Assigned in onCreate before super.onCreate, because getContentLayout returns its root;
     * reading it earlier throws.
     */
    private lateinit var viewBinding: ActivityGroupManageBinding
    /**
     * Created on first use, which is the observeViewModel call during onCreate.
     */
    private val viewModel by lazy { createViewModel() }
    private var adapter: GroupAdapter? = null
    /**
     * Registered as a field initializer so it exists before the activity starts, which the
     * Activity Result API requires; every result is handed to onMoveResult.
     */
    private val startActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            onMoveResult(it)
        }
    /**
     * Maps a groupId to the page number to request next; a missing entry or 0 means page 1.
     */
    private val groupPageMap = mutableMapOf<Long, Int>()

    override fun getContentLayout(): View {
        return viewBinding.root
    }

    /**
     * Right-hand title action, labelled str_group_add in onCreate; the name entered in the dialog
     * goes to createGroup.
     */
    override fun clickFunction() {
        EventTrackingHelper.reportInfo("click_add_new_group_btn", null)
        ModifyNameDialog(
            getString(R.string.str_group_add),
            getString(R.string.str_enter_group_name),
            getString(R.string.str_group_name_cannot_empty),
            null,
            16
        ) { createGroup(it) }
            .show(supportFragmentManager)
    }

    override fun clickRefresh() {
        super.clickRefresh()
        loadGroupList()
    }

    /**
     * 新建分组
     */
    private fun createGroup(groupName: String) {
        // A failure while hiding the keyboard is only printed, so the add request is still sent.
        try {
            KeyboardUtils.hideSoftInput(this)
        } catch (e: Exception) {
            SystemPrintUtil.out(e.message)
        }
        viewModel.addGroup(groupName)
    }

    /**
     * 加载组列表
     */
    private fun loadGroupList() {
        viewModel.getGroupList(InstanceReqBean())
    }

    /**
     * 加载实例列表
     * @param groupBean     组数据
     * @param selectSign    是否全选标记 1 是 0 否
     */
    private fun loadInstances(groupBean: GroupBean, selectSign: Int) {
        val groupId = groupBean.groupId
        // Example: on a group's first expansion the map has no entry, so page 1 is requested;
        // after page 1 arrives, onInstanceListResult stores 2 here if more instances remain.
        var pageNo = groupPageMap[groupId]
        if (pageNo == null || pageNo == 0) {
            pageNo = 1
        }
        // The loading state covers the whole chain of page requests and ends in
        // onInstanceListResult or onInstanceListFail.
        startLoad()
        // selectSign is passed through so it returns as the third value of the result Triple and
        // decides whether to select all after the last page.
        viewModel.getInstanceList(pageNo, groupBean, InstanceReqBean(groupBean.groupId), selectSign)
    }

    private fun observeViewModel() {
        viewModel.let {
            // Each stream is tied to this activity's lifecycle and goes to one handler; the add,
            // rename and delete success handlers all end in loadGroupList.
            it.groupListSuccess.observe(this, EventObserver<ApiBaseResult<List<GroupBean>>> { ret -> onGroupListResult(ret) })
            it.groupListFail.observe(this, EventObserver<String> { ret -> onGroupListFail(ret) })
            it.instanceListSuccess.observe(this, EventObserver<Triple<ApiResultList<MutableList<InstanceBean>>, GroupBean, Int>> { ret -> onInstanceListResult(ret) })
            it.instanceListFail.observe(this, EventObserver<String> { ret -> onInstanceListFail(ret) })
            it.addGroupSuccess.observe(this, EventObserver<String> { ret -> onAddGroupSuccess(ret) })
            it.addGroupFail.observe(this, EventObserver<String> { ret -> onAddGroupFail(ret) })
            it.renameGroupSuccess.observe(this, EventObserver<String> { ret -> onRenameSuccess(ret) })
            it.renameGroupFail.observe(this, EventObserver<String> { ret -> onRenameFail(ret) })
            it.deleteGroupSuccess.observe(this, EventObserver<String> { ret -> onDeleteSuccess(ret) })
            it.deleteGroupFail.observe(this, EventObserver<String> { ret -> onDeleteFail(ret) })
            it.loadingLiveData.observe(this, EventObserver<Boolean> { ret -> onLoadingChanged(ret) })
        }
    }


    private fun onAddGroupSuccess(groupName: String) {
        // Sets the shared GlobalData.needRefreshDevice flag and then refreshes this screen's group
        // list.
        GlobalData.needRefreshDevice = true
        ToastHelper.show(resources.getString(R.string.str_group_add_success).format(groupName))
        loadGroupList()
    }

    private fun onAddGroupFail(message: String) {
        ToastHelper.show(message)
    }

    private fun onRenameSuccess(newName: String) {
        GlobalData.needRefreshDevice = true
        ToastHelper.show(
            resources.getString(R.string.str_group_change_name_success)
                .format(newName)
        )
        loadGroupList()
    }

    private fun onRenameFail(message: String) {
        ToastHelper.show(message)
    }

    private fun onDeleteSuccess(groupName: String) {
        GlobalData.needRefreshDevice = true
        ToastHelper.show(
            resources.getString(R.string.str_group_delete_success)
                .format(groupName)
        )
        loadGroupList()
    }

    private fun onDeleteFail(message: String) {
        ToastHelper.show(message)
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading) {
            startLoad()
        } else {
            endLoad()
        }
    }

    private fun onGroupListResult(result: ApiBaseResult<List<GroupBean>>) {
        val groupList = result.data
        // Non-empty data shows the submit button; null or empty data shows the empty state and
        // hides it. groupList[0] is reached only after the emptiness check.
        if (!groupList.isNullOrEmpty()) {
            // If the adapter does not exist yet, nothing changes, not even the load state.
            val groupAdapter = adapter ?: return
            viewBinding.tvSubmit.visibility = View.VISIBLE
            loadSuccess()
            Clog.d("select_all", "getGroupListSuccess:${groupList[0].childCurrent}")
            groupAdapter.updateGroupList(groupList)
        } else {
            loadEmpty(
                null,
                resources.getString(R.string.str_data_empty_cloud_phone)
            )
            viewBinding.tvSubmit.visibility = View.GONE
        }
    }

    private fun onGroupListFail(message: String) {
        loadFail(null, message)
    }

    private fun onInstanceListResult(result: Triple<ApiResultList<MutableList<InstanceBean>>, GroupBean, Int>) {
        // first holds the page response, second the requested group, third the selectSign; an
        // empty page or a missing adapter stops the paging chain.
        val list = result.first.list
        val groupAdapter = adapter
        if (list.isNullOrEmpty() || groupAdapter == null) {
            endLoad()
            return
        }
        val data = result.second
        val groupId = data.groupId
        val listMap = groupAdapter.getInstanceListMap()
        @Suppress("UNCHECKED_CAST")
        val originList = listMap[groupId] as? MutableList<InstanceBean>
        // When no list is stored for the group, the new page list itself becomes the stored list;
        // otherwise the page is appended to the stored list.
        if (originList.isNullOrEmpty()) {
            listMap[groupId] = list
        } else {
            originList.addAll(list)
        }
        @Suppress("UNCHECKED_CAST")
        adapter?.addInsByGroup(listMap[groupId] as List<InstanceBean>, groupId)
        // Example: instanceCount 25 with pages of 10. After page 1 the size is 10 < 25, so page 2
        // is stored and requested; after page 3 the size is 25 and paging stops.
        if (listMap[groupId]!!.size < data.instanceCount) {
            groupPageMap[groupId] = result.first.page?.pageNo!! + 1
            loadInstances(data, result.third)
        } else {
            // selectSign 1 means select all, per loadInstances' doc, so the selection is applied
            // only once every instance of the group is loaded and then recounted.
            if (result.third == 1) {
                adapter?.setSelectAllByGroup(data)
                adapter?.selectedInsCount()
            }
            endLoad()
        }
    }

    /**
     * groupPageMap is not reset here, so a later expansion asks again from the stored page.
     */
    private fun onInstanceListFail(message: String) {
        ToastHelper.show(message)
        endLoad()
    }

    /**
     * Sets up the list, its adapter and the submit button in the cleared state: disabled with a
     * count of 0. Of the adapter callbacks, only rename, delete and the selection count act here;
     * the others are empty.
     */
    fun initView() {
        viewBinding.tvSubmit.isEnabled = false
        viewBinding.tvSubmit.setBackgroundResource(R.drawable.bg_theme_btn_unable)
        viewBinding.tvSelectedTip.text = resources.getString(R.string.str_selected_device_count)
            .format(0)
        viewBinding.elvListView.setDivider(null)
        viewBinding.elvListView.setChildDivider(null)
        viewBinding.elvListView.setGroupIndicator(null)
        // Expanding a group is what starts loading its instances.
        viewBinding.elvListView.setOnGroupExpandListener {
            onGroupExpand(it)
        }
        adapter = GroupAdapter("manage", 0, this)
        adapter?.setGroupManageAdapterCallback(
            object : GroupAdapter.GroupManageAdapterCallback {
                override fun getAllSelectData(groupBeanList: List<GroupBean>, mode: Int) {
                }

                override fun getInstanceListData(groupBean: GroupBean, mode: Int) {
                }

                override fun changeGroup(groupBean: GroupBean?) {
                    changeGroupName(groupBean)
                }

                override fun deleteGroup(groupBean: GroupBean?) {
                    EventTrackingHelper.reportInfo("click_delete_group_btn", null)
                    // This string is only logged; configureDeleteDialog builds the text the dialog
                    // shows.
                    val description = String.format("%s？", groupBean!!.groupName)
                    Clog.d("GeneralConfirmDialog", "description:$description")
                    GeneralConfirmDialog.create {
                        configureDeleteDialog(groupBean, this)
                    }.show(supportFragmentManager)
                }

                override fun setSelectInsCount(selectCount: Int) {
                    // Callbacks that arrive after the activity is no longer alive are ignored, so
                    // its views are not touched.
                    if (!LifeCycleChecker.isActivitySurvival(this@GroupManageActivity)) {
                        return
                    }
                    // Submit is enabled only while at least one instance is selected.
                    if (selectCount == 0) {
                        viewBinding.tvSubmit.isEnabled = false
                        viewBinding.tvSubmit.setBackgroundResource(R.drawable.bg_theme_btn_unable)
                    } else {
                        viewBinding.tvSubmit.isEnabled = true
                        viewBinding.tvSubmit.setBackgroundResource(R.drawable.bg_theme_btn_enable)
                    }
                    viewBinding.tvSelectedTip.text =
                        resources.getString(R.string.str_selected_device_count)
                            .format(selectCount)
                }

                override fun switchGroupChange(groupBean: GroupBean?, groupSwitch: Boolean) {
                }

                override fun switchInstanceChange(insBean: InstanceBean?, insSwitch: Boolean) {
                }

            }
        )
        viewBinding.elvListView.setAdapter(adapter)
        viewBinding.tvSubmit.setOnFilterFastClickListener {
            clickSubmit()
        }
    }

    private fun changeGroupName(groupBean: GroupBean?) {
        EventTrackingHelper.reportInfo("click_modify_group_btn", null)
        // The dialog opens with the group's current name filled in; a null group throws at the !!.
        ModifyNameDialog(
            getString(R.string.str_group_rename),
            getString(R.string.str_enter_group_name),
            getString(R.string.str_group_name_cannot_empty),
            groupBean!!.groupName,
            16
        ) { renameGroup(groupBean, it) }
            .show(supportFragmentManager)
    }

    /**
     * 修改组名
     */
    private fun renameGroup(groupBean: GroupBean, newName: String) {
        try {
            KeyboardUtils.hideSoftInput(this)
        } catch (e: Exception) {
            SystemPrintUtil.out(e.message)
        }
        viewModel.renameGroup(groupBean.groupId, newName)
    }

    private fun configureDeleteDialog(groupBean: GroupBean, config: ConfirmDialogConfig) {
        config.title = resources.getString(R.string.str_group_delete)
        val description = String.format("%s？", groupBean.groupName)
        config.description = description
        // Only confirming sends the delete request; dismissing the dialog does nothing here.
        config.onConfirm = {
            confirmDelete(groupBean)
        }
    }

    /**
     * 确认删除组
     */
    private fun confirmDelete(groupBean: GroupBean) {
        // The name goes along so the success handler can show it in its toast.
        viewModel.deleteGroup(groupBean.groupId, groupBean.groupName)
    }

    /**
     * 分组展开时按需加载实例列表
     */
    private fun onGroupExpand(groupIndex: Int) {
        val groupAdapter = adapter ?: return
        // getGroup returns a non-GroupBean, so the cast is unchecked and fails at runtime if the
        // adapter returns any other type.
        val groupBean = groupAdapter.getGroup(groupIndex) as GroupBean
        @Suppress("UNCHECKED_CAST")
        val instanceList =
            groupAdapter.getInstanceListMap()[groupBean.groupId] as? MutableList<InstanceBean>
        // Loads only when nothing is stored for the group or fewer than instanceCount are stored;
        // a group with 5 of 5 loaded sends no request. Expansion never selects all (selectSign 0).
        if (instanceList == null || instanceList.size < groupBean.instanceCount) {
            loadInstances(groupBean, 0)
        }
    }

    private fun createViewModel() =
        ViewModelProvider(this, DeviceViewModelFactory(this))[GroupManageModel::class.java]

    /**
     * 点击提交按钮
     */
    fun clickSubmit() {
        // The move screen opens only with a non-empty selection; its result comes back through
        // startActivityLauncher.
        EventTrackingHelper.reportInfo("click_moving_group_btn", null)
        val groupAdapter = adapter ?: return
        val selectList = groupAdapter.getSelectedInsList()
        if (selectList.isEmpty()) {
            return
        }
        startActivityLauncher.launch(GlobalJumpUtil.groupMoveIntent(this, selectList))
    }

    private fun onMoveResult(result: ActivityResult) {
        // On RESULT_OK the cached instance lists and page numbers are dropped, so each group
        // reloads from page 1 when expanded, and the selection UI goes back to 0. Any other result
        // code leaves everything unchanged.
        if (result.resultCode == Activity.RESULT_OK) {
            adapter?.clearInsListMap()
            groupPageMap.clear()
            viewBinding.tvSubmit.isEnabled = false
            viewBinding.tvSubmit.setBackgroundResource(R.drawable.bg_theme_btn_unable)
            viewBinding.tvSelectedTip.text =
                resources.getString(R.string.str_selected_device_count)
                    .format(0)
            loadGroupList()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before the base onCreate because getContentLayout returns this binding's root.
        viewBinding = ActivityGroupManageBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(R.string.str_group_management, rightFunctionId = R.string.str_group_add)
        // The adapter is created before the observers and the first load, so onGroupListResult
        // finds it.
        initView()
        observeViewModel()
        loadGroupList()
    }
}
