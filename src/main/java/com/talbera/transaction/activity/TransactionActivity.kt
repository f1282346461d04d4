/*
 * Runs the purchase screen for subscribing, renewing or upgrading, driven by the biz type and the
 * instance selection it copies in onCreate. onCreate asks the view model for products, and
 * onViewPageReady asks it for payment modes. The product result is split into standard and
 * customized lists, which become one or two ProductFragment tabs. The payment mode result is
 * filtered, given one default and pushed to the tabs that exist at that moment. startPayment runs
 * PayHelper and records the order id: an Alipay success opens the result screen at once, while a
 * WeChat result arrives later on the "wx_pay_code" bus key.
 */
package com.talbera.transaction.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.PlaceOrderBean
import com.talbera.basic.bean.ProductBean
import com.talbera.basic.bean.isCustomizedCategory
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.bizlibrary.activity.BaseTabActivity
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.LiveDataBus
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.log.Clog
import com.talbera.libutil.toast.ToastHelper
import com.talbera.transaction.bean.PayModeBean
import com.talbera.transaction.bean.PayRequestBean
import com.talbera.transaction.bean.ProductCategory
import com.talbera.transaction.fragment.ProductFragment
import com.talbera.transaction.helper.PayHelper
import com.talbera.transaction.viewmodel.TransactionModel
import com.talbera.transaction.viewmodel.TransactionViewModelFactory
import com.google.gson.JsonObject

/**
 * Open so subclasses can override bizType and instanceBeanList.
 */
open class TransactionActivity : BaseTabActivity() {
    /**
     * Overwritten in onCreate from the "biz_type" extra; if the extra is absent, toString gives
     * the text "null", which matches no branch in clickRefresh, so no products are requested.
     */
    open var bizType = "subscribe"
    open var instanceBeanList: List<InstanceBean> = ArrayList()
    /**
     * Filled only by setTabBarData from the latest product result and read by getMatchingProducts.
     */
    private var standardProducts = mutableListOf<ProductBean>()
    private var customizedProducts = mutableListOf<ProductBean>()
    /**
     * Set from the placed order in startPayment; while it is 0 the WeChat success callback does
     * nothing.
     */
    private var orderId = 0L

    /**
     * 保存支付方式列表数据
     */
    var payModeList = mutableListOf<PayModeBean>()
        /**
         * Other classes can read it, but only the payment mode observer changes it, clearing and
         * refilling the same list instance.
         */
        private set

    /**
     * Computed on every access, so it is empty until refreshTabs has installed fragments.
     */
    private val productFragments: List<ProductFragment>
        get() = tabFragmentList.filterIsInstance<ProductFragment>()

    /**
     * Created on first use, scoped to this activity through the factory.
     */
    private val viewModel: TransactionModel by lazy {
        ViewModelProvider(this, TransactionViewModelFactory(this))[TransactionModel::class.java]
    }

    /**
     * Tabs are built only through refreshTabs in setTabBarData, so a position-based request from
     * the base class fails.
     */
    override fun initFragment(position: Int): Fragment {
        throw UnsupportedOperationException("Use refreshTabs instead")
    }

    /**
     * No tabs exist at start; they appear once the product list arrives.
     */
    override fun initTabs(): MutableList<String> {
        return arrayListOf()
    }

    /**
     * Payment modes are fetched separately from products, so the two results can arrive in either
     * order.
     */
    override fun onViewPageReady() {
        viewModel.fetchPayModeList()
    }

    /**
     * Subscribe sends instance id 0. Renewal and upgrade need the first selected instance, and
     * with an empty selection nothing is requested and the status view stays as it is. The retry
     * button also calls this.
     */
    override fun clickRefresh() {
        if (bizType == "subscribe") {
            viewModel.fetchProductList(bizType, 0L, "cloud_phone")
        } else if (instanceBeanList.isNotEmpty() && bizType == "renewal") {
            viewModel.fetchProductList(bizType, instanceBeanList[0].instanceId, "cloud_phone")
        } else if (instanceBeanList.isNotEmpty() && bizType == "upgrade") {
            viewModel.fetchProductList(bizType, instanceBeanList[0].instanceId, "cloud_phone")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bizType = intent.getStringExtra("biz_type").toString()
        val from = intent.getStringExtra("from").toString()
        // Copy the shared selection before clearing it, so this screen keeps its own list and
        // later selections elsewhere cannot change it. A recreated screen takes the list it saved.
        @Suppress("UNCHECKED_CAST")
        instanceBeanList = savedInstanceState?.getSerializable("instance_list") as? List<InstanceBean>
            ?: DeepCopyUtils.deepCopyList(GlobalData.selectInstanceList)
        // Cleared after the copy so a later visit to this screen does not reuse the old selection.
        GlobalData.selectInstanceList.clear()

        baseViewBinding.layoutStatus.tvStatusFunction.setOnFilterFastClickListener {
            clickRefresh()
        }
        clickRefresh()
        observeViewModel()
        registerWxPayCallback()
        val extra = JsonObject().apply {
            addProperty("from", from)
            addProperty("bizType", bizType)
        }
        EventTrackingHelper.reportInfo("transaction_page", extra)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Wrapped in an ArrayList so a Serializable list is stored; onCreate restores it under the
        // same key.
        outState.putSerializable("instance_list", ArrayList(instanceBeanList))
    }

    /**
     * 根据商品列表获取显示的商品列表
     */
    private fun getMatchingProducts(): List<ProductBean> {
        // Standard products come first, then customized ones.
        val result = standardProducts + customizedProducts
        val resultList = result.toList()
        // For example, if the first instance has spuId A and one product also has spuId A, only
        // that product is shown. If no product matches, or the spuId is null, the full list is
        // shown. Only the first selected instance is checked.
        if (instanceBeanList.firstOrNull()?.spuId != null) {
            val resultProduct: ProductBean? =
                resultList.find { productBean -> productBean.spuId == instanceBeanList.firstOrNull()?.spuId }
            return if (resultProduct != null) {
                listOf(resultProduct)
            } else {
                resultList
            }
        } else {
            return resultList
        }
    }

    private fun observeViewModel() {
        viewModel.apply {
            productListSuccess.observe(this@TransactionActivity, EventObserver { data ->
                Clog.d("TransactionActivity", "getProductListSuccess:" + data.size)
                // An empty list shows the empty state instead of rebuilding the tabs, so the old
                // tabs and product lists stay.
                if (data.isNotEmpty()) {
                    setTabBarData(data)
                    loadSuccess()
                } else {
                    loadEmpty(
                        statusImgId = com.talbera.bizlibrary.R.mipmap.base_ic_status_empty,
                        tipStr = resources.getString(com.talbera.basic.R.string.str_product_empty_now)
                    )
                }
            })
            productListError.observe(
                this@TransactionActivity, EventObserver { error ->
                    loadFail(tipStr = error)
                }
            )
            payModeListSuccess.observe(
                this@TransactionActivity, EventObserver { data ->
                    Clog.d("payModeCode", "getPayModeListSuccess")
                    payModeList.clear()
                    var isNeedPayermax = false
                    var isDefault = false
                    // Codes other than payermax, wxpay and alipay are dropped. WeChat and Alipay
                    // entries are kept only when their app channel is enabled, and their code is
                    // rewritten to that channel code. A default flag on a payermax entry is not
                    // counted in isDefault.
                    data.forEach { bean ->
                        when (bean.payModeCode) {
                            "payermax" -> {
                                payModeList.add(bean)
                                isNeedPayermax = true
                            }

                            "wxpay" -> {
                                if (bean.enablePayChannelCodes.contains("wx_app")) {
                                    bean.payModeCode = "wx_app"
                                    payModeList.add(bean)
                                    if (bean.default) {
                                        isDefault = true
                                    }
                                }
                            }

                            "alipay" -> {
                                if (bean.enablePayChannelCodes.contains("alipay_app")) {
                                    bean.payModeCode = "alipay_app"
                                    payModeList.add(bean)
                                    if (bean.default) {
                                        isDefault = true
                                    }
                                }
                            }
                        }
                    }
                    Clog.d("payModeCode", "遍历完 $isDefault")
                    // If no kept WeChat or Alipay entry is the default, the first kept entry
                    // becomes it. For example, with payermax then a non-default wxpay entry, the
                    // payermax entry is marked default.
                    if (!isDefault) {
                        if (payModeList.isNotEmpty()) {
                            payModeList[0].default = true
                            Clog.d(
                                "payModeCode",
                                payModeList[0].payModeName + " " + payModeList[0].default.toString()
                            )
                        }
                    }
                    // Only fragments that already exist receive the list here; tabs built after
                    // this by setTabBarData do not get it from this observer.
                    productFragments.forEach {
                        it.setPayModeData(payModeList, isNeedPayermax)
                    }
                }
            )
            payModeListError.observe(this@TransactionActivity, EventObserver {
                ToastHelper.show(resources.getString(com.talbera.basic.R.string.str_payment_method_fail))
            })
        }
    }

    private fun registerWxPayCallback() {
        // The value is cast to Int: 0 is success, -2 is a user cancel, and any other value shows
        // the call-failed toast.
        LiveDataBus.get().registerWith<Any>("wx_pay_code")?.observe(this, {
            val resultCode = it as Int
            Clog.d("payLogic", "微信 resultCode:$resultCode")
            if (resultCode == 0) {
                // A success with no recorded order cannot open a result screen, so it is ignored.
                if (orderId == 0L) return@observe
                GlobalJumpUtil.launchPayResultActivity(this, bizType, orderId)
            } else if (resultCode == -2) {
                Clog.d("payLogic", "微信取消支付")
            } else {
                ToastHelper.show(resources.getString(com.talbera.basic.R.string.str_call_wechat_fail))
            }
        })
    }

    private fun setTabBarData(data: List<ProductBean>) {
        // Both lists are rebuilt from scratch on every product result, so getMatchingProducts
        // always sees the latest data.
        standardProducts.clear()
        customizedProducts.clear()
        val fragments = mutableListOf<ProductFragment>()
        val tabTitles = mutableListOf<String>()
        data.forEach {
            if (isCustomizedCategory(it)) {
                customizedProducts.add(it)
            } else {
                standardProducts.add(it)
            }
        }
        // 同时拥有标准版和定制版
        val isTogether = standardProducts.isNotEmpty() && customizedProducts.isNotEmpty()
        // Subscribe with both kinds shows two titled tabs, standard first; subscribe with one kind
        // shows a single title-mode fragment. Renewal shows one fragment, and any other biz type
        // falls to the upgrade branch. Both of these use getMatchingProducts, which may contain
        // customized products although the category passed is STANDARD.
        if (bizType == "subscribe") {
            if (isTogether) {
                showTabMode()
                tabTitles.add(resources.getString(com.talbera.basic.R.string.str_standard_edition))
                tabTitles.add(resources.getString(com.talbera.basic.R.string.str_customized))
                fragments.add(
                    ProductFragment.newInstance(
                        ProductCategory.STANDARD,
                        standardProducts
                    )
                )
                fragments.add(
                    ProductFragment.newInstance(
                        ProductCategory.CUSTOMIZED,
                        customizedProducts
                    )
                )
            } else {
                showTitleMode()
                setTitleBar(resources.getString(com.talbera.basic.R.string.str_purchase_cloud_phone))
                if (standardProducts.isNotEmpty()) {
                    fragments.add(
                        ProductFragment.newInstance(
                            ProductCategory.STANDARD,
                            standardProducts
                        )
                    )
                } else if (customizedProducts.isNotEmpty()) {
                    fragments.add(
                        ProductFragment.newInstance(
                            ProductCategory.CUSTOMIZED,
                            customizedProducts
                        )
                    )
                }
            }
        } else if (bizType == "renewal") {
            showTitleMode()
            setTitleBar(resources.getString(com.talbera.basic.R.string.str_renew_cloud_phone))
            fragments.add(
                ProductFragment.newInstance(
                    ProductCategory.STANDARD,
                    this.getMatchingProducts()
                )
            )
        } else {
            showTitleMode()
            setTitleBar(resources.getString(com.talbera.basic.R.string.str_upgrade_cloud_phone))
            fragments.add(
                ProductFragment.newInstance(
                    ProductCategory.STANDARD,
                    this.getMatchingProducts()
                )
            )
        }
        Clog.d("TransactionActivity", "setTabBarData fragments:" + fragments.size)
        if (fragments.isEmpty()) {
            return
        }
        // tabTitles is filled only in the two-tab case; tab 0 is selected.
        refreshTabs(tabTitles, fragments, 0)
    }

    fun startPayment(payRequestBean: PayRequestBean) {

        // The loading view stays until one of the PayHelper callbacks calls endLoad.
        startLoad(resources.getString(com.talbera.basic.R.string.str_pull_up_payment))

        PayHelper.getInstance(object : PayHelper.PayCallback {
            override fun onPurchaseSuccess(purchaseType: String, response: PlaceOrderBean) {
                orderId = response.orderId
                // Only Alipay jumps to the result screen here; a WeChat payment waits for the bus
                // callback, which uses the orderId stored above.
                if ("alipay_app" == response.payChannelCode) {
                    GlobalJumpUtil.launchPayResultActivity(
                        this@TransactionActivity,
                        bizType,
                        orderId
                    )
                }
                endLoad()
            }

            override fun onPurchaseError(
                code: Int,
                payModeCode: String,
                message: String,
                logStr: String?
            ) {
                // Only the tab currently shown is reinitialized; getOrNull covers a position with
                // no fragment.
                val currentFragment = productFragments.getOrNull(currentTabPosition)
                currentFragment?.initData()
                endLoad()
                ToastHelper.show(message)
                val extra = JsonObject().apply {
                    addProperty("payMode", payModeCode)
                    addProperty("errorMsg", logStr)
                }
                // logStr may be null, and it is reported as the error text.
                EventTrackingHelper.reportBusinessError("pay_error", extra)
            }
        }).startPay(this, payRequestBean)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The key is removed when this screen is destroyed, so the observer registered in
        // registerWxPayCallback ends with it.
        LiveDataBus.get().removeKey("wx_pay_code")
    }
}
