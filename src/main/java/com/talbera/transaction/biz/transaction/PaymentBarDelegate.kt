/*
 * Drives the bottom pay bar of the product page and keeps it in step with `host.pageContext`.
 * `bindViews` attaches the click handlers once, and the `show*` methods switch the bar between its
 * calculating, abnormal and prompt states. `updatePriceInfo` fills the bar and the detail panel
 * from `calculatePrice`. Pay taps always go to `PaymentDelegate.pay`. The `initialized` flag stops
 * listeners being bound twice until `release` clears it.
 */
package com.talbera.transaction.biz.transaction

import android.view.View
import com.talbera.basic.R
import com.talbera.basic.helper.report.AmountUtils
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.toast.ToastHelper
import com.talbera.transaction.bean.GoodsBean
import com.talbera.transaction.listener.PageModuleDelegate

/**
 * 底部按钮区域相关逻辑
 */
class PaymentBarDelegate(
    private val host: ProductHost,
    private val paymentDelegate: PaymentDelegate
) : PageModuleDelegate {

    /**
     * Set on the first `bindViews` call and cleared only by `release`, so calling `init` again
     * does not stack listeners.
     */
    private var initialized = false

    fun bindViews() {
        if (initialized) return
        initialized = true
        val binding = host.binding
        binding.tvPay.setOnFilterFastClickListener {
            paymentDelegate.pay()
        }
        // The upgrade flow hides the detail text and arrow, so only the bar price shows.
        if (host.activity?.bizType == "upgrade") {
            binding.tvPayInfoDetail.visibility = View.GONE
            binding.ivDetailArrow.visibility = View.GONE
        }

        // Tapping anywhere on the agreement row flips the checkbox that `pay()` checks before
        // paying.
        binding.rlAgreement.setOnClickListener {
            binding.cbAgreement.isChecked = !binding.cbAgreement.isChecked
        }

        binding.llPayInfo.setOnFilterFastClickListener {
            // With no calculated price there is nothing to show in the detail panel, so a prompt
            // is shown instead.
            if (host.pageContext.calculatePrice == null) {
                ToastHelper.show(host.fragment.resources.getString(R.string.str_please_select_goods))
                return@setOnFilterFastClickListener
            }
            // Upgrade fills no detail, so the panel stays closed.
            if (host.activity?.bizType == "upgrade") return@setOnFilterFastClickListener
            // Works as a toggle: a visible panel is closed, a hidden one is opened.
            setDetailExpanded(binding.llPaymentDetail.visibility != View.VISIBLE)
        }

        binding.ivDetailClose.setOnFilterFastClickListener { setDetailExpanded(false) }
        // Returning true consumes every touch on the mask, so the page beneath cannot be used
        // while the panel is open.
        binding.ivMask.setOnTouchListener { _, _ -> true }
    }

    /**
     * Only the texts change; the pay listener stays as it was.
     */
    fun showPriceCalculating() {
        val binding = host.binding
        binding.tvPriceCalculated.text = "-"
        binding.tvPay.text = host.fragment.resources.getString(R.string.str_in_calculation_price)
    }

    /**
     * Blanks the price and disables taps until `updatePriceInfo` runs again.
     */
    fun showDataAbnormal() {
        val binding = host.binding
        binding.tvPriceCalculated.text = "-"
        binding.tvPay.text = host.fragment.resources.getString(R.string.str_goods_data_abnormal)
        // 置空点击事件
        binding.tvPay.setOnClickListener {

        }
        binding.tvPayInfoDetail.setOnClickListener {

        }
    }

    /**
     * With the default resource this shows the "select goods" prompt used by `resetPrice`.
     */
    fun showPayMessage(res: Int = R.string.str_please_select_goods) {
        val binding = host.binding
        binding.tvPriceCalculated.text = "-"
        binding.tvPay.text = host.fragment.resources.getString(res)
    }

    /** No SKU chosen: the old price is dropped and the bar asks for a SKU. */
    fun resetPrice() {
        host.pageContext.calculatePrice = null
        showPayMessage()
    }

    fun updatePriceInfo() {
        // Reinstalls the pay handler first, since `showDataAbnormal` may have replaced it with an
        // empty one.
        setupPayButton()
        val binding = host.binding
        val context = host.pageContext

        binding.tvPay.text = host.fragment.resources.getString(R.string.str_confirm_pay)
        val goodsBean: GoodsBean? = context.goodsMap[context.selectedProduct.spuId]
        // Purchase type "U02" shows a zero amount and returns before reading `calculatePrice`, so
        // this path works even when that is null.
        if (goodsBean?.purchaseType == "U02") {
            binding.tvPriceCalculated.text = AmountUtils.fen2yuan(0)
            return
        }
        // Without a price the method stops here: the button reads "confirm pay" but the amount
        // text is left as it was.
        val calculatePrice = context.calculatePrice ?: return
        val currency = calculatePrice.price.currency
        // Any currency other than "CNY" is labelled "US$".
        val currencyFlag = if (currency == "CNY") "¥" else "US$"
        binding.tvCoinSymbol.text = currencyFlag
        binding.tvCoinSymbol.visibility = View.VISIBLE
        binding.tvPriceCalculated.text = AmountUtils.fen2yuan(calculatePrice.price.payPrice)
        if (host.activity?.bizType == "upgrade") {
            // 升级不展示明细
            return
        }
        val bizTypeForPrice = host.activity?.bizType ?: "subscribe"
        // Uses the biz type ("subscribe" when there is no activity) and the instance count (0 when
        // the list is null), the same inputs `pay()` uses for the order quantity.
        val goodsCount = context.resolveSizeForBiz(
            bizTypeForPrice,
            host.activity?.instanceBeanList?.size ?: 0
        )
        binding.tvDetailPriceUnit.text =
            currencyFlag + AmountUtils.changeF2Y(calculatePrice.items[0].price)
        binding.tvDetailGoodsName.text =
            (context.goodsMap[context.selectedProduct.spuId] as? GoodsBean)?.skuName
        binding.tvDetailGoodsCount.text =
            String.format(
                host.fragment.resources.getString(R.string.str_total_cloud_phone),
                goodsCount
            )
        binding.tvDetailPriceTotal.text =
            currencyFlag + AmountUtils.fen2yuan(calculatePrice.price.totalPrice)
    }

    /**
     * 选中产品切换 支付按钮
     */
    private fun setupPayButton() {
        host.binding.tvPay.setOnFilterFastClickListener {
            paymentDelegate.pay()
        }
    }

    /**
     * The page mask and the toolbar mask are always switched together with the panel, and the
     * arrow is turned 180° when open and 0° when closed.
     */
    private fun setDetailExpanded(expanded: Boolean) {
        val binding = host.binding
        if (expanded) {
            binding.ivMask.visibility = View.VISIBLE
            host.activity?.baseViewBinding?.layoutToolbar?.ivTitleMask?.visibility = View.VISIBLE
            binding.llPaymentDetail.visibility = View.VISIBLE
            binding.ivDetailArrow.rotation = 180f
        } else {
            binding.ivMask.visibility = View.GONE
            host.activity?.baseViewBinding?.layoutToolbar?.ivTitleMask?.visibility = View.GONE
            binding.llPaymentDetail.visibility = View.GONE
            binding.ivDetailArrow.rotation = 0f
        }
    }

    override fun init() {
        bindViews()
    }

    /**
     * Clearing the flag lets the next `init` bind the listeners again.
     */
    override fun release() {
        initialized = false
    }
}
