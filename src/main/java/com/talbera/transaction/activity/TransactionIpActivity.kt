/*
 * Runs a checkout screen for proxy IPs in one of two modes chosen by bizType: subscribing (pick a
 * product, proxy type, region, SKU and quantity) or renewing the proxies in a list handed over
 * through GlobalData. clickRefresh starts a chain of ViewModel requests whose observers feed each
 * other: SPU list, then region list, then product detail, then SKU rows. The chosen SKU goes into
 * goodsMap under the current spuId, which triggers a price calculation whose result enables the
 * pay button. clickPay checks the collected state and passes a PayRequestBean to PayHelper. An
 * Alipay success opens the result page directly, while a WeChat result arrives later on the
 * LiveDataBus key "wx_pay_code". The nested adapter and callback classes read and write the
 * activity's private fields directly, so all selection state lives in this one object.
 */
package com.talbera.transaction.activity

import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.R
import com.talbera.basic.bean.ConfigBean
import com.talbera.basic.bean.ItemBean
import com.talbera.basic.bean.PlaceOrderBean
import com.talbera.basic.bean.ProductBean
import com.talbera.basic.bean.ProxyIpBean
import com.talbera.basic.bean.ProxyRegionBean
import com.talbera.basic.databinding.ActivityDealIpBinding
import com.talbera.basic.dialog.SingleSelectListDialog
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.global.WebURL
import com.talbera.basic.helper.report.AmountUtils
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.dialog.DialogButtonModel
import com.talbera.bizlibrary.dialog.GeneralConfirmDialog
import com.talbera.bizlibrary.utils.ClickUtil
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.LiveDataBus
import com.talbera.bizlibrary.utils.ScreenUtils
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.bizlibrary.widget.LinearItemDecoration
import com.talbera.libutil.log.Clog
import com.talbera.libutil.toast.ToastHelper
import com.talbera.transaction.adapter.GoodsItem
import com.talbera.transaction.adapter.PayModeItem
import com.talbera.transaction.adapter.ProxySpuItem
import com.talbera.transaction.adapter.ProxyTypeItem
import com.talbera.transaction.bean.CalculatePriceBean
import com.talbera.transaction.bean.GoodsBean
import com.talbera.transaction.bean.PayModeBean
import com.talbera.transaction.bean.PayRequestBean
import com.talbera.transaction.bean.SkuItemBean
import com.talbera.transaction.helper.PayHelper
import com.talbera.transaction.viewmodel.TransactionModel
import com.talbera.transaction.viewmodel.TransactionViewModelFactory
import com.google.gson.JsonObject

/**
 * All selection state is held in mutable fields that observers, text watchers and item callbacks
 * overwrite in place. A field's value depends on which of these ran last, not on a single load.
 */
class TransactionIpActivity : BaseTitleActivity() {

    /**
     * An empty value means no pay mode is chosen, and clickPay refuses to pay while it is empty.
     * For WeChat and Alipay it holds the rewritten channel code ("wx_app" or "alipay_app"), not
     * the server's mode code.
     */
    private var payModeCode: String = "" // 当前支付方式
    /**
     * This is the key into goodsMap. It starts from the intent extra and is replaced by the first
     * SPU of a loaded list or by an SPU click.
     */
    private var spuId = 0L // 当前SPU ID
    /**
     * Used only in subscribe mode. Renewal always counts selectedProxyList.size. The text watcher
     * and the +/- buttons keep it between 1 and maxLimit.
     */
    private var goodsCount = 1 // 当前购买数
    /**
     * Re-read from the current goods on every edit and every '+' click. It falls back to 500 while
     * no SKU is stored for spuId.
     */
    private var maxLimit = 500 // 限制最大值
    /**
     * Null means there is no usable price. clickPay and the detail panel both refuse to continue
     * until a calculation result arrives.
     */
    private var calculatedPrice: CalculatePriceBean? = null
    private var proxyType = 0 // 代理类型
    /**
     * The intent value is replaced by the first region of each loaded region list. A null region
     * is sent as regionId 0.
     */
    private var region: ProxyRegionBean? = null // 代理的地区
    /**
     * Set only in onPurchaseSuccess. The WeChat success branch does nothing while it is still 0.
     */
    private var orderId = 0L // 订单ID
    private lateinit var binding: ActivityDealIpBinding // UI绑定
    /**
     * Stores the last keyboard state so the layout listener reacts only to transitions, not to
     * every layout pass.
     */
    private var keyboardVisible = false // 软键盘是否弹出
    private var proxyTypeAdapter: BaseRvAdapter2<ConfigBean>? = null
    private var skuAdapter: BaseRvAdapter2<GoodsBean>? = null

    /**
     * "subscribe_proxy_ip" selects subscribe mode. Any other value is treated as renewal
     * throughout, with count and proxy ids taken from selectedProxyList.
     */
    var bizType = "subscribe_proxy_ip" //业务类型
    private var spuAdapter: BaseRvAdapter2<ProductBean>? = null
    /**
     * Lazy, so the ViewModel is first created when observeViewModel touches it inside onCreate.
     */
    private val viewModel by lazy { createViewModel(this) }

    private var payModeAdapter: BaseRvAdapter2<PayModeBean>? = null
    /**
     * This same instance is given to PayModeAdapter at construction. The pay-mode observer clears
     * and refills it before calling setData.
     */
    private var payModeList = mutableListOf<PayModeBean>() // 支付方式表
    /**
     * A deep copy of GlobalData.selectProxyList taken in onCreate. It supplies the renewal count
     * and the proxyIpIds sent with the order.
     */
    private var selectedProxyList: List<ProxyIpBean> = mutableListOf() // 已选代理
    private var regionList: List<ProxyRegionBean> = mutableListOf()
    /**
     * Holds at most one entry per spuId: the SKU currently selected for that SPU. A missing entry
     * or skuId 0 is treated everywhere as "no SKU selected".
     */
    val goodsMap = mutableMapOf<Long, GoodsBean>() // 商品Map
    /**
     * Reads the lateinit binding, so it works only after onCreate has inflated it. onCreate does
     * that before calling super.
     */
    override fun getContentLayout(): View {
        return binding.root
    }

    /**
     * The steps run in a fixed order. The intent extras and the copied proxy list are read before
     * initView and clickRefresh, because both branch on bizType and selectedProxyList.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityDealIpBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        bizType = intent.getStringExtra("biz_type").toString()
        spuId = intent.getLongExtra("spu_id", 0)
        proxyType = intent.getIntExtra("proxy_type", 0)
        region = intent.getSerializableExtra("region_bean") as? ProxyRegionBean
        // The list is copied and then the global one is cleared. This screen keeps its own
        // snapshot, and the same selection is not picked up again later.
        selectedProxyList = DeepCopyUtils.deepCopyList(GlobalData.selectProxyList)
        GlobalData.selectProxyList.clear()
        // The WeChat listener is registered before any payment can be started from this screen.
        registerWechatPayResult()
        initAdapters()
        initAgreement()
        initView()
        observeViewModel()
        // Triggers the first data load. The base class's refresh action reuses the same method.
        clickRefresh()
    }

    /**
     * 监听键盘
     */
    private fun registerKeyboardListener() {
        // Detects the soft keyboard by comparing the visible window frame with the root view
        // height on every global layout pass.
        val rootView = this.window.decorView.rootView
        rootView.viewTreeObserver.addOnGlobalLayoutListener {
            val rect = Rect()
            rootView.getWindowVisibleDisplayFrame(rect)  // 获取当前可视区域
            val screenHeight = rootView.rootView.height  // 获取屏幕总高度
            val keyboardHeight = screenHeight - rect.bottom  // 计算键盘高度

            // For example, with a height of 2000 and a visible bottom of 1600, the gap is 400.
            // That exceeds 2000 * 0.15 = 300, so the keyboard counts as shown.
            val isVisible = keyboardHeight > screenHeight * 0.15 // 判断键盘是否显示
            if (keyboardVisible != isVisible) {
                keyboardVisible = isVisible
                // Only the shown-to-hidden transition acts: it refills an empty quantity field
                // with 1.
                if (!keyboardVisible) {
                    ensureSubscribeCountValid()
                }
            }
        }
    }

    /**
     * 监听ViewModel
     */
    private fun observeViewModel() {
        // The observers form a chain. Each result triggers the next request, and every path ends
        // in product detail, which resets the SKU list and goodsMap for the current spuId.
        viewModel.apply {
            // The first region of the list becomes the current one, replacing any previous choice.
            // Product detail is then requested for it, with regionId 0 when the list is empty.
            regionListLiveData().observe(this@TransactionIpActivity, EventObserver {
                regionList = it
                region = if (regionList.isNotEmpty()) {
                    regionList[0]
                } else {
                    null
                }
                viewModel.getProductDetail(spuId, bizType, proxyType, region?.regionId ?: 0, 0L)
                binding.tvRegion.text = region?.regionName
            })

            // An empty SPU list is ignored, so the previous SPU stays selected. Otherwise the
            // first SPU becomes current. Product detail is requested here with the region held at
            // that moment, and again by the region observer once the new region list arrives.
            spuListLiveData().observe(this@TransactionIpActivity, EventObserver {
                if (it.isNotEmpty()) {
                    spuId = it[0].spuId
                    spuAdapter?.setData(it)
                    viewModel.getRegionList(it[0].spuId, proxyType, bizType)
                    viewModel.getProductDetail(it[0].spuId, bizType, proxyType, region?.regionId ?: 0, 0L)
                    // The proxy type row was hidden in initProxyTypeAdapter and appears only after
                    // an SPU list has loaded.
                    proxyTypeAdapter?.notifyDataSetChanged()
                    binding.rvIpType.visibility = View.VISIBLE
                }
            })

            // goodsMap is cleared before the new SKU rows are set, so no SKU from an earlier load
            // can be priced. A row's onDefaultSelected callback refills it. An empty SKU list
            // resets the price area and disables paying.
            productDetailLiveData().observe(this@TransactionIpActivity, EventObserver { it ->
                loadSuccess()
                goodsMap.clear()
                skuAdapter?.setData(it.skuList)
                if (it.skuList.isEmpty()) {
                    resetPriceUi()
                }
            })

            // Drops price results that arrive while no SKU is stored for the current spuId, for
            // example after goodsMap was cleared by a new product detail.
            calculatePriceLiveData().observe(this@TransactionIpActivity, EventObserver {
                if ((goodsMap[spuId]?.skuId ?: 0L) == 0L) return@EventObserver
                calculatedPrice = it
                showPriceDetail()
            })

            // Shows the error text and makes the pay button and detail link do nothing. A later
            // successful price calls setPayEnabled(true), which installs the pay click listener
            // again.
            calculatePriceErrorLiveData().observe(this@TransactionIpActivity, EventObserver {
                if ((goodsMap[spuId]?.skuId ?: 0L) == 0L) return@EventObserver
                binding.tvPriceCalculated.text = "-"
                binding.tvPay.text = resources.getString(R.string.str_goods_data_abnormal)
                binding.tvPay.setOnClickListener { }
                binding.tvPayInfoDetail.setOnClickListener { }
            })

            // Normalises the server list. "payermax" is kept as is. "wxpay" and "alipay" are kept
            // only when their app channel is enabled, and their code is rewritten to that channel
            // code. Any other code is dropped.
            payModeListLiveData().observe(this@TransactionIpActivity, EventObserver { it ->
                Clog.d("payModeCode", "getPayModeListSuccess")
                var payermaxCode: PayModeBean? = null
                var defaultPayModeCode = false

                payModeList.clear()

                it.forEach { payModeBean ->
                    if (payModeBean.payModeCode == "payermax") {
                        payermaxCode = payModeBean
                        payModeCode = payModeBean.payModeCode
                        payModeList.add(payModeBean)
                    } else if (payModeBean.payModeCode == "wxpay") {
                        if (payModeBean.enablePayChannelCodes.contains("wx_app")) {
                            // This rewrites the bean itself, so the adapter rows and clickPay both
                            // see "wx_app".
                            payModeBean.payModeCode = "wx_app"
                            payModeList.add(payModeBean)
                            if (payModeBean.default) {
                                defaultPayModeCode = true
                            }
                        }
                    } else if (payModeBean.payModeCode == "alipay") {
                        if (payModeBean.enablePayChannelCodes.contains("alipay_app")) {
                            payModeBean.payModeCode = "alipay_app"
                            payModeList.add(payModeBean)
                            if (payModeBean.default) {
                                defaultPayModeCode = true
                            }
                        }
                    }
                }

                // 有payermax时隐藏支付方式选择
                payermaxCode?.let {
                    // The pay mode selector is hidden, so payModeCode is set to the payermax entry.
                    payModeCode = it.payModeCode
                    // Returns before the default handling and before setData, so with payermax
                    // present the adapter is not refreshed with this list.
                    binding.rlPayMode.visibility = View.GONE
                    return@EventObserver
                }

                // 否则支付方式的选择
                binding.rlPayMode.visibility = View.VISIBLE

                Clog.d("payModeCode", "遍历完 $defaultPayModeCode")
                // 如果后台没有下发 默认的，这里就根据后台列表来默认第一个支付方式
                if (!defaultPayModeCode && payModeList.isNotEmpty()) {
                    payModeList[0].default = true
                    Clog.d("payModeCode", payModeList[0].payModeName + " true")
                }

                // 已选支付方式的默认值 有就选，没有就是第一个
                if (payModeList.isNotEmpty()) {
                    // Example: for [wx_app(default=false), alipay_app(default=true)] the find
                    // returns alipay_app. The first-element fallback applies only when no entry is
                    // marked default.
                    val defaultPayMode = payModeList.find { payModeBean -> payModeBean.default }
                    payModeCode = defaultPayMode?.payModeCode ?: payModeList.first().payModeCode
                }

                payModeAdapter?.setData(payModeList)
            })

            // Only a toast is shown. payModeCode keeps its previous value, which may still be
            // empty.
            payModeErrorLiveData().observe(this@TransactionIpActivity, EventObserver {
                ToastHelper.show(resources.getString(R.string.str_payment_method_fail))
            })
        }
    }

    // 点击支付
    private fun clickPay() {
        // Checks run in a fixed order, and the first failure shows a toast and stops. The order
        // is: agreement (only when the agreement switch is on), quantity, region, price, SKU, pay
        // mode, then the WeChat amount limit.
        Clog.d("payLogic", "clickPay")
        Clog.d("payLogic", "goodsCount:$goodsCount")
        val selectedSkuId = goodsMap[spuId]?.skuId
        Clog.d("payLogic", "selectedSkuId:$selectedSkuId")
        Clog.d("payLogic", "selectedPayMode:$payModeCode")
        if (!binding.cbAgreement.isChecked && resources.getBoolean(com.app.biz_variety.R.bool.var_switch_agreement)) {
            ToastHelper.show(resources.getString(R.string.str_read_check_before_payment))
            return
        }

        // 检查是否选择了套餐数量
        if (bizType == "subscribe_proxy_ip" && goodsCount < 1) {
            ToastHelper.show(resources.getString(R.string.str_payment_quantity_abnormal))
            return
        }

        // 检查是否选择了代理地区
        if (bizType == "subscribe_proxy_ip" && region?.regionId == 0L) {
            ToastHelper.show(resources.getString(R.string.str_select_proxy_region))
            return
        }

        if (calculatedPrice == null) {
            ToastHelper.show(resources.getString(R.string.str_please_select_goods))
            return
        }

        if ((goodsMap[spuId]?.skuId ?: 0L) == 0L) {
            ToastHelper.show(resources.getString(R.string.str_data_exception_cloud_phone))
            return
        }

        // 检查是否选择了支付方式
        if (payModeCode.isEmpty()) {
            ToastHelper.show(resources.getString(R.string.str_payment_method_abnormal))
            return
        }

        // 如果当前为微信支付，且金额6000，则提醒使用支付宝
        if ("wx_app" == payModeCode && calculatedPrice!!.price.payPrice > 600000L) {
            Clog.d("payLogic", "如果当前为微信支付，且金额6000，则提醒使用支付宝")
            ToastHelper.show(resources.getString(R.string.str_payment_amount_exceeds_limit))
            return
        }

        // In renewal the count is the number of selected proxies. This local goodsCount shadows
        // the field for the request below.
        val proxyIpList = selectedProxyList.map { it.proxyIpId }
        val goodsCount = if (bizType == "subscribe_proxy_ip") goodsCount else selectedProxyList.size
        startPayment(
            PayRequestBean(
                payModeCode, calculatedPrice?.price?.payPrice ?: 0,
                bizType,
                if (payModeCode == "payermax") {
                    // Only payermax gets a return URL, with bizType appended to the base URL.
                    // Other modes send an empty string.
                    WebURL.WEB_PAY_RETURN_URL + bizType
                } else "",
                listOf(
                    SkuItemBean(
                        skuId = goodsMap[spuId]?.skuId ?: 0L,
                        count = goodsCount,
                        regionId = region?.regionId ?: 0,
                        proxyIpIds = proxyIpList,
                    )
                )
            )
        )
    }

    // 监听微信支付结果
    private fun registerWechatPayResult() {
        // Result codes: 0 opens the result page only after startPayment has stored an order id, -2
        // is a user cancel and is only logged, and anything else shows a failure toast. The key is
        // removed again in onDestroy.
        LiveDataBus.get().registerWith<Int>("wx_pay_code")?.observe(this@TransactionIpActivity) {
            Clog.d("payLogic", "微信 resultCode:$it")
            when (it) {
                0 -> { //微信支付成功
                    if (orderId != 0L) {
                        GlobalJumpUtil.launchPayResultActivity(this@TransactionIpActivity, bizType, orderId)
                    }
                }

                -2 -> {
                    Clog.d("payLogic", "微信取消支付")
                }

                else -> {
                    ToastHelper.show(resources.getString(R.string.str_call_wechat_fail))
                }
            }
        }
    }

    // 清空金额显示
    private fun clearPriceFields() {
        // Clears only the price display. Unlike resetPriceUi, it leaves the pay button state and
        // the detail panel unchanged.
        calculatedPrice = null
        binding.tvCoinSymbol.text = ""
        binding.tvPriceCalculated.text = "-"
        binding.tvSkuIntroduction.visibility = View.INVISIBLE
    }


    // 购买数量输入框状态
    private fun initSubscribeCount() {
        // The initial text is set before the watcher is attached, so this first value does not
        // trigger a price request.
        binding.etSubscribeCount.setText("$goodsCount")
        binding.etSubscribeCount.setSelection(binding.etSubscribeCount.text.toString().length)
        binding.etSubscribeCount.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                Clog.d("RestrictedGoods", "beforeTextChanged start:$start")
                Clog.d("RestrictedGoods", "beforeTextChanged after:$after")
                Clog.d("RestrictedGoods", "beforeTextChanged count:$count")
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Values are clamped in place. Calling setText here runs this method again with the
            // clamped text, which then passes the range test. For example, with maxLimit 500,
            // typing 800 rewrites the field to 500, the nested call sets goodsCount to 500 and
            // requests a price, and the outer call shows the limit toast.
            override fun afterTextChanged(enterCount: Editable?) {
                // An emptied field counts as 1 but stays blank until the keyboard hides and
                // ensureSubscribeCountValid writes "1".
                if (enterCount.toString().isEmpty()) {
                    // 默认数量
                    goodsCount = 1
                } else {
                    val inputCount = enterCount.toString().toInt()
                    val currentGoods = goodsMap[spuId]
                    maxLimit = currentGoods?.maxLimit ?: 500
                    if (inputCount < 1) {
                        binding.etSubscribeCount.setText("1")
                        goodsCount = 1
                    } else if (inputCount > maxLimit) {
                        binding.etSubscribeCount.setText(maxLimit.toString())
                        goodsCount = maxLimit
                        // The message depends on the goods: "G08" goods choose between two texts
                        // based on purchaseQuantity, and all other goods append maxLimit to a
                        // generic message.
                        val errorTips = if (currentGoods?.goodsType == "G08") {
                            if (currentGoods.purchaseQuantity == 0) {
                                String.format(resources.getString(R.string.str_limit_quantity), maxLimit)
                            } else {
                                String.format(
                                    resources.getString(R.string.str_limit_quantity_purchase),
                                    resources.getString(R.string.str_subscribe),
                                    maxLimit
                                )
                            }
                        } else {
                            String.format(resources.getString(R.string.str_maximum_quantity), resources.getString(R.string.str_subscribe)) + maxLimit
                        }
                        ToastHelper.show(errorTips)
                    } else {
                        goodsCount = inputCount
                    }
                }
                // 设置光标位置
                if (enterCount != null && enterCount.length <= binding.etSubscribeCount.text.length) {
                    binding.etSubscribeCount.setSelection(enterCount.length)
                }

                // With no SKU selected for this SPU there is nothing to price, so the count is
                // kept and no request is made.
                if (goodsMap[spuId] == null) {
                    return
                }
                refreshPrice()
            }
        })
        registerKeyboardListener()

        /**
         * 套餐'-'切换
         */
        binding.ivIpSubtract.setOnFilterFastClickListener {
            // The '-' button stops at 1. setText runs the watcher, which recalculates the price.
            if (goodsCount == 1) {
                return@setOnFilterFastClickListener
            }
            goodsCount -= 1
            binding.etSubscribeCount.setText(goodsCount.toString())
            binding.etSubscribeCount.setSelection(binding.etSubscribeCount.text.toString().length)
        }

        /**
         * 套餐'+'切换
         */
        binding.ivIpAdd.setOnFilterFastClickListener {
            // 最大数量从SKU里获取
            val currentGoods = goodsMap[spuId]
            Clog.d("RestrictedGoods", "currentGoods:${currentGoods?.skuName}")
            Clog.d("RestrictedGoods", "goodsType:${currentGoods?.goodsType}")
            Clog.d("RestrictedGoods", "limitedQuantity:${currentGoods?.limitedQuantity}")
            Clog.d("RestrictedGoods", "purchaseQuantity:${currentGoods?.purchaseQuantity}")
            maxLimit = currentGoods?.maxLimit ?: 500
            // The '+' button stops at maxLimit and shows the same message choice as the text
            // watcher. Otherwise setText runs the watcher, which requests the new price.
            if (goodsCount == maxLimit) {
                val errorTips = if (currentGoods?.goodsType == "G08") {
                    if (currentGoods.purchaseQuantity == 0) {
                        String.format(resources.getString(R.string.str_limit_quantity), maxLimit)
                    } else {
                        String.format(
                            resources.getString(R.string.str_limit_quantity_purchase),
                            resources.getString(R.string.str_subscribe),
                            maxLimit
                        )
                    }
                } else {
                    String.format(resources.getString(R.string.str_maximum_quantity), resources.getString(R.string.str_subscribe)) + maxLimit
                }
                ToastHelper.show(errorTips)
                return@setOnFilterFastClickListener
            }

            goodsCount += 1
            binding.etSubscribeCount.setText(goodsCount.toString())
            binding.etSubscribeCount.setSelection(binding.etSubscribeCount.text.toString().length)
        }
    }


    // 更新SKU描述
    private fun updateSkuDescription(goodsBean: GoodsBean) {
        // Blank descriptions hide the view with INVISIBLE, so it still takes its layout space.
        // Both SKU callbacks call this method, so every SKU selection also requests a price.
        if (goodsBean.skuDescription.isNullOrEmpty()) {
            binding.tvSkuIntroduction.visibility = View.INVISIBLE
        } else {
            binding.tvSkuIntroduction.visibility = View.VISIBLE
            binding.tvSkuIntroduction.text = goodsBean.skuDescription
        }
        refreshPrice()
    }

    // 设置是否支付
    private fun setPayEnabled(enabled: Boolean) {
        // Disabling leaves any existing click listener in place and relies on isEnabled. Enabling
        // installs clickPay again, replacing the no-op listener set by the price-error observer.
        binding.tvPay.isEnabled = enabled // 是否可用
        binding.tvPay.setBackgroundResource(if (enabled) R.drawable.bg_pay else R.drawable.bg_theme_btn_unable)
        binding.tvPay.setTextColor(if (enabled) ContextCompat.getColor(this, R.color.color_7F4B1C) else Color.WHITE)
        if (enabled) {
            //Click listener
            binding.tvPay.setOnFilterFastClickListener { clickPay() }
        }
    }

    // 显示价格详情
    private fun showPriceDetail() {
        // The button is enabled before the null check, so a null price still leaves it clickable.
        // clickPay then reports the missing price.
        setPayEnabled(true)
        binding.tvPay.text = this.resources.getString(R.string.str_confirm_pay)
        /**
         * Pay Bottom price
         */
        if (calculatedPrice == null) return
        // "CNY" shows ¥, and every other currency code shows US$.
        val currency = if (calculatedPrice!!.price.currency == "CNY") "¥" else "US$"
        binding.tvCoinSymbol.text = currency
        binding.tvPriceCalculated.text = AmountUtils.fen2yuan(calculatedPrice!!.price.payPrice)
        /**
         * PayDetail bottom dialog
         */
        val quantity = if (bizType == "subscribe_proxy_ip") goodsCount else selectedProxyList.size
        // The first item of the result is cast to SkuItemBean for the unit price. The quantity
        // uses the same subscribe/renew rule as refreshPrice.
        binding.tvDetailPriceUnit.text = currency + AmountUtils.changeF2Y((calculatedPrice!!.items[0] as SkuItemBean).price)
        binding.tvDetailGoodsName.text = goodsMap[spuId]?.skuName
        binding.tvDetailGoodsCount.text = String.format(resources.getString(R.string.str_total_proxy), quantity)
        binding.tvDetailPriceTotal.text = currency + AmountUtils.fen2yuan(calculatedPrice!!.price.totalPrice)
    }

    // 重置pay
    private fun resetPriceUi() {
        // A full reset: it clears the price, closes the detail panel and both masks, and disables
        // paying. It is used when product detail returns no SKUs.
        calculatedPrice = null
        binding.tvCoinSymbol.text = ""
        binding.tvPriceCalculated.text = "-"
        binding.tvDetailPriceTotal.text = ""
        binding.tvSkuIntroduction.visibility = View.INVISIBLE
        binding.ivMask.visibility = View.GONE
        baseViewBinding.layoutToolbar.ivTitleMask.visibility = View.GONE
        binding.llPaymentDetail.visibility = View.GONE
        binding.ivDetailArrow.rotation = 0f
        binding.tvPay.text = this.resources.getString(R.string.str_confirm_pay)
        setPayEnabled(false)
    }

    // 初始化view
    private fun initView() {
        // In subscribe mode the title gets an info button, whose handler is clickFunction, and the
        // quantity editor is set up. Renewal shows a fixed count of the selected proxies instead.
        if (bizType == "subscribe_proxy_ip") {
            setTitleBar(R.string.str_subscribe_proxy, rightSrc = R.drawable.ic_reminder, rightWord = getString(R.string.str_hint))
            binding.llSubscriptionOptions.visibility = View.VISIBLE
            binding.rlSubscribeCount.visibility = View.VISIBLE
            binding.rlRenewCount.visibility = View.GONE
            initSubscribeCount()
        } else {
            setTitleBar(R.string.str_renew_proxy)
            binding.llSubscriptionOptions.visibility = View.GONE
            binding.rlSubscribeCount.visibility = View.GONE
            binding.rlRenewCount.visibility = View.VISIBLE
            binding.tvRenewCount.text = String.format(resources.getString(R.string.str_total_units), selectedProxyList.size)
        }
        if (bizType == "subscribe_proxy_ip") {
            // In subscribe mode proxyType is replaced by the first configured type, or 0 if none.
            // In renewal the intent value is kept.
            proxyType = GlobalData.configProxyTypeList.firstOrNull()?.value?.toInt() ?: 0
        }
        binding.llRegionSelector.setOnFilterFastClickListener {
            if (regionList.isEmpty()) {
                ToastHelper.show(resources.getString(R.string.str_no_available_region))
                return@setOnFilterFastClickListener
            }
            val regionBeanList = mutableListOf<ItemBean>().apply {
                this.addAll(regionList.map {
                    ItemBean(it.regionId.toString(), it.regionName)
                })
            }
            // When region is null, the id becomes the string "null" and the name becomes empty.
            val selectedItem = ItemBean(region?.regionId.toString(), region?.regionName ?: "")
            val singeDialog = SingleSelectListDialog.newInstance(regionBeanList, selectedItem) { _, item ->
                region = ProxyRegionBean(item.itemId.toLong(), item.itemName, 0)
                binding.tvRegion.text = item.itemName
                viewModel.getProductDetail(spuId, bizType, proxyType, region?.regionId ?: 0, 0L)
            }
            singeDialog.show(supportFragmentManager, "SingleSelectListDialog")
        }

        // Installed in both modes. clickPay's own checks decide whether a payment can start.
        binding.tvPay.setOnFilterFastClickListener { clickPay() }

        binding.rlAgreement.setOnClickListener {
            binding.cbAgreement.isChecked = !binding.cbAgreement.isChecked
        }

        /**
         * 详情弹窗
         */
        binding.llPayInfo.setOnFilterFastClickListener {
            // The panel toggles between open and closed, but only once a price exists. The mask
            // and the arrow rotation always change together with it.
            if (calculatedPrice == null) {
                ToastHelper.show(resources.getString(R.string.str_please_select_goods))
                return@setOnFilterFastClickListener
            }
            if (binding.llPaymentDetail.visibility == View.VISIBLE) {
                binding.ivMask.visibility = View.GONE
                baseViewBinding.layoutToolbar.ivTitleMask.visibility = View.GONE
                binding.llPaymentDetail.visibility = View.GONE
                binding.ivDetailArrow.rotation = 0f
            } else {
                binding.ivMask.visibility = View.VISIBLE
                baseViewBinding.layoutToolbar.ivTitleMask.visibility = View.VISIBLE
                binding.llPaymentDetail.visibility = View.VISIBLE
                binding.ivDetailArrow.rotation = 180f
            }
        }
        binding.ivDetailClose.setOnFilterFastClickListener {
            binding.ivMask.visibility = View.GONE
            baseViewBinding.layoutToolbar.ivTitleMask.visibility = View.GONE
            binding.llPaymentDetail.visibility = View.GONE
            binding.ivDetailArrow.rotation = 0f
        }
        // The mask consumes every touch, so the content under the open panel cannot be tapped.
        binding.ivMask.setOnTouchListener { _, _ -> true }
    }

    // 刷新商品价格
    private fun refreshPrice() {
        // Sends the current SKU, the count (the field in subscribe mode, the selected proxy count
        // in renewal) and the region id. The result arrives through calculatePriceLiveData.
        val currentSkuId = goodsMap[spuId]?.skuId
        if (currentSkuId == null || currentSkuId == 0L) {
            binding.tvPriceCalculated.text = "-"
            return
        }
        Clog.d(TransactionIpActivity::class.java.simpleName, "${goodsMap[spuId]?.skuName} 计算价格中")
        val selectGoodsCount = if (bizType == "subscribe_proxy_ip") goodsCount else selectedProxyList.size
        viewModel.calculatePrice(currentSkuId, 0, selectGoodsCount, region?.regionId ?: 0)
    }

    /**
     * 键盘收起时校验输入框，为空则置为1
     */
    private fun ensureSubscribeCountValid() {
        // Clearing focus makes the field stop taking input once the keyboard is gone. An empty
        // field is set to "1", and that setText runs the watcher, which requests a price.
        if (binding.etSubscribeCount.hasFocus())
            binding.etSubscribeCount.clearFocus()
        // 判断文本框的内容是否为空
        val text = binding.etSubscribeCount.text
        if (text.isNullOrEmpty()) {
            // 文本框为空，设置默认值，第一个套餐数量
            binding.etSubscribeCount.setText("1")
            goodsCount = 1
        }
    }

    // 创建ViewModel
    private fun createViewModel(activity: TransactionIpActivity): TransactionModel {
        // Goes through ViewModelProvider with this activity as owner, so repeated calls for the
        // same activity return the same TransactionModel.
        return ViewModelProvider(activity, TransactionViewModelFactory(activity))[TransactionModel::class.java]
    }

    /**
     *  初始化全部adapter
     */
    private fun initAdapters() {
        // Runs before observeViewModel in onCreate, so the observers find every adapter already
        // created.
        initSpuAdapter()
        initProxyTypeAdapter()
        initSkuAdapter()
        initPayModeAdapter()
    }

    /**
     * 初始化用户协议
     */
    private fun initAgreement() {
        // The resource switch controls both the checkbox visibility here and whether clickPay
        // requires the box to be checked.
        val switchAgreement = resources.getBoolean(com.app.biz_variety.R.bool.var_switch_agreement)
        if (switchAgreement) {
            binding.cbAgreement.visibility = View.VISIBLE
            binding.tvAgreement.visibility = View.VISIBLE
        } else {
            binding.cbAgreement.visibility = View.GONE
            binding.tvAgreement.visibility = View.GONE
        }
        binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        binding.tvAgreement.highlightColor = Color.TRANSPARENT
        val memberService = resources.getString(R.string.str_member_service_agreement)
        val readBefore = String.format(resources.getString(R.string.str_read_before), memberService)
        val ssb = SpannableStringBuilder(readBefore)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                ClickUtil.filterFastClick {
                    GlobalJumpUtil.launchWeb(this@TransactionIpActivity, memberService, WebURL.WEB_MEMBER_AGREEMENT, "ProductFragment")
                }
            }

            override fun updateDrawState(textPaint: TextPaint) {
                super.updateDrawState(textPaint)
                textPaint.color = ContextCompat.getColor(this@TransactionIpActivity, com.talbera.bizlibrary.R.color.base_color_666666)
                textPaint.isUnderlineText = false
                textPaint.clearShadowLayer()
            }
        }
        // The first occurrence of the agreement name inside the formatted sentence is found, and
        // only that range becomes clickable.
        val span = ssb.indexOf(memberService)
        ssb.setSpan(clickableSpan, span, span + memberService.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.tvAgreement.text = ssb
    }

    /**
     * 初始化支付方式Adapter
     */
    private fun initPayModeAdapter() {
        Clog.d("TransactionIpActivity", "initPayModeAdapter payModeList size:${payModeList.size}")
        // payModeList is still empty here. It is filled later by the pay-mode observer.
        payModeAdapter = PayModeAdapter(this, payModeList)
        binding.rvPayMode.adapter = payModeAdapter
    }

    /**
     * 初始化代理类型
     */
    private fun initProxyTypeAdapter() {
        Clog.d("TransactionIpActivity", "initProxyTypeAdapter  selectIpType:$proxyType")
        // Backed by GlobalData.configProxyTypeList, the same list initView reads the default
        // proxyType from.
        proxyTypeAdapter = ProxyTypeAdapter(this, GlobalData.configProxyTypeList)
        binding.rvIpType.adapter = proxyTypeAdapter
        binding.rvIpType.visibility = View.GONE
    }

    /**
     * 初始化Sku
     */
    private fun initSkuAdapter() {
        binding.rvIpGoods.addItemDecoration(LinearItemDecoration(0, ScreenUtils.dp2px(this, 10f), ContextCompat.getColor(this, android.R.color.transparent)))
        // The item callbacks below write the chosen SKU into goodsMap for the current spuId.
        // checkGoodsId tells each row which SKU to draw as selected.
        skuAdapter = object : BaseRvAdapter2<GoodsBean>(null) {
            override fun onCreateItem(viewType: Int): AdapterItem2<GoodsBean> {
                return GoodsItem(bizType, object : GoodsItem.ItemCallback {

                    // Stores the preselected SKU without resetting the count and requests its
                    // price through updateSkuDescription.
                    override fun onDefaultSelected(model: GoodsBean) {
                        goodsMap[spuId] = model
                        updateSkuDescription(model)
                    }

                    override fun onGoodsClicked(model: GoodsBean) {
                        // A tap on the SKU that is already selected changes nothing.
                        if (goodsMap[spuId]?.skuId == model.skuId) return
                        goodsCount = 1
                        // The count resets to 1. Its setText runs the watcher while goodsMap still
                        // holds the previous SKU, and updateSkuDescription afterwards requests the
                        // price for the newly stored one.
                        binding.etSubscribeCount.setText(goodsCount.toString())
                        goodsMap[spuId] = model
                        updateSkuDescription(model)
                        skuAdapter?.notifyDataSetChanged()
                    }

                    override val checkGoodsId: Long get() {
                        return goodsMap[spuId]?.skuId ?: 0L
                    }
                })
            }
        }
        binding.rvIpGoods.adapter = skuAdapter
    }

    /**
     * 初始化SPU
     */
    private fun initSpuAdapter() {
        spuAdapter = SpuAdapter(this)
        binding.rvIpQuality.adapter = spuAdapter
    }

    /**
     * 开始支付
     * @param payRequestBean 支付请求
     */
    private fun startPayment(payRequestBean: PayRequestBean) {
        // The loading state ends in both callbacks. On success the order id is stored for the
        // WeChat result. Only "alipay_app" opens the result page here, and other channels wait for
        // their own result.
        startLoad(resources.getString(R.string.str_pull_up_payment))
        val payHelper = PayHelper.getInstance(object : PayHelper.PayCallback {
            override fun onPurchaseSuccess(purchaseType: String, it: PlaceOrderBean) {
                orderId = it.orderId
                when (it.payChannelCode) {
                    "alipay_app" -> {
                        GlobalJumpUtil.launchPayResultActivity(this@TransactionIpActivity, bizType, orderId)
                    }

                    else -> { // 微信支付结果通过 wx_pay_code 回调
                    }
                }
                endLoad()
            }

            // The error is shown, then reported with the pay mode and log string.
            override fun onPurchaseError(errorCode: Int, payModeCode: String, msg: String, logStr: String?) {
                Clog.d("TransactionIpActivity", "onPayFailure selectProxyType:$proxyType")
                endLoad()
                ToastHelper.show(msg)
                // 上报埋点
                var params = JsonObject()
                params.addProperty("payMode", payModeCode)
                params.addProperty("errorMsg", logStr)
                EventTrackingHelper.reportBusinessError("pay_error", params)
                // In renewal the two listed error codes set GlobalData.needRefreshProxy and close
                // the screen, and any other code reloads product detail. In subscribe mode the
                // region list is reloaded, which in turn reloads product detail.
                if (bizType == "renewal_proxy_ip") {
                    when (errorCode) {
                        1003000187, 1003000188 -> {
                            GlobalData.needRefreshProxy = true
                            finish()
                        }

                        else -> viewModel.getProductDetail(spuId, bizType, proxyType, region?.regionId ?: 0, 0L)
                    }
                } else { // 刷新列表
                    viewModel.getRegionList(spuId, proxyType, bizType)
                }
            }
        })
        payHelper.startPay(this, payRequestBean)
    }

    /**
     * 支付方式Adapter
     */
    private class PayModeAdapter(
        private val activity: TransactionIpActivity,
        dataList: MutableList<PayModeBean>,
    ) : BaseRvAdapter2<PayModeBean>(dataList) {
        override fun onCreateItem(viewType: Int): AdapterItem2<PayModeBean> {
            return PayModeItem(PayModeCallback(activity, this))
        }
    }

    private class PayModeCallback(
        private val activity: TransactionIpActivity,
        private val adapter: PayModeAdapter,
    ) : PayModeItem.ItemCallback {
        override fun getCheckedPayModeCode(): String {
            return activity.payModeCode
        }

        override fun selectPayMode(payModeCode: String) {
            // 外界没有设置默认值
            if (activity.payModeCode.isEmpty()) {
                activity.payModeCode = payModeCode
            }
        }

        override fun onPayModeClick(payModeCode: String) {
            // The new code is stored and every row is redrawn, so the old selection's check mark
            // clears.
            activity.payModeCode = payModeCode
            adapter.notifyDataSetChanged()
        }

    }

    private class ProxyTypeAdapter(
        private val activity: TransactionIpActivity,
        dataList: MutableList<ConfigBean>,
    ) : BaseRvAdapter2<ConfigBean>(dataList) {
        override fun onCreateItem(viewType: Int): AdapterItem2<ConfigBean> {
            return ProxyTypeItem(ProxyTypeCallback(activity, this))
        }
    }

    private class ProxyTypeCallback(
        private val activity: TransactionIpActivity,
        private val adapter: ProxyTypeAdapter,
    ) : ProxyTypeItem.ItemCallback {

        /**
         * Proxy type values are compared as strings. The click handler converts a row's value back
         * with toInt.
         */
        override fun getSelectedType(): String {
            return activity.proxyType.toString()
        }

        override fun onTypeClick(model: ConfigBean) {
            // Changing the type clears the price and reloads regions. The region observer then
            // replaces the region and reloads product detail.
            activity.proxyType = model.value.toInt()
            Clog.d("TransactionIpActivity", "ProxyTypeItem click :${model.value} :${model.label}")
            activity.binding.tvRegion.text = activity.region?.regionName
            activity.clearPriceFields()
            activity.viewModel.getRegionList(activity.spuId, activity.proxyType, activity.bizType)
            adapter.notifyDataSetChanged()
        }

    }

    private class SpuAdapter(
        private val activity: TransactionIpActivity,
    ) : BaseRvAdapter2<ProductBean>() {
        override fun onCreateItem(viewType: Int): AdapterItem2<ProductBean> {
            return ProxySpuItem(SpuCallback(activity, this))
        }
    }

    /**
     * A tap makes the SPU current, clears the price and reloads its regions. Both the SPU and
     * proxy type rows are redrawn.
     */
    private class SpuCallback(
        private val activity: TransactionIpActivity,
        private val adapter: SpuAdapter,
    ) : ProxySpuItem.ItemCallback {
        override fun getSelectedSpuId(): Long {
            return activity.spuId
        }

        override fun onSpuClick(model: ProductBean) {
            activity.spuId = model.spuId
            activity.clearPriceFields()
            Clog.d("TransactionIpActivity", "ProxySpuItem onClickItem selectProxyType:${activity.proxyType}")
            activity.viewModel.getRegionList(model.spuId, activity.proxyType, activity.bizType)
            adapter.notifyDataSetChanged()
            activity.proxyTypeAdapter?.notifyDataSetChanged()
        }

    }

    override fun clickFunction() {
        // Shows the hint dialog for the title's right button, with the app name filled into both
        // placeholders of the tip text.
        super.clickFunction()
        val appName = resources.getString(com.app.biz_variety.R.string.var_app_name)
        GeneralConfirmDialog.create {
            setTitle(resources.getString(R.string.str_hint))
            val description = String.format(resources.getString(R.string.str_subscribe_proxy_tips), appName, appName)
            this.description = description
            styleModel = DialogButtonModel.SINGLE_BUTTON
            confirmText = resources.getString(R.string.str_i_known)
        }.show(supportFragmentManager, "GeneralConfirmDialog")
    }

    override fun clickRefresh() {
        super.clickRefresh()
        // Pay modes load in both modes. Subscribe mode starts the SPU chain, while renewal goes
        // straight to product detail with the spuId, proxyType and region taken from the intent.
        viewModel.getPayModeList()
        // 获取商品列表
        if (bizType == "subscribe_proxy_ip") {
            viewModel.getSpuList(bizType, 0, "proxy_ip")
        } else {
            Clog.d("TransactionIpActivity", "clickRefresh  selectIpType:${proxyType}")
            viewModel.getProductDetail(spuId, bizType, proxyType, region?.regionId ?: 0, 0L)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the key registered in registerWechatPayResult.
        LiveDataBus.get().removeKey("wx_pay_code")
    }

}
