package com.talbera.app

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.talbera.app.activity.MainActivity
import com.talbera.app.activity.SplashActivity
import com.talbera.app.dialog.PrivateAgreementDialog
import com.talbera.basic.SingletonHolder
import com.talbera.basic.StandInBackend
import com.talbera.basic.data.DataManager
import com.talbera.basic.data.db.room.entity.UserEntity
import com.talbera.basic.datasource.LoginDataSource
import com.talbera.basic.dialog.AppUpgradeDialog
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.utils.UserInfoOperationUtil
import com.talbera.basic.data.http.encrypt.EncryptUtil
import com.talbera.libutil.store.MMKVUtil
import com.talbera.message.activity.MessageListActivity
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
import org.robolectric.android.controller.ActivityController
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
        // the home screens of earlier tests here are never destroyed and would keep the drawer's key
        com.talbera.bizlibrary.utils.LiveDataBus.get().removeKey("menu_side_open")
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

    /** A saved session and a boot advert: the splash once it shows the advert's skip and has the user's info. */
    private fun splashShowingTheBootAdvert(): ActivityController<SplashActivity> {
        val userId = saveSession("Tester")
        DataManager.insertNewUserIntoDataBase(app, UserEntity(userId, "13800000001", "", "", "", "ACCOUNT_PASSWORD", 1))
        server.state().addAdvert("bootScreen", server.baseUrl() + "standin-files/ad.png", 0, "display", "", "")
        MMKVUtil.encode("is_first_install", false)
        val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val skip = controller.get().findViewById<View>(com.talbera.basic.R.id.tv_skip)
        waitFor { skip.visibility == View.VISIBLE && GlobalData.userInfo != null }
        return controller
    }

    @Test
    fun savedSessionLogsInAndTheBootAdvertCanBeSkipped() {
        val splash = splashShowingTheBootAdvert().get()
        splash.findViewById<View>(com.talbera.basic.R.id.tv_skip).performClick()

        assertEquals(listOf(MainActivity::class.java.name), startedActivities(1))
        assertEquals("Tester", GlobalData.userInfo?.nickname)
        assertEquals("Tester", DataManager.queryUserInfoFromDatabase(app).single().nickname)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun aSplashClosedDuringTheBootAdvertOpensNoHomeAfterwards() {
        splashShowingTheBootAdvert().pause().stop().destroy()
        // past the advert's 4.5 s countdown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6))

        assertEquals(emptyList<String>(), startedActivities(0))
    }

    @Test
    fun homeShowsBothTabsTheMineTabAndDrawerRowsOpenTheirScreens() {
        saveSession("Tester")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        waitFor("the user's info") { GlobalData.userInfo != null }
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

        tabs.getTabAt(0)!!.select()
        val restart = openDrawer(main).findViewById<android.view.ViewGroup>(com.talbera.basic.R.id.rl_item_side_restart)
        assertEquals(main.getString(com.talbera.basic.R.string.str_reboot), (restart.getChildAt(1) as TextView).text.toString())
        resetFastClick()
        restart.performClick()
        assertEquals(listOf("com.talbera.device.activity.InsFunctionSelectActivity"), startedActivities(1))

        main.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        assertTrue(exits { main.onBackPressedDispatcher.onBackPressed() })
    }

    @Test
    fun aPasswordSignInFromTheLauncherShowsTheUserInTheDrawerOfTheHomeItRelaunchesAndOnTheMineTab() {
        server.state().addAccount("ana@example.net", "Lemon2026a").nickname = "Ana S"
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        (splash.supportFragmentManager.findFragmentByTag("PrivateAgreementDialog") as PrivateAgreementDialog)
            .getBinding().confirmBtn.performClick()
        val intents = nextStarted(2)
        val first = Robolectric.buildActivity(MainActivity::class.java, intents.first { it.component!!.className == MainActivity::class.java.name }).setup()
        val login = Robolectric.buildActivity(LoginActivity::class.java, intents.first { it.component!!.className == LoginActivity::class.java.name }).setup().get()
        first.pause().stop()

        val main = signIn(login, "ana@example.net", "Lemon2026a")
        // the home the sign-in replaced goes after the new one has started; its database closes, and Robolectric
        // would tell Room's invalidation client of the unbound service with no name, which that client refuses
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false)
        first.destroy()
        waitFor("the user's info") { GlobalData.userInfo != null }
        val header = openDrawer(main)
        assertEquals("Ana S", header.findViewById<TextView>(com.talbera.basic.R.id.tv_username).text.toString())
        assertEquals("Ana S", mineTabName(main))
    }

    @Test
    fun signingOutAndInAsAnotherAccountShowsTheNewName() {
        saveSession("Tester")
        server.state().addAccount("bob@example.net", "Bobby2026a").nickname = "Bob"
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("the user's info") { GlobalData.userInfo != null }
        assertEquals("Tester", mineTabName(home.get()))

        GlobalJumpUtil.launchLogin2(home.get(), "setting_loginout_click") // what Settings' log-out does
        val login = Robolectric.buildActivity(LoginActivity::class.java, nextStarted(1).single()).setup().get()
        home.pause().stop()
        val main = signIn(login, "bob@example.net", "Bobby2026a")
        waitFor("the new user's info") { GlobalData.userInfo != null }
        assertEquals("Bob", mineTabName(main))
    }

    @Test
    fun theMineTabCountsUnreadMessagesUntilTheMessageCentreHasShownThem() {
        val userId = saveSession("Tester")
        val ids = (1..2).map { server.state().addMessage(userId, "Notice $it", "Read me", false, "", "") }
        val home = Robolectric.buildActivity(MainActivity::class.java).setup()
        home.get().findViewById<com.google.android.material.tabs.TabLayout>(com.talbera.basic.R.id.tl_tab_bar).getTabAt(1)!!.select()
        val messages = home.get().findViewById<TextView>(R.id.tv_me_messages)
        waitFor("2 unread") { messages.text.toString() == home.get().getString(R.string.str_me_messages_unread, 2) }

        messages.performClick()
        home.pause().stop()
        val centre = Robolectric.buildActivity(MessageListActivity::class.java, nextStarted(1).single()).setup()
        waitFor("messages read") { ids.all { server.state().isMessageRead(it) } }
        centre.pause().stop().destroy()
        home.restart().resume()
        waitFor("none unread") { messages.text.toString() == home.get().getString(R.string.str_me_messages) }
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
        return user.userId
    }

    /** Signs in on the login page with a password as a person does; returns the home screen it opens. */
    private fun signIn(login: LoginActivity, account: String, password: String): MainActivity {
        resetFastClick()
        login.findViewById<View>(com.talbera.basic.R.id.tv_tab_password).performClick()
        login.findViewById<TextView>(com.talbera.basic.R.id.act_username).text = account
        login.findViewById<TextView>(com.talbera.basic.R.id.et_password).text = password
        resetFastClick()
        login.findViewById<View>(com.talbera.basic.R.id.fl_check_box).performClick()
        resetFastClick()
        login.findViewById<View>(com.talbera.basic.R.id.tv_login).performClick()
        waitFor("sign-in") { login.isFinishing }
        return Robolectric.buildActivity(MainActivity::class.java, nextStarted(1).single()).setup().get()
    }

    /** Taps the Cloud phone tab's menu button; returns the drawer once it has slid open (it slides as frames are drawn). */
    private fun openDrawer(main: MainActivity): View {
        resetFastClick()
        main.findViewById<View>(com.talbera.basic.R.id.tv_batch_operation).performClick()
        val drawer = main.findViewById<View>(com.talbera.basic.R.id.layout_menu_side)
        val frame = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888))
        waitFor("the drawer") {
            main.window.decorView.draw(frame)
            main.findViewById<DrawerLayout>(com.talbera.basic.R.id.dl_layout).isDrawerOpen(drawer)
        }
        return drawer
    }

    /** The name the Mine tab shows once it is selected. */
    private fun mineTabName(main: MainActivity): String {
        main.findViewById<com.google.android.material.tabs.TabLayout>(com.talbera.basic.R.id.tl_tab_bar).getTabAt(1)!!.select()
        idle()
        return main.findViewById<TextView>(R.id.tv_me_name).text.toString()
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

    /** The next [count] activities started. */
    private fun nextStarted(count: Int): List<Intent> {
        val started = mutableListOf<Intent>()
        waitFor { shadowOf(app).nextStartedActivity?.let { started += it }; started.size >= count }
        return started
    }

    /** The class names of the next [count] activities started (none expected when 0). */
    private fun startedActivities(count: Int): List<String?> {
        val started = mutableListOf<Intent>()
        if (count == 0) {
            repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
            shadowOf(app).nextStartedActivity?.let { started += it }
        } else {
            started += nextStarted(count)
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
