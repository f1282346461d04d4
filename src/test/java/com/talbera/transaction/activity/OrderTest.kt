package com.talbera.transaction.activity

import android.content.ClipboardManager
import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.talbera.basic.R
import com.talbera.basic.databinding.ActivityListBinding
import com.talbera.basic.databinding.ActivityOrderDetailBinding
import com.talbera.basic.databinding.ActivityOrderInstanceBinding
import com.talbera.basic.databinding.ActivityOrderListBinding
import com.talbera.basic.databinding.ActivityPayResultBinding
import com.talbera.transaction.Shop
import com.talbera.transaction.bean.PayRequestBean
import com.talbera.transaction.dialog.OrderFiltrateDialog
import com.talbera.transaction.bean.SkuItemBean
import com.talbera.transaction.helper.TransactionApi
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.StandInServer
import standin.Trade

@RunWith(RobolectricTestRunner::class)
class OrderTest {
    private lateinit var server: StandInServer
    private lateinit var trade: Trade

    @Before
    fun setUp() {
        server = Shop.start()
        trade = Trade.of(server)
    }

    @After
    fun tearDown() = server.stop()

    private fun placeOrder(skuId: Long, count: Int, bizType: String, regionId: Long? = null): Long = runBlocking {
        TransactionApi.INSTANCE.paymentVerification(
            PayRequestBean("alipay_app", 0, bizType, "", listOf(SkuItemBean(skuId, count, regionId)))
        ).data!!.orderId
    }

    private fun <T> bindingOf(activity: Any, name: String = "viewBinding"): T {
        @Suppress("UNCHECKED_CAST")
        return activity.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(activity) as T
    }

    private fun intent(cls: Class<*>, orderId: Long) =
        Intent(ApplicationProvider.getApplicationContext(), cls).putExtra("order_id", orderId).putExtra("biz_type", "subscribe")

    @Test
    fun payResultPollsTheOrderUntilTheStandInSaysPaid() {
        val orderId = placeOrder(1001, 2, "subscribe")
        val activity = Robolectric.buildActivity(PayResultActivity::class.java, intent(PayResultActivity::class.java, orderId)).setup().get()
        val b = bindingOf<ActivityPayResultBinding>(activity)
        Shop.waitFor("the order") { b.tvOrderCode.text.toString() == "SO$orderId" }
        assertEquals("¥10.00", b.tvPrice.text.toString())
        Shop.idle(4000)
        assert(b.tvTipStatus.text.toString() != activity.getString(R.string.str_payment_success))

        trade.markPaid(orderId)
        Shop.waitFor("the paid state") { Shop.idle(3000); b.tvTipStatus.text.toString() == activity.getString(R.string.str_payment_success) }
    }

    @Test
    fun orderListFiltersByKeywordAndTheDetailShowsTheOrder() {
        val first = placeOrder(1001, 1, "subscribe")
        val proxy = placeOrder(2001, 3, "subscribe_proxy_ip")
        val list = Robolectric.buildActivity(OrderListActivity::class.java).setup().get()
        val lb = bindingOf<ActivityOrderListBinding>(list)
        Shop.waitFor("both orders") { lb.rvList.adapter?.itemCount == 2 }
        list.baseViewBinding.layoutToolbar.etSearchText.setText("SO$proxy")
        Shop.idle(1000)
        Shop.waitFor("the searched order") { lb.rvList.adapter?.itemCount == 1 }

        trade.markPaid(first)
        val detail = Robolectric.buildActivity(OrderDetailActivity::class.java, intent(OrderDetailActivity::class.java, first)).setup().get()
        val db = bindingOf<ActivityOrderDetailBinding>(detail, "binding")
        Shop.waitFor("the detail") { db.tvOrderCode.text.toString() == "SO$first" }
        assertEquals("Paid", db.tvTipStatus.text.toString())
        assertEquals("CP${first * 100}", db.tvInstanceCode.text.toString())

        val instances = Robolectric.buildActivity(OrderInstanceActivity::class.java, intent(OrderInstanceActivity::class.java, first)).setup().get()
        val ib = bindingOf<ActivityOrderInstanceBinding>(instances)
        Shop.waitFor("the order's instances") { ib.rvList.adapter?.itemCount == 1 }
        Shop.click(ib.tvCopy)
        val clipboard = instances.getSystemService(ClipboardManager::class.java)
        assertEquals("CP${first * 100}", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    @Test
    fun theFilterKeepsRenewalsAndAPaidProxyOrderListsItsIps() {
        placeOrder(1001, 1, "subscribe")
        placeOrder(1001, 1, "renewal")
        val proxy = placeOrder(2001, 2, "subscribe_proxy_ip", regionId = 1)
        val list = Robolectric.buildActivity(OrderListActivity::class.java).setup().get()
        val lb = bindingOf<ActivityOrderListBinding>(list)
        Shop.waitFor("the orders") { lb.rvList.adapter?.itemCount == 3 }
        Shop.click(lb.tvFiltrate)
        Shop.idle(700)
        val filter = list.supportFragmentManager.fragments.filterIsInstance<OrderFiltrateDialog>().single()
        Shop.click(filter.binding.tvRenew)
        Shop.click(filter.binding.tvConfirm)
        Shop.waitFor("the renewal order") { lb.rvList.adapter?.itemCount == 1 }

        trade.markPaid(proxy)
        val ips = Robolectric.buildActivity(OrderProxyActivity::class.java, intent(OrderProxyActivity::class.java, proxy)).setup().get()
        val pb = bindingOf<ActivityListBinding>(ips)
        Shop.waitFor("the order's proxy IPs") { pb.rvList.adapter?.itemCount == 2 }
        Shop.idle(100)
        val row = pb.rvList.getChildAt(0)
        assertTrue(row.findViewById<TextView>(R.id.tv_proxy_address).text.startsWith("socks5://10.0."))
        assertEquals("Country: United States", row.findViewById<TextView>(R.id.tv_proxy_country).text.toString())
    }
}

