/*
 * Backs each OS version item with pageContext.keyword as the single selected value, toggling it on
 * tap and redrawing the whole adapter.
 */
package com.talbera.transaction.biz.transaction

import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.transaction.adapter.OsVersionItem

class OsVersionItemCallback(

    private val context: ProductPageContext, private val adapter: BaseRvAdapter2<*>

) : OsVersionItem.ItemCallback {

    override fun getSelectedValue(): String {

        return context.keyword

    }

    override fun onVersionSelected(value: String) {

        // Selecting the current value again clears the selection
        context.keyword = if (context.keyword == value) "" else value

        // Rebinds every row so the previously chosen version loses its mark.
        adapter.notifyDataSetChanged()

    }

}
