/*
 * Shows groups of instances in an expandable list for multiple selection and hands the chosen
 * instances back to the hosting InsFunctionSelectActivity. The activity supplies the function
 * code, the title text and the request bean. The shared InsFunctionSelectViewModel performs the
 * requests, and results come back into showGroupList, onInstancePageLoaded and
 * applyGroupInstances. GroupAdapter holds the groups, the per-group instance lists and the
 * selection, and its callback updates the count text, the submit button and the select-all box. A
 * group's instance pages are fetched one after another until its instanceCount is reached, with
 * nextPageMap carrying the page number between requests.
 */
package com.talbera.device.fragment

import android.view.View
import androidx.annotation.DrawableRes
import androidx.fragment.app.activityViewModels
import com.talbera.basic.R
import com.talbera.basic.adapter.GroupAdapter
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.databinding.FragmentGroupInstanceBinding
import com.talbera.bizlibrary.fragment.BaseViewBindingFragment
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.device.activity.InsFunctionSelectActivity
import com.talbera.device.viewmodel.InsFunctionSelectViewModel
import com.talbera.libutil.lifecycle.LifeCycleChecker
import com.talbera.libutil.log.Clog

class InsFunctionSelectFragment :
    BaseViewBindingFragment<FragmentGroupInstanceBinding>() {

    /**
     * Scoped to the activity, so this fragment and InsFunctionSelectActivity share one view model
     * instance.
     */
    private val viewModelLazy: Lazy<InsFunctionSelectViewModel> =
        activityViewModels<InsFunctionSelectViewModel>()
    private var adapter: GroupAdapter? = null

    // Next page number to request, keyed by group id
    private val nextPageMap = mutableMapOf<Long, Int>()
    /**
     * Set in initView and null until then; loadInstances and submitGroupList return early while it
     * is null.
     */
    private var activity: InsFunctionSelectActivity? = null

    override fun initView() {
        Clog.d("InsFunctionSelectActivity", "InsFunctionSelectFragment initView")
        // Must run before initAdapter, which reads the function code from this activity.
        activity = requireActivity() as InsFunctionSelectActivity
        initAdapter()
        // Start with nothing selected: a count of 0 and a disabled submit button, until the
        // adapter's callback reports a selection.
        mBinding.cbAllSelect.isChecked = false
        mBinding.tvSelectCount.text = resources.getString(R.string.str_selected_device_count)
            .format(0)
        mBinding.tvSubmit.text = activity?.getTitleText()
        mBinding.tvSubmit.isEnabled = false
        mBinding.tvSubmit.setBackgroundResource(R.drawable.bg_theme_btn_unable)
        mBinding.tvSubmit.setOnFilterFastClickListener {
            // Falls back to an empty list when there is no adapter.
            val ins = adapter?.getSelectedInsList() ?: ArrayList()
            activity?.confirmSelection(ins)
        }
        mBinding.rlSelectAll.setOnFilterFastClickListener {
            // The checkbox is toggled by hand here, and its new state decides whether the adapter
            // selects everything or clears everything.
            mBinding.cbAllSelect.isChecked = !mBinding.cbAllSelect.isChecked
            Clog.d("GroupAdapter", "rlSelectAll  cbAllSelect.isChecked = ${mBinding.cbAllSelect.isChecked}")
            Clog.d("select_all","cbAllSelect click +:${mBinding.cbAllSelect.isChecked}")
            if (mBinding.cbAllSelect.isChecked) {
                adapter?.setSelectAllData()
            } else {
                adapter?.cancelSelectAll()
            }
        }
    }

    override fun initObserver() {}

    private fun initAdapter() {
        val functionCode = activity?.getFunctionCode() ?: 500
        adapter = GroupAdapter("choice_multiple", functionCode, requireActivity()).apply {
            setGroupManageAdapterCallback(object : GroupAdapter.GroupManageAdapterCallback {
                override fun setSelectInsCount(selectCount: Int) {
                    // The adapter can report after the host activity is gone, and the views are
                    // then left untouched.
                    if (!LifeCycleChecker.isActivitySurvival(activity)) return
                    mBinding.tvSelectCount.text =
                        resources.getString(R.string.str_selected_device_count)
                            .format(selectCount)
                    // The submit button is enabled only while at least one instance is selected.
                    // For example, a count of 3 enables it and a count of 0 disables it again.
                    if (selectCount > 0) {
                        mBinding.tvSubmit.isEnabled = true
                        mBinding.tvSubmit.setBackgroundResource(R.drawable.bg_theme_btn_enable)
                    } else {
                        mBinding.tvSubmit.isEnabled = false
                        mBinding.tvSubmit.setBackgroundResource(R.drawable.bg_theme_btn_unable)
                    }
                }

                override fun getAllSelectData(data: List<GroupBean>, type: Int) {
                    // The groups are forwarded to the view model together with the activity's
                    // request bean.
                    submitGroupList(data)
                }

                override fun getInstanceListData(item: GroupBean, type: Int) {
                    loadInstances(item, type)
                }

                override fun deleteGroup(item: GroupBean?) {}
                override fun changeGroup(item: GroupBean?) {}
                // Deselecting a single group or instance only unticks the select-all box. It does
                // not call cancelSelectAll, so other selections stay.
                override fun switchGroupChange(groupBean: GroupBean?, switch: Boolean) {
                    if (!switch) {
                        Clog.d("GroupAdapter","switchGroupChange  cbAllSelect.isChecked = false")
                        mBinding.cbAllSelect.isChecked = false
                    }
                }

                override fun switchInstanceChange(instance: InstanceBean?, switch: Boolean) {
                    if (!switch) {
                        Clog.d("GroupAdapter","switchInstanceChange  cbAllSelect.isChecked = false")
                        mBinding.cbAllSelect.isChecked = false
                    }
                }
            })
        }
        mBinding.elvListView.apply {
            setDivider(null)
            setChildDivider(null)
            setGroupIndicator(null)
            // Loads a group's instances only when the group is expanded, using type 0 so nothing
            // is auto-selected. A group holding 20 of its 45 instances is loaded again, while one
            // holding all 45 is not.
            setOnGroupExpandListener { groupPosition ->
                val groupAdapter =
                    this@InsFunctionSelectFragment.adapter ?: return@setOnGroupExpandListener
                val group = groupAdapter.getGroup(groupPosition) as GroupBean
                val existingInstances =
                    groupAdapter.getInstanceListMap()[group.groupId].orEmpty()
                if (existingInstances.isEmpty() || existingInstances.size < group.instanceCount) {
                    loadInstances(group, 0)
                }
            }
            setAdapter(this@InsFunctionSelectFragment.adapter)
        }
    }

    private fun submitGroupList(
        data: List<GroupBean>
    ) {
        if (activity == null) return
        getSelectViewModel().getAllSelectData(data, activity?.getRequestBean()!!)
    }

    /**
     * 获取实例列表
     */
    private fun loadInstances(
        item: GroupBean,
        type: Int
    ) {
        if (activity == null) return
        // A missing or zero entry means starting from page 1. onInstancePageLoaded stores pageNo +
        // 1 before each follow-up request.
        val nextPage = nextPageMap[item.groupId].takeIf { it != null && it != 0 } ?: 1
        getSelectViewModel().getInstanceList(nextPage, item, activity?.getRequestBean()!!, type)
    }

    fun showGroupList(
        groupBeanList: List<GroupBean>
    ) {
        // An empty result replaces the list with the empty-state layout and disables submit.
        if (groupBeanList.isEmpty()) {
            showStatusLayout(
                com.talbera.bizlibrary.R.mipmap.base_ic_status_empty,
                resources.getString(R.string.str_no_cloud_phone_available)
                    .format(activity?.getTitleText())
            )
            mBinding.tvSubmit.setBackgroundResource(R.drawable.bg_theme_btn_unable)
            mBinding.tvSubmit.isEnabled = false
            mBinding.elvListView.visibility = View.GONE
            return
        }
        if (adapter == null) return
        mBinding.elvListView.visibility = View.VISIBLE
        hideStatusLayout()
        Clog.d("select_all","getGroupListSuccess:" + groupBeanList[0].childCurrent)
        adapter?.updateGroupList(groupBeanList)
        // A single group is expanded automatically, which starts loading its instances through the
        // expand listener. The expand is posted, and the survival check skips it if the fragment
        // has gone by then.
        if (groupBeanList.size == 1) {
            mBinding.elvListView.post {
                if (!LifeCycleChecker.isFragmentSurvival(this)) return@post
                mBinding.elvListView.expandGroup(0)
            }
        }
    }

    fun onInstancePageLoaded(
        instanceData: ApiResultList<MutableList<InstanceBean>>,
        groupBean: GroupBean,
        type: Int
    ) {
        // Responses without items or paging info are dropped, which also stops further page
        // requests for this group.
        if (instanceData.list.isNullOrEmpty()) return
        if (instanceData.page == null) return
        val insListMap = adapter?.getInstanceListMap() ?: mutableMapOf()
        // The first page becomes the group's list. Later pages are merged in, skipping any
        // instance whose instanceId is already present.
        if (insListMap[groupBean.groupId].isNullOrEmpty()) {
            insListMap[groupBean.groupId] = instanceData.list ?: mutableListOf()
        } else {
            insListMap[groupBean.groupId]?.let { existingList ->
                instanceData.list?.forEach { newInstance ->
                    if (existingList.find { it.instanceId == newInstance.instanceId } == null) {
                        existingList.add(newInstance)
                    }
                }
            }
        }
        // Example with an instanceCount of 45 and pages of 20: after the first two pages the list
        // holds 20 and then 40 instances, and each time pageNo + 1 is requested. At 45 the list
        // goes to the adapter, and type 1 also selects the whole group and refreshes the selected
        // count.
        if (insListMap[groupBean.groupId]!!.size < groupBean.instanceCount) {
            nextPageMap[groupBean.groupId] = instanceData.page!!.pageNo + 1
            loadInstances(groupBean, type)
        } else {
            adapter?.addInsByGroup(insListMap[groupBean.groupId]!!, groupBean.groupId)
            if (type == 1) {
                adapter?.setSelectAllByGroup(groupBean)
                adapter?.selectedInsCount()
            }
            endLoad()
            adapter?.notifyDataSetChanged()
        }
    }

    fun applyGroupInstances(groupMap: Map<GroupBean, List<InstanceBean>>) {
        if (groupMap.isEmpty()) return
        // Once the callback of setSelectAllByGroup sets flag to true, later groups still get their
        // instances added, but setSelectAllByGroup is no longer called for them.
        var flag = false
        groupMap.entries.forEach {
            adapter?.addInsByGroup(it.value, it.key.groupId)
            Clog.d("select_all","设置：${it.key.groupName}全选")
            if(!flag){
                adapter?.setSelectAllByGroup(
                    it.key
                ) {
                    flag = it
                }
            }
        }
        // The count and the list refresh run once, after all groups are applied.
        adapter?.selectedInsCount()
        adapter?.notifyDataSetChanged()
        endLoad()
    }

    override fun getViewBinding(): FragmentGroupInstanceBinding {
        return FragmentGroupInstanceBinding.inflate(layoutInflater)
    }

    /**
     * The status layout's function text is always hidden, so only the icon and the tip are shown.
     */
    fun showStatusLayout(
        @DrawableRes imageDrawable: Int,
        textTip: String
    ) {
        mBinding.layoutStatus.root.visibility = View.VISIBLE
        mBinding.layoutStatus.tvStatusFunction.visibility = View.GONE
        mBinding.layoutStatus.tvStatusTips.text = textTip
        mBinding.layoutStatus.ivStatusIcon.setImageResource(imageDrawable)
    }

    fun hideStatusLayout() {
        mBinding.layoutStatus.root.visibility = View.GONE
    }

    private fun getSelectViewModel(): InsFunctionSelectViewModel {
        return viewModelLazy.value
    }
}
