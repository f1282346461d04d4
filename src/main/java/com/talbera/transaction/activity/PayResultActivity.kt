/*
 * Shows the payment result of one order and polls its status until it is paid. onCreate posts
 * refreshTask at once. Each run clears queued handler messages and calls pollOrderDetail(orderId,
 * true). The detail and error observers repost the task 3000 ms later while the event's second
 * flag is true and the order is not yet paid. A paid detail switches the view to the success state
 * and records the instance id that goToMain opens. A paid order with no instance id keeps polling.
 * Back press and onDestroy drop queued callbacks, and back press also nulls handler and
 * refreshTask so no observer can schedule another poll.
 */
package com.talbera.transaction.activity

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.R
import com.talbera.basic.databinding.ActivityPayResultBinding
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.manager.ActivityBackStackManager
import com.talbera.bizlibrary.utils.DateUtil
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.lifecycle.LifeCycleChecker
import com.talbera.transaction.bean.OrderDetailBean
import com.talbera.transaction.viewmodel.OrderModel
import com.talbera.transaction.viewmodel.TransactionViewModelFactory
import java.text.DecimalFormat

class PayResultActivity : BaseTitleActivity() {

    private lateinit var viewBinding: ActivityPayResultBinding

    private val orderModelLazy = lazy { createOrderModel() }

    private var orderId: Long = 0L
    private var bizType: String? = null
    /**
     * This stays 0 until a paid detail carries a non-zero instance id, and goToMain passes it on
     * unchanged.
     */
    private var instanceId: Long = 0L

    private var handler: Handler? = null
    private var refreshTask: Runnable? = null
    /**
     * This is the wait in milliseconds between one poll result and the next poll.
     */
    private val refreshDelay = 3000L

    override fun getContentLayout(): View {
        return viewBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        viewBinding = ActivityPayResultBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(titleId = R.string.str_payment_result, rightSrc = R.mipmap.ic_refresh, rightWord = getString(R.string.base_word_refresh))

        bizType = intent.getStringExtra("biz_type")
        orderId = intent.getLongExtra("order_id", 0L)
        initView()

        // The no-argument Handler binds to the looper of the thread running onCreate, which is the
        // main thread.
        handler = Handler()
        refreshTask = Runnable {
            pollOrderStatus()
        }
        // The posted task runs only after onCreate returns, so the observers registered on the
        // next line are already in place for the first poll's result.
        handler?.post(refreshTask!!)
        observeOrderModel()
    }

    /**
     * The title bar's right refresh button triggers a single detail request, separate from the
     * polling loop.
     */
    override fun clickFunction() {
        getOrderModel().getOrderDetail(orderId)
    }

    private fun createOrderModel(): OrderModel {
        return ViewModelProvider(this, TransactionViewModelFactory(this))
            .get(OrderModel::class.java)
    }

    private fun initView() {
        viewBinding.tvToMain.setOnFilterFastClickListener {
            goToMain()
        }
    }

    private fun observeOrderModel() {
        val orderModel = getOrderModel()
        orderModel.orderDetailData.observe(this, EventObserver {
            // Events that arrive after the activity is no longer alive are dropped.
            if (!LifeCycleChecker.isActivitySurvival(this)) {
                return@EventObserver
            }
            val orderDetail = it.first
            bindOrderDetail(orderDetail)
            // The instance id comes from the first instance of the first item, or 0 when there is
            // none.
            val instanceId = orderDetail.items[0].instances?.firstOrNull()?.instanceId ?: 0L
            if (orderDetail.payStatus) {
                showPaySuccess(instanceId, it.second)
            } else if (handler != null && refreshTask != null && it.second) {
                // 继续查询轮询查询
                handler?.postDelayed(refreshTask!!, refreshDelay)
            }
        })
        orderModel.orderDetailError.observe(this, EventObserver {
            // An error with the flag set silently schedules another poll, and only an error
            // without it is shown through loadFail.
            if (it.second && refreshTask != null) {
                // 继续查询轮询查询
                handler?.postDelayed(refreshTask!!, refreshDelay)
                return@EventObserver
            }
            loadFail(null, it.first)
        })
    }

    private fun bindOrderDetail(orderDetail: OrderDetailBean) {
        viewBinding.tvOrderCode.text = orderDetail.orderNo
        viewBinding.tvOrderTime.text = DateUtil.longToDateTime(orderDetail.createTime)
        viewBinding.tvPayMode.text = orderDetail.payModeName
        viewBinding.tvPrice.text = getPayPrice(orderDetail.payPrice, orderDetail.currency)
        viewBinding.tvTipPrice.text = getPayPrice(orderDetail.payPrice, orderDetail.currency)
        viewBinding.tvOrderDetail.setOnFilterFastClickListener {
            GlobalJumpUtil.launchOrderDetail(this, orderDetail.orderId)
        }
    }

    /**
     * The price arrives in hundredths. For example, 1999 with "CNY" gives "¥19.99", while the same
     * value with any other currency or null gives "US$19.99".
     */
    private fun getPayPrice(price: Long, currency: String?): String {
        val df = DecimalFormat("0.00")
        val finalPrice = df.format((price / 100f))
        val prefix = if (currency == "CNY") {
            "¥"
        } else {
            "US$"
        }
        return prefix + finalPrice
    }

    private fun getOrderModel(): OrderModel {
        return orderModelLazy.value
    }

    private fun pollOrderStatus() {
        // Any run still queued from an earlier post is cleared first, so at most one poll waits at
        // a time.
        handler?.removeCallbacksAndMessages(null)
        getOrderModel().pollOrderDetail(orderId, true)
    }

    private fun showPaySuccess(instanceId: Long, isAuto: Boolean) {
        GlobalData.needRefreshDevice = true
        if (bizType == "upgrade") {
            viewBinding.tvTipStatus.text = resources.getString(R.string.str_upgrade_success)
        } else {
            viewBinding.tvTipStatus.text = resources.getString(R.string.str_payment_success)
        }
        viewBinding.tvTipPrice.visibility = View.VISIBLE
        viewBinding.tvOrderDetail.visibility = View.VISIBLE
        viewBinding.tvToMain.visibility = View.VISIBLE
        val greenColor = ContextCompat.getColor(this, R.color.color_3FC281)
        viewBinding.ivTipStatus.setColorFilter(greenColor)
        // A paid result without an instance id keeps polling every 3000 ms, but only for flagged
        // events, and instanceId is stored only once a non-zero id or an unflagged event arrives.
        if (instanceId == 0L && handler != null && isAuto && refreshTask != null) {
            handler?.postDelayed(refreshTask!!, refreshDelay)
            return
        }
        this.instanceId = instanceId
    }

    /**
     * Resets the global filter values, opens the main instance page with instanceId (0 if none was
     * stored), then finishes the purchase-flow screens by class and the web screen by name.
     */
    fun goToMain() {
        GlobalData.needRefreshDevice = true
        GlobalData.filterKeyword = ""
        GlobalData.filterGroupId = 0
        GlobalData.filtrateState = 0
        GlobalJumpUtil.launchMainInstancePage(this, instanceId)
        ActivityBackStackManager.getInstance().finish(FiltrateProductActivity::class.java)
        ActivityBackStackManager.getInstance().finish(TransactionActivity::class.java)
        ActivityBackStackManager.getInstance().finish(OrderListActivity::class.java)
        ActivityBackStackManager.getInstance().finish("WebActivity")
    }


    override fun handleBackPressed(): Boolean {
        // Nulling handler and refreshTask makes every repost check in the observers fail, which
        // stops polling even if a result arrives later.
        handler?.removeCallbacksAndMessages(null)
        handler = null
        refreshTask = null
        return false
    }

    override fun onDestroy() {
        // Queued poll runs are dropped here so none fires after the activity is destroyed.
        handler?.removeCallbacksAndMessages(null)
        super.onDestroy()
    }
}
