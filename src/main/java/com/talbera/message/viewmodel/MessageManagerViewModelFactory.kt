package com.talbera.message.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.datasource.MessageDataSource
import com.talbera.message.datasource.OptPreInstallAppManageDataSource
import com.talbera.message.datasource.OptPreInstallGroupManageDataSource
import com.talbera.message.datasource.OptUploadManageDataSource

/**
 * Builds the message area's view models, each with its data source.
 * @param owner the activity or fragment the view models belong to
 */
class MessageManagerViewModelFactory(private val owner: Any) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val model: ViewModel = when {
            modelClass.isAssignableFrom(MessageListViewModel::class.java) -> MessageListViewModel(MessageDataSource())
            modelClass.isAssignableFrom(OptUploadManageViewModel::class.java) ->
                OptUploadManageViewModel(OptUploadManageDataSource())
            modelClass.isAssignableFrom(OptPreInstallAppManageViewModel::class.java) ->
                OptPreInstallAppManageViewModel(OptPreInstallAppManageDataSource())
            modelClass.isAssignableFrom(OptPreInstallGroupManageViewModel::class.java) ->
                OptPreInstallGroupManageViewModel(OptPreInstallGroupManageDataSource())
            else -> throw IllegalArgumentException("${owner.javaClass.simpleName}: unknown view model ${modelClass.name}")
        }
        return model as T
    }
}
