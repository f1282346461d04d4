/*
 * Binds an upload record to a row and passes taps on its right-hand view to the host through
 * ItemCallback. onUpdateViews first picks a file icon from the file name's extension, and an app
 * icon file can then replace it. The upload end time appears only when it is nonzero, and the
 * instance code is used when the instance name is empty. The binding is stored in createBinding,
 * which has to run before getRootView or onUpdateViews.
 */
package com.talbera.device.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.basic.R
import com.talbera.basic.databinding.ItemUploadHistoryBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.utils.DateUtil
import com.talbera.bizlibrary.utils.ImageLoader
import com.talbera.device.bean.UploadHistoryBean
import java.util.Locale

class UploadHistoryItem(private val callback: ItemCallback) : AdapterItem2<UploadHistoryBean> {
    private lateinit var binding: ItemUploadHistoryBinding

    interface ItemCallback {
        /**
         * Receives the record's id together with the position that was passed to this bind.
         */
        fun onFileRecordAction(fileRecordId: Long, position: Int)
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = ItemUploadHistoryBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun initItemViews(root: View) {}

    override fun onSetViews() {}

    override fun onUpdateViews(model: UploadHistoryBean?, position: Int) {
        if (model != null) {
            with(binding) {
                // Each name is lowercased before matching, so case does not matter, and the first
                // matching branch wins. For example, "Game.XAPK" becomes "game.xapk" and gets the
                // apk icon, while "a.txt.zip" gets the zip icon.
                when {
                    model.fileName.lowercase(Locale.getDefault()).endsWith(".zip") ||
                            model.fileName.lowercase(Locale.getDefault()).endsWith(".rar") -> {
                        ivFileIcon.setImageResource(R.mipmap.ic_file_zip)
                    }

                    model.fileName.lowercase(Locale.getDefault()).endsWith(".txt") -> {
                        ivFileIcon.setImageResource(R.mipmap.ic_file_txt)
                    }

                    model.fileName.lowercase(Locale.getDefault()).endsWith(".apk") ||
                            model.fileName.lowercase(Locale.getDefault()).endsWith(".xapk") -> {
                        ivFileIcon.setImageResource(R.mipmap.ic_file_apk)
                    }

                    else -> {
                        ivFileIcon.setImageResource(R.mipmap.ic_file_unknown)
                    }
                }

                // When an app icon file exists, it is loaded into the same view over the extension
                // icon, and a load error falls back to the unknown-file icon.
                model.appIconFile?.let {
                    ImageLoader.load(ivFileIcon, it, error = R.mipmap.ic_file_unknown)
                }

                tvFileName.text = model.fileName
                // A zero end time hides the field; INVISIBLE keeps its space in the layout, unlike
                // GONE.
                if (model.uploadEndTime == 0L) {
                    tvFileTime.visibility = View.INVISIBLE
                } else {
                    tvFileTime.visibility = View.VISIBLE
                    tvFileTime.text = DateUtil.timeToFormat(model.uploadEndTime, "yyyy-MM-dd HH:mm:ss")
                }
                // TextUtils.isEmpty treats both null and "" as empty, so either case shows
                // instanceCode.
                tvInsName.text = if(TextUtils.isEmpty(model.instanceName)) model.instanceCode else model.instanceName
                tvUploadStatus.text = model.getUploadStatusDesc()



                // model and position are captured when the row is bound, and the callback receives
                // those values.
                rightView.setOnClickListener {
                    callback.onFileRecordAction(model.fileRecordId, position)
                }
            }
        }
    }

}
