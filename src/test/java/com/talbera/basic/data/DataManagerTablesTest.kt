package com.talbera.basic.data

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.talbera.basic.data.db.room.constant.UploadManageConstant
import com.talbera.basic.data.db.room.database.ClientDatabase
import com.talbera.basic.data.db.room.entity.UploadFileEntity
import com.talbera.basic.data.db.room.entity.UploadInstanceEntity
import com.talbera.basic.data.db.room.entity.UploadingEntity
import com.talbera.basic.data.db.room.entity.UserEntity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataManagerTablesTest {

    private val context: Context = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        ClientDatabase.clearInstance()
    }

    @After
    fun tearDown() {
        ClientDatabase.clearInstance()
    }

    private fun accounts() = DataManager.queryUserInfoFromDatabase(context)
        .map { listOf(it.userId, it.username, it.password, it.token, it.refreshToken, it.loginType, it.iconUrl) }

    @Test
    fun savedAccountsKeepOneRowPerUserNewestFirst() {
        DataManager.insertNewUserIntoDataBase(context, UserEntity(1, "alice", "p1", "t1", "r1", "ACCOUNT_PASSWORD", 100))
        DataManager.insertNewUserIntoDataBase(context, UserEntity(2, "bob", "p2", "t2", "r2", "SMS", 200))
        DataManager.updateLoginUserData(context, 1, "alice@mail.test", "p9", "t3", "r3", "ACCOUNT_PASSWORD", 300)
        DataManager.updateRefreshUserData(context, 2, "t4", "r4", 250)
        DataManager.updateUserIconUrl(context, 2, "http://icon.test/2.png")
        assertEquals(
            listOf(
                listOf(1L, "alice@mail.test", "p9", "t3", "r3", "ACCOUNT_PASSWORD", null),
                listOf(2L, "bob", "p2", "t4", "r4", "SMS", "http://icon.test/2.png")
            ),
            accounts()
        )
        // signing in again replaces the row; deleting removes only that account
        DataManager.insertNewUserIntoDataBase(context, UserEntity(2, "bob", "p2", "t5", "r5", "SMS", 400))
        DataManager.deleteUserInfoFromDatabase(context, 1)
        assertEquals(listOf(listOf(2L, "bob", "p2", "t5", "r5", "SMS", null)), accounts())
    }

    @Test
    fun uploadQueueHoldsEachFileOncePerPhone() {
        val task = UploadingEntity(7, 100, "a.apk", "/sdcard/a.apk", 2048)
        assertTrue(DataManager.insertUploadingTask(context, task))
        assertTrue(task._id > 0)
        assertFalse(DataManager.insertUploadingTask(context, UploadingEntity(7, 100, "a.apk", "/sdcard/a.apk")))
        assertTrue(DataManager.insertUploadingTask(context, UploadingEntity(7, 101, "a.apk", "/sdcard/a.apk")))
        assertTrue(DataManager.insertUploadingTask(context, UploadingEntity(8, 100, "b.apk", "/sdcard/b.apk")))
        task.upLoadState = 9
        task.finishSize = 1024
        task.uploadId = 55
        DataManager.updateUploadingTask(context, task)
        val queued = DataManager.getUploadingList(context, 7)
        assertEquals(listOf(100L, 101L), queued.map { it.instanceId })
        assertEquals(listOf(9L, 1024L, 55L), queued[0].run { listOf(upLoadState.toLong(), finishSize, uploadId) })
        DataManager.deleteUploadingFile(context, 7, 100, "/sdcard/a.apk")
        assertEquals(listOf(101L), DataManager.getUploadingList(context, 7).map { it.instanceId })

        // one group row per user and phone, renamed when inserted again
        DataManager.insertUploadInstance(context, UploadInstanceEntity(7, 101, "Phone A"))
        DataManager.insertUploadInstance(context, UploadInstanceEntity(7, 101, "Phone A2"))
        DataManager.insertUploadInstance(context, UploadInstanceEntity(8, 101, "Phone B"))
        assertEquals(listOf("Phone A2"), DataManager.getUploadInstanceList(context, 7).map { it.instanceName })
        DataManager.deleteUpInstance(context, 7, 101)
        assertTrue(DataManager.getUploadInstanceList(context, 7).isEmpty())
        assertEquals(1, DataManager.getUploadInstanceList(context, 8).size)
    }

    @Test
    fun localFileScanIsKeptUntilCleared() {
        val apk = UploadFileEntity(
            "a.apk", "/sdcard/a.apk", 10, "com.example.a", UploadManageConstant.TYPE_APK, "",
            UploadManageConstant.INSTALL, false
        )
        DataManager.insertLocalFile(context, apk)
        DataManager.insertLocalFile(context, UploadFileEntity("n.txt", "/sdcard/n.txt", 5, UploadManageConstant.TYPE_FILE_RECENT, false))
        assertTrue(apk.id > 0)
        assertEquals(
            listOf(listOf("a.apk", "com.example.a", 1, 1), listOf("n.txt", "", 3, 0)),
            DataManager.getLocalFileList(context).map { listOf(it.fileName, it.packageName, it.fileType, it.isInstall) }
        )
        DataManager.clearLocalFileTable(context)
        assertTrue(DataManager.getLocalFileList(context).isEmpty())
    }
}
