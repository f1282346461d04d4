/*
 * Drives the region picker row on a product page, and shows it only when the host activity's
 * bizType is "subscribe". init either hides the row or wires its two click targets. bindOptions is
 * called with the sellable region list and asks RegionBindPolicy whether to show the row and which
 * entry to preselect. It then stores the list in the page context and remembers the current spu id
 * for the next call. The chosen region's value lives in pageContext.pageKey, which the picker
 * reads back to mark the current entry. Hiding or release clears the stored list and the
 * remembered spu id.
 */
package com.talbera.transaction.biz.transaction

import android.view.View
import androidx.core.content.ContextCompat
import com.talbera.basic.bean.ConfigBean
import com.talbera.basic.bean.ItemBean
import com.talbera.basic.dialog.SingleSelectListDialog
import com.talbera.bizlibrary.R
import com.talbera.bizlibrary.dialog.DialogButtonModel
import com.talbera.bizlibrary.dialog.GeneralConfirmDialog
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.transaction.listener.PageModuleDelegate

/**
 * 商城地区 pageModule。
 *
 * 仅在订阅流程（bizType 为 "subscribe"）下显示。
 */
class RegionDelegate(
    private val host: ProductHost,
) : PageModuleDelegate {

    /**
     * Spu id seen by the last bindOptions that showed the row, handed to the policy as
     * previousSpuId; it is reset to null whenever the row is hidden or released.
     */
    private var lastSpuId: Long? = null

    override fun init() {
        // A null activity also fails this check, so the row is hidden and no click listeners are
        // attached.
        if (host.activity?.bizType != "subscribe") {
            /* 非订阅流程下，隐藏地区相关 */
            hideRegionSection()
            return
        }
        with(host.binding.iRegion) {
            llSelectRegion.setOnFilterFastClickListener { showRegionPicker() }
            ivHintRegion.setOnFilterFastClickListener { showRegionHint() }
        }
    }

    /**
     * 拿到可售地区列表后调用。
     * 根据列表 + 业务形态决定是否显示，并展示已选地区。
     */
    fun bindOptions(list: List<ConfigBean>?) {
        val ctx = host.pageContext
        val bizType = host.activity?.bizType
        if (!RegionBindPolicy.shouldShow(bizType, list)) {
            hideRegionSection()
            return
        }
        // The policy compares the previous and current spu id and gets the previous pageKey; a
        // null result means nothing is preselected and the placeholder is shown.
        val chosen = RegionBindPolicy.resolveSelectedItem(
            options = list!!,
            previousSpuId = lastSpuId,
            currentSpuId = ctx.selectedProduct.spuId,
            previousValue = ctx.pageKey
        )
        // Stored before lastSpuId is updated; showRegionPicker reads this list later, so the
        // picker always offers the list from the latest bind.
        ctx.selectedOptions = list
        lastSpuId = ctx.selectedProduct.spuId
        if (chosen != null) applyRegion(chosen) else showUnselectedRegion()
        host.binding.iRegion.root.visibility = View.VISIBLE
    }

    override fun release() {
        lastSpuId = null
        host.pageContext.selectedOptions = emptyList()
    }

    /**
     * Also clears pageKey through showUnselectedRegion, so a hidden row leaves no region chosen in
     * the page context.
     */
    private fun hideRegionSection() {
        lastSpuId = null
        host.pageContext.selectedOptions = emptyList()
        showUnselectedRegion()
        host.binding.iRegion.root.visibility = View.GONE
    }

    private fun showRegionPicker() {
        val options = host.pageContext.selectedOptions
        // After a hide or release the list is empty, so taps do nothing.
        if (options.isEmpty()) return
        val items = options.map { ItemBean(it.value, it.label) }.toList()
        val currentValue = host.pageContext.pageKey
        // The current pageKey is matched against each item's id to preselect it; with no match the
        // dialog opens with nothing selected.
        val selectedItem = items.firstOrNull { it.itemId == currentValue }
        SingleSelectListDialog.newInstance(
            items = items,
            selectedItem = selectedItem,
            onConfirm = { _, selected ->
                val raw = options.firstOrNull { it.value == selected.itemId } ?: return@newInstance
                applyRegion(raw)
            }
        ).show(host.fragment.requireActivity().supportFragmentManager, "SingleSelectListDialog")
    }

    private fun showRegionHint() {
        val resources = host.fragment.resources
        GeneralConfirmDialog.create {
            title = resources.getString(com.talbera.basic.R.string.str_hint)
            description = resources.getString(com.talbera.basic.R.string.str_shop_region_tip)
            styleModel = DialogButtonModel.SINGLE_BUTTON
            confirmText = resources.getString(com.talbera.basic.R.string.str_i_known)
        }.show(host.fragment.requireActivity().supportFragmentManager, "RegionHintDialog")
    }

    /**
     * Writes the value into pageKey and shows the label in the dark colour; showUnselectedRegion
     * does the reverse with the lighter placeholder colour.
     */
    private fun applyRegion(item: ConfigBean) {
        val ctx = host.pageContext
        ctx.pageKey = item.value
        host.binding.iRegion.tvRegion.apply {
            text = item.label
            setTextColor(ContextCompat.getColor(context, R.color.base_color_333333))
        }
    }

    private fun showUnselectedRegion() {
        host.pageContext.pageKey = null
        host.binding.iRegion.tvRegion.apply {
            setText(com.talbera.basic.R.string.str_select_proxy_region)
            setTextColor(ContextCompat.getColor(context, R.color.base_color_999999))
        }
    }
}
