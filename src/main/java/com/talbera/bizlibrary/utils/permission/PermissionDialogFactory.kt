package com.talbera.bizlibrary.utils.permission

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.talbera.bizlibrary.R
import com.talbera.bizlibrary.dialog.GeneralConfirmDialog

/**
 * Dialogs and intents used when a runtime permission has been refused.
 */
object PermissionDialogFactory {

    /**
     * A two-button dialog explaining why the permission is needed ([msg]); its confirm button,
     * labelled "go to settings", runs [onGoSettings] (usually starting [appDetailsSettingsIntent]).
     */
    @JvmStatic
    fun getRefuseTipDialog(
        msg: String,
        context: Context,
        onGoSettings: () -> Unit
    ): GeneralConfirmDialog {
        val title = context.getString(R.string.base_permission_refused_title)
        val settingsText = context.getString(R.string.base_go_to_settings)
        val cancelText = context.getString(R.string.base_cancel)
        return GeneralConfirmDialog.create {
            this.title = title
            description = msg
            confirmText = settingsText
            this.cancelText = cancelText
            onConfirm = onGoSettings
        }
    }

    /**
     * Opens this app's page in the system settings, where the user can grant a permission that
     * the system no longer asks for.
     */
    @JvmStatic
    fun appDetailsSettingsIntent(context: Context): Intent {
        return Intent(
            Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
            Uri.fromParts("package", context.packageName, null)
        )
    }
}
