/*
 * Shows a bottom dialog where one ItemBean is picked on a scrolling wheel and then confirmed. The
 * list is padded with two blank PLACEHOLDER entries at each end, so wheel positions run two ahead
 * of indices into items. The selection listener subtracts that offset and stores the result in
 * currentSelectedPosition, which Confirm passes to onConfirm along with its item before
 * dismissing.
 */
package com.talbera.basic.dialog

import android.os.Bundle
import android.view.View

import com.talbera.basic.adapter.SingleSelectItem
import com.talbera.basic.bean.ItemBean
import com.talbera.basic.databinding.DialogSingleSelectListBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.dialog.BaseBottomDialog
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener

class SingleSelectListDialog(
    private val items: List<ItemBean> = emptyList(),
    private val selectedItem: ItemBean? = null,
    private val onConfirm: (index: Int, item: ItemBean) -> Unit = { _, _ -> }
) : BaseBottomDialog<DialogSingleSelectListBinding>() {

    companion object {
        private val PLACEHOLDER = ItemBean("", "")

        fun newInstance(
            items: List<ItemBean>,
            selectedItem: ItemBean? = null,
            onConfirm: (index: Int, item: ItemBean) -> Unit
        ): SingleSelectListDialog {
            return SingleSelectListDialog(items, selectedItem, onConfirm)
        }
    }

    private var rvAdapter: BaseRvAdapter2<ItemBean>? = null
    override val restorable = false

    // Starts at the index of the item whose itemId matches selectedItem, or 0 when none matches.
    // With an empty items list it stays 0, and Confirm then skips the callback.
    private var currentSelectedPosition = items.indexOfFirst { it.itemId == selectedItem?.itemId }.takeIf { it >= 0 } ?: 0

    private fun initListeners() {
        binding.tvCancel.setOnFilterFastClickListener {
            dismiss()
        }

        binding.tvConfirm.setOnFilterFastClickListener {
            if (currentSelectedPosition in items.indices) {
                onConfirm(currentSelectedPosition, items[currentSelectedPosition])
            }
            dismiss()
        }

        binding.wheelView.setOnItemSelectedListener { realIndex, _ ->
            val actualIndex = realIndex - 2
            // Wheel position 2 maps to items[0]. Placeholder positions fall outside items.indices
            // and are ignored, and an unchanged index skips the redraw.
            if (actualIndex in items.indices && actualIndex != currentSelectedPosition) {
                currentSelectedPosition = actualIndex
                rvAdapter?.notifyDataSetChanged()
            }
        }
    }

    private fun initAdapter() {
        val placeholderCount = 2
        val extendedItems = ArrayList<ItemBean>().apply {
            // Two blank entries on each side shift every real item by placeholderCount positions
            // in the wheel.
            repeat(placeholderCount) { add(PLACEHOLDER) }
            addAll(items)
            repeat(placeholderCount) { add(PLACEHOLDER) }
        }

        rvAdapter = object : BaseRvAdapter2<ItemBean>(extendedItems) {
            override fun onCreateItem(viewType: Int): AdapterItem2<ItemBean> {
                // Items query the wheel for the currently selected position
                return SingleSelectItem(object : SingleSelectItem.ItemCallback {
                    // Items read the wheel's own position, which includes the placeholder offset,
                    // rather than currentSelectedPosition.
                    override val selectedPosition: Int
                        get() = binding.wheelView.selectedPosition

                    override fun onItemSelected(position: Int) {
                        binding.wheelView.scrollToPositionCenter(position)
                    }
                })
            }
        }

        binding.wheelView.setAdapter(rvAdapter)
        // Posted so the position is applied on a later pass of the UI thread, after the adapter is
        // attached. For currentSelectedPosition 0, the wheel starts at position 2.
        binding.wheelView.post {
            binding.wheelView.setSelectedPosition(currentSelectedPosition + placeholderCount)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListeners()
        initAdapter()
    }
}
