/*
 * Connects each pay mode item to pageContext.filter, which holds the code of the chosen pay mode.
 */
package com.talbera.transaction.biz.transaction

import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.transaction.adapter.PayModeItem
import com.talbera.transaction.bean.PayModeBean

class PayModeItemCallback(

    private val context: ProductPageContext, private val adapter: BaseRvAdapter2<PayModeBean>

) : PayModeItem.ItemCallback {

    override fun selectPayMode(payModeCode: String) {

        // Only fills an empty filter, so it never overrides a choice already made by
        // applyPayModeData or by a click.
        if (context.filter.isEmpty()) {

            context.filter = payModeCode

        }

    }

    override fun getCheckedPayModeCode(): String {

        return context.filter

    }

    override fun onPayModeClick(payModeCode: String) {

        context.filter = payModeCode

        // A click always replaces filter, then every row is redrawn so the check mark moves.
        adapter.notifyDataSetChanged()

    }

}
