/*
 * Menu screen with three rows. Each row calls GlobalJumpUtil.launchInstancePermission with one
 * page type string: "microphone", "camera" or "focus_induction". InsPermissionActivity's initView
 * switches on these same strings, and they also appear in its storage keys, so they must stay the
 * same in both places.
 */
package com.talbera.other.activity

import android.os.Bundle
import android.view.View
import com.talbera.basic.R
import com.talbera.basic.databinding.ActivityInstancePermissionManageBinding
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener

class InsPermissionManageActivity : BaseTitleActivity() {
    private lateinit var viewBinding: ActivityInstancePermissionManageBinding

    companion object {
        private fun onMicrophoneItemClick(activity: InsPermissionManageActivity, view: View) {
            GlobalJumpUtil.launchInstancePermission(activity, "microphone")
        }

        private fun onCameraItemClick(activity: InsPermissionManageActivity, view: View) {
            GlobalJumpUtil.launchInstancePermission(activity, "camera")
        }

        private fun onFocusInductionItemClick(activity: InsPermissionManageActivity, view: View) {
            GlobalJumpUtil.launchInstancePermission(activity, "focus_induction")
        }
    }

    override fun getContentLayout(): View {
        return viewBinding.root;
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding is inflated before super.onCreate, because getContentLayout returns its
        // root.
        viewBinding = ActivityInstancePermissionManageBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(R.string.str_settings_manage_permission)
        initView()
    }

    private fun initView() {
        viewBinding.apply {
            // Each row uses the filtered click listener, so quick repeat taps do not open several
            // screens.
            microphonePermissionItem.setOnFilterFastClickListener {
                onMicrophoneItemClick(this@InsPermissionManageActivity, it)
            }

            cameraPermissionItem.setOnFilterFastClickListener {
                onCameraItemClick(this@InsPermissionManageActivity, it)
            }

            focusInductionPermissionItem.setOnFilterFastClickListener {
                onFocusInductionItemClick(this@InsPermissionManageActivity, it)
            }
        }
    }

}
