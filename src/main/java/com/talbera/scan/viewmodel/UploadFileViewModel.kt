package com.talbera.scan.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.data.DataManager
import com.talbera.basic.data.db.room.constant.UploadManageConstant
import com.talbera.basic.data.db.room.entity.UploadFileEntity
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.scan.activity.UploadFileActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The file browser's page: a folder's entries ("AllFile") or the recent files the scan found
 * ("OneDayFile"), and the files the user checked there.
 */
class UploadFileViewModel : BaseViewModel() {
    /** The folder on screen. */
    var mFile: File? = null

    private val pageFileList = mutableListOf<UploadFileEntity>()

    /** The checked files; an ArrayList so it can go into a result extra. */
    val checkFileList = ArrayList<UploadFileEntity>()

    private val _addCheckFileEntity = MutableLiveData<Event<UploadFileEntity>>()
    val addCheckFileEntity: LiveData<Event<UploadFileEntity>> get() = _addCheckFileEntity
    private val _removeCheckFileEntity = MutableLiveData<Event<UploadFileEntity>>()
    val removeCheckFileEntity: LiveData<Event<UploadFileEntity>> get() = _removeCheckFileEntity
    private val _sendMessage = MutableLiveData<Event<Int>>()
    val sendMessage: LiveData<Event<Int>> get() = _sendMessage
    private val _loadingWithTip = MutableLiveData<Event<Pair<Boolean, String>>>()
    val loadingWithTip: LiveData<Event<Pair<Boolean, String>>> get() = _loadingWithTip

    fun getPageFileList(): MutableList<UploadFileEntity> = pageFileList

    /** Lists a folder: folders first, then files, each by name. */
    fun setFileManageData(context: Context, path: String) {
        val dir = File(path)
        mFile = dir
        val children = dir.listFiles()?.sortedWith(compareBy({ !it.isDirectory }, { it.name.lowercase() }))
        pageFileList.clear()
        children?.forEach { file ->
            val type = if (file.isDirectory) UploadManageConstant.TYPE_FOLDER else UploadManageConstant.TYPE_FILE
            val size = if (file.isDirectory) 0L else file.length()
            pageFileList.add(UploadFileEntity(file.name, file.path, size, type, isCheckedPath(file.path)))
        }
        _sendMessage.value = Event(UploadFileActivity.SHOW_DATA)
    }

    /** The non-APK files of the last scan (modified within a day). */
    fun setFileRecentData(context: Context) {
        viewModelScope.launch {
            val list = withContext(Dispatchers.IO) { DataManager.getLocalFileList(context) }
            pageFileList.clear()
            for (entity in list) {
                if (entity.fileType == UploadManageConstant.TYPE_FILE_RECENT) {
                    entity.isChecked = isCheckedPath(entity.filePath)
                    pageFileList.add(entity)
                }
            }
            _loadingWithTip.value = Event(Pair(false, ""))
            _sendMessage.value = Event(UploadFileActivity.SHOW_DATA)
        }
    }

    /** A folder row opens the folder; a file row follows the check its item just set. */
    fun openDirectory(bean: UploadFileEntity, context: Context) {
        if (bean.fileType == UploadManageConstant.TYPE_FOLDER) {
            setFileManageData(context, bean.filePath)
            return
        }
        val old = checkFileList.firstOrNull { it.filePath == bean.filePath }
        if (bean.isChecked && old == null) {
            checkFileList.add(bean)
            _addCheckFileEntity.value = Event(bean)
        } else if (!bean.isChecked && old != null) {
            checkFileList.remove(old)
            _removeCheckFileEntity.value = Event(bean)
        }
    }

    private fun isCheckedPath(path: String): Boolean = checkFileList.any { it.filePath == path }
}
