package com.talbera.message.activity

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.talbera.app.fragment.MeFragment
import com.talbera.basic.R
import com.talbera.basic.StandInBackend
import com.talbera.basic.data.DataManager
import com.talbera.basic.data.db.room.constant.UploadManageConstant
import com.talbera.basic.data.db.room.entity.UploadFileEntity
import com.talbera.basic.service.UploadingService
import com.talbera.basic.dialog.ModifyNameDialog
import com.talbera.bizlibrary.dialog.GeneralConfirmDialog
import com.talbera.bizlibrary.utils.ClickUtil
import com.talbera.device.activity.UploadingActivity
import com.talbera.libutil.file.FileUtils
import com.talbera.libutil.toast.ToastHelper
import com.talbera.other.OtherTestKit.click
import com.talbera.other.OtherTestKit.lastToast
import com.talbera.other.OtherTestKit.signIn
import com.talbera.other.OtherTestKit.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.MessageApi
import standin.StandInServer
import java.io.File
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class UploadApkManagePopularizeActivityTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInBackend.start()
        ToastHelper.init(ApplicationProvider.getApplicationContext())
    }

    @After
    fun tearDown() {
        server.stop()
    }

    private fun open(groupId: String) = Robolectric.buildActivity(UploadApkManagePopularizeActivity::class.java,
        Intent().putExtra("preinstall_group_id", groupId).putExtra("preinstall_group_name", "Launch")).setup().get()

    @Test
    fun theGroupsFreeSpaceShowsAndAnUnknownGroupIsReported() {
        val userId = signIn(server)
        val group = MessageApi.addGroup(server.state(), userId, "Launch")
        MessageApi.addApp(server.state(), group, "Game", "com.example.game", 300L shl 20)
        val activity = open(group.toString())
        val space = activity.findViewById<TextView>(R.id.tv_able_space)
        val free = activity.getString(R.string.str_able_space, FileUtils.formatFileSize(activity, (1L shl 30) - (300L shl 20)))
        waitFor { space.text.toString() == free }

        open("999")
        waitFor { lastToast() == "no such group" }
    }

    /**
     * From the Mine tab: create two groups (an empty name is refused), rename one, delete one;
     * open a group, see its apps and space left, remove an app, go to the group's APK upload and
     * upload an installed APK through the upload queue: the group lists it and has less space left.
     */
    @Test
    fun theMineTabOpensThePreInstallGroupsWhereGroupsAndTheirAppsAreManaged() {
        ClickUtil::class.java.getDeclaredField("lastClickElapsed").apply { isAccessible = true }.setLong(ClickUtil, 0L)
        val userId = signIn(server)
        val launch = MessageApi.addGroup(server.state(), userId, "Launch")
        MessageApi.addApp(server.state(), launch, "Game", "com.example.game", 300L shl 20)
        MessageApi.addApp(server.state(), launch, "Chat", "com.example.chat", 100L shl 20)
        val home = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, MeFragment()).commitNow()
        click(home.findViewById(com.talbera.app.R.id.tv_me_preinstall))
        val groupsScreen = nextController(home, DevicePreInstallListManageActivity::class.java)
        val page = groupsScreen.get()
        fun list() = generateSequence(listOf<View>(page.window.decorView)) { level ->
            level.filterIsInstance<ViewGroup>().flatMap { g -> (0 until g.childCount).map { g.getChildAt(it) } }.ifEmpty { null }
        }.flatten().filterIsInstance<RecyclerView>().first()
        fun names() = list().let { list -> (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_title).text.toString() } }
        fun card(name: String) = list().let { list -> (0 until list.childCount).map { list.getChildAt(it) }.first { viewWithText(it, name) != null } }
        fun menu(name: String, item: Int) {
            click(card(name).findViewById(R.id.tv_more))
            val popup = shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow!!.contentView
            click(generateSequence(viewWithText(popup, page.getString(item))) { it.parent as? View }.first { it.hasOnClickListeners() })
        }
        fun enterName(name: String): View {
            waitFor { page.supportFragmentManager.fragments.any { it is ModifyNameDialog && it.view != null } }
            val dialog = page.supportFragmentManager.fragments.last { it is ModifyNameDialog && it.view != null }.requireView()
            dialog.findViewById<EditText>(R.id.et_content).setText(name)
            click(dialog.findViewById(R.id.tv_ok))
            return dialog
        }
        waitFor { names() == listOf("Launch") }

        click(page.findViewById(R.id.tv_function))
        val refused = enterName(" ")
        assertEquals(page.getString(R.string.str_group_name_cannot_empty), refused.findViewById<TextView>(R.id.tv_tips).text.toString())
        enterName("Alpha")
        waitFor { names() == listOf("Launch", "Alpha") }
        click(page.findViewById(R.id.tv_function))
        enterName("Beta")
        waitFor { names() == listOf("Launch", "Alpha", "Beta") }
        menu("Alpha", R.string.str_group_rename)
        enterName("Gamma")
        waitFor { names() == listOf("Launch", "Gamma", "Beta") }
        menu("Beta", R.string.str_delete)
        waitFor { page.supportFragmentManager.fragments.any { it is GeneralConfirmDialog && it.view != null } }
        click(page.supportFragmentManager.fragments.last { it is GeneralConfirmDialog && it.view != null }.requireView().findViewById(R.id.tv_confirm))
        waitFor { names() == listOf("Launch", "Gamma") }

        fun free(used: Long) = page.getString(R.string.str_able_space, FileUtils.formatFileSize(page, (1L shl 30) - used))
        waitFor { viewWithText(card("Launch"), free(400L shl 20)) != null }
        click(card("Launch").findViewById(R.id.title_layout))
        waitFor { viewWithText(card("Launch"), "Game") != null }
        click((viewWithText(card("Launch"), "Game")!!.parent as View).findViewById(R.id.tv_remove))
        waitFor { viewWithText(card("Launch"), "Game") == null && viewWithText(card("Launch"), free(100L shl 20)) != null }
        assertNotNull(viewWithText(card("Launch"), "Chat"))

        val app = ApplicationProvider.getApplicationContext<Application>()
        val bytes = Random(20).nextBytes(1_500_000)
        val apk = File(app.cacheDir, "tool.apk").apply { writeBytes(bytes) }
        DataManager.insertLocalFile(app, UploadFileEntity("Tool.apk", apk.path, apk.length(), "com.example.tool",
            UploadManageConstant.TYPE_APK, "", UploadManageConstant.INSTALL, false))
        menu("Launch", R.string.str_upload_apk)
        val upload = next(page, UploadApkManagePopularizeActivity::class.java)
        groupsScreen.pause().stop()
        waitFor { upload.findViewById<TextView>(R.id.tv_able_space).text.toString() == free(100L shl 20) }
        val installed = upload.findViewById<RecyclerView>(R.id.rv_installed_list)
        waitFor { installed.childCount == 1 }
        click(upload.findViewById(R.id.tv_upload))
        assertEquals(upload.getString(R.string.str_select_need_upload_file), lastToast())
        click(installed.getChildAt(0).findViewById(R.id.rl_layout_app))
        assertEquals(upload.getString(R.string.str_selected, FileUtils.formatFileSize(upload, apk.length())),
            upload.findViewById<TextView>(R.id.tv_up_file_size).text.toString())
        click(upload.findViewById(R.id.tv_upload))
        waitFor { shadowOf(upload).peekNextStartedActivity() != null }
        next(upload, UploadingActivity::class.java)
        val newly = generateSequence { shadowOf(app).nextStartedService }.first { it.action == "com.talbera.app.ACTION_UPLOAD_NEWLY" }
        Robolectric.buildService(UploadingService::class.java, newly).create().startCommand(0, 1)
        waitFor { shadowOf(app).broadcastIntents.any { it.action == "com.talbera.app.ACTION_UPLOAD_SUCCESS" } }

        // Back on the groups screen, the group shows its new APK.
        groupsScreen.restart().resume()
        waitFor { viewWithText(card("Launch"), "Tool") != null && viewWithText(card("Launch"), free((100L shl 20) + bytes.size)) != null }
    }

    private fun viewWithText(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { viewWithText(root.getChildAt(it), text) }
        else -> null
    }

    private fun <T : Activity> next(from: Activity, type: Class<T>): T = nextController(from, type).get()

    private fun <T : Activity> nextController(from: Activity, type: Class<T>): ActivityController<T> {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup()
    }
}
