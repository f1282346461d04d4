/*
 * Binds one ItemBean as a text row in a single-choice list whose chosen position lives in
 * ItemCallback. Each bind styles the row as selected, unselected or blank. A click only forwards
 * the row's position, so the row changes its look only when it is bound again.
 */
package com.talbera.basic.adapter

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.talbera.basic.bean.ItemBean
import com.talbera.basic.databinding.ItemSingleSelectBinding
import com.talbera.bizlibrary.R
import com.talbera.bizlibrary.adapter.AdapterItem2

class SingleSelectItem(private val callback: ItemCallback) : AdapterItem2<ItemBean> {

    private lateinit var binding: ItemSingleSelectBinding
    /**
     * Updated on each bind. The click listener reads this field at click time, so it reports the
     * position most recently bound to this item.
     */
    private var currentPosition = 0


    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        return ItemSingleSelectBinding.inflate(inflater, parent, false)
            .also { binding = it }
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun initItemViews(root: View) {
    }

    override fun onSetViews() {
    }

    override fun onUpdateViews(model: ItemBean?, position: Int) {
        currentPosition = position
        val bd = binding
        // A null bean or an empty name yields a blank grey row, with its click listener and
        // clickability removed.
        if (model == null || model.itemName.isEmpty()) {
            bd.tvName.text = ""
            bd.tvName.setTextColor(
                ContextCompat.getColor(
                    bd.root.context,
                    com.talbera.basic.R.color.color_cccccc
                )
            )
            bd.tvName.setTypeface(null, Typeface.NORMAL)
            bd.root.setOnClickListener(null)
            bd.root.isClickable = false
            return
        }
        bd.tvName.text = model.itemName

        // The selected row is bold at 16sp in the darker color; every other row is normal weight
        // at 14sp in light grey.
        if (callback.selectedPosition == position) {
            bd.tvName.setTextColor(
                ContextCompat.getColor(
                    bd.root.context,
                    R.color.base_color_333333
                )
            )
            bd.tvName.setTypeface(null, Typeface.BOLD)
            bd.tvName.setTextSize(16f)
        } else {
            bd.tvName.setTextColor(
                ContextCompat.getColor(
                    bd.root.context,
                    com.talbera.basic.R.color.color_cccccc
                )
            )
            bd.tvName.setTypeface(null, Typeface.NORMAL)
            bd.tvName.setTextSize(14f)
        }

        // Leaves selectedPosition unchanged; the callback decides what the click leads to.
        bd.root.setOnClickListener {
            callback.onItemSelected(currentPosition)
        }
    }


    interface ItemCallback {

        val selectedPosition: Int

        fun onItemSelected(position: Int)
    }
}
