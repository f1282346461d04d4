/*
 * Shows device instances in a paged RecyclerView grid and paints screenshot previews into the
 * cells that are on screen. setGridRow sets the column count. The host DeviceFragment owns the
 * instance list: the grid reads it through getInstanceList, asks the host for the next page on
 * load-more, and gets the results back through onPadListLoaded, notifyItemsChanged and
 * notifyItemsInserted. Preview bitmaps come from a PreviewImageLoadCoordinator tied to the view
 * lifecycle. After a failed fetch the host re-queries that instance's status once, until a later
 * success clears the mark. Scrolling records the first visible instance so a reload can return to
 * it, and switches the activity's to-top state; setDeviceFragment must run before touches reach
 * the list, because the touch listener requires the host.
 */
package com.talbera.device.fragment

import android.graphics.Bitmap
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talbera.basic.adapter.GridSpacingItemDecoration
import com.talbera.basic.bean.ApiResultPage
import com.talbera.basic.bean.ConnectTimeBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.ScreenshotBean
import com.talbera.basic.databinding.FragmentListBinding
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.LogWrite
import com.talbera.basic.helper.SettingUtil
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.bizlibrary.activity.BaseActivity2
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.fragment.BaseViewBindingFragment
import com.talbera.bizlibrary.utils.ScreenUtils
import com.talbera.bizlibrary.utils.SystemPrintUtil
import com.talbera.device.adapter.PadGridItem
import com.talbera.device.helper.PlayerHelper
import com.talbera.device.helper.PreviewImageLoadCoordinator
import com.talbera.device.listener.ItemPadCallback
import com.talbera.libutil.lifecycle.LifeCycleChecker
import com.talbera.libutil.log.Clog
import com.scwang.smart.refresh.layout.api.RefreshLayout

class PadGridFragment : BaseViewBindingFragment<FragmentListBinding>() {
    private var deviceFragment: DeviceFragment? = null
    private var adapter: BaseRvAdapter2<InstanceBean>? = null
    private var layoutManager: GridLayoutManager? = null
    /**
     * The instance at the first visible position, updated each time the scroll state changes; its
     * id is kept separately so restoreScrollPosition can find it again in a freshly loaded list.
     */
    private var currentInstance: InstanceBean? = null
    private var currentInstanceId: Long = 0
    private var spacingDecoration: GridSpacingItemDecoration? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null

    // Screenshots whose preview failed to load
    private var loadedScreenshots = mutableListOf<ScreenshotBean>()
    /**
     * The scope is supplied through a lambda, so viewLifecycleOwner is read only when the
     * coordinator invokes it, not while this fragment is being constructed and has no view.
     */
    private val previewLoader = PreviewImageLoadCoordinator { viewLifecycleOwner.lifecycleScope }

    /**
     * The number of grid columns; it also picks the preview scale in loadPreview and the list
     * margins in initView.
     */
    private var spanCount = 2

    private var isResumed = true

    /**
     * Only cells currently laid out on screen are switched to the "preview not displayed" state;
     * cells bound later are left as they are.
     */
    fun setNotScreenshot() {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return
        }
        val visibleItems = getVisibleItems()
        for (item in visibleItems) {
            item.showPreviewNotDisplayed()
        }
    }

    /**
     * A null pageBean counts as a failed page, so load-more is closed as unsuccessful and the
     * adapter keeps its data. Otherwise paging state follows pageNo against pageTotal: page 3 of 3
     * disables further load-more, while page 2 of 3 keeps it enabled.
     */
    fun onPadListLoaded(retainPosition: Boolean, instanceList: List<InstanceBean>, pageBean: ApiResultPage?) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return
        }
        if (pageBean == null) {
            mBinding.refreshLayout.finishLoadMore(false)
            return
        }
        Clog.d("PadGridFragment", "onRequestPadListDone current:" + pageBean.pageNo + " size:" + pageBean.pageTotal)
        mBinding.refreshLayout.finishLoadMore(true)
        if (pageBean.pageNo >= pageBean.pageTotal) {
            Clog.d("PadGridFragment", "onRequestPadListDone stopLoadMore(true)")
            mBinding.refreshLayout.finishLoadMoreWithNoMoreData()
        } else {
            Clog.d("PadGridFragment", "onRequestPadListDone stopLoadMore(false)")
            mBinding.refreshLayout.setNoMoreData(false)
        }
        // Both branches replace the adapter data with the whole instanceList, but only a
        // first-page result moves the scroll position.
        if (pageBean.pageNo == 1) { // first page
            adapter?.data = instanceList
            restoreScrollPosition(retainPosition)
        } else {
            adapter?.data = instanceList
        }
    }

    override fun getViewBinding(): FragmentListBinding {
        return FragmentListBinding.inflate(layoutInflater)
    }

    fun setDeviceFragment(fragment: DeviceFragment?) {
        deviceFragment = fragment
    }

    fun getDeviceFragment(): DeviceFragment? = deviceFragment

    /**
     * The value is stored before the view check, so a grid that is not yet built picks it up on
     * its first initView; a built grid is rebuilt right away with a new layout manager, adapter
     * and decoration.
     */
    fun setGridRow(gridRow: Int) {
        spanCount = gridRow
        if (!isViewInit()) {
            return
        }
        initView()
    }

    /**
     * Only instances that are not disabled, not under maintenance and not offline are put into the
     * loading-screenshot state; cells with no bound instance are skipped.
     */
    fun refreshVisibleItems() {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return
        }
        for (item in getVisibleItems()) {
            val instanceBean = item.getInstance() ?: continue
            if (!isInstanceAvailable(instanceBean)) {
                continue
            }
            item.showLoadingScreenshot()
        }
    }

    /**
     * When the global screenshot switch is off, pending loads are cancelled and the beans are
     * ignored. Otherwise each visible cell looks up its instance's bean, and cells without a
     * matching bean keep their current image; if two beans share an instanceId, associateBy keeps
     * the last.
     */
    fun updateScreenshots(beans: List<ScreenshotBean>) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return
        }
        if (!GlobalData.screenshotsOnOff) {
            previewLoader.cancelAll()
            return
        }

        val visibleItems = getVisibleItems()
        val instanceScreenshotMap = beans.associateBy { it.instanceId }

        visibleItems.forEach { padItem ->
            val instanceBean = padItem.getInstance()
            val screenshotBean = instanceScreenshotMap[instanceBean?.instanceId]
            screenshotBean?.let {
                loadPreview(padItem, it)
            }
        }
    }

    /**
     * Abnormal instances get no preview. Denser grids request smaller images: with 3 columns the
     * URL becomes url + "&quality=<setting>&scale=30". Because parameters are appended with "&",
     * screenshotBean.url is expected to already contain a query string.
     */
    private fun loadPreview(padGridItem: PadGridItem, screenshotBean: ScreenshotBean) {
        val instanceBean = padGridItem.getInstance() ?: return
        if (PlayerHelper.isAbnormalInstance(instanceBean)) {
            return
        }

        val previewQuality = SettingUtil.getPreviewQuality()
        // Smaller previews for denser grids
        val scale = when (spanCount) {
            2 -> 50
            3 -> 30
            else -> 15
        }
        val previewUrl = screenshotBean.url + "&quality=" + previewQuality + "&scale=" + scale
        Clog.d(
            "screenshotLogic",
            "宫格.processScreenshotBean：" + screenshotBean.instanceId
        )

        // Loads are keyed by instanceId; success draws the bitmap into the cell that requested it,
        // and failure goes through the status re-query path in onScreenshotLoadFailed.
        previewLoader.load(
            screenshotBean.instanceId,
            previewUrl,
            { bitmap -> onScreenshotLoaded(padGridItem, screenshotBean, bitmap) },
            { onScreenshotLoadFailed(screenshotBean) }
        )
    }

    fun scrollToTop() {
        Clog.d("toTop", "PadGridListFragment scrollToPosition(0);")
        mBinding.rvList.scrollToPosition(0)
    }

    /**
     * Can run more than once (setGridRow calls it again), so the previous item decoration and
     * scroll listener are removed before new ones are added; otherwise spacing and callbacks would
     * stack on every rebuild.
     */
    override fun initView() {
        Clog.d("PadGridFragment", "initView:$spanCount")
        val baseActivity = activity as? BaseActivity2
        initAdapter(spanCount)
        mBinding.refreshLayout.setEnableRefresh(false)
        mBinding.refreshLayout.setEnableLoadMore(true)
        mBinding.refreshLayout.setOnLoadMoreListener { onRefresh(it) }

        // Returning true consumes the touch, so the list cannot be scrolled or tapped while the
        // host reports it is clearing the list.
        mBinding.rvList.setOnTouchListener(View.OnTouchListener { v, event ->
            // Swallow touches while the list is being cleared
            if (deviceFragment!!.isClearingList()) {
                return@OnTouchListener true
            }
            false
        })
        mBinding.rvList.layoutManager = layoutManager
        mBinding.rvList.adapter = adapter
        spacingDecoration?.let { mBinding.rvList.removeItemDecoration(it) }
        spacingDecoration = GridSpacingItemDecoration(spanCount, 0, false).also { mBinding.rvList.addItemDecoration(it) }
        // Three columns get a 2dp top margin and 7dp side margins; any other column count gets no
        // top margin and 5dp side margins.
        mBinding.rvList?.let { list ->
            val layoutParams = list.layoutParams
            if (layoutParams is ViewGroup.MarginLayoutParams) {
                val context = list.context
                if (spanCount == 3) {
                    layoutParams.topMargin = ScreenUtils.dp2px(context, 2f)
                    layoutParams.leftMargin = ScreenUtils.dp2px(context, 7f)
                    layoutParams.rightMargin = ScreenUtils.dp2px(context, 7f)
                } else {
                    layoutParams.topMargin = ScreenUtils.dp2px(context, 0f)
                    layoutParams.leftMargin = ScreenUtils.dp2px(context, 5f)
                    layoutParams.rightMargin = ScreenUtils.dp2px(context, 5f)
                }
                list.layoutParams = layoutParams
            } else {
                Clog.d("PadGridFragment", "skip list margin: layoutParams not MarginLayoutParams")
            }
        }
        scrollListener?.let { mBinding.rvList.removeOnScrollListener(it) }
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (layoutManager == null) {
                    Clog.d("toTop", "mHostFragment.mainCallBack == null")
                    return
                }
                val firstPosition = layoutManager!!.findFirstVisibleItemPosition()
                // findFirstVisibleItemPosition returns -1 when nothing is laid out, so the bounds
                // check keeps the previously remembered instance in that case.
                if (adapter != null && adapter!!.data != null && adapter!!.data.size > firstPosition && firstPosition >= 0) {
                    currentInstance = adapter!!.data[firstPosition]
                    currentInstanceId = currentInstance?.instanceId ?: 0L
                }

                Clog.d("PadGridFragment", "fistPosition $firstPosition" + "instanceName:" + currentInstance?.instanceName)
                // The to-top state is switched on once the first visible position is past 0 when
                // the scroll state changes, and onScrolled switches it off as soon as position 0
                // is back in view.
                if (firstPosition > 0) {
                    Clog.d("toTop", "PadGridAdapterPresenter onScrolled setToTopStatus(true)")
                    baseActivity?.toTopStatus(true)
                } else {
                    Clog.d("toTop", "PadGridAdapterPresenter onScrolled setToTopStatus(false)")
                    baseActivity?.toTopStatus(false)
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (layoutManager == null) {
                    Clog.d("toTop", "mHostFragment.mainCallBack == null")
                    return
                }
                val firstPosition = layoutManager!!.findFirstVisibleItemPosition()
                if (firstPosition == 0) {
                    baseActivity?.toTopStatus(false)
                }
            }
        }
        scrollListener?.let { mBinding.rvList.addOnScrollListener(it) }
    }

    /**
     * Creates a fresh layout manager and adapter on each call. The adapter is seeded with the
     * host's current instance list, which is null if no host is set.
     */
    private fun initAdapter(spanCount: Int) {
        layoutManager = object : GridLayoutManager(activity, spanCount) {}
        adapter = object : BaseRvAdapter2<InstanceBean>(deviceFragment?.getInstanceList()) {
            override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
                // Every position takes exactly one column, so each row holds spanCount cells.
                layoutManager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                    override fun getSpanSize(position: Int): Int = 1
                }
            }

            override fun onCreateItem(viewType: Int): AdapterItem2<*> {
                Clog.d("padGridFragment", "PadGridItem onCreateItem :$spanCount")
                // The column count is passed to every cell so it can size itself for the current
                // grid density.
                return PadGridItem(
                    spanCount,
                    object : ItemPadCallback {
                        override fun isAlive(): Boolean  = LifeCycleChecker.isFragmentSurvival(this@PadGridFragment)

                        override fun onSettingClick(padItem: PadGridItem?) {
                            EventTrackingHelper.reportInfo("padpage_settingbtn_click", null)
                            padItem?.getInstance()?.let { deviceFragment?.showManageDialog(it) }
                        }

                        // The checks run in order and any one of them ends the click: fragment
                        // gone, no host, checkEnterControl returning true, abnormal instance.
                        // After that, the click time is recorded for connection timing, and a deep
                        // copy of the host's instance list is published to
                        // GlobalData.selectInstanceList before the player activity launches.
                        override fun onPlayClick(previewUrl: String, instanceBean: InstanceBean) {
                            if (!LifeCycleChecker.isFragmentSurvival(this@PadGridFragment)) {
                                return
                            }
                            if (deviceFragment == null) {
                                LogWrite.i("player", "error! deviceFragment is null")
                                return
                            }
                            if (PlayerHelper.checkEnterControl()) {
                                LogWrite.i("player", "error! check control fail")
                                Clog.d("player", "checkEnterControl")
                                return
                            }
                            if (PlayerHelper.isAbnormalInstance(instanceBean)) {
                                LogWrite.i("player", "error! instance is abnormal")
                                return
                            }
                            val connectTimeBean = ConnectTimeBean()
                            connectTimeBean.instanceId = instanceBean.instanceId
                            connectTimeBean.instanceName = instanceBean.instanceName
                            connectTimeBean.startClickTime = System.currentTimeMillis()
                            GlobalData.selectInstanceList = DeepCopyUtils.deepCopyList(deviceFragment?.getInstanceList()!!)
                            GlobalJumpUtil.launchDevicePlayActivity(requireActivity(), instanceBean, connectTimeBean, previewUrl, deviceFragment?.getPlayerSwitchContext())
                        }
                    })
            }
        }
    }

    /**
     * Without retainPosition the grid jumps to the top. With it, the grid jumps to the remembered
     * instance's index at zero offset: for example, id found at index 7 of 20 items scrolls to 7.
     * Index 0, whether not found or first, leaves the grid where it is.
     */
    private fun restoreScrollPosition(retainPosition: Boolean) {
        if (this.adapter == null) {
            return
        }
        if (!retainPosition) {
            Clog.d("PadGridFragment", " mBinding.rvList.smoothScrollToPosition(0) ???????")
            layoutManager?.scrollToPositionWithOffset(0, 0)
        } else {
            val index = findPadIndex(currentInstanceId)
            if (index > 0 && adapter!!.data.size > index) {
                layoutManager?.scrollToPositionWithOffset(index, 0)
            }
        }
    }

    /**
     * Rebinds the cells of the instances at these positions of the device fragment's list, which
     * replaced them in place.
     */
    fun notifyItemsChanged(posList: List<Int>) {
        val gridAdapter = adapter ?: return
        val list = deviceFragment?.getInstanceList() ?: return
        for (pos in posList) {
            val bean = list.getOrNull(pos) ?: continue
            // Positions that exist in the host list but lie beyond the adapter's own data are
            // skipped rather than appended.
            if (pos < gridAdapter.data.size) {
                gridAdapter.data[pos] = bean
                gridAdapter.notifyItemChanged(pos)
            }
        }
    }

    /**
     * Nothing is written to the adapter data here; the inserted items must already be in the data
     * the adapter reads, or the insert notifications will not match its size.
     */
    fun notifyItemsInserted(posList: List<Int>) {
        adapter?.let {
            for (pos in posList) {
                it.notifyItemInserted(pos)
            }
        }
    }

    /**
     * Returns the last index whose instanceId matches. It returns 0 when there is no match or no
     * host, so callers cannot tell "not found" from "first item".
     */
    private fun findPadIndex(instanceId: Long): Int {
        Clog.d("pay_result_code", "getPadIndexByPadCode:$instanceId")
        val list = deviceFragment?.getInstanceList() ?: return 0
        var index = 0
        for (i in list.indices) {
            val bean = list[i]
            if (bean != null && instanceId == bean.instanceId) {
                index = i
            }
        }
        return index
    }

    /**
     * Cells are found through the view tag of each laid-out position, and the list is empty when
     * there is no layout manager. Any exception is printed and the cells gathered before it are
     * still returned.
     */
    private fun getVisibleItems(): MutableList<PadGridItem> {
        val items = mutableListOf<PadGridItem>()
        try {
            layoutManager?.let { manager ->
                val firstVisibleItemPosition = manager.findFirstVisibleItemPosition()
                val lastVisibleItemPosition = manager.findLastVisibleItemPosition()
                for (position in firstVisibleItemPosition..lastVisibleItemPosition) {
                    val view = manager.findViewByPosition(position)
                    val viewHolder = view?.tag
                    if (viewHolder is PadGridItem) {
                        items.add(viewHolder)
                    }
                }
            }
        } catch (e: Exception) {
            SystemPrintUtil.out(e.message)
        }
        return items
    }

    private fun releaseItemViews() {
        val listView = layoutManager ?: return
        val adapter = adapter ?: return

        for (position in 0 until adapter.data.size) {
            val viewHolder = listView.findViewByPosition(position)?.tag
            if (viewHolder is PadGridItem) {
            }
        }
    }

    /**
     * Each instance triggers at most one status request until a successful load removes it from
     * loadedScreenshots, so repeated failures do not flood the host with requests.
     */
    private fun onScreenshotLoadFailed(screenshotBean: ScreenshotBean) {
        Clog.d("screenshotLogic", "加载失败: " + screenshotBean.instanceId)
        if (loadedScreenshots.any { screenshotBean.instanceId == it.instanceId }) {
            return
        }

        loadedScreenshots.add(screenshotBean)

        deviceFragment?.requestInstanceStatus(screenshotBean.instanceId.toString())
    }

    private fun onScreenshotLoaded(padGridItem: PadGridItem, screenshotBean: ScreenshotBean, bitmap: Bitmap) {
        Clog.d("screenshotLogic", "加载成功: " + screenshotBean.instanceId)
        // Clearing the mark here means a later failure for this instance will request its status
        // again.
        loadedScreenshots.removeAll { isSameInstance(screenshotBean, it) }
        padGridItem.setScreenshot(screenshotBean, bitmap)
    }

    private fun isSameInstance(screenshotBean: ScreenshotBean, oldScreenshotBean: ScreenshotBean) =
        oldScreenshotBean.instanceId == screenshotBean.instanceId

    /**
     * Any of the disable, maintenance or offline marks set to 1 makes the instance unavailable for
     * the loading-screenshot state.
     */
    private fun isInstanceAvailable(instance: InstanceBean): Boolean {
        if (instance.disableMark == 1) {
            return false
        }
        if (instance.maintainMark == 1) {
            return false
        }
        return instance.offlineMark != 1
    }

    /**
     * Load-more asks the host for the next page; the result comes back through onPadListLoaded,
     * which closes the load-more indicator.
     */
    private fun onRefresh(it: RefreshLayout) {
        deviceFragment?.loadInstanceList(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        releaseItemViews()
    }

    override fun onDestroyView() {
        // View 销毁时取消挂起请求
        previewLoader.cancelAll()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        isResumed = true
    }

    override fun initObserver() {}
}
