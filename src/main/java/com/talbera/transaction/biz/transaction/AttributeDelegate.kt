package com.talbera.transaction.biz.transaction

import android.view.View
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.transaction.adapter.AttributeItem
import com.talbera.transaction.bean.ProductDetailBean
import com.talbera.transaction.bean.SpecBean
import com.talbera.transaction.listener.PageModuleDelegate

/** The product's attributes (specList), one AttributeItem each, in rvProductAttribute. */
class AttributeDelegate(private val host: ProductHost) : PageModuleDelegate {

    private var adapter: BaseRvAdapter2<SpecBean>? = null

    override fun init() {
        adapter = object : BaseRvAdapter2<SpecBean>(null) {
            override fun onCreateItem(viewType: Int): AdapterItem2<SpecBean> = AttributeItem()
        }
        host.binding.rvProductAttribute.adapter = adapter
    }

    /** Shows the attributes of [productDetailBean]; none hides the row. */
    fun bindProductDetail(productDetailBean: ProductDetailBean) {
        val specs = productDetailBean.specList
        host.binding.rvProductAttribute.visibility = if (specs.isEmpty()) View.GONE else View.VISIBLE
        adapter?.setData(specs.toList())
    }

    override fun release() {
        adapter = null
    }
}
