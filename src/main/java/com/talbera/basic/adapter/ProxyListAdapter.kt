/*
 * Shows proxy entries as expandable groups with their instances as children, and lets the user
 * tick instances up to maxChoiceCount. Selection lives in the isSelect flags on the beans
 * themselves, plus a running total, mSelectCountTotal, that every selecting path adjusts and that
 * selectedInsCount reports through the callback. When a group is ticked before its instances are
 * loaded, the adapter asks the host for data with getInstanceListData (mode 1) or getAllSelectData
 * (mode 2). The host hands lists back through addInsByGroup, and only after that can
 * setSelectAllByGroup or setSelectAll act on childMap. Row clicks and the bulk methods each end by
 * refreshing the list and reporting the total.
 */
package com.talbera.basic.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.talbera.basic.R
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.ProxyIpBean
import com.talbera.basic.databinding.ItemGroupSelectBinding
import com.talbera.basic.databinding.ItemInstanceSelectBinding
import com.talbera.bizlibrary.adapter.BaseExpandableAdapter
import com.talbera.bizlibrary.utils.ImageLoader
import com.talbera.libutil.log.Clog
import com.talbera.libutil.toast.ToastHelper

/**
 * Groups are ProxyIpBean keyed by proxyIpId, and children are InstanceBean lists stored in
 * childMap under that same id.
 */
class ProxyListAdapter(
    private val maxChoiceCount: Int,
    context: Context,
) : BaseExpandableAdapter<ProxyIpBean, InstanceBean>(
    context, mutableListOf(), mutableMapOf()
) {

    /**
     * Null until setGroupManageAdapterCallback is called, and every use goes through ?. so load
     * requests and count reports are simply dropped without one.
     */
    private var adapterCallback: ProxyInsSelectCallback? = null

    // 已选择总数
    private var mSelectCountTotal = 0
    /**
     * Drives whether group and instance rows are enabled and which checkbox background they get.
     */
    private var isSelectAble: Boolean = true

    override fun getChildLayoutRes() = R.layout.item_instance_select

    override fun getGroupLayoutRes() = R.layout.item_group_select

    override fun createChildBinding(inflater: LayoutInflater, parent: ViewGroup): Any {
        return ItemInstanceSelectBinding.inflate(inflater, parent, false)
    }

    override fun createChildViewHolder(binding: Any): Any {
        return InstanceHolder(binding as ItemInstanceSelectBinding)
    }

    override fun createGroupBinding(inflater: LayoutInflater, parent: ViewGroup): Any {
        return ItemGroupSelectBinding.inflate(inflater, parent, false)
    }

    override fun createGroupViewHolder(binding: Any): Any {
        return GroupBeanHolder(binding as ItemGroupSelectBinding)
    }

    /**
     * Keys are group proxyIpId values, and a group appears only after addInsByGroup or updateData
     * has filled it.
     */
    fun getInstanceListMap(): Map<Long, List<InstanceBean>> {
        return childMap
    }

    /**
     * Any binding other than the two item types throws, so new item layouts must be added here.
     */
    override fun getRootViewFromBinding(binding: Any): View {
        return when (binding) {
            is ItemGroupSelectBinding -> binding.root
            is ItemInstanceSelectBinding -> binding.root
            else -> throw IllegalArgumentException("Unknown binding type")
        }
    }

    override fun bindGroupView(
        holder: Any,
        group: ProxyIpBean,
        isExpanded: Boolean
    ) {
        val groupHolder = holder as GroupBeanHolder
        val groupName = if (group.port.isNullOrEmpty()) {
            "${group.protocol}://${group.host}"
        } else {
            "${group.protocol}://${group.host}" + ":${group.port}"
        }
        groupHolder.binding.tvGroupName.text = groupName
        val selectedInsCountByGroup = getSelectCountByGroup(group.proxyIpId)
        val selectedCountStr = context.getString(R.string.str_selected_device_count, selectedInsCountByGroup)
        // The selected-count fragment is passed only when this group has at least one selected
        // child, otherwise an empty string fills that slot.
        groupHolder.binding.tvGroupInstanceCount.text =
            context.getString(R.string.str_in_total, group.bindInstanceCount.toString(),
                if(selectedInsCountByGroup <= 0) "" else selectedCountStr)
        // In this selection screen the option row is hidden and the select frame and unfold arrow
        // are shown.
        groupHolder.binding.rlGroupOpt.visibility = View.GONE
        groupHolder.binding.flGroupSelect.visibility = View.VISIBLE
        groupHolder.binding.ivGroupUnfold.visibility = View.VISIBLE
        groupHolder.binding.ivGroupEdit.setOnClickListener {
            adapterCallback?.changeGroup(group)
        }
        groupHolder.binding.ivGroupDelete.setOnClickListener {
            adapterCallback?.deleteGroup(group)
        }
        groupHolder.binding.flGroupSelect.isEnabled = isSelectAble
        groupHolder.binding.cbGroupSelect.setBackgroundResource(if(isSelectAble) com.talbera.bizlibrary.R.drawable.base_selector_check_box else R.drawable.selector_check_unable_box)
        // Mirrors group.isSelect, which is set only by the adapter's selection methods and is not
        // recomputed from the children here.
        groupHolder.binding.cbGroupSelect.isChecked = group.isSelect
        groupHolder.binding.flGroupSelect.setOnClickListener {
            // The checkbox is flipped first and the new state is then read back, so isSelected is
            // the state after the click.
            groupHolder.binding.cbGroupSelect.isChecked = !groupHolder.binding.cbGroupSelect.isChecked
            val isSelected = groupHolder.binding.cbGroupSelect.isChecked

            Clog.d("ProxyUnbind", "分组 ${group.proxyName} checkbox: $isSelected")

            if (isSelected) {
                // 选中分组
                val currentInstanceList = childMap[group.proxyIpId]
                // With no children loaded, the host is asked to load them (mode 1); group.isSelect
                // stays unchanged and there is no refresh, so the tick holds only until the row is
                // rebound.
                if (currentInstanceList.isNullOrEmpty()) {
                    // 当前无实例数据，请求分组实例数据
                    adapterCallback?.getInstanceListData(group, 1)
                } else {
                    // 当前已有实例数据，选中分组下实例
                    setSelectAllByGroup(group)
                    group.isSelect = true
                    notifyDataSetChanged()
                }
            } else {
                // 取消选中分组
                cancelSelectAllByGroup(group)
                group.isSelect = false
                notifyDataSetChanged()
            }
            // Reports the total on every path, including the load request where nothing changed
            // yet.
            selectedInsCount()
        }
        groupHolder.binding.rlGroup.isSelected = isExpanded
        groupHolder.binding.ivGroupUnfold.setImageResource(if (isExpanded) R.mipmap.ic_unfold_down else R.mipmap.ic_unfold_up)
    }

    override fun getGroupId(groupPosition: Int): Long {
        val groupBean = groupList[groupPosition]
        // Group ids are the proxy's id, not its position, so an id follows the proxy when the list
        // is reordered.
        return groupBean.proxyIpId
    }

    override fun bindChildView(
        holder: Any,
        groupPosition: Int,
        childPosition: Int,
        child: InstanceBean,
        isLastChild: Boolean
    ) {
        val instanceHolder = holder as InstanceHolder
        instanceHolder.binding.tvInstanceName.text = child.instanceName
        val timeLeftStr = child.getLeftTime(context)
        // An empty left-time string is treated as expired and shown in the warning color.
        if (timeLeftStr.isEmpty()) {
            instanceHolder.binding.tvInstanceLeftTime.visibility = View.VISIBLE
            instanceHolder.binding.tvInstanceLeftTime.text = context.getString(R.string.str_expired)
            instanceHolder.binding.tvInstanceLeftTime.setTextColor(
                ContextCompat.getColor(
                    context, R.color.color_warn
                )
            )
        } else {
            // Sharing status 2 hides the remaining-time text, while any other status shows it.
            instanceHolder.binding.tvInstanceLeftTime.visibility =
                if (child.insShareStatus == 2) View.GONE
                else View.VISIBLE
            instanceHolder.binding.tvInstanceLeftTime.setTextColor(
                ContextCompat.getColor(
                    context, com.talbera.bizlibrary.R.color.base_color_999999
                )
            )
            instanceHolder.binding.tvInstanceLeftTime.text =
                context.getString(R.string.str_left) + timeLeftStr
        }
        val ivIcon: AppCompatImageView = instanceHolder.binding.ivInstanceIcon
        ImageLoader.load(ivIcon, child.spuIcon)
        // Statuses 1 and 2 both show the sharing icon and the sharing time and differ only in the
        // icon; every other value hides both views, which also clears recycled rows.
        when (child.insShareStatus) {
            2 -> {
                instanceHolder.binding.ivSharingStatus.visibility = View.VISIBLE
                instanceHolder.binding.ivSharingStatus.setImageResource(R.mipmap.ic_sharing_be)
                instanceHolder.binding.tvSharingLeftTime.text =
                    context.getString(R.string.str_sharing_left) + child.getSharingLeftTime(context)
                instanceHolder.binding.tvSharingLeftTime.visibility = View.VISIBLE
            }
            1 -> {
                instanceHolder.binding.ivSharingStatus.visibility = View.VISIBLE
                instanceHolder.binding.ivSharingStatus.setImageResource(R.mipmap.ic_sharing)
                instanceHolder.binding.tvSharingLeftTime.text =
                    context.getString(R.string.str_sharing_left) + child.getSharingLeftTime(context)
                instanceHolder.binding.tvSharingLeftTime.visibility = View.VISIBLE
            }
            else -> {
                instanceHolder.binding.ivSharingStatus.visibility = View.GONE
                instanceHolder.binding.tvSharingLeftTime.visibility = View.GONE
            }
        }
        setFiltrateInsStatus(instanceHolder, child)
        instanceHolder.binding.cbSelect.isChecked = child.isSelect
        // Runs on every bind, so the host receives switchInstanceChange on scrolling and refreshes
        // too, not just on user taps.
        adapterCallback?.switchInstanceChange(child, instanceHolder.binding.cbSelect.isChecked)
        instanceHolder.binding.root.isEnabled = isSelectAble
        instanceHolder.binding.cbSelect.setBackgroundResource(if(isSelectAble) com.talbera.bizlibrary.R.drawable.base_selector_check_box else R.drawable.selector_check_unable_box)
        instanceHolder.binding.root.setOnClickListener {
            // The checkbox was just set from child.isSelect, so this branch follows the bean's
            // state.
            if (!instanceHolder.binding.cbSelect.isChecked) {
                // Cap check, e.g. with maxChoiceCount 5 and five already selected, a sixth tap
                // shows the toast and leaves the child unselected.
                if (mSelectCountTotal >= maxChoiceCount) {
                    ToastHelper.show(
                        context.getString(
                            R.string.str_selected_maximum_count, maxChoiceCount
                        )
                    )
                } else {
                    child.isSelect = true
                    instanceHolder.binding.cbSelect.isChecked = true
                    // 增加已选择实例数
                    mSelectCountTotal += 1
                }
            } else {
                child.isSelect = false
                instanceHolder.binding.cbSelect.isChecked = false
                // 减少已选择实例数
                mSelectCountTotal -= 1
                // Unticking any child clears its group's flag (groupId matched against proxyIpId),
                // even if other children in that group stay selected.
                groupList.forEach {
                    if (it.proxyIpId == child.groupId) {
                        it.isSelect = false
                    }
                }
            }
            notifyDataSetChanged()
            selectedInsCount()
        }
        // The last child in a group gets a separate drawable and the others get plain white, reset
        // on every bind because rows are recycled.
        instanceHolder.binding.root.background = if (isLastChild) {
            ContextCompat.getDrawable(context, R.drawable.bg_bottom_white_7)
        } else {
            ColorDrawable(Color.WHITE)
        }
    }

    private fun setFiltrateInsStatus(holder: InstanceHolder, insBean: InstanceBean) {
        // Label precedence is disableMark, then maintainMark, then offlineMark, and with none set
        // the label is hidden; the checkbox and name color are reset each bind for recycled views.
        holder.binding.tvInsStatus.visibility = View.VISIBLE
        if (insBean.disableMark == 1) {                                 // 封禁
            holder.binding.tvInsStatus.text = context.getString(R.string.str_banned)
        } else if (insBean.maintainMark == 1) {                         // 在修
            holder.binding.tvInsStatus.text = context.getString(R.string.str_fix)
        } else if (insBean.offlineMark == 1) {                          // 离线
            holder.binding.tvInsStatus.text = context.getString(R.string.str_offline)
        } else {
            holder.binding.tvInsStatus.visibility = View.GONE
        }
        holder.binding.cbSelect.visibility = View.VISIBLE
        holder.binding.tvInstanceName.setTextColor(
            ContextCompat.getColor(context, com.talbera.bizlibrary.R.color.base_color_333333)
        )
    }

    // 获取当前分组下已选择的数量
    private fun getSelectCountByGroup(groupId: Long): Int {
        // A missing or empty child list gives 0, and the loop throws if the count wraps past
        // Int.MAX_VALUE.
        val instanceListTemp = childMap[groupId]
        var selectCount = 0
        if (instanceListTemp.isNullOrEmpty().not()) {
            instanceListTemp?.let { list ->
                for (element in list) {
                    if (element.isSelect) {
                        if (++selectCount < 0) {
                            throw ArithmeticException("Count overflow has happened.")
                        }
                    }
                }
            }
        }
        return selectCount
    }

    // 全选
    fun setSelectAll() {
        Clog.d("ProxyUnbind", "设置全选")
        // Visits groups in order and stops once the cap is reached, e.g. cap 3 with groups of 2
        // and 2: the first fills 2, the second adds 1 then hits the cap inside
        // setSelectAllByGroup, and the loop breaks on the next group.
        for (groupBean in groupList) {
            if (mSelectCountTotal >= maxChoiceCount) {
                break
            }
            // Set before setSelectAllByGroup, so a visited group shows ticked even when it has no
            // loaded children.
            groupBean.isSelect = true
            setSelectAllByGroup(groupBean)
        }
        selectedInsCount()
        notifyDataSetChanged()
    }

    fun setSelectAllData() {
        Clog.d("ProxyUnbind", "setSelectAllData: 检查是否需要加载数据")
        // 检查每个分组是否有完整的实例数据
        var needLoadCount = 0
        var alreadyLoadedCount = 0
        val groupsNeedLoad = mutableListOf<ProxyIpBean>()
        for (group in groupList) {
            // Groups that report zero bound instances are skipped entirely.
            if (group.bindInstanceCount != 0) {
                val instances = childMap[group.proxyIpId]
                // A group counts as complete only when its loaded list is non-empty and at least
                // bindInstanceCount long.
                val isDataComplete = instances?.isNotEmpty() == true &&
                                     instances.size >= group.bindInstanceCount
                Clog.d("ProxyUnbind", "分组 ${group.proxyName}: 应加载${group.bindInstanceCount}, 已有${instances?.size ?: 0}, 完整：$isDataComplete")
                if (!isDataComplete) {
                    needLoadCount += group.bindInstanceCount
                    groupsNeedLoad.add(group)
                } else {
                    alreadyLoadedCount += instances?.size ?: 0
                }
                // 待加载与已加载实例数超过上限时停止
                if (needLoadCount + alreadyLoadedCount > maxChoiceCount) {
                    break
                }
            }
        }
        if (groupsNeedLoad.isNotEmpty()) {
            // 需要加载数据
            Clog.d(
                "ProxyUnbind",
                "有 ${groupsNeedLoad.size} 个分组需要加载数据，开始请求..."
            )
            // Mode 2 marks a select-all load, and the host is expected to add the lists and then
            // select; nothing is ticked here.
            adapterCallback?.getAllSelectData(groupsNeedLoad, 2)
        } else {
            // 所有数据已存在，直接执行全选
            Clog.d(
                "ProxyUnbind",
                "所有分组数据都已存在，直接执行全选"
            )
            setSelectAll()
        }
    }

    private fun cancelSelectAllByGroup(groupBean: ProxyIpBean) {
        // Uses the bean held in groupList when one matches by id, so the flag lands on the object
        // the list renders, and falls back to the argument otherwise.
        val groupBeanTemp = groupList.find {
            it.proxyIpId == groupBean.proxyIpId
        } ?: groupBean
        val instanceListTemp = childMap[groupBean.proxyIpId]
        // Decrements the total only for children that were selected, keeping mSelectCountTotal
        // equal to the selected count, and reports each child as deselected.
        instanceListTemp?.forEachIndexed { _, instanceBean ->           // 取消选中实例
            if (instanceBean.isSelect) {
                // 减少已选择实例数
                mSelectCountTotal -= 1
            }
            instanceBean.isSelect = false
            adapterCallback?.switchInstanceChange(instanceBean, false)
        }
        groupBeanTemp.isSelect = false
        adapterCallback?.switchGroupChange(groupBeanTemp, false)
    }

    /**
     * Does not refresh the list itself, so callers follow it with notifyDataSetChanged as
     * bindGroupView and setSelectAll do.
     */
    fun setSelectAllByGroup(groupBean: ProxyIpBean, isStopSet: ((Boolean) -> Unit)? = null) {
        val groupBeanTemp = groupList.find {
            it.proxyIpId == groupBean.proxyIpId
        } ?: groupBean
        val instanceListTemp = childMap[groupBean.proxyIpId]
        var selectCount = 0
        if (instanceListTemp != null) {
            for (instanceBean in instanceListTemp) {                    // 设置选中实例
                if (!instanceBean.isSelect) {
                    // The cap is checked only before ticking an unselected child; isStopSet
                    // receives true once the cap stops the loop.
                    if (mSelectCountTotal >= maxChoiceCount) {
                        ToastHelper.show(
                            context.getString(
                                R.string.str_selected_maximum_count, maxChoiceCount
                            )
                        )
                        isStopSet?.invoke(true)
                        break
                    }
                    instanceBean.isSelect = true
                    adapterCallback?.switchInstanceChange(instanceBean, true)
                    // 增加已选择实例数
                    mSelectCountTotal += 1
                }
                // Counts every child visited, already selected or not, so any group with loaded
                // children visited here gets flagged below.
                selectCount++
            }
        }
        // A group with no loaded list and no selected children is left unflagged and not reported.
        if (selectCount > 0 || getSelectCountByGroup(groupBean.proxyIpId) > 0) {
            groupBeanTemp.isSelect = true
            adapterCallback?.switchGroupChange(groupBeanTemp, true)
        }
    }

    // 取消全选
    fun cancelSelectAll() {
        Clog.d("ProxyUnbind", "取消全选")
        // Clears all flags and zeroes the total directly, without the per-item switch callbacks
        // that cancelSelectAllByGroup sends.
        for (groupBean in groupList) {
            groupBean.isSelect = false
        }
        for (instanceBean in childMap.values.flatten()) {
            instanceBean.isSelect = false
        }
        // 重置已选择数
        mSelectCountTotal = 0
        selectedInsCount()
        notifyDataSetChanged()
    }

    // 通知已选择总数变化
    fun selectedInsCount() {
        adapterCallback?.setSelectInsCount(mSelectCountTotal)
    }

    /**
     * Replaces the group's child list through a copied map passed to updateData; it selects
     * nothing and leaves the total untouched, so callers select afterwards.
     */
    fun addInsByGroup(insList: MutableList<InstanceBean>, groupId: Long) {
        Clog.d("ExpandableAdapter", "groupId :$groupId")
        Clog.d("ExpandableAdapter", "addInsByGroup :${insList.size}")
        val childMap = childMap.toMutableMap()
        childMap[groupId] = insList
        updateData(groupList, childMap)
        val list = this.childMap[groupId]
        Clog.d("ExpandableAdapter", "childMap :${list?.size}")
    }

    fun getSelectedInsList(): List<InstanceBean> {
        val list = mutableListOf<InstanceBean>()
        // Collects selected children from every group, in the order childMap yields its lists.
        childMap.values.flatten().filter {
            it.isSelect
        }.map {
            list.add(it)
        }
        return list
    }

    // 更新分组列表
    fun updateGroupList(groupList: MutableList<ProxyIpBean>?) {
        // A null list is ignored, and a non-null one is applied with the current childMap kept.
        if (groupList != null) {
            updateData(groupList, childMap)
        }
    }

    fun setGroupManageAdapterCallback(callback: ProxyInsSelectCallback?) {
        adapterCallback = callback
    }

    class InstanceHolder(val binding: ItemInstanceSelectBinding)

    class GroupBeanHolder(val binding: ItemGroupSelectBinding)

    /**
     * The host side of the adapter: it receives selection changes, the running total, edit and
     * delete taps, and load requests whose mode is 1 for a single group tick and 2 for select-all.
     */
    interface ProxyInsSelectCallback {

        fun switchGroupChange(groupBean: ProxyIpBean?, groupSwitch: Boolean)

        fun switchInstanceChange(insBean: InstanceBean?, insSwitch: Boolean)

        fun changeGroup(groupBean: ProxyIpBean?)

        fun deleteGroup(groupBean: ProxyIpBean?)

        fun setSelectInsCount(selectCount: Int)

        fun getInstanceListData(groupBean: ProxyIpBean, mode: Int)

        fun getAllSelectData(groupBeanList: List<ProxyIpBean>, mode: Int)
    }
}
