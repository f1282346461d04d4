package com.talbera.device.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.core.content.ContextCompat
import com.talbera.basic.data.DataManager
import com.talbera.basic.data.db.room.entity.UploadFileEntity
import com.talbera.basic.data.db.room.entity.UploadInstanceEntity
import com.talbera.basic.data.db.room.entity.UploadingEntity
import com.talbera.basic.databinding.FragmentUploadingListBinding
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalUploadData
import com.talbera.basic.service.UploadingService
import com.talbera.bizlibrary.fragment.BaseViewBindingFragment
import com.talbera.device.activity.UploadingActivity
import com.talbera.device.adapter.UploadingAdapter
import com.talbera.libutil.store.MMKVUtil

/**
 * The upload queue, one group per cloud phone. New files from the host's intent are queued for
 * every selected phone; UploadingService does the uploads, this page sends it the user's pause,
 * start, retry and delete and shows what it broadcasts.
 */
class UploadingListFragment : BaseViewBindingFragment<FragmentUploadingListBinding>(),
    UploadingAdapter.UploadTaskListener {
    private var hostActivity: UploadingActivity? = null
    private var adapter: UploadingAdapter? = null
    private val userId: Long get() = MMKVUtil.decodeLong("userId", 0L)

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val task = intent.getSerializableExtra("uploading_task") as? UploadingEntity
            when (intent.action) {
                "com.talbera.app.ACTION_UPLOAD_UPDATE" -> task?.let { adapter?.updateUploadTask(it) }
                "com.talbera.app.ACTION_UPLOAD_SUCCESS" -> {
                    task?.let { adapter?.removeUploadTask(it) }
                    hostActivity?.refreshHistoryList()
                }
                "com.talbera.app.ACTION_UPLOAD_EMPTY" -> loadQueue()
            }
        }
    }

    fun setHostActivity(activity: UploadingActivity) {
        hostActivity = activity
    }

    override fun getViewBinding() = FragmentUploadingListBinding.inflate(layoutInflater)

    override fun initObserver() {
    }

    override fun initView() {
        mBinding.tipLayout.visibility =
            if (arguments?.getString("key_upload_type") == "preinstallGroup") View.VISIBLE else View.GONE
        mBinding.tipClose.setOnClickListener { mBinding.tipLayout.visibility = View.GONE }
        val filter = IntentFilter()
        filter.addAction("com.talbera.app.ACTION_UPLOAD_UPDATE")
        filter.addAction("com.talbera.app.ACTION_UPLOAD_SUCCESS")
        filter.addAction("com.talbera.app.ACTION_UPLOAD_EMPTY")
        ContextCompat.registerReceiver(requireContext(), receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
        val intent = requireActivity().intent
        if (intent.getBooleanExtra("newly_uploading", false)) {
            // Queued once: a recreated page must not queue the same files again.
            intent.putExtra("newly_uploading", false)
            @Suppress("UNCHECKED_CAST")
            val files = intent.getSerializableExtra("click_file_list") as? List<UploadFileEntity> ?: emptyList()
            queueFiles(files)
        }
        loadQueue()
        sendToService("com.talbera.app.ACTION_UPLOAD_NEWLY", null)
    }

    override fun onDestroyView() {
        requireContext().unregisterReceiver(receiver)
        super.onDestroyView()
    }

    /** Each file once per selected phone; a file already queued for a phone stays as it is. */
    private fun queueFiles(files: List<UploadFileEntity>) {
        val ctx = requireContext().applicationContext
        val instances = GlobalData.selectInstanceList.toList()
        GlobalData.selectInstanceList.clear()
        for (instance in instances) {
            DataManager.insertUploadInstance(ctx, UploadInstanceEntity(userId, instance.instanceId, instance.instanceName))
            for (file in files) {
                DataManager.insertUploadingTask(ctx, UploadingEntity(userId, instance.instanceId, file.fileName,
                    file.filePath, file.fileSize, instance.apkUploadUrl, GlobalUploadData.autoInstall,
                    file.apkIcon.ifEmpty { null }))
            }
        }
    }

    private fun loadQueue() {
        val ctx = requireContext().applicationContext
        val instances = DataManager.getUploadInstanceList(ctx, userId)
        val tasks = DataManager.getUploadingList(ctx, userId)
        val map = mutableMapOf<Long, MutableList<UploadingEntity>>()
        for (task in tasks) map.getOrPut(task.instanceId) { mutableListOf() }.add(task)
        instances.retainAll { map.containsKey(it.instanceId) }
        val newAdapter = UploadingAdapter(requireContext(), instances, map,
            arguments?.getString("key_upload_type") == "preinstallGroup")
        newAdapter.setUploadTaskListener(this)
        adapter = newAdapter
        mBinding.expandableListView.setAdapter(newAdapter)
        for (i in instances.indices) mBinding.expandableListView.expandGroup(i)
    }

    override fun onTaskPaused(upFileBean: UploadingEntity) =
        sendToService("com.talbera.app.ACTION_UPLOAD_PAUSE", upFileBean)

    override fun onTaskStarted(upFileBean: UploadingEntity) =
        sendToService("com.talbera.app.ACTION_UPLOAD_START", upFileBean)

    override fun onTaskRestarted(upFileBean: UploadingEntity) =
        sendToService("com.talbera.app.ACTION_UPLOAD_START", upFileBean)

    /** [upInstanceBean] is set when the phone's last task went, so its group goes too. */
    override fun onTaskRemoved(upInstanceBean: UploadInstanceEntity?, upFileBean: UploadingEntity) {
        val intent = Intent(requireContext(), UploadingService::class.java)
        intent.action = "com.talbera.app.ACTION_UPLOAD_DELETE"
        intent.putExtra("uploading_delete_type", "delete_task")
        intent.putExtra("uploading_task", upFileBean)
        if (upInstanceBean != null) intent.putExtra("uploading_group", upInstanceBean.instanceId)
        requireContext().startService(intent)
    }

    private fun sendToService(action: String, task: UploadingEntity?) {
        val intent = Intent(requireContext(), UploadingService::class.java)
        intent.action = action
        if (task != null) intent.putExtra("uploading_task", task)
        requireContext().startService(intent)
    }
}
