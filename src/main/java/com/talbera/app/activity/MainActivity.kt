/*
 * Hosts the home screen: a ViewPager2 of router-supplied fragments behind a bottom TabLayout with
 * custom tab views, plus a side drawer that only opens through a bus event. On resume it may run a
 * chain of popups, each step started by a MainModel LiveData result wired in observeViewModel. The
 * chain runs from the version check (when ClientUpdateGate is enabled) to the update dialog or the
 * home ad, and then to the reminder queue. MMKV entries keyed by user ID and day cap how often the
 * ad and the proxy-expiry reminder appear. The flags resumeCheckPending and dialogShowing let a
 * reminder check raised by onStop/onResume wait until the current reminder queue has drained.
 */
package com.talbera.app.activity

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.talbera.app.R
import com.talbera.app.bean.TabItemBean
import com.talbera.app.dialog.ForcePopMessageDialog
import com.talbera.app.dialog.PicAdDialog
import com.talbera.app.dialog.ProxyExpiredReminderDialog
import com.talbera.app.viewmodel.AppViewModelFactory
import com.talbera.app.viewmodel.MainModel
import com.talbera.app.viewmodel.SplashModel
import com.talbera.basic.AppBuildConfig
import com.talbera.basic.bean.AppUpdateDecision
import com.talbera.basic.bean.KvHomeDialogDayCountBean
import com.talbera.basic.bean.PicInfoBean
import com.talbera.basic.bean.ReminderPopupBean
import com.talbera.basic.bean.VersionBean
import com.talbera.basic.data.db.room.database.ClientDatabase
import com.talbera.basic.databinding.ActivityMainBinding
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.AdJumpHelper
import com.talbera.basic.helper.AppUpdateCoordinator
import com.talbera.basic.helper.ClientUpdateGate
import com.talbera.basic.helper.SensitiveParamInitor
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.receiver.NetworkConnectStateReceiver
import com.talbera.basic.serviceprovider.IDeviceFragmentService
import com.talbera.basic.serviceprovider.IMeFragmentService
import com.talbera.basic.utils.AppOperationUtil
import com.talbera.basic.utils.UserInfoOperationUtil
import com.talbera.bizlibrary.activity.BaseActivity2
import com.talbera.bizlibrary.utils.DateUtil
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.KeyboardUtils
import com.talbera.bizlibrary.utils.LiveDataBus
import com.talbera.bizlibrary.utils.SystemPrintUtil
import com.talbera.bizlibrary.utils.load
import com.talbera.bizlibrary.utils.loadCircle
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.lifecycle.LifeCycleChecker
import com.talbera.libutil.log.Clog
import com.talbera.libutil.store.MMKVUtil
import com.talbera.libutil.toast.ToastHelper
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.therouter.TheRouter

/**
 * 主页面
 */
class MainActivity : BaseActivity2() {

    private lateinit var viewBinding: ActivityMainBinding
    /**
     * Created on first access and scoped to this activity, so every observer and request below
     * shares one MainModel instance.
     */
    private val mainModel: MainModel by lazy {
        ViewModelProvider(this, AppViewModelFactory(this)).get(MainModel::class.java)
    }
    /**
     * Indexed by tab position in setTabSelected and resetTabView, so it needs one entry for each
     * tab that the mediator creates.
     */
    private val tabItems: MutableList<TabItemBean> = ArrayList()

    /**
     * The adapter receives this same list instance, so clearing or refilling it changes what
     * ViewPageAdapter reports until notifyDataSetChanged is called.
     */
    private val fragments: MutableList<Fragment> = ArrayList()
    /**
     * Null means no receiver is registered; registerNetworkReceiver and unregisterNetworkReceiver
     * both rely on this.
     */
    private var connectStateReceiver: NetworkConnectStateReceiver? = null

    /**
     * Built lazily by requireAppUpdateCoordinator and disposed in onDestroy; until it exists,
     * network events from the receiver are dropped.
     */
    private var appUpdateCoordinator: AppUpdateCoordinator? = null
    /** 从 stop 恢复后需要重新触发弹窗检查 */
    private var resumeCheckPending = false
    /** 是否有提醒弹窗正在展示 */
    private var dialogShowing = false
    /** 第一个 Tab 是否处于「回到顶部」状态 */
    private var isToTop = false

    override fun initMainLayout(): View {
        return viewBinding.root
    }

    override fun shouldApplyImeInsets(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate, so viewBinding is already assigned if the base class
        // asks initMainLayout for the root during its own onCreate; reading an unassigned lateinit
        // would throw.
        viewBinding = ActivityMainBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        Clog.d("splash logic", "MainActivity onCreate")
        registerNetworkReceiver()
        registerBusObservers()
        observeViewModel()
        initViewPage()
        // A sign-in on the login page or an account switch dropped the last user's info and loads none.
        if (GlobalData.userInfo == null && !UserInfoOperationUtil.isUserNotLogin()) {
            ViewModelProvider(this, AppViewModelFactory(this)).get(SplashModel::class.java).refreshUserInfo()
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so a caller that launched this screen for a result receives
        // RESULT_OK.
        setResult(Activity.RESULT_OK)
    }

    /**
     * 按需创建 [AppUpdateCoordinator]，无更新弹窗后继续检查广告弹窗
     */
    private fun requireAppUpdateCoordinator(): AppUpdateCoordinator {
        // Built only once; the trailing lambda goes to the coordinator, and whenever the
        // coordinator invokes it the popup chain moves on to checkAdDialog.
        if (appUpdateCoordinator == null) {
            appUpdateCoordinator = AppUpdateCoordinator(this, AppBuildConfig.APPLICATION_ID) {
                checkAdDialog()
            }
        }
        // Non-null here because the branch above assigns the field whenever it was null.
        return appUpdateCoordinator!!
    }

    /**
     * 注册网络状态变化广播接收器，
     * 用于监听网络断开或恢复事件，供 [AppUpdateCoordinator] 处理版本更新弹窗
     */
    private fun registerNetworkReceiver() {
        // Guards against registering a second receiver if this is called again.
        if (connectStateReceiver != null) return
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        // The receiver reports connectivity and the coordinator takes the opposite flag
        // (disconnected); the safe call skips forwarding while no coordinator exists.
        connectStateReceiver = NetworkConnectStateReceiver { isConnected ->
            appUpdateCoordinator?.onNetworkDisconnected(!isConnected)
        }
        // ContextCompat.registerReceiver requires an explicit export flag; this receiver is
        // registered as exported.
        ContextCompat.registerReceiver(
            this,
            connectStateReceiver,
            intentFilter,
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    /**
     * 注册 [LiveDataBus] 事件监听，包括：
     * - 脚本配置变更：根据 [GlobalData.scriptConfig] 的 scriptSwitch 控制侧边栏「脚本」入口的显隐
     * - 侧边栏打开：刷新用户信息并打开 [DrawerLayout]
     * - 侧边栏订阅入口配置变更：更新侧边栏订阅图标的显示与加载
     */
    private fun registerBusObservers() {
        // The bus payload is ignored; visibility is read from GlobalData.scriptConfig when the
        // event arrives, and a null config or any scriptSwitch other than 1 hides the entry.
        LiveDataBus.get().registerWith<Any>("script_operate_config")?.observe(this) {
            if (GlobalData.scriptConfig?.scriptSwitch == 1) {
                viewBinding.layoutMenuSide.rlItemSideScript.visibility =
                    View.VISIBLE
            } else {
                viewBinding.layoutMenuSide.rlItemSideScript.visibility = View.GONE
            }
        }
        LiveDataBus.get()
            .registerWith<Any>("menu_side_open")?.observe(this) {
                // The header is refreshed before opening, so the drawer shows the current
                // GlobalData user; swipe opening is locked in initSideMenu, so this event is how
                // the drawer opens.
                updateUserInfo()
                viewBinding.dlLayout.openDrawer(viewBinding.layoutMenuSide.rlMenuSide)
            }
        LiveDataBus.get()
            .registerWith<Any>("menu_side_subscribe_config")
            ?.observe(this) {
                Clog.d(
                    "subscribePicPath",
                    "mainActivity PURPOSE_MENU_SIDE_SUBSCRIBE_CONFIG value:$it"
                )
                // A payload that is not a String becomes null here and hides the icon, the same as
                // an empty path.
                val path = it as? String
                if (path.isNullOrEmpty()) {
                    viewBinding.layoutMenuSide.ivItemSidePay.visibility = View.GONE
                } else {
                    viewBinding.layoutMenuSide.ivItemSidePay.visibility = View.VISIBLE
                    viewBinding.layoutMenuSide.ivItemSidePay.load(path, 0, R.mipmap.ic_side_pay_error)
                }
            }
    }

    /**
     * 初始化 [ViewPager2] 及底部 [TabLayout]：
     * 初始化 Fragment 列表、设置 [ViewPageAdapter]、绑定 [TabLayoutMediator] 及自定义 Tab 指示器。
     */
    private fun initViewPage() {
        // Fragments and tab data must be filled before the adapter and mediator below read them.
        initFragments()
        initTabItems()
        viewBinding.vpContent.adapter = ViewPageAdapter(
            supportFragmentManager,
            lifecycle,
            fragments
        )
        Clog.d("MainActivity", "initViewPage:")
        // Swiping is disabled, so pages change only through tab selection.
        viewBinding.vpContent.isUserInputEnabled = false
        // attach() creates one tab per adapter item, so the tab count follows fragments.size, and
        // each resulting position must exist in tabItems.
        TabLayoutMediator(
            viewBinding.tlTabBar,
            viewBinding.vpContent,
            TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, position: Int ->
                tab.setText(tabItems[position].tabNameId)
            }).attach()
        // With the limit set to the tab count, every page is kept created and attached, so
        // switching tabs does not rebuild fragments.
        viewBinding.vpContent.offscreenPageLimit = tabItems.size
        initSideMenu()
        // Runs after attach() because it needs the tabs the mediator has just created.
        initTabLayout()
    }

    /**
     * 确保加载最新的Fragment，避免重复创建
     */
    private fun initFragments() {
        Clog.d("restart logic", "MainActivity initFragments")
        // Must run before the list is refilled, since it removes whatever instances the list still
        // holds.
        removeOldFragments()
        fragments.clear()
        // Each service or fragment may be absent; absent ones are skipped, so the list ends with
        // zero, one or two entries in device-then-me order.
        TheRouter.get(IDeviceFragmentService::class.java)?.deviceFragment?.let {
            fragments.add(it)
        }
        TheRouter.get(IMeFragmentService::class.java)?.meFragment?.let {
            fragments.add(it)
        }
    }

    /**
     * 从 FragmentManager 中移除旧的 Fragment，清空列表并刷新 ViewPager 适配器
     */
    private fun removeOldFragments() {
        // On the first call from onCreate the list is empty, so nothing is removed.
        if (!LifeCycleChecker.isActivitySurvival(this)) return
        if (fragments.size == 0) return
        try {
            val transaction = supportFragmentManager.beginTransaction()
            for (fragment in fragments) {
                transaction.remove(fragment)
            }
            // commit() schedules the removal asynchronously; an exception such as committing after
            // state was saved is caught and logged.
            transaction.commit()
        } catch (e: Exception) {
            Clog.e("MainActivity", "removeOldFragments: ${e.message}")
        } finally {
            // Runs even if the transaction failed, so the adapter is told it now has zero items
            // before initFragments refills the list.
            fragments.clear()
            if (viewBinding.vpContent.adapter != null) {
                try {
                    viewBinding.vpContent.adapter!!.notifyDataSetChanged()
                } catch (e: Exception) {
                    Clog.e("MainActivity", "removeOldFragments: ${e.message}")
                }
            }
        }
    }

    /**
     * 初始化侧边栏菜单，根据资源配置控制共享入口的显隐，绑定所有侧边菜单项的点击事件，
     * 包括支付、续费、重启、上传、新机、恢复出厂设置、共享、重命名、脚本、
     * 分组管理和应用管理，并禁用侧边栏手势滑动打开
     */
    private fun initSideMenu() {
        val res = resources
        // A build-time resource flag decides whether the sharing entry is visible.
        if (res.getBoolean(R.bool.var_switch_sharing)) {
            viewBinding.layoutMenuSide.rlItemSideSharing.visibility = View.VISIBLE
        } else {
            viewBinding.layoutMenuSide.rlItemSideSharing.visibility = View.GONE
        }
        viewBinding.layoutMenuSide.ivItemSidePay.setOnFilterFastClickListener {
            // The transaction resource flag chooses between the purchase flow and the
            // redemption-code flow, both tagged as coming from the side menu.
            if (res.getBoolean(R.bool.var_switch_transaction)) {
                GlobalJumpUtil.launchPurchase(this@MainActivity, "sideMenu")
            } else {
                GlobalJumpUtil.launchUseRedemptionCodeAddActivity(this@MainActivity)
            }
        }
        viewBinding.layoutMenuSide.rlItemSideRenew.setOnFilterFastClickListener {
            if (res.getBoolean(R.bool.var_switch_transaction)) {
                // Both branches open the same product screen with "renewal" and differ only in the
                // last argument.
                GlobalJumpUtil.launchSelectProduct(
                    this@MainActivity,
                    "renewal",
                    "ME"
                )
            } else {
                GlobalJumpUtil.launchSelectProduct(
                    this@MainActivity,
                    "renewal",
                    "redeem_code"
                )
            }
        }
        viewBinding.layoutMenuSide.rlItemSideRestart.setOnFilterFastClickListener {
            // Most entries below open the same selection screen and differ only in the type
            // string; group management alone reports an event and opens its own screen.
            GlobalJumpUtil.launchFunctionInsSelect(this@MainActivity, "type_reboot")
        }
        viewBinding.layoutMenuSide.rlItemSideUpload.setOnFilterFastClickListener {
            GlobalJumpUtil.launchFunctionInsSelect(this@MainActivity, "type_upload")
        }
        viewBinding.layoutMenuSide.rlItemSideNewInfo.setOnFilterFastClickListener {
            GlobalJumpUtil.launchFunctionInsSelect(this@MainActivity, "type_newPhone")
        }
        viewBinding.layoutMenuSide.rlItemSideFactoryReset.setOnFilterFastClickListener {
            GlobalJumpUtil.launchFunctionInsSelect(this@MainActivity, "type_reset")
        }
        viewBinding.layoutMenuSide.rlItemSideSharing.setOnFilterFastClickListener {
            GlobalJumpUtil.launchFunctionInsSelect(
                this@MainActivity,
                "type_sharing"
            )
        }
        viewBinding.layoutMenuSide.rlItemSideRenameMode.setOnFilterFastClickListener {
            GlobalJumpUtil.launchFunctionInsSelect(this@MainActivity, "type_rename")
        }
        viewBinding.layoutMenuSide.rlItemSideScript.setOnFilterFastClickListener {
            GlobalJumpUtil.launchFunctionInsSelect(
                this@MainActivity,
                "type_script"
            )
        }
        viewBinding.layoutMenuSide.rlItemSideGroupManage.setOnFilterFastClickListener {
            EventTrackingHelper.reportInfo("click_group_manage", null)
            GlobalJumpUtil.launchDeviceGroupManageActivity(this@MainActivity)
        }
        viewBinding.layoutMenuSide.rlItemSideAppManage.setOnFilterFastClickListener {
            GlobalJumpUtil.launchFunctionInsSelect(
                this@MainActivity,
                "type_app_manage"
            )
        }
        // LOCKED_CLOSED blocks gesture opening; the openDrawer call in the menu_side_open observer
        // still opens it.
        viewBinding.dlLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    /**
     * 初始化底部 TabLayout，注册 Tab 选中/取消/重选监听器，
     * 逐个为每个 Tab 创建自定义视图（图标 + 标题），
     * 最终默认选中第一个 Tab，以确保 [TextView] 颜色状态正确
     */
    private fun initTabLayout() {
        // Added after the mediator has populated the tabs; TabLayout selects the first added tab
        // on its own, so that selection does not reach this listener, which is why the method ends
        // with a manual setTabSelected.
        viewBinding.tlTabBar.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab) {
                Clog.d("toTop", "initTabLayout onTabSelected:" + tab.position)
                setTabSelected(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                resetTabView(tab)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                Clog.d("toTop", "initTabLayout onTabReselected:" + tab.position)
                // Only reselecting the first tab posts to purpose_to_top; reselecting the other
                // tab does nothing.
                if (tab.position == 0) {
                    LiveDataBus.get().with<Any>("purpose_to_top")
                        ?.postValue(1)
                }
            }
        })
        for (index in 0 until viewBinding.tlTabBar.tabCount) {
            // A missing tab ends the whole method, which also skips the default selection at the
            // end.
            val tab: TabLayout.Tab = viewBinding.tlTabBar.getTabAt(index) ?: return
            val tabView: RelativeLayout =
                LayoutInflater.from(this).inflate(R.layout.item_tab_main, null)
                        as RelativeLayout
            val tvTitle: TextView = tabView.findViewById(R.id.tv_indicator)
            val ivIcon: ImageView = tabView.findViewById(R.id.iv_indicator)
            tvTitle.setText(tabItems[index].tabNameId)
            tvTitle.setTextColor(ContextCompat.getColor(this, R.color.base_color_999999))
            ivIcon.setImageResource(tabItems[index].iconDefaultId)
            // The custom view replaces the default tab content, so from here on the icon and text
            // shown are the ones set in this loop and in the listener.
            tab.customView = tabView
        }
        // 默认选中第一个 Tab，确保 TextView 颜色状态正确
        setTabSelected(viewBinding.tlTabBar.getTabAt(0))
    }

    /**
     * 重置 Tab 的选中状态：恢复未选中文字颜色（#999999）和图标为默认状态
     */
    protected fun resetTabView(tab: TabLayout.Tab?) {
        if (tab == null) {
            return
        }
        // Tabs without a custom view are ignored; listener events can reach this method before a
        // tab's custom view is set.
        val tabView = tab.customView as RelativeLayout? ?: return
        val tvTitle: TextView = tabView.findViewById(R.id.tv_indicator)
        val ivIcon: ImageView = tabView.findViewById(R.id.iv_indicator)
        // 恢复未选中文字颜色 #999999
        tvTitle.setTextColor(ContextCompat.getColor(this@MainActivity, R.color.base_color_999999))
        // 显示文字
        tvTitle.setText(tabItems[tab.position].tabNameId)
        // 恢复默认图标
        ivIcon.setImageResource(tabItems[tab.position].iconDefaultId)
    }

    /**
     * 设置 Tab 选中状态：更新选中文字颜色（用主题色）和图标为选中状态；
     * 若处于「回到顶部」状态且当前为第一个 Tab，则显示「回到顶部」文字；
     * 同时上报 Tab 点击事件和根据 Tab 位置切换截图开关
     */
    fun setTabSelected(tab: TabLayout.Tab?) {
        if (tab == null) {
            return
        }
        val tabView = tab.customView as RelativeLayout? ?: return
        val tvTitle: TextView = tabView.findViewById(R.id.tv_indicator)
        val ivIcon: ImageView = tabView.findViewById(R.id.iv_indicator)
        // 设置选中文字颜色（用主题色）
        tvTitle.setTextColor(ContextCompat.getColor(this@MainActivity, R.color.var_color_theme))
        // isToTop only affects position 0; on the other tab it is ignored.
        if (isToTop && tab.position == 0) {
            // 回到顶部状态：显示回到顶部图标和文字
            ivIcon.setImageResource(R.drawable.ic_tab_to_top)
            tvTitle.setText(R.string.str_to_top)
        } else {
            // 正常选中状态
            ivIcon.setImageResource(tabItems[tab.position].iconSelectedId)
            tvTitle.setText(tabItems[tab.position].tabNameId)
        }
        // The event is chosen by comparing the displayed text with str_mine, so any other text,
        // including the back-to-top label, is reported as the cloud tab.
        if (tvTitle.text == resources.getString(R.string.str_mine)) {
            EventTrackingHelper.reportInfo("home_click_tab_me", null)
        } else {
            EventTrackingHelper.reportInfo("home_click_tab_cloud", null)
        }
        // 选中第一个 Tab（云手机）时打开截图开关，其余 Tab 关闭
        if (tab.position == 0) {
            reportScreenshotsSwitch(true)
        } else {
            reportScreenshotsSwitch(false)
        }
    }

    /**
     * 第一个 Tab 选中时切换「回到顶部」与正常选中的图标和文字
     */
    override fun toTopStatus(topStatus: Boolean) {
        super.toTopStatus(topStatus)
        // Calls made while another page is current return before isToTop is updated, so that state
        // change is dropped.
        if (viewBinding.vpContent.currentItem != 0) {
            return
        }
        val tab = viewBinding.tlTabBar.getTabAt(0) ?: return
        val tabView = tab.customView as RelativeLayout? ?: return
        val ivIcon: ImageView = tabView.findViewById(R.id.iv_indicator)
        val tvTitle: TextView = tabView.findViewById(R.id.tv_indicator)
        isToTop = topStatus
        if (topStatus) {
            ivIcon.setImageResource(R.drawable.ic_tab_to_top)
            tvTitle.setText(R.string.str_to_top)
        } else {
            // The normal state uses fixed cloud-phone resources rather than tabItems[0], which
            // match only as long as initTabItems keeps the cloud-phone entry first.
            ivIcon.setImageResource(R.drawable.ic_tab_cloud_phone_select)
            tvTitle.setText(R.string.str_cloud_phone)
        }
    }

    /**
     * 通过 [LiveDataBus] 通知截图开关状态
     */
    private fun reportScreenshotsSwitch(flag: Boolean) {
        LiveDataBus.get().with<Boolean>("purpose_screenshots_on_off").postValue(flag)
    }

    /**
     * 构造底部 Tab 的数据列表：云手机和我的
     */
    private fun initTabItems() {
        // Cleared first so a repeated call does not append duplicates; index 0 is the cloud-phone
        // tab and index 1 is the me tab, matching the fragment order.
        tabItems.clear()
        tabItems.add(
            TabItemBean(
                R.string.str_cloud_phone,
                R.mipmap.ic_tab_cloud_phone,
                R.drawable.ic_tab_cloud_phone_select
            )
        )
        Clog.d("MainActivity", "resetTabIcons itemTexts.add(PAD):" + tabItems.size)
        tabItems.add(
            TabItemBean(
                R.string.str_mine,
                R.mipmap.ic_tab_me,
                R.drawable.ic_tab_me_select
            )
        )
        Clog.d("MainActivity", "resetTabIcons itemTexts.add(ME):" + tabItems.size)
    }

    /**
     * 恢复页面时触发版本检查，如果启用了客户端更新门控则调用版本接口，
     * 否则直接调用广告弹窗检查
     */
    override fun onResume() {
        super.onResume()
        Clog.d("mainActivity", "onResume")
        val globalData = GlobalData
        Clog.d("AdDialog", "onResume GlobalUtil.isToggleLogin:${globalData.isToggleLogin}")
        // The chain starts only for a logged-out user or right after an account toggle; the flag
        // is cleared so a toggle triggers it once. For a logged-out user, checkAdDialog returns at
        // once, so only the version check has any effect.
        if (UserInfoOperationUtil.isUserNotLogin() || globalData.isToggleLogin) {
            if (globalData.isToggleLogin) {
                globalData.isToggleLogin = false
            }
            if (ClientUpdateGate.enabled) {
                mainModel.checkVersion()
            } else {
                checkAdDialog()
            }
        }
        // Called on every resume, whether or not the popup chain ran.
        SensitiveParamInitor.initSensitiveParams(this@MainActivity)
        refreshUnreadMessages()
        // Runs last, so a reminder check left pending by onStop happens after this resume's own
        // chain has been started.
        resumeAfterStop()
    }

    /**
     * 从 stop 恢复后，重新触发弹窗检查
     */
    private fun resumeAfterStop() {
        // Example: after onStop sets the flag, the next resume clears it if the user logged out,
        // leaves it set while a reminder dialog is up (showNextReminderDialog picks it up once the
        // queue drains), and otherwise clears it and re-requests reminders.
        if (!resumeCheckPending) return
        if (UserInfoOperationUtil.isUserNotLogin()) {
            resumeCheckPending = false
            return
        }
        if (dialogShowing) return
        resumeCheckPending = false
        checkReminderDialogs()
    }

    /**
     * Activity stop 时标记待恢复检查
     */
    override fun onStop() {
        // Set on every stop, so each later resume considers a fresh reminder check.
        resumeCheckPending = true
        super.onStop()
    }

    /**
     * 通知刷新消息未读状态
     */
    private fun refreshUnreadMessages() {
        // Logged-out users get no unread-refresh event.
        if (UserInfoOperationUtil.isUserNotLogin()) return
        LiveDataBus.get().with<Boolean>("refresh_msg_unread").postValue(true)
    }

    /**
     * 返回键拦截，双击退出应用
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Only the first key-down of a press counts toward the double-back exit; repeat events
            // from a held key are still consumed by returning true.
            if (event.repeatCount == 0) {
                AppOperationUtil.consumeDoubleBackExit(this@MainActivity)
            }
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun handleBackPressed(): Boolean {
        // The same double-back exit as onKeyDown, and the event is reported as handled so the base
        // class does no further back handling.
        AppOperationUtil.consumeDoubleBackExit(this@MainActivity)
        return true
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Without this, getIntent would keep returning the intent that first created the activity.
        setIntent(intent)
    }

    /**
     * 处理版本信息回调，将版本数据委托给 [AppUpdateCoordinator] 判断是否需要更新弹窗，
     * 如果没有版本更新则进一步检查广告弹窗
     */
    private fun handleVersion(versionBean: VersionBean) {
        val decision = AppUpdateDecision.from(
            versionBean,
            AppBuildConfig.VERSION_CODE
        )
        // A null decision is treated as "no update dialog", so the chain moves straight to the ad
        // check.
        if (decision == null) {
            checkAdDialog()
            return
        }
        requireAppUpdateCoordinator().showUpdate(decision)
    }

    /**
     * 请求广告弹窗数据，在版本检测完成或无更新时调用，
     * 按 "homePage" 位置拉取广告配置，
     * 结果通过 [MainModel.getAdListLiveData] 回调
     */
    private fun checkAdDialog() {
        if (UserInfoOperationUtil.isUserNotLogin()) {
            return
        }
        // 0 is used when no user ID is stored; the ID is part of each MMKV key, so suppression is
        // tracked per user.
        val userId = MMKVUtil.decodeLong("userId", 0L)
        val currentDay = DateUtil.timeToFormat(System.currentTimeMillis(), "yyyy.MM.dd")
        val day = MMKVUtil.decodeString("key_home_dialog_day$userId")
            ?: ""
        Clog.d("AdDialog", "checkAdDialog currentDay:$currentDay")
        Clog.d("AdDialog", "checkAdDialog MMKV dateDay:$day")
        // The stored value is the yyyy.MM.dd string saved when the user chose "don't show again";
        // if it equals today's string, no ad request is made and the chain goes to reminders.
        if (day.isNotEmpty() && currentDay == day) {
            // 如果上次关闭弹窗时，是当天关闭的，则不再弹出；直接检查提醒弹窗
            checkReminderDialogs()
            return
        }
        // The result comes back through adListLiveData or adErrorLiveData; each observer either
        // shows the ad or moves on to reminders.
        mainModel.getConfigAdverts("homePage")
    }

    /**
     * 首页广告弹窗，要携带缓存：当天用户选择不再提示后，当天不再自动弹出，key：value(yyyy.MM.dd)；
     * 同时记录当天展示次数
     */
    private fun showAdDialog(picInfoBean: PicInfoBean) {
        val userId = MMKVUtil.decodeLong("userId", 0L)
        val currentDay = DateUtil.timeToFormat(System.currentTimeMillis(), "yyyy.MM.dd")
        val kvJson = MMKVUtil.decodeString("key_home_dialog_day_count$userId", "") ?: ""
        Clog.d("AdDialog", "showAdDialog decode key:key_home_dialog_day_count$userId")
        Clog.d("AdDialog", "showAdDialog decode kvJson:$kvJson")
        // With no stored JSON, a zero count with an empty day is used, which never matches today
        // and so never hits the cap.
        val kvBean: KvHomeDialogDayCountBean = if (kvJson.isEmpty()) {
            Clog.d("AdDialog", "showAdDialog kvDeJson.isEmpty()")
            KvHomeDialogDayCountBean("", 0)
        } else {
            Gson().fromJson(kvJson, KvHomeDialogDayCountBean::class.java)
        }
        Clog.d("AdDialog", "showAdDialog todayData:$currentDay")
        Clog.d("AdDialog", "showAdDialog MMKV dateDay:${kvBean.dateDay}")
        Clog.d("AdDialog", "showAdDialog MMKV todayCount:${kvBean.todayCount}")
        Clog.d("AdDialog", "showAdDialog picBean maxTimePerDay:${picInfoBean.maxTimePerDay}")
        // maxTimePerDay 0 means no cap. Example: with a cap of 3, a stored count of 3 and a stored
        // day equal to today, the ad is skipped; a stored day from any earlier date lets it show.
        if (kvBean.dateDay == currentDay &&
            picInfoBean.maxTimePerDay != 0 &&
            kvBean.todayCount >= picInfoBean.maxTimePerDay
        ) {
            // 次数已达上限，直接跳过，继续检查提醒弹窗
            checkReminderDialogs()
            return
        }
        val picAdDialog =
            PicAdDialog(picInfoBean.imgUrl).also {
                // 关闭回调：勾选不再提示时记录当天日期
                it.setCloseCallback { forever ->
                    if (forever) {
                        MMKVUtil.encode("key_home_dialog_day$userId", currentDay)
                    }
                    val eventJson = JsonObject().apply {
                        addProperty("id", picInfoBean.id)
                        addProperty("status", if (forever) "0" else "1")
                    }
                    EventTrackingHelper.reportInfo("home_click_dialog_ad_close", eventJson)
                }
                // 弹窗 dismiss 后再做提醒检查
                it.setDismissListener {
                    checkReminderDialogs()
                }
                it.setClickPicCallback { forever ->
                    if (picInfoBean.interactType == "display") return@setClickPicCallback
                    if (forever) {
                        MMKVUtil.encode("key_home_dialog_day$userId", currentDay)
                    }
                    AdJumpHelper.jump(
                        this@MainActivity,
                        "picAdDialog",
                        picInfoBean.interactType,
                        picInfoBean.jumpLink,
                        picInfoBean.jumpPage
                    )
                    val eventJson = JsonObject().apply {
                        addProperty("id", picInfoBean.id)
                        addProperty("status", if (forever) "0" else "1")
                    }
                    EventTrackingHelper.reportInfo("home_click_dialog_ad", eventJson)
                    // Dismissing here fires the dismiss listener above, which continues with the
                    // reminder check.
                    it.dismiss()
                }
            }
        // The timestamp makes each fragment tag unique, so a new dialog never reuses an earlier
        // tag.
        picAdDialog.show(
            supportFragmentManager,
            "PicAdDialog${System.currentTimeMillis()}"
        )
        // 记录当天展示次数
        val kvEnJson = JsonObject().apply {
            // The count is written as soon as show is called, whatever the user does next.
            // Example: a stored count of 2 for today becomes 3; a stored count from an earlier day
            // restarts at 1.
            addProperty("todayCount", if (kvBean.dateDay == currentDay) kvBean.todayCount + 1 else 1)
            addProperty("dateDay", currentDay)
        }.toString()
        MMKVUtil.encode("key_home_dialog_day_count$userId", kvEnJson)
        Clog.d("AdDialog", "showAdDialog encode key:key_home_dialog_day_count$userId")
        Clog.d("AdDialog", "showAdDialog encode kvJson:$kvEnJson")
        val eventJson = JsonObject().apply {
            addProperty("id", picInfoBean.id)
        }
        EventTrackingHelper.reportInfo("home_show_dialog_ad", eventJson)
    }

    // ---------- 提醒弹窗队列 ----------

    private fun proxyExpiredDayKey(): String {
        val userId = MMKVUtil.decodeLong("userId", 0L)
        val today = DateUtil.timeToFormat(
            System.currentTimeMillis(), "yyyy.MM.dd"
        )
        // The key holds both user and day, so the "already shown" flag starts fresh for each new
        // day and for each user.
        return "key_proxy_expired_reminder_day_" + userId + "_" + today
    }

    private fun checkReminderDialogs() {
        if (UserInfoOperationUtil.isUserNotLogin()) return
        // Both reminder types are requested together; the list arrives through
        // reminderListLiveData.
        mainModel.getUserReminder("CHECK_PROXY_IP_EXPIRED,USER_MSG")
    }

    private fun parseStringList(extraInfo: String?): List<String> {
        if (extraInfo.isNullOrBlank()) return emptyList()
        return try {
            // Expects a JSON array of strings and drops blank entries; for example ["a", " "]
            // yields ["a"]. Input that is not valid JSON yields an empty list.
            Gson().fromJson(extraInfo, Array<String>::class.java)?.filter { it.isNotBlank() }
                ?: emptyList()
        } catch (_: Exception) {
            emptyList()
        }
    }

    private fun onReminderListReceived(list: List<ReminderPopupBean>?) {
        // A null list returns without touching dialogShowing or resumeCheckPending.
        if (list == null) return
        // Works on a mutable copy, so removing entries from the queue does not alter the list that
        // was delivered.
        showNextReminderDialog(list.toMutableList())
    }

    /**
     * Shows at most one dialog per call: the dialog's callbacks call this again with the remaining
     * queue. Entries already shown today and unknown types are skipped in the loop. Once the queue
     * is empty, a check deferred by resumeAfterStop runs.
     */
    private fun showNextReminderDialog(queue: MutableList<ReminderPopupBean>) {
        while (queue.isNotEmpty()) {
            val popupBean = queue.removeAt(0)
            when (popupBean.remindType) {
                "CHECK_PROXY_IP_EXPIRED" -> {
                    // The proxy-expiry reminder is skipped when today's flag for this user is
                    // already set.
                    if (MMKVUtil.decodeBoolean(proxyExpiredDayKey(), false)) continue
                    showProxyExpiredDialog(popupBean, queue)
                    return
                }
                "USER_MSG" -> {
                    showUserMsgDialog(popupBean, queue)
                    return
                }
                else -> {
                    Clog.w("MainActivity", "showNextReminderDialog: unknown remindType=${popupBean.remindType}")
                }
            }
        }
        dialogShowing = false
        if (resumeCheckPending) {
            resumeCheckPending = false
            checkReminderDialogs()
        }
    }

    private fun showProxyExpiredDialog(
        popupBean: ReminderPopupBean,
        queue: MutableList<ReminderPopupBean>
    ) {
        // dialogShowing makes resumeAfterStop hold its check until the queue drains.
        dialogShowing = true
        // The flag is written when the dialog is shown, not when it closes, so it counts as shown
        // today even if it is never closed.
        MMKVUtil.encode(proxyExpiredDayKey(), true)

        val ips = parseStringList(popupBean.extraInfo)

        val dialog = ProxyExpiredReminderDialog(popupBean.title, popupBean.content)
        dialog.setCopyCallback { copyProxyIps(ips) }
        dialog.setCloseCallback {
            // Waits 200 ms before showing the next dialog; the runnable is posted through the tab
            // bar view.
            viewBinding.tlTabBar.postDelayed({
                showNextReminderDialog(queue)
            }, 200)
        }
        dialog.setRenewCallback {
            // Renewing opens the IP filtering screen and still moves the queue on, so later
            // reminders appear behind that screen's launch.
            GlobalJumpUtil.launchFiltrateIp(this@MainActivity)
            viewBinding.tlTabBar.postDelayed({
                showNextReminderDialog(queue)
            }, 200)
        }
        dialog.show(supportFragmentManager, "ProxyExpiredReminderDialog${System.currentTimeMillis()}")
    }

    private fun showUserMsgDialog(
        popupBean: ReminderPopupBean,
        queue: MutableList<ReminderPopupBean>
    ) {
        dialogShowing = true
        val dialog = ForcePopMessageDialog(popupBean.title, popupBean.content, popupBean.extraInfo)
        dialog.setCloseCallback {
            // The message ID is read from extraInfo when the dialog closes; when it is present the
            // message is marked read, and the unread state is refreshed either way.
            val extraMsg = ForcePopMessageDialog.parseExtraInfo(popupBean.extraInfo)
            extraMsg?.id?.toLong()?.let { id ->
                mainModel.readMessages(id.toString())
            }
            refreshUnreadMessages()
            viewBinding.tlTabBar.postDelayed({
                showNextReminderDialog(queue)
            }, 200)
        }
        dialog.show(supportFragmentManager, "UserMsgDialog${System.currentTimeMillis()}")
    }

    private fun copyProxyIps(ips: List<String>) {
        // An empty IP list shows the empty-copy toast and leaves the clipboard unchanged.
        if (ips.isEmpty()) {
            ToastHelper.show(resources.getString(R.string.str_copy_empty))
            return
        }
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        // IPs are joined with commas, for example ["a", "b"] becomes "a,b".
        val clip = ClipData.newPlainText("proxyExpiredIps", ips.joinToString(","))
        clipboard.setPrimaryClip(clip)
        ToastHelper.show(resources.getString(R.string.str_copy_success))
    }

    /**
     * 释放更新协调器、清除数据库单例、注销网络状态广播接收器
     * (the bus keys stay: a relaunched home screen has registered on them before this one is destroyed)
     */
    override fun onDestroy() {
        super.onDestroy()
        // The coordinator is disposed and cleared, so any late network event now finds null and is
        // dropped.
        appUpdateCoordinator?.dispose()
        appUpdateCoordinator = null
        // The shared database instance is cleared when this screen is destroyed.
        ClientDatabase.clearInstance()
        unregisterNetworkReceiver()
    }

    /**
     * 注销网络状态变化广播接收器
     */
    private fun unregisterNetworkReceiver() {
        // If unregistering throws, the field keeps the receiver and the error is only printed.
        val receiver = connectStateReceiver
        if (receiver != null) {
            try {
                unregisterReceiver(receiver)
                connectStateReceiver = null
            } catch (e: Exception) {
                SystemPrintUtil.out(e.message)
            }
        }
    }

    private fun updateUserInfo() {
        // With no user info loaded, the drawer header keeps whatever it showed before.
        val userInfoBean = GlobalData.userInfo ?: return
        viewBinding.layoutMenuSide.apply {
            // The display name uses the first non-empty field: nickname (trimmed), then phone
            // number, then mail, then account number.
            if (userInfoBean.nickname.isNotEmpty()) {
                tvUsername.text = userInfoBean.nickname.trim()
            } else if (userInfoBean.phoneNumber.isNotEmpty()) {
                tvUsername.text = userInfoBean.phoneNumber
            } else if (userInfoBean.mail.isNotEmpty()) {
                tvUsername.text = userInfoBean.mail
            } else {
                tvUsername.text = userInfoBean.acctNo
            }

            if (TextUtils.isEmpty(userInfoBean.profilePhoto)) {
                ivUserIcon.loadCircle(R.drawable.ic_avatar_login)
            } else {
                ivUserIcon.loadCircle(
                    userInfoBean.profilePhoto,
                    R.drawable.ic_avatar_login,
                    R.drawable.ic_avatar_login
                )
            }
            Clog.d("SideMenu", "userInfoBean.getSubscriberCode():${userInfoBean.memberCode}")
            tvUserId.text = "ID: ${userInfoBean.memberCode}"
        }
    }


    /**
     * 订阅 [MainModel] 的 LiveData：
     * - 版本检测成功/失败：判断是否弹出版本更新对话框
     * - 提醒列表：区分 CHECK_PROXY_IP_EXPIRED 和 USER_MSG 类型，队列式顺序展示
     * - 广告列表：取 picInfo[0] 判断是否弹图片广告对话框，否则进入提醒检查
     * - 加载 LiveData：根据 isLoading 开启或结束加载动画
     */
    private fun observeViewModel() {
        // A null version result skips the update step and goes straight to the ad check.
        mainModel.versionLiveData.observe(this, EventObserver { versionBean ->
            if (versionBean == null) {
                checkAdDialog()
            } else {
                handleVersion(versionBean)
            }
        })
        // A version failure still continues the chain to the ad check and shows the error text.
        mainModel.versionErrorLiveData.observe(this, EventObserver { tips ->
            checkAdDialog()
            ToastHelper.show(tips)
        })
        mainModel.reminderListLiveData.observe(this, EventObserver { list ->
            onReminderListReceived(list)
        })
        // Reminder errors are ignored, so dialogShowing and resumeCheckPending stay as they were.
        mainModel.reminderErrorLiveData.observe(this, EventObserver { })

        // 广告列表监听
        mainModel.adListLiveData.observe(this, EventObserver {
            // Only the first advert's first picture is considered; a missing advert, picture or
            // image URL goes straight to the reminder check.
            if (it.isEmpty() || it[0].picInfo.isEmpty() || it[0].picInfo[0].imgUrl.isEmpty()) {
                checkReminderDialogs()
            } else {
                showAdDialog(it[0].picInfo[0])
            }
        })
        // An ad request failure moves on to reminders, so a failing request does not stop the
        // chain.
        mainModel.adErrorLiveData.observe(this, EventObserver {
            checkReminderDialogs()
        })
        mainModel.loadingLiveData.observe(this, EventObserver {
            if (it) {
                startLoad()
            } else {
                endLoad()
            }
        })
    }

    /**
     * [ViewPager2] 的 FragmentStateAdapter 实现。
     */
    class ViewPageAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        private val fragments: List<Fragment>
    ) :
        FragmentStateAdapter(fragmentManager, lifecycle) {
        override fun createFragment(position: Int): Fragment {
            // Returns the existing instances from the shared list instead of creating new
            // fragments, so the fragment at each position is the one the router service supplied.
            return fragments[position]
        }

        override fun getItemCount(): Int {
            return fragments.size
        }

    }

    /**
     * 页面返回结果时收起键盘
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Runs for every result returned to this screen, whatever the request code.
        KeyboardUtils.hideSoftInput(this@MainActivity)
    }

    companion object
}
