package com.talbera.basic.data.db.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.io.File
import java.io.Serializable

/**
 * One file queued for upload to one cloud phone. The row is shared by the UI process and the
 * UploadingService process, and the object itself travels between them as the "uploading_task"
 * extra, so every field is plain data.
 *
 * [upLoadState] values: 7 waiting, 10 computing the fingerprint, 9 uploading, 4 retrying a chunk,
 * 8 paused, 1 a chunk failed, 2 the file failed.
 */
@Entity(
    tableName = "uploading",
    indices = [Index(value = ["user_id", "instance_id", "file_path"], unique = true)]
)
class UploadingEntity(
    @ColumnInfo(name = "user_id")
    var userId: Long,
    @ColumnInfo(name = "instance_id")
    var instanceId: Long,
    @ColumnInfo(name = "file_name")
    var fileName: String,
    @ColumnInfo(name = "file_path")
    var filePath: String,
    @ColumnInfo(name = "total_size")
    var totalSize: Long = 0L,
    /** Address the chunks are posted to (the instance's apkUploadUrl or a pre-install group URL). */
    @ColumnInfo(name = "upload_url")
    var uploadUrl: String? = null,
    /** 1 to install the APK on the cloud phone once it has arrived, else 0. */
    @ColumnInfo(name = "auto_install")
    var autoInstall: Int = 0,
    /** Local path of the app icon PNG, null for plain files. */
    @ColumnInfo(name = "file_icon")
    var fileIcon: String? = null,
    @ColumnInfo(name = "up_load_state")
    var upLoadState: Int = 7,
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    var _id: Int = 0
) : Serializable {

    /** The server's file record id (fileRecordId), 0 until file-upload-init has answered. */
    @ColumnInfo(name = "upload_id")
    var uploadId: Long = 0L

    /** MD5 of the whole file, sent as the fingerprint; empty until it has been computed. */
    @ColumnInfo(name = "file_md5")
    var fileMd5: String? = null

    /** Bytes confirmed by the server; chunks before finishSize / chunk size are not sent again. */
    @ColumnInfo(name = "finish_size")
    var finishSize: Long = 0L

    /** Message of the last failure, shown next to the failed state. */
    @ColumnInfo(name = "error_response")
    var errorResponse: String? = null

    @ColumnInfo(name = "create_time")
    var createTime: Long = System.currentTimeMillis()

    /** The local file being uploaded. */
    val upFile: File
        get() = File(filePath)

    override fun toString(): String {
        return "UploadingEntity(_id=$_id, instanceId=$instanceId, fileName=$fileName, " +
                "upLoadState=$upLoadState, finishSize=$finishSize/$totalSize, uploadId=$uploadId)"
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
