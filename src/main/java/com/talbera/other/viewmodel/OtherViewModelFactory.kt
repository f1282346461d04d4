package com.talbera.other.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.datasource.TenantDataSourceIml

/**
 * Builds the other area's view models.
 * @param owner the activity the view models belong to
 */
class OtherViewModelFactory(private val owner: Any) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val model: ViewModel = when {
            modelClass.isAssignableFrom(AboutUsModel::class.java) -> AboutUsModel(TenantDataSourceIml())
            modelClass.isAssignableFrom(PermissionInsSelectModel::class.java) -> PermissionInsSelectModel()
            else -> throw IllegalArgumentException("${owner.javaClass.simpleName}: unknown view model ${modelClass.name}")
        }
        return model as T
    }
}
