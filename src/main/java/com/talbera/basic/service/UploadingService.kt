/*
 * Runs queued file uploads for the user id stored under "userId" as a background service that
 * clients drive with action intents. Upload rows come from DataManager and are handed to the
 * UploadManager singleton. That singleton reports back through a listener, which persists the new
 * state, broadcasts it inside the app and calls startNextFile. States 4, 9 and 10 count as active
 * uploads, and a state-7 row is started only while none of those is present, so the queue advances
 * one task at a time. The service stops itself once the user's uploading list is empty.
 */
package com.talbera.basic.service

import android.app.Service
import android.content.Intent
import android.os.IBinder
import android.text.TextUtils
import com.talbera.basic.AppBuildConfig
import com.talbera.basic.R
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.LoginBean
import com.talbera.basic.data.DataManager
import com.talbera.basic.data.db.room.entity.UploadInstanceEntity
import com.talbera.basic.data.db.room.entity.UploadingEntity
import com.talbera.basic.data.network.HttpManager
import com.talbera.basic.helper.UploadManager
import com.talbera.basic.utils.UserInfoOperationUtil
import com.talbera.libutil.log.Clog
import com.talbera.libutil.store.MMKVUtil
import com.talbera.libutil.toast.ToastHelper

class UploadingService : Service() {
    /**
     * Read once, when the service instance is constructed, and reused for every DataManager query;
     * it falls back to 0 when the key is missing.
     */
    private val mUserId: Long = MMKVUtil.decodeLong("userId", 0L)

    /**
     * Starts or resumes one task. With no MD5 yet, the row is first moved to state 10, which
     * getUploadingCont counts as active, and this is broadcast and saved before
     * UploadManager.start, so later queue checks already see it as busy.
     */
    private fun analysisFile(upTask: UploadingEntity) {
        if (TextUtils.isEmpty(upTask.fileMd5)) {
            upTask.upLoadState = 10
            sendBroadcastToActivity("com.talbera.app.ACTION_UPLOAD_UPDATE", upTask)
            DataManager.updateUploadingTask(SingletonHolder.APPLICATION, upTask)
            UploadManager.getInstance().start(upTask)
        } else {
            Clog.d(
                "uploadLogic",
                "instanceId:" + upTask.instanceId + "_" + upTask.fileName + "_upLoadState:" + upTask.upLoadState
            )
            //断点续传
            UploadManager.getInstance().start(upTask)
        }
    }

    /**
     * Handles ACTION_UPLOAD_NEWLY. Rows in an active state that UploadManager is not running are
     * restarted, and then at most one waiting task is started.
     */
    private fun checkUploadConditions(uploadingList: List<UploadingEntity>) {
        if (uploadingList.isEmpty()) {
            sendBroadcastToActivity("com.talbera.app.ACTION_UPLOAD_EMPTY", null)
            stopSelf()
            return
        }

        // Counted once, before either loop; the first loop does not raise it, so only rows whose
        // stored state was already active block waiting tasks.
        var upTaskCount = getUploadingCont(uploadingList)

        // 打印日志，记录当前的正在上传的任务数量
        Clog.d("uploadLogic", "checkUploadConditions upTaskCount: $upTaskCount")

        // 查找并处理正在上传 或 解析的任务
        for (uploadingEntity in uploadingList) {
            val isLivingTask = UploadManager.getInstance().isOngoingTasks(uploadingEntity)
            Clog.d(
                "uploadLogic",
                "查找并处理正在上传 或 解析的任务, isLivingTask: $isLivingTask"
            )
            // Restarts only rows whose persisted state is active but whose work is not running in
            // UploadManager, such as rows left active by an earlier service instance.
            if (!isLivingTask && (
                        uploadingEntity.upLoadState == 9 ||
                                uploadingEntity.upLoadState == 10 ||
                                uploadingEntity.upLoadState == 4
                        )
            ) {
                // 继续上传
                analysisFile(uploadingEntity)

                // 打印日志，记录当前的正在上传的任务数量
                Clog.d("uploadLogic", "Continuing uploading task, upTaskCount: $upTaskCount")
            }
        }

        // 查找并处理等待中的任务
        for (uploadingEntity in uploadingList) {
            Clog.d("uploadLogic", "查找并处理等待中的任务, upTaskCount: $upTaskCount")
            // Example: states [7, 7] give a count of 0, so the first row starts and the count
            // becomes 1, and the second row is skipped. With states [10, 7] the count is 1 and no
            // waiting row starts.
            if (upTaskCount < 1 &&
                uploadingEntity.upLoadState == 7 &&
                !UploadManager.getInstance().isOngoingTasks(uploadingEntity)
            ) {
                // 开始上传
                analysisFile(uploadingEntity)
                // Incremented here so the condition above admits only one waiting task per call.
                upTaskCount++

                // 打印日志，记录当前的正在上传的任务数量
                Clog.d("uploadLogic", "Starting waiting task, upTaskCount: $upTaskCount")
            }
        }

        // 打印日志，记录当前的正在上传的任务数量
        if (upTaskCount == 0) {
            Clog.d("uploadLogic", "No tasks to process")
        }
    }

    /**
     * Handles ACTION_UPLOAD_START for one task, using a fresh DB read to decide between starting
     * it now and queueing it.
     */
    private fun continueUpFile(upTask: UploadingEntity) {
        val uploadingDBList = DataManager.getUploadingList(SingletonHolder.APPLICATION, mUserId)
        Clog.d(
            "uploadLogic",
            "继续上传  continueUpFile uploadingDBList:" + uploadingDBList.size
        )
        if (uploadingDBList.isEmpty()) {
            sendBroadcastToActivity("com.talbera.app.ACTION_UPLOAD_EMPTY", null)
            stopSelf()
            return
        }
        // Example: with one active row in the DB, the count is 1, so the task starts alongside it.
        // With two active rows it is set to 7 and saved, and startNextFile picks it up later.
        if (getUploadingCont(uploadingDBList) <= 1) {
            Clog.d("uploadLogic", upTask.fileName + "继续上传  continueUpFile")
            analysisFile(upTask)
        } else {
            upTask.upLoadState = 7
            sendBroadcastToActivity("com.talbera.app.ACTION_UPLOAD_UPDATE", upTask)
            DataManager.updateUploadingTask(SingletonHolder.APPLICATION, upTask)
        }
    }

    /**
     * Removes the group's instance row, unless the id is 0, then cancels and deletes every upload
     * row whose instanceId equals the id. When the extra was absent the id is 0, so rows with
     * instanceId 0 are removed.
     */
    private fun deleteGroup(uploadGroupId: Long) {
        Clog.d("uploadLogic", "deleteGroup：$uploadGroupId")
        if (uploadGroupId != 0L) {
            DataManager.deleteUpInstance(SingletonHolder.APPLICATION, mUserId, uploadGroupId)
            Clog.d("uploadLogic", "删除数据库的云手机 instanceId:$uploadGroupId")
        }

        val uploadingDBList = DataManager.getUploadingList(SingletonHolder.APPLICATION, mUserId)
        for (uploadingEntity in uploadingDBList) {
            if (uploadingEntity.instanceId == uploadGroupId) {
                UploadManager.getInstance().delete(uploadingEntity)
                Clog.d("uploadLogic", "删除数据库的上传任务 fileName:" + uploadingEntity.fileName)
                DataManager.deleteUploadingFile(
                    SingletonHolder.APPLICATION,
                    uploadingEntity.userId,
                    uploadingEntity.instanceId,
                    uploadingEntity.filePath
                )
            }
        }
        // Removing rows may free the active slot, so the queue is checked again.
        startNextFile()
    }

    /**
     * Deletes the instance row when a non-zero group id was sent, then the task's own row, then
     * its UploadManager work, and lets the queue move on.
     */
    private fun deleteTask(uploadGroupId: Long, upTask: UploadingEntity) {
        Clog.d("uploadLogic", "deleteTask：" + upTask.fileName + " id:" + upTask.uploadId)
        if (uploadGroupId != 0L) {
            DataManager.deleteUpInstance(SingletonHolder.APPLICATION, mUserId, uploadGroupId)
            Clog.d("uploadLogic", "删除数据库的云手机 instanceId:$uploadGroupId")
        }
        Clog.d("uploadLogic", "删除数据库的上传任务 fileName:" + upTask.fileName)
        DataManager.deleteUploadingFile(SingletonHolder.APPLICATION, upTask.userId, upTask.instanceId, upTask.filePath)
        UploadManager.getInstance().delete(upTask)
        startNextFile()
    }

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    /**
     * Counts rows in state 9, 4 or 10. Example: states [9, 7, 4, 1] give 2.
     */
    private fun getUploadingCont(uploadingList: List<UploadingEntity>): Int {
        var uploadingCont = 0
        for (uploadingEntity in uploadingList) {
            if (uploadingEntity.upLoadState == 9 ||
                uploadingEntity.upLoadState == 4 ||
                uploadingEntity.upLoadState == 10
            ) {
                uploadingCont++
            }
        }
        return uploadingCont
    }

    /**
     * UploadManager is a shared singleton, so each service instance registers its listener again
     * here. Every callback below works on the UploadingEntity it is handed.
     */
    override fun onCreate() {
        super.onCreate()
        Clog.d("uploadLogic", "UploadingService onCreate:$mUserId")
        UploadManager.getInstance()
            .setUploadManagerListener(object : UploadManager.UploadManagerListener {
                // A failed chunk stores the error, shows it and saves state 1. State 1 is not in
                // the active set, so startNextFile can start a waiting task before the failure is
                // broadcast.
                override fun onChunkFail(errorResponse: String, upTask: UploadingEntity) {
                    Clog.d(
                        "uploadLogic",
                        "分片上传失败:" + upTask.fileName + "errorResponse:" + errorResponse
                    )
                    upTask.errorResponse = errorResponse
                    ToastHelper.show(upTask.errorResponse)
                    upTask.upLoadState = 1
                    DataManager.updateUploadingTask(SingletonHolder.APPLICATION, upTask)
                    startNextFile()
                    sendBroadcastToActivity("com.talbera.app.ACTION_UPLOAD_UPDATE", upTask)
                }

                // Same as a chunk failure, except the row is saved in state 2.
                override fun onFileFail(errorResponse: String, upTask: UploadingEntity) {
                    Clog.d(
                        "uploadLogic",
                        "文件上传失败:" + upTask.fileName + "errorResponse:" + errorResponse
                    )
                    upTask.errorResponse = errorResponse
                    ToastHelper.show(upTask.errorResponse)
                    upTask.upLoadState = 2
                    DataManager.updateUploadingTask(SingletonHolder.APPLICATION, upTask)
                    startNextFile()
                    sendBroadcastToActivity("com.talbera.app.ACTION_UPLOAD_UPDATE", upTask)
                }

                override fun onUpdate(upTask: UploadingEntity) {
                    sendBroadcastToActivity("com.talbera.app.ACTION_UPLOAD_UPDATE", upTask)
                }

                // A finished upload is dropped from UploadManager and the DB. Instance rows left
                // with no upload rows are then deleted, the success is broadcast and the next
                // waiting task starts.
                override fun onSuccess(upTask: UploadingEntity) {
                    Clog.d("uploadLogic", "上传成功    :" + upTask.fileName)
                    val resources = resources
                    ToastHelper.show(upTask.fileName + resources.getString(R.string.str_upload_success))

                    UploadManager.getInstance().delete(upTask)
                    DataManager.deleteUploadingFile(
                        SingletonHolder.APPLICATION,
                        upTask.userId,
                        upTask.instanceId,
                        upTask.filePath
                    )

                    // 移除uploadInstance
                    val instanceDBList: MutableList<UploadInstanceEntity> =
                        DataManager.getUploadInstanceList(SingletonHolder.APPLICATION, mUserId)
                    // Read after the finished row is deleted, so that row no longer keeps its
                    // instance alive.
                    val uploadingDBList = DataManager.getUploadingList(SingletonHolder.APPLICATION, mUserId)
                    //除所有的已经被删除的 instance
                    val instanceIterator = instanceDBList.iterator()
                    // Example: instances A and B, with every remaining upload under A. No row
                    // matches B, so B is removed from the list and from the DB, and A stays.
                    while (instanceIterator.hasNext()) {
                        val instanceEntity = instanceIterator.next()
                        var removeInstance = true
                        val uploadingIterator: Iterator<UploadingEntity?> =
                            uploadingDBList.iterator()
                        while (uploadingIterator.hasNext()) {
                            val uploadingEntity = uploadingIterator.next()
                            // The inner loop stops at the first upload row that still belongs to
                            // this instance.
                            if (uploadingEntity!!.instanceId == instanceEntity.instanceId) {
                                removeInstance = false
                                break
                            }
                        }
                        if (removeInstance) {
                            instanceIterator.remove()
                            DataManager.deleteUpInstance(
                                SingletonHolder.APPLICATION,
                                instanceEntity.userId,
                                instanceEntity.instanceId
                            )
                        }
                    }
                    sendBroadcastToActivity("com.talbera.app.ACTION_UPLOAD_SUCCESS", upTask)
                    // Runs after the DB cleanup, so its fresh query sees the rows as they now
                    // stand.
                    startNextFile()
                }

                override fun onFirstUploadSuccess() {
                    sendBroadcastToActivity("com.talbera.app.ACTION_FIRST_CALL_BACK_SUCCESS", null)
                }

                override fun onProgress(upTask: UploadingEntity) {
                    // Only the broadcast copy gets state 9 here; this callback does not save it to
                    // the DB.
                    upTask.upLoadState = 9
                    sendBroadcastToActivity("com.talbera.app.ACTION_UPLOAD_UPDATE", upTask)
                }
            })
    }

    /**
     * Stops UploadManager work, then replaces the Authorization header with a bare "Bearer " and
     * the userId post parameter with "0", the same reset ACTION_BREAK_OFF performs.
     */
    override fun onDestroy() {
        UploadManager.getInstance().breakOffTask()
        HttpManager.setHeaderInterceptor("Authorization", "Bearer ")
        HttpManager.setPostParamsInterceptor("userId", "0")
        Clog.d("uploadLogic", "上传服务关闭:$mUserId")
        super.onDestroy()
    }

    /**
     * Dispatches on the intent action; a null intent or action, or an unknown action, does
     * nothing. The return value is the framework's default restart mode.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Clog.d("uploadLogic", "onStartCommand：" + intent?.action)
        val action = intent?.action
        if (intent != null && action != null) {
            when (action) {
                "com.talbera.app.ACTION_BREAK_OFF" -> {
                    Clog.d("uploadLogic", "Service 收到终止Action")
                    HttpManager.setHeaderInterceptor("Authorization", "Bearer ")
                    HttpManager.setPostParamsInterceptor("userId", "0")
                    UploadManager.getInstance().breakOffTask()
                }

                "com.talbera.app.ACTION_UPLOAD_NEWLY" -> {
                    val uploadingDBList = DataManager.getUploadingList(SingletonHolder.APPLICATION, mUserId)
                    Clog.d("uploadLogic", "创建上传服务 mUserId:$mUserId")
                    Clog.d(
                        "uploadLogic",
                        "获取正在上传中任务列表 uploadingList:" + uploadingDBList.size
                    )
                    checkUploadConditions(uploadingDBList)
                }

                "com.talbera.app.ACTION_UPLOAD_PAUSE" -> {
                    // The intent must carry an UploadingEntity under "uploading_task"; the
                    // non-null cast throws otherwise.
                    val upTask = intent.getSerializableExtra("uploading_task")
                            as UploadingEntity
                    Clog.d("uploadLogic", "服务收到暂停：" + upTask.fileName)
                    pauseTask(upTask)
                }

                "com.talbera.app.ACTION_UPLOAD_START" -> {
                    // Same precondition as the pause action: an UploadingEntity under
                    // "uploading_task".
                    val upTask = intent.getSerializableExtra("uploading_task")
                            as UploadingEntity
                    continueUpFile(upTask)
                }

                "com.talbera.app.ACTION_UPLOAD_DELETE" -> {
                    val upTask: UploadingEntity?
                    val uploadGroupId: Long
                    val deleteType = intent.
                        getStringExtra("uploading_delete_type")
                    Clog.d("uploadLogic", "服务收到删除 类型：$deleteType")
                    // With no "uploading_group" extra, the group id is 0, which both delete paths
                    // treat as no instance row to remove.
                    if (intent.hasExtra("uploading_group")) {
                        uploadGroupId = intent.getLongExtra("uploading_group", 0)
                        Clog.d("uploadLogic", "服务收到删除 需要删除的上传分组ID：$uploadGroupId")
                    } else {
                        uploadGroupId = 0
                    }
                    if (deleteType == "delete_group") {
                        deleteGroup(uploadGroupId)
                    } else {
                        // Needed only for single-task deletes; "delete_group" requests do not read
                        // this extra.
                        upTask = intent.getSerializableExtra("uploading_task")
                                as UploadingEntity
                        Clog.d("uploadLogic", "服务收到删除：" + upTask.fileName)
                        deleteTask(uploadGroupId, upTask)
                    }
                }

                "com.talbera.app.ACTION_SAVE_USER_INFO" -> {
                    // The safe cast ignores a missing or mismatched bean, so this action never
                    // throws on bad extras.
                    val loginBean =
                        (intent.getSerializableExtra("login_bean") as? LoginBean)
                    if (loginBean != null) {
                        UserInfoOperationUtil.saveUserInfo(loginBean)
                    }
                }
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Called after each finish, failure, pause or delete. It stops the service when nothing is
     * left, or otherwise starts at most one state-7 row while no active row exists.
     */
    private fun startNextFile() {
        val uploadingDBList = DataManager.getUploadingList(SingletonHolder.APPLICATION, mUserId)
        Clog.d("uploadLogic", "  startNextFile  uploadingList:" + uploadingDBList.size)
        if (uploadingDBList.isEmpty()) {
            Clog.d("uploadLogic", "文件全部上传完成")
            sendBroadcastToActivity("com.talbera.app.ACTION_UPLOAD_EMPTY", null)
            stopSelf()
            return
        }
        var upTaskCount = getUploadingCont(uploadingDBList)
        for (uploadingEntity in uploadingDBList) {
            Clog.d(
                "uploadLogic",
                uploadingEntity.fileName + "  startNextFile  upLoadState:" + uploadingEntity.upLoadState
            )
            // Example: states [2, 7, 7] give a count of 0, so the first 7 starts and the second
            // waits. Because analysisFile moves a row without an MD5 to state 10, the next call
            // counts it as active.
            if (uploadingEntity.upLoadState == 7 && upTaskCount < 1) {
                Clog.d(
                    "uploadLogic",
                    "开始下一个上传 " + uploadingEntity.fileName + "   startNextFile"
                )
                analysisFile(uploadingEntity)
                upTaskCount++
            }
        }
    }

    /**
     * stop is expected to release the task's slot, so the queue is checked again right away.
     */
    private fun pauseTask(upTask: UploadingEntity) {
        UploadManager.getInstance().stop(upTask)
        startNextFile()
    }

    /**
     * Every broadcast carries the task, which may be null, under "uploading_task".
     */
    private fun sendBroadcastToActivity(action: String, upTask: UploadingEntity?) {
        val intent = Intent(action)
        Clog.d("uploadLogic", "服务发广播：" + upTask?.fileName + ":" + action)
        intent.putExtra("uploading_task", upTask)
        // The package limit keeps these updates inside this application's receivers.
        intent.setPackage(AppBuildConfig.APPLICATION_ID)
        SingletonHolder.APPLICATION.sendBroadcast(intent)
    }
}
