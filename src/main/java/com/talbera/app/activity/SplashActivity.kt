/*
 * Startup screen that applies the saved language, gates startup on the privacy agreement, then
 * runs app initialization and config loads before deciding when to leave. On a first install it
 * skips login and ads and jumps after 500 ms. Otherwise it attempts auto-login and loads a boot
 * advert whose result starts a 1.5 s or 4.5 s countdown. The countdown, the skip button and the
 * first-install path all post the same jumpRunnable, which waits on the shared autoLoginCompleted
 * flag before opening the main screen.
 */
package com.talbera.app.activity

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Message
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.talbera.app.R
import com.talbera.app.dialog.PrivateAgreementDialog
import com.talbera.app.helper.AppInitor
import com.talbera.app.helper.splash.SplashInitor
import com.talbera.app.viewmodel.AppViewModelFactory
import com.talbera.app.viewmodel.SplashModel
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.AdvertBean
import com.talbera.basic.bean.LoginBean
import com.talbera.basic.data.DataManager
import com.talbera.basic.data.db.room.entity.UserEntity
import com.talbera.basic.data.network.AcceptLanguageResolver
import com.talbera.basic.data.network.HttpManager
import com.talbera.basic.databinding.ActivitySplashBinding
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.utils.ApkUtils
import com.talbera.basic.utils.AppOperationUtil
import com.talbera.basic.utils.UserInfoOperationUtil
import com.talbera.bizlibrary.activity.BaseActivity2
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.LanguageUtil
import com.talbera.bizlibrary.utils.ScreenUtils
import com.talbera.bizlibrary.utils.load
import com.talbera.bizlibrary.utils.permission.PermissionMgr
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.concurrent.CThreadPool
import com.talbera.libutil.lifecycle.BaseOuterHandler
import com.talbera.libutil.log.Clog
import com.talbera.libutil.store.MMKVUtil
import com.talbera.libutil.toast.ToastHelper
import com.google.gson.JsonObject

/**
 * 欢迎页
 *
 */
class SplashActivity : BaseActivity2(),
    BaseOuterHandler.IMsgCallback {
    /**
     * Assigned at the very start of onCreate, before super.onCreate, so initMainLayout can return
     * its root.
     */
    private lateinit var binding: ActivitySplashBinding

    /**
     * Set only in initLocalConfig, so it stays null if the user refuses the privacy dialog;
     * onDestroy therefore uses a safe call.
     */
    private var splashInitor: SplashInitor? = null

    /**
     * Values sent as "result" in the autologin_report event: 0 after a login success, 1 after a
     * failure, and 2 when no login was attempted (first install or Auto_login off).
     */
    private val loginSuccessCode = 0
    private val loginFailCode = 1
    private val noLoginCode = 2

    /**
     * Gate read by jumpToNext; only completeAutoLogin sets it, and until then every jump attempt
     * reposts itself.
     */
    private var autoLoginCompleted = false
    /**
     * Holds only the most recent countdown; startCountdown overwrites it, and onSkipClicked and
     * onDestroy act on whichever is current.
     */
    private var skipTimer: CountDownTimer? = null

    /**
     * The ViewModel is created on the first getSplashModel call, which may come from initializeApp
     * before observeViewModel runs.
     */
    private val splashModelLazy = lazy {
        ViewModelProvider(this, AppViewModelFactory(this)).get(SplashModel::class.java)
    }

    /**
     * Only used to post jumpRunnable, since handleMessage does nothing here.
     */
    private val handler = BaseOuterHandler(this)
    /**
     * A single shared instance, so removeCallbacksAndMessages(null) in onDestroy drops every
     * pending jump, whichever path posted it.
     */
    private val jumpRunnable = Runnable {
        jumpToNext()
    }

    override fun initMainLayout(): View {
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Clog.d("LanguageUtil", "SplashActivity onCreate")
        binding = ActivitySplashBinding.inflate(layoutInflater)

        /**
         * 设置语言
         */
        val languageType = MMKVUtil.decodeString("client_language", "system") ?: "system"
        Clog.d("language", "SplashActivity languageType: $languageType")
        LanguageUtil.changeLanguage(
            this,
            LanguageUtil.getLanguageCode(languageType)
        )
        // Runs right after the locale change, so the network language code follows the language
        // just applied.
        AcceptLanguageResolver.syncAppLanguageCode()
        super.onCreate(savedInstanceState)

        if (intent.flags and Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT != 0) {
            // 从后台重新回到前台时结束当前页面
            finish()
            // Returning here skips the privacy check and the observers, so no startup work runs
            // for this instance.
            return
        }

        /**
         * 检查隐私协议和 SDK 初始化
         */
        checkPrivateAgreement()

        // ViewModel相关
        observeViewModel()

    }

    /****************************************************************************************
     * ******************************** 隐私协议相关  ******************************************
     ****************************************************************************************/
    /**
     * 检查隐私协议
     */
    private fun checkPrivateAgreement() {
        Clog.d("splash logic", "mHostActivity.isAgreePrivacy()：${SingletonHolder.AGREE_PRIVACY}")

        // When this resource switch is off, agreement is recorded as given without a dialog and
        // startup continues with source "common".
        if (resources.getBoolean(R.bool.var_switch_agreement)) {
            if (!SingletonHolder.AGREE_PRIVACY) {
                // 可见弹窗
                val agreement = resources.getString(R.string.str_user_agreement_privacy_policy)
                // The agreement text is a format string that receives the app name.
                val userAgreement = String.format(
                    agreement,
                    resources.getString(R.string.var_app_name)
                )
                val rightButtonText = resources.getString(R.string.str_agree_continue)
                val leftButtonText = resources.getString(R.string.str_disagree)
                // Agreeing persists the choice and starts initialization with source "agreement";
                // refusing persists false and exits without initializing anything.
                PrivateAgreementDialog(
                    userAgreement,
                    rightButtonText,
                    leftButtonText,
                    { onPrivacyAgreed() },
                    { onPrivacyRefused() }
                ).show(supportFragmentManager, "PrivateAgreementDialog")
            } else {
                Clog.d("splash logic", "checkPrivateAgreement mHostActivity.initApp(\"\");")
                // 无弹窗
                initializeApp("common")
            }
        } else {
            MMKVUtil.encode("agree_private_agreement", true)
            SingletonHolder.AGREE_PRIVACY = true
            // 无弹窗
            initializeApp("common")
        }
    }

    private fun onPrivacyAgreed() {
        // 可见弹窗 同意按钮
        MMKVUtil.encode("agree_private_agreement", true)
        SingletonHolder.AGREE_PRIVACY = true
        initializeApp("agreement")
    }

    private fun onPrivacyRefused() {
        // 可见弹窗 不同意(取消)按钮
        MMKVUtil.encode("agree_private_agreement", false)
        SingletonHolder.AGREE_PRIVACY = false
        AppOperationUtil.exitApp()
    }

    /**
     * 初始化本地配置和第三方sdk，获取配置后启动时序流程
     */
    private fun initializeApp(source: String) {
        // Local config and SplashInitor are set up before the third-party SDKs and before any
        // ViewModel loads are started.
        initLocalConfig()
        initThirdPartySdk()

        reportClientStartAsync()

        // Of these loads, only the login and advert results are observed in this activity.
        getSplashModel().loadOperationConfig()

        // 获取订单的最大购买有效期配置
        getSplashModel().loadSystemConfig("trade_sku_max_limit_per_order,rms_client_screen_interval")

        // 获取rom版本配置
        getSplashModel().loadSystemDicts("rms_os_version,rms_proxy_ip_type,rms_proxy_ip_protocol")

        // 启动时序流程
        startSplashFlow(source)
    }

    private fun initLocalConfig() {
        Clog.d("SplashLogic", "初始化本地配置")
        AppInitor.initLocalConfig(application)

        SplashInitor(this).also {
            // Kept so onDestroy can call release() on the same instance.
            this.splashInitor = it
            it.setFullScreen()
            it.initSensitiveParams()
        }
        AppInitor.initANRLog(application)
    }

    private fun initThirdPartySdk() {
        Clog.d("SplashLogic", "初始化第三方sdk")
        AppInitor.initPush(application)
        AppInitor.reportANRLogs()
        AppInitor.bindPushToken(application)
    }

    /**
     * Cancelling the timer stops a later onFinish from posting a jump, and clearing the handler
     * drops any jump already posted.
     */
    override fun onDestroy() {
        super.onDestroy()
        splashInitor?.release()
        skipTimer?.cancel()
        handler.removeCallbacksAndMessages(null)
    }

    /****************************************************************************************
     * ******************************** 埋点相关  *********************************************
     ****************************************************************************************/
    private fun reportClientStartAsync() {
        // Runs the install report on a pool thread, so the screen measurement and permission check
        // stay off the main thread.
        CThreadPool.runInPool {
            reportInstallType()
        }
    }

    /**
     * 上报安装启动类型
     */
    private fun reportInstallType() {
        val startType = ApkUtils.checkStartType()
        // Built as width "x" height including the virtual keys, e.g. "1080x2340".
        val clientResolution =
            ScreenUtils.getScreenWidth(SingletonHolder.APPLICATION)
                .toString() + "x" + ScreenUtils.getScreenHeightWithVirtualKeyboard(
                SingletonHolder.APPLICATION
            )

        val obj = JsonObject().apply {
            addProperty("clientResolution", clientResolution)
            addProperty("installType", startType)
            val hasStorage = if (PermissionMgr.hasStorageForScan(SingletonHolder.APPLICATION)) {
                "1"
            } else {
                "0"
            }
            addProperty("isAuth", hasStorage)
            Clog.d("reportInstallType", "isAuth ：$hasStorage")
        }
        EventTrackingHelper.reportInfo("client_start", obj)
        ApkUtils.saveApkCondition()
    }

    /**
     * status is the initializeApp source; loginType is "1" when auto-login is off and "0" when a
     * login request is made.
     */
    private fun reportSplashPage(status: String, loginType: String) {
        val obj = JsonObject().apply {
            addProperty("status", status)
            addProperty("loginType", loginType)
        }
        EventTrackingHelper.reportInfo("splash_page", obj)
    }


    /**
     * Reached from four paths: first install, auto-login disabled, login success and login
     * failure. Each of them releases the jump gate.
     */
    private fun completeAutoLogin(result: Int) {
        Clog.d("SplashLogic", "completeAutoLogin = true:$result")
        val obj = JsonObject().apply {
            addProperty("result", result)
        }
        EventTrackingHelper.reportInfo("autologin_report", obj)
        autoLoginCompleted = true
    }

    /**
     * 启动时序流程:
     * 第一次启动：不自动登录，不显示广告，延时0.5秒直接进入主页面
     * 非第一次启动：自动登录，显示广告,有跳过功能。显示时间为1.5秒或4.5秒
     */
    fun startSplashFlow(source: String) {
        // Defaults to true, so an empty store counts as a first install; the flag is written false
        // at once, so only that launch takes this branch.
        val isFirstInstall = MMKVUtil.decodeBoolean("is_first_install", true)
        if (isFirstInstall) {
            // 第一次安装 不自动登录，不显示广告，延时0.5秒后直接进入主页面
            MMKVUtil.encode("is_first_install", false)
            completeAutoLogin(noLoginCode)
            // No countdown or advert here, so this 500 ms post is the only thing that leads to the
            // jump.
            handler.postDelayed(jumpRunnable, 500)
        } else {
            // 非第一次安装的逻辑
            // 1.自动登录
            doAutoLogin(source)

            // 2.显示广告
            // 2.1 广告逻辑的具体实现，放在ViewModel中，完成之后，通过liveData发送事件过来，更新UI
            getSplashModel().loadAdverts("bootScreen")

            // 2.2 开启定时器,跳过功能, 1.5秒或4.5秒
            Clog.d("splashLogic", "开启定时器")
            // The listener is attached now, but tvSkip is shown only when an advert image is
            // displayed.
            binding.tvSkip.setOnFilterFastClickListener { onSkipClicked(it) }
        }
    }

    /**
     * 自动登录：未开启时直接完成，否则用保存的token请求登录
     */
    private fun doAutoLogin(source: String) {
        Clog.d("SplashLogic", "autoLogin$source")
        Clog.d("autoLogin", "autoLogin:${MMKVUtil.decodeBoolean("Auto_login", false)}")
        // Auto_login defaults to false, so without a stored value no request is made and the gate
        // opens at once.
        if (!MMKVUtil.decodeBoolean("Auto_login", false)) {
            Clog.d("SplashLogic", "自动登录结果：无需登录")
            completeAutoLogin(noLoginCode)
            reportSplashPage(source, "1")
            return
        }
        reportSplashPage(source, "0")
        // Defaults are 0 and "" when nothing has been stored.
        val tempUserId =
            MMKVUtil.decodeLong("userId", 0)
        val tempToken =
            MMKVUtil.decodeString("token", "")

        // The saved token and userId go into the request interceptors before autoLogin() is called, so
        // the login request carries them.
        HttpManager.setHeaderInterceptor(
            "Authorization",
            "Bearer ${tempToken}"
        )

        HttpManager.setPostParamsInterceptor("userId", tempUserId.toString())
        // The outcome comes back through the loginSuccess or loginFailure observers, which call
        // completeAutoLogin.
        getSplashModel().autoLogin()
    }

    private fun onSkipClicked(it: View) {
        // 取消定时器,并执行定时器onFinish(),立即跳转页面;
        skipTimer?.onFinish()
        skipTimer?.cancel()
    }

    private fun postJumpDelayed(): Boolean {
        return handler.postDelayed(jumpRunnable, 500)
    }

    /**
     * Polls every 500 ms until login has finished, e.g. a 1.5 s countdown with a login answering
     * at 2.3 s jumps at about 2.5 s.
     */
    private fun jumpToNext() {
        Clog.d("splashLogic", "jump2NextRunnable:${autoLoginCompleted}")
        if (!autoLoginCompleted) {
            postJumpDelayed()
        } else {
            Clog.d("splashLogic", "jump2Main")
            // The main screen is always launched; the login screen is launched on top of it only
            // when no user is logged in, and the splash then finishes.
            GlobalJumpUtil.launchMain(this)
            // 跳转登录
            val tempUserId =
                MMKVUtil.decodeLong("userId", 0)
            Clog.d("SplashLogic", "jump2NextRunnable：$tempUserId")
            if (UserInfoOperationUtil.isUserNotLogin()) {
                Clog.d("SplashLogic", "launchLogin2")
                GlobalJumpUtil.launchLogin2(
                    this@SplashActivity,
                    "welcomepage"
                )
            }
            finish()
        }
    }

    /****************************************************************************************************
     * 处理自动登录结果
     ****************************************************************************************************/
    private fun observeViewModel() {
        val model = getSplashModel()
        // 获取vip用户信息
        model.accountResult().observe(this, EventObserver { cloudUserBean ->
            refreshUserData(cloudUserBean)
        })
        model.loginFailure().observe(this, EventObserver { loginFailBean ->
            completeAutoLogin(loginFailCode)
            // Only the second component of the failure value is shown, as a toast.
            val failMessage = loginFailBean.second
            ToastHelper.show(failMessage)
        })
        model.loginSuccess().observe(this, EventObserver {
            onLoginSuccess(it)
        })
        model.advertResult().observe(this, EventObserver {
            onAdvertLoaded(it)
        })
        model.noAdvertResult().observe(this, EventObserver {
            onSplashMessage(it)
        })
    }

    private fun onSplashMessage(it: String) {
        // Any message from noAdvertResult() starts the 1.5 s countdown; the text itself is ignored.
        startCountdown(1500)
    }

    /**
     * 刷新用户数据
     */
    private fun refreshUserData(cloudUserBean: UserEntity) {
        DataManager.updateRefreshUserData(
            this@SplashActivity,
            cloudUserBean.userId.toLong(),
            cloudUserBean.token,
            cloudUserBean.refreshToken,
            cloudUserBean.loginTime
        )
    }

    private fun onLoginSuccess(cloudBean: LoginBean) {
        // 设置登录信息
        UserInfoOperationUtil.saveUserInfo(cloudBean)
        // 保存至其他进程
        UserInfoOperationUtil.updateOtherProcessUserInfo(cloudBean)
        completeAutoLogin(loginSuccessCode)
    }

    /**
     * Only the first advert and its first picture are used; an empty list, no pictures or an empty
     * image URL each fall back to a 1.5 s countdown with the skip button hidden.
     */
    private fun onAdvertLoaded(it: List<AdvertBean>) {
        /**
         * 广告处理
         */
        if (it.isEmpty()) {
            startCountdown(1500)
            return
        }
        val detailsBean = it[0]
        detailsBean.picInfo.run {
            if (isEmpty()) {
                startCountdown(1500)
                return
            }
            val picBean = this[0]
            if (picBean.imgUrl.isEmpty()) {
                startCountdown(1500)
                return
            }

            binding.tvSkip.visibility = View.VISIBLE
            binding.ivSplash.load(picBean.imgUrl)
            // An advert with an image stays up for 4.5 s unless skipped, and its id is reported as
            // splash_show_ad.
            startCountdown(4500)
            val obj = JsonObject().apply {
                addProperty("id", picBean.id)
            }
            EventTrackingHelper.reportInfo("splash_show_ad", obj)
        }
    }

    /**
     * 开启定时器1.5秒或4.5秒
     */
    private fun startCountdown(millisInFuture: Long) {
        // Ticks once per second; onFinish is what leads to the jump.
        skipTimer = object : CountDownTimer(millisInFuture, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                Clog.d("splashLogic", "定时器 onTick：$millisUntilFinished")
                // Shows the remaining time rounded up: about 4,499 ms gives 4 + 1 = 5, and about
                // 3,499 ms gives 4.
                binding.tvSkip.text =
                    "${millisUntilFinished / 1000 + 1}${resources.getString(R.string.str_skip)}"
            }

            override fun onFinish() {
                Clog.d("splashLogic", "定时器 onFinish")
                // Posted through the handler rather than called directly, so onDestroy can remove
                // it if it is still pending.
                handler.post(jumpRunnable)
            }
        }
        skipTimer?.start()
    }


    private fun getSplashModel(): SplashModel {
        return splashModelLazy.value
    }

    /**
     * Left empty, since nothing in this activity sends messages to the handler.
     */
    override fun handleMessage(msg: Message) {

    }
}
