package com.talbera.device.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.talbera.device.datasource.DeviceDataSourceIml
import com.talbera.device.datasource.GroupDataSourceIml
import com.talbera.basic.datasource.ProxyDataSourceIml
import com.talbera.device.datasource.InsOperateDataSourceIml
import com.talbera.device.datasource.InsParamsDataSourceIml
import com.talbera.device.datasource.InsReplaceDataSourceIml

/**
 * Builds the device area's view models, each with its data source.
 * @param owner the activity or fragment the view models belong to
 */
class DeviceViewModelFactory(private val owner: Any) : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val model: ViewModel = when {
            modelClass.isAssignableFrom(DeviceModel::class.java) -> DeviceModel(DeviceDataSourceIml())
            modelClass.isAssignableFrom(ExperienceCollectModel::class.java) ->
                ExperienceCollectModel(DeviceDataSourceIml())
            modelClass.isAssignableFrom(GroupManageModel::class.java) -> GroupManageModel(GroupDataSourceIml())
            modelClass.isAssignableFrom(GroupMoveModel::class.java) -> GroupMoveModel(GroupDataSourceIml())
            modelClass.isAssignableFrom(InsFunctionSelectViewModel::class.java) ->
                InsFunctionSelectViewModel(GroupDataSourceIml())
            modelClass.isAssignableFrom(AppManageViewModel::class.java) ->
                AppManageViewModel(InsOperateDataSourceIml())
            modelClass.isAssignableFrom(InsParamsModel::class.java) -> InsParamsModel(InsParamsDataSourceIml())
            modelClass.isAssignableFrom(InsReplaceModel::class.java) -> InsReplaceModel(InsReplaceDataSourceIml())
            modelClass.isAssignableFrom(PlayerManagerViewModel::class.java) -> PlayerManagerViewModel(DeviceDataSourceIml())
            modelClass.isAssignableFrom(SharingModel::class.java) -> SharingModel()
            modelClass.isAssignableFrom(TransferDeviceRecordViewModel::class.java) -> TransferDeviceRecordViewModel()
            modelClass.isAssignableFrom(UploadHistoryModel::class.java) -> UploadHistoryModel()
            modelClass.isAssignableFrom(ProxyIpViewModel::class.java) -> ProxyIpViewModel(ProxyDataSourceIml())
            modelClass.isAssignableFrom(ProxyFunctionViewModel::class.java) -> ProxyFunctionViewModel(ProxyDataSourceIml())
            modelClass.isAssignableFrom(ProxyInsSelectViewModel::class.java) -> ProxyInsSelectViewModel(DeviceDataSourceIml())
            modelClass.isAssignableFrom(ProxyTaskViewModel::class.java) -> ProxyTaskViewModel()
            else -> throw IllegalArgumentException("${owner.javaClass.simpleName}: unknown view model ${modelClass.name}")
        }
        return model as T
    }
}
