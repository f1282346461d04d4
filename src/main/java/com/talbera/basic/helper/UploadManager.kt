/*
 * Tracks running uploads by holding one UploadHelper per task id in a concurrent map and relaying
 * every helper callback to a single UploadManagerListener. start creates and registers a helper
 * for an unseen id, or restarts the existing one. stop pauses through the helper but keeps it
 * registered, and delete cancels when needed and unregisters it. breakOffTask breaks off every
 * helper and empties the map, and the instance is a lazy singleton built on the application
 * context.
 */
package com.talbera.basic.helper

import android.content.Context
import com.talbera.basic.SingletonHolder
import com.talbera.basic.data.db.room.entity.UploadingEntity
import com.talbera.libutil.log.Clog
import java.util.concurrent.ConcurrentHashMap

/**
 * 上传任务管理类
 */
class UploadManager private constructor(private val context: Context) {

    companion object {
        @Volatile
        private var sInstance: UploadManager? = null

        /**
         * Double-checked locking: the volatile field lets the fast path skip the lock once it is
         * set, and the second check inside synchronized stops two racing first callers from
         * building two managers.
         */
        fun getInstance(): UploadManager {
            return sInstance ?: synchronized(this) {
                sInstance ?: UploadManager(SingletonHolder.APPLICATION).also { sInstance = it }
            }
        }
    }

    /**
     * 任务Id与上传对象的Map
     */
    private val map = ConcurrentHashMap<Int, UploadHelper>()


    /**
     * Only one listener is held, and setting it replaces the last one. Helper callbacks read this
     * field when they fire, so a new listener also gets events from helpers created earlier, and
     * events that arrive with no listener set are dropped.
     */
    private var uploadManagerListener: UploadManagerListener? = null

    interface UploadManagerListener {

        /**
         * 文件上传失败回调
         * @param errorResponse 错误信息
         */
        fun onFileFail(errorResponse: String,upTask:UploadingEntity)

        /**
         * 文件分片上传失败回调
         * @param errorResponse 错误信息
         */
        fun onChunkFail(errorResponse: String,upTask:UploadingEntity)

        /**
         * 文件上传进度回调
         * @param upTask 新的上传任务
         */
        fun onProgress(upTask: UploadingEntity)

        /**
         * 文件第一片文件成功回调
         */
        fun onFirstUploadSuccess()

        /**
         * 文件上传成功回调
         * @param upTask 新的上传任务
         */
        fun onSuccess(upTask: UploadingEntity)

        /**
         * 文件状态更新成功
         * @param upTask 新的上传任务
         */
        fun onUpdate(upTask: UploadingEntity)

    }

    fun setUploadManagerListener(listener: UploadManagerListener) {
        uploadManagerListener = listener
    }

    /**
     * 开始上传
     * @param fileBean 上传任务
     */
    fun start(fileBean: UploadingEntity?) {
        fileBean ?: return
        //根据Id在Map中查找对应的对象
        val upLoadUtil = map[fileBean._id]
        Clog.d("uploadLogic", "添加上传队列:${fileBean.fileName} MD5:${fileBean.fileMd5}")
        // An unseen id gets a new helper whose callbacks forward to the manager listener. A known
        // id restarts its existing helper, which is the case after stop because stop leaves the
        // helper registered.
        if (upLoadUtil == null) {
            Clog.d("uploadLogic", "${fileBean.fileName}获取现在的 upLoadUtil == null")
            val upLoadUtil0 = UploadHelper(context)
            upLoadUtil0.setHandlerListener(object : UploadHelper.ResponseListener {
                override fun onFirstUploadSuccess() {
                    uploadManagerListener?.onFirstUploadSuccess()
                }

                override fun onFileFail(errorResponse: String, upTask:UploadingEntity) {
                    uploadManagerListener?.onFileFail(errorResponse,upTask)
                }

                override fun onChunkFail(errorResponse: String, upTask:UploadingEntity) {
                    uploadManagerListener?.onChunkFail(errorResponse,upTask)
                }

                override fun onProgress(upTask: UploadingEntity) {
                    uploadManagerListener?.onProgress(upTask)
                }

                override fun onSuccess(upTask: UploadingEntity) {
                    uploadManagerListener?.onSuccess(upTask)
                }

                override fun onUpdate(upTask: UploadingEntity) {
                    uploadManagerListener?.onUpdate(upTask)
                }

            })
            // The helper is registered only after starUpLoadFile returns, so isOngoingTasks
            // reports false for this id until then.
            upLoadUtil0.starUpLoadFile(fileBean)
            //向Map中添加上传对象
            map[fileBean._id] = upLoadUtil0
            for (entry in map.entries) {
                val key = entry.key
                val value = entry.value
                Clog.d("uploadLogic", "开始任务时 Key: $key, String: ${value.getUploadTask()?.fileName}")
            }
        }
        else{

            Clog.d("uploadLogic", "${fileBean.fileName} fileBean: $fileBean")
            upLoadUtil.starUpLoadFile(fileBean)
        }
    }


    /**
     * 暂停上传
     * @param fileBean 上传任务
     */
    @Synchronized
    fun stop(fileBean: UploadingEntity?) {

        fileBean ?: return
        //根据Id在Map中查找对应的对象
        val upLoadUtil = map[fileBean._id]
        if (upLoadUtil != null) {
            Clog.d("uploadLogic", "${fileBean.fileName} :暂停")
            // The helper stays in the map, so a later start for this id reuses it instead of
            // creating a new one.
            upLoadUtil.setStop(fileBean)
        }

    }

    /**
     * 断开Task
     */
    @Synchronized
    fun breakOffTask() {
        // Every helper is broken off before the map is cleared, so the next start for any id
        // builds a fresh helper.
        for (entry in map.entries) {
            val value = entry.value
            value?.breakOffTask()
        }
        Clog.d("uploadLogic", "UpFileManager breakOffTask map.clear();")
        map.clear()
    }

    /**
     * 删除任务
     * @param fileBean 上传任务
     */
    @Synchronized
    fun delete(fileBean: UploadingEntity) {

        Clog.d("uploadLogic", "任务管理 delete：${fileBean.fileName} uploadId:${fileBean.uploadId} id:${fileBean._id}")
        for (entry in map.entries) {
            val key = entry.key
            val value = entry.value
            Clog.d("uploadLogic", "任务管理 Key: $key, String: ${value.getUploadTask()?.fileName}")
        }

        val upLoadUtil = map[fileBean._id]
        // A helper is cancelled only when the task's upLoadState is not 0, but the entry is
        // removed either way, so a task in state 0 is dropped without cancelUpload. An unknown id
        // is a no-op.
        if (upLoadUtil != null && fileBean.upLoadState != 0) {
            upLoadUtil.cancelUpload(fileBean)
        }

        map.remove(fileBean._id)
        Clog.d("uploadLogic", "任务管理 ${fileBean.fileName} 删除Map中的对象")
    }

    /**
     * 判断任务是否在进行中
     * @param fileBean 上传任务
     * @return 是否在进行中
     */
    @Synchronized
    fun isOngoingTasks(fileBean: UploadingEntity?): Boolean {
        if (fileBean == null) return false
        // Returns true only when the task has an upFile and a helper is registered for its id.
        // Since stop keeps the helper, a paused task also counts.
        if (fileBean.upFile == null) {
            return false
        }
        //根据Id在Map中查找对应的对象
        val upLoadUtil = map[fileBean._id]
        return upLoadUtil != null
    }
}
