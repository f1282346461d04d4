package com.talbera.message.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.R
import com.talbera.basic.databinding.ActivityUploadApkManagePopularizeBinding
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.global.RouterKeyConstants
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.file.FileUtils
import com.talbera.libutil.toast.ToastHelper
import com.talbera.message.viewmodel.MessageManagerViewModelFactory
import com.talbera.message.viewmodel.OptUploadManageViewModel

/**
 * Promotional APK upload into a pre-install group: shows the group's free space and, once the
 * backend gives an upload address, opens the activity upload of that group.
 */
class UploadApkManagePopularizeActivity : BaseTitleActivity() {

    private lateinit var binding: ActivityUploadApkManagePopularizeBinding
    private val viewModel by lazy {
        ViewModelProvider(this, MessageManagerViewModelFactory(this)).get(OptUploadManageViewModel::class.java)
    }
    private var groupId = ""

    override fun getContentLayout(): View = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityUploadApkManagePopularizeBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        groupId = intent.getStringExtra(RouterKeyConstants.KEY_PRE_INSTALL_GROUP_ID).orEmpty()
        setTitleBar(titleStr = intent.getStringExtra(RouterKeyConstants.KEY_PRE_INSTALL_GROUP_NAME))
        binding.iPermission.root.visibility = View.GONE
        viewModel.remainingSize.observe(this, EventObserver {
            binding.tvAbleSpace.text = getString(R.string.str_able_space, FileUtils.formatFileSize(this, it.toLong()))
        })
        viewModel.groupDetailError.observe(this, EventObserver { ToastHelper.show(it) })
        viewModel.uploadError.observe(this, EventObserver { ToastHelper.show(it) })
        viewModel.uploadUrl.observe(this, EventObserver { GlobalJumpUtil.launchUploading(this, true, groupId) })
        viewModel.loadingLiveData.observe(this, EventObserver { if (it) startLoad() else endLoad() })
        binding.tvUpload.setText(R.string.str_upload)
        binding.tvUpload.setOnFilterFastClickListener { viewModel.clickUpload() }
        viewModel.getPreInstallGroupDetail(groupId)
    }
}
