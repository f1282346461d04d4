package com.talbera.other.activity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.AppBuildConfig
import com.talbera.basic.R
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.AppUpdateDecision
import com.talbera.basic.bean.BrandInfoBean
import com.talbera.basic.bean.VersionBean
import com.talbera.basic.databinding.ActivityAboutUsBinding
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.global.WebURL
import com.talbera.basic.helper.AppUpdateCoordinator
import com.talbera.basic.helper.ClientUpdateGate
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.receiver.NetworkConnectStateReceiver
import com.talbera.basic.utils.ApkUtils
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.SystemPrintUtil
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.log.Clog
import com.talbera.libutil.toast.ToastHelper
import com.talbera.other.viewmodel.AboutUsModel
import com.talbera.other.viewmodel.OtherViewModelFactory
import com.sdk.cphone.coresdk.SDKLogUtil
import java.io.File

/**
 * desc  : 关于我们页面
 */
class AboutUsActivity : BaseTitleActivity() {

    /**
     * Set in onCreate before super.onCreate; because it is lateinit, any earlier access throws.
     */
    private lateinit var viewBinding: ActivityAboutUsBinding
    /**
     * Lazy, so the view model is built on first use in onCreate, once the activity exists; the
     * factory gets this activity as owner.
     */
    private val viewModel by lazy { createViewModel(this) }
    /**
     * Counts title taps toward the log upload and is reset to 0 when it reaches 5.
     */
    private var logClickCount: Int = 0
    /**
     * Stays null until a version check returns an update decision; onNetworkChanged forwards only
     * when it is non-null.
     */
    private var updateCoordinator: AppUpdateCoordinator? = null

    /**
     * 网络状态广播
     */
    private var netWorker: NetworkConnectStateReceiver? = null
    /**
     * Called by the base class, so viewBinding must already be inflated when super.onCreate runs.
     */
    override fun getContentLayout(): View {
        return viewBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate, because the base class uses getContentLayout during its
        // own setup.
        viewBinding = ActivityAboutUsBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(R.string.str_about_us)
        EventTrackingHelper.reportInfo("about_us_page_show")

        // The receiver passes connectivity broadcasts to onNetworkChanged as a boolean, and
        // onDestroy unregisters it.
        val intentFilter = IntentFilter()
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION)
        netWorker = NetworkConnectStateReceiver { isConnected ->
            onNetworkChanged(isConnected)
        }
        registerReceiver(netWorker, intentFilter)

        // Requested before the observers are attached, but LiveData delivers its latest value to
        // an observer once it becomes active, so a result posted before observeViewModel still
        // arrives.
        viewModel.requestBrandInfo()
        initView()
        observeViewModel()
    }

    // <editor-fold desc="数据逻辑">

    private fun observeViewModel() {
        // Every stream is observed with this activity as lifecycle owner, so the handlers run only
        // while it is active.
        with(viewModel) {

            versionEvent().observe(this@AboutUsActivity, EventObserver { version ->
                handleVersion(version)
            })

            toastEvent().observe(this@AboutUsActivity, EventObserver { msg ->
                showMessage(msg)
            })

            brandInfoEvent().observe(this@AboutUsActivity, EventObserver { brandInfo ->
                bindBrandInfo(brandInfo)
            })

            brandErrorEvent().observe(this@AboutUsActivity, EventObserver { msg ->
                showBrandError(msg)
            })

            // The value is a Boolean despite the lambda name: true starts the loading indicator
            // and false ends it.
            loadingLiveData.observe(this@AboutUsActivity, EventObserver { dialog ->
                updateLoading(dialog)
            })
        }
    }

    private fun showMessage(message: String) {
        ToastHelper.show(message)
    }

    /**
     * Each brand field hides its row when it is null or empty; otherwise its value is inserted
     * into a format string resource and the row is shown.
     */
    private fun bindBrandInfo(info: BrandInfoBean) {
        if (TextUtils.isEmpty(info.website)) {
            viewBinding.tvOfficialAddress.visibility = View.GONE
        } else {
            viewBinding.tvOfficialAddress.visibility = View.VISIBLE
            viewBinding.tvOfficialAddress.text =
                String.format(resources.getString(R.string.str_information_visit), info.website)
        }
        if (TextUtils.isEmpty(info.icpNo)) {
            viewBinding.tvIcp.visibility = View.GONE
        } else {
            viewBinding.tvIcp.visibility = View.VISIBLE
            viewBinding.tvIcp.text =
                String.format(resources.getString(R.string.str_ipc_record), info.icpNo)
        }
    }

    /**
     * On a brand request failure both brand rows are hidden, whatever was shown before, and the
     * message is shown as a toast.
     */
    private fun showBrandError(message: String) {
        viewBinding.tvOfficialAddress.visibility = View.GONE
        viewBinding.tvIcp.visibility = View.GONE
        ToastHelper.show(message)
    }

    private fun updateLoading(loading: Boolean) {
        if (loading) {
            startLoad()
        } else {
            endLoad()
        }
    }

    /**
     * AppUpdateDecision.from weighs the server version against the installed version code; null
     * means no update is offered, so only a tip toast appears.
     */
    private fun handleVersion(version: VersionBean) {
        val decision = AppUpdateDecision.from(version, AppBuildConfig.VERSION_CODE)
        if (decision == null) {
            ToastHelper.show(resources.getString(R.string.str_no_need_update_tip))
        } else {
            getUpdateCoordinator().showUpdate(decision)
        }
    }

    /**
     * Creates the coordinator the first time an update is shown and reuses it afterwards, so
     * network changes before that point are ignored.
     */
    private fun getUpdateCoordinator(): AppUpdateCoordinator {
        val cached = updateCoordinator
        if (cached != null) {
            return cached
        }
        val created = AppUpdateCoordinator(this, AppBuildConfig.APPLICATION_ID)
        updateCoordinator = created
        return created
    }

    private fun onNetworkChanged(isConnected: Boolean) {
        // Passes the inverted flag, so a disconnect is reported as true.
        updateCoordinator?.onNetworkDisconnected(!isConnected)
    }

    /**
     * ViewModelProvider returns the same AboutUsModel for this owner across configuration changes.
     */
    private fun createViewModel(owner: AboutUsActivity): AboutUsModel {
        val factory = OtherViewModelFactory(owner)
        return ViewModelProvider(owner, factory).get(AboutUsModel::class.java)
    }
    // </editor-fold>

    // <editor-fold desc="UI逻辑">

    private fun initView() {

        // The version row here and the check in onVersionClick both depend on the same
        // ClientUpdateGate flag.
        if (ClientUpdateGate.enabled) {
            viewBinding.llVersion.visibility = View.VISIBLE
        } else {
            viewBinding.llVersion.visibility = View.GONE
        }

        // The account row is shown only for a non-empty name, and that name is also the text
        // copied on tap.
        if (GlobalData.officialAccountName.isNotEmpty()) {
            viewBinding.llWxGzh.visibility = View.VISIBLE
            viewBinding.tvWxGzhName.text = GlobalData.officialAccountName
        } else {
            viewBinding.llWxGzh.visibility = View.GONE
        }

        // A single resource boolean shows or hides the three agreement rows together.
        if (resources.getBoolean(com.app.biz_variety.R.bool.var_switch_agreement)) {
            viewBinding.llStatement.visibility = View.VISIBLE
            viewBinding.llPrivacyPolicy.visibility = View.VISIBLE
            viewBinding.llUserAgreement.visibility = View.VISIBLE
        } else {
            viewBinding.llStatement.visibility = View.GONE
            viewBinding.llPrivacyPolicy.visibility = View.GONE
            viewBinding.llUserAgreement.visibility = View.GONE
        }

        val version = AppBuildConfig.VERSION_NAME
        val channelName = AppBuildConfig.CHANNEL_NAME
        val channelCode = AppBuildConfig.CHANNEL_CODE
        viewBinding.tvVersion.text = "v$version"
        viewBinding.tvChannelName.text = channelName
        // The channel is hidden when its name is empty or when the channel code equals "cphone".
        viewBinding.tvChannelName.visibility =
            if (TextUtils.isEmpty(channelName) || channelCode == "cphone") {
                View.GONE
            } else {
                View.VISIBLE
            }

        val copyright = String.format(
            resources.getString(R.string.str_copyright),
            resources.getString(com.app.biz_variety.R.string.var_app_name)
        )

        viewBinding.tvCopyright.text = copyright
        // Uses a plain click listener, not the fast-click filter, so every rapid tap counts toward
        // the log upload.
        baseViewBinding.layoutToolbar.tvTitle.setOnClickListener { v -> onLogExportClick(v) }

        setOnFilterFastClickListener(viewBinding.llVersion) { onVersionClick(it) }
        setOnFilterFastClickListener(viewBinding.llStatement) { onDisclaimerClick(it) }
        setOnFilterFastClickListener(viewBinding.llUserAgreement) { onUserAgreementClick(it) }
        setOnFilterFastClickListener(viewBinding.llPrivacyPolicy) { onPrivacyPolicyClick(it) }
        setOnFilterFastClickListener(viewBinding.llWxGzh) { onWechatClick(it) }
    }

    /**
     * 标题点击5次后，上传Sdk日志
     */
    private fun onLogExportClick(view: View) {
        // The count carries across taps and is reset on the fifth before the path is checked, so
        // an empty path still needs five more taps to retry.
        logClickCount++
        if (logClickCount >= 5) {
            logClickCount = 0
            val path = SDKLogUtil.getPath(this@AboutUsActivity)
            if (TextUtils.isEmpty(path)) {
                ToastHelper.show("The log has not been generated yet")
                return
            }
            // The directory is created when missing before it is handed to reporting.
            var logDir = File(path)
            if (!logDir.exists()) {
                logDir.mkdirs()
            }
            // The directory is sent with the "client_run_log" event; on success, LogReportCallback
            // cleans the same path.
            EventTrackingHelper.reportBusinessError(
                "client_run_log",
                null,
                logDir,
                LogReportCallback(path)
            )
        }
    }

    /**
     * 版本更新检查
     */
    private fun onVersionClick(view: View) {
        // The tap is reported even when the gate is off, but no check is made then.
        EventTrackingHelper.reportInfo("about_us_page_version_click")
        if (ClientUpdateGate.enabled) {
            viewModel.checkVersion()
        }
    }

    /**
     * 平台免责声明
     */
    private fun onDisclaimerClick(view: View) {
        EventTrackingHelper.reportInfo("rfconcernpage_disclaimers_click")
        Clog.d("AboutUs", "平台免责声明:${WebURL.WEB_DISCLAIMER}")
        val webTitle = resources.getString(R.string.str_disclaimer)
        GlobalJumpUtil.launchWeb(this, webTitle, WebURL.WEB_DISCLAIMER, "AboutUsActivity")
    }

    /**
     * 用户使用协议
     */
    private fun onUserAgreementClick(view: View) {
        EventTrackingHelper.reportInfo("rfconcernpage_usragmt_click")
        Clog.d("AboutUs", "用户使用协议:${WebURL.WEB_USER_AGREEMENT}")
        val webTitle = resources.getString(R.string.str_user_agreement)
        GlobalJumpUtil.launchWeb(this, webTitle, WebURL.WEB_USER_AGREEMENT, "AboutUsActivity")
    }

    /**
     * 隐私政策
     */
    private fun onPrivacyPolicyClick(view: View) {
        EventTrackingHelper.reportInfo("rfconcernpage_privateagmt_click")
        Clog.d("AboutUs", "隐私政策:${WebURL.WEB_PRIVATE_POLICY}")
        val webTitle = resources.getString(R.string.str_privacy_policy)
        GlobalJumpUtil.launchWeb(this, webTitle, WebURL.WEB_PRIVATE_POLICY, "AboutUsActivity")
    }

    /**
     * 微信公众号
     */
    private fun onWechatClick(view: View) {
        EventTrackingHelper.reportInfo("rfconcernpage_weichat_click")
        // The name is copied before openWechat runs, so both of its branches can report a
        // successful copy.
        copyToClipboard(viewBinding.tvWxGzhName.text.toString())
        openWechat()
    }
    // </editor-fold>

    override fun onDestroy() {
        // The coordinator is disposed and dropped, so it gets no further network callbacks.
        super.onDestroy()
        updateCoordinator?.dispose()
        updateCoordinator = null
        netWorker?.let {
            // unregisterReceiver throws if the receiver is not registered; the message is printed
            // and netWorker keeps its value.
            try {
                unregisterReceiver(it)
                netWorker = null
            } catch (e: Exception) {
                SystemPrintUtil.out(e.message)
            }
        }
    }

    /**
     * 复制文本到剪切板
     */
    fun copyToClipboard(text: String?) {
        val data = ClipData.newPlainText("text", text)
        // The clipboard service is taken from the application context; "text" is only the clip
        // label.
        val clipboard =
            applicationContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(data)
    }

    /**
     * 打开微信
     */
    fun openWechat() {
        val context = SingletonHolder.APPLICATION
        // When the package is installed, the success toast is shown first and its launcher
        // activity is then started in a new task.
        if (ApkUtils.isApkInstalled(context, "com.tencent.mm")) {
            ToastHelper.show(resources.getString(R.string.str_copy_success))
            val intent = Intent()
            val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.component = cmp
            startActivity(intent)
        } else {
            // When it is not installed, the toast joins the not-installed and copy-success strings
            // with a comma, since the copy has already happened.
            ToastHelper.show(
                resources.getString(R.string.str_wechat_not_installed)
                        + "," + resources.getString(R.string.str_copy_success)
            )
        }
    }
}
