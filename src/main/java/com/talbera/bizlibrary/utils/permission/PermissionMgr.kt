package com.talbera.bizlibrary.utils.permission

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.talbera.bizlibrary.dialog.GeneralConfirmDialog
import com.talbera.libutil.log.Clog
import java.util.concurrent.atomic.AtomicInteger

/**
 * Runtime permission checks and requests.
 *
 * Requests register a one-shot launcher on the activity's ActivityResultRegistry, so they can be
 * made at any point of the activity's life (not only before it starts), and unregister it when
 * the result arrives. When a request ends refused and the system will no longer show its own
 * prompt ("don't ask again"), the given refuse dialog is shown so the user can go to the settings.
 */
object PermissionMgr {

    private const val TAG = "PermissionMgr"

    /** Makes every registry key unique, so overlapping requests never share a callback. */
    private val requestSeq = AtomicInteger()

    private fun isGranted(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun hasCamera(context: Context): Boolean = isGranted(context, Manifest.permission.CAMERA)

    @JvmStatic
    fun hasRecordAudio(context: Context): Boolean =
        isGranted(context, Manifest.permission.RECORD_AUDIO)

    /**
     * Whether the app may walk the whole shared storage, as the local file scan does: "all files
     * access" from Android 11, read and write storage before it.
     */
    @JvmStatic
    fun hasStorageForScan(context: Context): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            legacyStoragePermissions().all { isGranted(context, it) }
        }
    }

    /** Whether READ_PHONE_STATE is granted; nothing is requested. */
    @JvmStatic
    fun checkReadPhoneStatePermission(context: Context): Boolean =
        isGranted(context, Manifest.permission.READ_PHONE_STATE)

    @JvmStatic
    fun requestCamera(
        activity: FragmentActivity,
        refuseDialog: GeneralConfirmDialog?,
        onResult: (Boolean) -> Unit
    ) {
        requestPermissions(activity, arrayOf(Manifest.permission.CAMERA), refuseDialog, onResult)
    }

    @JvmStatic
    fun requestRecordAudio(
        activity: FragmentActivity,
        refuseDialog: GeneralConfirmDialog?,
        onResult: (Boolean) -> Unit
    ) {
        requestPermissions(activity, arrayOf(Manifest.permission.RECORD_AUDIO), refuseDialog, onResult)
    }

    /**
     * Step counting needs ACTIVITY_RECOGNITION from Android 10; before that it is not a runtime
     * permission and the result is granted at once.
     */
    @JvmStatic
    fun requestActivityRecognition(
        activity: FragmentActivity,
        refuseDialog: GeneralConfirmDialog?,
        onResult: (Boolean) -> Unit
    ) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            onResult(true)
            return
        }
        requestPermissions(
            activity,
            arrayOf(Manifest.permission.ACTIVITY_RECOGNITION),
            refuseDialog,
            onResult
        )
    }

    /**
     * From Android 11 this opens the system "all files access" page for this app and reports
     * whether access is on when the user comes back; before that it asks for read and write
     * storage.
     */
    @JvmStatic
    fun requestStorageForScan(activity: FragmentActivity, onResult: (Boolean) -> Unit) {
        if (hasStorageForScan(activity)) {
            onResult(true)
            return
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            requestPermissions(activity, legacyStoragePermissions(), null, onResult)
            return
        }
        val appIntent = Intent(
            Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
            Uri.fromParts("package", activity.packageName, null)
        )
        // Some systems have no per-app page; the general list is the fallback.
        val intent = if (appIntent.resolveActivity(activity.packageManager) != null) {
            appIntent
        } else {
            Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION)
        }
        launchOnce(activity, ActivityResultContracts.StartActivityForResult(), intent, {
            onResult(false)
        }) {
            onResult(hasStorageForScan(activity))
        }
    }

    private fun legacyStoragePermissions(): Array<String> = arrayOf(
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )

    /**
     * Asks for every permission in [permissions] that is not granted yet; [onResult] gets true only
     * when all of them end up granted.
     */
    private fun requestPermissions(
        activity: FragmentActivity,
        permissions: Array<String>,
        refuseDialog: GeneralConfirmDialog?,
        onResult: (Boolean) -> Unit
    ) {
        val missing = permissions.filterNot { isGranted(activity, it) }
        if (missing.isEmpty()) {
            onResult(true)
            return
        }
        launchOnce(
            activity,
            ActivityResultContracts.RequestMultiplePermissions(),
            missing.toTypedArray(),
            { onResult(false) }
        ) {
            // Re-checked from the system rather than read from the result map, which is empty
            // when the request was interrupted.
            val granted = missing.all { permission -> isGranted(activity, permission) }
            if (!granted && refuseDialog != null && !canAskAgain(activity, missing)) {
                showRefuseDialog(activity, refuseDialog)
            }
            onResult(granted)
        }
    }

    /**
     * False when some refused permission will no longer get a system prompt (the user chose
     * "don't ask again", or a policy blocks it).
     */
    private fun canAskAgain(activity: FragmentActivity, permissions: List<String>): Boolean {
        return permissions.filterNot { isGranted(activity, it) }.all {
            ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
        }
    }

    private fun showRefuseDialog(activity: FragmentActivity, dialog: GeneralConfirmDialog) {
        if (activity.isFinishing || activity.isDestroyed) return
        dialog.show(activity.supportFragmentManager)
    }

    /**
     * Registers a launcher for one launch, unregistered as soon as the result arrives. [onFailed]
     * runs when the launch itself fails (no activity can handle it).
     */
    private fun <I, O> launchOnce(
        activity: FragmentActivity,
        contract: ActivityResultContract<I, O>,
        input: I,
        onFailed: () -> Unit,
        onResult: (O) -> Unit
    ) {
        val key = "$TAG#${requestSeq.incrementAndGet()}"
        var launcher: ActivityResultLauncher<I>? = null
        launcher = activity.activityResultRegistry.register(key, contract) { output ->
            launcher?.unregister()
            onResult(output)
        }
        try {
            launcher.launch(input)
        } catch (e: ActivityNotFoundException) {
            Clog.e(TAG, "launch failed: ${e.message}")
            launcher.unregister()
            onFailed()
        }
    }
}
