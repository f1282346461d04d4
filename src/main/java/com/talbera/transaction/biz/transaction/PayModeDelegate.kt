/*
 * Shows the pay modes in rvPayMode and picks the current one into pageContext.filter.
 * setPayModeData stores the list in pageContext.pendingGoods and the hide flag in
 * pageContext.loadingMore. It applies them only if the fragment view is bound; applyPayModeData
 * can be called again once the view is bound, using the stored values. init builds the adapter
 * from the activity's payModeList, and each item's PayModeItemCallback reads and writes the same
 * filter. release drops the adapter.
 */
package com.talbera.transaction.biz.transaction

import android.view.View
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.libutil.log.Clog
import com.talbera.transaction.adapter.PayModeItem
import com.talbera.transaction.bean.PayModeBean
import com.talbera.transaction.listener.PageModuleDelegate

class PayModeDelegate(

    private val host: ProductHost

) : PageModuleDelegate {

    private var adapter: BaseRvAdapter2<PayModeBean>? = null

    fun setPayModeData(dataList: List<PayModeBean>, hidePayMode: Boolean) {

        val context = host.pageContext

        // Copied so the stored list does not follow later changes made by the caller.
        context.pendingGoods = dataList.toList()

        context.loadingMore = hidePayMode

        Clog.d("payModeCode", "setPayModeData hidePayMode：$hidePayMode")

        // Without a bound view, the data waits in pageContext for a later applyPayModeData call.
        if (!host.fragment.isViewBound) return

        applyPayModeData()

    }

    fun applyPayModeData() {

        if (!host.fragment.isViewBound) return

        val context = host.pageContext

        val binding = host.binding

        Clog.d(

            "payModeCode",

            context.selectedProduct.spuName + " applyPayModeData hidePayMode：" + context.loadingMore

        )

        // When hidden, payermax is offered and used, and the default flag is ignored.
        if (context.loadingMore) {

            // An empty list leaves filter unchanged.
            if (context.pendingGoods.isNotEmpty()) {

                context.filter = context.pendingGoods.firstOrNull {

                    it.payModeCode == "payermax"

                }?.payModeCode ?: context.pendingGoods.first().payModeCode

            }

            binding.rlPayMode.visibility = View.GONE

        } else {

            binding.rlPayMode.visibility = View.VISIBLE

            if (context.pendingGoods.isNotEmpty()) {

                // Prefer the default pay mode, otherwise the first one
                context.filter = context.pendingGoods.firstOrNull {

                    it.default

                }?.payModeCode ?: context.pendingGoods.first().payModeCode

            }

        }

        // Does nothing if init has not run or release has run.
        adapter?.setData(context.pendingGoods)

    }

    override fun init() {

        val context = host.pageContext

        Clog.d(

            "TransactionActivity", "initPayModeAdapter payModeList size:" + host.activity?.payModeList?.size

        )

        // Starts from the activity's list, which applyPayModeData later replaces with
        // pendingGoods.
        adapter = object : BaseRvAdapter2<PayModeBean>(host.activity?.payModeList) {

            override fun onCreateItem(viewType: Int): AdapterItem2<*> {

                return PayModeItem(PayModeItemCallback(context, this))

            }

        }

        host.binding.rvPayMode.adapter = adapter

    }

    override fun release() {

        adapter = null

    }

}
