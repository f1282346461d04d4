/*
 * Lists groups for a filter, with single selection and a fold control. With more than nine groups,
 * the folded list shows eight groups plus an unfold row at position 8. Unfolded, it shows every
 * group plus a pack-up row at the end. checkedGroupId, where 0 means nothing is checked, reaches
 * each FiltrateGroupItem through a callback so the items can colour themselves. A tap on a group
 * toggles it and reports the result to the listener.
 */
package com.talbera.device.adapter

import android.view.View
import com.talbera.basic.R
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.databinding.ItemFiltrateGroupBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener

class FiltrateGroupAdapter(data: List<GroupBean>, checkGroupId: Long) :
    BaseRvAdapter2<GroupBean>(data) {

    private var unfolded = false//是否展开
    private var listener: ItemClickListener? = null
    private var checkedGroupId = checkGroupId
    /**
     * Tapping the checked group clears the selection and tapping another group replaces it. For
     * example, with 5 checked, a tap on 5 gives 0 and a tap on 7 gives 7. A full redraw is needed
     * because the old row changes colour too.
     */
    private fun toggleGroup(clickGroupId: Long) {
        checkedGroupId = if (checkedGroupId == clickGroupId) {
            0L
        } else clickGroupId
        notifyDataSetChanged()
    }

    /**
     * Worked case: 12 groups folded give 9 rows, and 12 unfolded give 13 rows with pack-up at
     * position 12. Nine or fewer groups always show all rows, and no unfold row appears.
     */
    override fun getItemCount(): Int {
        return if (unfolded) {//已展开
            data.size + 1
        } else {
            if (data.size > 9) {
                9//隐藏
            } else data.size
        }
    }

    fun setItemClickListener(listener: ItemClickListener) {
        this.listener = listener
    }

    interface ItemClickListener {
        fun onGroupClick(bean: GroupBean?)
    }

    override fun onCreateItem(viewType: Int): AdapterItem2<GroupBean> {
        return FiltrateGroupItem(
            object : FiltrateGroupItem.ItemCallback {
                override fun getCheckedGroupId(): Long {
                    return this@FiltrateGroupAdapter.getCheckedGroupId()
                }
            }
        )
    }

    override fun onBindViewHolder(holder: BindingViewHolder<GroupBean>, position: Int) {
        super.onBindViewHolder(holder, position)
        val item: FiltrateGroupItem = holder.adapterItem as FiltrateGroupItem
        val binding: ItemFiltrateGroupBinding = item.binding
        // This runs after super.onBindViewHolder, so for the two control rows these texts replace
        // what the item drew. The item's colours stay as they were.
        if (unfolded.not() && data.size > 9 && position == 8) {//收起展示展开按钮
            binding.tvName.text = binding.tvName.context.resources.getString(R.string.str_unfold)
            binding.ivArrow.visibility = View.VISIBLE
            binding.ivArrow.rotation = 180f
        } else if (unfolded && data.size > 9 && position == data.size) {//展开展示收起按钮
            binding.tvName.text = binding.tvName.context.resources.getString(R.string.str_pack_up)
            binding.ivArrow.visibility = View.VISIBLE
            binding.ivArrow.rotation = 0f
        } else if (position < data.size) {
            val bean = data[position]
            binding.tvName.text = bean.groupName
            binding.ivArrow.visibility = View.GONE
        }
        binding.root.setOnFilterFastClickListener {
            if (unfolded.not() && data.size > 9 && position == 8) {//收起展示展开按钮
                unfolded = true
                notifyDataSetChanged()
            } else if (unfolded && data.size > 9 && position == data.size) {
                //展开展示收起按钮
                unfolded = false
                notifyDataSetChanged()
            } else if (position < data.size) {//展开全部展示全部item
                val bean = data[position]
                toggleGroup(bean.groupId)
                // toggleGroup runs first, so the listener sees the new state: null when the tap
                // cleared the selection, otherwise the tapped bean.
                listener?.onGroupClick(if (checkedGroupId == 0L) null else bean)
            }
        }
    }

    fun getCheckedGroupId(): Long {
        return checkedGroupId
    }

    /**
     * No redraw is triggered here, so visible rows keep their old colours until they are bound
     * again.
     */
    fun setCheckedGroupId(checkGroupId: Long) {
        this.checkedGroupId = checkGroupId
    }


}
