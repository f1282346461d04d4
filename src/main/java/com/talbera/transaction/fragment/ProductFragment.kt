/*
 * Builds a product purchase page from a product list passed through fragment arguments, and
 * coordinates a set of page delegates that share one ProductHost. The host bundles the fragment,
 * the binding, the lazily built ProductPageContext, the hosting TransactionActivity and a
 * fragment-scoped TransactionModel. Those last two must be in place before initView runs, since
 * onAttach and onCreateView set them and the host captures them. initView creates the delegates in
 * dependency order, sets visibility by the activity's bizType, then initialises every module.
 * onResume reloads product detail, calculatePrice asks the model for a quote on the selected SKU,
 * and onDestroyView releases the modules.
 */
package com.talbera.transaction.fragment

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.R
import com.talbera.basic.bean.ProductBean
import com.talbera.basic.databinding.FragmentProductBinding
import com.talbera.bizlibrary.dialog.ConfirmDialogConfig
import com.talbera.bizlibrary.dialog.DialogButtonModel
import com.talbera.bizlibrary.dialog.GeneralConfirmDialog
import com.talbera.bizlibrary.fragment.BaseViewBindingFragment
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.transaction.activity.TransactionActivity
import com.talbera.transaction.bean.GoodsBean
import com.talbera.transaction.bean.PayModeBean
import com.talbera.transaction.bean.ProductCategory
import com.talbera.transaction.biz.transaction.AgreementDelegate
import com.talbera.transaction.biz.transaction.AttributeDelegate
import com.talbera.transaction.biz.transaction.GoodsCountDelegate
import com.talbera.transaction.biz.transaction.GoodsSelectDelegate
import com.talbera.transaction.biz.transaction.OsVersionDelegate
import com.talbera.transaction.biz.transaction.PayModeDelegate
import com.talbera.transaction.biz.transaction.PaymentBarDelegate
import com.talbera.transaction.biz.transaction.PaymentDelegate
import com.talbera.transaction.biz.transaction.ProductDataObserver
import com.talbera.transaction.biz.transaction.ProductHost
import com.talbera.transaction.biz.transaction.ProductPageContext
import com.talbera.transaction.biz.transaction.ProductSelectDelegate
import com.talbera.transaction.biz.transaction.RegionDelegate
import com.talbera.transaction.listener.PageModuleDelegate
import com.talbera.transaction.listener.ProductCoordinator
import com.talbera.transaction.viewmodel.TransactionModel
import com.talbera.transaction.viewmodel.TransactionViewModelFactory

class ProductFragment :
    BaseViewBindingFragment<FragmentProductBinding>(),
    ProductCoordinator {
    companion object {
        /**
         * 创建 ProductFragment 实例，并注入页面上下文。
         */
        fun newInstance(
            category: ProductCategory,
            productList: List<ProductBean>,
        ): ProductFragment {
            val fragment = ProductFragment()
            // The products travel in the arguments, so a fragment the system recreates on restore
            // builds the same page context.
            val bundle = Bundle()
            // Bundle.putSerializable needs a Serializable value, and a List is not guaranteed to
            // be one, so the products are copied into an ArrayList.
            bundle.putSerializable("productList", ArrayList(productList))
            fragment.arguments = bundle
            return fragment
        }

        /**
         * The view argument is not read here; the dialog is shown on the activity's fragment
         * manager with one button.
         */
        private fun showRuleDialog(fragment: ProductFragment, view: View) {
            GeneralConfirmDialog.create {
                configureRuleDialog(fragment, this)
            }.show(fragment.requireActivity().supportFragmentManager)
        }

        private fun configureRuleDialog(fragment: ProductFragment, config: ConfirmDialogConfig) {
            config.title = fragment.resources.getString(R.string.str_rule_description)
            config.description = fragment.resources.getString(R.string.str_rule_description_content)
            config.styleModel = DialogButtonModel.SINGLE_BUTTON
        }
    }

    private var activity: TransactionActivity? = null
    private var transactionModel: TransactionModel? = null

    /**
     * Built on first access, so arguments must already be attached. A missing or wrongly typed
     * entry yields an empty list rather than a crash. The starting selection comes from
     * ProductDataObserver.firstProductOrEmpty on that list.
     */
    private val pageContext: ProductPageContext by lazy {
        // getSerializable(String) is deprecated on newer Android, and the cast to
        // ArrayList<ProductBean> cannot be checked because generics are erased.
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        val productList =
            (requireArguments().getSerializable("productList") as? ArrayList<ProductBean>) ?: ArrayList()
        ProductPageContext(productList, ProductDataObserver.firstProductOrEmpty(productList))
    }

    private lateinit var productHost: ProductHost
    private lateinit var productSelectDelegate: ProductSelectDelegate
    private lateinit var osVersionDelegate: OsVersionDelegate
    private lateinit var regionDelegate: RegionDelegate
    private lateinit var goodsSelectDelegate: GoodsSelectDelegate
    private lateinit var attributeDelegate: AttributeDelegate
    private lateinit var goodsCountDelegate: GoodsCountDelegate
    private lateinit var payModeDelegate: PayModeDelegate
    private lateinit var paymentBarDelegate: PaymentBarDelegate
    private lateinit var agreementDelegate: AgreementDelegate
    private lateinit var paymentDelegate: PaymentDelegate
    private lateinit var dataObserver: ProductDataObserver
    /**
     * Modules in this list get init in list order from initView and release from onDestroyView.
     * dataObserver is not in the list, so it gets neither call.
     */
    private val pageModules = mutableListOf<PageModuleDelegate>()

    /**
     * 注册数据观察者
     */
    override fun initObserver() {
        // dataObserver is only assigned in createDelegates, so this must run after initView or the
        // lateinit access throws.
        dataObserver.init()
    }

    fun initData() {
        // onResume can arrive before initView has created the observer; in that case nothing is
        // loaded.
        if (::dataObserver.isInitialized) {
            dataObserver.loadProductDetail()
        }
    }

    /**
     * 装配页面模块、设置布局并初始化各模块。
     */
    override fun initView() {
        val binding = getMBinding()
        // Captures activity and transactionModel as they are now. A null activity or model stays
        // null for every delegate.
        productHost = ProductHost(this, binding, pageContext, activity, transactionModel)
        // Delegates must exist before setupProductLayout, which calls productSelectDelegate and
        // goodsCountDelegate. The modules are initialised only after the layout has set
        // visibility.
        createDelegates()
        setupProductLayout()

        pageModules.forEach { it.init() }
        payModeDelegate.applyPayModeData()
    }

    /**
     * 创建各业务代理。
     */
    private fun createDelegates() {
        // Construction order follows constructor dependencies. PaymentDelegate feeds
        // PaymentBarDelegate, both bar and count delegates feed GoodsSelectDelegate, and the
        // observer needs the five delegates it receives.
        paymentDelegate = PaymentDelegate(productHost)
        paymentBarDelegate = PaymentBarDelegate(productHost, paymentDelegate)
        goodsCountDelegate = GoodsCountDelegate(productHost, this)
        goodsSelectDelegate = GoodsSelectDelegate(productHost, this, paymentBarDelegate, goodsCountDelegate)
        productSelectDelegate = ProductSelectDelegate(productHost, this)
        osVersionDelegate = OsVersionDelegate(productHost)
        regionDelegate = RegionDelegate(productHost)
        attributeDelegate = AttributeDelegate(productHost)
        payModeDelegate = PayModeDelegate(productHost)
        agreementDelegate = AgreementDelegate(productHost)
        dataObserver =
            ProductDataObserver(
                productHost,
                this,
                osVersionDelegate,
                regionDelegate,
                goodsSelectDelegate,
                attributeDelegate,
                paymentBarDelegate,
            )

        // Appends to the list rather than replacing it. The list is emptied only in onDestroyView.
        pageModules.addAll(
            listOf(
                productSelectDelegate,
                osVersionDelegate,
                regionDelegate,
                goodsSelectDelegate,
                attributeDelegate,
                goodsCountDelegate,
                payModeDelegate,
                paymentBarDelegate,
                agreementDelegate,
                paymentDelegate,
            ),
        )
    }

    /**
     * 设置产品布局
     * 职责：根据 bizType 配置 UI 元素的可见性
     * - subscribe: 显示 iOsVersion，隐藏 region 选择器和 rlInstanceCount
     * - renewal: 显示 rlInstanceCount，隐藏 iOsVersion 和 region 选择器
     * - 其他: 全部隐藏，显示 tvRulesTip
     */
    private fun setupProductLayout() {
        getMBinding().run {
            tvGoodsTitle.visibility = View.GONE
            llProductDetails.visibility = View.VISIBLE
            productSelectDelegate.refreshProductSelect()
            // 初始化标题
            tvTitleCount.text = resources.getString(R.string.str_subscribe_count)
            tvTitleInstanceCount.text = resources.getString(R.string.str_renewal_cloud_phone)
            // 默认隐藏数量选择器
            rlGoodsCount.visibility = View.GONE
            // A null activity, or any bizType other than the two below, falls to the else branch,
            // which shows only the rules tip.
            when (activity?.bizType) {
                "subscribe" -> {
                    iOsVersion.root.visibility = View.VISIBLE
                    iRegion.root.visibility = View.GONE
                    rlInstanceCount.visibility = View.GONE
                    tvRulesTip.visibility = View.GONE
                    // 订购业务：初始化数量选择器
                    goodsCountDelegate.bindIfSubscribed()
                }

                "renewal" -> {
                    // Fills the device-count text from the size of the activity's instance list.
                    tvInstanceCount.text =
                        String.format(
                            resources.getString(R.string.str_total_device),
                            activity?.instanceBeanList?.size,
                        )
                    iOsVersion.root.visibility = View.GONE
                    iRegion.root.visibility = View.GONE
                    rlInstanceCount.visibility = View.VISIBLE
                    tvRulesTip.visibility = View.GONE
                }

                else -> {
                    iOsVersion.root.visibility = View.GONE
                    iRegion.root.visibility = View.GONE
                    rlInstanceCount.visibility = View.GONE
                    tvRulesTip.visibility = View.VISIBLE
                }
            }

            // Tapping the rules tip opens the rule description dialog.
            tvRulesTip.setOnFilterFastClickListener { view ->
                showRuleDialog(this@ProductFragment, view)
            }
        }
    }

    /**
     * 支付流程入口
     */
    fun payLogic() {
        paymentDelegate.pay()
    }

    /**
     * 触发一轮支付试算。
     */
    override fun calculatePrice() {
        // Goods are keyed by spuId. If the selected product has no entry, or its skuId is 0, no
        // request is sent and the bar resets. For example, skuId 0L takes the else branch.
        val goodsBean = pageContext.goodsMap[pageContext.selectedProduct.spuId]
        val skuId = goodsBean?.skuId

        if (skuId != null && skuId != 0L) {
            paymentBarDelegate.showPriceCalculating()
            // Without an activity, bizType becomes "" and the instance count 0 before
            // resolveSizeForBiz maps them to the size sent.
            val bizType = activity?.bizType ?: ""
            val currentSize = activity?.instanceBeanList?.size ?: 0
            val resolvedSize = pageContext.resolveSizeForBiz(bizType, currentSize)

            // Only skuId and the resolved size vary; the other two arguments are always 0 here.
            // The result is delivered through the model, not returned.
            transactionModel?.calculatePrice(skuId, 0, resolvedSize, 0)
        } else {
            paymentBarDelegate.resetPrice()
        }
    }

    /**
     * 判断当前 ProductFragment 是否已完成视图绑定初始化。
     */
    val isViewBound: Boolean
        get() = isBindViewInit()

    /**
     * Exposes the selection held in the shared page context, so it reflects whatever the delegates
     * last chose.
     */
    val productBean: ProductBean
        get() = pageContext.selectedProduct

    /**
     * 返回当前选中商品映射。
     */
    val selectedGoods: Map<Long, GoodsBean>
        get() = pageContext.goodsMap

    override fun getViewBinding(): FragmentProductBinding {
        // Inflated without a parent; the base fragment is left to attach the returned root.
        return FragmentProductBinding.inflate(layoutInflater)
    }

    /**
     * [ProductCoordinator] 回调：转发到 dataObserver.loadProductDetail。
     */
    override fun loadProductDetail() {
        // Unlike initData, this has no initialisation check, so a delegate must not call it before
        // initView.
        dataObserver.loadProductDetail()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that is not a TransactionActivity leaves this null, and every later activity?.
        // use falls back to defaults.
        activity = context as? TransactionActivity
    }

    /**
     * 创建页面级 TransactionModel。
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Scoped to this fragment, so the same model instance comes back after a configuration
        // change. It is created before super.onCreateView so it exists by the time initView builds
        // the host.
        transactionModel =
            ViewModelProvider(this, TransactionViewModelFactory(this)).get(TransactionModel::class.java)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        // Releases modules in the order they were initialised. Clearing the list stops a recreated
        // view from appending a second copy of each delegate.
        pageModules.forEach { it.release() }
        pageModules.clear()
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Product detail is reloaded on every resume, not only on the first one.
        initData()
    }

    /**
     * 设置支付方式列表数据
     */
    fun setPayModeData(
        dataList: List<PayModeBean>,
        hidePayMode: Boolean,
    ) {
        // Pay-mode data that arrives before initView is dropped, not queued; initView then applies
        // the delegate's own data through applyPayModeData.
        if (::payModeDelegate.isInitialized) {
            payModeDelegate.setPayModeData(dataList, hidePayMode)
        }
    }
}
