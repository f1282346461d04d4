package com.talbera.device.activity

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.ExpandableListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import com.talbera.basic.R
import com.talbera.basic.StandInBackend
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.data.DataManager
import com.talbera.basic.data.db.room.constant.UploadManageConstant
import com.talbera.basic.data.db.room.entity.UploadFileEntity
import com.talbera.basic.data.db.room.entity.UploadInstanceEntity
import com.talbera.basic.data.db.room.entity.UploadingEntity
import com.talbera.basic.global.GlobalData
import com.talbera.basic.helper.SafUploadCache
import com.talbera.device.dialog.UploadEntryDialog
import com.talbera.basic.service.UploadingService
import com.talbera.scan.allowRoomService
import com.talbera.scan.signIn
import com.talbera.scan.tap
import com.talbera.scan.waitUntil
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.SharingApi
import standin.StandInServer
import java.io.File
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class UploadingJobsTest {
    private val server: StandInServer = StandInBackend.start()
    private val app: Application = ApplicationProvider.getApplicationContext<Application>().also { allowRoomService() }

    @After
    fun tearDown() = server.stop()

    /** The next start of the upload service, past those of other services (Room's invalidation, a sign-in's). */
    private fun nextServiceIntent(): Intent = generateSequence { shadowOf(app).nextStartedService }
        .first { it.component?.className == UploadingService::class.java.name && it.action != "com.talbera.app.ACTION_SAVE_USER_INFO" }

    @Test
    fun uploadsTheFileInChunksInTheBackgroundAndListsItInTheHistory() {
        val me = signIn(server, "owner@x.test")
        val phone = SharingApi.of(server).addPhone(me, "Phone A", "C-A", System.currentTimeMillis() + 86_400_000L)
        val bytes = Random(7).nextBytes(2_500_000)
        val file = File(app.cacheDir, "video.bin").apply { writeBytes(bytes) }
        GlobalData.selectInstanceList = mutableListOf(InstanceBean(instanceId = phone, instanceName = "Phone A"))
        val intent = Intent(app, UploadingActivity::class.java).putExtra("newly_uploading", true)
            .putExtra("click_file_list", arrayListOf(UploadFileEntity(file.name, file.path, file.length(), UploadManageConstant.TYPE_FILE, true)))
        val activity = Robolectric.buildActivity(UploadingActivity::class.java, intent).setup().get()
        assertEquals(listOf("video.bin"), DataManager.getUploadingList(app, me).map { it.fileName })
        val newly = nextServiceIntent()
        assertEquals("com.talbera.app.ACTION_UPLOAD_NEWLY", newly.action)

        Robolectric.buildService(UploadingService::class.java, newly).create().startCommand(0, 1)
        waitUntil { shadowOf(app).broadcastIntents.any { it.action == "com.talbera.app.ACTION_UPLOAD_SUCCESS" } }
        val done = shadowOf(app).broadcastIntents.first { it.action == "com.talbera.app.ACTION_UPLOAD_SUCCESS" }
            .getSerializableExtra("uploading_task") as UploadingEntity
        assertArrayEquals(bytes, server.state().upload(done.uploadId).data)
        assertFalse(DataManager.getUploadingList(app, me).any { it.fileName == "video.bin" })

        activity.findViewById<TabLayout>(R.id.tl_title_bar).getTabAt(1)!!.select()
        waitUntil {
            activity.findViewById<RecyclerView?>(R.id.rv_history)?.getChildAt(0)
                ?.findViewById<TextView>(R.id.tv_file_name)?.text == "video.bin"
        }
    }

    @Test
    fun pauseStartRetryAndDeleteAreSentToTheUploadService() {
        val me = signIn(server, "owner@x.test")
        DataManager.insertUploadInstance(app, UploadInstanceEntity(me, 5, "Phone A"))
        DataManager.insertUploadingTask(app, UploadingEntity(me, 5, "a.txt", "/x/a.txt", 10, upLoadState = 9))
        DataManager.insertUploadingTask(app, UploadingEntity(me, 5, "b.txt", "/x/b.txt", 10, upLoadState = 2))
        val activity = Robolectric.buildActivity(UploadingActivity::class.java).setup().get()
        assertEquals("com.talbera.app.ACTION_UPLOAD_NEWLY", nextServiceIntent().action)
        val list = activity.findViewById<ExpandableListView>(R.id.expandable_list_view)
        fun row(name: String): View = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView?>(R.id.tv_file_name)?.text == name }
        fun sent(): Pair<String?, String?> = nextServiceIntent().let {
            it.action to (it.getSerializableExtra("uploading_task") as UploadingEntity).fileName
        }

        row("a.txt").findViewById<View>(R.id.iv_upload_function).tap()
        assertEquals("com.talbera.app.ACTION_UPLOAD_PAUSE" to "a.txt", sent())
        assertEquals(8, DataManager.getUploadingList(app, me).first { it.fileName == "a.txt" }.upLoadState)
        row("a.txt").findViewById<View>(R.id.iv_upload_function).tap()
        assertEquals("com.talbera.app.ACTION_UPLOAD_START" to "a.txt", sent())
        row("b.txt").findViewById<View>(R.id.iv_upload_function).tap()
        assertEquals("com.talbera.app.ACTION_UPLOAD_START" to "b.txt", sent())

        row("a.txt").findViewById<View>(R.id.right_view).tap()
        val deleteOne = nextServiceIntent()
        assertEquals("com.talbera.app.ACTION_UPLOAD_DELETE", deleteOne.action)
        assertFalse(deleteOne.hasExtra("uploading_group"))
        row("b.txt").findViewById<View>(R.id.right_view).tap()
        assertEquals(5L, nextServiceIntent().getLongExtra("uploading_group", 0))
    }

    @Test
    fun documentPickerCopiesThePickedFilesForUpload() {
        val host = Robolectric.buildActivity(com.talbera.bizlibrary.HostActivity::class.java).setup().get()
        val dialog = UploadEntryDialog()
        dialog.show(host.supportFragmentManager)
        shadowOf(android.os.Looper.getMainLooper()).idle()
        dialog.binding.tvSelectFile.tap()
        val picker = shadowOf(host).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        val doc = File(app.filesDir, "notes.txt").apply { writeText("hello") }
        shadowOf(host).receiveResult(picker.intent, android.app.Activity.RESULT_OK, Intent().setData(Uri.fromFile(doc)))
        waitUntil { SafUploadCache.dir(app).listFiles()!!.any { it.readText() == "hello" } }
    }
}
