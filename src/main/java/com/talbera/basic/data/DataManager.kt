package com.talbera.basic.data

import android.content.Context
import com.talbera.basic.data.db.room.database.ClientDatabase
import com.talbera.basic.data.db.room.entity.UploadFileEntity
import com.talbera.basic.data.db.room.entity.UploadInstanceEntity
import com.talbera.basic.data.db.room.entity.UploadingEntity
import com.talbera.basic.data.db.room.entity.UserEntity
import com.talbera.libutil.log.Clog

/**
 * Entry point to the local database for the rest of the app. Each call runs on the caller's
 * thread and returns when the statement is done.
 */
object DataManager {

    private const val TAG = "DataManager"

    private fun db(context: Context): ClientDatabase = ClientDatabase.getInstance(context)

    // ------------------------------------------------------------------ accounts

    /** Saved accounts, the most recent sign-in first. */
    fun queryUserInfoFromDatabase(context: Context): MutableList<UserEntity> {
        return db(context).userDao().queryAll().toMutableList()
    }

    fun insertNewUserIntoDataBase(context: Context, userEntity: UserEntity) {
        db(context).userDao().insert(userEntity)
    }

    /** Replaces everything stored for an account that signs in again. */
    fun updateLoginUserData(
        context: Context,
        userId: Long,
        username: String,
        password: String,
        token: String?,
        refreshToken: String?,
        loginType: String,
        loginTime: Long
    ) {
        val rows = db(context).userDao()
            .updateLogin(userId, username, password, token, refreshToken, loginType, loginTime)
        Clog.d(TAG, "updateLoginUserData userId:$userId rows:$rows")
    }

    /** Stores the tokens of a refreshed session; the account's other fields stay. */
    fun updateRefreshUserData(
        context: Context,
        userId: Long,
        token: String?,
        refreshToken: String?,
        loginTime: Long
    ) {
        val rows = db(context).userDao().updateToken(userId, token, refreshToken, loginTime)
        Clog.d(TAG, "updateRefreshUserData userId:$userId rows:$rows")
    }

    fun updateUserName(context: Context, userId: Long, username: String) {
        db(context).userDao().updateUserName(userId, username)
    }

    fun updateUserIconUrl(context: Context, userId: Long, iconUrl: String?) {
        db(context).userDao().updateIconUrl(userId, iconUrl)
    }

    /** The account's nickname and icon from the user's info, which account management lists. */
    fun updateUserProfile(context: Context, userId: Long, nickname: String?, iconUrl: String?) {
        db(context).userDao().updateProfile(userId, nickname, iconUrl)
    }

    fun deleteUserInfoFromDatabase(context: Context, userId: Long) {
        db(context).userDao().deleteById(userId)
    }

    // ------------------------------------------------------------------ local file scan

    fun getLocalFileList(context: Context): List<UploadFileEntity> {
        return db(context).uploadFileDao().queryAll()
    }

    fun insertLocalFile(context: Context, fileEntity: UploadFileEntity) {
        fileEntity.id = db(context).uploadFileDao().insert(fileEntity)
    }

    fun clearLocalFileTable(context: Context) {
        db(context).uploadFileDao().clear()
    }

    // ------------------------------------------------------------------ upload queue

    /** The user's queued uploads, oldest first. */
    fun getUploadingList(context: Context, userId: Long): MutableList<UploadingEntity> {
        return db(context).uploadingDao().queryByUser(userId).toMutableList()
    }

    /**
     * Queues a task and fills in its _id. Returns false when the same file is already queued for
     * the same phone.
     */
    fun insertUploadingTask(context: Context, task: UploadingEntity): Boolean {
        val rowId = db(context).uploadingDao().insert(task)
        if (rowId == -1L) {
            return false
        }
        task._id = rowId.toInt()
        return true
    }

    /** Writes the task's current state, progress and server ids. */
    fun updateUploadingTask(context: Context, task: UploadingEntity) {
        db(context).uploadingDao().update(task)
    }

    fun deleteUploadingFile(context: Context, userId: Long, instanceId: Long, filePath: String) {
        db(context).uploadingDao().delete(userId, instanceId, filePath)
    }

    fun getUploadInstanceList(context: Context, userId: Long): MutableList<UploadInstanceEntity> {
        return db(context).uploadInstanceDao().queryByUser(userId).toMutableList()
    }

    fun insertUploadInstance(context: Context, instance: UploadInstanceEntity) {
        db(context).uploadInstanceDao().insert(instance)
    }

    fun deleteUpInstance(context: Context, userId: Long, instanceId: Long) {
        db(context).uploadInstanceDao().delete(userId, instanceId)
    }
}
