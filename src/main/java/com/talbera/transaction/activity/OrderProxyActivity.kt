/*
 * Shows the proxy IP addresses of one order. The order id comes from the intent, and the order
 * detail is requested once in onCreate and again on each pull-to-refresh. The view model's detail
 * and error events drive the screen. A detail event ends the refresh and either fills the adapter
 * with the first item's proxy IPs or, when that list is null or empty, shows the empty-proxy
 * message through loadFail. An error event ends the refresh as failed and shows the error text.
 */
package com.talbera.transaction.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import com.talbera.basic.R
import com.talbera.basic.bean.ProxyIpBean
import com.talbera.basic.databinding.ActivityListBinding
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.libutil.log.Clog
import com.talbera.transaction.bean.OrderDetailBean
import com.talbera.transaction.viewmodel.OrderModel
import com.talbera.transaction.viewmodel.TransactionViewModelFactory

/**
 * 代理地址界面
 */
class OrderProxyActivity : BaseTitleActivity() {

    companion object {
        private const val TAG = "OrderListActivity"
    }

    private lateinit var viewBinding: ActivityListBinding
    /**
     * The view model is built on the first getOrderModel call, which happens in observeOrderModel
     * after super.onCreate.
     */
    private val orderModelLazy = lazy { createOrderModel() }

    /**
     * This stays 0 when the intent has no "order_id" extra, and 0 is then requested as is.
     */
    private var orderId: Long = 0L

    private lateinit var adapter: BaseRvAdapter2<ProxyIpBean>

    override fun getContentLayout(): View {
        return viewBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is inflated before super.onCreate because getContentLayout reads this
        // lateinit field, and reading it unset throws.
        viewBinding = ActivityListBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)

        setTitleBar(R.string.str_proxy_address)

        orderId = intent.getLongExtra("order_id", 0L)

        initView()

        observeOrderModel()

        // 请求代理ip数据
        getOrderModel().getOrderDetail(orderId)
    }

    private fun createOrderModel(): OrderModel {
        return ViewModelProvider(this, TransactionViewModelFactory(this))
            .get(OrderModel::class.java)
    }

    private fun initView() {
        viewBinding.rvList.setHasFixedSize(true)
        viewBinding.rvList.itemAnimator = DefaultItemAnimator()
        viewBinding.refreshLayout.setOnRefreshListener {
            Clog.d(TAG, "SmartRefreshLayout.setOnRefreshListener:Refresh")
            // 请求代理ip数据
            getOrderModel().getOrderDetail(orderId)
        }
        adapter = ProxyIpAdapter()
        viewBinding.rvList.adapter = adapter
    }

    private fun observeOrderModel() {
        val orderModel = getOrderModel()
        // EventObserver wraps both observers, and the handlers receive the pair carried by each
        // event.
        orderModel.orderDetailData.observe(this, EventObserver {
            // 显示订单代理地址
            showOrderProxies(it)
        })
        orderModel.orderDetailError.observe(this, EventObserver {
            showOrderError(it)
        })
    }

    private fun getOrderModel(): OrderModel {
        return orderModelLazy.value
    }

    private fun showOrderProxies(data: Pair<OrderDetailBean, Boolean>) {
        viewBinding.refreshLayout.finishRefresh(true)
        // Only the first item of the order is read, and the Boolean half of the pair is not used
        // here.
        val proxyIps = data.first.items[0].proxyIps
        if (proxyIps.isNullOrEmpty()) {
            val message = resources.getString(R.string.str_data_empty_proxy)
            loadFail(null, message)
        } else {
            adapter.setData(proxyIps)
        }
    }

    private fun showOrderError(data: Pair<String, Boolean>) {
        viewBinding.refreshLayout.finishRefresh(false)
        loadFail(null, data.first)
    }
}
