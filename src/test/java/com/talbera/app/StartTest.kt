package com.talbera.app

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.talbera.app.activity.MainActivity
import com.talbera.app.activity.SplashActivity
import com.talbera.app.dialog.PrivateAgreementDialog
import com.talbera.basic.SingletonHolder
import com.talbera.basic.StandInBackend
import com.talbera.basic.datasource.LoginDataSource
import com.talbera.basic.dialog.AppUpgradeDialog
import com.talbera.basic.global.GlobalData
import com.talbera.basic.utils.UserInfoOperationUtil
import com.talbera.basic.data.http.encrypt.EncryptUtil
import com.talbera.libutil.store.MMKVUtil
import com.talbera.user.activity.LoginActivity
import java.security.Permission
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

/** The start, from the launcher: consent, auto-login, boot advert, the home shell and its pop-ups. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    private lateinit var server: StandInServer
    private val app: Application get() = ApplicationProvider.getApplicationContext()

    @Before
    fun setUp() {
        server = StandInBackend.start()
        GlobalData.userInfo = null
        GlobalData.isToggleLogin = false
        SingletonHolder.AGREE_PRIVACY = false
        resetFastClick()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun firstStartAsksConsentThenOpensHomeWithLoginOnTop() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = splash.supportFragmentManager.findFragmentByTag("PrivateAgreementDialog") as PrivateAgreementDialog
        dialog.getBinding().confirmBtn.performClick()

        assertTrue(MMKVUtil.decodeBoolean("agree_private_agreement", false))
        assertEquals(setOf(MainActivity::class.java.name, LoginActivity::class.java.name), startedActivities(2).toSet())
    }

    @Test
    fun refusingConsentExits() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val dialog = splash.supportFragmentManager.findFragmentByTag("PrivateAgreementDialog") as PrivateAgreementDialog

        assertTrue(exits { dialog.getBinding().cancelBtn.performClick() })
        assertFalse(MMKVUtil.decodeBoolean("agree_private_agreement", true))
    }

    @Test
    fun savedSessionLogsInAndTheBootAdvertCanBeSkipped() {
        saveSession("Tester")
        server.state().addAdvert("bootScreen", server.baseUrl() + "standin-files/ad.png", 0, "display", "", "")
        MMKVUtil.encode("is_first_install", false)

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val skip = splash.findViewById<View>(com.talbera.basic.R.id.tv_skip)
        waitFor { skip.visibility == View.VISIBLE && GlobalData.userInfo != null }
        skip.performClick()

        assertEquals(listOf(MainActivity::class.java.name), startedActivities(1))
        assertEquals("Tester", GlobalData.userInfo?.nickname)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun homeShowsBothTabsTheMineTabAndDrawerRowsOpenTheirScreens() {
        saveSession("Tester")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val tabs = main.findViewById<com.google.android.material.tabs.TabLayout>(com.talbera.basic.R.id.tl_tab_bar)
        assertEquals(2, tabs.tabCount)
        tabs.getTabAt(1)!!.select()
        idle()
        val name = main.findViewById<android.widget.TextView>(R.id.tv_me_name)
        assertEquals("Tester", name.text.toString())
        main.findViewById<View>(R.id.tv_me_personal_info).performClick()
        assertEquals(listOf("com.talbera.user.activity.PersonalInfoActivity"), startedActivities(1))
        // The upgrade row opens the instance picker for an upgrade.
        main.findViewById<View>(R.id.tv_me_upgrade).performClick()
        var upgrade: Intent? = null
        waitFor("the upgrade picker") { upgrade = shadowOf(app).nextStartedActivity; upgrade != null }
        assertEquals(listOf("com.talbera.transaction.activity.FiltrateProductActivity", "upgrade"),
            listOf(upgrade!!.component?.className, upgrade!!.getStringExtra("biz_type")))

        main.findViewById<View>(com.talbera.basic.R.id.rl_item_side_restart).performClick()
        assertEquals(listOf("com.talbera.device.activity.InsFunctionSelectActivity"), startedActivities(1))

        main.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertTrue(exits { main.onBackPressedDispatcher.onBackPressed() })
    }

    @Test
    fun aNewerVersionShowsTheUpgradeDialogAndAMandatoryOneCannotBeDismissed() {
        server.state().setLatestVersion(999, "9.9.9", "new", server.baseUrl() + "standin-files/app.apk", 999)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dialog = waitForDialog<AppUpgradeDialog>(main)
        assertEquals(main.getString(com.talbera.basic.R.string.str_exit_app), dialog.binding.tvQuitUpgrade.text.toString())
        assertTrue(exits { dialog.binding.tvQuitUpgrade.performClick() })
        assertTrue(dialog.isAdded)
    }

    @Test
    fun theDownloadWritesTheApkAndHandsItToTheInstallerThroughTheFileProvider() {
        val apk = ByteArray(200_000) { (it * 31).toByte() }
        val path = server.state().putFile("new.apk", apk)
        server.state().setLatestVersion(999, "9.9.9", "new", server.baseUrl().trimEnd('/') + path, 0)
        shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
        // FileProvider keeps its paths per authority for the process; each test here has its own files dir.
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .get(null) as MutableMap<*, *>).clear()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitForDialog<AppUpgradeDialog>(main).binding.tvUpgrade.performClick()

        var install: Intent? = null
        waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_VIEW }?.let { install = it } != null }
        val uri = install!!.data!!
        assertEquals("com.talbera.app.fileProvider", uri.authority)
        assertEquals("application/vnd.android.package-archive", install!!.type)
        val written = java.io.File(app.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), uri.lastPathSegment!!)
        assertTrue(apk.contentEquals(written.readBytes()))
    }

    @Test
    fun theHomePictureAdvertShowsUpToItsDailyLimitThenTheRemindersFollow() {
        val userId = saveSession("Tester")
        server.state().addAdvert("homePage", server.baseUrl() + "standin-files/ad.png", 2, "jumpLink", "https://example.org/ad", "")
        repeat(2) { shown ->
            GlobalData.isToggleLogin = true // what each start's auto-login sets
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val advert = waitForDialog<com.talbera.app.dialog.PicAdDialog>(main)
            if (shown == 0) {
                advert.getBinding().ivAdPic.performClick()
                assertEquals(listOf("com.talbera.other.activity.WebActivity"), startedActivities(1))
            }
        }
        // Shown twice today: the third start goes on to the reminders.
        val messageId = server.state().addMessage(userId, "Notice", "Read me", true, "", "")
        GlobalData.isToggleLogin = true
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitForDialog<com.talbera.app.dialog.ForcePopMessageDialog>(main)
        assertTrue(main.supportFragmentManager.fragments.none { it is com.talbera.app.dialog.PicAdDialog })
        assertFalse(server.state().isMessageRead(messageId))
    }

    @Test
    fun remindersOfferToCopyAndRenewExpiringProxiesThenMarkForcedMessagesRead() {
        val userId = saveSession("Tester")
        server.state().addProxyIp(userId, "10.1.2.3", System.currentTimeMillis() + 3600_000)
        server.state().addProxyIp(userId, "10.1.2.4", System.currentTimeMillis() + 7200_000)
        val messageId = server.state().addMessage(userId, "Notice", "Read me", true, "", "")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        val proxies = waitForDialog<com.talbera.app.dialog.ProxyExpiredReminderDialog>(main).getBinding()
        proxies.btnCopy.performClick()
        resetFastClick()
        val clipboard = app.getSystemService(android.content.ClipboardManager::class.java)
        assertEquals("10.1.2.3,10.1.2.4", clipboard.primaryClip!!.getItemAt(0).text.toString())
        proxies.btnRenew.performClick()
        assertEquals(listOf("com.talbera.transaction.activity.FiltrateProxyActivity"), startedActivities(1))

        waitForDialog<com.talbera.app.dialog.ForcePopMessageDialog>(main).getBinding().btnCommit.performClick()
        waitFor { server.state().isMessageRead(messageId) }
    }

    @Test
    fun tenSecondsOrMoreInTheBackgroundShowTheHotStartAdvert() {
        saveSession("Tester")
        // The process starts with nothing started and the first foreground entry skipped.
        helperField("activityStartCount").setInt(null, 0)
        helperField("skipNextAd").setBoolean(null, true)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(emptyList<String>(), startedActivities(0))

        main.pause().stop()
        val background = helperField("lastBackgroundTime")
        background.setLong(null, background.getLong(null) - 8_000)
        main.restart()
        assertEquals(emptyList<String>(), startedActivities(0))

        main.stop()
        background.setLong(null, background.getLong(null) - 10_000)
        main.restart()
        assertEquals(listOf(SplashActivity::class.java.name), startedActivities(1))
    }

    private fun helperField(name: String) =
        com.talbera.app.helper.AppInitConfigHelper::class.java.getDeclaredField(name).apply { isAccessible = true }

    /** Lets the next click pass the app's fast-click guard (600 ms). */
    private fun resetFastClick() =
        com.talbera.bizlibrary.utils.ClickUtil::class.java.getDeclaredField("lastClickElapsed").apply { isAccessible = true }
            .setLong(com.talbera.bizlibrary.utils.ClickUtil, android.os.SystemClock.elapsedRealtime() - 1000)

    /** Logs in on the stand-in as the app does and saves the session; returns the user id. */
    private fun saveSession(nickname: String): Long {
        val user = server.state().addAccount("13800000001", "pass1234")
        user.nickname = nickname
        val bean = runBlocking {
            LoginDataSource().signIn("ACCOUNT_PASSWORD", "13800000001", EncryptUtil.instance().publicEncrypt("pass1234"), "")
        }.data!!
        UserInfoOperationUtil.saveUserInfo(bean)
        MMKVUtil.encode("agree_private_agreement", true)
        SingletonHolder.AGREE_PRIVACY = true
        GlobalData.userInfo = com.talbera.basic.bean.UserInfoBean(nickname = nickname, memberCode = "${user.userId}")
        return user.userId
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun waitFor(what: String = "", condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("timed out $what", System.currentTimeMillis() < end)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private inline fun <reified T> waitForDialog(activity: FragmentActivity): T {
        var found: T? = null
        waitFor(T::class.java.simpleName) {
            found = activity.supportFragmentManager.fragments.filterIsInstance<T>().firstOrNull()
            found != null
        }
        return found!!
    }

    /** The class names of the next [count] activities started (none expected when 0). */
    private fun startedActivities(count: Int): List<String?> {
        val started = mutableListOf<Intent>()
        if (count == 0) {
            repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
            shadowOf(app).nextStartedActivity?.let { started += it }
        } else {
            waitFor {
                shadowOf(app).nextStartedActivity?.let { started += it }
                started.size >= count
            }
        }
        return started.map { it.component?.className }
    }

    /** Runs [block]; true when it called System.exit, which is stopped so that the test goes on. */
    private fun exits(block: () -> Unit): Boolean {
        val previous = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        return try {
            block()
            false
        } catch (e: SecurityException) {
            true
        } finally {
            System.setSecurityManager(previous)
        }
    }
}
