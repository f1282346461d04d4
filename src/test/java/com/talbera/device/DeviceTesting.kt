package com.talbera.device

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import com.talbera.basic.StandInBackend
import com.talbera.basic.bean.LoginBean
import com.talbera.basic.global.GlobalData
import com.talbera.basic.widget.ManagerSettingItemLayout
import com.talbera.bizlibrary.utils.ClickUtil
import com.talbera.basic.utils.UserInfoOperationUtil
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.talbera.device.fragment.DeviceFragment
import com.talbera.device.helper.PreviewImageLoadCoordinator
import com.talbera.libutil.toast.ToastHelper
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem
import com.therouter.router.matchRouteMap
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import standin.DeviceApi
import standin.StandInServer
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.sync.Semaphore

/** Hosts the Cloud phone tab the way MainActivity's first page does. */
class DeviceHostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(com.talbera.basic.R.style.AppTheme)
        super.onCreate(savedInstanceState)
        // A host the system recreates keeps its frame's id and gets its tab back from its saved state.
        frame = FrameLayout(this).apply { id = savedInstanceState?.getInt("frame") ?: View.generateViewId() }
        setContentView(frame)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(frame.id, DeviceFragment(), "device").commitNow()
        }
    }

    private lateinit var frame: FrameLayout

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("frame", frame.id)
    }

    val deviceFragment get() = supportFragmentManager.findFragmentByTag("device") as DeviceFragment
}

/**
 * Runs the main looper until every preview load has given back its slot of the shared six-load
 * cap. A test ends only then: the slot comes back on the main looper, which the next test starts
 * empty, so a load still running would keep its slot for good.
 */
fun waitForPreviewLoadsToEnd() {
    val cap = PreviewImageLoadCoordinator::class.java.getDeclaredField("loadSemaphore")
        .apply { isAccessible = true }.get(null) as Semaphore
    val end = System.currentTimeMillis() + 10_000
    while (cap.availablePermits < 6) {
        check(System.currentTimeMillis() < end) { "timed out waiting for preview loads to end" }
        ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
        Thread.sleep(20)
    }
}

/**
 * Taps with a finger: down and up at the view's centre. Cells of the manage panel
 * (ManagerSettingItemLayout) take clicks only this way.
 */
fun tap(view: View) {
    ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS)
    val at = IntArray(2).also { view.getLocationOnScreen(it) }
    val time = android.os.SystemClock.uptimeMillis()
    for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
        val event = MotionEvent.obtain(time, time, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0)
        event.offsetLocation(-at[0].toFloat(), -at[1].toFloat())
        view.dispatchTouchEvent(event)
        event.recycle()
    }
    shadowOf(Looper.getMainLooper()).idle()
}

/** A plain screen to show a dialog on. */
class PlainHostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(com.talbera.basic.R.style.AppTheme)
        super.onCreate(savedInstanceState)
    }
}

/**
 * A signed-in user with cloud phones on the backend stand-in, and the steps a test takes on the
 * screens: wait for answers, click, read toasts, open the activity a route started.
 */
class DeviceTesting {
    val server: StandInServer = StandInBackend.start()
    val devices: DeviceApi = DeviceApi.devices(server)
    val login: DeviceApi.Login = devices.signIn("user${System.nanoTime()}")
    val userId get() = login.userId()

    init {
        val app = ApplicationProvider.getApplicationContext<Application>()
        ToastHelper.init(app)
        // The fast-click guard remembers the last click time across tests, whose clocks restart.
        ClickUtil::class.java.getDeclaredField("lastClickElapsed").apply { isAccessible = true }.setLong(ClickUtil, 0L)
        GlobalData.filtrateState = 0
        GlobalData.filterGroupId = 0L
        GlobalData.filterKeyword = ""
        GlobalData.scriptConfig = null
        UserInfoOperationUtil.saveUserInfo(LoginBean(login.userId(), login.token(), login.refreshToken()))
        GlobalData.needRefreshDevice = false
        devices.setTaskMillis(60_000)
        // Until the Application registers the routes, the device screens' routes are added here.
        listOf("appManage", "groupManage", "groupMove", "insReplace", "insFunctionSelect", "insNewParams")
            .map { "/device/${it}Activity" to "com.talbera.device.activity.${it.replaceFirstChar(Char::uppercase)}Activity" }
            .plus(listOf("transactionActivity", "redeemCodeAddActivity", "redeemCodeRenewalActivity")
                .map { "/transaction/$it" to "com.talbera.transaction.activity.${it.replaceFirstChar(Char::uppercase)}" })
            .forEach { (path, name) -> if (matchRouteMap(path) == null) addRouteItem(RouteItem(path, name, "", "")) }
        // TheRouter's "route map loaded" flag (its Kotlin setter is module-internal).
        Class.forName("com.therouter.router.RouteMapKt").getMethod("setInitedRouteMap", Boolean::class.java).invoke(null, true)
    }

    fun phone(name: String) = devices.addInstance(userId, name)

    fun stop() {
        waitForPreviewLoadsToEnd()
        server.stop()
    }

    fun openDeviceTab(): DeviceHostActivity =
        Robolectric.buildActivity(DeviceHostActivity::class.java).setup().get()

    /** Runs the main looper (and lets network threads answer) until [condition] holds, 10 s at most. */
    fun waitFor(what: String, seen: () -> Any? = { "" }, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what ${seen()}" }
            // Time moves on too, so frames (layout) and posted delays run.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    /** Clicks as a user does: after the app's fast-click guard (600 ms) has passed. */
    fun click(view: View) {
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS)
        check(view.performClick()) { "not clickable: $view" }
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun click(root: View, id: Int) = click(root.findViewById<View>(id))

    /** The first view under [root] showing [text] (a text view or the row holding it). */
    fun viewWithText(root: View, text: String): View? = when {
        root is TextView && root.text.toString() == text -> root
        root is android.view.ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { viewWithText(root.getChildAt(it), text) }
        else -> null
    }

    /** The row of a list (RecyclerView, ListView) that shows [text], once it shows. */
    fun row(list: View, text: String): View {
        waitFor("row \"$text\"") { viewWithText(list, text) != null }
        return generateSequence(viewWithText(list, text)) { it.parent as? View }.first { it.parent === list }
    }

    /** Clicks the row or button showing [text] under [root], once it shows. */
    fun clickText(root: View, text: String) {
        waitFor("\"$text\"") { viewWithText(root, text) != null }
        val target = generateSequence(viewWithText(root, text)) { it.parent as? View }
            .first { it.hasOnClickListeners() || it is ManagerSettingItemLayout }
        if (target is ManagerSettingItemLayout) tap(target) else click(target)
    }

    /** Confirms the open confirmation dialog of [activity]. */
    fun confirm(activity: FragmentActivity) =
        click(dialog<com.talbera.bizlibrary.dialog.GeneralConfirmDialog>(activity).requireView(), com.talbera.basic.R.id.tv_confirm)

    /**
     * Pulls [layout] down to refresh. The list's header is not laid out under Robolectric, so the
     * gesture cannot reach its threshold: the layout's refresh listener is called as the release does.
     */
    fun pullToRefresh(layout: SmartRefreshLayout) {
        val listener = SmartRefreshLayout::class.java.getDeclaredField("mRefreshListener")
            .apply { isAccessible = true }.get(layout) as OnRefreshListener
        listener.onRefresh(layout)
    }

    /** The popup window opened last (display mode and sort menus). */
    fun popup(): View = shadowOf(ApplicationProvider.getApplicationContext<Application>()).latestPopupWindow!!.contentView

    /** The shown dialog of a type and its view, once it is there. */
    inline fun <reified T : DialogFragment> dialog(activity: FragmentActivity): T {
        var found: T? = null
        waitFor("dialog ${T::class.simpleName}") {
            found = activity.supportFragmentManager.fragments.filterIsInstance<T>().lastOrNull { it.view != null }
            found != null
        }
        return found!!
    }

    /** The text of the last toast (ToastHelper's own view). */
    fun lastToast(): String? = ShadowToast.getLatestToast()?.view
        ?.findViewById<TextView>(com.talbera.libutil.R.id.tv_toast)?.text?.toString()

    /** Starts the activity [from] opened last (e.g. through a route) and returns it. */
    fun <T : Activity> nextActivity(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity ?: error("nothing was started")
        check(intent.component?.className == type.name) { "started ${intent.component}" }
        return Robolectric.buildActivity(type, intent).setup().get()
    }
}
