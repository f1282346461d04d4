/*
 * Hosts a full-screen player for a remote instance and acts as the host interface that a set of
 * helper controllers and SDK managers call back into. Setup runs in a fixed order: the session is
 * either restored from a snapshot or started fresh, then listeners, observers and views are set
 * up, and the session coordinator starts it. A connect goes from executeConnect through the
 * session coordinator or startNormalConnect to viewModel.getPlayAuthInfo, and the success observer
 * stops any old play and connects the SDK. Shared state lives in the instance fields and in
 * sessionUi flags, which gate loading, reconnect on resume and pending instance switches.
 * Per-user, per-instance settings (sound, clarity, show mode, toolbar) are read from and written
 * to MMKV under keys built from the user id and the instance id.
 */
package com.talbera.device.activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.OrientationEventListener
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider

import com.talbera.basic.R
import com.talbera.basic.bean.ConnectTimeBean
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.LineSwitchBean
import com.talbera.basic.bean.PlayerBean
import com.talbera.basic.bean.PlayerSwitchContext
import com.talbera.basic.data.network.error.API_ERROR
import com.talbera.basic.databinding.ActivityPlayerBinding
import com.talbera.basic.helper.LogWrite
import com.talbera.basic.helper.SettingUtil
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.basic.widget.PlayerFloatView
import com.talbera.bizlibrary.activity.BaseActivity2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.dialog.GeneralConfirmDialog
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.ImageLoader
import com.talbera.bizlibrary.utils.LiveDataBus
import com.talbera.bizlibrary.utils.NetworkUtil
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.bizlibrary.utils.permission.PermissionDialogFactory
import com.talbera.bizlibrary.utils.permission.PermissionMgr
import com.talbera.device.bean.SideMenuType
import com.talbera.device.biz.player.PlayerAbnormalUiController
import com.talbera.device.biz.player.PlayerChromeController
import com.talbera.device.biz.player.PlayerFloatWindowManager
import com.talbera.device.biz.player.PlayerFloatingHudController
import com.talbera.device.biz.player.PlayerInstanceSwitcher
import com.talbera.device.biz.player.PlayerLifecycleAudioDelegate
import com.talbera.device.biz.player.PlayerLineSwitchManager
import com.talbera.device.biz.player.PlayerPlayErrorHandler
import com.talbera.device.biz.player.PlayerSdkCallbackManager
import com.talbera.device.biz.player.PlayerSdkEventRouter
import com.talbera.device.biz.player.PlayerSdkManager
import com.talbera.device.biz.player.PlayerSessionCoordinator
import com.talbera.device.biz.player.PlayerSessionSnapshot
import com.talbera.device.biz.player.PlayerSessionUiFlags
import com.talbera.device.biz.player.PlayerSessionUiHelper
import com.talbera.device.biz.player.PlayerSideMenuManager
import com.talbera.device.biz.player.PlayerUiManager
import com.talbera.device.dialog.ClipboardDialog
import com.talbera.device.dialog.ControlInstanceListDialog
import com.talbera.device.dialog.PlayerMenuDialog
import com.talbera.device.helper.PlayerHelper
import com.talbera.device.listener.PlayerPlayActivityHost
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.device.viewmodel.PlayerManagerViewModel
import com.talbera.libutil.log.Clog
import com.talbera.libutil.sensor.AccelerometerListener
import com.talbera.libutil.store.MMKVUtil
import com.talbera.libutil.toast.ToastHelper
import com.google.gson.JsonObject
import com.sdk.cphone.coresdk.CPhoneControlCallBack
import com.sdk.cphone.coresdk.enums.ResolutionLevel
import com.sdk.cphone.coresdk.enums.ScanCode

import org.json.JSONObject

class PlayerActivity :
    BaseActivity2(),
    PlayerPlayActivityHost {

    /**
     * Preview image shown while connecting; an empty value makes showConnectPreview hide the
     * preview view instead of loading it.
     */
    private var previewUrl = ""
    /**
     * Only read and written through getWidth/setWidth; starts at 720 by 1280 with height.
     */
    private var width: Int = 720
    private var height: Int = 1280

    /**
     * Instance being played. Restored from intent extras or a snapshot, replaced on connect and on
     * each auth success.
     */
    private var currentInsBean: InstanceBean? = null
    private var connectTimeBean: ConnectTimeBean? = null
    private var playerBean: PlayerBean? = null
    /**
     * Instance list that the prev/next switch buttons and reconnects work against; replaced on
     * auth success and on snapshot restore.
     */
    private var instanceBeanList: List<InstanceBean> = mutableListOf()
    private var showModel = false
    private var showFps = false
    /**
     * Mutable flags shared with the helper controllers through getSessionUi, such as isLoading,
     * isReconnectOnResume and isPendingInstanceSwitch.
     */
    private val sessionUi = PlayerSessionUiFlags()
    private var showNavigationToolbar = true
    private var clipboardDialog: ClipboardDialog? = null
    private var powerTipDialog: GeneralConfirmDialog? = null
    private var losePowerTipDialog: GeneralConfirmDialog? = null
    private var playerMenuDialog: PlayerMenuDialog? = null
    private var orientationListener: OrientationEventListener? = null
    private var controlInstanceListDialog: ControlInstanceListDialog? = null

    // 悬浮窗View
    private var playerFloatView: PlayerFloatView? = null

    // 线路切换
    private var currentLineSwitchBean: LineSwitchBean? = null
    /**
     * Adapter and current line are kept here but set and read through the host getters, so the
     * line switch manager owns their contents.
     */
    private var lineSwitchAdapter: BaseRvAdapter2<LineSwitchBean>? = null
    /**
     * Returned as the same list instance by getCheckLineUrlList, so callers change this list in
     * place.
     */
    private val checkLineUrlList = mutableListOf<LineSwitchBean>()

    /**
     * Lateinit; inflated at the start of onCreate before anything reads it.
     */
    private lateinit var viewBinding: ActivityPlayerBinding
    private val logTag = "PlayerActivity"

    /**
     * Registered while the activity is being constructed, as the Activity Result API requires
     * registration before the activity starts. Any return from the settings screen triggers a
     * reconnect through onSettingsResult.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ::onSettingsResult)

    /**
     * Created on first access with a factory that takes this activity.
     */
    internal val viewModel: PlayerManagerViewModel by lazy {
        ViewModelProvider(this, DeviceViewModelFactory(this)).get(PlayerManagerViewModel::class.java)
    }
    /**
     * Every manager below is created lazily on first use, so no controller is built before
     * onCreate needs it.
     */
    private val playSdkCallbackManager by lazy { PlayerSdkCallbackManager(this, viewModel) }
    private val playSdkManager by lazy { PlayerSdkManager(this) }
    private val floatingHudController by lazy { PlayerFloatingHudController(this) }
    private val playErrorHandler by lazy { PlayerPlayErrorHandler(this) }
    private val sdkEventRouter by lazy { PlayerSdkEventRouter(this) }
    private val floatWindowManager by lazy { PlayerFloatWindowManager(this) }
    private val sideMenuManager by lazy { PlayerSideMenuManager(this) }
    private val uiManager by lazy {
        // The activity is passed twice, once as context and once as host, along with the SDK
        // manager and the HUD controller it draws on.
        PlayerUiManager(this, playSdkManager, this, floatingHudController)
    }
    private val lineSwitchManager by lazy { PlayerLineSwitchManager(this) }
    private val lifecycleAudioDelegate by lazy { PlayerLifecycleAudioDelegate(this) }
    private val chromeController by lazy {
        // The lambda lets the chrome controller trigger a layout refresh through uiManager without
        // holding it directly.
        PlayerChromeController(this, floatingHudController, { onSessionChromeRefresh() }, logTag)
    }
    /**
     * Callbacks the session coordinator uses to reach back into the activity for restore, connect,
     * settings, refresh and stop.
     */
    private val sessionBridge = object : PlayerSessionCoordinator.Bridge {
        // Returns false when the snapshot holds no current instance; onCreate then treats the
        // session as expired.
        override fun restoreSessionSnapshot(snapshot: PlayerSessionSnapshot): Boolean {
            return restoreSnapshot(snapshot)
        }

        override fun checkNetworkAndConnectFromBridge() {
            checkNetworkAndConnect()
        }

        override fun applySessionSettingsFromBridge(skipHideAbnormal: Boolean) {
            initUerSetting(skipHideAbnormal)
        }

        override fun onSessionResumeRefresh() {
            onSessionRefresh()
        }

        override fun hideNetworkTipLayout() {
            PlayerSessionUiHelper.hideNetworkTipLayout(this@PlayerActivity)
        }

        // Hides the play surface and the preview so nothing stale shows while the session changes.
        override fun hidePlayViews() {
            viewBinding.run {
                playViewParent.visibility = View.INVISIBLE
                playView.visibility = View.INVISIBLE
                ivPreview.visibility = View.GONE
            }
        }

        override fun stopPlay(isOnDestroy: Boolean) {
            this@PlayerActivity.stopPlay(isOnDestroy)
        }

        // Only reads intent extras on a fresh launch; after a recreate the state comes from the
        // snapshot instead. A missing switch context falls back to a new PlayerSwitchContext, a
        // missing preview URL to an empty string.
        override fun restoreIntentExtras(savedInstanceState: Bundle?) {
            if (savedInstanceState != null) return
            previewUrl = intent.getStringExtra("preview_url") ?: ""
            viewModel.playerSwitchContext = (intent.getSerializableExtra("player_switch_context") as? PlayerSwitchContext)
                ?: PlayerSwitchContext()
            currentInsBean = intent.getSerializableExtra("instance_bean") as InstanceBean?
            connectTimeBean = intent.getSerializableExtra("connect_time_bean") as ConnectTimeBean?
        }

        // Not part of the Bridge interface; onCreate calls it directly when a restore fails.
        // Clears the stored session before finishing so it is not restored again.
        fun onSessionExpired() {
            ToastHelper.show(getString(R.string.str_player_session_expired))
            sessionCoordinator.clearSession()
            finish()
        }
    }
    /**
     * The instance switcher is passed as a lambda because it is lateinit and only assigned late in
     * onCreate; the coordinator reads it when the lambda is called, not when it is built.
     */
    private val sessionCoordinator: PlayerSessionCoordinator by lazy { PlayerSessionCoordinator(this, viewModel, chromeController, { instanceSwitcher }, sessionBridge) }
    /**
     * Built eagerly at construction, unlike the lazy managers above.
     */
    private val abnormalUiController = PlayerAbnormalUiController(this)
    private lateinit var instanceSwitcher: PlayerInstanceSwitcher

    override fun findPlayViewLayout(): ViewGroup? {
        return findViewById(R.id.play_view_layout)
    }

    override fun initMainLayout(): View {
        return viewBinding.root
    }

    override fun getInstanceBeanList(): List<InstanceBean> {
        return instanceBeanList
    }

    override fun setInstanceBeanList(list: List<InstanceBean>) {
        instanceBeanList = list
    }

    override fun getPlaySDKCallbackManager(): PlayerSdkCallbackManager {
        return playSdkCallbackManager
    }

    override fun getPlaySDKManager(): PlayerSdkManager {
        return playSdkManager
    }

    override fun getPlayerCallback(): CPhoneControlCallBack = getPlaySDKCallbackManager()

    /**
     * Order matters: the binding must exist first, the session must be restored or initialised
     * before listeners and views use its state, and instanceSwitcher must be assigned before
     * startSession runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate so initMainLayout can return the root if the base class
        // asks for it during super.onCreate.
        viewBinding = ActivityPlayerBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)

        // The flag is written by onSaveInstanceState, so it is true only when the activity is
        // being recreated from saved state.
        val isRestoredSession = savedInstanceState?.getBoolean("player_restoring_session", false) == true
        if (isRestoredSession) {
            // A failed restore ends the activity right here; the return skips the rest of setup,
            // including the instanceSwitcher assignment.
            if (!sessionCoordinator.restoreSession()) {
                sessionBridge.onSessionExpired()
                return
            }
        } else {
            sessionCoordinator.initSession(savedInstanceState)
        }

        // Draws edge to edge behind the system bars, which are painted black.
        WindowCompat.setDecorFitsSystemWindows(window, false)
        window.decorView.systemUiVisibility = View.VISIBLE
        window.statusBarColor = ContextCompat.getColor(this, android.R.color.black)

        JsonObject().apply {
            addProperty("instanceId", currentInsBean?.instanceId)
        }.also { params ->
            EventTrackingHelper.reportInfo("play_page", params)
        }
        bindClickListeners()
        observeViewModel()
        initOrientationListener()
        initView()
        // Assigned after observers and click listeners are registered; those only call into it
        // when events arrive later, by which time it is set.
        instanceSwitcher = PlayerInstanceSwitcher(this, viewModel, sessionCoordinator)

        viewBinding.ivPreview.visibility = View.VISIBLE
        Clog.d("ToggleInstance", "onCreate${instanceBeanList.size}")
        // Receives whether this is a restore so the coordinator can pick between resuming and a
        // fresh connect.
        sessionCoordinator.startSession(isRestoredSession)
    }

    override fun onStart() {
        super.onStart()
        // Only tells the HUD controller the host started when the float view exists and has layout
        // params.
        if (playerFloatView?.layoutParams == null) return
        floatingHudController.onHostStart()
    }

    override fun onResume() {
        super.onResume()
        // Stops the background countdown started in onStop now that the activity is visible again.
        lifecycleAudioDelegate.cancelCountdown()
        // Audio is restored after a background stop or error that is not followed by a reconnect. The
        // reconnect path applies audio itself through initUerSetting.
        if ((sessionUi.isBackgroundError || sessionUi.isStoppedInBackground) && !sessionUi.isReconnectOnResume) {
            // Sound rule: the per-instance value -1 means unset and falls back to the global
            // player voice setting (default on); 1 turns audio on; 0 leaves it as is. For user 12
            // and instance 345 the key is switch_instance_sound_key12345.
            val userId = MMKVUtil.decodeLong("userId", 0L)
            val savedInsVoice = MMKVUtil.decodeInt("switch_instance_sound_key" + userId + (currentInsBean?.instanceId ?: 0L), -1)
            if (savedInsVoice == -1) {
                playSdkManager.setAudioEnabled(MMKVUtil.decodeBoolean("key_player_voice", true))
            } else if (savedInsVoice == 1) {
                playSdkManager.setAudioEnabled(true)
            }
        }
        // Cleared whether or not audio was restored above, so the next onResume only restores
        // after a new background stop.
        sessionUi.isStoppedInBackground = false
        // Reconnects when either flag asks for it, unless connecting is suppressed or the current
        // instance is abnormal. A null instance still reaches executeConnect, which reports the
        // empty-data error.
        if (sessionUi.isReconnectOnResume || sessionUi.isReconnectRequired) {
            val instance = currentInsBean
            if (!sessionUi.isConnectSuppressed && (instance == null || !PlayerHelper.isAbnormalInstance(instance))) {
                LogWrite.i("player", "activity onResume to reconnect Device")
                executeConnect(currentInsBean, instanceBeanList)
            }
            // Only these two flags are reset here; isReconnectRequired is left for other code to
            // clear.
            sessionUi.isReconnectOnResume = false
            sessionUi.isBackgroundError = false
        }
        // Returning from the float window is tried on every resume; any exception is printed and
        // does not stop the rest of onResume.
        try {
            floatWindowManager.floatBackToPlay()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The accelerometer listener runs only between onResume and onPause.
        AccelerometerListener.newInstance().start(application)
    }

    override fun onPause() {
        super.onPause()
        AccelerometerListener.newInstance().stop()
    }

    override fun onStop() {
        super.onStop()
        // Only while the SDK reports play state 1 does stopping start the countdown and mute the
        // stream.
        if (playSdkManager.getPlayState() == 1) {
            LogWrite.i("player", "activity onStop Countdown start")
            lifecycleAudioDelegate.startCountdown()
            val userId = MMKVUtil.decodeLong("userId", 0L)
            val savedInsVoice = MMKVUtil.decodeInt("switch_instance_sound_key" + userId + (currentInsBean?.instanceId ?: 0L), -1)
            // Mirrors onResume: mutes only when audio is meant to be on, that is a per-instance
            // value of 1, or no per-instance value and the global voice setting on. A per-instance
            // 0 leaves audio untouched.
            if (savedInsVoice != -1) {
                if (savedInsVoice == 1) {
                    playSdkManager.setAudioEnabled(false)
                }
            } else if (MMKVUtil.decodeBoolean("key_player_voice", true)) {
                playSdkManager.setAudioEnabled(false)
            }
            // Tells onResume that audio was muted for background and should be restored.
            sessionUi.isStoppedInBackground = true
        }
        playerFloatView?.hideController()
    }

    override fun onDestroy() {
        // A finishing activity drops the stored session; any other destroy, such as a recreate,
        // saves a snapshot first and stops play without the on-destroy flag so the session can be
        // resumed.
        if (isFinishing) {
            sessionCoordinator.clearSession()
        } else {
            persistPlayerSessionSnapshot()
            stopPlay(false)
        }
        super.onDestroy()
        // Timers, the float permission callback and the orientation listener are released after
        // super.onDestroy in both cases.
        lifecycleAudioDelegate.cancelCountdown()
        floatingHudController.cancelIdleTimer()
        floatWindowManager.floatPermissionResult?.clearReferences()
        orientationListener?.disable()
    }

    override fun getMConnectTimeBean(): ConnectTimeBean? {
        return connectTimeBean
    }

    fun setMConnectTimeBean(bean: ConnectTimeBean?) {
        connectTimeBean = bean
    }

    /**
     * Most buttons use the fast-click filter; the touch listener on the play view is attached
     * without it.
     */
    private fun bindClickListeners() {
        viewBinding.run {
            val currentActivity = this@PlayerActivity
            llNetwork.setOnFilterFastClickListener { currentActivity.onNetworkClick() }
            tvExitPlayerTop.setOnFilterFastClickListener { currentActivity.onExitClick() }
            tvMoreTop.setOnFilterFastClickListener { currentActivity.onMoreClick() }
            rlSwitchInstance.setOnFilterFastClickListener {
                currentActivity.onSwitchInstanceClick()
            }
            playView.setOnTouchListener { view, motionEvent -> currentActivity.onPlayViewTouch(view, motionEvent) }
            ivBack.setOnFilterFastClickListener { currentActivity.onBackClick() }
            ivHome.setOnFilterFastClickListener { currentActivity.onHomeClick() }
            ivRecent.setOnFilterFastClickListener { currentActivity.onRecentClick() }
            ivPreInstance.setOnFilterFastClickListener { currentActivity.onPreInstanceClick() }
            ivNextInstance.setOnFilterFastClickListener { currentActivity.onNextInstanceClick() }
        }
    }

    private fun onNetworkClick() {
        // The line switch panel cannot be opened while a connect is in progress.
        if (sessionUi.isLoading) return
        toggleLineSwitch()
    }

    private fun toggleLineSwitch() {
        lineSwitchManager.toggleLineSwitch()
    }

    private fun onExitClick() {
        quitPlay()
    }

    private fun onMoreClick() {
        showControlDialog(sessionUi.currentOrientation)
    }

    private fun onSwitchInstanceClick() {
        clickSwitchInstance()
    }

    // 无控制权时拦截触摸事件
    private fun onPlayViewTouch(view: View, motionEvent: MotionEvent): Boolean = !playSdkManager.isViewEnabled()

    /**
     * Back, home and recent each send a key only when the view is enabled; otherwise they show the
     * no-control toast.
     */
    private fun onBackClick() {
        if (!playSdkManager.isViewEnabled()) {
            ToastHelper.show(this.resources.getString(R.string.str_no_control))
        } else {
            playSdkManager.sendKey(ScanCode.BACK)
        }
    }

    private fun onHomeClick() {
        if (!playSdkManager.isViewEnabled()) {
            ToastHelper.show(this.resources.getString(R.string.str_no_control))
        } else {
            playSdkManager.sendKey(ScanCode.HOME)
        }
    }

    private fun onRecentClick() {
        if (!playSdkManager.isViewEnabled()) {
            ToastHelper.show(this.resources.getString(R.string.str_no_control))
        } else {
            playSdkManager.sendKey(ScanCode.RECENT)
        }
    }

    /**
     * The switcher returns false when it cannot move, and the user gets a toggle error toast.
     */
    private fun onPreInstanceClick() {
        if (!instanceSwitcher.switchToPrevious()) {
            ToastHelper.show(this.resources.getString(R.string.str_toggle_error))
        }
    }

    private fun onNextInstanceClick() {
        if (!instanceSwitcher.switchToNext()) {
            ToastHelper.show(this.resources.getString(R.string.str_toggle_error))
        }
    }

    private fun observeViewModel() {
        val currentActivity = this
        viewModel.run {
            // The event carries the player list, the chosen instance and its list. An empty player
            // list is reported as an empty-result error; otherwise the first player bean is used.
            getPlayAuthInfoSuccess.observe(currentActivity, EventObserver { it ->
                if (it.first.isEmpty()) {
                    API_ERROR.RESULT_DATA_EMPTY.let { e -> showErrorDialog(e.code, 804002, currentActivity.getString(e.errMsg)) }
                } else {
                    currentActivity.playerBean = it.first[0]
                    currentActivity.currentInsBean = it.second
                    currentActivity.instanceBeanList = it.third
                    viewBinding.ivSignalArrow.visibility = View.GONE
                    // Falls back to the gateway from the control info when the auth result carries
                    // no current gateway.
                    if (currentActivity.playerBean?.currentGateway == null) {
                        currentActivity.playerBean?.currentGateway = currentActivity.playerBean?.instanceControlInfo?.gateway
                    }
                    // Stamps the end of the auth request on the connect timing record, when one
                    // exists.
                    connectTimeBean?.endReqAuthTime = System.currentTimeMillis()
                    // 重连
                    LogWrite.i("player", "reconnect Device stopPlay ：${currentActivity.playerBean?.token}")
                    // Any running play is stopped before a new connect so the old and new streams
                    // do not overlap.
                    currentActivity.stopPlay(false)
                    // With the float window showing, the float manager reconnects; the full-screen
                    // path below runs only when it is not showing.
                    if (currentActivity.isShowFloatWindow()) {
                        floatWindowManager.reConnectFloat()
                    } else {
                        endLoad()

                        sessionUi.isAbnormalShown = false
                        abnormalUiController.hide()
                        // Progress 20 keeps the loading overlay visible and the isLoading flag set
                        // until the connect reaches 100.
                        updateProgress(20, getString(R.string.str_connecting_server))
                        Clog.d("ToggleInstance", "getPlayAuthInfoSuccess${currentActivity.instanceBeanList.size}")

                        // Settings are applied before connecting so sound, name and switch buttons
                        // match the new instance; clarity is loaded before connectToPlayer so the
                        // chosen play mode is in place.
                        initUerSetting(false)
                        loadClarityForCurrentInstance()
                        playSdkManager.connectToPlayer()
                        // A snapshot is saved after each new connect so a recreate restores this
                        // instance.
                        persistPlayerSessionSnapshot()
                        // Set by clickSwitchInstance or markPendingInstanceSwitch; the toast and
                        // button refresh happen once, and the flag is cleared afterwards.
                        if (sessionUi.isPendingInstanceSwitch) {
                            viewBinding.run {
                                ivPreview.visibility = View.GONE
                                playView.visibility = View.INVISIBLE
                            }
                            ToastHelper.show("${currentActivity.resources.getString(R.string.str_toggle_to_instance)}：${currentActivity.currentInsBean?.instanceName}")
                            instanceSwitcher.updateSwitchButtons()
                            sessionUi.isPendingInstanceSwitch = false
                        }
                    }
                }
            })
            getPlayAuthInfoError.observe(currentActivity, EventObserver {
                currentActivity.showErrorDialog(it.first.toInt(), 804002, it.second)
            })
            updateGroupListSuccess.observe(currentActivity, EventObserver {
                currentActivity.showInstanceListDialog(it)
            })
            updateInstanceListSuccess.observe(currentActivity, EventObserver { pair ->
                currentActivity.updateInstanceListDialog(pair.first, pair.second.toLong())
            })
            loadNextSwitchPageSuccess.observe(currentActivity, EventObserver { it ->
                instanceSwitcher.onSwitchPageLoaded(it.first, it.second)
            })
            // An API error during a switch page load would leave the switcher waiting, so the
            // paging fields and switcher state are reset before the toast.
            requestApiError.observe(currentActivity, EventObserver { it ->
                if (currentActivity.viewModel.isLoadingNextSwitchPage) {
                    currentActivity.viewModel.isLoadingNextSwitchPage = false
                    currentActivity.viewModel.loadingSwitchPageContext = null
                    currentActivity.viewModel.pendingSwitchDirection = 0
                    instanceSwitcher.resetSwitchState()
                }
                ToastHelper.show(it)
            })

            // 监听 SDK 回调事件
            sdkUiEvents.observe(currentActivity, EventObserver { event ->
                sdkEventRouter.handleEvent(event)
            })
        }
        // A permission change broadcast triggers a reconnect of the current instance.
        LiveDataBus.get().registerWith<Unit>("permission_change")?.observe(currentActivity) {
            currentActivity.executeConnect(currentActivity.currentInsBean, currentActivity.instanceBeanList)
        }
    }

    private fun showInstanceListDialog(list: List<GroupBean>) {
        // Does nothing while a list dialog is already visible, so repeated group results do not
        // stack dialogs.
        if (controlInstanceListDialog?.isVisible == true) return
        val dialog = ControlInstanceListDialog(
            list,
            currentInsBean!!,
            { groupId -> viewModel.getInstanceListByGroupId(groupId) },
            { instanceBean, instanceList -> switchToInstance(instanceBean, instanceList) }
        )
        controlInstanceListDialog = dialog
        dialog.show(supportFragmentManager)
    }

    /**
     * Marks the switch on the callback manager and resets the switcher to the picked list before
     * the loading state and the connect begin.
     */
    private fun switchToInstance(instanceBean: InstanceBean, instanceList: List<InstanceBean>) {
        LogWrite.i("player", "switch instance click reconnect Device")
        playSdkCallbackManager.setInstanceSwitching(true)
        instanceSwitcher.resetWithInstances(instanceBean, instanceList)
        startLoad()
        executeConnect(instanceBean, instanceList)
    }

    private fun updateInstanceListDialog(responseList: List<InstanceBean>, groupId: Long) {
        controlInstanceListDialog?.updateInstances(responseList, groupId)
    }

    /**
     * Per-instance sound: 0 is off, 1 is on, and -1 or any other stored value falls back to the
     * global voice setting, default on.
     */
    private fun initUerSetting(skipHideAbnormal: Boolean) {
        Clog.d("ToggleInstance", "设置云手机相关数据及功能${instanceBeanList.size}")
        val userId = MMKVUtil.decodeLong("userId", 0L)
        val savedInsVoice = MMKVUtil.decodeInt("switch_instance_sound_key" + userId + (currentInsBean?.instanceId ?: 0L), -1)
        sideMenuManager.setSoundOn(
            if (savedInsVoice != -1) {
                when (savedInsVoice) {
                    0 -> false
                    1 -> true
                    else -> {
                        MMKVUtil.decodeBoolean("key_player_voice", true)
                    }
                }
            } else {
                MMKVUtil.decodeBoolean("key_player_voice", true)
            }
        )
        viewBinding.tvInstanceName.text = currentInsBean?.instanceName
        instanceSwitcher.resetSwitchState()
        instanceSwitcher.updateSwitchButtons()
        // The restore path passes true to keep an abnormal state that is already showing.
        if (!skipHideAbnormal) {
            abnormalUiController.hide()
        }
    }

    /**
     * Clarity is read per user and instance. Stats are enabled only for play mode 0; any other
     * mode turns them off.
     */
    private fun loadClarityForCurrentInstance() {
        val savedClarity = SettingUtil.getInstancePlayerImageQuality(
            MMKVUtil.decodeLong("userId", 0L),
            currentInsBean?.instanceId ?: 0L
        )
        playSdkManager.setPlayMode(savedClarity)
        playSdkManager.setStatsEnabled(playSdkManager.getPlayMode() == 0)
        Clog.d(logTag, "loadClarityForCurrentInstance instanceId=${currentInsBean?.instanceId ?: 0L} clarityModel=${playSdkManager.getPlayMode()}")
    }

    private fun initOrientationListener() {
        // Listens to the device tilt even though the activity rotation stays fixed, so the float
        // view and the menu can be turned to match.
        orientationListener = object : OrientationEventListener(application, 3) {
            override fun onOrientationChanged(orientation: Int) {
                // 传感器角度换算为画面旋转角度
                val angle = when (orientation) {
                    in 45..134 -> 270f
                    in 135..224 -> 180f
                    in 225..314 -> 90f
                    else -> 0f
                }
                // Unchanged quadrants are ignored, so the menu is rebuilt only when the quadrant
                // changes.
                if (angle == sessionUi.currentOrientation) return
                sessionUi.currentOrientation = angle
                Clog.d("currentOrientation", "orientationListener currentOrientation:${sessionUi.currentOrientation}")
                playerFloatView?.setFloatViewOrientation(sessionUi.currentOrientation)
                Clog.d("currentOrientation", "orientationListener isShowControlDialog:${playerMenuDialog?.isVisible == true}")
                // A visible menu is rebuilt at the new angle; a hidden one is left alone.
                if (playerMenuDialog?.isVisible == true) {
                    showControlDialog(sessionUi.currentOrientation)
                }
            }
        }.also { it.enable() }
    }

    private fun checkNetworkAndConnect() {
        viewBinding.layoutNetworkTip.run {
            val root = this.root
            val instance = currentInsBean
            // A suppressed connect or an abnormal instance ends here with the tip hidden and no
            // connect.
            if (sessionUi.isConnectSuppressed || (instance != null && PlayerHelper.isAbnormalInstance(instance))) {
                PlayerSessionUiHelper.hideNetworkTipLayout(this@PlayerActivity)
                return
            }
            // Wi-Fi connects at once. Off Wi-Fi, the data warning shows only while its preference,
            // default true, is on.
            if (isWifiNetwork()) {
                root.visibility = View.GONE
                executeConnect(currentInsBean, instanceBeanList)
            } else if (MMKVUtil.decodeBoolean("key_player_network_tip", true)) {
                val cbSelect = cbNetworkSelect
                root.visibility = View.VISIBLE
                llNetworkSelect.setOnFilterFastClickListener {
                    cbSelect.isChecked = !cbSelect.isChecked
                }
                tvConnect.setOnFilterFastClickListener {
                    // Ticking the box stores false, so the warning is skipped on the next non
                    // Wi-Fi connect. Quit stores the same choice before finishing.
                    MMKVUtil.encode("key_player_network_tip", !cbSelect.isChecked)
                    root.visibility = View.GONE
                    executeConnect(currentInsBean, instanceBeanList)
                }
                tvQuit.setOnFilterFastClickListener {
                    MMKVUtil.encode("key_player_network_tip", !cbSelect.isChecked)
                    finish()
                }
            } else {
                root.visibility = View.GONE
                executeConnect(currentInsBean, instanceBeanList)
            }
        }
    }

    /**
     * The coordinator decides whether it owns this connect. If it declines, a null instance is
     * reported as an empty request error and any other instance goes through startNormalConnect.
     */
    override fun executeConnect(instanceBean: InstanceBean?, instanceList: List<InstanceBean>) {
        if (!sessionCoordinator.shouldHandleConnect(instanceBean)) {
            if (instanceBean == null) {
                API_ERROR.REQUEST_DATA_EMPTY.let { showErrorDialog(it.code, 804002, getString(it.errMsg)) }
            } else {
                startNormalConnect(instanceBean, instanceList)
            }
            return
        }

        sessionCoordinator.handleConnect(instanceBean!!)
    }

    /**
     * Clears the abnormal flag and gives back view control before the auth request. The auth
     * result then arrives through getPlayAuthInfoSuccess or getPlayAuthInfoError.
     */
    private fun startNormalConnect(instance: InstanceBean, instanceList: List<InstanceBean>) {
        sessionUi.isAbnormalShown = false
        playSdkManager.setViewEnabled(true)
        currentInsBean = instance
        showConnectPreview()
        updateUIState()
        viewModel.getPlayAuthInfo(instance, instanceList)
    }

    private fun showConnectPreview() {
        // Progress 0 shows the loading overlay before the preview image loads.
        updateProgress(0, getString(R.string.str_get_user_information))
        if (previewUrl.isEmpty()) {
            viewBinding.ivPreview.visibility = View.GONE
            return
        }
        Clog.d("player", "player activity previewUrl:$previewUrl")
        ImageLoader.load(viewBinding.ivPreview, previewUrl, centerCrop = true)
    }

    override fun updateUIState() {
        chromeController.updateUiState()
    }

    private fun initView() {
        sessionUi.networkLabel = resources.getString(R.string.str_network)
        uiManager.observeLiveData()
        uiManager.initFpsDisplay()
        uiManager.setupWindowInsets()
    }

    override fun persistPlayerSessionSnapshot() {
        sessionCoordinator.persistSnapshot()
    }

    /**
     * Saves the snapshot and sets the restore flag that onCreate checks on recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        persistPlayerSessionSnapshot()
        outState.putBoolean("player_restoring_session", true)
        super.onSaveInstanceState(outState)
    }

    override fun asFragmentActivity(): FragmentActivity = this

    fun getWidth(): Int = width

    fun setWidth(x: Int) {
        width = x
    }

    fun getHeight(): Int = height

    fun setHeight(y: Int) {
        height = y
    }

    fun setPlayerMenuDialog(menu: PlayerMenuDialog?) {
        playerMenuDialog = menu
    }

    override fun getPlayerFloatView(): PlayerFloatView? = playerFloatView

    override fun setPlayerFloatView(floatView: PlayerFloatView?) {
        playerFloatView = floatView
    }

    override fun getLineSwitchAdapter(): BaseRvAdapter2<LineSwitchBean>? = lineSwitchAdapter

    override fun setLineSwitchAdapter(g: BaseRvAdapter2<LineSwitchBean>?) {
        lineSwitchAdapter = g
    }

    override fun getCurrentLineSwitchBean(): LineSwitchBean? = currentLineSwitchBean

    override fun setCurrentLineSwitchBean(f: LineSwitchBean?) {
        currentLineSwitchBean = f
    }

    override fun getCheckLineUrlList(): MutableList<LineSwitchBean> = checkLineUrlList

    override fun getAbnormalUiController(): PlayerAbnormalUiController = abnormalUiController

    private fun onMenuDismissed() {
        sessionUi.isMenuShowing = false
    }

    override fun isShowModel() = showModel

    override fun setShowModel(z: Boolean) {
        showModel = z
    }

    override fun isShowFps() = showFps

    override fun setShowFps(z: Boolean) {
        showFps = z
    }

    override fun isShowNavigationToolbar(): Boolean = showNavigationToolbar

    override fun setShowNavigationToolbar(z: Boolean) {
        showNavigationToolbar = z
    }

    override fun getPlayerMenuDialog(): PlayerMenuDialog? = playerMenuDialog

    override fun getCurrentInsBean(): InstanceBean? = currentInsBean

    override fun setCurrentInsBean(bean: InstanceBean?) {
        currentInsBean = bean
    }

    override fun getMPlayerBean(): PlayerBean? = playerBean

    fun setMPlayerBean(bean: PlayerBean?) {
        playerBean = bean
    }

    override fun getPlayerSwitchContextSnapshot(): PlayerSwitchContext {
        return viewModel.getPlayerSwitchContextSnapshot()
    }

    override fun isWifiNetwork(): Boolean = NetworkUtil.isWifi(application)

    fun isHostFinishing(): Boolean = isFinishing

    /**
     * Menu operations need a current, non-abnormal instance, play state 1 and an enabled view; the
     * result is passed to the menu dialog.
     */
    fun isPlayerMenuOperationEnabled(): Boolean {
        val instance = currentInsBean ?: return false
        if (PlayerHelper.isAbnormalInstance(instance)) return false
        return playSdkManager.getPlayState() == 1 && playSdkManager.isViewEnabled()
    }

    override fun isShowFloatWindow(): Boolean = floatWindowManager.isShowFloatWindow()

    /**
     * isRefreshingSession is true only while the play session is stopped and the network check
     * runs; the snapshot is saved after the flag is cleared.
     */
    private fun onSessionRefresh() {
        sessionUi.isRefreshingSession = true
        playSdkManager.stopPlaySession()
        checkNetworkAndConnect()
        sessionUi.isRefreshingSession = false
        persistPlayerSessionSnapshot()
    }

    private fun onSessionChromeRefresh() {
        uiManager.refreshLayout()
    }

    /**
     * Fails without changing anything when the snapshot has no current instance. Otherwise the
     * instance list is deep-copied, so later edits do not touch the snapshot.
     */
    private fun restoreSnapshot(snapshot: PlayerSessionSnapshot): Boolean {
        val restoredInstance = snapshot.currentInsBean ?: return false
        instanceBeanList = DeepCopyUtils.deepCopyList(snapshot.instanceBeanList)
        viewModel.playerSwitchContext = snapshot.playerSwitchContext
        currentInsBean = restoredInstance
        connectTimeBean = snapshot.connectTimeBean
        previewUrl = snapshot.previewUrl ?: ""
        showModel = snapshot.isShowModel
        showNavigationToolbar = snapshot.isShowNavigationToolbar
        sessionUi.isAbnormalShown = snapshot.isAbnormalShown
        return true
    }

    fun changUIShowModel() {
        uiManager.refreshLayout()
    }

    override fun changShowModelVariant() {
        toggleShowModelAndApplyUi()
    }

    /**
     * Turning the show mode off always turns the navigation toolbar back on. The new mode is saved
     * per instance before the layout refresh.
     */
    fun toggleShowModelAndApplyUi() {
        setShowModel(!isShowModel())
        if (!isShowModel()) {
            setShowNavigationToolbar(true)
        }
        updateDeviceInfo("showMode")
        changUIShowModel()
    }

    /**
     * Toggles the toolbar, refreshes the layout, then saves the new value per instance.
     */
    override fun showNavigationToolbar() {
        Clog.d("playerInitView", "showNavigationToolbar")
        setShowNavigationToolbar(!isShowNavigationToolbar())
        changUIShowModel()
        updateDeviceInfo("navigationToolbar")
    }

    /**
     * Writes one per-user, per-instance setting chosen by type; an unknown type writes nothing.
     * The missing instance id falls back to 0 in the key.
     */
    fun updateDeviceInfo(type: String) {
        val userId = MMKVUtil.decodeLong("userId", 0L)
        when (type) {
            "imageQuality" -> MMKVUtil.encode(
                "player_image_quality_instance_config" + userId + (currentInsBean?.instanceId ?: 0L),
                playSdkManager.getPlayMode()
            )
            "showMode" -> MMKVUtil.encode(
                "player_show_mode_instance_config" + userId + (currentInsBean?.instanceId ?: 0L),
                isShowModel()
            )
            "navigationToolbar" -> MMKVUtil.encode(
                "player_navigation_toolbar_instance_config" + userId + (currentInsBean?.instanceId ?: 0L),
                isShowNavigationToolbar()
            )
        }
    }

    override fun audioQuiet(isNotQuiet: Boolean) {
        playSdkManager.setAudioEnabled(isNotQuiet)
    }

    override fun changePlayState(playState: Int) {
        playSdkManager.setPlayState(playState)
    }

    /**
     * 设置摄像头/麦克风/传感器权限弹窗
     */
    private fun requestPermissionWithDialog(
        tipTitle: String,
        params: String,
        function: (Int, String) -> Unit,
        request: (GeneralConfirmDialog, (Boolean) -> Unit) -> Unit
    ) {
        viewBinding.iPermission.root.visibility = View.VISIBLE
        request(PermissionDialogFactory.getRefuseTipDialog(tipTitle, this) { openAppSettings() }) {
            function.invoke(if (!it) 1 else 0, params)
            viewBinding.iPermission.root.visibility = View.GONE
        }
    }

    private fun requestRecordAudioPermission(dialog: GeneralConfirmDialog, onResult: (Boolean) -> Unit) {
        PermissionMgr.requestRecordAudio(this, dialog, onResult)
    }

    private fun requestCameraPermission(dialog: GeneralConfirmDialog, onResult: (Boolean) -> Unit) {
        PermissionMgr.requestCamera(this, dialog, onResult)
    }

    private fun requestActivityRecognitionPermission(dialog: GeneralConfirmDialog, onResult: (Boolean) -> Unit) {
        PermissionMgr.requestActivityRecognition(this, dialog, onResult)
    }

    /**
     * Called on any return from the settings screen; the result is not checked and the current
     * instance is reconnected.
     */
    private fun onSettingsResult(it: ActivityResult) {
        executeConnect(currentInsBean, instanceBeanList)
    }

    private fun openAppSettings() {
        resultLauncher.launch(PermissionDialogFactory.appDetailsSettingsIntent(this))
    }

    override fun startAudioTrans(params: String) {
        if (!PermissionMgr.hasRecordAudio(application)) {
            requestPermissionWithDialog(
                resources.getString(R.string.str_apply_microphone_permissions),
                params,
                playSdkManager::startAudioTrans,
                ::requestRecordAudioPermission
            )
        } else {
            playSdkManager.startAudioTrans(0, params)
        }
    }

    override fun startSensorTrans(params: String) {
        // Only sensor types 4 and 5 go through the permission dialog; other types start at once
        // with status 0.
        if (isStepSensorRequest(params)) {
            requestPermissionWithDialog(
                resources.getString(R.string.str_apply_step_permissions),
                params,
                playSdkManager::startSensorTrans,
                ::requestActivityRecognitionPermission
            )
        } else {
            playSdkManager.startSensorTrans(0, params)
        }
    }

    override fun startVideoTrans(params: String) {
        if (!PermissionMgr.hasCamera(application)) {
            requestPermissionWithDialog(
                resources.getString(R.string.str_apply_camera_permissions),
                params,
                playSdkManager::startVideoTrans,
                ::requestCameraPermission
            )
        } else {
            playSdkManager.startVideoTrans(0, params)
        }
    }

    // type 为 4、5 的传感器请求需要运动识别权限
    private fun isStepSensorRequest(json: String): Boolean {
        // Reads data.type from the JSON payload. A payload without data or type makes JSONObject
        // throw.
        val type = JSONObject(json).getJSONObject("data").getInt("type")
        return type == 4 || type == 5
    }

    /**
     * Mode 0 enables stats and sets no resolution level. Any other mode disables stats and sets
     * the resolution level from the same number, then the mode is saved per instance.
     */
    override fun clarityToggle(resolutionLevel: Int) {
        playSdkManager.setPlayMode(resolutionLevel)
        playSdkCallbackManager.setClarityToggling(true)
        if (resolutionLevel == 0) {
            playSdkManager.setStatsEnabled(true)
        } else {
            playSdkManager.setStatsEnabled(false)
            playSdkManager.setResolutionLevel(ResolutionLevel.Companion.valueOf(resolutionLevel))
        }
        updateDeviceInfo("imageQuality")
    }

    override fun clarityToggleSuccesses() {
        // The success toast appears only when stats are off, that is for non-zero modes. Modes 1
        // to 4 name the chosen quality, for example mode 2 formats the message with the SD label;
        // any other mode keeps the generic message.
        if (!playSdkManager.isStatsEnabled()) {
            var content = resources.getString(R.string.str_quality_changed_successfully)
            when (playSdkManager.getPlayMode()) {
                1 -> {
                    content = String.format(
                        resources.getString(R.string.str_quality_changed_to_successfully),
                        resources.getString(R.string.str_hd)
                    )
                }
                2 -> content = String.format(
                    resources.getString(R.string.str_quality_changed_to_successfully),
                    resources.getString(R.string.str_sd)
                )
                3 -> {
                    content = String.format(
                        resources.getString(R.string.str_quality_changed_to_successfully),
                        resources.getString(R.string.str_smooth)
                    )
                }
                4 -> {
                    content = String.format(
                        resources.getString(R.string.str_quality_changed_to_successfully),
                        resources.getString(R.string.str_extreme)
                    )
                }
            }
            ToastHelper.show(content)
        }
    }

    override fun getClarityModel(): Int = playSdkManager.getPlayMode()

    override fun shake() {
        playSdkManager.shakeDevice(application)
    }

    override fun rebootDevice() {
        sideMenuManager.rebootCurrentInstance()
    }

    /**
     * Reapplies the rule from clarityToggle to the current mode without saving it.
     */
    override fun updateDataState() {
        if (playSdkManager.getPlayMode() == 0) {
            playSdkManager.setStatsEnabled(true)
        } else {
            playSdkManager.setStatsEnabled(false)
            playSdkManager.setResolutionLevel(ResolutionLevel.Companion.valueOf(playSdkManager.getPlayMode()))
        }
    }

    override fun showClipboard() {
        // The dialog is built once and reused. Text longer than 3000 characters is refused with a
        // toast, and exactly 3000 is still pasted.
        if (clipboardDialog == null) {
            clipboardDialog = ClipboardDialog { str ->
                if (str.length > 3000) {
                    ToastHelper.show(resources.getString(R.string.str_restriction_character_tip))
                } else {
                    playSdkManager.pasteToCloud(str)
                }
            }
        }
        clipboardDialog?.show(supportFragmentManager)
    }

    /**
     * Ignored while loading. Any open menu is dismissed and replaced by a new one built for the
     * given angle and the current control state.
     */
    override fun showControlDialog(screenOrientation: Float) {
        if (sessionUi.isLoading) return
        Clog.d("currentOrientation", "orientationListener playerMenuDialog?.dismiss()")
        playerMenuDialog?.dismiss()
        setPlayerMenuDialog(
            PlayerMenuDialog(
                this,
                isPlayerMenuOperationEnabled(),
                sideMenuManager.videoQualityOptions(),
                sideMenuManager.buildSideMenuFunctions(),
                screenOrientation,
                isShowModel()
            ) { onMenuDismissed() }
        )
        sessionUi.isMenuShowing = true
        playerMenuDialog?.show(supportFragmentManager)
    }

    override fun showErrorDialog(errorCode: Int, status: Int, message: String) {
        playErrorHandler.handleError(errorCode, status, message)
    }

    override fun showFloatTipFromFloatWindow(errorCode: Int, status: Int, message: String) {
        floatWindowManager.showFloatTip(errorCode, status, message)
    }

    override fun closeProgress() {
        updateProgress(100, getString(R.string.str_get_user_information))
        viewBinding.ivPreview.visibility = View.GONE
    }

    /**
     * Every call dismisses the menu. Only progress 100 hides the loading overlay and clears
     * isLoading; any other value shows the overlay and sets it.
     */
    override fun updateProgress(progress: Int, message: String) {
        Clog.d("player", "更新连接进度：$progress")
        playerMenuDialog?.dismiss()
        val binding = viewBinding
        if (progress == 100) {
            binding.flMountLoading.visibility = View.GONE
            sessionUi.isLoading = false
        } else {
            sessionUi.isLoading = true
            binding.flMountLoading.visibility = View.VISIBLE
        }
        viewBinding.progress.progress = progress
        binding.tvLoadingTip.text = message
    }

    override fun powerTip() {
        // Shown only while no power tip dialog is stored and the activity is not finishing;
        // confirming sends the permission-allowed message to the SDK.
        if (powerTipDialog == null && !isFinishing) {
            val dialog = GeneralConfirmDialog.create {
                title = resources.getString(R.string.str_note)
                description = resources.getString(R.string.str_being_occupied_shared_tip)
                confirmText = resources.getString(R.string.str_take_back_control)
                cancelText = resources.getString(R.string.str_hold_off)
                onConfirm = { playSdkManager.sendPermissionAllowed() }
            }
            powerTipDialog = dialog
            dialog.show(supportFragmentManager)
        }
    }

    override fun losePower() {
        playSdkManager.sendPermissionDenied()
    }

    override fun losePowerTip() {
        // Shown under the same conditions as the power tip; choosing cancel stops play with the
        // on-destroy flag set.
        if (losePowerTipDialog == null && !isFinishing) {
            val dialog = GeneralConfirmDialog.create {
                title = resources.getString(R.string.str_note)
                description = resources.getString(R.string.str_note)
                confirmText = resources.getString(R.string.str_continue_watch)
                cancelText = resources.getString(R.string.str_exit_cloud_phone)
                onCancel = {
                    LogWrite.i("player", "losePowerTip click cancel stop play")
                    stopPlay(true)
                }
            }
            losePowerTipDialog = dialog
            dialog.show(supportFragmentManager)
        }
    }

    override fun getMenuFunctionCallBack(type: SideMenuType) {
        sideMenuManager.onMenuTypeSelected(type)
    }

    override fun setControllable(isAble: Boolean) {
        playSdkManager.setViewEnabled(isAble)
    }

    /**
     * Clarity is loaded before the control instance is initialised so the play mode applies from
     * the start.
     */
    override fun startPlayInit(viewGroup: ViewGroup?) {
        loadClarityForCurrentInstance()
        playSdkManager.initControlInstance(viewGroup)
    }

    override fun sendKeyEvent(code: ScanCode) {
        playSdkManager.sendKey(code)
    }

    override fun setPlayerViewOrientation(orientation: Int) {
        playSdkManager.setOrientation(orientation)
    }

    override fun showFloatWindow() {
        floatWindowManager.playFloatWindow()
    }

    override fun startPlay2FloatWindow() {
        playSdkManager.startFloatPlay()
    }

    override fun stopPlay(isOnDestroy: Boolean) {
        playSdkManager.stopPlay(isOnDestroy)
    }

    override fun togglePlayerFloatViewVisible(isVisibility: Boolean) {
        playerFloatView?.visibility = if (isVisibility) View.VISIBLE else View.GONE
    }

    override fun hideController() {
        playerFloatView?.hideController()
    }

    /**
     * Clears the stored session before finishing, so it is not restored later.
     */
    override fun finishPlayer() {
        sessionCoordinator.clearSession()
        finish()
    }

    /**
     * Back always goes through quitPlay and is reported as handled.
     */
    override fun handleBackPressed(): Boolean {
        quitPlay()
        return true
    }

    override fun getPreviewUrl(): String = previewUrl

    fun setPreviewUrl(url: String) {
        previewUrl = url
    }

    override fun getSessionUi(): PlayerSessionUiFlags = sessionUi

    override fun hasEnteredBackgroundForError(): Boolean {
        return sessionUi.isBackgroundError
    }

    override fun getViewBinding(): ActivityPlayerBinding = viewBinding

    fun setViewBinding(viewBinding: ActivityPlayerBinding) {
        this.viewBinding = viewBinding
    }

    /**
     * Volume keys also change the remote volume, and the event is still passed to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_VOLUME_UP -> {
                playSdkManager.volumeUp()
            }
            KeyEvent.KEYCODE_VOLUME_DOWN -> {
                playSdkManager.volumeDown()
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun shouldApplyNavigationBarInsets(): Boolean = false

    override fun quitPlay() {
        // The quit dialog is skipped when its stored key is true; the dialog is given the same key
        // as selectKey.
        val isSkipDialog = MMKVUtil.decodeBoolean("key_player_quit_dialog_hide", false)
        if (isSkipDialog) {
            LogWrite.i("player", "quit: stop play")
            playSdkManager.stopPlay(true)
        } else {
            val hideLine = GeneralConfirmDialog.create {
                title = resources.getString(R.string.str_note)
                description = resources.getString(R.string.str_exit_cloud_phone_tip)
                selectKey = "key_player_quit_dialog_hide"
                onConfirm = {
                    LogWrite.i("player", "quit: stop play")
                    playSdkManager.stopPlay(true)
                }
            }
            hideLine.show(supportFragmentManager)
        }
    }

    /**
     * Requests the switch through the view model and marks it pending, so the next auth success
     * shows the switch toast and refreshes the buttons.
     */
    override fun clickSwitchInstance() {
        viewModel.clickSwitchInstance()
        sessionUi.isPendingInstanceSwitch = true
    }

    override fun markPendingInstanceSwitch() {
        sessionUi.isPendingInstanceSwitch = true
    }

    override fun markBackgroundError() {
        sessionUi.isBackgroundError = true
    }

}
