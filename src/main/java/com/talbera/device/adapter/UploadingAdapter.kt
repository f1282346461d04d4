/*
 * Shows upload tasks as an expandable list with one group per instance and that instance's upload
 * entries as its children. Each child row gets a file-type icon, size, progress and a status look
 * chosen by the numeric upLoadState. The base class's hooks create and bind rows, and the holders
 * travel through them typed as Any and are cast back here. Row buttons change a task's state, save
 * it through DataManager, redraw the row and then tell the optional UploadTaskListener. Delete and
 * the public update and remove calls change the list and map passed in and then refresh the whole
 * list.
 */
package com.talbera.device.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.talbera.basic.R
import com.talbera.basic.SingletonHolder
import com.talbera.basic.data.DataManager
import com.talbera.basic.data.db.room.entity.UploadInstanceEntity
import com.talbera.basic.data.db.room.entity.UploadingEntity
import com.talbera.basic.databinding.ItemUploadingChildBinding
import com.talbera.basic.databinding.ItemUploadingGroupBinding
import com.talbera.basic.helper.report.AmountUtils
import com.talbera.bizlibrary.adapter.BaseExpandableAdapter
import com.talbera.bizlibrary.utils.ImageLoader
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.bizlibrary.widget.swipemenu.SwipeMenuLayout
import com.talbera.libutil.log.Clog
import com.talbera.libutil.toast.ToastHelper
import java.util.Locale

/**
 * The constructor list and map are passed on to the base class and are also kept here, because
 * delete and remove change instanceList and uploadingMap directly; the map is keyed by instanceId.
 */
class UploadingAdapter(
    context: Context,
    private val instanceList: MutableList<UploadInstanceEntity>,
    private val uploadingMap: MutableMap<Long, MutableList<UploadingEntity>>,
    private val optActivity: Boolean,
) : BaseExpandableAdapter<UploadInstanceEntity, UploadingEntity>(
    context,
    instanceList,
    uploadingMap
) {

    /**
     * Stays null until setUploadTaskListener is called, and every callback site uses ?. so state
     * changes still happen without a listener.
     */
    private var listener: UploadTaskListener? = null

    override fun getGroupLayoutRes(): Int {
        return R.layout.item_uploading_group
    }

    override fun getChildLayoutRes(): Int {
        return R.layout.item_uploading_child
    }

    override fun createGroupBinding(inflater: LayoutInflater, parent: ViewGroup
    ): Any {
        return ItemUploadingGroupBinding.inflate(inflater, parent, false)
    }

    override fun createChildBinding(inflater: LayoutInflater, parent: ViewGroup
    ): Any {
        return ItemUploadingChildBinding.inflate(inflater, parent, false)
    }

    /**
     * Only the two binding types this adapter creates are accepted; anything else throws.
     */
    override fun getRootViewFromBinding(binding: Any): View {
        return when (binding) {
            is ItemUploadingGroupBinding -> binding.root
            is ItemUploadingChildBinding -> binding.root
            else -> throw IllegalArgumentException("Unknown binding type")
        }
    }

    /**
     * The cast holds only because the base class passes back the object made by
     * createGroupBinding; createChildViewHolder works the same way.
     */
    override fun createGroupViewHolder(binding: Any): Any {
        return GroupHolder((binding as ItemUploadingGroupBinding))
    }

    override fun createChildViewHolder(binding: Any): Any {
        return ChildHolder((binding as ItemUploadingChildBinding))
    }

    /**
     * The group id is the instanceId, the same key used for the child map.
     */
    override fun getGroupId(groupPosition: Int): Long {
        val instance = (groupList[groupPosition] as UploadInstanceEntity)
        return instance.instanceId
    }

    override fun bindGroupView(
        holder: Any,
        group: UploadInstanceEntity,
        isExpanded: Boolean
    ) {
        val vHolder = holder as GroupHolder
        // A group with no entry in childMap shows a count of 0 rather than failing.
        val childList = childMap[group.instanceId]
        val childSize = childList?.size ?: 0
        // The prefix depends on optActivity, followed by the name and child count; for example, an
        // instance named A with 3 children ends in "A(3)".
        vHolder.instanceNameView.text =
            ((if (optActivity) "预装组:" else context.getString(R.string.str_cloud_phone)) + group.instanceName + "(" + childSize + ")")
    }

    override fun bindChildView(
        holder: Any,
        groupPosition: Int,
        childPosition: Int,
        child: UploadingEntity,
        isLastChild: Boolean
    ) {
        val vHolder = holder as ChildHolder
        // The file type is taken from the lowercased path suffix rather than from fileName, so
        // "X.APK" still matches ".apk".
        val fileName = child.upFile.path.lowercase(Locale.getDefault())
        if (fileName.endsWith(".apk") || fileName.endsWith(".xapk")) {
            if (child.fileIcon == null) {
                vHolder.fileIconView.setImageResource(R.mipmap.ic_file_apk)
            } else {
                ImageLoader.load(
                    vHolder.fileIconView,
                    "file://${child.fileIcon}"
                )
            }
        } else if (fileName.endsWith(".zip") || fileName.endsWith(".rar")) {
            vHolder.fileIconView.setImageResource(R.mipmap.ic_file_zip)
        } else if (fileName.endsWith(".txt")) {
            vHolder.fileIconView.setImageResource(R.mipmap.ic_file_txt)
        } else {
            vHolder.fileIconView.setImageResource(R.mipmap.ic_file_unknown)
        }
        vHolder.fileNameView.text = child.fileName
        vHolder.fileSizeView.text = AmountUtils.convertFileSize(child.totalSize)
        updateProgress(vHolder, child.finishSize, child.totalSize)
        // Both click listeners are set again on every bind because holders are reused, so each
        // closure must capture the current child and groupPosition.
        vHolder.functionView.setOnFilterFastClickListener {
            onUploadButtonClick(child, this, vHolder, it)
        }
        vHolder.rightView.setOnFilterFastClickListener {
            onDeleteClick(this, groupPosition, child, vHolder, it)
        }
        // Runs on every bind so a reused holder picks up this child's status text, color and
        // button icon.
        updateStatusView(child, vHolder)
    }

    class GroupHolder(private val binding: ItemUploadingGroupBinding) {
        val instanceNameView: TextView = binding.tvInstanceName
    }

    /**
     * Caches every view a child row updates, including the swipe layout that delete closes.
     */
    class ChildHolder(private val binding: ItemUploadingChildBinding) {
        val fileIconView: ImageView = binding.ivFileIcon
        val progressBar: ProgressBar = binding.pbUploading
        val fileNameView: TextView = binding.tvFileName
        val uploadProgressView: TextView = binding.tvUploadProgress
        val fileSizeView: TextView = binding.tvFileSize
        val uploadStatusView: TextView = binding.tvUploadStatus
        val functionView: ImageView = binding.ivUploadFunction
        val rightView: TextView = binding.rightView
        val swipeMenuLayout: SwipeMenuLayout = binding.smlItem
    }

    /**
     * 上传按钮操作：暂停/开始上传
     */
    private fun onUploadButtonClick(
        upFileBean: UploadingEntity,
        adapter: UploadingAdapter,
        viewHolder: ChildHolder,
        view: View
    ) {
        // States 9, 4 and 7 pause, 8 and 1 start, and 2 restarts. Any other state, such as 10,
        // only shows a toast.
        when (upFileBean.upLoadState) {
            // 上传中 / 重试中 / 等待中 -> 暂停
            9, 4, 7 -> {
                // The paused state is saved and the row redrawn before the listener is told.
                upFileBean.upLoadState = 8
                DataManager.updateUploadingTask(SingletonHolder.APPLICATION, upFileBean)
                adapter.updateStatusView(upFileBean, viewHolder)
                Clog.d(
                    "uploadLogic",
                    "adapter onPause：${upFileBean.fileName} id:${upFileBean.uploadId}"
                )
                adapter.listener?.onTaskPaused(upFileBean)
            }

            // 已暂停 / 失败 -> 重新开始
            8, 1 -> {
                // State 9 is what gets saved, but the row is drawn as waiting (7). The entity
                // passed to the listener therefore carries 7, not the stored 9.
                upFileBean.upLoadState = 9
                DataManager.updateUploadingTask(SingletonHolder.APPLICATION, upFileBean)
                upFileBean.upLoadState = 7
                adapter.updateStatusView(upFileBean, viewHolder)
                adapter.listener?.onTaskStarted(upFileBean)
            }

            // Same save-and-redraw steps as the 8/1 branch; only the listener callback differs.
            2 -> {
                upFileBean.upLoadState = 9
                DataManager.updateUploadingTask(SingletonHolder.APPLICATION, upFileBean)
                upFileBean.upLoadState = 7
                adapter.updateStatusView(upFileBean, viewHolder)
                adapter.listener?.onTaskRestarted(upFileBean)
            }

            else -> {
                ToastHelper.show(adapter.context.getString(R.string.str_parsing_file_wait))
            }
        }
    }

    /**
     * 删除按钮点击事件回调处理
     */
    private fun onDeleteClick(
        adapter: UploadingAdapter,
        groupPosition: Int,
        upFileBean: UploadingEntity,
        vHolder: ChildHolder,
        view: View
    ) {
        // The group id comes from the position, so groupPosition must still match groupList when
        // the click happens.
        val groupId = adapter.getGroupId(groupPosition)
        val childList = uploadingMap[groupId]
        // The entity is removed by equality from the list in uploadingMap; if that group has no
        // list, nothing is removed.
        childList?.remove(upFileBean)
        Clog.d(
            "uploadLogic",
            "adapter click delete：${upFileBean.fileName} id:${upFileBean.uploadId}"
        )
        // A missing or now-empty list removes the whole group from both uploadingMap and
        // instanceList.
        if (childList.isNullOrEmpty()) {
            val upInstanceBean = adapter.groupList[groupPosition] as UploadInstanceEntity
            uploadingMap.remove(groupId)
            instanceList.remove(upInstanceBean)
            // The instance is passed only when its group was removed; otherwise the listener gets
            // null for it.
            listener?.onTaskRemoved(upInstanceBean, upFileBean)
        } else {
            listener?.onTaskRemoved(null, upFileBean)
        }
        // The swipe menu is closed before the refresh so the reused row is not redrawn with its
        // menu open.
        vHolder.swipeMenuLayout.smoothCloseMenu()
        notifyDataSetChanged()
    }

    private fun findInstance(
        instanceId: Long, groupFiles: MutableList<UploadInstanceEntity>
    ): UploadInstanceEntity? {
        // Returns the first instance with a matching id, or null if there is none.
        return groupFiles.firstOrNull { it.instanceId == instanceId }
    }

    private fun updateProgress(vHolder: ChildHolder, finishSize: Long, totalSize: Long) {
        // For example, 512 of 2048 gives 0.25 × 100 = 25, shown as "25%". A total of 0 with a
        // finished size of 0 gives NaN, which becomes 0.
        val progress = ((finishSize * 1f / totalSize) * 100).toInt()
        // Values above 100 leave the bar and text unchanged. A nonzero finished size over a total
        // of 0 gives Infinity, which becomes Int.MAX_VALUE and lands here.
        if (progress <= 100) {
            vHolder.progressBar.progress = progress
            vHolder.uploadProgressView.text = "$progress%"
        }
    }

    /**
     * 更新上传状态
     */
    private fun updateStatusView(upFileBean: UploadingEntity, vHolder: ChildHolder) {
        // A state not listed here leaves the row exactly as it was. States 7 and 10 do not set a
        // progress drawable, so they keep whatever drawable the reused view last had.
        when (upFileBean.upLoadState) {
            // 重试中
            4 -> {
                vHolder.uploadStatusView.text = context.getString(R.string.str_upload_retries)
                vHolder.uploadStatusView.setTextColor(
                    ContextCompat.getColor(
                        vHolder.uploadStatusView.context, R.color.color_warn
                    )
                )
                vHolder.progressBar.progressDrawable =
                    ContextCompat.getDrawable(context, R.drawable.bg_progress_uploading)
                vHolder.functionView.setImageResource(R.mipmap.ic_upload_pause)
            }

            // 等待中
            7 -> {
                vHolder.uploadStatusView.text = context.getString(R.string.str_wait)
                vHolder.uploadStatusView.setTextColor(
                    ContextCompat.getColor(
                        vHolder.uploadStatusView.context, com.talbera.bizlibrary.R.color.base_color_999999
                    )
                )
                vHolder.functionView.setImageResource(R.mipmap.ic_upload_pause)
            }

            // 已暂停
            8 -> {
                vHolder.uploadStatusView.text = context.getString(R.string.str_paused)
                vHolder.uploadStatusView.setTextColor(
                    ContextCompat.getColor(
                        vHolder.uploadStatusView.context, com.talbera.bizlibrary.R.color.base_color_999999
                    )
                )
                vHolder.progressBar.progressDrawable =
                    ContextCompat.getDrawable(context, R.drawable.bg_progress_upload_pause)
                vHolder.functionView.setImageResource(R.mipmap.ic_upload_start)
            }

            // 上传中
            9 -> {
                vHolder.uploadStatusView.text = context.getString(R.string.str_loading)
                vHolder.uploadStatusView.setTextColor(
                    ContextCompat.getColor(
                        vHolder.uploadStatusView.context, R.color.color_3FC281
                    )
                )
                vHolder.progressBar.progressDrawable =
                    ContextCompat.getDrawable(context, R.drawable.bg_progress_uploading)
                vHolder.functionView.setImageResource(R.mipmap.ic_upload_pause)
            }

            // 上传失败
            1, 2 -> {
                // Null or empty errorResponse shows the bare failure text; otherwise the text is
                // the failure string, ":", and the response.
                if (upFileBean.errorResponse.isNullOrEmpty()) {
                    vHolder.uploadStatusView.text = context.getString(R.string.str_upload_failure)
                } else {
                    vHolder.uploadStatusView.text =
                        context.getString(R.string.str_upload_failure) + ":" + upFileBean.errorResponse
                }
                vHolder.progressBar.progressDrawable =
                    ContextCompat.getDrawable(context, R.drawable.bg_progress_upload_pause)
                vHolder.uploadStatusView.setTextColor(
                    ContextCompat.getColor(
                        vHolder.uploadStatusView.context, R.color.color_warn
                    )
                )
                vHolder.functionView.setImageResource(R.mipmap.ic_upload_retry)
            }

            // 解析文件中
            10 -> {
                vHolder.uploadStatusView.text = context.getString(R.string.str_parsing_file)
                vHolder.uploadStatusView.setTextColor(
                    ContextCompat.getColor(
                        vHolder.uploadStatusView.context, com.talbera.bizlibrary.R.color.base_color_999999
                    )
                )
                vHolder.functionView.setImageResource(R.mipmap.ic_upload_pause)
            }
        }
    }

    /**
     * Replaces any earlier listener; only one is held at a time.
     */
    fun setUploadTaskListener(uploadTaskListener: UploadTaskListener) {
        this.listener = uploadTaskListener
    }

    interface UploadTaskListener {
        fun onTaskPaused(upFileBean: UploadingEntity)
        fun onTaskStarted(upFileBean: UploadingEntity)
        fun onTaskRestarted(upFileBean: UploadingEntity)
        /**
         * upInstanceBean is non-null only when the removed task was the last one in its group.
         */
        fun onTaskRemoved(
            upInstanceBean: UploadInstanceEntity?, upFileBean: UploadingEntity
        )
    }

    fun updateUploadTask(uploadTask: UploadingEntity) {
        // Searches every group, not only the list keyed by the task's instanceId, matching on
        // instanceId plus filePath.
        for ((_, value) in uploadingMap) {
            value.forEachIndexed { index, fileBean ->
                if (fileBean.instanceId == uploadTask.instanceId && fileBean.filePath == uploadTask.filePath) {
                    // Setting an element by index does not change the list's size, so doing it
                    // inside forEachIndexed is allowed. Every matching entry is replaced.
                    value[index] = uploadTask // 替换为新的任务
                }
            }
        }
        // The whole list is redrawn rather than just the changed row.
        notifyDataSetChanged()
    }

    fun removeUploadTask(uploadTask: UploadingEntity) {
        Clog.d("uploadLogic", "adapter 删除上传任务:${uploadTask.fileName}")
        // 遍历 uploadingMap
        for ((_, group) in uploadingMap) {
            // An explicit iterator is used so the entry can be removed during iteration without
            // ConcurrentModificationException.
            val iterator = group.iterator()
            while (iterator.hasNext()) {
                val fileBean = iterator.next()
                if (fileBean.instanceId == uploadTask.instanceId && fileBean.filePath == uploadTask.filePath) {
                    iterator.remove() // 删除任务
                    // When the task's own group is now empty or missing, its instance is dropped
                    // from instanceList, but the empty list itself stays in uploadingMap.
                    if (uploadingMap[uploadTask.instanceId].isNullOrEmpty()) {
                        findInstance(uploadTask.instanceId, instanceList)?.apply {
                            instanceList.remove(this)
                        }
                    }
                    // This ends only the scan of the current group; later groups are still
                    // checked.
                    break
                }
            }
        }
        notifyDataSetChanged()
    }
}
