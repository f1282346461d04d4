package com.talbera.basic.data.db.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.talbera.basic.data.db.room.entity.UploadingEntity

@Dao
interface UploadingDao {

    /** The user's tasks in the order they were queued. */
    @Query("SELECT * FROM uploading WHERE user_id = :userId ORDER BY _id ASC")
    fun queryByUser(userId: Long): List<UploadingEntity>

    /** Queues a task; the same file for the same phone is not queued twice (returns -1). */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insert(task: UploadingEntity): Long

    /** Writes the whole row, matched by _id. */
    @Update
    fun update(task: UploadingEntity): Int

    @Query(
        "DELETE FROM uploading WHERE user_id = :userId AND instance_id = :instanceId " +
                "AND file_path = :filePath"
    )
    fun delete(userId: Long, instanceId: Long, filePath: String): Int
}
