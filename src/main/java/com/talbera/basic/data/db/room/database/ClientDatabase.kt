package com.talbera.basic.data.db.room.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.talbera.basic.data.db.room.dao.UploadFileDao
import com.talbera.basic.data.db.room.dao.UploadInstanceDao
import com.talbera.basic.data.db.room.dao.UploadingDao
import com.talbera.basic.data.db.room.dao.UserDao
import com.talbera.basic.data.db.room.entity.UploadFileEntity
import com.talbera.basic.data.db.room.entity.UploadInstanceEntity
import com.talbera.basic.data.db.room.entity.UploadingEntity
import com.talbera.basic.data.db.room.entity.UserEntity

/**
 * The app's one SQLite database: saved accounts, the local file scan and the upload queue.
 * It is opened from the UI process and from the upload and scan services, so invalidation is
 * shared between processes. Callers query on whatever thread they are on (the queries are small),
 * hence main-thread queries are allowed.
 */
@Database(
    entities = [
        UserEntity::class,
        UploadFileEntity::class,
        UploadingEntity::class,
        UploadInstanceEntity::class
    ],
    version = 1,
    exportSchema = false
)
abstract class ClientDatabase : RoomDatabase() {

    abstract fun userDao(): UserDao

    abstract fun uploadFileDao(): UploadFileDao

    abstract fun uploadingDao(): UploadingDao

    abstract fun uploadInstanceDao(): UploadInstanceDao

    companion object {
        private const val DB_NAME = "client_database.db"

        @Volatile
        private var instance: ClientDatabase? = null

        /** The shared instance, opened on first use with the application context. */
        fun getInstance(context: Context): ClientDatabase {
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    ClientDatabase::class.java,
                    DB_NAME
                )
                    .allowMainThreadQueries()
                    .enableMultiInstanceInvalidation()
                    .fallbackToDestructiveMigration(true)
                    .build()
                    .also { instance = it }
            }
        }

        /** Closes the database; the next [getInstance] opens it again. */
        fun clearInstance() {
            synchronized(this) {
                instance?.let { db ->
                    if (db.isOpen) {
                        db.close()
                    }
                }
                instance = null
            }
        }
    }
}
