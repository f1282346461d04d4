/*
 * Holds shared state for checking and installing uploaded files: a list of entities waiting to be
 * checked, plus counters for upload count, size and auto-install state. Removal matches by file
 * name and path, not by object. clearDataStatus resets the counters and the list together, while
 * clearCheckFileList empties only the list.
 */
package com.talbera.basic.global

import com.talbera.basic.data.db.room.entity.UploadFileEntity
import com.talbera.libutil.log.Clog

/**
 * @desc 全局文件检测、安装数据
 */
object GlobalUploadData {
    //检测对象集合
    val checkFileList = mutableListOf<UploadFileEntity>()

    //上传文件数量
    var uploadCount = 0

    //上传文件的大小
    var uploadSize = 0L

    //自动安装状态
    var autoInstall = 0

    //插入对象
    fun addCheckFileEntity(fileEntity: UploadFileEntity) {
        // No duplicate check, so one entity can be added twice.
        checkFileList.add(fileEntity)
    }

    //删除对象
    fun removeCheckFileEntity(fileEntity: UploadFileEntity) {
        Clog.d("add_upFile", "全局删除前  size： ${checkFileList.size}")
        // temp is overwritten on each match, so it holds the last matching entry, and one call
        // removes only one entry; two entries with the same name and path take two calls.
        var temp: UploadFileEntity? = null
        for (entity: UploadFileEntity in checkFileList) {
            if (entity.fileName == fileEntity.fileName && entity.filePath == fileEntity.filePath) {
                temp = entity
            }
        }
        if (temp != null) {
            checkFileList.remove(temp)
            Clog.d("add_upFile", "全局删除后  size： ${checkFileList.size}")
        } else {
            Clog.d("add_upFile", "无效删除")
        }
    }

    //清空集合
    fun clearCheckFileList() {
        checkFileList.clear()
    }

    //清空 后台自动状态、上传大小、上传数量、文件检测集合
    fun clearDataStatus() {
        uploadCount = 0
        uploadSize = 0
        autoInstall = 0
        checkFileList.clear()
    }
}
