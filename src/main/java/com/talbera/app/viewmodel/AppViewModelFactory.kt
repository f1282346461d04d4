package com.talbera.app.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.datasource.ConfigDataSource
import com.talbera.basic.datasource.MessageDataSource
import com.talbera.basic.datasource.TenantDataSourceIml

/**
 * Makes the app package's view models with their data sources.
 */
class AppViewModelFactory(activity: FragmentActivity) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val model: ViewModel = when {
            modelClass.isAssignableFrom(MainModel::class.java) ->
                MainModel(TenantDataSourceIml(), MessageDataSource(), ConfigDataSource())
            modelClass.isAssignableFrom(SplashModel::class.java) -> SplashModel()
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
        return model as T
    }
}
