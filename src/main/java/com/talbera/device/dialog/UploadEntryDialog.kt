/*
 * Bottom dialog that either opens a document picker for any file type or jumps to the uploading
 * screen. Picked URIs are converted to upload files on the IO dispatcher. Oversize and empty
 * results are reported by toast, and any remaining files go to the uploading screen before the
 * dialog closes.
 */
package com.talbera.device.dialog

import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.talbera.basic.R
import com.talbera.basic.databinding.DialogUploadEntryBinding
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.dialog.BaseBottomDialog
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.device.helper.OpenMultipleDocumentsAtDownloads
import com.talbera.device.helper.SafUriToUploadFile
import com.talbera.libutil.toast.ToastHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 上传弹窗
 */
class UploadEntryDialog : BaseBottomDialog<DialogUploadEntryBinding>() {
    /**
     * Registered as a property initializer because AndroidX requires result launchers to be
     * registered before the fragment is created.
     */
    private val pickLauncher = registerForActivityResult(OpenMultipleDocumentsAtDownloads()) { uris ->
        handlePickedUris(uris)
    }

    override fun onStart() {
        super.onStart()
        isCancelable = true
        dialog?.setCanceledOnTouchOutside(true)
        // A clickable root consumes taps on the sheet content, so only taps outside it reach the
        // dismiss listener on the parent.
        binding.root.isClickable = true
        (binding.root.parent as? View)?.run {
            setOnFilterFastClickListener {
                dismiss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            tvSelectFile.setOnFilterFastClickListener {
                pickLauncher.launch(arrayOf("*/*"))
            }
            tvUploadInfo.setOnFilterFastClickListener {
                val act = activity ?: return@setOnFilterFastClickListener
                GlobalJumpUtil.launchUploading(act, false, "")
                dismiss()
            }
        }
    }

    private fun handlePickedUris(uris: List<Uri>) {
        // An empty list, as when the picker is cancelled, or a detached dialog ends the call here.
        if (uris.isEmpty() || !isAdded) return
        val appCtx = requireContext().applicationContext
        lifecycleScope.launch {
            val result =
                withContext(Dispatchers.IO) {
                    SafUriToUploadFile.convert(appCtx, uris)
                }
            // Checked again because the dialog may have been dismissed while the conversion ran.
            if (!isAdded) return@launch
            if (result.skippedOversize > 0) {
                ToastHelper.show(getString(R.string.str_maximum_upload_or_size))
            }
            // With 3 picks and 1 oversize, the size toast shows and 2 files are uploaded. If every
            // pick was oversize, only the size toast shows.
            if (result.files.isEmpty()) {
                if (result.skippedOversize == 0) {
                    ToastHelper.show(getString(R.string.str_pick_file_empty))
                }
                return@launch
            }
            val act = activity ?: return@launch

            GlobalJumpUtil.launchUploading(act, result.files, false, "")
            dismiss()
        }
    }

    companion object
}
