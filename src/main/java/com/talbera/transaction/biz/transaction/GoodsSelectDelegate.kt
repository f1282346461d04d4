/*
 * Shows the SKUs for the selected product in rvGoodsRecommend and keeps the chosen SKU for each
 * product in pageContext.goodsMap, keyed by the selected product's spuId. init must run before
 * setSkuList, because setSkuList only reaches an adapter that init has built. Each item reads its
 * checked state from goodsMap and reports default and click selections back. Both kinds of
 * selection write goodsMap and then call updateGoods. updateGoods refreshes the SKU description
 * and, depending on bizType, either asks the coordinator to recalculate the price or hands off to
 * the count and payment bar delegates. release drops the adapter, after which setSkuList does
 * nothing.
 */
package com.talbera.transaction.biz.transaction

import android.view.View
import androidx.core.content.ContextCompat
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.utils.ScreenUtils
import com.talbera.bizlibrary.widget.LinearItemDecoration
import com.talbera.transaction.adapter.GoodsItem
import com.talbera.transaction.bean.GoodsBean
import com.talbera.transaction.listener.PageModuleDelegate
import com.talbera.transaction.listener.ProductCoordinator

class GoodsSelectDelegate(

    private val host: ProductHost,

    private val coordinator: ProductCoordinator,

    private val paymentBarDelegate: PaymentBarDelegate,

    private val goodsCountDelegate: GoodsCountDelegate

) : PageModuleDelegate {

    /**
     * Null before init and after release; every use goes through a safe call, so calls outside
     * that window are ignored.
     */
    private var adapter: BaseRvAdapter2<GoodsBean>? = null

    fun setSkuList(skuList: List<GoodsBean>?) {

        // A null list is shown as an empty one, which clears the rows.
        adapter?.setData(skuList ?: arrayListOf())

    }

    override fun init() {

        val context = host.pageContext

        // Adds an 8dp transparent gap between rows.
        host.binding.rvGoodsRecommend.addItemDecoration(

            LinearItemDecoration(

                0,

                ScreenUtils.dp2px(host.fragment.requireActivity(), 8F),

                ContextCompat.getColor(

                    host.fragment.requireActivity(), android.R.color.transparent

                )

            )

        )

        adapter = object : BaseRvAdapter2<GoodsBean>(null) {

            override fun onCreateItem(viewType: Int): AdapterItem2<*> {

                // Captured so the click callback refreshes this inner adapter and not some outer
                // receiver.
                val itemAdapter = this

                // When there is no activity, each item is built as for "subscribe".
                return GoodsItem(

                    host.activity?.bizType ?: "subscribe", object : GoodsItem.ItemCallback {

                        // Returns 0 when the current spu has no stored SKU, so no row is checked
                        // unless its own skuId is 0.
                        override val checkGoodsId: Long get() {

                            val goodsBean = context.goodsMap[context.selectedProduct.spuId]

                            return goodsBean?.skuId ?: 0L

                        }

                        // Stores the default and updates the page, but unlike a click it neither
                        // resets the count nor redraws the list.
                        override fun onDefaultSelected(model: GoodsBean) {

                            context.goodsMap[context.selectedProduct.spuId] = model

                            updateGoods(model)

                        }

                        override fun onGoodsClicked(model: GoodsBean) {

                            val goods = context.goodsMap[context.selectedProduct.spuId]

                            // Clicking the already selected SKU changes nothing
                            if (goods?.skuId == model.skuId) return

                            // A different SKU resets pageIndex to 1 and writes that value into
                            // etGoodsCount before the new SKU is stored.
                            context.pageIndex = 1

                            host.binding.etGoodsCount.setText(context.pageIndex.toString())

                            context.goodsMap[context.selectedProduct.spuId] = model

                            updateGoods(model)

                            // Redraws every row so both the old and the new check marks change.
                            itemAdapter.notifyDataSetChanged()

                        }

                    })

            }

        }

        host.binding.rvGoodsRecommend.adapter = adapter

    }

    /**
     * Updates the SKU-dependent parts of the page: first the description's visibility, then price
     * handling chosen by bizType. A null activity falls into the else branch.
     */
    private fun updateGoods(model: GoodsBean) {

        val binding = host.binding

        val skuDescription = model.skuDescription

        if (skuDescription.isNullOrEmpty()) {

            binding.tvSkuIntroduction.visibility = View.GONE

        } else {

            binding.tvSkuIntroduction.visibility = View.VISIBLE

            binding.tvSkuIntroduction.text = model.skuDescription

        }

        when (host.activity?.bizType) {

            "subscribe" -> {

                // For "G09" goods the count row is hidden and the count delegate is not bound;
                // both paths then recalculate the price.
                if (model.goodsType == "G09") {

                    binding.rlGoodsCount.visibility = View.GONE

                    coordinator.calculatePrice()

                } else {

                    binding.rlGoodsCount.visibility = View.VISIBLE

                    goodsCountDelegate.bind()

                    coordinator.calculatePrice()

                }

            }

            "renewal" -> {

                coordinator.calculatePrice()

            }

            else -> {

                //非续费

                if (model.purchaseType == "U02") {

                    // For "U02" no price is recalculated: calculatePrice is cleared and the
                    // payment bar is refreshed from that, and the pay mode row becomes invisible
                    // but still takes up its space.
                    binding.rlPayMode.visibility = View.INVISIBLE

                    host.pageContext.calculatePrice = null

                    paymentBarDelegate.updatePriceInfo()

                } else {

                    coordinator.calculatePrice()

                }

            }

        }

    }

    override fun release() {

        adapter = null

    }

}
