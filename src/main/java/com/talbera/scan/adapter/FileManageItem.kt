/*
 * Binds one UploadFileEntity row of a file browser. Folders show an arrow and no checkbox, while
 * files show an icon chosen by extension, a size and a checkbox. A click on the row goes through
 * setOnFilterFastClickListener to toggleSelection. For files, that method flips selection and
 * updates the shared GlobalUploadData count and size, and for folders and files alike it then
 * reports the entity to ItemCallback.onItemSelected. createBinding must run first, since every
 * other member reads the lateinit binding.
 */
package com.talbera.scan.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.basic.R
import com.talbera.basic.data.db.room.constant.UploadManageConstant
import com.talbera.basic.data.db.room.entity.UploadFileEntity
import com.talbera.basic.databinding.ItemFileNameBinding
import com.talbera.basic.global.GlobalUploadData
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.utils.FileUtils
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.log.Clog
import com.talbera.libutil.toast.ToastHelper

class FileManageItem(private var itemCallback: ItemCallback) :
    AdapterItem2<UploadFileEntity> {
    private lateinit var binding: ItemFileNameBinding
    override fun onSetViews() {

    }

    override fun onUpdateViews(model: UploadFileEntity?, position: Int) {
        if (model == null) return
        binding.tvFileName.text = model.fileName
        binding.tvFileSize.text = FileUtils.formatFileSizeDecimal(model.fileSize.toDouble())
        // Both branches set all visibilities because rows are recycled: a folder row reused for a
        // file must get its checkbox and size back.
        when (model.fileType) {
            UploadManageConstant.TYPE_FOLDER -> {
                binding.ivFileIcon.setImageResource(R.mipmap.ic_file_folder)
                binding.ivArrow.visibility = View.VISIBLE
                binding.cbSelect.visibility = View.GONE
                // INVISIBLE rather than GONE keeps the size view's space in the layout for
                // folders.
                binding.tvFileSize.visibility = View.INVISIBLE
            }

            else -> {
                val fileName = model.fileName
                // The extension checks are case-sensitive, so a name ending in .ZIP gets the
                // unknown icon; .zip and .rar share one icon.
                if (fileName.endsWith(".zip")) {
                    binding.ivFileIcon.setImageResource(R.mipmap.ic_file_zip)
                } else if (fileName.endsWith(".rar")) {
                    binding.ivFileIcon.setImageResource(R.mipmap.ic_file_zip)
                } else if (fileName.endsWith(".txt")) {
                    binding.ivFileIcon.setImageResource(R.mipmap.ic_file_txt)
                } else {
                    binding.ivFileIcon.setImageResource(R.mipmap.ic_file_unknown)
                }
                binding.cbSelect.visibility = View.VISIBLE
                binding.ivArrow.visibility = View.GONE
                binding.tvFileSize.visibility = View.VISIBLE
            }
        }
        //如果是文件
        if (model.fileType != UploadManageConstant.TYPE_FOLDER) {
            binding.cbSelect.isChecked = model.isChecked
            Clog.d("upFile", "适配器:  :${model.fileName} setChecked ${model.isChecked}")
        }
        //设置 file 点击事件
        binding.root.setOnFilterFastClickListener {
            toggleSelection(model, binding, this, it)
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = ItemFileNameBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun initItemViews(root: View) {

    }

    interface ItemCallback {
        fun onItemSelected(bean: UploadFileEntity)
    }

    companion object {
        private fun toggleSelection(
            model: UploadFileEntity,
            binding: ItemFileNameBinding,
            item: FileManageItem,
            it: View?
        ) {
            if (model.fileType != UploadManageConstant.TYPE_FOLDER) {
                // The current state is read from the checkbox, not from model.isChecked; for files
                // the two match because onUpdateViews copies isChecked into it.
                if (binding.cbSelect.isChecked) {
                    model.isChecked = false
                    binding.cbSelect.isChecked = false
                    GlobalUploadData.uploadCount = GlobalUploadData.uploadCount - 1
                    // Deselecting always succeeds. For example, count 5 and size 20000 with
                    // fileSize 4000 become 4 and 16000.
                    GlobalUploadData.uploadSize = GlobalUploadData.uploadSize - model.fileSize
                } else {
                    //判断单个文件是否过大,过大则不选中并弹出toast
                    if (!FileUtils.isLargeFile(model.fileSize, 4096L)) {
                        model.isChecked = true
                        binding.cbSelect.isChecked = true
                        GlobalUploadData.uploadCount = GlobalUploadData.uploadCount + 1
                        GlobalUploadData.uploadSize = GlobalUploadData.uploadSize + model.fileSize
                        Clog.d(
                            "uploadBug",
                            "file click +1 GlobalUploadData.uploadCount:${GlobalUploadData.uploadCount}"
                        )
                    } else {
                        ToastHelper.show(binding.cbSelect.context.resources.getString(R.string.str_maximum_upload_or_size))
                    }
                }
            }
            // Called for folders and for files, including refused selections, so the host decides
            // what each click means.
            item.itemCallback.onItemSelected(model)
        }
    }
}
