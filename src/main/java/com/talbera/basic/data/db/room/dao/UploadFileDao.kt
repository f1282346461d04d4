package com.talbera.basic.data.db.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talbera.basic.data.db.room.entity.UploadFileEntity

@Dao
interface UploadFileDao {

    /** Every row of the last scan, in the order it was found. */
    @Query("SELECT * FROM local_file ORDER BY _id ASC")
    fun queryAll(): List<UploadFileEntity>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(file: UploadFileEntity): Long

    @Query("DELETE FROM local_file")
    fun clear()
}
