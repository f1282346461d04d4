/*
 * Bottom-sheet filter for an instance list, offering five status options and a group list, with a
 * count beside each status. On view creation the status views are registered with a
 * FilterOptionManager under numeric codes, click listeners are attached, and then the initial
 * status, the counts and the group adapter are set up. The chosen status is kept in insStatus and
 * the chosen group in the adapter. Confirm joins both into FilterParams, updates
 * GlobalData.filtrateState and passes the result to onConfirm. Reset clears both and confirms the
 * default params.
 */
package com.talbera.device.dialog

import android.os.Bundle
import android.view.View
import com.talbera.basic.R
import com.talbera.basic.bean.FilterParams
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InsCountBean
import com.talbera.basic.bean.groupId
import com.talbera.basic.bean.insStatus
import com.talbera.basic.databinding.DialogFiltrateInsBinding
import com.talbera.basic.dialog.FilterOptionManager
import com.talbera.basic.global.GlobalData
import com.talbera.bizlibrary.dialog.BaseBottomDialog
import com.talbera.bizlibrary.utils.ScreenUtils
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.device.adapter.FiltrateGroupAdapter

/**
 * All constructor arguments have defaults. create builds initialParams from a raw status and group
 * id.
 */
class InsFiltrateDialog(
    private val groupList: List<GroupBean> = emptyList(),
    private val insCountBean: InsCountBean? = null,
    /** 初始筛选参数 */
    private val initialParams: FilterParams = FilterParams.default(),
    private val onClickGroup: (GroupBean?) -> Unit = {},
    private val onConfirm: (FilterParams) -> Unit = {}
) : BaseBottomDialog<DialogFiltrateInsBinding>() {

    private val optionManager = FilterOptionManager()
    // Holds the code returned by the last optionManager.select call, or 0 after reset. It is read
    // only when confirming.
    private var insStatus = initialParams.insStatus
    private var adapter: FiltrateGroupAdapter? = null
    override val restorable = false

    // Lets the caller refresh the counts after the dialog is shown. Nothing changes if numBean is
    // null or the dialog is not added.
    fun setStatusNum(numBean: InsCountBean?) {
        bindStatusNumbers(numBean)
    }

    private fun bindFilterOptions() {
        // Each view is registered under the same code its click listener later passes to select,
        // for example tvExpire with 3. initListeners and initData therefore run after this.
        optionManager.register(1, binding.tvOnline)
        optionManager.register(3, binding.tvExpire)
        optionManager.register(-2, binding.tvMaintenance)
        optionManager.register(-4, binding.tvDisable)
        optionManager.register(-1, binding.tvOffline)
        // The title shows the number of groups, so a list of 4 groups formats str_all_groups with
        // 4.
        binding.tvTitleGroup.text = String.format(
            requireActivity().resources.getString(R.string.str_all_groups),
            groupList.size
        )
    }

    private fun initListeners() {
        binding.tvOnline.setOnFilterFastClickListener {
            insStatus = optionManager.select(1)
        }
        binding.tvExpire.setOnFilterFastClickListener {
            insStatus = optionManager.select(3)
        }
        binding.tvMaintenance.setOnFilterFastClickListener {
            insStatus = optionManager.select(-2)
        }
        binding.tvDisable.setOnFilterFastClickListener {
            insStatus = optionManager.select(-4)
        }
        binding.tvOffline.setOnFilterFastClickListener {
            insStatus = optionManager.select(-1)
        }
        binding.ivClose.setOnFilterFastClickListener { dismiss() }
        binding.tvReset.setOnFilterFastClickListener { resetFilters() }
        binding.tvConfirm.setOnFilterFastClickListener {
            // Without an adapter the group id falls back to 0L, the same value that reset writes.
            val confirmedParams = FilterParams.forIns(insStatus, adapter?.getCheckedGroupId() ?: 0L)
            // Set to 1 when the confirmed params report an active filter, otherwise 0.
            GlobalData.filtrateState = if (confirmedParams.hasFilter()) 1 else 0
            onConfirm(confirmedParams)
            dismiss()
        }
    }

    private fun setupGroupList() {
        adapter = FiltrateGroupAdapter(groupList, initialParams.groupId).also { groupAdapter ->
            groupAdapter.setItemClickListener(object : FiltrateGroupAdapter.ItemClickListener {
                override fun onGroupClick(bean: GroupBean?) {
                    onClickGroup(bean)
                }
            })
            binding.rvGroup.apply {
                // The list height is capped at 57% of the screen height, so a 2000 px screen gives
                // 1140 px.
                maxHeight = (ScreenUtils.getScreenHeight(activity) * 0.57).toInt()
                adapter = groupAdapter
            }
        }
    }

    private fun resetFilters() {
        // Reset does not wait for confirm. It clears the status and the group, stores
        // filtrateState 0, sends the default params to onConfirm and closes the dialog.
        insStatus = 0
        optionManager.reset()
        adapter?.let { groupAdapter ->
            // 分组选择恢复为 0
            if (groupAdapter.getCheckedGroupId() != 0L) {
                // The list is redrawn only when a group was actually checked.
                groupAdapter.setCheckedGroupId(0L)
                groupAdapter.notifyDataSetChanged()
            }
        }
        GlobalData.filtrateState = 0
        onConfirm(FilterParams.default())
        dismiss()
    }

    private fun initData() {
        // The stored status is restored before counts and groups are bound.
        optionManager.initSelection(insStatus)
        bindStatusNumbersFromField()
        setupGroupList()
    }

    // The order matters: views are registered first, then listeners are attached, then the initial
    // selection is applied.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindFilterOptions()
        initListeners()
        initData()
    }

    private fun bindStatusNumbersFromField() {
        bindStatusNumbers(insCountBean)
    }

    private fun bindStatusNumbers(countBean: InsCountBean?) {
        val binding = binding
        // The isAdded check matters because setStatusNum can run before the dialog is attached or
        // after it is dismissed, and resources needs an attached fragment.
        if (countBean != null && isAdded) {
            binding.tvOnline.text =
                String.format(resources.getString(R.string.str_online), countBean.onlineCount)
            binding.tvExpire.text =
                String.format(resources.getString(R.string.str_expire), countBean.expiringCount)
            binding.tvMaintenance.text =
                String.format(
                    resources.getString(R.string.str_maintenance),
                    countBean.maintainCount
                )
            binding.tvDisable.text =
                String.format(resources.getString(R.string.str_banned_count), countBean.disableCount)
            binding.tvOffline.text =
                String.format(resources.getString(R.string.str_offline_count), countBean.offlineCount)
        }
    }

    companion object {
        /**
         * Builds the dialog from a raw status code and group id, which FilterParams.forIns wraps
         * as its initial params.
         */
        fun create(
            groups: List<GroupBean>,
            insCountBean: InsCountBean?,
            status: Int,
            groupId: Long,
            onClickGroup: (GroupBean?) -> Unit,
            onConfirm: (FilterParams) -> Unit
        ) = InsFiltrateDialog(
            groups,
            insCountBean,
            FilterParams.forIns(status, groupId),
            onClickGroup,
            onConfirm
        )
    }
}
