package com.talbera.message.datasource

import com.talbera.basic.api.BasicApiManager

/**
 * The popularize APK upload: where to upload, and the group's space.
 */
class OptUploadManageDataSource {

    suspend fun getUploadUrl(preinstallGroupId: String) = BasicApiManager.api.getPreInstallUploadUrl(preinstallGroupId)

    suspend fun getPreInstallGroupDetail(preinstallGroupId: String) =
        BasicApiManager.api.getPreInstallGroupDetail(preinstallGroupId)
}
