/*
 * Thin suspend wrappers that forward preinstall app calls to the shared API instances and return
 * their results unchanged.
 */
package com.talbera.message.datasource

import com.talbera.basic.api.BasicApiManager
import com.talbera.message.api.MsgApiManager

class OptPreInstallAppManageDataSource {

    suspend fun getPreInstallApps(preinstallGroupId: String) = with(MsgApiManager.api) {
        getPreInstallApps(preinstallGroupId)
    }

    /**
     * Unlike the other calls, this one goes through BasicApiManager's API.
     */
    suspend fun getPreInstallGroupDetail2(preinstallGroupId: String) = with(BasicApiManager.api) {
        getPreInstallGroupDetail(preinstallGroupId)
    }

    suspend fun deletePreInstallApp(preinstallAppId: String) = with(MsgApiManager.api) {
        deletePreInstallApp(preinstallAppId)
    }
}
