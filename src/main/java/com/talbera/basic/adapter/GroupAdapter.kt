/*
 * Shows groups and their instances as an expandable list and tracks which instances are picked,
 * with row layout and rules chosen by businessType ("manage", "choice_multiple" or
 * "choice_single"). Instances are loaded per group on demand: the adapter asks the host through
 * getInstanceListData or getAllSelectData, and the host returns results through addInsByGroup.
 * Selection lives in the beans' isSelect flags, alongside a running counter capped by
 * maxChoiceCount in multiple mode, and mSelectInstanceId in single mode. Changes are reported
 * through GroupManageAdapterCallback, and selectedInsCount pushes the current total to the host
 * after each change.
 */
package com.talbera.basic.adapter

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.talbera.basic.R
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.databinding.ItemGroupSelectBinding
import com.talbera.basic.databinding.ItemInstanceSelectBinding
import com.talbera.bizlibrary.adapter.BaseExpandableAdapter
import com.talbera.bizlibrary.utils.ImageLoader
import com.talbera.libutil.log.Clog
import com.talbera.libutil.toast.ToastHelper

class GroupAdapter(private val businessType: String, private val maxChoiceCount: Int, context: Context) :
    BaseExpandableAdapter<GroupBean, InstanceBean>(
        context,
        mutableListOf(),
        mutableMapOf()
    ) {

    /**
     * Every use goes through a safe call, so while this is null, selection events and load
     * requests are simply dropped.
     */
    private var mGroupManageAdapterCallback: GroupManageAdapterCallback? = null

    /**
     * Running total of selected instances, moved by clicks and group toggles and zeroed by
     * cancelSelectAll and clearInsListMap. It is never recomputed from the beans, so every path
     * that flips an isSelect flag must adjust it too, or the cap check drifts.
     */
    private var mSelectCountTotal = 0

    /**
     * Single mode only: id of the chosen instance, with 0L meaning nothing is chosen;
     * bindChildView derives each checkbox from it.
     */
    private var mSelectInstanceId: Long = 0L

    /**
     * Drives both the enabled state of rows and which checkbox drawable is used; change it through
     * setAbleSelect so rows are redrawn.
     */
    private var isSelectAble = true

    /**
     * The loaded instances by group id. This adapter only ever hands mutable maps of mutable lists
     * to updateData, so the stored map can be changed in place.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmName("instanceMapByGroup")
    private fun getChildMap(): MutableMap<Long, MutableList<InstanceBean>> =
        childMap as MutableMap<Long, MutableList<InstanceBean>>

    /**
     * Read-only view of the groups, used for lookup by position and for iteration.
     */
    @JvmName("groupRows")
    private fun getGroupList(): List<GroupBean> = groupList

    class GroupBeanHolder(val binding: ItemGroupSelectBinding)

    class InstanceHolder(val binding: ItemInstanceSelectBinding)

    override fun getChildLayoutRes(): Int {
        return R.layout.item_instance_select
    }

    override fun getGroupLayoutRes(): Int {
        return R.layout.item_group_select
    }

    /**
     * Inflated without attaching to parent; the list attaches the view returned by
     * getRootViewFromBinding.
     */
    override fun createChildBinding(inflater: LayoutInflater, parent: ViewGroup): Any {
        return ItemInstanceSelectBinding.inflate(inflater, parent, false)
    }

    override fun createGroupBinding(inflater: LayoutInflater, parent: ViewGroup): Any {
        return ItemGroupSelectBinding.inflate(inflater, parent, false)
    }

    override fun createChildViewHolder(binding: Any): Any {
        return InstanceHolder(binding as ItemInstanceSelectBinding)
    }

    override fun createGroupViewHolder(binding: Any): Any {
        return GroupBeanHolder(binding as ItemGroupSelectBinding)
    }

    /**
     * Only the two binding types above are accepted, so adding a new row layout needs a branch
     * here or binding fails with an exception.
     */
    override fun getRootViewFromBinding(binding: Any): View {
        return when (binding) {
            is ItemGroupSelectBinding -> binding.root
            is ItemInstanceSelectBinding -> binding.root
            else -> throw IllegalArgumentException("Unknown binding type")
        }
    }

    /**
     * Replaces the group's instance list with a fresh mutable copy of insList, writes it into the
     * existing map, and pushes the groups and map back through updateData. mSelectCountTotal is
     * left as is, even if the new beans arrive already flagged.
     */
    fun addInsByGroup(insList: List<InstanceBean>, groupId: Long) {
        Clog.d("ExpandableAdapter", "groupId :$groupId")
        Clog.d("ExpandableAdapter", "addInsByGroup :${insList.size}")
        val insMap = this.getChildMap()
        insMap[groupId] = insList.toMutableList()
        updateData(getGroupList(), insMap)
        val size = getChildMap()[groupId]?.size
        Clog.d("ExpandableAdapter", "childMap :${size}")
    }

    /**
     * A null list is ignored. The loaded instance map is kept, so groups that were already fetched
     * keep their children.
     */
    fun updateGroupList(groupList: List<GroupBean>?) {
        if (groupList == null) return
        updateData(groupList, getChildMap())
    }

    /**
     * toMutableMap copies only the outer map. Lists already present are the same objects, so
     * appending to them also changes the adapter's current map, while new groups exist only in the
     * copy until updateData stores it. Every passed bean is flagged and counted.
     */
    fun setSelectedInsList(list: List<InstanceBean>) {
        val insMap = getChildMap().toMutableMap()
        list.forEach { instanceBean ->
            instanceBean.isSelect = true
            if (insMap[instanceBean.groupId] == null) {
                insMap[instanceBean.groupId] = mutableListOf()
            }
            insMap[instanceBean.groupId]?.add(instanceBean)
            mSelectCountTotal++
        }
        updateData(getGroupList(), insMap)
    }

    /**
     * Selects the group's loaded instances in order until the cap is hit. Example: instanceCount
     * 5, maxChoiceCount 3, nothing selected: three beans are selected, the fourth triggers the
     * toast and isStopSet(true), and handledCount ends at 3, so the group itself stays unselected.
     */
    fun setSelectAllByGroup(groupBean: GroupBean, isStopSet: ((Boolean) -> Unit)? = null) {
        // Number of instances walked through before the selection limit stopped the loop
        var handledCount = 0
        val insList = getChildMap()[groupBean.groupId]
        if (insList != null) {
            for (insBean in insList) {
                if (!insBean.isSelect) {
                    // The cap applies only in multiple mode; other modes select without limit.
                    if (businessType == "choice_multiple"
                        && mSelectCountTotal >= maxChoiceCount
                    ) {
                        ToastHelper.show(
                            context.getString(
                                R.string.str_selected_maximum_count,
                                maxChoiceCount
                            )
                        )
                        isStopSet?.invoke(true)
                        break
                    }
                    insBean.isSelect = true
                    mGroupManageAdapterCallback?.switchInstanceChange(insBean, true)
                    mSelectCountTotal++
                }
                // Already-selected beans count here too, so a fully walked group reaches
                // handledCount equal to the loaded list size.
                handledCount++
            }
        }
        // The group is marked selected only when the walk finished and the loaded size matches the
        // group's reported instanceCount. An unloaded group gives 0 here, so it qualifies only if
        // its count is 0.
        if (groupBean.instanceCount == handledCount) {
            groupBean.isSelect = true
            mGroupManageAdapterCallback?.switchGroupChange(groupBean, true)
        }
    }

    /**
     * Decrements only for beans that were selected, so the counter stays in step, yet
     * switchInstanceChange(false) is sent for every loaded bean.
     */
    private fun cancelSelectAllByGroup(groupBean: GroupBean) {
        getChildMap()[groupBean.groupId]?.forEach {
            if (it.isSelect) {
                mSelectCountTotal--
            }
            it.isSelect = false
            mGroupManageAdapterCallback?.switchInstanceChange(it, false)
        }
        groupBean.isSelect = false
        mGroupManageAdapterCallback?.switchGroupChange(groupBean, false)
    }

    /**
     * Checks the cap before each group; setSelectAllByGroup stops mid-group on its own, so the
     * last group touched may be only partly selected. Only groups with loaded instances gain
     * selections.
     */
    fun setSelectAll() {
        Clog.d("select_all", "设置全选")
        for (groupBean in getGroupList()) {
            if (businessType == "choice_multiple"
                && mSelectCountTotal >= maxChoiceCount
            ) {
                break
            }
            setSelectAllByGroup(groupBean)
        }
        selectedInsCount()
        notifyDataSetChanged()
    }

    /**
     * Clears flags directly and sends no switchInstanceChange or switchGroupChange events, unlike
     * cancelSelectAllByGroup.
     */
    fun cancelSelectAll() {
        getGroupList().forEach {
            it.isSelect = false
        }
        getChildMap().values.forEach { list ->
            list.forEach {
                it.isSelect = false
            }
        }
        mSelectCountTotal = 0
        selectedInsCount()
        notifyDataSetChanged()
    }

    /**
     * Selects everything at once if every non-empty group is already loaded; otherwise it hands
     * the non-empty groups to the host with mode 2 to be fetched. Example: cap 10, groups of 6
     * (loaded), 7 and 4 (both unloaded): the first adds 6, the second is unloaded with 6 not above
     * 10 so it is added (total 13), and the third breaks because 13 > 10.
     */
    fun setSelectAllData() {
        var instanceCount = 0
        var isLoadAllInstance = true
        val loadAllList = mutableListOf<GroupBean>()
        for (groupBean in getGroupList()) {
            if (groupBean.instanceCount != 0) {
                if (getChildMap()[groupBean.groupId].isNullOrEmpty()) {
                    // The cap check runs only on unloaded groups, and the comparison is strict, so
                    // a running total equal to maxChoiceCount still continues.
                    if (businessType == "choice_multiple"
                        && instanceCount > maxChoiceCount
                    ) {
                        break
                    }
                    isLoadAllInstance = false
                }
                loadAllList.add(groupBean)
                instanceCount += groupBean.instanceCount
            }
        }
        if (isLoadAllInstance) {
            setSelectAll()
        } else {
            mGroupManageAdapterCallback?.getAllSelectData(loadAllList, 2)
        }
    }

    /**
     * Single mode reports 1 or 0 depending on mSelectInstanceId; other modes report the raw
     * counter.
     */
    fun selectedInsCount() {
        mGroupManageAdapterCallback?.setSelectInsCount(
            when {
                businessType == "choice_single"
                        && mSelectInstanceId != 0L -> 1
                businessType == "choice_single" -> 0
                else -> mSelectCountTotal
            }
        )
    }

    private fun getSelectCountByGroup(groupId: Long): Int {
        // Counts only loaded beans; a group that was never fetched shows 0.
        val selectInsCount = getChildMap()[groupId]?.count {
            it.isSelect
        } ?: 0
        return if (businessType == "choice_single" &&
            selectInsCount > 0
        ) {
            //如果进行了切换操作，统一设置数量为1，因为单项选择会自动进行切换
            1
        } else selectInsCount
    }

    /**
     * Covers loaded groups only; instances of groups never fetched are absent.
     */
    fun getSelectedInsList(): List<InstanceBean> {
        return getChildMap().values.flatten().filter { it.isSelect }.toMutableList()
    }

    fun setGroupManageAdapterCallback(groupManageAdapterCallback: GroupManageAdapterCallback?) {
        mGroupManageAdapterCallback = groupManageAdapterCallback
    }

    /**
     * Drops every loaded instance by handing updateData a new empty map. Group isSelect flags are
     * left unchanged.
     */
    fun clearInsListMap() {
        mSelectCountTotal = 0
        updateData(getGroupList(), mutableMapOf())
    }

    /**
     * Returns the map from getChildMap itself, not a copy made here, so edits by the caller are
     * not followed by a redraw.
     */
    fun getInstanceListMap(): MutableMap<Long, MutableList<InstanceBean>> {
        return getChildMap()
    }

    /**
     * The returned list is new, but the beans in it are the adapter's own, so changing their flags
     * changes the selection.
     */
    fun getAllInsList(): MutableList<InstanceBean> {
        return getChildMap().values.flatten().toMutableList()
    }

    /**
     * Only the two choice modes show a status label. The first mark equal to 1 wins in the order
     * disabled, maintenance, offline; for example a bean with disableMark 1 and offlineMark 1
     * shows the banned text.
     */
    private fun setFiltrateInsStatus(holder: InstanceHolder, insBean: InstanceBean) {
        when (businessType) {
            "choice_multiple",
            "choice_single" -> {
                holder.binding.tvInsStatus.visibility = View.VISIBLE
                when {
                    1 == insBean.disableMark -> {
                        holder.binding.tvInsStatus.setText(R.string.str_banned)
                    }
                    1 == insBean.maintainMark -> {
                        holder.binding.tvInsStatus.setText(R.string.str_fix)
                    }
                    1 == insBean.offlineMark -> {
                        holder.binding.tvInsStatus.setText(R.string.str_offline)
                    }
                    else -> {
                        holder.binding.tvInsStatus.visibility = View.GONE
                    }
                }
                holder.binding.cbSelect.visibility = View.VISIBLE
                holder.binding.tvInstanceName.setTextColor(
                    ContextCompat.getColor(context, com.talbera.bizlibrary.R.color.base_color_333333)
                )
            }
            else -> {
                holder.binding.tvInsStatus.visibility = View.GONE
            }
        }
    }

    /**
     * Redraws every row so enabled states and checkbox drawables follow the new value.
     */
    fun setAbleSelect(able: Boolean) {
        isSelectAble = able
        notifyDataSetChanged()
    }

    /**
     * Mode 1 is used for a single group's checkbox and mode 2 for select-all; the host is expected
     * to feed loaded instances back through addInsByGroup.
     */
    interface GroupManageAdapterCallback {
        fun changeGroup(groupBean: GroupBean?)
        fun deleteGroup(groupBean: GroupBean?)
        fun getInstanceListData(groupBean: GroupBean, mode: Int)
        fun getAllSelectData(groupBeanList: List<GroupBean>, mode: Int)
        fun switchGroupChange(groupBean: GroupBean?, groupSwitch: Boolean)
        fun switchInstanceChange(insBean: InstanceBean?, insSwitch: Boolean)
        fun setSelectInsCount(selectCount: Int)
    }

    /**
     * Returns the group's own id rather than its position.
     */
    override fun getGroupId(groupPosition: Int): Long {
        return getGroupList()[groupPosition].groupId
    }

    override fun bindGroupView(holder: Any, group: GroupBean, isExpanded: Boolean) {
        val groupHolder = holder as GroupBeanHolder
        groupHolder.binding.tvGroupName.setText(group.groupName)
        // The selected suffix is added to the total only when at least one loaded instance is
        // selected; otherwise an empty string is passed.
        val selectCount = getSelectCountByGroup(group.groupId)
        val selectInsText = context.getString(R.string.str_selected_device_count, selectCount)
        groupHolder.binding.tvGroupInstanceCount.setText(
            context.getString(
                R.string.str_in_total,
                group.instanceCount.toString(),
                if (selectCount <= 0) "" else selectInsText
            )
        )
        when (businessType) {
            "manage" -> {
                // In manage mode, edit and delete options are hidden for group id 0 and for the
                // first row; indexOf relies on GroupBean equality.
                if (group.groupId != 0L && getGroupList()
                        .indexOf(group) != 0
                ) {
                    groupHolder.binding.rlGroupOpt.visibility = View.VISIBLE
                    groupHolder.binding.flGroupSelect.visibility = View.GONE
                    groupHolder.binding.ivGroupUnfold.visibility = View.VISIBLE
                } else {
                    groupHolder.binding.rlGroupOpt.visibility = View.GONE
                    groupHolder.binding.flGroupSelect.visibility = View.GONE
                    groupHolder.binding.ivGroupUnfold.visibility = View.VISIBLE
                }
            }
            "choice_multiple" -> {
                groupHolder.binding.rlGroupOpt.visibility = View.GONE
                groupHolder.binding.flGroupSelect.visibility = View.VISIBLE
                groupHolder.binding.ivGroupUnfold.visibility = View.VISIBLE
            }
            "choice_single" -> {
                groupHolder.binding.rlGroupOpt.visibility = View.GONE
                groupHolder.binding.flGroupSelect.visibility = View.GONE
                groupHolder.binding.ivGroupUnfold.visibility = View.VISIBLE
            }
            else -> {
                groupHolder.binding.rlGroupOpt.visibility = View.GONE
                groupHolder.binding.flGroupSelect.visibility = View.GONE
                groupHolder.binding.ivGroupUnfold.visibility = View.GONE
            }
        }

        // Listeners are set on every bind so that, with recycled rows, a click acts on the group
        // this row currently shows.
        groupHolder.binding.ivGroupEdit.setOnClickListener {
            mGroupManageAdapterCallback?.changeGroup(group)
        }
        groupHolder.binding.ivGroupDelete.setOnClickListener {
            mGroupManageAdapterCallback?.deleteGroup(group)
        }
        groupHolder.binding.flGroupSelect.isEnabled = isSelectAble
        groupHolder.binding.cbGroupSelect
            .setBackgroundResource(if (isSelectAble) com.talbera.bizlibrary.R.drawable.base_selector_check_box else R.drawable.selector_check_unable_box)
        groupHolder.binding.cbGroupSelect.isChecked = group.isSelect
        groupHolder.binding.flGroupSelect.setOnClickListener {
            // The checkbox is toggled first and the branch acts on its new state. A group with no
            // loaded instances triggers a mode 1 load request instead of selecting anything now.
            groupHolder.binding.cbGroupSelect.isChecked = !groupHolder.binding.cbGroupSelect.isChecked
            if (groupHolder.binding.cbGroupSelect.isChecked) {
                if (getChildMap()[group.groupId].isNullOrEmpty()) {
                    mGroupManageAdapterCallback?.getInstanceListData(
                        group,
                        1
                    )
                } else {
                    setSelectAllByGroup(group)
                }
            } else {
                cancelSelectAllByGroup(group)
            }
            // The redraw refreshes group counts and child checkboxes from the flags before the new
            // total is published.
            notifyDataSetChanged()
            selectedInsCount()
        }
        groupHolder.binding.rlGroup.isSelected = isExpanded
        groupHolder.binding.ivGroupUnfold.setImageResource(if (isExpanded) R.mipmap.ic_unfold_down else R.mipmap.ic_unfold_up)
    }

    override fun bindChildView(
        holder: Any,
        groupPosition: Int,
        childPosition: Int,
        child: InstanceBean,
        isLastChild: Boolean
    ) {
        val instanceHolder = holder as InstanceHolder
        instanceHolder.binding.tvInstanceName.setText(child.instanceName)
        val leftTime = child.getLeftTime(context)
        // An empty left-time string is treated as expired and shown in the warning color;
        // otherwise the text is hidden when insShareStatus is 2.
        if (leftTime.isEmpty()) {
            instanceHolder.binding.tvInstanceLeftTime.setText(R.string.str_expired)
            instanceHolder.binding.tvInstanceLeftTime.visibility = View.VISIBLE
            instanceHolder.binding.tvInstanceLeftTime.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.color_warn
                )
            )
        } else {
            instanceHolder.binding.tvInstanceLeftTime.visibility =
                if (child.insShareStatus == 2) View.GONE else View.VISIBLE
            instanceHolder.binding.tvInstanceLeftTime.setTextColor(
                ContextCompat.getColor(
                    context,
                    com.talbera.bizlibrary.R.color.base_color_999999
                )
            )
            instanceHolder.binding.tvInstanceLeftTime.text =
                "${context.getString(R.string.str_left)}${leftTime}"
        }
        ImageLoader.load(instanceHolder.binding.ivInstanceIcon, child.spuIcon)
        // Share statuses 1 and 2 differ only by icon; any other value hides both sharing views.
        when (child.insShareStatus) {
            1 -> {
                instanceHolder.binding.ivSharingStatus.visibility = View.VISIBLE
                instanceHolder.binding.ivSharingStatus.setImageResource(R.mipmap.ic_sharing)
                instanceHolder.binding.tvSharingLeftTime.text =
                    "${context.getString(R.string.str_sharing_left)}${child.getSharingLeftTime(context)}"
                instanceHolder.binding.tvSharingLeftTime.visibility = View.VISIBLE
            }
            2 -> {
                instanceHolder.binding.ivSharingStatus.visibility = View.VISIBLE
                instanceHolder.binding.ivSharingStatus.setImageResource(R.mipmap.ic_sharing_be)
                instanceHolder.binding.tvSharingLeftTime.text =
                    "${context.getString(R.string.str_sharing_left)}${child.getSharingLeftTime(context)}"
                instanceHolder.binding.tvSharingLeftTime.visibility = View.VISIBLE
            }
            else -> {
                instanceHolder.binding.ivSharingStatus.visibility = View.GONE
                instanceHolder.binding.tvSharingLeftTime.visibility = View.GONE
            }
        }
        setFiltrateInsStatus(instanceHolder, child)
        // In single mode the checkbox comes from mSelectInstanceId and the bean's flag is
        // overwritten to match, so a bound row stays flagged only if it is the chosen instance.
        // Other modes read the flag and report it to the host on every bind, so the host gets
        // repeated reports as rows are rebound.
        if (businessType == "choice_single") {
            instanceHolder.binding.cbSelect.isChecked = mSelectInstanceId == child.instanceId
            child.isSelect = instanceHolder.binding.cbSelect.isChecked
        } else {
            instanceHolder.binding.cbSelect.isChecked = child.isSelect
            mGroupManageAdapterCallback?.switchInstanceChange(
                child,
                instanceHolder.binding.cbSelect.isChecked
            )
        }
        instanceHolder.binding.root.isEnabled = isSelectAble
        instanceHolder.binding.cbSelect
            .setBackgroundResource(if (isSelectAble) com.talbera.bizlibrary.R.drawable.base_selector_check_box else R.drawable.selector_check_unable_box)
        // The click handler uses the checkbox state, not the bean flag, to decide between
        // selecting and deselecting.
        instanceHolder.binding.root.setOnClickListener {
            if (!instanceHolder.binding.cbSelect.isChecked) {
                if (businessType == "choice_multiple"
                    && mSelectCountTotal >= maxChoiceCount
                ) {
                    ToastHelper.show(
                        context.getString(
                            R.string.str_selected_maximum_count,
                            maxChoiceCount
                        )
                    )
                } else {
                    // Single mode clears every loaded flag before selecting, so at most one loaded
                    // bean stays selected.
                    if (businessType == "choice_single") {
                        getChildMap().values.forEach { list -> list.forEach { it.isSelect = false } }
                    }
                    child.isSelect = true
                    instanceHolder.binding.cbSelect.isChecked = true
                    // The counter also moves in single mode, though selectedInsCount reports from
                    // mSelectInstanceId there.
                    mSelectCountTotal++
                    mSelectInstanceId = child.instanceId
                }
            } else {
                child.isSelect = false
                instanceHolder.binding.cbSelect.isChecked = false
                mSelectCountTotal--
                getGroupList().forEach {
                    if (it.groupId == child.groupId) {
                        it.isSelect = false
                    }
                }
                mSelectInstanceId = 0L
            }
            // Rebinding visible rows refreshes checkboxes and, outside single mode, re-reports
            // their state through switchInstanceChange.
            notifyDataSetChanged()
            selectedInsCount()
        }
        // Only the last child gets the rounded bottom background. It is set on every bind because
        // rows are reused between positions.
        instanceHolder.binding.root.background = if (isLastChild) {
            ContextCompat.getDrawable(context, R.drawable.bg_bottom_white_7)
        } else {
            ColorDrawable(android.graphics.Color.WHITE)
        }
    }
}
