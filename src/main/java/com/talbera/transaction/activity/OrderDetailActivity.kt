/*
 * Shows one order's details for the id passed in the intent. The initial load, retry and
 * pull-to-refresh all go through clickRefresh, which asks OrderModel for the order. A success
 * event fills the views and a failure event shows the error; both end the pull-refresh.
 * bindOrderDetail shows or hides rows by product type and business type. Later steps can override
 * visibility set by earlier ones, so the order of its blocks decides what is finally shown.
 */
package com.talbera.transaction.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.R
import com.talbera.basic.SingletonHolder
import com.talbera.basic.databinding.ActivityOrderDetailBinding
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.utils.DateUtil
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.clipboard.ClipboardUtil
import com.talbera.libutil.log.Clog
import com.talbera.libutil.toast.ToastHelper
import com.talbera.transaction.bean.OrderDetailBean
import com.talbera.transaction.helper.OrderUtils
import com.talbera.transaction.viewmodel.OrderModel
import com.talbera.transaction.viewmodel.TransactionViewModelFactory
import java.text.DecimalFormat

class OrderDetailActivity : BaseTitleActivity() {

    /**
     * Created lazily through TransactionViewModelFactory and scoped to this activity.
     */
    private val viewModel: OrderModel by lazy {
        ViewModelProvider(this, TransactionViewModelFactory(this)).get(OrderModel::class.java)
    }

    private lateinit var binding: ActivityOrderDetailBinding
    /**
     * Defaults to 0 when the "order_id" extra is missing; the same value goes to the load call and
     * to both jump targets.
     */
    private var orderId: Long = 0L
    private var productType: String = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        // getContentLayout reads the lateinit binding, so the binding is inflated before
        // super.onCreate in case the base class asks for the content view there.
        binding = ActivityOrderDetailBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        orderId = intent.getLongExtra("order_id", 0L)
        setTitleBar(R.string.str_order_details)
        initView()
        observeViewModel()
        // The first load uses the same path as retry and pull-to-refresh.
        clickRefresh()
    }

    override fun getContentLayout(): View = binding.root

    override fun clickRefresh() {
        super.clickRefresh()
        viewModel.loadOrderDetail(orderId)
    }

    private fun initView() {
        binding.refreshLayout.setOnRefreshListener {
            Clog.d("OrderListActivity", "SmartRefreshLayout.setOnRefreshListener:Refresh")
            clickRefresh()
        }

        // Copies the order number text currently shown, which holds orderNo from the last bind.
        binding.llOrderCopy.setOnFilterFastClickListener {
            ClipboardUtil.copy2Board(
                SingletonHolder.APPLICATION,
                binding.tvOrderCode.text.toString()
            )
            ToastHelper.show(resources.getString(R.string.str_copy_success))
        }
        binding.llInstanceCheck.setOnFilterFastClickListener {
            GlobalJumpUtil.launchOrderInstance(this@OrderDetailActivity, orderId)
        }
        binding.llProxyCheck.setOnFilterFastClickListener {
            GlobalJumpUtil.launchOrderProxy(this@OrderDetailActivity, orderId)
        }
    }

    //订单监听
    private fun observeViewModel() {
        // The event carries a pair whose first element is the order; finishRefresh(true) ends a
        // pull-refresh as successful.
        viewModel.orderDetailEvent().observe(this, EventObserver {
            binding.refreshLayout.finishRefresh(true)
            bindOrderDetail(it.first)
        })

        // The first element of the failure pair is the message passed to loadFail.
        viewModel.orderDetailFailEvent().observe(this, EventObserver {
            binding.refreshLayout.finishRefresh(false)
            loadFail(tipStr = it.first)
        })

    }

    private fun bindOrderDetail(response: OrderDetailBean) {
        this.productType = response.productType
        // Divided by 100 and formatted with two decimals; for example, 1999 becomes 19.99 and is
        // shown as "19.99", and 500 is shown as "5.00".
        val payPrice = response.payPrice / 100f
        val format = DecimalFormat("0.00")
        val payPriceStr = format.format(payPrice)
        // Only the first item is read, so the response must contain at least one item; indexing an
        // empty list throws.
        val orderItemVO =  response.items[0]
        val instances = orderItemVO.instances
        val proxyIps = orderItemVO.proxyIps

        // Proxy orders hide the instance, OS and region rows here; the region row is shown again
        // further down with the country.
        if (response.productType == "proxy_ip") {
            binding.tvTitleInstance.visibility = View.GONE
            binding.llInstanceCheck.visibility = View.GONE
            binding.tvTitleOsVersion.visibility = View.GONE
            binding.tvOsVersion.visibility = View.GONE
            binding.tvTitleRegion.visibility = View.GONE
            binding.tvRegion.visibility = View.GONE

            if (proxyIps != null && proxyIps.isNotEmpty()) {
                binding.tvTitleProxyAddress.visibility = View.VISIBLE
                binding.llProxyCheck.visibility = View.VISIBLE
                // Hosts are joined with commas and no spaces, e.g. two hosts a and b give "a,b".
                var proxyStr = proxyIps[0].host
                for (i in 1 until proxyIps.size) {
                    proxyStr += "," + proxyIps[i].host
                }
                binding.tvProxyName.text = proxyStr
            } else {
                binding.tvTitleProxyAddress.visibility = View.GONE
                binding.llProxyCheck.visibility = View.GONE
            }
        } else {
            binding.tvTitleProxyQuality.visibility = View.GONE
            binding.tvTitleProxyType.visibility = View.GONE
            binding.tvTitleProxyAddress.visibility = View.GONE
            binding.tvProxyQuality.visibility = View.GONE
            binding.tvProxyType.visibility = View.GONE
            binding.llProxyCheck.visibility = View.GONE

            // These rows are made visible here, but the bizType and region checks below decide
            // their final state.
            binding.tvTitleOsVersion.visibility = View.VISIBLE
            binding.tvOsVersion.visibility = View.VISIBLE
            binding.tvTitleRegion.visibility = View.VISIBLE
            binding.tvRegion.visibility = View.VISIBLE

            if (instances != null && instances.isNotEmpty()) {
                binding.tvTitleInstance.visibility = View.VISIBLE
                binding.llInstanceCheck.visibility = View.VISIBLE
                // Instance codes are joined with commas in list order, in the same way as proxy
                // hosts.
                var instanceStr = instances[0].instanceCode
                for (i in 1 until instances.size) {
                    instanceStr += "," + instances[i].instanceCode
                }
                binding.tvInstanceCode.text = instanceStr
            } else {
                binding.tvTitleInstance.visibility = View.GONE
                binding.llInstanceCheck.visibility = View.GONE
            }
        }

        // CNY orders show the yen sign; every other currency shows "US$".
        val moneyStr =
            if (response.currency == "CNY") "\u00a5" else "US\$"
        binding.tvCoinSymbol.text = moneyStr
        binding.tvTitlePrice.text = payPriceStr
        binding.tvTipStatus.text = response.orderStatusLabel
        binding.tvOrderCode.text = response.orderNo
        binding.tvOrderTime.text = DateUtil.longToDateTime(response.createTime)
        binding.tvDealType.text = resources.getString(OrderUtils.getDealType(response.bizType))
        binding.tvGoodsName.text = response.skuName
        // Symbol and amount are combined, e.g. "US$19.99".
        binding.tvPrice.text = moneyStr + payPriceStr
        //SKU 类型 (云手机/中转IP)
        binding.tvGoodsType.text = OrderUtils.getProductType(this, response.productType)
        // Proxy fields are filled for every order type; the non-proxy branch above has already
        // hidden them.
        binding.tvProxyQuality.text = response.spuName
        binding.tvProxyType.text = response.ipTypeLabel
        binding.tvPayMode.text = response.payModeName

        // Overrides the earlier OS visibility, so only subscribe orders show an OS version,
        // whatever the product type.
        if (response.bizType == "subscribe") {//订阅
            binding.tvOsVersion.text = response.osVersion
            binding.tvTitleOsVersion.visibility = View.VISIBLE
            binding.tvOsVersion.visibility = View.VISIBLE
        } else {
            binding.tvTitleOsVersion.visibility = View.GONE
            binding.tvOsVersion.visibility = View.GONE
        }


        // Proxy orders show the country and subscribe orders show the region name; any other order
        // hides the region row.
        if (response.productType == "proxy_ip") {
            binding.tvRegion.text = response.country
            binding.tvTitleRegion.visibility = View.VISIBLE
            binding.tvRegion.visibility = View.VISIBLE
        } else if (response.bizType == "subscribe") {
            binding.tvRegion.text = response.regionName
            binding.tvTitleRegion.visibility = View.VISIBLE
            binding.tvRegion.visibility = View.VISIBLE
        } else {
            binding.tvTitleRegion.visibility = View.GONE
            binding.tvRegion.visibility = View.GONE
        }
        // Shows allocated over total instances, e.g. 2 and 5 give "2/5".
        binding.tvCount.text =
            orderItemVO.allocatedInstanceCount.toString() + "/" + orderItemVO.totalInstanceCount
    }


}
