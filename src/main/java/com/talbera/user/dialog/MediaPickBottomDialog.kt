/*
 * Bottom dialog that lets the user pick media from the camera or the photo album. Either choice
 * launches MediaPickBridgeActivity for a result with a mode (2 for camera, 1 for album) and with
 * the crop flag and size limit read from the arguments set by newInstance. The camera choice first
 * checks for, or requests, camera permission. When the activity returns a non-blank path, the
 * dialog posts it to the parent fragment manager under REQUEST_KEY, in a bundle keyed by
 * RESULT_PATH, and then dismisses. Callers receive the path by listening on that key.
 */
package com.talbera.user.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import com.talbera.basic.R
import com.talbera.basic.databinding.DialogSelectPictureBinding
import com.talbera.bizlibrary.dialog.BaseBottomDialog
import com.talbera.bizlibrary.utils.permission.PermissionDialogFactory
import com.talbera.bizlibrary.utils.permission.PermissionMgr
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.user.activity.MediaPickBridgeActivity

class MediaPickBottomDialog : BaseBottomDialog<DialogSelectPictureBinding>() {

    /**
     * Registered as a property initializer so the launcher exists before the fragment is created,
     * which registerForActivityResult requires. A missing or blank path posts nothing and leaves
     * the dialog open.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val path = result.data?.getStringExtra("media_pick_result_path")
        if (!path.isNullOrBlank()) {
            parentFragmentManager.setFragmentResult(
                REQUEST_KEY,
                bundleOf(RESULT_PATH to path)
            )
            dismiss()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Makes the root view built by the base class transparent. A null view is returned
        // unchanged.
        view?.setBackgroundResource(android.R.color.transparent)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvCamera.setOnFilterFastClickListener { onCameraClick() }
        binding.tvPhotoAlbum.setOnFilterFastClickListener { onPhotoAlbumClick() }
        binding.tvCancel.setOnFilterFastClickListener { dismiss() }
    }

    private fun onCameraClick() {
        // 2: 拍照
        onPickModeSelected(2)
    }

    private fun onPhotoAlbumClick() {
        // 1: 相册
        onPickModeSelected(1)
    }

    private fun onPickModeSelected(mode: Int) {
        // If the fragment is no longer attached, activity is null and the tap is ignored.
        val host = activity ?: return
        // 拍照需先申请相机权限
        if (mode == 2) {
            requestCameraPermission(host)
        } else {
            launchPicker(host, mode)
        }
    }

    /**
     * If camera permission is already granted, the picker opens at once. Otherwise permission is
     * requested. The refusal tip dialog's action opens the app's settings page. The grant callback
     * opens the picker only while the fragment is still added, because the answer may arrive after
     * the dialog has gone.
     */
    private fun requestCameraPermission(host: FragmentActivity) {
        if (PermissionMgr.hasCamera(host)) {
            launchPicker(host, 2)
            return
        }
        val msg = host.getString(R.string.str_camera_permission_instructions_profile)
        PermissionMgr.requestCamera(
            host,
            PermissionDialogFactory.getRefuseTipDialog(msg, host) {
                startActivity(PermissionDialogFactory.appDetailsSettingsIntent(host))
            },
            { granted ->
                if (granted && isAdded) {
                    launchPicker(host, 2)
                }
            },
        )
    }

    /**
     * If the arguments or their keys are missing, for example when the dialog was not created
     * through newInstance, the defaults are no cropping and DEFAULT_MAX_SIZE.
     */
    private fun launchPicker(host: FragmentActivity, mode: Int) {
        resultLauncher.launch(
            MediaPickBridgeActivity.createIntent(
                host,
                mode,
                arguments?.getBoolean(ARG_IS_CUT, false) ?: false,
                arguments?.getLong(ARG_MAX_SIZE, DEFAULT_MAX_SIZE) ?: DEFAULT_MAX_SIZE
            )
        )
    }

    companion object {
        const val REQUEST_KEY = "media_pick_result"
        const val RESULT_PATH = "media_pick_path"

        private const val ARG_IS_CUT = "is_cut"
        private const val ARG_MAX_SIZE = "max_size"
        /**
         * 15 × 1024 × 1024 = 15,728,640 bytes. The L suffix makes the product a Long, matching
         * getLong.
         */
        private const val DEFAULT_MAX_SIZE = 15 * 1024 * 1024L

        /**
         * Stores the crop flag and size limit in the fragment arguments, which are kept when the
         * fragment is recreated and are read back by launchPicker.
         */
        fun newInstance(isCut: Boolean = false, maxSelectSize: Long = DEFAULT_MAX_SIZE): MediaPickBottomDialog {
            return MediaPickBottomDialog().apply {
                arguments = bundleOf(
                    ARG_IS_CUT to isCut,
                    ARG_MAX_SIZE to maxSelectSize
                )
            }
        }
    }
}
