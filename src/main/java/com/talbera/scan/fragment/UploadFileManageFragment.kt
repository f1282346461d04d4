/*
 * Offers two entry points into the file-picking screen inside UploadActivity, one for all local
 * files and one for recent files. Before launching, it stores the activity's selected instances in
 * GlobalData and passes the checked package entries and the source type as intent extras.
 */
package com.talbera.scan.fragment

import android.content.Intent
import android.view.View
import com.talbera.basic.databinding.FragmentManageFileBinding
import com.talbera.basic.global.GlobalData
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.bizlibrary.fragment.BaseFragment2
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.scan.activity.UploadActivity
import com.talbera.scan.activity.UploadFileActivity
import java.io.Serializable
import java.util.ArrayList

class UploadFileManageFragment : BaseFragment2() {
    private lateinit var binding: FragmentManageFileBinding
    private var uploadActivity: UploadActivity? = null

    override fun initContentView(): View {
        binding = FragmentManageFileBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initView() {
        uploadActivity = activity as? UploadActivity
        binding.rlLocalityFile.setOnFilterFastClickListener { openFileList("AllFile") }
        binding.rlLatelyFile.setOnFilterFastClickListener { openFileList("OneDayFile") }
    }

    /**
     * Does nothing when the host is not an UploadActivity. A null selection becomes an empty list,
     * so GlobalData receives a copied list rather than null.
     */
    private fun openFileList(fromType: String) {
        val activity = uploadActivity ?: return
        var instanceList = activity.getSelectedInstances()
        if (instanceList == null) {
            instanceList = ArrayList()
        }
        GlobalData.selectInstanceList = DeepCopyUtils.deepCopyList(instanceList)
        val intent = Intent(activity, UploadFileActivity::class.java)
        intent.putExtra("upload_apk_list", activity.getCheckedApkList() as Serializable)
        intent.putExtra("from", fromType)
        activity.launchFileManage(intent)
    }
}
