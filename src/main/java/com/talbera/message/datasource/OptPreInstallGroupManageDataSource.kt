/*
 * Suspend wrappers that forward each preinstall group operation to MsgApiManager.api, with with()
 * making the API the receiver so each result type is inferred from the interface.
 */
package com.talbera.message.datasource

import com.talbera.message.api.MsgApiManager

class OptPreInstallGroupManageDataSource {

    suspend fun addPreInstallGroup(preinstallGroupName: String) =
        with(MsgApiManager.api) {
            // Passed by name to the interface's preinstallGroupName form field.
            addPreInstallGroup(preinstallGroupName = preinstallGroupName)
        }

    suspend fun getPreInstallGroups() = with(MsgApiManager.api) {
        getPreInstallGroups()
    }

    suspend fun deletePreInstallGroup(preinstallGroupId: String) = with(MsgApiManager.api) {
        deletePreInstallGroup(preinstallGroupId)
    }

    suspend fun updatePreInstallGroup(preinstallGroupId: String, preinstallGroupName: String) =
        with(MsgApiManager.api) {
            updatePreInstallGroup(preinstallGroupId, preinstallGroupName)
        }
}
