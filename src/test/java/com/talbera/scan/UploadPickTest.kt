package com.talbera.scan

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.talbera.basic.R
import com.talbera.basic.SingletonHolder
import com.talbera.basic.data.DataManager
import com.talbera.basic.data.db.room.constant.UploadManageConstant
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.data.db.room.entity.UploadFileEntity
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalUploadData
import com.talbera.libutil.store.MMKVUtil
import com.talbera.libutil.toast.ToastHelper
import com.talbera.scan.activity.UploadActivity
import com.talbera.scan.activity.UploadFileActivity
import com.talbera.scan.service.FileScanService
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import java.io.File
import java.io.RandomAccessFile

@RunWith(RobolectricTestRunner::class)
class UploadPickTest {
    private val app: Context get() = ApplicationProvider.getApplicationContext()
    private lateinit var root: File

    @Before
    fun setUp() {
        SingletonHolder.APPLICATION = ApplicationProvider.getApplicationContext()
        MMKVUtil.getInstance(app)
        ToastHelper.init(app)
        GlobalUploadData.clearDataStatus()
        ShadowEnvironment.addExternalDir("sdcard")
        allowRoomService()
        root = Environment.getExternalStorageDirectory().apply { mkdirs() }
    }

    private fun open(from: String) = Robolectric.buildActivity(UploadFileActivity::class.java,
        Intent(app, UploadFileActivity::class.java).putExtra("from", from)).setup().get()

    private fun names(list: RecyclerView) =
        (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_file_name).text.toString() }

    @Test
    fun scanFindsApksAndFilesOfTheLastDay() {
        File(root, "new.txt").writeText("new")
        File(root, "old.txt").apply { writeText("old") }.setLastModified(System.currentTimeMillis() - 2 * 86_400_000L)
        File(root, "apps").mkdirs()
        File(root, "apps/game.apk").writeText("not really an apk")
        Robolectric.buildService(FileScanService::class.java, Intent("com.talbera.app.ACTION_SCAN_FILE"))
            .create().startCommand(0, 1)
        waitUntil { shadowOf(ApplicationProvider.getApplicationContext<android.app.Application>()).broadcastIntents
            .map { it.action }.containsAll(listOf("com.talbera.app.ACTION_SCAN_FILE_COMPLETE", "com.talbera.app.ACTION_SCAN_INSTALLED_COMPLETE")) }
        val found = DataManager.getLocalFileList(app).filter { it.filePath.startsWith(root.path) }
        assertEquals(setOf("new.txt" to UploadManageConstant.TYPE_FILE_RECENT, "game.apk" to UploadManageConstant.TYPE_APK),
            found.map { it.fileName to it.fileType }.toSet())

        val page = open("OneDayFile")
        val list = page.findViewById<RecyclerView>(R.id.rv_file_manage_list)
        waitUntil { list.childCount > 0 }
        assertEquals(listOf("new.txt"), names(list))
    }

    @Test
    fun browserOpensFoldersChecksFilesAndRefusesOver4GiB() {
        File(root, "docs").mkdirs()
        File(root, "docs/inner.txt").writeText("inner")
        File(root, "small.txt").writeText("small")
        RandomAccessFile(File(root, "huge.bin"), "rw").use { it.setLength(4097L * 1024 * 1024) }
        val page = open("AllFile")
        val list = page.findViewById<RecyclerView>(R.id.rv_file_manage_list)
        waitUntil { list.childCount == 3 }
        assertEquals(listOf("docs", "huge.bin", "small.txt"), names(list))

        list.getChildAt(1).tap()
        assertEquals(app.getString(R.string.str_maximum_upload_or_size), lastToast())
        list.getChildAt(2).tap()
        assertEquals(1, GlobalUploadData.uploadCount)
        assertEquals(listOf("small.txt"), GlobalUploadData.checkFileList.map { it.fileName })
        assertEquals(app.getString(R.string.str_upload) + "(1)", page.findViewById<TextView>(R.id.tv_upload).text.toString())

        list.getChildAt(0).tap()
        waitUntil { names(list) == listOf("inner.txt") }
    }

    @Test
    fun theBrowserStillHandsOnThePickedPhonesAfterTheSystemRecreatesIt() {
        File(root, "small.txt").writeText("small")
        GlobalData.selectInstanceList = mutableListOf(InstanceBean(instanceId = 5, instanceName = "Phone A").apply { isSelect = true })
        val controller = Robolectric.buildActivity(UploadFileActivity::class.java,
            Intent(app, UploadFileActivity::class.java).putExtra("from", "AllFile")).setup()
        controller.recreate()
        val page = controller.get()
        val list = page.findViewById<RecyclerView>(R.id.rv_file_manage_list)
        waitUntil { "small.txt" in names(list) }
        list.getChildAt(names(list).indexOf("small.txt")).tap()
        page.click(R.id.tv_upload)
        assertEquals(listOf("Phone A"), GlobalData.selectInstanceList.map { it.instanceName })
    }

    @Test
    fun uploadScreenListsScannedAppsAndHandsOnTheCheckedOnes() {
        GlobalData.selectInstanceList = mutableListOf(InstanceBean(instanceId = 5, instanceName = "Phone A").apply { isSelect = true })
        DataManager.clearLocalFileTable(app)
        DataManager.insertLocalFile(app, UploadFileEntity("Tool.apk", "/x/tool.apk", 2000, "com.tool",
            UploadManageConstant.TYPE_APK, "", UploadManageConstant.INSTALL, false))
        val activity = Robolectric.buildActivity(UploadActivity::class.java).setup().get()
        assertEquals(FileScanService::class.java.name, shadowOf(activity).nextStartedService.component?.className)
        val installed = activity.findViewById<RecyclerView>(R.id.rv_installed_list)
        waitUntil { installed.childCount == 1 }
        activity.click(R.id.tv_upload)
        assertEquals(app.getString(R.string.str_select_need_upload_file), lastToast())

        installed.getChildAt(0).findViewById<View>(R.id.rl_layout_app).tap()
        val upload = activity.findViewById<TextView>(R.id.tv_upload)
        assertEquals(app.getString(R.string.str_upload) + "(1)", upload.text.toString())
        activity.click(R.id.tv_upload)
        assertEquals(listOf("Phone A"), GlobalData.selectInstanceList.map { it.instanceName })
        assertEquals(app.getString(R.string.str_upload) + "(0)", upload.text.toString())
    }
}
