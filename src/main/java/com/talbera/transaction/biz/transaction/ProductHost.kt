package com.talbera.transaction.biz.transaction

import com.talbera.basic.databinding.FragmentProductBinding
import com.talbera.transaction.activity.TransactionActivity
import com.talbera.transaction.fragment.ProductFragment
import com.talbera.transaction.viewmodel.TransactionModel

/**
 * 套餐页面模块宿主。负责把 Fragment 运行时依赖和共享上下文注入给具体模块，
 * 但不承载任何页面编排逻辑。
 */
class ProductHost(
    val fragment: ProductFragment,
    val binding: FragmentProductBinding,
    val pageContext: ProductPageContext,
    val activity: TransactionActivity?,
    val model: TransactionModel?
)
