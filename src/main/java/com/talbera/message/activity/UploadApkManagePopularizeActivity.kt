package com.talbera.message.activity

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.R
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.databinding.ActivityUploadApkManagePopularizeBinding
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.global.GlobalUploadData
import com.talbera.basic.global.RouterKeyConstants
import com.talbera.basic.listener.IUploadActivityInterFace
import com.talbera.basic.listener.IUploadingFragmentInterFace
import com.talbera.basic.serviceprovider.IUploadFragmentService
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.file.FileUtils
import com.talbera.libutil.toast.ToastHelper
import com.talbera.message.viewmodel.MessageManagerViewModelFactory
import com.talbera.message.viewmodel.OptUploadManageViewModel
import com.therouter.TheRouter

/**
 * Promotional APK upload into a pre-install group: shows the group's free space and the APK page
 * of the upload screen; Upload gets the group's upload address and queues the checked APKs to it.
 */
class UploadApkManagePopularizeActivity : BaseTitleActivity(), IUploadActivityInterFace {

    private lateinit var binding: ActivityUploadApkManagePopularizeBinding
    private val viewModel by lazy {
        ViewModelProvider(this, MessageManagerViewModelFactory(this)).get(OptUploadManageViewModel::class.java)
    }
    private var groupId = ""
    private var apkFragment: IUploadingFragmentInterFace? = null

    override fun getContentLayout(): View = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityUploadApkManagePopularizeBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        groupId = intent.getStringExtra(RouterKeyConstants.KEY_PRE_INSTALL_GROUP_ID).orEmpty()
        setTitleBar(titleStr = intent.getStringExtra(RouterKeyConstants.KEY_PRE_INSTALL_GROUP_NAME))
        binding.iPermission.root.visibility = View.GONE
        apkFragment = TheRouter.get(IUploadFragmentService::class.java)?.uploadApkManagerFragment
        (apkFragment as? Fragment)?.let { supportFragmentManager.beginTransaction().replace(R.id.fragment_container, it).commit() }
        viewModel.remainingSize.observe(this, EventObserver {
            binding.tvAbleSpace.text = getString(R.string.str_able_space, FileUtils.formatFileSize(this, it.toLong()))
        })
        viewModel.groupDetailError.observe(this, EventObserver { ToastHelper.show(it) })
        viewModel.uploadError.observe(this, EventObserver { ToastHelper.show(it) })
        viewModel.uploadUrl.observe(this, EventObserver {
            // The group is the one target of the queue: its row shows the group's name.
            val groupName = intent.getStringExtra(RouterKeyConstants.KEY_PRE_INSTALL_GROUP_NAME).orEmpty()
            GlobalData.selectInstanceList = mutableListOf(InstanceBean(instanceName = groupName, apkUploadUrl = it))
            GlobalJumpUtil.launchUploading(this, apkFragment?.checkApkList.orEmpty(), true, groupId)
        })
        viewModel.loadingLiveData.observe(this, EventObserver { if (it) startLoad() else endLoad() })
        binding.tvUpload.setText(R.string.str_upload)
        binding.tvUpload.setOnFilterFastClickListener {
            if (apkFragment?.checkApkList.isNullOrEmpty()) ToastHelper.show(getString(R.string.str_select_need_upload_file))
            else viewModel.clickUpload(groupId)
        }
        viewModel.getPreInstallGroupDetail(groupId)
    }

    override fun onDestroy() {
        super.onDestroy()
        GlobalUploadData.clearDataStatus()
    }

    override fun setBottomBarData() {
        binding.tvUpFileSize.text = getString(R.string.str_selected, FileUtils.formatFileSize(this, GlobalUploadData.uploadSize))
        binding.tvUpload.text = getString(R.string.str_upload) + "(" + GlobalUploadData.uploadCount + ")"
    }
}
