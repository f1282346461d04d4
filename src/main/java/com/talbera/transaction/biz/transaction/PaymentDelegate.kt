/*
 * Runs a pay tap through a fixed order of checks. Each failed check shows a toast and returns
 * without a request. Once all checks pass, it builds one `SkuItemBean` and a `PayRequestBean` from
 * `host.pageContext` and the host activity, then calls `startPayment`. For purchase type "U02" it
 * first asks for confirmation in a dialog. It relies on state that `PaymentBarDelegate` also uses,
 * such as `calculatePrice` and the agreement checkbox.
 */
package com.talbera.transaction.biz.transaction

import android.text.TextUtils
import com.talbera.basic.R
import com.talbera.basic.global.WebURL
import com.talbera.basic.helper.InsDataHelper
import com.talbera.bizlibrary.dialog.GeneralConfirmDialog
import com.talbera.bizlibrary.utils.DateUtil
import com.talbera.libutil.log.Clog
import com.talbera.libutil.toast.ToastHelper
import com.talbera.transaction.bean.GoodsBean
import com.talbera.transaction.bean.PayRequestBean
import com.talbera.transaction.bean.SkuItemBean
import com.talbera.transaction.listener.PageModuleDelegate

/**
 * 实际支付执行相关
 * 校验规则
 * 组织参数
 */
class PaymentDelegate(private val host: ProductHost) : PageModuleDelegate {

    fun pay() {
        val context = host.pageContext
        val binding = host.binding
        Clog.d(
            "payLogic",
            "clickPay goodsCount:${context.pageIndex} payMode:${context.filter}"
        )
        // The agreement checkbox is enforced only when the `var_switch_agreement` resource is
        // true.
        val isAgreementSwitch =
            host.fragment.resources.getBoolean(com.app.biz_variety.R.bool.var_switch_agreement)
        if (!binding.cbAgreement.isChecked && isAgreementSwitch) {
            ToastHelper.show(host.fragment.resources.getString(R.string.str_read_check_before_payment))
            return
        }
        // Subscriptions need a `pageIndex` of at least 1; this value is logged above as the goods
        // count.
        if (host.activity?.bizType == "subscribe" && context.pageIndex < 1) {
            ToastHelper.show(host.fragment.resources.getString(R.string.str_payment_quantity_abnormal))
            return
        }
        val requireRegionSelect = RegionBindPolicy.shouldPromptSelectRegion(
            context.selectedOptions.isNotEmpty(),
            context.pageKey
        )
        if (requireRegionSelect) {
            ToastHelper.show(host.fragment.resources.getString(R.string.str_select_proxy_region))
            return
        }
        // A missing price is allowed only for "U02" goods, which `updatePriceInfo` shows as zero.
        if (context.calculatePrice == null && (context.goodsMap[context.selectedProduct.spuId] as? GoodsBean)?.purchaseType != "U02") {
            ToastHelper.show(host.fragment.resources.getString(R.string.str_please_select_goods))
            return
        }
        val payModel = context.goodsMap[context.selectedProduct.spuId] as? GoodsBean
        // A `skuId` of 0 is treated the same as having no goods entry.
        if (payModel == null || payModel.skuId == 0L) {
            ToastHelper.show(host.fragment.resources.getString(R.string.str_data_exception_cloud_phone))
            return
        }
        // An empty payment method (`filter`) is rejected unless the purchase type is "U02".
        if (TextUtils.isEmpty(context.filter) && payModel.purchaseType != "U02") {
            ToastHelper.show(host.fragment.resources.getString(R.string.str_payment_method_abnormal))
            return
        }
        if ("wx_app" == context.filter) {
            // The check is strict, so a payPrice of exactly 600000 still passes; calculatePrice
            // may still be null for U02.
            if ((context.calculatePrice?.price?.payPrice ?: 0L) > 600000) {
                ToastHelper.show(host.fragment.resources.getString(R.string.str_payment_amount_exceeds_limit))
                return
            }
        }
        val instanceIds = InsDataHelper.getInstanceIds(host.activity?.instanceBeanList)
        val bizTypeForPay = host.activity?.bizType ?: "subscribe"
        val goodsCount = context.resolveSizeForBiz(
            bizTypeForPay,
            host.activity?.instanceBeanList?.size ?: 0
        )
        // The quantity is computed as in `updatePriceInfo`, so the ordered count matches the one
        // shown. The region id comes from `RegionBindPolicy` with the same inputs as the region
        // check above.
        val item = SkuItemBean(
            payModel.skuId,
            goodsCount,
            0L,
            null,
            null,
            context.keyword,
            RegionBindPolicy.orderRegionId(context.selectedOptions.isNotEmpty(), context.pageKey),
            instanceIds
        )
        // Only the "payermax" method gets a return URL, which is the base URL followed by the biz
        // type.
        val payReturnUrl = if (context.filter == "payermax") {
            WebURL.WEB_PAY_RETURN_URL + host.activity?.bizType
        } else {
            ""
        }
        val bizType = host.activity?.bizType ?: "subscribe"
        val payRequest = PayRequestBean(
            context.filter,
            context.calculatePrice?.price?.payPrice ?: 0L,
            bizType,
            payReturnUrl,
            listOf(item)
        )
        // "U02" orders show the time remaining after the upgrade. An empty interval is shown as
        // "0" plus the seconds unit.
        if (payModel.purchaseType == "U02") {
            val expVal = DateUtil.getIntervalTimes(
                host.fragment.context,
                payModel.afterUpgradeExpTime
            )
            GeneralConfirmDialog.create {
                title = host.fragment.resources.getString(R.string.str_upgrade) + context.selectedProduct.spuName
                description = String.format(
                    host.fragment.resources.getString(R.string.str_after_the_upgrade),
                    if (expVal.isEmpty()) "0" + host.fragment.resources.getString(com.talbera.bizlibrary.R.string.base_second) else expVal
                )
                confirmText = host.fragment.resources.getString(R.string.str_pay)
                // Payment starts only when the user confirms; otherwise no request is sent.
                onConfirm = { host.activity?.startPayment(payRequest) }
            }.show(host.fragment.requireActivity().supportFragmentManager)
        } else {
            host.activity?.startPayment(payRequest)
        }
    }

    /**
     * There is nothing to set up; all state is read from `host` when `pay()` runs.
     */
    override fun init(){

    }

    override fun release(){

    }
}
