package com.talbera.transaction.viewmodel

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.datasource.ProxyDataSourceIml
import com.talbera.transaction.datasource.RedeemCodeDataSourceImpl
import com.talbera.transaction.datasource.TransactionDataSourceImpl

/** Builds the transaction package's view models with their data sources. */
class TransactionViewModelFactory private constructor() : ViewModelProvider.Factory {

    constructor(activity: FragmentActivity) : this()

    constructor(fragment: Fragment) : this()

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = when (modelClass) {
        TransactionModel::class.java -> TransactionModel(TransactionDataSourceImpl(), ProxyDataSourceIml())
        FiltrateProxyModel::class.java -> FiltrateProxyModel(TransactionDataSourceImpl(), ProxyDataSourceIml())
        FiltrateProductModel::class.java -> FiltrateProductModel(TransactionDataSourceImpl())
        OrderModel::class.java -> OrderModel()
        RedeemCodeUseModel::class.java -> RedeemCodeUseModel(RedeemCodeDataSourceImpl())
        RedeemCodeRecordViewModel::class.java -> RedeemCodeRecordViewModel(RedeemCodeDataSourceImpl())
        else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    } as T
}
