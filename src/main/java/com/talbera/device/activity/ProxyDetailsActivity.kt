/*
 * Shows one instance's bound proxy and lets the user test or unbind it. onCreate reads the
 * instance id from the intent, registers the view-model observers and requests the proxy. The
 * loaded bean is stored and drawn by showProxyInfo, and that stored bean supplies the id for the
 * detect check. ProxyCheckHelper runs the check, and its callback maps the result to a
 * ProxyCheckStatus that renderCheckStatus draws, with a spinning icon held in checkAnimator. A
 * successful unbind opens the proxy task list, flags devices for refresh and closes this screen.
 */
package com.talbera.device.activity

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.R
import com.talbera.basic.bean.ProxyCheckStatus
import com.talbera.basic.bean.ProxyIpBean
import com.talbera.basic.databinding.ActivityProxyInfoBinding
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.utils.DateUtil
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.device.utils.ProxyCheckHelper
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.device.viewmodel.ProxyIpViewModel
import com.talbera.libutil.toast.ToastHelper

class ProxyDetailsActivity : BaseTitleActivity() {

    private lateinit var binding: ActivityProxyInfoBinding
    /**
     * Set in onCreate, with 0 when the extra is absent, then reused for every reload and for
     * unbinding.
     */
    private var instanceId: Long? = null

    /**
     * Built on first access with a factory given this activity, so the observers and the first
     * load in onCreate share one instance.
     */
    private val viewModel: ProxyIpViewModel by lazy {
        ViewModelProvider(this, DeviceViewModelFactory(this)).get(ProxyIpViewModel::class.java)
    }

    /**
     * Last bean drawn by showProxyInfo. It stays null until a load succeeds, so checkProxy refuses
     * to run before then.
     */
    private var proxyIpBean: ProxyIpBean? = null
    /**
     * Kept so that every status change and onDestroy can stop the endless rotation started for
     * CHECKING.
     */
    private var checkAnimator: ObjectAnimator? = null

    override fun getContentLayout(): View {
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The binding must exist before the base class asks for the content layout
        binding = ActivityProxyInfoBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(R.string.str_proxy_details)
        // The default 0 is passed on to loadInstanceProxy unchanged if the caller gave no id.
        instanceId = intent.getLongExtra("instance_id", 0L)

        bindClickListeners()
        // Observers are attached before the first load so that results and loading events from it
        // reach this screen.
        observeViewModel()
        viewModel.loadInstanceProxy(instanceId ?: 0L)
    }

    /**
     * Repeats the initial load for the same instance id.
     */
    override fun clickRefresh() {
        viewModel.loadInstanceProxy(instanceId ?: 0L)
    }

    /**
     * 绑定点击事件
     */
    private fun bindClickListeners() {
        binding.llDetect.setOnFilterFastClickListener { onDetectClick() }
        binding.tvUnbind.setOnFilterFastClickListener { onUnbindClick() }
    }

    private fun onDetectClick() {
        checkProxy()
    }

    private fun onUnbindClick() {
        if (instanceId == null) {
            ToastHelper.show(resources.getString(R.string.str_data_exception_cloud_phone))
            return
        }
        // The id is sent as its decimal text, so 42L becomes "42".
        viewModel.unbindProxy(instanceId.toString())
    }

    private fun observeViewModel() {
        // Each view-model stream is routed to one handler: load result, load error, unbind result,
        // unbind error and the loading indicator.
        viewModel.instanceProxyResult().observe(this, EventObserver { bean ->
            onProxyLoaded(bean)
        })

        viewModel.instanceProxyError().observe(this, EventObserver { errorMsg ->
            onLoadError(errorMsg)
        })

        viewModel.unbindProxyResult().observe(this, EventObserver {
            onUnbindSuccess(it)
        })

        viewModel.unbindProxyError().observe(this, EventObserver { errorMsg ->
            showError(errorMsg)
        })

        viewModel.getLoadingLiveData().observe(this, EventObserver { show ->
            onLoadingChanged(show)
        })
    }

    private fun onLoadingChanged(show: Boolean) {
        if (show) startLoad() else endLoad()
    }

    private fun onProxyLoaded(bean: ProxyIpBean?) {
        // A null bean is ignored, which leaves the fields and the stored proxyIpBean as they were.
        bean?.let {
            showProxyInfo(it)
        }
    }

    private fun onLoadError(errorMsg: String) {
        loadFail(tipStr = errorMsg)
    }

    /**
     * The devices flag is set so that another screen can reload, and finish closes this screen
     * after the task list is launched.
     */
    private fun onUnbindSuccess(it: String) {
        GlobalJumpUtil.launchProxyTaskList(this)
        GlobalData.needRefreshDevice = true
        finish()
    }

    private fun showError(errorMsg: String) {
        ToastHelper.show(errorMsg)
    }

    /**
     * 单个 IP 检测
     */
    private fun checkProxy() {
        // Both a missing bean and an id of 0 count as bad data and stop the check before any
        // request is made.
        val id = proxyIpBean?.proxyIpId
        if (id == null || id == 0L) {
            ToastHelper.show(resources.getString(R.string.str_proxy_data_error))
            return
        }

        // The spinner is shown at once, before the helper answers.
        renderCheckStatus(ProxyCheckStatus.CHECKING)
        ProxyCheckHelper.checkProxyById(id, object : ProxyCheckHelper.SingleCheckCallback {
            override fun onResult(result: ProxyCheckHelper.CheckResult) {
                // Order matters: a success with ping OK is NORMAL. Otherwise a ping timeout is
                // TIMEOUT even if isSuccess is true, and anything else is ABNORMAL.
                when {
                    result.isSuccess && result.isPingOk ->
                        renderCheckStatus(ProxyCheckStatus.NORMAL)
                    result.isPingTimedOut ->
                        renderCheckStatus(ProxyCheckStatus.TIMEOUT)
                    else -> renderCheckStatus(ProxyCheckStatus.ABNORMAL)
                }
            }
        })
    }

    /**
     * 渲染检测状态栏
     */
    private fun renderCheckStatus(status: ProxyCheckStatus) {
        // Stops any running spin and resets the angle, so a result icon never keeps the tilt or
        // motion left by a CHECKING frame.
        checkAnimator?.cancel()
        binding.ivCheckStatus.rotation = 0f

        when (status) {
            ProxyCheckStatus.NONE -> {
                binding.rlCheckStatusBar.visibility = View.GONE
            }
            ProxyCheckStatus.CHECKING -> {
                binding.rlCheckStatusBar.visibility = View.VISIBLE
                binding.rlCheckStatusBar.setBackgroundResource(android.R.color.transparent)
                binding.ivCheckStatus.setImageResource(R.mipmap.ic_loading)
                binding.tvCheckStatus.text = getString(R.string.str_checking)
                binding.tvCheckStatus.setTextColor(
                    ContextCompat.getColor(this, com.talbera.bizlibrary.R.color.base_color_999999)
                )
                // One full turn every 800 ms, repeated with no end at even speed. Only the cancel
                // calls in this class stop it.
                checkAnimator = ObjectAnimator.ofFloat(binding.ivCheckStatus, "rotation", 0f, 360f).apply {
                    duration = 800
                    repeatCount = ObjectAnimator.INFINITE
                    interpolator = LinearInterpolator()
                    start()
                }
            }
            ProxyCheckStatus.NORMAL -> {
                binding.rlCheckStatusBar.visibility = View.VISIBLE
                binding.rlCheckStatusBar.setBackgroundResource(R.color.color_EBF9F2)
                binding.ivCheckStatus.setImageResource(R.mipmap.ic_connect_succeed)
                binding.tvCheckStatus.text = getString(R.string.str_connect_normal)
                binding.tvCheckStatus.setTextColor(
                    ContextCompat.getColor(this, R.color.color_3FC281)
                )
            }
            ProxyCheckStatus.ABNORMAL -> {
                binding.rlCheckStatusBar.visibility = View.VISIBLE
                binding.rlCheckStatusBar.setBackgroundResource(R.color.color_FFE4E2)
                binding.ivCheckStatus.setImageResource(R.mipmap.ic_connect_fail)
                binding.tvCheckStatus.text = getString(R.string.str_connect_fail)
                binding.tvCheckStatus.setTextColor(
                    ContextCompat.getColor(this, R.color.color_warn)
                )
            }
            ProxyCheckStatus.TIMEOUT -> {
                binding.rlCheckStatusBar.visibility = View.VISIBLE
                binding.rlCheckStatusBar.setBackgroundResource(R.color.color_FFF3E1)
                binding.ivCheckStatus.setImageResource(R.mipmap.ic_connect_timeout)
                binding.tvCheckStatus.text = getString(R.string.str_connect_timeout)
                binding.tvCheckStatus.setTextColor(
                    ContextCompat.getColor(this, R.color.color_ee910c)
                )
            }
        }
    }

    fun showProxyInfo(proxyIpBean: ProxyIpBean) {
        this.proxyIpBean = proxyIpBean
        // Source 0 shows validity and region and hides the credentials. Any other value shows
        // username and password and hides those two rows.
        if (proxyIpBean.source == 0) {
            binding.tvSource.text = resources.getString(R.string.str_subscribe)
            binding.llValidTime.visibility = View.VISIBLE
            binding.llRegion.visibility = View.VISIBLE
            binding.llUsername.visibility = View.GONE
            binding.llPassword.visibility = View.GONE
        } else {
            binding.tvSource.text = resources.getString(R.string.str_type_mine)
            binding.llValidTime.visibility = View.GONE
            binding.llRegion.visibility = View.GONE
            binding.llUsername.visibility = View.VISIBLE
            binding.llPassword.visibility = View.VISIBLE
        }
        // Both a null and an empty name fall back to the unnamed label.
        binding.tvName.text = if (proxyIpBean.proxyName.isNullOrEmpty()) {
            resources.getString(R.string.str_proxy_unnamed)
        } else {
            proxyIpBean.proxyName
        }
        binding.tvInfo.text = "${proxyIpBean.protocol}://${proxyIpBean.host}:${proxyIpBean.port}"
        binding.tvUsername.text = proxyIpBean.userName
        binding.tvPassword.text = proxyIpBean.password
        binding.tvRegion.text = proxyIpBean.country
        binding.tvBindCount.text = proxyIpBean.bindInstanceCount.toString()
        binding.tvValidTime.text = DateUtil.getProbablyDate(this, proxyIpBean.leftTime)
        // The info block is made visible only once a bean has been drawn.
        binding.llInfoContainer.visibility = View.VISIBLE
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the helper's check and the spinner so neither keeps running after the screen is
        // destroyed.
        ProxyCheckHelper.cancelCheck()
        checkAnimator?.cancel()
    }
}
