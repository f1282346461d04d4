/*
 * Runs one image-acquisition round trip for a caller and answers with a local file path or a
 * cancel. The caller builds the launch Intent with createIntent. onCreate reads the mode and
 * starts either the system photo picker (falling back to ACTION_PICK) or the camera. Each result
 * callback funnels into handleSelectedFile, which applies the size cap and can send the file
 * through a square UCrop step. Gallery Uris are first copied into cacheDir on an IO coroutine, so
 * later steps only see Files. The nullable fields and launched are written to the saved-state
 * Bundle so a recreated instance finishes the flow instead of restarting it, and every exit goes
 * through finishWithPath.
 */
package com.talbera.user.activity

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.widget.ImageView
import androidx.activity.ComponentActivity
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.lifecycleScope
import com.talbera.basic.AppBuildConfig
import com.talbera.basic.R
import com.talbera.basic.helper.SafUploadCache
import com.talbera.bizlibrary.utils.ImageLoader
import com.talbera.bizlibrary.utils.permission.PermissionMgr
import com.talbera.libutil.log.Clog
import com.talbera.libutil.toast.ToastHelper
import com.talbera.user.helper.MediaPickCache
import com.yalantis.ucrop.UCrop
import com.yalantis.ucrop.UCropImageEngine
import java.io.File
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 中转：在 Activity 内发起 Photo Picker / 相机等，结果以文件路径返回。
 */
class MediaPickBridgeActivity : ComponentActivity() {
    /**
     * Target file handed to the camera app; cameraLauncher's callback reads it back, so it must
     * survive recreation through onSaveInstanceState.
     */
    private var cameraFile: File? = null
    /**
     * Crop output and the file being cropped are set together in startCrop and cleared together in
     * cropLauncher's callback or in startCrop's failure path.
     */
    private var cropFile: File? = null
    private var sourceFile: File? = null

    /** Picked Uri whose copy to the cache has not completed yet. */
    private var pickedUri: Uri? = null

    /** 已弹出过选择器/相机，防止重建后再次 onCreate 重复发起 */
    private var launched = false

    /**
     * Launchers are created as property initializers, so they are registered at construction,
     * before the activity is STARTED, as registerForActivityResult requires; a result arriving
     * after recreation reaches the new instance's callback.
     */
    private val photoPickerLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia(),
    ) { uri ->
        deliverPickedUri(uri)
    }

    /**
     * Anything other than RESULT_OK, or an OK result without data, becomes a null Uri and so a
     * cancel in deliverPickedUri.
     */
    private val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        val uri = if (result.resultCode == android.app.Activity.RESULT_OK) {
            result.data?.data
        } else {
            null
        }
        deliverPickedUri(uri)
    }

    /**
     * Besides TakePicture's success flag, the file must exist and be non-empty, because
     * launchCamera creates it as a zero-byte file before the capture.
     */
    private val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture(),
    ) { success ->
        val file = cameraFile
        // Clearing the field before handling keeps a later onSaveInstanceState from persisting a
        // path this callback already consumed.
        cameraFile = null
        if (success && file != null && file.exists() && file.length() > 0L) {
            handleSelectedFile(file)
        } else {
            // On failure the placeholder file is passed to MediaPickCache.deleteIfOwned before
            // cancelling.
            MediaPickCache.deleteIfOwned(this, file?.absolutePath)
            finishWithPath(null)
        }
    }

    private val cropLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        val out = cropFile
        // Both fields are read and cleared first, so neither path is saved again if the activity
        // is recreated while finishing.
        cropFile = null
        val src = sourceFile
        sourceFile = null
        // Success needs RESULT_OK and an existing output file; then the source goes to
        // deleteIfOwned and the cropped path is returned.
        if (result.resultCode == android.app.Activity.RESULT_OK && out != null && out.exists()) {
            MediaPickCache.deleteIfOwned(this, src?.absolutePath)
            finishWithPath(out.absolutePath)
        } else {
            // On cancel or crop error both the output and the source are passed to deleteIfOwned
            // before cancelling.
            MediaPickCache.deleteIfOwned(this, out?.absolutePath)
            MediaPickCache.deleteIfOwned(this, src?.absolutePath)
            finishWithPath(null)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores what onSaveInstanceState wrote; on a fresh start the Bundle is null and every
        // field keeps its default.
        launched = savedInstanceState?.getBoolean(KEY_LAUNCHED) == true
        savedInstanceState?.getString(KEY_CAMERA_PATH)?.let { cameraFile = File(it) }
        savedInstanceState?.getString(KEY_CROP_PATH)?.let { cropFile = File(it) }
        savedInstanceState?.getString(KEY_SOURCE_PATH)?.let { sourceFile = File(it) }
        // A gallery copy that was interrupted by recreation is started again from the saved Uri.
        @Suppress("DEPRECATION")
        val pendingUri = savedInstanceState?.getParcelable<Uri>(KEY_PICKED_URI)
        // A pending copy takes priority: deliverPickedUri restarts it and no picker is launched,
        // whatever launched holds.
        if (pendingUri != null) {
            deliverPickedUri(pendingUri)
            return
        }
        // When launched was restored as true, an external picker, camera or crop screen is already
        // running and its result arrives through the registered launcher.
        if (launched) return
        launched = true
        // Any mode other than MODE_CAMERA, including a missing extra, opens the gallery picker.
        when (intent.getIntExtra(EXTRA_MODE, MODE_GALLERY)) {
            MODE_CAMERA -> checkCameraPermission()
            else -> launchPicker()
        }
    }

    /**
     * Null fields are not written, so the restore in onCreate leaves them null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_LAUNCHED, launched)
        cameraFile?.absolutePath?.let { outState.putString(KEY_CAMERA_PATH, it) }
        cropFile?.absolutePath?.let { outState.putString(KEY_CROP_PATH, it) }
        sourceFile?.absolutePath?.let { outState.putString(KEY_SOURCE_PATH, it) }
        pickedUri?.let { outState.putParcelable(KEY_PICKED_URI, it) }
    }

    /**
     * Back pressed here ends the flow with RESULT_CANCELED.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        finishWithPath(null)
    }

    /** 相册：先复制到 cacheDir，再按文件处理 */
    private fun deliverPickedUri(uri: Uri?) {
        if (uri == null) {
            finishWithPath(null)
            return
        }
        // A missing extra defaults to 15 MiB: 15 × 1024 × 1024 = 15,728,640 bytes.
        val maxSize = intent.getLongExtra(EXTRA_MAX_SIZE_BYTES, 15L * 1024L * 1024L)
        // Set before the coroutine starts so onSaveInstanceState can save the Uri while the copy
        // is still running.
        pickedUri = uri
        lifecycleScope.launch {
            // Assigned inside withContext so the cancellation handler can remove a file whose copy
            // finished just before cancellation.
            var copied: File? = null
            val result = try {
                withContext(Dispatchers.IO) {
                    copyUriToCache(this@MediaPickBridgeActivity, uri, maxSize)
                        .also { if (it is CopyUriResult.Ok) copied = it.file }
                }
            } catch (e: CancellationException) {
                // The recreated activity copies again from the saved Uri, so this copy is removed.
                MediaPickCache.deleteIfOwned(this@MediaPickBridgeActivity, copied?.absolutePath)
                // Rethrowing keeps coroutine cancellation propagating instead of treating it as a
                // result.
                throw e
            }
            // The copy has settled, so nothing is left to resume after recreation.
            pickedUri = null
            // If the activity is already finishing, for example after back press, the result is
            // dropped and a copied file goes to deleteIfOwned instead of being handed on.
            if (isFinishing) {
                if (result is CopyUriResult.Ok) {
                    MediaPickCache.deleteIfOwned(this@MediaPickBridgeActivity, result.file.absolutePath)
                }
                return@launch
            }
            when (result) {
                is CopyUriResult.Ok -> handleSelectedFile(result.file)
                CopyUriResult.Oversize -> {
                    ToastHelper.show(getString(R.string.str_image_too_large))
                    finishWithPath(null)
                }
                CopyUriResult.Empty -> {
                    ToastHelper.show(getString(R.string.str_pick_file_empty))
                    finishWithPath(null)
                }
            }
        }
    }

    /**
     * Outcome of copyUriToCache: Ok carries the copied file, Oversize means copyCapped reported
     * the limit exceeded, and Empty covers a null stream, a zero-length copy and any exception.
     */
    private sealed class CopyUriResult {
        data class Ok(val file: File) : CopyUriResult()
        object Oversize : CopyUriResult()
        object Empty : CopyUriResult()
    }

    /**
     * Common sink for gallery copies and camera captures; the limit is checked again because
     * camera files skip copyUriToCache, and a limit of zero or less disables it. Example: with the
     * default 15,728,640, a 16,000,000-byte capture is removed with a toast and a cancel.
     */
    private fun handleSelectedFile(file: File) {
        val maxSize = intent.getLongExtra(EXTRA_MAX_SIZE_BYTES, 15L * 1024L * 1024L)
        if (maxSize > 0L && file.length() > maxSize) {
            ToastHelper.show(getString(R.string.str_image_too_large))
            MediaPickCache.deleteIfOwned(this, file.absolutePath)
            finishWithPath(null)
            return
        }
        // Cropping runs only when createIntent was called with isCut true.
        if (intent.getBooleanExtra(EXTRA_IS_CUT, false)) {
            startCrop(file)
        } else {
            finishWithPath(file.absolutePath)
        }
    }

    private fun startCrop(sourceFile: File) {
        // The millisecond timestamp keeps successive crop outputs apart.
        val destFile = File(cacheDir, "crop_${System.currentTimeMillis()}.jpg")
        cropFile = destFile
        // Recorded so the callback can dispose of the source once the crop ends either way.
        this.sourceFile = sourceFile
        // Fixed 1:1 crop without free-style resizing, a circular dimmed overlay, no grid and
        // hidden bottom controls.
        val options = UCrop.Options().apply {
            setHideBottomControls(true)
            setFreeStyleCropEnabled(false)
            setShowCropFrame(true)
            setShowCropGrid(false)
            setCircleDimmedLayer(true)
            withAspectRatio(1f, 1f)
            setStatusBarColor(ContextCompat.getColor(this@MediaPickBridgeActivity, com.talbera.bizlibrary.R.color.base_color_333333))
            setToolbarColor(ContextCompat.getColor(this@MediaPickBridgeActivity, com.talbera.bizlibrary.R.color.base_color_333333))
            setToolbarWidgetColor(Color.WHITE)
        }
        // The source is exposed through a FileProvider content Uri, while the destination is a
        // plain file Uri inside this app's cacheDir.
        val source = FileProvider.getUriForFile(
            this,
            getFileProviderAuthority(this),
            sourceFile,
        )
        val destination = Uri.fromFile(destFile)
        val uCrop = UCrop.of(source, destination).withOptions(options)
        // The first loadImage shows a 180x180 preview in an ImageView. The second decodes a bitmap
        // bounded by maxWidth/maxHeight and passes it to the listener, which may be null.
        uCrop.setImageEngine(object : UCropImageEngine {
            override fun loadImage(context: Context, url: String, imageView: ImageView) {
                ImageLoader.load(imageView, url, overrideWidth = 180, overrideHeight = 180)
            }

            override fun loadImage(
                context: Context,
                url: Uri,
                maxWidth: Int,
                maxHeight: Int,
                call: UCropImageEngine.OnCallbackListener<Bitmap>?,
            ) {
                ImageLoader.loadBitmap(context, url, maxWidth, maxHeight, { bitmap ->
                    invokeCallback(call, bitmap)
                })
            }

            private fun invokeCallback(
                call: UCropImageEngine.OnCallbackListener<Bitmap>?,
                bitmap: Bitmap,
            ) {
                call?.onCall(bitmap)
            }
        })
        // If building or launching the crop Intent throws, both files go to deleteIfOwned and both
        // fields are reset before cancelling, so nothing stale is saved.
        try {
            cropLauncher.launch(uCrop.getIntent(this))
        } catch (e: Exception) {
            Clog.e(TAG, "crop ${e.message}")
            MediaPickCache.deleteIfOwned(this, destFile.absolutePath)
            MediaPickCache.deleteIfOwned(this, sourceFile.absolutePath)
            cropFile = null
            this.sourceFile = null
            finishWithPath(null)
        }
    }

    /**
     * The permission is only checked, never requested here, so without camera access the flow ends
     * with an explanatory toast and a cancel.
     */
    private fun checkCameraPermission() {
        if (PermissionMgr.hasCamera(this)) {
            launchCamera()
        } else {
            ToastHelper.show(getString(R.string.str_camera_permission_instructions_profile))
            finishWithPath(null)
        }
    }

    private fun launchPicker() {
        // Prefers the system photo picker limited to images; if it is unavailable or its launch
        // throws, control falls through to ACTION_PICK.
        if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable()) {
            try {
                photoPickerLauncher.launch(
                    PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly),
                )
                // Returning here skips the fallback once the photo picker launch succeeded.
                return
            } catch (e: Exception) {
                Clog.e(TAG, "PickVisualMedia ${e.message}")
            }
        }
        // The fallback targets the MediaStore images collection; if launching it throws, the flow
        // cancels with the empty-pick toast.
        try {
            val intent = Intent(Intent.ACTION_PICK)
                .setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*")
            galleryLauncher.launch(intent)
        } catch (e: Exception) {
            Clog.e(TAG, "ACTION_PICK ${e.message}")
            ToastHelper.show(getString(R.string.str_pick_file_empty))
            finishWithPath(null)
        }
    }

    private fun launchCamera() {
        try {
            // Captures go to cacheDir/camera under a millisecond-stamped name, and the file is
            // created empty before the camera opens.
            val dir = File(cacheDir, "camera").apply { mkdirs() }
            val file = File(dir, "photo_${System.currentTimeMillis()}.jpg").also { f ->
                if (!f.exists()) {
                    f.createNewFile()
                }
            }
            // Stored before launching so the callback and any saved state can find it; the catch
            // block also relies on it for cleanup.
            cameraFile = file
            val uri = FileProvider.getUriForFile(this, getFileProviderAuthority(this), file)
            grantCameraUriPermission(this, uri)
            cameraLauncher.launch(uri)
        } catch (e: Exception) {
            Clog.e(TAG, "takePicture ${e.message}")
            MediaPickCache.deleteIfOwned(this, cameraFile?.absolutePath)
            cameraFile = null
            ToastHelper.show(getString(R.string.str_camera_unavailable))
            finishWithPath(null)
        }
    }

    /**
     * A null or blank path yields RESULT_CANCELED with no data; otherwise RESULT_OK carries the
     * path under EXTRA_RESULT_PATH.
     */
    private fun finishWithPath(path: String?) {
        if (!path.isNullOrBlank()) {
            setResult(RESULT_OK, Intent().putExtra(EXTRA_RESULT_PATH, path))
        } else {
            setResult(RESULT_CANCELED)
        }
        finish()
    }

    companion object {
        private const val EXTRA_MODE = "media_pick_mode"
        private const val EXTRA_IS_CUT = "media_pick_crop"
        private const val EXTRA_MAX_SIZE_BYTES = "media_pick_max_size"
        /**
         * Only the result key and the two modes are public; callers read the path with this key
         * after RESULT_OK.
         */
        const val EXTRA_RESULT_PATH = "media_pick_result_path"

        const val MODE_GALLERY = 1
        const val MODE_CAMERA = 2

        private const val TAG = "MediaPickBridge"
        private const val KEY_LAUNCHED = "media_pick_launched"
        private const val KEY_CAMERA_PATH = "media_pick_camera_path"
        private const val KEY_CROP_PATH = "media_pick_crop_path"
        private const val KEY_SOURCE_PATH = "media_pick_source_path"
        private const val KEY_PICKED_URI = "media_pick_picked_uri"

        /**
         * maxSelectSize is a byte count; zero or less switches off both size checks.
         */
        fun createIntent(
            context: Context,
            mode: Int,
            isCut: Boolean,
            maxSelectSize: Long,
        ): Intent = Intent(context, MediaPickBridgeActivity::class.java).apply {
            putExtra(EXTRA_MODE, mode)
            putExtra(EXTRA_IS_CUT, isCut)
            putExtra(EXTRA_MAX_SIZE_BYTES, maxSelectSize)
        }

        private fun getFileProviderAuthority(context: Context): String {
            // Uses the build's application id, or the runtime package name when it is blank; a
            // package a.b gives the authority a.b.fileProvider, which FileProvider.getUriForFile
            // needs to match a declared provider.
            val appId = AppBuildConfig.APPLICATION_ID.ifBlank { context.packageName }
            return "$appId.fileProvider"
        }

        /** 给所有可处理拍照 Intent 的应用授予该 Uri 的读写权限 */
        @Suppress("DEPRECATION")
        private fun grantCameraUriPermission(context: Context, uri: Uri) {
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val resInfoList = context.packageManager
                .queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
            // One grant per matching activity's package, with read and write flags; if none match,
            // nothing is granted and the launch still goes ahead.
            for (info in resInfoList) {
                context.grantUriPermission(
                    info.activityInfo.packageName,
                    uri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION,
                )
            }
        }

        /**
         * Streams the Uri into cacheDir/media_pick up to maxBytes and classifies the outcome;
         * deliverPickedUri calls it on Dispatchers.IO.
         */
        private fun copyUriToCache(context: Context, uri: Uri, maxBytes: Long): CopyUriResult {
            val dir = File(context.cacheDir, "media_pick").apply { mkdirs() }
            // Named .jpg whatever the source's actual type.
            val out = File(dir, "img_${System.currentTimeMillis()}.jpg")
            return try {
                // Zero or negative means no cap, e.g. maxBytes 0 becomes Long.MAX_VALUE.
                val effectiveLimit = if (maxBytes <= 0L) Long.MAX_VALUE else maxBytes
                // A null stream from the resolver returns Empty before the output file is opened;
                // otherwise copyCapped's Boolean is kept, and false is treated as exceeding the
                // limit.
                val fileExistsOk = context.contentResolver.openInputStream(uri)?.use { input ->
                    out.outputStream().use { output ->
                        SafUploadCache.copyCapped(input, output, effectiveLimit)
                    }
                } ?: return CopyUriResult.Empty
                // Ok only for a file that exists with at least one byte; a zero-length copy is
                // deleted and reported as Empty.
                if (!fileExistsOk) {
                    out.delete()
                    CopyUriResult.Oversize
                } else if (out.exists() && out.length() > 0L) {
                    CopyUriResult.Ok(out)
                } else {
                    out.delete()
                    CopyUriResult.Empty
                }
            } catch (e: Exception) {
                // Any exception is logged and reported as Empty, with the partial output deleted.
                Clog.e(TAG, "copyUriToCache ${e.message}")
                out.delete()
                CopyUriResult.Empty
            }
        }

    }
}
