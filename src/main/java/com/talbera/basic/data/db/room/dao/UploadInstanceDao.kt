package com.talbera.basic.data.db.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talbera.basic.data.db.room.entity.UploadInstanceEntity

@Dao
interface UploadInstanceDao {

    @Query("SELECT * FROM upload_instance WHERE user_id = :userId")
    fun queryByUser(userId: Long): List<UploadInstanceEntity>

    /** A phone that already has tasks keeps one row; its name is refreshed. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(instance: UploadInstanceEntity)

    @Query("DELETE FROM upload_instance WHERE user_id = :userId AND instance_id = :instanceId")
    fun delete(userId: Long, instanceId: Long): Int
}
