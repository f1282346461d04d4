package com.talbera.device.fragment

import androidx.recyclerview.widget.LinearLayoutManager
import com.talbera.basic.bean.ApiResultPage
import com.talbera.basic.bean.ConnectTimeBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.databinding.FragmentListBinding
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.LogWrite
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.fragment.BaseViewBindingFragment
import com.talbera.device.adapter.PadListItem
import com.talbera.device.helper.PlayerHelper
import com.talbera.libutil.lifecycle.LifeCycleChecker

/**
 * List mode of the Cloud phone tab: one row per instance (PadListItem). Pulling down reloads the
 * list; scrolling to the end loads the next page.
 */
class PadListFragment : BaseViewBindingFragment<FragmentListBinding>() {

    private var deviceFragment: DeviceFragment? = null
    private var adapter: BaseRvAdapter2<InstanceBean>? = null
    private var layoutManager: LinearLayoutManager? = null

    fun setDeviceFragment(fragment: DeviceFragment?) {
        deviceFragment = fragment
    }

    override fun getViewBinding(): FragmentListBinding = FragmentListBinding.inflate(layoutInflater)

    override fun initView() {
        val manager = LinearLayoutManager(requireContext())
        layoutManager = manager
        val listAdapter = object : BaseRvAdapter2<InstanceBean>(deviceFragment?.getInstanceList()) {
            override fun onCreateItem(viewType: Int): AdapterItem2<*> = PadListItem(object : PadListItem.ItemCallback {
                override fun onItemClick(instanceBean: InstanceBean) {
                    openPlayer(instanceBean)
                }

                override fun onManageClick(instanceBean: InstanceBean) {
                    EventTrackingHelper.reportInfo("padpage_settingbtn_click", null)
                    deviceFragment?.showManageDialog(instanceBean)
                }
            })
        }
        adapter = listAdapter
        mBinding.rvList.layoutManager = manager
        mBinding.rvList.adapter = listAdapter
        mBinding.refreshLayout.setEnableRefresh(true)
        mBinding.refreshLayout.setEnableLoadMore(true)
        mBinding.refreshLayout.setOnRefreshListener { deviceFragment?.refreshDeviceData(true, false) }
        mBinding.refreshLayout.setOnLoadMoreListener { deviceFragment?.loadInstanceList(false) }
    }

    override fun initObserver() {}

    /**
     * A page arrived; [instanceList] is the whole list so far. A null page (a failed later page)
     * only ends the pull or load.
     */
    fun onPadListLoaded(retainPosition: Boolean, instanceList: List<InstanceBean>, pageBean: ApiResultPage?) {
        if (!LifeCycleChecker.isFragmentSurvival(this) || !isBindViewInit()) {
            return
        }
        val refreshLayout = mBinding.refreshLayout
        if (pageBean == null) {
            refreshLayout.finishRefresh(false)
            refreshLayout.finishLoadMore(false)
            return
        }
        refreshLayout.finishRefresh(true)
        if (pageBean.pageNo >= pageBean.pageTotal) {
            refreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            refreshLayout.finishLoadMore(true)
            refreshLayout.setNoMoreData(false)
        }
        adapter?.data = instanceList
        if (pageBean.pageNo == 1 && !retainPosition) {
            layoutManager?.scrollToPositionWithOffset(0, 0)
        }
    }

    /** Rebinds the rows of the instances at these positions of the list. */
    fun notifyItemsChanged(positions: List<Int>) {
        val listAdapter = adapter ?: return
        val list = deviceFragment?.getInstanceList() ?: return
        for (position in positions) {
            val bean = list.getOrNull(position) ?: continue
            if (position < listAdapter.data.size) {
                listAdapter.data[position] = bean
                listAdapter.notifyItemChanged(position)
            }
        }
    }

    fun scrollToTop() {
        if (isBindViewInit()) {
            mBinding.rvList.scrollToPosition(0)
        }
    }

    private fun openPlayer(instanceBean: InstanceBean) {
        val host = deviceFragment ?: return
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return
        }
        // checkEnterControl is true when the device cannot enter (no ARM ABI or no network).
        if (PlayerHelper.checkEnterControl()) {
            LogWrite.i("player", "error! check control fail")
            return
        }
        if (PlayerHelper.isAbnormalInstance(instanceBean)) {
            LogWrite.i("player", "error! instance is abnormal")
            return
        }
        val connectTimeBean = ConnectTimeBean().apply {
            instanceId = instanceBean.instanceId
            instanceName = instanceBean.instanceName
            startClickTime = System.currentTimeMillis()
        }
        GlobalData.selectInstanceList = DeepCopyUtils.deepCopyList(host.getInstanceList())
        GlobalJumpUtil.launchDevicePlayActivity(
            requireActivity(), instanceBean, connectTimeBean, null, host.getPlayerSwitchContext()
        )
    }
}
