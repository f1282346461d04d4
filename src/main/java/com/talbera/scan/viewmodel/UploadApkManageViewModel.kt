/*
 * Keeps scanned APK files split into installed and uninstalled lists for an upload screen and
 * tracks which ones the user has ticked. checkApplication loads every local file record in a
 * coroutine, then rebuilds both lists through initInstalledList and initUnInstalledList. Each of
 * these carries ticks over by file name and path and posts its rebuilt list as a one-time Event.
 * An empty load instead posts an Event holding an empty string on startLoad. getAllFileList
 * gathers the ticked entries from both lists for uploading, and clearAllChecked unticks them all.
 */
package com.talbera.scan.viewmodel

import android.content.Context
import android.text.TextUtils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.talbera.basic.data.DataManager
import com.talbera.basic.data.db.room.constant.UploadManageConstant
import com.talbera.basic.data.db.room.entity.UploadFileEntity
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.libutil.log.Clog

import java.io.File
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList

import kotlinx.coroutines.launch

class UploadApkManageViewModel : BaseViewModel() {
    //存储未安装apk
    val unInstalledList = CopyOnWriteArrayList<UploadFileEntity>()

    //存储已安装apk
    val installedList = CopyOnWriteArrayList<UploadFileEntity>()

    //存放全部需要上传的文件
    private var allFileList = mutableListOf<UploadFileEntity>()


    private val _unInstalledLiveData =
        MutableLiveData<Event<CopyOnWriteArrayList<UploadFileEntity>>>()
    val unInstalledLiveData: LiveData<Event<CopyOnWriteArrayList<UploadFileEntity>>>
        get() = _unInstalledLiveData

    private val _installedLiveData =
        MutableLiveData<Event<CopyOnWriteArrayList<UploadFileEntity>>>()
    val installedLiveData: LiveData<Event<CopyOnWriteArrayList<UploadFileEntity>>>
        get() = _installedLiveData

    /**
     * Posted with an empty string when the load finds no files; the type allows null, but the code
     * here posts only an empty string.
     */
    private val _startLoad =
        MutableLiveData<Event<String?>>()
    val startLoad: LiveData<Event<String?>>
        get() = _startLoad

    /**
     * True only while clearAllChecked runs its loops; a call arriving while it is true does
     * nothing.
     */
    private var isClearing = false

    /**
     * Returns a new list of ticked entries, uninstalled first and then installed. Each added entry
     * gets its file field rebuilt from filePath. contains relies on the entity's equals, so an
     * entry found in both lists is added only once.
     */
    fun getAllFileList(): List<UploadFileEntity> {
        val fileList: MutableList<UploadFileEntity> = ArrayList()
        Clog.d("repetitionUpFile", "getUploadFileList")
        Clog.d("repetitionUpFile", "likeList fileList SIZE:" + fileList.size)
        for (bean in unInstalledList) {
            if (bean.isChecked) {
                if (!fileList.contains(bean)) {
                    bean.file = File(bean.filePath)
                    fileList.add(bean)
                }
            }
        }
        Clog.d("uploadBug", "likeList+unInstalledList fileList SIZE:" + fileList.size)
        for (bean in installedList) {
            if (bean.isChecked) {
                if (!fileList.contains(bean)) {
                    bean.file = File(bean.filePath)
                    fileList.add(bean)
                }
            }
        }
        Clog.d("uploadBug", "likeList+unInstalledList+installedList fileList SIZE:" + fileList.size)

        return fileList
    }



    fun checkApplication(context: Context) {
        Clog.d("scanFile", "检测本地是否有应用安装列表")
        viewModelScope.launch {
            // allFileList is refilled in place rather than reassigned, and initInstalledList then
            // runs before initUnInstalledList on the same data.
            allFileList.clear()
            allFileList.addAll(DataManager.getLocalFileList(context))
            Clog.d("scanFile", "checkApplication allFileList:${allFileList.size}")
            // With no records neither list is rebuilt, so both keep their previous contents and no
            // list LiveData fires.
            if (allFileList.isNullOrEmpty()) {
                Clog.d("scanFile", " _startLoad.postValue(Event(null))")
                _startLoad.postValue(Event(""))
                return@launch
            }
            initInstalledList(allFileList)
            initUnInstalledList(allFileList)
        }
    }


    /**
     * Unticks every entry in both lists in place; nothing is posted, so observers see the change
     * only when they read the entries again.
     */
    fun clearAllChecked() {
        Clog.d("uploadBug", "isClearing:$isClearing")
        if (!isClearing) {
            isClearing = true
            for (file in unInstalledList) {
                Clog.d("uploadBug", "set check :" + file.fileName + " :" + file.isChecked)
                if (file.isChecked) {
                    Clog.d("uploadBug", "set check false :" + file.fileName)
                    file.isChecked = false
                }
            }
            for (file in installedList) {
                Clog.d("uploadBug", "set check :" + file.fileName + " :" + file.isChecked)
                if (file.isChecked) {
                    Clog.d("uploadBug", "set check false :" + file.fileName)
                    file.isChecked = false
                }
            }
            isClearing = false
        }
    }

    /**
     * Rebuilds unInstalledList from APK records that have a package name and are marked UNINSTALL.
     * Ticked entries are saved before the clear and matched by file name plus file path, so a
     * fresh record for the same file comes back ticked. For example, a ticked a.apk at
     * /sdcard/a.apk makes the new record with that name and path ticked, while a record now at
     * another path starts unticked.
     */
    fun initUnInstalledList(allFileList: List<UploadFileEntity>) {
        val likeApkList: MutableList<UploadFileEntity> = java.util.ArrayList()

        for (app in unInstalledList) {
            if (app.isChecked) {
                likeApkList.add(app)
            }
        }

        unInstalledList.clear()
        Clog.d("allApk", "initData apkBeans:" + allFileList.size)
        for (i in allFileList.indices) {
            val application = allFileList[i]
            //判断,若不是apk文件,则直接过滤
            if (UploadManageConstant.TYPE_APK != application.fileType) {
                continue
            }
            if (TextUtils.isEmpty(application.packageName)) {
                continue
            }
            if (UploadManageConstant.UNINSTALL == application.isInstall) {
                var isExist = false
                for (uploadFile in likeApkList) {
                    if (uploadFile.fileName == application.fileName && uploadFile.filePath == application.filePath) {
                        isExist = true
                        break
                    }
                }
                if (isExist) {
                    application.isChecked = true
                }
                unInstalledList.add(application)
                Clog.d("allApk", "unInstalledList:" + unInstalledList.size)
            }
        }
        Clog.d("scanFile", "设置安装包勾选状态")
        // The list is cleared and refilled in place, and observers receive this same list object
        // inside a new Event, not a copy.
        _unInstalledLiveData.postValue(Event(unInstalledList))
    }

    /**
     * Same rebuild as initUnInstalledList, but it keeps records marked INSTALL and fills
     * installedList and installedLiveData.
     */
    fun initInstalledList(allFileList: List<UploadFileEntity>) {
        val likeApkList: MutableList<UploadFileEntity> = java.util.ArrayList()

        for (app in installedList) {
            if (app.isChecked) {
                likeApkList.add(app)
            }
        }

        installedList.clear()
        Clog.d("allApk", "initData apkBeans:" + allFileList.size)
        for (i in allFileList.indices) {
            val application = allFileList[i]
            //判断,若不是apk文件,则直接过滤
            if (UploadManageConstant.TYPE_APK != application.fileType) {
                continue
            }
            if (TextUtils.isEmpty(application.packageName)) {
                continue
            }
            if (UploadManageConstant.INSTALL == application.isInstall) {
                var isExist = false
                for (uploadFile in likeApkList) {
                    if (uploadFile.fileName == application.fileName && uploadFile.filePath == application.filePath) {
                        isExist = true
                        break
                    }
                }
                if (isExist) {
                    application.isChecked = true
                }
                installedList.add(application)
                Clog.d("allApk", "installedList:" + installedList.size)
            }
        }
        Clog.d("scanFile", "设置已安装勾选状态")
        _installedLiveData.postValue(Event(installedList))
    }
}
