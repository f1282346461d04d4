package com.talbera.basic.data.db.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import java.io.Serializable

/**
 * A cloud phone (or pre-install group) that has upload tasks of a user: the group row of the
 * uploading list. Removed once its last task is gone.
 */
@Entity(tableName = "upload_instance", primaryKeys = ["user_id", "instance_id"])
class UploadInstanceEntity(
    @ColumnInfo(name = "user_id")
    var userId: Long,
    @ColumnInfo(name = "instance_id")
    var instanceId: Long,
    @ColumnInfo(name = "instance_name")
    var instanceName: String
) : Serializable {

    companion object {
        private const val serialVersionUID = 1L
    }
}
