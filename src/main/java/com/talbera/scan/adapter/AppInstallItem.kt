/*
 * Binds one UploadFileEntity row of the APK list: it shows the icon, name, formatted size and
 * checkbox, and makes a click on the row layout toggle selection. Selection is kept in two places,
 * the entity's isChecked flag and the shared GlobalUploadData count and size totals.
 * toggleSelection changes both together and then asks the ItemCallback to refresh the bottom bar.
 * createBinding must run before onUpdateViews or getRootView, because both read the lateinit
 * binding.
 */
package com.talbera.scan.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.basic.R
import com.talbera.basic.data.db.room.entity.UploadFileEntity
import com.talbera.basic.databinding.ItemUploadApkChildBinding
import com.talbera.basic.global.GlobalUploadData
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.utils.FileUtils
import com.talbera.bizlibrary.utils.ImageLoader
import com.talbera.libutil.log.Clog
import com.talbera.libutil.toast.ToastHelper

class AppInstallItem(private val itemCallback: ItemCallback) :
    AdapterItem2<UploadFileEntity> {
    /**
     * Set only in createBinding; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ItemUploadApkChildBinding
    override fun onSetViews() {

    }

    override fun onUpdateViews(model: UploadFileEntity?, position: Int) {
        if (model == null) return
        binding.ivApkIcon.let {
            ImageLoader.load(it, "file://" + model.apkIcon, 0, R.mipmap.ic_image_lose)
        }
        binding.tvApkName.text = model.fileName
        binding.tvApkSize.text = FileUtils.formatFileSizeDecimal(model.fileSize.toDouble())
        // The checkbox is restored from the entity on every rebind, so a recycled row shows this
        // model's state and not the previous one's.
        binding.cbSelect.isChecked = model.isChecked
        //设置app点击事件
        binding.rlLayoutApp.setOnClickListener {
            // The listener is replaced on each bind and captures the current model, so a click
            // toggles the entity bound last.
            toggleSelection(model, this, binding, it)
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = ItemUploadApkChildBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun initItemViews(root: View) {

    }

    /**
     * The host implements this to redraw the bottom bar from GlobalUploadData after each accepted
     * selection change.
     */
    interface ItemCallback {
        fun setBottomBarData()
    }

    companion object {
        private fun toggleSelection(
            model: UploadFileEntity,
            item: AppInstallItem,
            binding: ItemUploadApkChildBinding,
            it: View?
        ) {
            // Deselecting is never refused: the count drops by one and the size by this file's
            // size. For example, count 3 and size 10000 with fileSize 2500 become 2 and 7500.
            if (model.isChecked) {
                model.isChecked = false
                var uploadCount = GlobalUploadData.uploadCount
                var uploadSize = GlobalUploadData.uploadSize - model.fileSize
                GlobalUploadData.uploadCount = --uploadCount
                Clog.d(
                    "uploadBug",
                    "click - 1 GlobalUploadData.uploadCount:${GlobalUploadData.uploadCount}"
                )
                GlobalUploadData.uploadSize = uploadSize
                item.itemCallback.setBottomBarData()
            } else {
                //判断是否能选上,否弹出toast
                if (!FileUtils.isLargeFile(model.fileSize, 4096L)) {
                    model.isChecked = true
                    var uploadCount = GlobalUploadData.uploadCount
                    var uploadSize = GlobalUploadData.uploadSize + model.fileSize
                    GlobalUploadData.uploadCount = ++uploadCount
                    Clog.d(
                        "uploadBug",
                        "click + 1 GlobalUploadData.uploadCount:${GlobalUploadData.uploadCount}"
                    )
                    GlobalUploadData.uploadSize = uploadSize
                    item.itemCallback.setBottomBarData()
                } else {
                    ToastHelper.show(binding.root.context.resources.getString(R.string.str_maximum_upload_or_size))
                }
            }
            // Runs for every outcome, so the checkbox always ends equal to isChecked, including
            // when a selection is refused.
            binding.cbSelect.isChecked = model.isChecked
        }
    }
}
