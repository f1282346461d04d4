/*
 * Backs an ExpandableListView with a list of groups and a map of child lists keyed by group id.
 * Each child lookup first turns a group position into an id through the subclass's getGroupId,
 * then reads that id's list from childMap, so those ids must match the map's keys. getGroupView
 * and getChildView build a binding and holder through the subclass hooks when no recycled view is
 * given. They store the holder in the root view's tag and read it back on reuse. updateData swaps
 * both collections and asks the list to redraw.
 */
package com.talbera.bizlibrary.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import com.talbera.libutil.log.Clog

/**
 * 通用基类：管理分组数据结构
 * @param G 分组类
 * @param C 子项类
 */
abstract class BaseExpandableAdapter<G, C>(
    protected val context: Context,
    protected var groupList: List<G>,
    protected var  childMap: Map<Long, List<C>>
) : BaseExpandableListAdapter() {

    /** 必须重写未实现抽象方法 **/
    abstract override fun getGroupId(groupPosition: Int): Long

    protected abstract fun createGroupBinding(inflater: LayoutInflater, parent: ViewGroup): Any
    /**
     * 绑定分组视图
     */
    abstract fun bindGroupView(holder: Any, group: G, isExpanded: Boolean)
    abstract fun createGroupViewHolder(binding: Any): Any
    abstract fun getGroupLayoutRes(): Int

    protected abstract fun createChildBinding(inflater: LayoutInflater, parent: ViewGroup): Any
    /**
     * 绑定子项视图
     */
    abstract fun bindChildView(holder: Any, groupPosition: Int, childPosition: Int, child: C,isLastChild:Boolean)
    abstract fun createChildViewHolder(binding: Any): Any
    abstract fun getChildLayoutRes(): Int

    protected abstract fun getRootViewFromBinding(binding: Any): View


    /** ==========================
     * 必须实现的 ExpandableListAdapter 方法
     * ========================== */

    /** 子项ID（由组位置 + 子项位置组合而成）**/
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        // getCombinedChildId packs both positions into one id, so the id follows position and
        // changes when items move, which fits hasStableIds returning false.
        return getCombinedChildId(groupPosition.toLong(), childPosition.toLong())
    }

    /**
     * 是否稳定ID（默认false，子项ID由位置组合而成，根据你的数据源可以修改）
     */
    override fun hasStableIds(): Boolean = false

    /**
     * 子项是否可选中（默认false）
     */
    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = false


    /**
     * 生成分组视图
     */
    override fun getGroupView(groupPosition: Int, isExpanded: Boolean, convertView: View?, parent: ViewGroup): View {
        val holder: Any
        val rootView: View
        // With no recycled view, a fresh binding and holder are built and the holder is kept in
        // the root's tag. Otherwise the tag stored at creation is reused and rebound to the new
        // group.
        if (convertView == null) {
            val inflater = LayoutInflater.from(context)
            val binding = createGroupBinding(inflater, parent)
            holder = createGroupViewHolder(binding)
            rootView = getRootViewFromBinding(binding)
            rootView.tag = holder
        } else {
            rootView = convertView
            holder = rootView.tag
        }
        val group = getGroup(groupPosition)
        bindGroupView(holder, group, isExpanded)

        return rootView
    }

    /**
     * 生成子项视图
     */
    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup
    ): View  {
        val holder: Any
        val rootView: View

        // Same recycling scheme as getGroupView, using the child hooks instead.
        if (convertView == null) {
            val inflater = LayoutInflater.from(context)
            val binding = createChildBinding(inflater, parent)
            holder = createChildViewHolder(binding)
            rootView = getRootViewFromBinding(binding)
            rootView.tag = holder
        } else {
            rootView = convertView
            holder = rootView.tag
        }

        // The cast is unchecked because C is erased at runtime; getChild hands back the element
        // from childMap typed as Any.
        val child = getChild(groupPosition, childPosition) as C
        bindChildView(holder,groupPosition, childPosition, child,isLastChild)

        return rootView
    }

    /**
     * 获取某个组的子项数量
     */
    override fun getChildrenCount(groupPosition: Int): Int {
        // Example: if getGroupId(2) returns 7 and childMap[7] holds three items, this returns 3.
        // If key 7 is absent, it returns 0 rather than failing.
        val groupId = getGroupId(groupPosition)
        return childMap[groupId]?.size ?: 0
    }

    /**
     * 获取某个子项对象
     */
    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        // A missing group id or a null element throws IndexOutOfBoundsException, and an
        // out-of-range childPosition throws from the list's own get.
        val groupId = getGroupId(groupPosition)
        return childMap[groupId]?.get(childPosition)
            ?: throw IndexOutOfBoundsException()
    }

    /**
     * 获取某个分组对象
     */
    override fun getGroup(groupPosition: Int): G {
        // A position outside groupList throws from the list's get.
        return groupList[groupPosition]
    }

    /**
     * 分组总数
     */
    override fun getGroupCount(): Int {
        return groupList.size
    }

    /**
     * 刷新分组和子项数据
     */
    fun updateData(newGroupList: List<G>, newChildMap: Map<Long, List<C>>) {
        // The given collections are stored by reference, so if the caller later mutates them, the
        // adapter reads those changes.
        this.groupList = newGroupList
        this.childMap = newChildMap
        Clog.d("ExpandableAdapter","updateData childMap:${newChildMap.size}")
        // Without this call, the list keeps drawing from the previous counts and views.
        notifyDataSetChanged()
    }
}
