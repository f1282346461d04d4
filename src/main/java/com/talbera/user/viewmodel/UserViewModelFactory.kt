package com.talbera.user.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.datasource.CaptchaDataSource
import com.talbera.basic.datasource.LoginDataSource
import com.talbera.user.datasource.PasswordDataSource
import com.talbera.user.datasource.PersonalDataSourceImpl
import com.talbera.user.datasource.SetAccountDataSource
import com.talbera.user.datasource.WriteOffDataSource

/**
 * Builds the user area's view models with their data sources, for
 * `ViewModelProvider(activity, UserViewModelFactory(activity))`. The models keep no reference to
 * [activity], so they may outlive a recreated page.
 */
class UserViewModelFactory(activity: FragmentActivity) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val model: ViewModel = when {
            modelClass.isAssignableFrom(LoginViewModel::class.java) ->
                LoginViewModel(LoginDataSource(), CaptchaDataSource())
            modelClass.isAssignableFrom(AccountManageModel::class.java) ->
                AccountManageModel(LoginDataSource())
            modelClass.isAssignableFrom(SetAccountModel::class.java) ->
                SetAccountModel(SetAccountDataSource(), CaptchaDataSource())
            modelClass.isAssignableFrom(PasswordModel::class.java) ->
                PasswordModel(PasswordDataSource(), CaptchaDataSource())
            modelClass.isAssignableFrom(PersonalModel::class.java) ->
                PersonalModel(PersonalDataSourceImpl())
            modelClass.isAssignableFrom(WriteOffModel::class.java) ->
                WriteOffModel(WriteOffDataSource(), CaptchaDataSource())
            else -> throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
        }
        return model as T
    }
}
