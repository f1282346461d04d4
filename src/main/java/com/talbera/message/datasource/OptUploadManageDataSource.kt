package com.talbera.message.datasource

import com.talbera.basic.api.BasicApiManager

/**
 * The popularize APK upload: where to upload, and the group's space.
 */
class OptUploadManageDataSource {

    suspend fun getUploadUrl() = BasicApiManager.api.getPreInstallUploadUrl()

    suspend fun getPreInstallGroupDetail(preinstallGroupId: String) =
        BasicApiManager.api.getPreInstallGroupDetail(preinstallGroupId)
}
