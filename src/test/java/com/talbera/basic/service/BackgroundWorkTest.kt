package com.talbera.basic.service

import android.app.Application
import android.app.job.JobScheduler
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.talbera.basic.StandInBackend
import com.talbera.basic.bean.DataCollectionBean
import com.talbera.basic.global.GlobalData
import com.talbera.basic.helper.PushHelper
import com.talbera.basic.helper.abnormal.ANRLogHelper
import com.talbera.basic.helper.abnormal.CrashHandler
import com.talbera.bizlibrary.utils.DateUtil
import com.talbera.libutil.store.MMKVUtil
import com.talbera.other.OtherTestKit.signIn
import com.talbera.other.OtherTestKit.waitFor
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

@RunWith(RobolectricTestRunner::class)
class BackgroundWorkTest {

    private lateinit var server: StandInServer
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val handler = Thread.getDefaultUncaughtExceptionHandler()

    @Before
    fun setUp() {
        server = StandInBackend.start()
    }

    @After
    fun tearDown() {
        Thread.setDefaultUncaughtExceptionHandler(handler)
        GlobalData.pushToken = ""
        server.stop()
    }

    private fun events(name: String) = server.state().events().filter { it.event() == name }

    @Test
    fun aCrashIsWrittenToFilePassedOnAndReportedByTheCrashService() {
        val passedOn = mutableListOf<Throwable?>()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> passedOn += e }
        CrashHandler.init()
        val crash = IllegalStateException("boom")
        CrashHandler.uncaughtException(Thread.currentThread(), crash)
        assertEquals(listOf<Throwable?>(crash), passedOn)

        var started: Intent? = null
        waitFor { started = started ?: shadowOf(app).nextStartedService; started != null }
        assertTrue(started!!.getStringExtra("crash")!!.contains("boom"))
        val logs = File(app.getExternalFilesDir(null), "crash").listFiles()!!
        assertTrue(logs.single().name.matches(Regex("crash-\\d{4}(-\\d\\d){5}\\.log")))

        Robolectric.buildService(CrashService::class.java, started).create().startCommand(0, 1)
        waitFor { events(CrashService.EVENT_APP_CRASH).isNotEmpty() }
        assertTrue(events(CrashService.EVENT_APP_CRASH).single().msg().contains("boom"))
    }

    @Test
    fun thePushTokenIsBoundOnlyOnceBothTokenAndUserAreKnown() {
        GlobalData.pushToken = "fcm-token-1"
        PushHelper.bindPushToken()
        val userId = signIn(server)
        assertTrue(server.state().pushToken(userId).isNullOrEmpty())
        PushHelper.bindPushToken()
        waitFor { server.state().pushToken(userId) == "fcm-token-1" }
    }

    @Test
    fun theDailyPingIsScheduledAndSentOncePerDayAfterItsHour() {
        KeepAliveService.scheduleService(app)
        val job = app.getSystemService(JobScheduler::class.java).allPendingJobs.single()
        assertEquals(15 * 60 * 1000L, job.intervalMillis)

        val bean = DataCollectionBean().apply { day = DateUtil.nowToFormat("yyyy-MM-dd"); random_hour = 0 }
        MMKVUtil.encodeParcelable(KeepAliveService.DATA_COLLECTION, bean)
        val service = Robolectric.buildService(KeepAliveService::class.java).create().get()
        service.onStartJob(null)
        service.onStartJob(null)
        waitFor { events(KeepAliveService.DATA_COLLECTION).isNotEmpty() }
        Thread.sleep(300)
        assertEquals(1, events(KeepAliveService.DATA_COLLECTION).size)
    }

    @Test
    fun anrCleanUpKeepsOnlyTheRecordedLogs() {
        val dir = File(app.filesDir, "anr").apply { mkdirs() }
        val kept = File(dir, "anr-1.log").apply { writeText("main blocked") }
        val stale = File(dir, "anr-0.log").apply { writeText("old") }
        MMKVUtil.encodeSet("anr_recent_unreported_log_files", setOf(kept.absolutePath))
        ANRLogHelper.init(app).reportLogsOnStartupDelayed(0)
        shadowOf(Looper.getMainLooper()).idle()
        waitFor { !stale.exists() }
        assertTrue(kept.exists())
        assertFalse(stale.exists())
    }
}
