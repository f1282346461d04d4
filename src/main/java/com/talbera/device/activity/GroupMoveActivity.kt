/*
 * Moves a set of instances into a group the user picks from a list. In onCreate the instance ids
 * are taken from the shared selection, or from saved state after recreation, and the group list is
 * requested. Loaded groups fill the adapter. A tap on an item reaches setSelectedGroup through
 * GroupMoveItemCallback, and submit sends that group with the ids to moveGroup. On success the
 * screen sets GlobalData.needRefreshDevice, returns RESULT_OK and closes. selectedGroup is the one
 * piece of state shared with the list items, which read it back through getSelectedGroup.
 */
package com.talbera.device.activity

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import com.talbera.basic.R
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.data.network.error.API_ERROR
import com.talbera.basic.databinding.ActivityGroupMoveBinding
import com.talbera.basic.global.GlobalData
import com.talbera.basic.helper.InsDataHelper
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.device.viewmodel.GroupMoveModel
import com.talbera.libutil.toast.ToastHelper
import com.google.gson.JsonObject
import com.scwang.smart.refresh.layout.api.RefreshLayout

class GroupMoveActivity : BaseTitleActivity() {

    /**
     * Created on first access, which happens in observeViewModel after super.onCreate has run.
     */
    private val viewModel by lazy { createViewModel() }
    private lateinit var binding: ActivityGroupMoveBinding
    /**
     * Built once by InsDataHelper.getInsIds and passed unchanged to moveGroup; onSaveInstanceState
     * keeps it so a recreated screen does not lose it.
     */
    private var instanceIds = ""
    /**
     * Null until the first non-empty group list arrives; later loads reuse it through setData.
     */
    private var adapter: BaseRvAdapter2<GroupBean>? = null
    /**
     * Null until a group row is tapped, and submit refuses while it is null; nothing resets it to
     * null afterwards.
     */
    private var selectedGroup: GroupBean? = null

    private companion object {
        const val KEY_INSTANCE_IDS = "instance_ids"
    }

    override fun getContentLayout(): View {
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate so that getContentLayout, which reads this lateinit
        // field, always finds it set.
        binding = ActivityGroupMoveBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(R.string.str_group_move)
        // Copy first, then clear: the shared selection is consumed here, and clearing before the
        // copy would leave this screen with no instances.
        // A recreated screen takes the ids it saved, as the shared selection is cleared by then.
        val savedIds = savedInstanceState?.getString(KEY_INSTANCE_IDS)
        if (savedIds != null) {
            instanceIds = savedIds
        } else {
            instanceIds = InsDataHelper.getInsIds(GlobalData.selectInstanceList)
            GlobalData.selectInstanceList.clear()
        }
        initView()
        observeViewModel()
        // The first load uses a default request bean, and pull-to-refresh repeats the same
        // request.
        viewModel.getGroupList(InstanceReqBean())
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(KEY_INSTANCE_IDS, instanceIds)
    }

    private fun initView() {
        binding.rvList.setHasFixedSize(true)
        binding.rvList.itemAnimator = DefaultItemAnimator()
        binding.refreshLayout.setEnableLoadMore(false)
        // The refresh layout passed in is not used; the spinner is stopped in onGroupListLoaded or
        // onLoadError once the view model answers.
        binding.refreshLayout.setOnRefreshListener { loadGroupList(it) }
        binding.tvSubmit.setOnFilterFastClickListener { onSubmitClick(it) }
    }

    private fun loadGroupList(refreshLayout: RefreshLayout) {
        viewModel.getGroupList(InstanceReqBean())
    }

    private fun createViewModel(): GroupMoveModel {
        return ViewModelProvider(
            this,
            DeviceViewModelFactory(this)
        ).get(GroupMoveModel::class.java)
    }

    private fun observeViewModel() {
        viewModel.getGroupListResult().observe(this, EventObserver {
            onGroupListLoaded(it)
        })

        viewModel.getGroupListError().observe(this, EventObserver {
            onLoadError(it)
        })
        viewModel.getMoveGroupSuccess().observe(this, EventObserver {
            onMoveSuccess(it)
        })
        viewModel.getMoveGroupError().observe(this, EventObserver {
            showToast(it)
        })
    }

    private fun onGroupListLoaded(result: ApiBaseResult<List<GroupBean>>) {
        // Stops the spinner before checking the data, so it ends even when the list is rejected
        // below.
        binding.refreshLayout.finishRefresh(true)
        val responseList = result.data as MutableList<GroupBean>?
        if (responseList.isNullOrEmpty()) {
            val err = API_ERROR.RESULT_DATA_EMPTY
            loadFail(
                null,
                resources.getString(err.errMsg) + "(${err.code})"
            )
            val jsonObject = JsonObject()
            jsonObject.addProperty("interfaceName", "GroupMoveActivity getGroupList")
            jsonObject.addProperty("dataName", "data == null")
            EventTrackingHelper.reportInfo("return_data_error", jsonObject)
            return
        }

        initAdapter(responseList)
    }

    private fun initAdapter(
        responseList: MutableList<GroupBean>
    ) {
        // The first successful load creates the adapter with this activity for item callbacks, and
        // later refreshes replace its data in place.
        if (adapter == null) {
            val listAdapter = GroupMoveListAdapter(
                responseList,
                this
            )
            adapter = listAdapter
            binding.rvList.adapter = listAdapter
        } else {
            adapter?.setData(responseList)
        }
    }

    private fun onLoadError(message: String) {
        binding.refreshLayout.finishRefresh(false)
        ToastHelper.show(message)
    }

    private fun onMoveSuccess(groupBean: GroupBean) {
        ToastHelper.show(
            String.format(
                resources.getString(R.string.str_group_move_success),
                groupBean.groupName
            )
        )
        // The flag is set before finish so that it is already in place when control returns to the
        // previous screen.
        GlobalData.needRefreshDevice = true
        setResult(Activity.RESULT_OK)
        finish()
    }

    private fun onSubmitClick(view: View) {
        // Submitting needs a chosen group. The ids come from the list taken in onCreate, not from
        // the shared selection.
        if (selectedGroup == null) {
            ToastHelper.show(resources.getString(R.string.str_select_need_move_group))
            return
        }
        // The check above has returned when the group is null, so the `!!` holds here.
        viewModel.moveGroup(
            selectedGroup!!,
            instanceIds
        )
    }

    private fun showToast(msg: String) {
        ToastHelper.show(msg)
    }

    fun getSelectedGroup(): GroupBean? {
        return selectedGroup
    }

    fun setSelectedGroup(group: GroupBean) {
        selectedGroup = group
        // Only selecting a group turns the submit button to its enabled look; the button keeps
        // that look once it is set.
        binding.tvSubmit.setBackgroundResource(R.drawable.bg_theme_btn_enable)
    }
}
