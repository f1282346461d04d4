/*
 * Shows a paged, pull-to-refresh list of proxy IPs where the user picks exactly one, can test that
 * one, and then binds it to the instance id passed in the launching intent. Refresh and load-more
 * gestures ask ProxyIpViewModel for a page, and its LiveData events flow back into showPage, the
 * empty or failure views, the loading indicator and toasts. The selection in selectedIp and the
 * per-proxy results in checkStatusMap are read by the item callback whenever a row is drawn.
 * Selection changes go through updateBindButton, which gates the bind button. A bind-success event
 * opens the proxy task list and closes this screen.
 */
package com.talbera.device.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import com.talbera.basic.R
import com.talbera.basic.adapter.ProxyIpItem
import com.talbera.basic.bean.ProxyCheckStatus
import com.talbera.basic.bean.ProxyIpBean
import com.talbera.basic.bean.ProxyReqBean
import com.talbera.basic.databinding.ActivityProxyBindBinding
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.device.utils.ProxyCheckHelper
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.device.viewmodel.ProxyIpViewModel
import com.talbera.libutil.toast.ToastHelper

class ProxyBindActivity : BaseTitleActivity() {

    private val viewModel: ProxyIpViewModel by lazy {
        ViewModelProvider(
            this,
            DeviceViewModelFactory(this)
        )[ProxyIpViewModel::class.java]
    }
    private lateinit var binding: ActivityProxyBindBinding
    private var adapter: BaseRvAdapter2<ProxyIpBean>? = null
    /**
     * Read once in onCreate; since getLongExtra defaults to 0, a missing extra makes the bind
     * request send "0" rather than "null".
     */
    private var instanceId: Long? = null
    /**
     * Page number for the next load-more request, advanced by showPage after each page arrives.
     */
    private var nextPage = 1
    private var totalPages = 0

    /** 当前选中的代理IP（单选） */
    private var selectedIp: ProxyIpBean? = null

    /**
     * Test status per proxyIpId, which the rows read to draw their state; onRefreshListData does
     * not clear it, so results survive a refresh.
     */
    private val checkStatusMap = mutableMapOf<Long, ProxyCheckStatus>()

    override fun getContentLayout(): View {
        return binding.root
    }

    override fun clickRefresh() {
        onRefreshListData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // getContentLayout reads the lateinit binding, so it is inflated before super.onCreate in
        // case the base class asks for the content view there.
        binding = ActivityProxyBindBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(R.string.str_proxy_bind)


        instanceId = intent.getLongExtra("instance_id", 0)

        initView()
        initAdapter()
        initListeners()
        observeViewModel()

        // Runs after observeViewModel so the first page's result already has its observers.
        onRefreshListData()
    }

    override fun onDestroy() {
        super.onDestroy()
        // 取消检测任务
        ProxyCheckHelper.cancelCheck()
    }

    private fun initView() {
        binding.rvList.setHasFixedSize(true)
        binding.rvList.itemAnimator = DefaultItemAnimator()
    }

    private fun initAdapter() {
        adapter = object : BaseRvAdapter2<ProxyIpBean>(null) {
            override fun onCreateItem(type: Int): AdapterItem2<ProxyIpBean> {
                return ProxyIpItem(object : ProxyIpItem.ItemCallback {
                    // Fixes the rows to plain single-select mode: checkbox always shown, no manage
                    // mode and no more button.
                    override fun isManageMode(): Boolean = false

                    override fun isSingleSelectMode(): Boolean = true

                    override fun alwaysShowCheckbox(): Boolean = true

                    override fun isSelected(bean: ProxyIpBean): Boolean {
                        // Compares by proxyIpId rather than by reference, so a selection still
                        // matches its row after the list objects are replaced.
                        return selectedIp?.proxyIpId == bean.proxyIpId
                    }

                    override fun hideMoreButton(): Boolean = true

                    override fun getCheckStatus(bean: ProxyIpBean): ProxyCheckStatus {
                        return checkStatusMap[bean.proxyIpId] ?: ProxyCheckStatus.NONE
                    }

                    override fun onItemSelected(bean: ProxyIpBean, selected: Boolean) {
                        if (selected) {
                            // 单选模式下，取消之前的选中
                            val previousSelected = selectedIp
                            selectedIp = bean
                            // 如果不是同一个item，需要刷新之前的item状态
                            if (previousSelected?.proxyIpId != bean.proxyIpId) {
                                adapter?.notifyDataSetChanged()
                            }
                        } else {
                            // Only a deselect of the current selection clears it; a deselect for
                            // any other row leaves selectedIp as it was.
                            if (selectedIp?.proxyIpId == bean.proxyIpId) {
                                selectedIp = null
                                adapter?.notifyDataSetChanged()
                            }
                        }
                        updateBindButton()
                    }

                    override fun clickDetails(bean: ProxyIpBean, view: View) {

                    }

                })
            }
        }
        this.binding.rvList.adapter = adapter
    }

    private fun initListeners() {
        binding.refreshLayout.setOnRefreshListener {
            onRefreshListData()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            onXRefreshLoadMore()
        }
        // 监听检测按钮点击
        binding.llDetect.setOnFilterFastClickListener {
            checkSelectedProxy()
        }
        // 监听绑定按钮点击
        binding.tvBind.setOnFilterFastClickListener {
            bindSelectedProxy()
        }
    }

    private fun observeViewModel() {
        viewModel.apply {
            listLiveData.observe(this@ProxyBindActivity, EventObserver { list ->
                binding.refreshLayout.finishRefresh(true)
                binding.refreshLayout.finishLoadMore(true)
                list.page?.let {
                    this@ProxyBindActivity.totalPages = it.pageTotal
                    // Example: pageNo 3 with pageTotal 3 disables further load-more, while pageNo
                    // 2 of 3 re-enables it after an earlier no-more state.
                    if (it.pageNo >= it.pageTotal) {
                        binding.refreshLayout.finishLoadMoreWithNoMoreData()
                    } else {
                        binding.refreshLayout.setNoMoreData(false)
                    }
                    showPage(list.list ?: ArrayList(), it.pageNo)
                } ?: run {
                    // The boolean resource only decides whether the empty view shows a subscribe
                    // label; both branches open the subscription screen when its action is tapped.
                    if (resources.getBoolean(com.app.biz_variety.R.bool.var_proxy_ip_checkstand_switch)) {
                        loadEmpty(
                            tipStr = resources.getString(R.string.str_data_empty_proxy),
                            functionStr = resources.getString(R.string.str_subscribe)
                        ) {
                            GlobalJumpUtil.launchSubscriptionIp(this@ProxyBindActivity)
                        }
                    } else {
                        loadEmpty(
                            tipStr = resources.getString(R.string.str_data_empty_proxy)
                        ) {
                            GlobalJumpUtil.launchSubscriptionIp(this@ProxyBindActivity)
                        }
                    }
                }
            })
            // Ends both refresh and load-more with a failed state, since either gesture may have
            // triggered the request.
            loadFailLiveData.observe(this@ProxyBindActivity, EventObserver {
                loadFail(tipStr = it)
                binding.refreshLayout.finishRefresh(false)
                binding.refreshLayout.finishLoadMore(false)
            })
            bindSuccessLiveData.observe(this@ProxyBindActivity, EventObserver {
                ToastHelper.show(resources.getString(R.string.str_proxy_bind_success))
                GlobalJumpUtil.launchProxyTaskList(this@ProxyBindActivity)
                // Sets the global flag so a device screen can reload once this activity finishes.
                GlobalData.needRefreshDevice = true
                finish()
            })
            toastLiveData.observe(this@ProxyBindActivity, EventObserver {
                ToastHelper.show(it)
            })
            loadingLiveData.observe(this@ProxyBindActivity, EventObserver {
                if (it) {
                    startLoad()
                } else {
                    endLoad()
                }
            })
        }
    }

    /**
     * Page 1 replaces the adapter data and later pages append, so the emptiness test looks at the
     * whole list, not just this page. Example: pageNo 2 appends and sets nextPage to 3.
     */
    private fun showPage(list: List<ProxyIpBean>, pageNo: Int) {
        if (pageNo == 1) {
            adapter?.data = list
        } else {
            adapter?.addAll(list)
        }
        if (adapter?.data.isNullOrEmpty()) {
            if (resources.getBoolean(com.app.biz_variety.R.bool.var_proxy_ip_checkstand_switch)) {
                loadEmpty(
                    tipStr = resources.getString(R.string.str_data_empty_proxy),
                    functionStr = resources.getString(R.string.str_subscribe)
                ) {
                    GlobalJumpUtil.launchSubscriptionIp(this@ProxyBindActivity)
                }
            } else {
                loadEmpty(
                    tipStr = resources.getString(R.string.str_data_empty_proxy)
                ) {
                    GlobalJumpUtil.launchSubscriptionIp(this@ProxyBindActivity)
                }
            }
        } else {
            loadSuccess()
        }
        nextPage = pageNo + 1
    }

    /**
     * 检测选中的代理IP
     */
    private fun checkSelectedProxy() {
        val selected = selectedIp ?: run {
            ToastHelper.show(resources.getString(R.string.str_select_proxy_first))
            return
        }

        // The row shows CHECKING at once, before the asynchronous test reports back.
        checkStatusMap[selected.proxyIpId] = ProxyCheckStatus.CHECKING
        adapter?.notifyDataSetChanged()

        ProxyCheckHelper.checkProxyById(selected.proxyIpId, object :
            ProxyCheckHelper.SingleCheckCallback {
            override fun onResult(result: ProxyCheckHelper.CheckResult) {
                // Success with a good ping gives NORMAL; otherwise a ping timeout gives TIMEOUT
                // even if the success flag is set, and anything else gives ABNORMAL.
                checkStatusMap[selected.proxyIpId] = when {
                    result.isSuccess && result.isPingOk -> ProxyCheckStatus.NORMAL
                    result.isPingTimedOut -> ProxyCheckStatus.TIMEOUT
                    else -> ProxyCheckStatus.ABNORMAL
                }
                // The index is looked up again because the list may have been refreshed during the
                // test; if the proxy is gone, indexOfFirst returns -1 and no row is redrawn,
                // though the status stays in the map.
                adapter?.data?.indexOfFirst { it.proxyIpId == selected.proxyIpId }
                    ?.let { index ->
                        if (index >= 0) {
                            adapter?.notifyItemChanged(index)
                        }
                    }
            }
        })
    }

    /**
     * 更新绑定按钮状态
     */
    private fun updateBindButton() {
        // Keeps the bind button's enabled flag and its background in step with whether a proxy is
        // selected.
        val hasSelected = selectedIp != null
        binding.tvBind.isEnabled = hasSelected
        binding.tvBind.setBackgroundResource(
            if (hasSelected) R.drawable.bg_theme_btn_enable
            else R.drawable.bg_theme_btn_unable
        )
    }

    /**
     * 绑定选中的代理IP
     */
    private fun bindSelectedProxy() {
        // With nothing selected, a toast prompts the user and no request is sent.
        val selected = selectedIp ?: run {
            ToastHelper.show(resources.getString(R.string.str_select_proxy_first))
            return
        }

        viewModel.bindProxy(selected.proxyIpId.toString(), instanceId.toString())
    }

    private fun onRefreshListData() {
        nextPage = 1
        // A refresh clears the selection, because the selected proxy may not be in the new list.
        selectedIp = null // 刷新时清空选中状态
        updateBindButton()
        viewModel.loadList(ProxyReqBean(pageNo = nextPage))

    }

    private fun onXRefreshLoadMore() {
        // Asks for the page after the last one shown; if no page has arrived yet, this is page 1
        // again.
        viewModel.loadList(ProxyReqBean(pageNo = nextPage))

    }

}
