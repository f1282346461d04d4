/*
 * Renders one video clarity level as a menu row, with its name from PlayerVideoQualityOptions.
 * When operationEnabled is true, the text is white, only the level equal to the callback's
 * selected level gets the highlight background, and a tap reports the level through
 * onLevelSelected. When operationEnabled is false, every row is grey, unhighlighted and disabled,
 * and taps are ignored.
 */
package com.talbera.device.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.basic.R
import com.talbera.basic.databinding.ItemCphoneControlSideMenuClarityBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.device.global.PlayerVideoQualityOptions

class ControlMenuClarityItem(
    private val operationEnabled: Boolean,
    private val itemCallback: ItemCallback
) : AdapterItem2<Int> {
    private lateinit var binding: ItemCphoneControlSideMenuClarityBinding

    interface ItemCallback {
        fun getSelectedLevel(): Int
        fun onLevelSelected(level: Int)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = ItemCphoneControlSideMenuClarityBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View = binding.root

    override fun initItemViews(root: View) = Unit

    override fun onUpdateViews(model: Int?, position: Int) {
        // A null model returns early and leaves the row's earlier content in place.
        val level = model ?: return
        binding.name.text = PlayerVideoQualityOptions.getClarityName(binding.name.context, level)
        val isSelected = itemCallback.getSelectedLevel() == level
        if (operationEnabled) {
            binding.name.setTextColor(binding.root.context.getColor(android.R.color.white))
            if (isSelected) {
                binding.itemLayout.setBackgroundResource(R.drawable.bg_fillet_gradual_4dbb50)
            } else {
                // Cleared explicitly because a reused row may still carry the highlight from a
                // level that was selected before.
                binding.itemLayout.background = null
            }
            binding.root.isEnabled = true

        } else {
            binding.name.setTextColor(
                binding.root.context.getColor(com.talbera.bizlibrary.R.color.base_color_999999)
            )
            binding.itemLayout.background = null
            // With root disabled, the View does not run its click listener. handleItemClick checks
            // operationEnabled again anyway.
            binding.root.isEnabled = false
        }
        binding.root.setOnClickListener {
            handleItemClick(level)
        }
    }

    override fun onSetViews() = Unit

    private fun handleItemClick(level: Int) {
        if (!operationEnabled) {
            return
        }
        itemCallback.onLevelSelected(level)
    }
}
