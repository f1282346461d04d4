/*
 * Bottom dialog that lets the user pick a goods type and an order type for an order list. Two
 * FilterOptionManager instances each link codes 1 and 2 to a pair of text views. Clicks store
 * whatever the manager's select returns into spuType or orderType. Confirm turns the two codes
 * into FilterParams.OrderParams, records in GlobalData.filtrateState whether any filter is set,
 * and reports the params. Reset clears both codes and reports the default params at once; both
 * actions then close the dialog.
 */
package com.talbera.transaction.dialog

import android.os.Bundle
import android.view.View
import com.app.biz_variety.R
import com.talbera.basic.bean.FilterParams
import com.talbera.basic.databinding.DialogFiltrateOrderBinding
import com.talbera.basic.dialog.FilterOptionManager
import com.talbera.basic.global.GlobalData
import com.talbera.bizlibrary.dialog.BaseBottomDialog
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener

/**
 * 订单筛选对话框
 *
 * 可以选择：商品类型（实例、IP）、订单类型（订阅、续费）
 * 筛选条件由 [FilterParams.OrderParams] 统一管理。
 */
class OrderFiltrateDialog(
    private val initialParams: FilterParams.OrderParams = FilterParams.forOrder(),
    private val onConfirm: (FilterParams.OrderParams) -> Unit = {}
) : BaseBottomDialog<DialogFiltrateOrderBinding>() {

    private val spuTypeFilter = FilterOptionManager()

    /* 订单类型：订阅 / 续费 */
    private val orderTypeFilter = FilterOptionManager()

    /* 当前筛选值 */
    private var spuType = initialParams.spuType
    // Both values start from initialParams and are changed only by clicks, the goods-type switch
    // and reset.
    private var orderType = initialParams.orderType
    override val restorable = false

    companion object {
        /**
         * Passes goodsType and orderType to FilterParams.forOrder, the same factory confirm uses
         * with spuType and orderType.
         */
        fun create(
            goodsType: Int,
            orderType: Int,
            onConfirm: (FilterParams.OrderParams) -> Unit
        ): OrderFiltrateDialog {
            return OrderFiltrateDialog(
                initialParams = FilterParams.forOrder(goodsType, orderType),
                onConfirm = onConfirm
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupFilters()
        initListeners()

        // Runs after setupFilters, so the views are registered and spuType may already be forced
        // to 0 before initSelection applies it.
        initData()
    }

    //region 事件触发
    private fun initListeners() {
        // The stored value is what select returns, so the manager decides the resulting code.
        binding.tvInstance.setOnFilterFastClickListener { spuType = spuTypeFilter.select(1) }
        binding.tvIp.setOnFilterFastClickListener { spuType = spuTypeFilter.select(2) }

        binding.tvSubscription.setOnFilterFastClickListener { orderType = orderTypeFilter.select(1) }
        binding.tvRenew.setOnFilterFastClickListener { orderType = orderTypeFilter.select(2) }

        binding.ivClose.setOnFilterFastClickListener { dismiss() }
        binding.tvReset.setOnFilterFastClickListener { resetFilters() }
        binding.tvConfirm.setOnFilterFastClickListener {
            val params = FilterParams.forOrder(spuType, orderType)
            // Set to 1 when params.hasFilter() is true and to 0 otherwise, before the callback
            // runs.
            GlobalData.filtrateState = (
                if (params.hasFilter()) 1 else 0
            )
            onConfirm(params)
            dismiss()
        }
    }
    //endregion

    private fun setupFilters() {
        val orderListSwitch = resources.getBoolean(R.bool.var_proxy_ip_checkstand_switch)
        // When the resource switch is off, the goods-type row is hidden and spuType is forced to
        // 0, overriding initialParams.
        if (orderListSwitch.not()) {
            binding.tvTitleGoodsType.visibility = View.GONE
            binding.glGoodsType.visibility = View.GONE

            spuType = 0
        }

        spuTypeFilter.register(1, binding.tvInstance)
        spuTypeFilter.register(2, binding.tvIp)

        orderTypeFilter.register(1, binding.tvSubscription)
        orderTypeFilter.register(2, binding.tvRenew)
    }

    //region 数据处理
    private fun initData() {
        spuTypeFilter.initSelection(spuType)

        orderTypeFilter.initSelection(orderType)
    }

    // Sets filtrateState to 0 and reports FilterParams.forOrder() right away, so no confirm tap is
    // needed after a reset.
    private fun resetFilters() {
        spuType = 0
        orderType = 0

        spuTypeFilter.reset()
        orderTypeFilter.reset()

        GlobalData.filtrateState = 0
        onConfirm(FilterParams.forOrder())
        dismiss()
    }
    //endregion
}
