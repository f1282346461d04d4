package com.talbera.message.activity

import android.content.Intent
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import com.talbera.basic.R
import com.talbera.basic.StandInBackend
import com.talbera.libutil.file.FileUtils
import com.talbera.libutil.toast.ToastHelper
import com.talbera.other.OtherTestKit.lastToast
import com.talbera.other.OtherTestKit.signIn
import com.talbera.other.OtherTestKit.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import standin.MessageApi
import standin.StandInServer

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
}
