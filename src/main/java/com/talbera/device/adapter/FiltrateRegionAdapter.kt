/*
 * Lists proxy regions for a filter with the same fold layout as the group list, but allows several
 * regions to be checked by name. The checked set is seeded from a comma-separated string. A tap
 * toggles one name and redraws. joinCheckedRegions turns the set back into a string. Each
 * FiltrateRegionItem asks the callback whether its name is in the set.
 */
package com.talbera.device.adapter

import android.view.View
import com.talbera.basic.R
import com.talbera.basic.bean.ProxyRegionBean
import com.talbera.basic.databinding.ItemFiltrateGroupBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener

/**
 * 功能：筛选区域数据
 */

class FiltrateRegionAdapter(data: List<ProxyRegionBean>, checkRegionName: String) :
    BaseRvAdapter2<ProxyRegionBean>(data) {

    private var unfolded = false//是否展开
    /**
     * The linked set drops duplicates and keeps names in the order they were first checked. For
     * example, seeding with "A, B,,A" gives {A, B}, and then checking C gives "A,B,C".
     */
    private val checkedRegions = linkedSetOf<String>()
    /**
     * This block must follow the declaration of checkedRegions, because Kotlin runs initializers
     * in source order.
     */
    init {
        checkedRegions.addAll(parseRegionNames(checkRegionName))
    }
    /**
     * No listener is told of the change. Callers read the result through joinCheckedRegions.
     */
    private fun toggleRegion(clickRegionName: String) {
        if (checkedRegions.contains(clickRegionName)) {
            checkedRegions.remove(clickRegionName)
        } else {
            checkedRegions.add(clickRegionName)
        }
        notifyDataSetChanged()
    }


    /**
     * Worked case: 12 regions folded give 9 rows, with unfold at position 8. Unfolded they give 13
     * rows, with pack-up at position 12.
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

    override fun onCreateItem(viewType: Int): AdapterItem2<ProxyRegionBean> {
        return FiltrateRegionItem(
            object : FiltrateRegionItem.ItemCallback {
                override fun isRegionChecked(regionName: String): Boolean {
                    return checkedRegions.contains(regionName)
                }
            }
        )
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ProxyRegionBean>, position: Int) {
        super.onBindViewHolder(holder, position)
        val item: FiltrateRegionItem = holder.adapterItem as FiltrateRegionItem
        val binding: ItemFiltrateGroupBinding = item.binding
        // This runs after super.onBindViewHolder, so the control-row texts replace what the item
        // drew there.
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
            binding.tvName.text = bean.regionName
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
                // Regions toggle independently, so one tap can add or remove a name without
                // touching the others.
                toggleRegion(data[position].regionName)
            }
        }
    }

    /**
     * An empty or blank input yields an empty list, because the empty pieces left by split are
     * filtered out.
     */
    private fun parseRegionNames(regionNames: String): List<String> {
        return regionNames.split(",").map { it.trim() }.filter { it.isNotEmpty() }
    }

    /**
     * Returns an empty string when nothing is checked.
     */
    fun joinCheckedRegions(): String {
        return checkedRegions.joinToString(",")
    }

    fun clearCheckedRegions() {
        // The redraw is skipped when nothing was checked to begin with.
        if (checkedRegions.isNotEmpty()) {
            checkedRegions.clear()
            notifyDataSetChanged()
        }
    }
}
