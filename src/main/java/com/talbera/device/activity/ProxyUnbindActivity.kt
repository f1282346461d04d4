/*
 * Lets the user pick instances bound to proxy IPs and unbind them in one request. The proxy list
 * arrives as a serializable intent extra and becomes the groups of an expandable list. Expanding
 * or ticking a group requests its instances page by page through the view model, and the page
 * observer merges each page into the adapter's per-group map until the group's bindInstanceCount
 * is reached, then shows it. The header select-all asks the view model for every group at once
 * instead. A successful unbind raises the global refresh flags, opens the proxy task list and
 * closes this screen.
 */
package com.talbera.device.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.R
import com.talbera.basic.adapter.ProxyListAdapter
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.bean.ProxyIpBean
import com.talbera.basic.databinding.ActivityGroupInstanceBinding
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.device.viewmodel.ProxyInsSelectViewModel
import com.talbera.libutil.lifecycle.LifeCycleChecker
import com.talbera.libutil.log.Clog
import com.talbera.libutil.toast.ToastHelper

/**
 * 代理解绑
 */
class ProxyUnbindActivity : BaseTitleActivity() {

    companion object

    /**
     * Built lazily through the device view model factory; first touched when
     * bindViewModelObservers runs during onCreate.
     */
    private val viewModel: ProxyInsSelectViewModel by lazy {
        ViewModelProvider(this, DeviceViewModelFactory(this))
            .get(ProxyInsSelectViewModel::class.java)
    }

    private lateinit var binding: ActivityGroupInstanceBinding
    /**
     * Null until initView creates it; every use goes through ?., so calls made before then do
     * nothing.
     */
    private var listAdapter: ProxyListAdapter? = null

    /**
     * Replaced in onCreate from the intent; it is where each group's expected total
     * (bindInstanceCount) is looked up when deciding whether paging stops.
     */
    private var proxyIpList: List<ProxyIpBean> = ArrayList()

    /** 各代理IP下一次要加载的页码 */
    private val nextPageNoMap = mutableMapOf<Long, Int>()

    /**
     * Only proxyIpId and bindInstanceCount carry meaning; every other field is empty or zero, so
     * the bean only suits readers of those two fields, such as loadInstancePage, which reads
     * proxyIpId.
     */
    private fun buildProxyIpBean(proxyIpId: Long, bindInstanceCount: Int): ProxyIpBean {
        return ProxyIpBean(
            proxyIpId, 0L, 0, "", "", "", "", "", "", 0L, "", 0, 0L,
            bindInstanceCount,
        )
    }

    /**
     * 加载全选所需的所有分组实例数据
     */
    fun loadAllSelectData(groupBeanList: List<ProxyIpBean>) {
        Clog.d("ProxyUnbind", "开始加载全选数据，共 ${groupBeanList.size} 个分组")
        // The allInstancesResult observer ends this loading state, including when the returned map
        // is empty.
        startLoad()
        val params = InstanceReqBean()
        viewModel.loadAllInstances(groupBeanList, params)
    }

    /**
     * 加载单页分组实例列表，页码由 nextPageNoMap 管理
     */
    fun loadInstancePage(proxyIpBean: ProxyIpBean, mode: Int) {
        // A missing entry and a stored 0 both request page 1. The observer stores pageNo + 1
        // before calling back in. Example: group 7 has no entry, so page 1 is requested; more
        // items remain, so 2 is stored and page 2 is requested next.
        val pageNo = nextPageNoMap[proxyIpBean.proxyIpId] ?: 0
        val actualPageNo = if (pageNo == 0) 1 else pageNo
        startLoad()
        val params = InstanceReqBean(proxyIpId = proxyIpBean.proxyIpId)
        viewModel.loadInstancePage(actualPageNo, params, mode)
    }

    /**
 * 绑定ViewModel的LiveData观察者
 */
    private fun bindViewModelObservers() {
        // Each event carries the page response, the proxyIpId and the mode given to
        // loadInstancePage; mode 1 makes the group fully selected once it is complete.
        viewModel.instancePageResult().observe(this, EventObserver {
            val apiList = it.first
            val resultList = apiList.list
            // An empty page with nothing loaded before ends loading without touching the adapter.
            // After earlier pages, an empty page ends the chain and shows what was loaded.
            if (resultList.isNullOrEmpty() && listAdapter?.getInstanceListMap()?.get(it.second.toLong()).isNullOrEmpty()) {
                endLoad()
                return@EventObserver
            }
            
            val proxyIpId = it.second.toLong()
            val status = it.third
            
            // 获取该分组在适配器中已有的数据
            val instanceListMap = listAdapter?.getInstanceListMap() as? MutableMap<Long, MutableList<InstanceBean>>
            // Pages are merged only into the adapter's own map, so with no adapter map the page is
            // dropped.
            if (instanceListMap == null) return@EventObserver

            // 1. 数据累加逻辑
            if (instanceListMap[proxyIpId].isNullOrEmpty()) {
                // With an empty stored list, the early return above guarantees resultList is
                // non-empty, so the !! holds; the page list itself becomes the group's stored
                // list.
                instanceListMap[proxyIpId] = resultList!!
            } else {
                instanceListMap[proxyIpId]?.let { existList ->
                    resultList?.forEach { newItem ->
                        val isDuplicate = existList.any { it.instanceId == newItem.instanceId }
                        if (!isDuplicate) {
                            existList.add(newItem)
                        }
                    }
                }
            }

            // Non-null because both branches above leave a list under proxyIpId.
            val currentGroupList = instanceListMap[proxyIpId]!!
            
            // 2. 分页加载判定
            // 如果当前累加的数据量小于总数量，则继续加载下一页
            val totalCount = proxyIpList.find { it.proxyIpId == proxyIpId }?.bindInstanceCount ?: Int.MAX_VALUE
            // An empty page stops paging even below the total. Example: bindInstanceCount 45 and
            // 20 per page: page 1 gives 20, page 2 gives 40, page 3 gives 45 and the group is
            // shown. A group missing from proxyIpList gets Int.MAX_VALUE and pages until an empty
            // page arrives.
            if (!resultList.isNullOrEmpty() && currentGroupList.size < totalCount) {
                // The next page number is stored before the request, so loadInstancePage reads it
                // from nextPageNoMap.
                val nextPageNo = apiList.page?.pageNo!! + 1
                nextPageNoMap[proxyIpId] = nextPageNo
                // The mode is passed on, so a group-select request still selects after the extra
                // pages; returning without endLoad keeps loading shown until the last page.
                loadInstancePage(buildProxyIpBean(proxyIpId, 0), status)
                return@EventObserver
            }

            // Reached once the group is complete or an empty page arrived; the whole accumulated
            // list goes to the adapter.
            listAdapter?.addInsByGroup(currentGroupList, proxyIpId)

            // setSelectAllByGroup gets a freshly built bean, so the group's real bindInstanceCount
            // is looked up again, falling back to 0 when the group is not in proxyIpList.
            if (status == 1){
                var proxyIpBean = proxyIpList.find { it.proxyIpId == proxyIpId }
                val tmpProxyIpBean = buildProxyIpBean(proxyIpId, proxyIpBean?.bindInstanceCount ?: 0)
                listAdapter?.setSelectAllByGroup(tmpProxyIpBean)
                listAdapter?.selectedInsCount()
            }
            
            endLoad()
            listAdapter?.notifyDataSetChanged()
        })

        // A failed page ends loading, and the chain stops because no further page is requested.
        viewModel.instancePageError().observe(this, EventObserver {
            ToastHelper.show(it)
            endLoad()
        })

        // 全选所有分组数据完成
        viewModel.allInstancesResult().observe(this, EventObserver<Map<Long, List<InstanceBean>>> {
            // An empty map leaves nothing to add or select, so only loading ends.
            if (it.isEmpty()) {
                endLoad()
                return@EventObserver
            }
            Clog.d("ProxyUnbind", "全选数据加载完成，共 ${it.size} 个分组")
            // Every group is handed to the adapter as a new mutable copy before setSelectAll, so
            // the selection call comes after all groups are added.
            it.forEach { (proxyIpId, insList) ->
                listAdapter?.addInsByGroup(insList.toMutableList(), proxyIpId)
                Clog.d("ProxyUnbind", "添加分组 proxyIpId=$proxyIpId 的 ${insList.size} 条数据")
            }
            Clog.d("ProxyUnbind", "所有数据加载完成，执行全选操作")
            listAdapter?.setSelectAll()
            listAdapter?.notifyDataSetChanged()
            endLoad()
        })

        // 解绑成功
        viewModel.unbindProxyResult().observe(this, EventObserver {
            ToastHelper.show(resources.getString(R.string.str_proxy_unbind_success))
            // 设置全局首页刷新标志
            GlobalData.needRefreshDevice = true
            // 设置全局刷新标志，通知列表页面刷新代理IP列表
            GlobalData.needRefreshProxy = true
            // 跳转到代理任务列表页面
            GlobalJumpUtil.launchProxyTaskList(this)
            // Finishing after the launch removes this screen from the back stack.
            finish()
        })

        // Only a toast; the selection stays so the user can submit again.
        viewModel.unbindProxyError().observe(this, EventObserver {
            ToastHelper.show(it)
        })

        // The view model can toggle loading too, alongside this class's own startLoad and endLoad
        // calls.
        viewModel.loadingLiveData.observe(this, EventObserver {
            if (it) {
                startLoad()
            } else {
                endLoad()
            }
        })
    }
    /**
     * 点击功能按钮
     */
    override fun clickFunction() {
        // Right title-bar action; opens the transfer device record screen with "select".
        GlobalJumpUtil.launchTransferDeviceRecord(this, "select")
    }

    /**
     * 提交解绑操作
     */
    fun clickSubmit() {
        val selectedInsList = listAdapter?.getSelectedInsList()
        // With nothing selected, submit does nothing.
        if (selectedInsList == null || selectedInsList.isEmpty()) {
            return
        }
        // Example: selected ids 11, 12 and 15 become "11,12,15".
        val instanceIds = selectedInsList.joinToString(",") { it.instanceId.toString() }
        // A deep copy of the selection is stored in GlobalData before the request, so later
        // adapter changes do not alter it.
        GlobalData.selectInstanceList = DeepCopyUtils.deepCopyList(selectedInsList)
        startLoad()
        viewModel.unbindProxy("", instanceIds)
    }

    /**
     * Reads binding.root, so binding must be assigned before this is called.
     */
    override fun getContentLayout(): View {
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate so binding.root exists if the base class calls
        // getContentLayout during its own creation.
        binding = ActivityGroupInstanceBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)

        // 设置标题
        setTitleBar(R.string.str_proxy_unbind, rightSrc = R.drawable.dev_ic_placeholder, rightWord = getString(R.string.base_word_records))

        // 从 Intent 中获取分组列表
        proxyIpList = intent.getSerializableExtra("proxy_ip_list") as? MutableList<ProxyIpBean> ?: arrayListOf()
        // initView creates the adapter, which must exist before updateGroupList below, or the ?.
        // call would drop the groups.
        initView()

        // 绑定ViewModel观察者
        bindViewModelObservers()

        if (proxyIpList.isNotEmpty()) {
            listAdapter?.updateGroupList(proxyIpList.toMutableList())
        }
    }

    fun initView() {
        // 从资源文件获取解绑按钮文本
        binding.tvSubmit.text = resources.getString(R.string.str_unbind)
        // 从资源文件获取已选中实例数量显示内容
        binding.tvSelectCount.text = String.format(resources.getString(R.string.str_selected_device_count), 0)
        // 初始化解绑按钮背景
        binding.tvSubmit.setBackgroundResource(R.drawable.bg_theme_btn_unable)

        // 设置列表样式
        binding.elvListView.setDivider(null)
        binding.elvListView.setChildDivider(null)
        binding.elvListView.setGroupIndicator(null)
        // 设置分组展开监听器
        binding.elvListView.setOnGroupExpandListener {
            // Reads the expanded group back as a ProxyIpBean to get its id and expected count.
            val group = listAdapter?.getGroup(it) as ProxyIpBean
            val existList = listAdapter?.getInstanceListMap()?.get(group.proxyIpId)
            Clog.d("ProxyUnbind", "展开分组：${group.proxyName}, 已有数据：${existList?.size ?: 0}, 应加载：${group.bindInstanceCount}")
            // 只有当数据不存在或数据不完整时才请求
            if (existList.isNullOrEmpty() || existList.size < group.bindInstanceCount) {
                Clog.d("ProxyUnbind", "需要请求分组 ${group.proxyName} 的实例列表")
                // Mode 0 loads and shows the group without selecting it; expanding an already
                // complete group sends no request.
                loadInstancePage(group, 0)
            } else {
                Clog.d("ProxyUnbind", "分组 ${group.proxyName} 数据已完整，无需请求")
            }
        }

        // 初始化适配器
        listAdapter = ProxyListAdapter(200, this)
            .apply {
                // The adapter uses these hooks to ask for data and to report selection changes
                // back to this screen.
                setGroupManageAdapterCallback(object : ProxyListAdapter.ProxyInsSelectCallback {

                    // Header select-all loads every given group in one view-model call; mode is
                    // ignored here.
                    override fun getAllSelectData(groupBeanList: List<ProxyIpBean>, mode: Int) {
                        // 表头全选回调
                        loadAllSelectData(groupBeanList)
                    }

                    // 分组全选回调 - 触发二次加载
                    override fun getInstanceListData(groupBean: ProxyIpBean, mode: Int) {
                        // Same completeness check as on expand, but the mode is forwarded so the
                        // page observer selects the group when its last page arrives.
                        val existList = listAdapter?.getInstanceListMap()?.get(groupBean.proxyIpId)
                        Clog.d("ProxyUnbind", "分组全选回调：${groupBean.proxyName}, 已有数据：${existList?.size ?: 0}, 应加载：${groupBean.bindInstanceCount}")
                        // 数据不存在或数据不完整时才进行二次请求
                        if (existList.isNullOrEmpty() || existList.size < groupBean.bindInstanceCount) {
                            Clog.d("ProxyUnbind", "需要请求分组 ${groupBean.proxyName} 的实例列表用于全选")
                            loadInstancePage(groupBean, mode)
                        } else {
                            Clog.d("ProxyUnbind", "分组 ${groupBean.proxyName} 数据已完整，直接全选")
                            // The group is already complete, so it is selected at once with no
                            // request.
                            listAdapter?.setSelectAllByGroup(groupBean)
                            listAdapter?.notifyDataSetChanged()
                            // 更新已选择的实例数量显示
                            listAdapter?.selectedInsCount()
                        }
                    }

                    override fun setSelectInsCount(selectCount: Int) {
                        // Views are updated only while the activity is still alive.
                        if (!LifeCycleChecker.isActivitySurvival(this@ProxyUnbindActivity)) {
                            return
                        }
                        binding.tvSelectCount.text = String.format(resources.getString(R.string.str_selected_device_count), selectCount)
                        // The button switches to the enabled background only for a positive count.
                        binding.tvSubmit.setBackgroundResource(if (selectCount > 0) R.drawable.bg_theme_btn_enable else R.drawable.bg_theme_btn_unable)
                    }

                    override fun switchInstanceChange(
                        insBean: InstanceBean?,
                        insSwitch: Boolean
                    ) {
                        // 取消选择单个实例时，取消"全选"状态
                        if (!insSwitch) {
                            Clog.d("ProxyUnbind", "switchInstanceChange: cbAllSelect.isChecked = false")
                            // setChecked does not run rlSelectAll's click handler, so clearing the
                            // box here does not cancel other selections.
                            binding.cbAllSelect.setChecked(false)
                        }

                    }

                    override fun switchGroupChange(
                        groupBean: ProxyIpBean?,
                        groupSwitch: Boolean
                    ) {
                        // 取消选择分组时，取消"全选"状态
                        if (!groupSwitch) {
                            Clog.d("ProxyUnbind", "switchGroupChange: cbAllSelect.isChecked = false")
                            binding.cbAllSelect.setChecked(false)
                        }
                    }

                    override fun changeGroup(groupBean: ProxyIpBean?) {

                    }

                    override fun deleteGroup(groupBean: ProxyIpBean?) {

                    }
                })
            }

        // Attached only after its callback is set.
        binding.elvListView.setAdapter(listAdapter)

        // 设置解绑按钮点击事件
        binding.tvSubmit.setOnFilterFastClickListener {
            clickSubmit()
        }
        // 初始化"全选"checkbox状态
        binding.cbAllSelect.setChecked(false)
        // The checkbox is flipped first, and its new state decides the action: checked selects
        // everything, unchecked cancels all selection.
        binding.rlSelectAll.setOnFilterFastClickListener {
                binding.cbAllSelect.setChecked(!binding.cbAllSelect.isChecked())
                Clog.d("ProxyUnbind", "rlSelectAll: cbAllSelect.isChecked = ${binding.cbAllSelect.isChecked()}")
            Clog.d("ProxyUnbind", "cbAllSelect click: ${binding.cbAllSelect.isChecked()}")
            if (binding.cbAllSelect.isChecked()) {
                listAdapter?.setSelectAllData()
            } else {
                listAdapter?.cancelSelectAll()
            }
        }
    }
}
