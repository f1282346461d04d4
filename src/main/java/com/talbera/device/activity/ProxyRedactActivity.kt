/*
 * Lets the user add a new proxy entry or edit one passed in through the intent extra
 * "proxy_ip_bean". Whether that extra is present decides the title, whether the form is prefilled,
 * and whether saving calls the view model's add or update method. Protocol choices come from
 * GlobalData.configProtocolList: they are shown in a popup, and the chosen one is held in
 * selectedConfig. A separate check path sends the entered host, port, credentials and protocol to
 * ProxyCheckHelper and shows the outcome in a status bar, with a spinning icon while the check
 * runs. View model results come back through observers, which show a toast, set
 * GlobalData.needRefreshProxy and finish the screen.
 */
package com.talbera.device.activity

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.R
import com.talbera.basic.bean.ConfigBean
import com.talbera.basic.bean.ItemBean
import com.talbera.basic.bean.ProxyCheckStatus
import com.talbera.basic.bean.ProxyIpBean
import com.talbera.basic.databinding.ActivityProxyRedactBinding
import com.talbera.basic.global.GlobalData
import com.talbera.basic.helper.StringHelper
import com.talbera.basic.widget.FilterPopupWindow
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.device.utils.ProxyCheckHelper
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.device.viewmodel.ProxyFunctionViewModel
import com.talbera.libutil.toast.ToastHelper

class ProxyRedactActivity : BaseTitleActivity() {

    /**
     * Inflated at the very start of onCreate, before super.onCreate; getContentLayout reads it,
     * and reading it before that assignment throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityProxyRedactBinding

    /** 代理ip bean */
    private var proxyIp: ProxyIpBean? = null

    /** 检测动画 */
    private var checkAnimator: ObjectAnimator? = null

    /** 协议选择弹框 */
    private var protocolPopup: FilterPopupWindow? = null

    /** 当前选中的协议 */
    private var selectedConfig: ConfigBean? = null

    /**
     * Holds the lazy that creates the view model on first access to viewModel; the first access
     * comes from observeViewModel at the end of onCreate.
     */
    private val viewModelLazy: Lazy<ProxyFunctionViewModel> = lazy { createViewModel() }

    /** 当前检测状态 */
    private var checkStatus: ProxyCheckStatus = ProxyCheckStatus.NONE

    override fun getContentLayout(): View {
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityProxyRedactBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)

        // A missing extra gives null and selects add mode; an extra of another serializable type
        // would throw ClassCastException at this cast.
        proxyIp = intent.getSerializableExtra("proxy_ip_bean") as ProxyIpBean?
        if (proxyIp == null) { // 添加
            setTitleBar(R.string.str_proxy_add)
            setupProtocol(null)
        } else { // 编辑
            setTitleBar(R.string.str_proxy_redact)
            // Edit mode passes the bean's stored protocol label so the selector starts on it, then
            // copies the other fields into the inputs.
            setupProtocol(proxyIp?.protocol)
            proxyIp?.let { fillForm(it) }
        }

        initListeners()
        observeViewModel()
    }

    /**
     * 回填编辑数据到表单
     */
    private fun fillForm(bean: ProxyIpBean) {
        binding.etName.setText(bean.proxyName)
        binding.etHost.setText(bean.host)
        binding.etPort.setText(bean.port)
        binding.etUsername.setText(bean.userName)
        binding.etPassword.setText(bean.password)
    }

    /**
     * 所有初始化监听
     */
    private fun initListeners() {
        // 输入框过滤中文
        StringHelper.appendNoChineseFilter(binding.etHost)
        StringHelper.appendNoChineseFilter(binding.etUsername)
        StringHelper.appendNoChineseFilter(binding.etPassword)

        // 协议选择
        binding.tvProtocol.setOnFilterFastClickListener { showProtocolPopup() }

        // 代理检测
        binding.llDetect.setOnFilterFastClickListener { checkProxy() }

        // 端口失焦校验
        binding.etPort.setOnFocusChangeListener { _, hasFocus ->
            if (!hasFocus) {
                // Only shows or hides the port error tip on focus loss; the Boolean result is
                // ignored here.
                validatePort()
            }
        }

        // 保存
        binding.tvSave.setOnFilterFastClickListener {
            // An empty or out-of-range port stops the save here and shows the tip, before
            // submitProxy runs its own field checks.
            if (!validatePort()) return@setOnFilterFastClickListener
            submitProxy()
        }
    }

    /**
     * 初始化协议选择器
     * @param defaultProtocolLabel 默认选中的协议 label（编辑时传入），为空或找不到时选第一项
     */
    private fun setupProtocol(defaultProtocolLabel: String?) {
        val configList = GlobalData.configProtocolList
        val protocolList = configList.size
        // The arrow is shown only when there is more than one protocol, matching
        // showProtocolPopup, which refuses to open for zero or one entries.
        binding.ivProtocolArrow.visibility = if (protocolList > 1) View.VISIBLE else View.GONE

        // A non-blank label is displayed as given even if no config carries it; otherwise the
        // first config's label is shown, or an empty text when the list is empty.
        val displayLabel =
            if (!defaultProtocolLabel.isNullOrBlank()) defaultProtocolLabel
            else if (configList.isNotEmpty()) configList[0].label
            else ""
        binding.tvProtocol.text = displayLabel

        // With an empty list, selectedConfig keeps its previous value, which is null on first
        // setup; a label that matches no config falls back to the first entry.
        if (configList.isNotEmpty()) {
            selectedConfig = if (!defaultProtocolLabel.isNullOrBlank()) {
                findConfigByLabel(defaultProtocolLabel) ?: configList[0]
            } else {
                configList[0]
            }
        }
    }

    /**
     * 监听 ViewModel 事件
     */
    private fun observeViewModel() {
        // Success is judged by a non-empty successList; otherwise the first failure's reason is
        // shown, and if both lists are empty nothing happens.
        viewModel.addResultLive.observe(this, EventObserver { bean ->
            if (bean.successList.isNotEmpty()) {
                ToastHelper.show(resources.getString(R.string.str_added_success))
                GlobalData.needRefreshProxy = true
                finish()
            } else if (bean.failList.isNotEmpty()) {
                ToastHelper.show(bean.failList[0].failReason)
            }
        })
        viewModel.addErrorLive.observe(this, EventObserver { msg -> ToastHelper.show(msg) })
        viewModel.updateResultLive.observe(this, EventObserver {
            ToastHelper.show(resources.getString(R.string.str_edit_success))
            GlobalData.needRefreshProxy = true
            finish()
        })
        viewModel.updateErrorLive.observe(this, EventObserver { msg -> ToastHelper.show(msg) })
        // The view model's loading flag drives the base class's startLoad and endLoad.
        viewModel.loadingLiveData.observe(this, EventObserver { loading ->
            if (loading) startLoad() else endLoad()
        })
    }

    /**
     * 保存/添加代理 ip
     */
    private fun submitProxy() {
        // The protocol sent is the label text on tvProtocol, not selectedConfig, so whatever label
        // is displayed is what gets submitted.
        val protocol = binding.tvProtocol.text.toString().trim()
        val host = binding.etHost.text.toString().trim()
        val port = binding.etPort.text.toString().trim()
        // Blank optional fields become null for the add call; the update call turns them back into
        // empty strings.
        val proxyName = binding.etName.text.toString().trim().ifEmpty { null }
        val userName = binding.etUsername.text.toString().trim().ifEmpty { null }
        val password = binding.etPassword.text.toString().trim().ifEmpty { null }

        when {
            host.isEmpty() -> {
                ToastHelper.show(resources.getString(R.string.str_proxy_ip_hint))
                return
            }

            port.isEmpty() -> {
                ToastHelper.show(resources.getString(R.string.str_proxy_port_hint))
                return
            }

            protocol.isEmpty() -> {
                ToastHelper.show(resources.getString(R.string.str_proxy_protocol_empty))
                return
            }
        }

        val data = proxyIp
        if (data == null) { // 添加
            viewModel.addProxyIp(protocol, host, port, proxyName, userName, password)
        } else { // 更新
            // Update identifies the record by the original bean's proxyIpId, and the protocol is
            // passed last in this call.
            viewModel.updateProxy(
                data.proxyIpId, host, port,
                proxyName ?: "", userName ?: "", password ?: "",
                protocol
            )
        }
    }

    /**
     * 展示协议选择弹框（复用 FilterPopupWindow）
     */
    private fun showProtocolPopup() {
        val configList = GlobalData.configProtocolList
        if (configList.isEmpty()) return
        if (configList.size <= 1) return
        // An open popup is not replaced; otherwise each call builds a new FilterPopupWindow.
        if (protocolPopup?.isShowing() == true) return
        // Items are keyed by config value (see getProtocolItems), so the current selection is
        // passed as its value, or "" when nothing is selected.
        val selectedValue = selectedConfig?.value ?: ""
        protocolPopup = FilterPopupWindow(
            this,
            binding.tvProtocol,
            popupWidth = 120,
            selectedItemId = selectedValue,
            onItemClickListener = { clickData ->
                selectedConfig = findConfigByLabel(clickData.itemName)
                binding.tvProtocol.text = clickData.itemName
            },
            onDismissListener = {
                binding.ivProtocolArrow.rotation = 0f
            }
        )
        protocolPopup?.show(getProtocolItems())
        // The arrow points up while the popup is open; the dismiss listener turns it back to 0.
        binding.ivProtocolArrow.rotation = 180f
    }

    /**
     * 根据 label 查找 ConfigBean 对象
     */
    private fun findConfigByLabel(label: String): ConfigBean? {
        // Returns the first config whose label equals the given text, or null when none matches.
        return GlobalData.configProtocolList.find { it.label == label }
    }

    /**
     * 获取协议列表（转换为 ItemBean）
     */
    private fun getProtocolItems(): List<ItemBean> {
        // Each item is built from the config's value and then its label; the click handler reads
        // itemName back as a label.
        return GlobalData.configProtocolList.map { ItemBean(it.value, it.label) }.toList()
    }

    /**
     * 代理检测
     */
    private fun checkProxy() {
        val host = binding.etHost.text.toString().trim()
        val port = binding.etPort.text.toString().trim()
        val protocol = binding.tvProtocol.text.toString().trim()

        when {
            host.isEmpty() -> {
                ToastHelper.show(resources.getString(R.string.str_proxy_ip_hint))
                return
            }

            port.isEmpty() -> {
                ToastHelper.show(resources.getString(R.string.str_proxy_port_hint))
                return
            }

            protocol.isEmpty() -> {
                ToastHelper.show(resources.getString(R.string.str_proxy_protocol_empty))
                return
            }
        }

        // The checking state is shown before the helper is called, so the spinner runs until the
        // callback reports a result.
        showCheckStatus(ProxyCheckStatus.CHECKING)

        // Blank credentials are passed as null rather than as empty strings.
        val user = binding.etUsername.text.toString().trim().takeIf { it.isNotEmpty() }
        val pass = binding.etPassword.text.toString().trim().takeIf { it.isNotEmpty() }

        ProxyCheckHelper.checkProxyByInfo(
            host = host,
            port = port,
            userName = user,
            password = pass,
            protocol = protocol,
            callback = object : ProxyCheckHelper.SingleCheckCallback {
                override fun onResult(result: ProxyCheckHelper.CheckResult) {
                    // Only isSuccess together with isPingOk counts as normal; for example,
                    // isSuccess true with a ping that failed without timing out maps to ABNORMAL,
                    // and a timed-out ping maps to TIMEOUT.
                    if (result.isSuccess && result.isPingOk) {
                        updateCheckStatus(ProxyCheckStatus.NORMAL)
                    } else {
                        if (result.isPingTimedOut) {
                            updateCheckStatus(ProxyCheckStatus.TIMEOUT)
                        } else {
                            updateCheckStatus(ProxyCheckStatus.ABNORMAL)
                        }
                    }
                }
            }
        )
    }

    /**
     * 检测状态展示
     */
    private fun updateCheckStatus(status: ProxyCheckStatus) {
        showCheckStatus(status)
    }

    private fun showCheckStatus(status: ProxyCheckStatus) {
        // 停止旧动画
        checkAnimator?.cancel()

        checkStatus = status
        val barBg: View = binding.rlCheckStatusBar

        val iconRes = binding.ivCheckStatus
        iconRes.rotation = 0f

        when (status) {
            ProxyCheckStatus.NONE -> {
                barBg.visibility = View.GONE
            }

            ProxyCheckStatus.CHECKING -> {
                barBg.visibility = View.VISIBLE
                barBg.setBackgroundResource(android.R.color.transparent)
                iconRes.setImageResource(R.mipmap.ic_loading)
                binding.tvCheckStatus.text = getString(R.string.str_checking)
                binding.tvCheckStatus.setTextColor(
                    ContextCompat.getColor(
                        this,
                        com.talbera.bizlibrary.R.color.base_color_999999
                    )
                )

                // Turns the icon 0 to 360 degrees every 800 ms, endlessly and at constant speed;
                // the stored reference lets the next status change or onDestroy cancel it.
                val animator = ObjectAnimator.ofFloat(iconRes, "rotation", 0f, 360f)
                animator.duration = 800
                animator.repeatCount = ObjectAnimator.INFINITE
                animator.interpolator = LinearInterpolator()
                animator.start()
                checkAnimator = animator
            }

            ProxyCheckStatus.NORMAL -> {
                barBg.visibility = View.VISIBLE
                barBg.setBackgroundResource(R.color.color_EBF9F2)
                iconRes.setImageResource(R.mipmap.ic_connect_succeed)
                binding.tvCheckStatus.text = getString(R.string.str_connect_normal)// 连接正常
                binding.tvCheckStatus.setTextColor(ContextCompat.getColor(this, R.color.color_3FC281))
            }

            ProxyCheckStatus.ABNORMAL -> {
                barBg.visibility = View.VISIBLE
                barBg.setBackgroundResource(R.color.color_FFE4E2)
                iconRes.setImageResource(R.mipmap.ic_connect_fail)
                binding.tvCheckStatus.text = getString(R.string.str_connect_fail)// 连接异常
                binding.tvCheckStatus.setTextColor(ContextCompat.getColor(this, R.color.color_warn))
            }

            ProxyCheckStatus.TIMEOUT -> {
                barBg.visibility = View.VISIBLE
                barBg.setBackgroundResource(R.color.color_FFF3E1)
                iconRes.setImageResource(R.mipmap.ic_connect_timeout)
                binding.tvCheckStatus.text = getString(R.string.str_connect_timeout)// 连接超时
                binding.tvCheckStatus.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.color_ee910c
                    )
                )
            }
        }
    }

    /**
     * 校验端口号
     * 端口为空、包含非数字或数值不在 1~65535 范围内时均判定为非法
     */
    private fun validatePort(): Boolean {
        val port = binding.etPort.text.toString().trim()
        // For example, "8080" passes; "0" and "65536" fail the range check; "80a" and an
        // overflowing "99999999999" make toInt throw NumberFormatException. Every failure shows
        // the tip, and only a valid value hides it.
        if (port.isEmpty()) {
            binding.tvPortErrorTip.visibility = View.VISIBLE
            return false
        }
        return try {
            val value = port.toInt()
            if (value !in 1..65535) {
                binding.tvPortErrorTip.visibility = View.VISIBLE
                false
            } else {
                binding.tvPortErrorTip.visibility = View.GONE
                true
            }
        } catch (e: NumberFormatException) {
            binding.tvPortErrorTip.visibility = View.VISIBLE
            false
        }
    }

    /**
     * Scoped to this activity through ViewModelProvider with DeviceViewModelFactory, so repeated
     * gets from this activity return the same instance.
     */
    private fun createViewModel(): ProxyFunctionViewModel {
        return ViewModelProvider(
            this,
            DeviceViewModelFactory(this)
        ).get(ProxyFunctionViewModel::class.java)
    }

    /**
     * Must stay declared after viewModelLazy, because property initializers run in declaration
     * order and the delegate is read when this property is initialized.
     */
    private val viewModel: ProxyFunctionViewModel by viewModelLazy

    /**
     * Asks ProxyCheckHelper to cancel any pending check and stops the spinner after the base
     * class's teardown.
     */
    override fun onDestroy() {
        super.onDestroy()
        ProxyCheckHelper.cancelCheck()
        checkAnimator?.cancel()
    }
}
