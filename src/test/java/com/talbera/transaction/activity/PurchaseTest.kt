package com.talbera.transaction.activity

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Rect
import android.view.View
import android.widget.CheckBox
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.talbera.basic.R
import com.talbera.basic.databinding.ActivityDealIpBinding
import com.talbera.basic.databinding.FragmentProductBinding
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.ProxyIpBean
import com.talbera.basic.bean.ProxyRegionBean
import com.talbera.basic.dialog.SingleSelectListDialog
import com.talbera.basic.global.GlobalData
import com.talbera.bizlibrary.dialog.GeneralConfirmDialog
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.transaction.Shop
import com.talbera.transaction.biz.transaction.ProductPageContext
import com.talbera.transaction.fragment.ProductFragment
import com.talbera.transaction.viewmodel.TransactionModel
import com.talbera.transaction.viewmodel.TransactionViewModelFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import standin.StandInServer
import standin.Trade

@RunWith(RobolectricTestRunner::class)
class PurchaseTest {
    private lateinit var server: StandInServer
    private lateinit var trade: Trade

    @Before
    fun setUp() {
        server = Shop.start()
        trade = Trade.of(server)
    }

    @After
    fun tearDown() = server.stop()

    private fun openShop(
        price: String = "5.00", bizType: String = "subscribe", from: String = "sideMenu"
    ): Pair<TransactionActivity, FragmentProductBinding> {
        val intent = Intent(ApplicationProvider.getApplicationContext(), TransactionActivity::class.java)
            .putExtra("biz_type", bizType).putExtra("from", from)
        val activity = Robolectric.buildActivity(TransactionActivity::class.java, intent).setup().get()
        var fragment: ProductFragment? = null
        Shop.waitFor("the priced first SKU and a pay mode") {
            fragment = activity.supportFragmentManager.fragments.filterIsInstance<ProductFragment>()
                .firstOrNull { it.isAdded && it.view != null }
            fragment?.getMBinding()?.tvPriceCalculated?.text?.toString() == price && payModeChosen(fragment!!)
        }
        return activity to fragment!!.getMBinding()
    }

    @Test
    fun buyACloudPhoneForTheChosenRegionPlacesAnUnpaidOrder() {
        val (activity, b) = openShop()
        b.cbAgreement.isChecked = true
        Shop.idle(700)
        Shop.click(b.tvPay)
        assertEquals(activity.getString(R.string.str_select_proxy_region), Shop.lastToast())
        assertNull(trade.lastOrder())

        Shop.click(b.iRegion.llSelectRegion)
        Shop.idle(700)
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<SingleSelectListDialog>().single()
        Shop.click(dialog.binding.tvConfirm)
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.eg.android.AlipayGphone" })
        Shop.idle(700)
        Shop.click(b.tvPay)

        Shop.waitFor("the order") { trade.lastOrder() != null }
        val order = trade.lastOrder()
        assertEquals("Hong Kong", order.regionName)
        assertEquals(500L, order.payPrice)
        assertEquals("alipay_app", order.payChannelCode)
        assertFalse(order.paid)
        // Alipay (the served SDK) answers without paying: the screen reports the failure
        Shop.waitFor("Alipay's answer") { Shop.lastToast() != activity.getString(R.string.str_select_proxy_region) }
        assertFalse(order.paid)
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp-xxhdpi")
    fun theProductPageShowsItsPickerAgreementAndPayBarOnThePhoneScreen() {
        val (activity, b) = openShop()
        val root = activity.window.decorView
        val screen = Rect(0, 0, root.width, root.height)
        for (view in listOf(b.iProductSelect.tvProductTitle, b.cbAgreement, b.tvAgreement, b.tvPriceCalculated, b.tvPay)) {
            val rect = Rect()
            assertTrue(activity.resources.getResourceEntryName(view.id), view.isShown && view.getGlobalVisibleRect(rect) && screen.contains(rect))
        }
        assertEquals(activity.getString(R.string.str_confirm_pay), b.tvPay.text.toString())
    }

    @Test
    fun theShopPageKeepsItsProductsWhenTheSystemRecreatesIt() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), TransactionActivity::class.java)
            .putExtra("biz_type", "subscribe").putExtra("from", "sideMenu")
        var controller = Robolectric.buildActivity(TransactionActivity::class.java, intent).setup()
        val price = {
            controller.get().supportFragmentManager.fragments.filterIsInstance<ProductFragment>()
                .firstOrNull { it.isAdded && it.view != null }?.getMBinding()?.tvPriceCalculated?.text?.toString()
        }
        Shop.waitFor("the price") { price() == "5.00" }
        controller.recreate()
        Shop.waitFor("the price on the recreated page") { price() == "5.00" }

        // A renewal page keeps the phones it took from the shared selection, which it cleared.
        GlobalData.selectInstanceList = mutableListOf(7L, 8L).map { InstanceBean(instanceId = it).apply { spuId = 101 } }.toMutableList()
        controller = Robolectric.buildActivity(TransactionActivity::class.java,
            Intent(intent).putExtra("biz_type", "renewal").putExtra("from", "filtrate")).setup()
        Shop.waitFor("the renewal price of both phones") { price() == "10.00" }
        controller.recreate()
        Shop.waitFor("the renewal price on the recreated page") { price() == "10.00" }
    }

    @Test
    fun weChatPayIsCappedAt6000Yuan() {
        trade.products[101L]!!.skus[0].salePrice = 600_001
        trade.payModes[0][3] = "0"
        trade.payModes[1][3] = "1"
        val (activity, binding) = openShop("6000.01")
        binding.cbAgreement.isChecked = true
        Shop.click(binding.iRegion.llSelectRegion)
        Shop.idle(700)
        Shop.click(activity.supportFragmentManager.fragments.filterIsInstance<SingleSelectListDialog>().single()
            .binding.tvConfirm)
        Shop.idle(700)
        Shop.click(binding.tvPay)
        assertEquals(activity.getString(R.string.str_payment_amount_exceeds_limit), Shop.lastToast())
        assertNull(trade.lastOrder())
    }

    @Test
    fun theCountStaysBetweenOneAndTheGoodsLimit() {
        trade.products[101L]!!.skus.forEach { it.maxLimit = 3; it.goodsType = "G08"; it.purchaseQuantity = 1 }
        val (_, b) = openShop()
        b.etGoodsCount.setText("9")
        assertEquals("3", b.etGoodsCount.text.toString())
        assertEquals("Subscribe limit: at most 3 per account", Shop.lastToast())
        ShadowToast.reset()
        Shop.click(b.ivGoodsAdd)
        assertEquals(listOf("3", "Subscribe limit: at most 3 per account"), listOf(b.etGoodsCount.text.toString(), Shop.lastToast()))
        Shop.waitFor("the price of three") { b.tvPriceCalculated.text.toString() == "15.00" }
        b.etGoodsCount.setText("0")
        assertEquals("1", b.etGoodsCount.text.toString())
        Shop.waitFor("the price of one") { b.tvPriceCalculated.text.toString() == "5.00" }
    }

    @Test
    fun onlyTheLatestPriceRequestIsAnswered() {
        val activity = Robolectric.buildActivity(RedeemCodeActivity::class.java).setup().get()
        val model = ViewModelProvider(activity, TransactionViewModelFactory(activity))[TransactionModel::class.java]
        val prices = mutableListOf<Long>()
        model.calculatePriceEvent().observe(activity, EventObserver { prices += it.price.payPrice })
        model.calculatePrice(1001, 0, 1, 0)
        model.calculatePrice(1001, 0, 3, 0)
        Shop.waitFor("a price") { prices.isNotEmpty() }
        Shop.idle(500)
        assertEquals(listOf(1500L), prices)
    }

    /** Whether the product page has chosen a pay mode (it comes in its own answer, apart from the price). */
    private fun payModeChosen(fragment: ProductFragment) = pageContext(fragment).filter.isNotEmpty()

    private fun pageContext(fragment: ProductFragment) =
        (ProductFragment::class.java.getDeclaredField("pageContext\$delegate").apply { isAccessible = true }
            .get(fragment) as Lazy<*>).value as ProductPageContext

    /** The upgrade page for phone 7 of product 101, once its pay mode is chosen and its goods have come. */
    private fun openUpgradePage(): Pair<TransactionActivity, FragmentProductBinding> {
        GlobalData.selectInstanceList = mutableListOf(InstanceBean(instanceId = 7).apply { spuId = 101 })
        val intent = Intent(ApplicationProvider.getApplicationContext(), TransactionActivity::class.java)
            .putExtra("biz_type", "upgrade").putExtra("from", "filtrate")
        val activity = Robolectric.buildActivity(TransactionActivity::class.java, intent).setup().get()
        var fragment: ProductFragment? = null
        Shop.waitFor("the upgrade page") {
            fragment = activity.supportFragmentManager.fragments.filterIsInstance<ProductFragment>()
                .firstOrNull { it.view != null }
            fragment?.getMBinding()?.tvPay?.text?.toString() == activity.getString(R.string.str_confirm_pay) && payModeChosen(fragment!!) &&
                pageContext(fragment!!).let { it.goodsMap[it.selectedProduct.spuId] != null }
        }
        return activity to fragment!!.getMBinding()
    }

    /** Agrees to the terms and pays with Alipay, which is installed and answers unpaid. */
    private fun payWithAlipay(activity: Activity, agreement: CheckBox, pay: View) {
        agreement.isChecked = true
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.eg.android.AlipayGphone" })
        Shop.idle(700)
        Shop.click(pay)
    }

    /** The proxy IP shop opened with [intent], and its binding. */
    private fun openProxyShop(intent: Intent): Pair<TransactionIpActivity, ActivityDealIpBinding> {
        val activity = Robolectric.buildActivity(TransactionIpActivity::class.java, intent).setup().get()
        return activity to activity.javaClass.getDeclaredField("binding").apply { isAccessible = true }
            .get(activity) as ActivityDealIpBinding
    }

    /** The pay modes come in their own answer; paying before it arrives only shows a toast. */
    private fun waitForPayModes(activity: TransactionIpActivity) {
        val payModeCode = TransactionIpActivity::class.java.getDeclaredField("payModeCode").apply { isAccessible = true }
        Shop.waitFor("the pay modes") { (payModeCode.get(activity) as String).isNotEmpty() }
    }

    @Test
    fun buyProxyIpsForTheFirstRegion() {
        val intent = Intent(ApplicationProvider.getApplicationContext(), TransactionIpActivity::class.java)
            .putExtra("biz_type", "subscribe_proxy_ip")
        val (activity, b) = openProxyShop(intent)
        Shop.waitFor("the region") { b.tvRegion.text.toString() == "United States" }
        Shop.waitFor("the proxy price") { b.tvPriceCalculated.text.toString() == "20.00" }
        b.etSubscribeCount.setText("3")
        Shop.waitFor("the price of three") { b.tvPriceCalculated.text.toString() == "60.00" }
        waitForPayModes(activity)
        payWithAlipay(activity, b.cbAgreement, b.tvPay)

        Shop.waitFor("the order") { trade.lastOrder() != null }
        val order = trade.lastOrder()
        assertEquals(listOf("subscribe_proxy_ip", "United States", "3", "6000"),
            listOf(order.bizType, order.regionName, order.count.toString(), order.payPrice.toString()))
        assertFalse(order.paid)
    }

    @Test
    fun proxyIpsArePaidWithPayermaxWhenTheServerOffersIt() {
        trade.payModes.add(arrayOf("payermax", "PayerMax", "payermax", "0"))
        val intent = Intent(ApplicationProvider.getApplicationContext(), TransactionIpActivity::class.java)
            .putExtra("biz_type", "subscribe_proxy_ip")
        val (activity, b) = openProxyShop(intent)
        Shop.waitFor("the proxy price") { b.tvPriceCalculated.text.toString() == "20.00" }
        waitForPayModes(activity)
        payWithAlipay(activity, b.cbAgreement, b.tvPay)

        Shop.waitFor("the order") { trade.lastOrder() != null }
        assertEquals("payermax", trade.lastOrder().payChannelCode)
    }

    @Test
    fun renewingTheChosenProxyIpsOrdersOneUnitEach() {
        GlobalData.selectProxyList = (31L..32L).map {
            ProxyIpBean(it, 201, 1, "p$it", "10.0.0.$it", "1080", "socks5", "", "", 1, "United States", 1, 0)
        }.toMutableList()
        val intent = Intent(ApplicationProvider.getApplicationContext(), TransactionIpActivity::class.java)
            .putExtra("biz_type", "renewal_proxy_ip").putExtra("spu_id", 201L).putExtra("proxy_type", 1)
            .putExtra("region_bean", ProxyRegionBean(1, "United States", 1))
        val (activity, b) = openProxyShop(intent)
        Shop.waitFor("the renewal price") { b.tvPriceCalculated.text.toString() == "40.00" }
        waitForPayModes(activity)
        b.cbAgreement.isChecked = true
        shadowOf(activity.packageManager).installPackage(PackageInfo().apply { packageName = "com.eg.android.AlipayGphone" })
        Shop.click(b.tvPay)

        Shop.waitFor("the renewal order") { trade.lastOrder() != null }
        assertEquals(listOf(31L, 32L), trade.lastOrder().proxyIpIds)
        assertEquals("renewal_proxy_ip", trade.lastOrder().bizType)
    }

    @Test
    fun renewingThePickedPhonesOrdersOneUnitEach() {
        GlobalData.selectInstanceList = mutableListOf(7L, 8L).map { InstanceBean(instanceId = it).apply { spuId = 101 } }.toMutableList()
        val (activity, b) = openShop("10.00", "renewal", "filtrate")
        payWithAlipay(activity, b.cbAgreement, b.tvPay)

        Shop.waitFor("the renewal order") { trade.lastOrder() != null }
        assertEquals(listOf("renewal", "[7, 8]", "1000"),
            listOf(trade.lastOrder().bizType, trade.lastOrder().instanceIds.toString(), trade.lastOrder().payPrice.toString()))
        assertFalse(trade.lastOrder().paid)
    }

    @Test
    fun theShopPaysWithPayermaxWhenTheServerOffersIt() {
        trade.payModes.add(arrayOf("payermax", "PayerMax", "payermax", "0"))
        GlobalData.selectInstanceList = mutableListOf(InstanceBean(instanceId = 7).apply { spuId = 101 })
        val (activity, b) = openShop("5.00", "renewal", "filtrate")
        payWithAlipay(activity, b.cbAgreement, b.tvPay)

        Shop.waitFor("the order") { trade.lastOrder() != null }
        assertEquals("payermax", trade.lastOrder().payChannelCode)
    }

    @Test
    fun anUpgradeIsPricedAlikeOnItsCardPayBarAndOrderAndGoesOnToThePayment() {
        GlobalData.selectInstanceList = mutableListOf(InstanceBean(instanceId = 7).apply { spuId = 101 })
        val (activity, b) = openShop("2.50", "upgrade", "filtrate")
        val card = b.root.findViewById<android.widget.TextView>(R.id.tv_price_selling)
        assertEquals("2.50", card.text.toString())
        payWithAlipay(activity, b.cbAgreement, b.tvPay)

        Shop.waitFor("Alipay's answer") { Shop.lastToast() != null }
        assertEquals(listOf("upgrade", listOf(7L), 250L, false),
            listOf(trade.lastOrder().bizType, trade.lastOrder().instanceIds, trade.lastOrder().payPrice, trade.lastOrder().paid))
        assertTrue(Shop.lastToast() != activity.getString(R.string.str_payment_amount_changed))
    }

    @Test
    fun anUpgradeThatOnlyMovesTheExpiryIsConfirmedBeforeTheOrder() {
        trade.products[101L]!!.skus.forEach { it.upgradeType = "U02" }
        val (activity, b) = openUpgradePage()
        payWithAlipay(activity, b.cbAgreement, b.tvPay)
        Shop.idle(700)
        val confirm = activity.supportFragmentManager.fragments.filterIsInstance<GeneralConfirmDialog>().single()
        assertNull(trade.lastOrder())
        Shop.click(confirm.binding.tvConfirm)

        Shop.waitFor("the upgrade order") { trade.lastOrder() != null }
        assertEquals(listOf(7L), trade.lastOrder().instanceIds)
        assertEquals(0L, trade.lastOrder().payPrice)
    }

    @Test
    fun anUpgradeThatOnlyMovesTheExpiryWithWeChatPayAsDefaultReachesTheConfirmDialog() {
        trade.products[101L]!!.skus.forEach { it.upgradeType = "U02" }
        trade.payModes[0][3] = "0"
        trade.payModes[1][3] = "1"
        val (activity, b) = openUpgradePage()
        b.cbAgreement.isChecked = true
        Shop.idle(700)
        Shop.click(b.tvPay)
        Shop.idle(700)
        assertEquals(1, activity.supportFragmentManager.fragments.filterIsInstance<GeneralConfirmDialog>().size)
        assertNull(trade.lastOrder())
    }
}
