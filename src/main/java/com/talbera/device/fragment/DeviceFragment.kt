/*
 * Hosts the instance list screen and shows it through one of three child fragments: large, list,
 * or a grid of 2, 3 or 4 columns, chosen from the saved display mode. A load goes through
 * DeviceModel as a chain of LiveData callbacks: loadInstances asks for counts,
 * onInstanceCountSuccess sizes the toolbar and child fragment and asks for groups,
 * onGroupListSuccess requests a page of instances, and onInstanceListSuccess shows it and asks for
 * status of the normal instances, which leads to screenshot updates. Filter state, keyword and
 * group live in GlobalData and are shared with the filter dialog, while sort mode, page number and
 * the accumulated instanceList are fields here. Every change to sort, filter, search or display
 * mode resets pageNo to 1 and restarts this chain.
 */
package com.talbera.device.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.bean.ApiResultPage
import com.talbera.basic.bean.FilterParams
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InsCountBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.bean.PlayerSwitchContext
import com.talbera.basic.bean.RequestInstanceCountSuccessResult
import com.talbera.basic.bean.ScreenshotBean
import com.talbera.basic.bean.groupId
import com.talbera.basic.bean.insStatus
import com.talbera.basic.databinding.FragmentDeviceBinding
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.InsDataHelper
import com.talbera.basic.helper.SettingUtil
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.utils.UserInfoOperationUtil
import com.talbera.bizlibrary.R
import com.talbera.basic.R as BasicR
import com.app.biz_variety.R as VarietyR
import com.talbera.bizlibrary.fragment.BaseViewBindingFragment
import com.talbera.bizlibrary.utils.EventObserver
import com.talbera.bizlibrary.utils.KeyboardUtils
import com.talbera.bizlibrary.utils.LiveDataBus
import com.talbera.bizlibrary.utils.NetworkUtil
import com.talbera.bizlibrary.utils.ScreenUtils
import com.talbera.bizlibrary.utils.SystemPrintUtil
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.device.dialog.DevManageDialog
import com.talbera.device.dialog.InsFiltrateDialog
import com.talbera.device.helper.DisplayModeHelper
import com.talbera.device.helper.PlayerHelper
import com.talbera.device.listener.PadManageListener
import com.talbera.device.viewmodel.DeviceModel
import com.talbera.device.viewmodel.DeviceViewModelFactory
import com.talbera.libutil.lifecycle.LifeCycleChecker
import com.talbera.libutil.log.Clog
import com.talbera.libutil.store.MMKVUtil
import com.talbera.libutil.toast.ToastHelper
import com.google.gson.JsonObject

/**
 * Child fragments call back into this class through PadManageListener and through the public
 * methods below; each child gets this instance once, when it is created in a show*Fragment method.
 */
class DeviceFragment :
    BaseViewBindingFragment<FragmentDeviceBinding>(),
    PadManageListener {

    companion object {
        /**
         * Threshold, 5 * 60 * 1000 = 300000 ms, for how long the app must stay in the background
         * before returning to the foreground triggers a silent refresh.
         */
        private const val NO_SCREENSHOT_INTERVAL: Long = 5 * 60 * 1000L

        /**
         * Values stored and read through DisplayModeHelper; any value other than large or list
         * falls through to the grid branches.
         */
        private const val DISPLAY_MODE_LARGE = "display_mode_large"
        private const val DISPLAY_MODE_LIST = "display_mode_list"
        private const val DISPLAY_MODE_4_GRID = "display_mode_4box"
        private const val DISPLAY_MODE_9_GRID = "display_mode_9box"
        private const val DISPLAY_MODE_16_GRID = "display_mode_16box"

        /**
         * Sort modes; getPlayerSwitchContext and loadInstanceList turn these into the request's
         * sortType (1 name, 2 time) and sortWay (1 ascending, 2 descending).
         */
        private const val SORT_BY_NAME_ASC = 1
        private const val SORT_BY_NAME_DESC = 2
        private const val SORT_BY_TIME_ASC = 3
        private const val SORT_BY_TIME_DESC = 4

        /**
         * Compared against GlobalData.filtrateState to pick both the request flag and the count
         * shown on the filter label.
         */
        private const val FILTER_STATUS_ALL = 0
        private const val FILTER_STATUS_ONLINE = 1
        private const val FILTER_STATUS_OFFLINE = -1
        private const val FILTER_EXPIRING_SOON = 3
        private const val FILTER_STATUS_MAINTAIN = -2
        private const val FILTER_STATUS_DISABLED = -4

        /**
         * pageNo equal to this value means the next response replaces the list instead of
         * appending to it.
         */
        private const val FIRST_PAGE_NO = 1
        /**
         * Page size used in large mode; every other mode uses INS_PAGE_SIZE_S.
         */
        private const val INS_PAGE_SIZE_L = 300
        private const val INS_PAGE_SIZE_S = 60

        /**
         * Compared with SettingUtil.getPreviewShowType(); any other stored value disables
         * screenshots.
         */
        private const val PREVIEW_SHOW_ALWAYS = 0
        private const val PREVIEW_SHOW_WIFI_ONLY = 2
    }

    /**
     * Child last placed in fl_pad_list; screenshot calls are dispatched by its runtime type, so a
     * list child receives none of them.
     */
    private var currentFragment: Fragment? = null

    /**
     * Cached children are reused by the show*Fragment methods and recreated only after
     * removeChildFragments or resetFilterCount sets them to null.
     */
    private var padLargeFragment: PadLargeFragment2? = null

    private var padListFragment: PadListFragment? = null

    private var padGridFragment: PadGridFragment? = null

    /**
     * Set by refreshDeviceData and passed to the child on the next showPadList; only the large
     * branch resets it to false.
     */
    private var isScrollPosition = false

    /**
     * Last counts from the server; kept so updateFilterCount and a newly opened filter dialog can
     * show them.
     */
    private var instanceCount: InsCountBean? = null

    /**
     * Page info of the last successful list response; getPlayerSwitchContext derives the next page
     * and hasNextPage from it.
     */
    private var pageBean: ApiResultPage? = null

    private var filtrateDialog: InsFiltrateDialog? = null

    private var lastBackgroundTime = 0L

    private var isSearching = false

    /**
     * True only while refreshDeviceData clears the list for a logged-out user; children can read
     * it through isClearingList().
     */
    private var isClearingList = false

    private var isResumed = true

    private var fragmentTag = ""

    /**
     * Replaced by the response list when page 1 arrives and appended to for later pages, so
     * children must read it through getInstanceList() rather than keep an old reference.
     */
    @Volatile
    private var instanceList = mutableListOf<InstanceBean>()

    private var tempList = mutableListOf<InstanceBean>()

    private var selectedList = mutableListOf<InstanceBean>()

    private var groupBeanList = listOf<GroupBean>()

    /**
     * One entry per text change; the 300 ms debounce in initView reloads only when its callback
     * empties this queue.
     */
    private val searchQueue = ArrayList<String>()

    private var sortMode = SORT_BY_NAME_ASC

    /**
     * Next page to request; list and grid modes set it to the loaded page + 1, and every reset
     * path sets it back to 1.
     */
    private var pageNo = 1

    /**
     * Deferred so the ViewModel is created on first use of viewModel, with a factory bound to this
     * fragment.
     */
    private val viewModelLazy = lazy { createViewModel() }

    /**
     * Observed on the process lifecycle, so ON_STOP and ON_START mean the whole app went to the
     * background or came back, not just this fragment.
     */
    private val lifecycleObserver = object : LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        fun onAppBackground() {
            Clog.d("deviceFragment", "lifecycleObserver onAppBackground")
            lastBackgroundTime = System.currentTimeMillis()
        }

        @OnLifecycleEvent(value = Lifecycle.Event.ON_START)
        fun onAppForeground() {
            Clog.d("deviceFragment", "lifecycleObserver onAppForeground")
            // A zero time means the app has not gone to the background since this fragment
            // registered, so the first start never refreshes.
            if (lastBackgroundTime != 0L) {
                // Example: backgrounded at T and foregrounded at T + 360000 ms gives 360000 >
                // 300000, so the list reloads without a loading view and keeps the scroll
                // position.
                if (System.currentTimeMillis() - lastBackgroundTime > NO_SCREENSHOT_INTERVAL) {
                    refreshDeviceData(true, false)
                }
            }
        }
    }

    /**
     * Returning early on an empty field avoids setText firing the TextWatcher, which would queue a
     * needless reload.
     */
    private fun onClearSearchClick(binding: FragmentDeviceBinding, view: View) {
        if (binding.etSearchText.text.isNullOrEmpty()) {
            return
        }
        binding.etSearchText.setText("")
    }

    /**
     * Hides the list container and shows the status view; a code is appended in parentheses, so
     * "Timeout" with 504 shows "Timeout(504)".
     */
    private fun showErrorStatus(errorMsg: String, errorCode: Int? = null) {
        endLoad()
        mBinding.llDeviceStatus.setVisibility(View.VISIBLE)
        mBinding.flPadList.setVisibility(View.GONE)
        mBinding.ivStatusIcon.setImageResource(R.mipmap.base_ic_status_abnormal)
        if (errorCode == null) {
            mBinding.tvStatusTips.text = errorMsg
        } else {
            mBinding.tvStatusTips.text = "$errorMsg($errorCode)"
        }
    }

    /**
     * Shown when a filter, keyword or group matched nothing; endLoad runs first so no loading view
     * stays over the status.
     */
    private fun showEmptyStatus() {
        endLoad()
        mBinding.llDeviceStatus.setVisibility(View.VISIBLE)
        mBinding.flPadList.setVisibility(View.GONE)
        mBinding.ivStatusIcon.setImageResource(R.mipmap.base_ic_status_empty)
        mBinding.tvStatusTips.setText(BasicR.string.str_no_eligible_could_phone)
    }

    private fun showPadListStatus() {
        endLoad()
        mBinding.llDeviceStatus.setVisibility(View.GONE)
        mBinding.flPadList.setVisibility(View.VISIBLE)
    }

    /**
     * The large child gets no list or page info and reads the data itself, and pageNo is not
     * advanced there; list and grid get the list and move pageNo past the loaded page, so loading
     * page 2 sets pageNo to 3.
     */
    private fun showPadList(list: MutableList<InstanceBean>, pageBean: ApiResultPage?) {
        val displayMode = DisplayModeHelper.getCurrentDisplayMode()
        if (displayMode == DISPLAY_MODE_LARGE) {
            val padLargeFragment = padLargeFragment ?: run {
                Clog.d("deviceFragment", "padLargeFragment == null!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!")
                return
            }
            Clog.d("DataTreating", "DevicePagerPresenter")
            Clog.d("deviceFragment", "onRequestPadListDone(isScrollPosition):$isScrollPosition")
            padLargeFragment.onPadListLoaded(isScrollPosition)
            isScrollPosition = false
        } else if (displayMode == DISPLAY_MODE_LIST) {
            // Returns without updating pageNo when the list child is not yet created.
            val padListFragment = padListFragment ?: return
            pageBean?.let {
                pageNo = it.pageNo + 1
            }
            padListFragment.onPadListLoaded(isScrollPosition, list, pageBean)
        } else {
            val padGridFragment = padGridFragment ?: return
            pageBean?.let {
                pageNo = it.pageNo + 1
            }
            padGridFragment.onPadListLoaded(isScrollPosition, list, pageBean)
        }
    }

    /**
     * Picks the child by which reference is non-null, in the order large, list, grid, not by
     * currentFragment; the update is posted to the UI thread because the callers may run
     * elsewhere.
     */
    private fun notifyPositionsChanged(posList: List<Int>) {
        if (padLargeFragment != null) {
            activity?.runOnUiThread {
                updateLargeFragment(posList)
            }
        } else if (padListFragment != null) {
            activity?.runOnUiThread {
                updateListFragment(posList)
            }
        } else if (padGridFragment != null) {
            activity?.runOnUiThread {
                updateGridFragment(posList)
            }
        }
    }

    /**
     * Reached only through notifyPositionsChanged, which checked the reference before posting.
     */
    private fun updateLargeFragment(list: List<Int>) {
        val padLargeFragment = padLargeFragment!!
        padLargeFragment.notifyItemsChanged(list)
    }

    private fun updateListFragment(list: List<Int>) {
        val padListFragment = padListFragment!!
        padListFragment.notifyItemsChanged(list)
    }

    private fun updateGridFragment(posList: List<Int>) {
        val padGridFragment = padGridFragment!!
        padGridFragment.notifyItemsChanged(posList)
    }

    /**
     * Bus observers are tied to viewLifecycleOwner and end with the view; the process observer has
     * no owner, so unregisterObservers must remove it in onDestroyView.
     */
    private fun registerBusObservers() {
        ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleObserver)
        LiveDataBus.get().registerWith<Boolean>("purpose_screenshots_on_off")?.observe(viewLifecycleOwner) { value ->
            onScreenshotSwitchChanged(value)
        }
        LiveDataBus.get().registerWith<Any>("purpose_to_top")?.observe(viewLifecycleOwner) { value ->
            onToTopRequested(value)
        }
        LiveDataBus.get().registerWith<Long>("refresh_instance_info")?.observe(viewLifecycleOwner) { value ->
            onRefreshInstanceRequested(value)
        }
    }

    private fun onScreenshotSwitchChanged(value: Boolean) {
        setScreenshotsOnOff(value)
    }

    private fun onToTopRequested(value: Any) {
        scrollToTop()
    }

    /**
     * Asks the ViewModel to reload one instance; its result arrives through instanceUpdated and
     * onInstanceUpdated.
     */
    private fun onRefreshInstanceRequested(id: Long) {
        Clog.d("refreshInstance", "收到刷新单台云手机通知 instanceId:$id")
        viewModel.refreshInstance(id)
    }

    /**
     * Each child is removed only when the manager still finds it under its tag, and only then is
     * its reference cleared; a child not found keeps its reference and is reused later. Failures
     * of the transaction are printed and ignored.
     */
    private fun removeChildFragments() {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return
        }
        val fragmentManager = childFragmentManager
        try {
            val ft = fragmentManager.beginTransaction()
            padLargeFragment?.run {
                if (fragmentManager.findFragmentByTag("padLargeFragment") != null) {
                    ft.remove(this)
                    padLargeFragment = null
                }
            }
            padListFragment?.run {
                if (fragmentManager.findFragmentByTag("padListFragment") != null) {
                    ft.remove(this)
                    padListFragment = null
                }
            }
            padGridFragment?.run {
                if (fragmentManager.findFragmentByTag("padGridListFragment") != null) {
                    ft.remove(this)
                    padGridFragment = null
                }
            }
            ft.commit()
        } catch (e: Exception) {
            SystemPrintUtil.out(e.message)
        }
    }

    /**
     * Despite the name this requests the group list with an empty request; its answer arrives in
     * onGroupListSuccess, which loads the first page.
     */
    private fun requestInstanceCount(isShowLoading: Boolean) {
        val instanceReq = InstanceReqBean()
        viewModel.requestGroupList(instanceReq, isShowLoading)
    }

    /**
     * Sets toolbar visibility by login state, then places the child for the saved mode. A user
     * without devices always gets the large child and the large mode is saved, so a later switch
     * starts from large.
     */
    private fun refreshFragmentLayout(isUserHaveDevice: Boolean) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return
        }
        Clog.d("deviceFragment", "重置云手机列表使用的fragment isUserHaveDevice：$isUserHaveDevice")
        // A logged-out user gets only the title, and resetFilterCount drops every cached child, so
        // a fresh one is built below.
        if (UserInfoOperationUtil.isUserNotLogin()) {
            mBinding.tvTitle.setVisibility(View.VISIBLE)
            mBinding.llFunction.setVisibility(View.GONE)
            mBinding.ivRefresh.setVisibility(View.GONE)
            mBinding.searchSwitch.setVisibility(View.GONE)
            mBinding.tvBatchOperation.setVisibility(View.GONE)
            mBinding.ivPurchase.setVisibility(View.GONE)
            resetFilterCount()
        } else {
            mBinding.tvTitle.setVisibility(View.GONE)
            mBinding.llFunction.setVisibility(View.VISIBLE)
            // While searching, refresh and purchase stay hidden so updateSearchLayout keeps
            // control of them.
            if (!isSearching) {
                mBinding.ivRefresh.setVisibility(View.VISIBLE)
                mBinding.ivPurchase.setVisibility(View.VISIBLE)
            }
            mBinding.tvBatchOperation.setVisibility(View.VISIBLE)
        }
        val fragmentManager = childFragmentManager
        val ft = fragmentManager.beginTransaction()
        val displayMode = DisplayModeHelper.getCurrentDisplayMode()
        Clog.d("deviceFragment", "displayMode：$displayMode")
        if (isUserHaveDevice && displayMode != DISPLAY_MODE_LARGE) {
            if (displayMode == DISPLAY_MODE_LIST) {
                Clog.d("deviceFragment", "initPadListFragment")
                showListFragment(ft)
            } else {
                Clog.d("deviceFragment", "initPadGridFragment")
                showGridFragment(ft, displayMode)
            }
        } else {
            Clog.d("deviceFragment", "initPadLargeFragment")
            DisplayModeHelper.saveCurrentDisplayMode(DISPLAY_MODE_LARGE)
            showLargeFragment(ft)
        }
        // The reported mode is the one read before a forced switch to large, so it can differ from
        // the child just shown.
        val jsonObject = JsonObject().apply {
            addProperty("mode", displayMode)
        }
        EventTrackingHelper.reportInfo("home_page", jsonObject)
    }

    /**
     * Needs a logged-in user with at least one device. Order matters: save the mode, drop the old
     * children, reset paging and data, place the new child, then restart the count, group, list
     * chain through loadInstances.
     */
    private fun switchDisplayMode(displayMode: String) {
        if (UserInfoOperationUtil.isUserNotLogin()) {
            GlobalJumpUtil.launchLogin2(requireActivity(), "setting_loginout_click")
            return
        }
        if (!GlobalData.isUserHaveDevice) {
            val msg = String.format(resources.getString(BasicR.string.str_display_cannot_switched), resources.getString(BasicR.string.str_subscribe))
            ToastHelper.show(msg)
            return
        }
        DisplayModeHelper.saveCurrentDisplayMode(displayMode)
        removeChildFragments()
        pageNo = 1
        instanceList.clear()
        val manager = childFragmentManager
        val ft = manager.beginTransaction()
        if (DISPLAY_MODE_LARGE == displayMode) {
            showLargeFragment(ft)
        } else if (DISPLAY_MODE_LIST == displayMode) {
            showListFragment(ft)
        } else {
            showGridFragment(ft, displayMode)
        }
        loadInstances(true)
    }

    /**
     * Highlights only the entry for the saved mode; an unknown mode leaves every entry in its
     * layout color.
     */
    private fun updateDisplayModeColors(view: View) {
        val displayMode = DisplayModeHelper.getCurrentDisplayMode()
        val tvLarge = view.findViewById<TextView>(BasicR.id.tv_large)
        val tvList = view.findViewById<TextView>(BasicR.id.tv_list)
        val tv4Grid = view.findViewById<TextView>(BasicR.id.tv_4_grid)
        val tv9Grid = view.findViewById<TextView>(BasicR.id.tv_9_grid)
        val tv16Grid = view.findViewById<TextView>(BasicR.id.tv_16_grid)
        if (displayMode == DISPLAY_MODE_LARGE) {
            tvLarge.setTextColor(ContextCompat.getColor(requireActivity(), VarietyR.color.var_color_theme))
            tvList.setTextColor(ContextCompat.getColor(requireActivity(), R.color.base_color_999999))
            tv4Grid.setTextColor(ContextCompat.getColor(requireActivity(), R.color.base_color_999999))
            tv9Grid.setTextColor(ContextCompat.getColor(requireActivity(), R.color.base_color_999999))
            tv16Grid.setTextColor(ContextCompat.getColor(requireActivity(), R.color.base_color_999999))
        } else if (displayMode == DISPLAY_MODE_LIST) {
            tvLarge.setTextColor(ContextCompat.getColor(requireActivity(), R.color.base_color_999999))
            tvList.setTextColor(ContextCompat.getColor(requireActivity(), VarietyR.color.var_color_theme))
            tv4Grid.setTextColor(ContextCompat.getColor(requireActivity(), R.color.base_color_999999))
            tv9Grid.setTextColor(ContextCompat.getColor(requireActivity(), R.color.base_color_999999))
            tv16Grid.setTextColor(ContextCompat.getColor(requireActivity(), R.color.base_color_999999))
        } else if (displayMode == DISPLAY_MODE_4_GRID) {
            tvLarge.setTextColor(ContextCompat.getColor(requireActivity(), R.color.base_color_999999))
            tvList.setTextColor(ContextCompat.getColor(requireActivity(), R.color.base_color_999999))
            tv4Grid.setTextColor(ContextCompat.getColor(requireActivity(), VarietyR.color.var_color_theme))
            tv9Grid.setTextColor(ContextCompat.getColor(requireActivity(), R.color.base_color_999999))
            tv16Grid.setTextColor(ContextCompat.getColor(requireActivity(), R.color.base_color_999999))
        } else if (displayMode == DISPLAY_MODE_9_GRID) {
            tvLarge.setTextColor(ContextCompat.getColor(requireActivity(), R.color.base_color_999999))
            tvList.setTextColor(ContextCompat.getColor(requireActivity(), R.color.base_color_999999))
            tv4Grid.setTextColor(ContextCompat.getColor(requireActivity(), R.color.base_color_999999))
            tv9Grid.setTextColor(ContextCompat.getColor(requireActivity(), VarietyR.color.var_color_theme))
            tv16Grid.setTextColor(ContextCompat.getColor(requireActivity(), R.color.base_color_999999))
        } else if (displayMode == DISPLAY_MODE_16_GRID) {
            tvLarge.setTextColor(ContextCompat.getColor(requireActivity(), R.color.base_color_999999))
            tvList.setTextColor(ContextCompat.getColor(requireActivity(), R.color.base_color_999999))
            tv4Grid.setTextColor(ContextCompat.getColor(requireActivity(), R.color.base_color_999999))
            tv9Grid.setTextColor(ContextCompat.getColor(requireActivity(), R.color.base_color_999999))
            tv16Grid.setTextColor(ContextCompat.getColor(requireActivity(), VarietyR.color.var_color_theme))
        }
    }

    private fun onDisplayModeSelected(deviceDisplayMode: String) {
        val jsonObject = JsonObject().apply {
            addProperty("mode", deviceDisplayMode)
        }
        EventTrackingHelper.reportInfo("home_click_display_mode", jsonObject)
        switchDisplayMode(deviceDisplayMode)
    }

    /**
     * Maps the active filter to its count, or 0 for an unknown state; with state 1 and onlineCount
     * 7 the label reads as the filter text followed by "(7)".
     */
    private fun updateFilterCount(numBean: InsCountBean?) {
        if (numBean == null) {
            return
        }
        val count = when (GlobalData.filtrateState) {
            FILTER_STATUS_ALL -> numBean.totalCount
            FILTER_STATUS_ONLINE -> numBean.onlineCount
            FILTER_STATUS_OFFLINE -> numBean.offlineCount
            FILTER_EXPIRING_SOON -> numBean.expiringCount
            FILTER_STATUS_MAINTAIN -> numBean.maintainCount
            FILTER_STATUS_DISABLED -> numBean.disableCount
            else -> 0
        }
        mBinding.tvFilter.text = String.format(resources.getString(BasicR.string.str_filter) + "(%s)", count)
    }

    /**
     * Besides zeroing the label, this drops all three child references, so the next show*Fragment
     * builds new instances.
     */
    private fun resetFilterCount() {
        padLargeFragment = null
        padGridFragment = null
        padListFragment = null
        mBinding.tvFilter.text = String.format(
            resources.getString(BasicR.string.str_filter) + "(%s)",
            0,
        )
    }

    /**
     * Only large and grid children show screenshots; a list child is skipped.
     */
    private fun refreshScreenshots() {
        if (currentFragment is PadLargeFragment2) {
            (currentFragment as PadLargeFragment2).refreshVisibleItems()
        } else if (currentFragment is PadGridFragment) {
            (currentFragment as PadGridFragment).refreshVisibleItems()
        }
    }

    /**
     * Has side effects: when screenshots are allowed it refreshes the visible items, otherwise it
     * tells the child to stop showing screenshots. Mode 0 always allows them, mode 2 only on
     * Wi‑Fi, and every other case disables them.
     */
    private fun isScreenshotAllowed(): Boolean {
        val previewShowType = SettingUtil.getPreviewShowType()
        val isWifi = NetworkUtil.isWifi(requireActivity())
        Clog.d("ScreenshotThread", "界面显示正在获取截图")
        if (previewShowType == PREVIEW_SHOW_ALWAYS) {
            refreshScreenshots()
            return true
        } else if (previewShowType == PREVIEW_SHOW_WIFI_ONLY && isWifi) {
            refreshScreenshots()
            return true
        } else {
            setNotScreenshot()
            return false
        }
    }

    /**
     * Leaving search clears the field, and that text change goes through the TextWatcher, so the
     * list reloads with an empty keyword after the 300 ms debounce.
     */
    private fun updateSearchLayout() {
        if (isSearching) {
            mBinding.searchLayout.setVisibility(View.VISIBLE)
            mBinding.exitSearch.setVisibility(View.VISIBLE)
            mBinding.ivPurchase.setVisibility(View.GONE)
            mBinding.ivRefresh.setVisibility(View.GONE)
            mBinding.searchSwitch.setVisibility(View.GONE)
        } else {
            mBinding.searchLayout.setVisibility(View.GONE)
            mBinding.exitSearch.setVisibility(View.GONE)
            mBinding.ivPurchase.setVisibility(View.VISIBLE)
            mBinding.ivRefresh.setVisibility(View.VISIBLE)
            mBinding.searchSwitch.setVisibility(View.VISIBLE)
            if (!mBinding.etSearchText.text.isNullOrEmpty()) {
                mBinding.etSearchText.setText("")
            }
        }
    }

    /**
     * An empty batch is ignored so the child is not asked to update nothing.
     */
    private fun updateScreenshots(beans: List<ScreenshotBean>) {
        if (beans.isEmpty()) {
            return
        }
        if (currentFragment is PadLargeFragment2) {
            (currentFragment as PadLargeFragment2).updateScreenshots(beans)
        } else if (currentFragment is PadGridFragment) {
            (currentFragment as PadGridFragment).updateScreenshots(beans)
        }
    }

    /**
     * Highlights only the active sort entry with its direction icon; the other entry keeps its
     * layout look.
     */
    private fun updateSortIndicator(sortStatus: Int, view: View) {
        val sortNameTv = view.findViewById<TextView>(BasicR.id.sort_name_tv)
        val sortNameImg = view.findViewById<AppCompatImageView>(BasicR.id.sort_name_img)
        val sortTimeTv = view.findViewById<TextView>(BasicR.id.sort_time_tv)
        val sortTimeImg = view.findViewById<AppCompatImageView>(BasicR.id.sort_time_img)
        when (sortStatus) {
            SORT_BY_NAME_ASC -> {
                sortNameTv.setTextColor(resources.getColor(VarietyR.color.var_color_theme))
                sortNameImg.setImageResource(BasicR.drawable.ic_sort_asce)
                sortNameImg.setColorFilter(resources.getColor(VarietyR.color.var_color_theme))
            }
            SORT_BY_NAME_DESC -> {
                sortNameTv.setTextColor(resources.getColor(VarietyR.color.var_color_theme))
                sortNameImg.setImageResource(BasicR.drawable.ic_sort_desc)
                sortNameImg.setColorFilter(resources.getColor(VarietyR.color.var_color_theme))
            }
            SORT_BY_TIME_ASC -> {
                sortTimeTv.setTextColor(resources.getColor(VarietyR.color.var_color_theme))
                sortTimeImg.setImageResource(BasicR.drawable.ic_sort_asce)
                sortTimeImg.setColorFilter(resources.getColor(VarietyR.color.var_color_theme))
            }
            SORT_BY_TIME_DESC -> {
                sortTimeTv.setTextColor(resources.getColor(VarietyR.color.var_color_theme))
                sortTimeImg.setImageResource(BasicR.drawable.ic_sort_desc)
                sortTimeImg.setColorFilter(resources.getColor(VarietyR.color.var_color_theme))
            }
        }
    }

    private fun setScreenshotsOnOff(onOff: Boolean) {
        GlobalData.screenshotsOnOff = onOff
    }

    /**
     * Only list and grid children scroll; the large child is not asked, and hidden children are
     * skipped.
     */
    private fun scrollToTop() {
        Clog.d("toTop", "DevicePagerPresenter setToTop")
        padGridFragment?.run {
            if (!isHidden) {
                this.scrollToTop()
            }
        }
        padListFragment?.run {
            if (!isHidden) {
                this.scrollToTop()
            }
        }
    }

    /**
     * The popup is built on each open, so its indicator always reflects the current sortMode.
     */
    @SuppressLint("InflateParams")
    private fun showSortPopup() {
        val ctx = context ?: return
        val view = LayoutInflater.from(ctx).inflate(BasicR.layout.popupwindow_sort, null)
        updateSortIndicator(sortMode, view)

        val popupWindow = PopupWindow(
            view,
            ScreenUtils.dp2px(ctx, 120f),
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true,
        )
        // The x offset of -80 is in pixels and shifts the 120 dp popup left of the anchor.
        popupWindow.showAsDropDown(mBinding.tvSort, -80, 0)

        view.findViewById<View>(BasicR.id.sort_by_name).setOnFilterFastClickListener {
            onSortByNameClick(popupWindow, it)
        }
        view.findViewById<View>(BasicR.id.sort_by_time).setOnFilterFastClickListener {
            onSortByTimeClick(popupWindow, it)
        }
    }

    /**
     * Repeated taps toggle name ascending and descending; coming from a time sort it starts at
     * name ascending. Reloads without a loading view.
     */
    private fun onSortByNameClick(popupWindow: PopupWindow, view: View) {
        sortMode = when (sortMode) {
            SORT_BY_NAME_ASC -> SORT_BY_NAME_DESC
            SORT_BY_NAME_DESC -> SORT_BY_NAME_ASC
            else -> SORT_BY_NAME_ASC
        }
        popupWindow.dismiss()
        pageNo = 1
        loadInstances(false)
    }

    /**
     * Same toggle as name sorting, but for time; coming from a name sort it starts at time
     * ascending.
     */
    private fun onSortByTimeClick(popupWindow: PopupWindow, view: View) {
        sortMode = when (sortMode) {
            SORT_BY_TIME_ASC -> SORT_BY_TIME_DESC
            SORT_BY_TIME_DESC -> SORT_BY_TIME_ASC
            else -> SORT_BY_TIME_ASC
        }
        popupWindow.dismiss()
        pageNo = 1
        loadInstances(false)
    }

    /**
     * The arrow turns 180 degrees while the popup is open, and the dismiss listener turns it back.
     */
    @SuppressLint("InflateParams")
    private fun showDisplayModePopup() {
        val ctx = context ?: return
        val view = LayoutInflater.from(ctx).inflate(BasicR.layout.popupwindow_display_mode, null)
        updateDisplayModeColors(view)
        mBinding.ivDisplayMode.rotation = 180f

        val popupWindow = PopupWindow(
            view,
            ScreenUtils.dp2px(ctx, 120f),
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true,
        )
        popupWindow.showAsDropDown(mBinding.ivDisplayMode, -190, 0)

        view.findViewById<View>(BasicR.id.tv_large).setOnFilterFastClickListener {
            onDisplayModeLargeClick(popupWindow, it)
        }
        view.findViewById<View>(BasicR.id.tv_list).setOnFilterFastClickListener {
            onDisplayModeListClick(popupWindow, it)
        }
        view.findViewById<View>(BasicR.id.tv_4_grid).setOnFilterFastClickListener {
            onDisplayMode4BoxClick(popupWindow, it)
        }
        view.findViewById<View>(BasicR.id.tv_9_grid).setOnFilterFastClickListener {
            onDisplayMode9BoxClick(popupWindow, it)
        }
        view.findViewById<View>(BasicR.id.tv_16_grid).setOnFilterFastClickListener {
            onDisplayMode16BoxClick(popupWindow, it)
        }

        popupWindow.setOnDismissListener { resetDisplayModeIcon() }
    }

    /**
     * Lazily created through viewModelLazy on first access, which happens in initObserver,
     * onViewCreated or a load.
     */
    private val viewModel by viewModelLazy

    private fun onDisplayModeLargeClick(popupWindow: PopupWindow, view: View) {
        onDisplayModeSelected(DISPLAY_MODE_LARGE)
        popupWindow.dismiss()
    }

    /**
     * When the filter dialog is open and the result asks for it, only the dialog counts are
     * updated and the load chain stops here.
     */
    private fun onInstanceCountSuccess(result: RequestInstanceCountSuccessResult) {
        Clog.d("InstancePage", "getInstanceStatusNumSuccess")
        instanceCount = result.data
        if (filtrateDialog?.isVisible == true && result.refreshDialog) {
            filtrateDialog?.setStatusNum(instanceCount)
            return
        }
        // Only an unfiltered count (group 0, empty keyword) defines whether the user has devices;
        // it is also stored per user under the userId prefix.
        if (result.groupId == 0L && result.keyword.isEmpty()) {
            val userId = MMKVUtil.decodeLong("userId")
            val totalCount = instanceCount?.totalCount ?: 0
            MMKVUtil.encode(userId.toString() + "user_all_instance_count", totalCount)
            GlobalData.isUserHaveDevice = totalCount > 0
        }
        Clog.d("InstancePage", " mHostFragment.onPagerDataUpdated()：" + instanceCount?.totalCount)
        updateFilterCount(instanceCount)
        // Layout is decided before the group list request, so the child for the current mode
        // exists before any list response arrives.
        refreshFragmentLayout(GlobalData.isUserHaveDevice)
        requestInstanceCount(result.isShowLoading)
    }

    private fun onDisplayModeListClick(popupWindow: PopupWindow, view: View) {
        onDisplayModeSelected(DISPLAY_MODE_LIST)
        popupWindow.dismiss()
    }

    /**
     * The Triple carries a message, whether the error concerns the dialog, and whether to show
     * loading. An error while the dialog is open shows the error status; in every other case the
     * chain continues to the group request with the given loading flag.
     */
    private fun onFiltrateStatusResult(result: Triple<String, Boolean, Boolean>) {
        if (filtrateDialog != null) {
            if (filtrateDialog?.isVisible == true && result.second) {
                showErrorStatus(result.first)
                ToastHelper.show(result.first)
            } else {
                refreshFragmentLayout(GlobalData.isUserHaveDevice)
                requestInstanceCount(result.third)
            }
        } else {
            refreshFragmentLayout(GlobalData.isUserHaveDevice)
            requestInstanceCount(result.third)
        }
    }

    private fun onDisplayMode4BoxClick(popupWindow: PopupWindow, view: View) {
        onDisplayModeSelected(DISPLAY_MODE_4_GRID)
        popupWindow.dismiss()
    }

    /**
     * The Boolean is the loading flag passed on from requestInstanceCount; pageNo is reset so the
     * list starts from page 1.
     */
    private fun onGroupListSuccess(pair: Pair<ApiBaseResult<List<GroupBean>>, Boolean>) {
        Clog.d("deviceFragment", " findGroupListSuccess")
        groupBeanList = pair.first.data!!
        pageNo = 1
        loadInstanceList(pair.second)
    }

    private fun onDisplayMode9BoxClick(popupWindow: PopupWindow, view: View) {
        onDisplayModeSelected(DISPLAY_MODE_9_GRID)
        popupWindow.dismiss()
    }

    private fun hideSoftInput() {
        KeyboardUtils.hideSoftInput(mBinding.etSearchText)
    }

    private fun onErrorMessage(message: String) {
        showErrorStatus(message)
    }

    private fun onDisplayMode16BoxClick(popupWindow: PopupWindow, view: View) {
        onDisplayModeSelected(DISPLAY_MODE_16_GRID)
        popupWindow.dismiss()
    }

    /**
     * Page 1 replaces the list; other pages append, so two pages of 60 give 120 entries. An empty
     * result with any filter, keyword or group shows the empty status; an empty result with no
     * filter still shows the (empty) child.
     */
    private fun onInstanceListSuccess(result: ApiBaseResult<ApiResultList<MutableList<InstanceBean>>>) {
        val newInstanceList = result.data!!.list!!
        Clog.d("deviceFragment", "getInstanceListSuccess:${newInstanceList.size}")
        if (result.data?.page?.pageNo == 1) {
            instanceList = newInstanceList
        } else {
            instanceList.addAll(newInstanceList)
        }
        Clog.d("deviceFragment", "mHostFragment.mInstanceList:${instanceList.size}")
        pageBean = result.data?.page
        if (instanceList.isEmpty() && GlobalData.filtrateState != FILTER_STATUS_ALL) {
            Clog.d("deviceFragment", "说明没有筛选到满足条件的云手机")
            showEmptyStatus()
            return
        }
        if (instanceList.isEmpty()) {
            if (GlobalData.filterKeyword.isNotEmpty() || GlobalData.filterGroupId != 0L) {
                Clog.d("deviceFragment", "说明没有筛选到满足条件的云手机")
                showEmptyStatus()
                return
            }
        }
        Clog.d("deviceFragment", "筛选到满足条件的云手机")
        showPadListStatus()
        showPadList(instanceList, result.data?.page)
        // Status is requested only for this response's items that PlayerHelper does not treat as
        // abnormal, and not when none remain.
        val normalInsList = result.data?.list?.filterNot {
            PlayerHelper.isAbnormalInstance(it)
        }
        if (!normalInsList.isNullOrEmpty()) {
            requestInstanceStatus(InsDataHelper.getInsIds(normalInsList))
        }
    }

    private fun resetDisplayModeIcon() {
        mBinding.ivDisplayMode.rotation = 0f
    }

    /**
     * A failure on page 1 replaces the screen with the error status; on a later page the loaded
     * items stay and the child is told with no page info, so pageNo does not advance and the same
     * page is asked for again.
     */
    private fun onInstanceListError(message: String) {
        if (FIRST_PAGE_NO == pageNo) {
            showErrorStatus(message)
        } else {
            endLoad()
            showPadList(instanceList, null)
            ToastHelper.show(message)
        }
    }

    /**
     * The dialog gets the cached groups and counts plus the current filter; choosing a group
     * recounts through onGroupSelected and applying a filter reloads through
     * onFilterParamsChanged.
     */
    private fun showFiltrateDialog() {
        filtrateDialog = InsFiltrateDialog.create(
            groupBeanList,
            instanceCount,
            GlobalData.filtrateState,
            GlobalData.filterGroupId,
            ::onGroupSelected,
            ::onFilterParamsChanged,
        )
        Clog.d("FiltratePresenter", "showFiltrateDialog groupBeanList:${groupBeanList.size}")
        filtrateDialog?.show(requireActivity().supportFragmentManager, "InsFiltrateDialog")
    }

    /**
     * Screenshots are skipped for a logged-out user, for an empty list, or when
     * isScreenshotAllowed declines; that check also refreshes or disables the child's screenshots.
     */
    private fun onScreenshotRequested(list: List<ScreenshotBean>) {
        if (UserInfoOperationUtil.isUserNotLogin()) {
            Clog.d("screenshotLogic", "未登录")
            return
        }
        if (instanceList.isEmpty()) {
            Clog.d("screenshotLogic", "mInstanceList.isEmpty()")
            return
        }
        if (!isScreenshotAllowed()) {
            Clog.d("screenshotLogic", "流量下，设置不截图")
            return
        }
        updateScreenshots(list)
    }

    /**
     * A null group means all groups and is sent as group 0; the keyword stays the one in
     * GlobalData.
     */
    private fun onGroupSelected(bean: GroupBean?) {
        if (bean == null) {
            viewModel.requestInstanceCount(0L, true, GlobalData.filterKeyword, false)
        } else {
            viewModel.requestInstanceCount(bean.groupId, true, GlobalData.filterKeyword, false)
        }
    }

    /**
     * Replaces the entry with the same instanceId in place and redraws only that position; an id
     * not in the list is ignored.
     */
    private fun onInstanceUpdated(instanceBean: InstanceBean) {
        val index = instanceList.indexOfFirst { it.instanceId == instanceBean.instanceId }
        if (index == -1) {
            return
        }
        instanceList[index] = instanceBean
        notifyPositionsChanged(listOf(index))
    }

    /**
     * Writes the filter to GlobalData so later requests and the dialog use it; the label turns to
     * the theme color when a status or group filter is active.
     */
    private fun onFilterParamsChanged(params: FilterParams) {
        GlobalData.filtrateState = params.insStatus
        GlobalData.filterGroupId = params.groupId
        pageNo = 1
        if (params.insStatus == FILTER_STATUS_ALL && params.groupId == 0L) {
            mBinding.tvFilter.setTextColor(resources.getColor(R.color.base_color_333333))
        } else {
            mBinding.tvFilter.setTextColor(resources.getColor(VarietyR.color.var_color_theme))
        }
        loadInstances(true)
    }

    /**
     * 16 boxes give 4 columns, 9 boxes give 3, and 4 boxes or any other value give 2.
     */
    private fun showGridFragment(ft: FragmentTransaction, displayMode: String) {
        val column = when (displayMode) {
            DISPLAY_MODE_16_GRID -> 4
            DISPLAY_MODE_9_GRID -> 3
            else -> 2
        }
        fragmentTag = "padGridListFragment"
        val padGridFragment = padGridFragment ?: PadGridFragment().also {
            padGridFragment = it
            it.setDeviceFragment(this)
        }
        currentFragment = padGridFragment
        // commitNowAllowingStateLoss runs the replace at once, so the child has already been added
        // when setGridRow gives it the column count.
        ft.replace(BasicR.id.fl_pad_list, padGridFragment, fragmentTag).commitNowAllowingStateLoss()
        padGridFragment.setGridRow(column)
    }

    private fun unregisterObservers() {
        LiveDataBus.get().removeKey(
            "purpose_screenshots_on_off",
            "purpose_to_top",
            "refresh_instance_info",
        )
        ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleObserver)
    }

    /**
     * Reuses the cached large child or creates one and hands it this fragment; replace drops
     * whichever child held the container before.
     */
    private fun showLargeFragment(ft: FragmentTransaction) {
        fragmentTag = "padLargeFragment"
        val padLargeFragment = padLargeFragment ?: let {
            Clog.d("deviceFragment", "new PadLargeFragment()")
            PadLargeFragment2().also {
                padLargeFragment = it
                // 传递父Fragment
                it.setDeviceFragment(this)
            }
        }
        currentFragment = padLargeFragment
        ft.replace(BasicR.id.fl_pad_list, padLargeFragment, fragmentTag).commitNowAllowingStateLoss()
    }

    private fun createViewModel(): DeviceModel {
        val viewModelFactory = DeviceViewModelFactory(this)
        return ViewModelProvider(this, viewModelFactory).get(DeviceModel::class.java)
    }

    /**
     * The list child is reused across layout refreshes, so its adapter state survives repeated
     * count results.
     */
    private fun showListFragment(ft: FragmentTransaction) {
        fragmentTag = "padListFragment"
        val padListFragment = padListFragment ?: PadListFragment().also {
            padListFragment = it
            it.setDeviceFragment(this)
        }
        currentFragment = padListFragment
        ft.replace(BasicR.id.fl_pad_list, padListFragment, fragmentTag).commitNowAllowingStateLoss()
    }

    /**
     * Only posts the bus event that opens the side menu; the batch screen itself is handled by the
     * bus receiver.
     */
    private fun onBatchOperationClick(view: View) {
        LiveDataBus.get().with<Any>("menu_side_open").postValue(Unit)
        hideSoftInput()
    }

    /**
     * Action id 3 applies the typed keyword at once and reloads from page 1; returning true
     * consumes the action, any other id is left to the system.
     */
    private fun onSearchAction(view: TextView, i: Int, event: KeyEvent?): Boolean {
        if (i == 3) {
            GlobalData.filterKeyword = view.text.toString().trim()
            pageNo = 1
            loadInstances(false)
            return true
        }
        return false
    }

    private fun onSearchFocusChanged(view: View, hasFocus: Boolean) {
        if (!hasFocus) {
            hideSoftInput()
        }
    }

    /**
     * Builds the same request as loadInstanceList, so changes to filter or sort mapping must be
     * made in both. With pageNo 2 of pageTotal 3 it gives next page 3 and hasNextPage true; before
     * any page loaded it uses pageNo and false.
     */
    fun getPlayerSwitchContext(): PlayerSwitchContext {
        val currentPageInfo = pageBean
        val instanceReqBean = InstanceReqBean()
        instanceReqBean.keyword = GlobalData.filterKeyword
        when (GlobalData.filtrateState) {
            FILTER_STATUS_ALL -> Unit
            FILTER_STATUS_ONLINE -> instanceReqBean.online = 1
            FILTER_STATUS_OFFLINE -> instanceReqBean.offline = 1
            FILTER_EXPIRING_SOON -> instanceReqBean.expiringSoon = 1
            FILTER_STATUS_MAINTAIN -> instanceReqBean.maintain = 1
            FILTER_STATUS_DISABLED -> instanceReqBean.disable = 1
        }
        when (sortMode) {
            SORT_BY_NAME_ASC -> {
                instanceReqBean.sortType = 1
                instanceReqBean.sortWay = 1
            }
            SORT_BY_NAME_DESC -> {
                instanceReqBean.sortType = 1
                instanceReqBean.sortWay = 2
            }
            SORT_BY_TIME_ASC -> {
                instanceReqBean.sortType = 2
                instanceReqBean.sortWay = 1
            }
            SORT_BY_TIME_DESC -> {
                instanceReqBean.sortType = 2
                instanceReqBean.sortWay = 2
            }
        }
        instanceReqBean.groupId = GlobalData.filterGroupId
        val hasNextPage = currentPageInfo?.let { pageBean ->
            pageBean.pageNo < pageBean.pageTotal
        } ?: false

        return PlayerSwitchContext(
            "default",
            GlobalData.filterGroupId,
            instanceReqBean,
            currentPageInfo?.let { it.pageNo + 1 } ?: pageNo,
            hasNextPage,
            if (DisplayModeHelper.getCurrentDisplayMode() == DISPLAY_MODE_LARGE) INS_PAGE_SIZE_L else INS_PAGE_SIZE_S,
            "simple",
        )
    }

    /**
     * Only large and grid children hold screenshots to turn off.
     */
    private fun setNotScreenshot() {
        if (currentFragment is PadLargeFragment2) {
            (currentFragment as PadLargeFragment2).setNotScreenshot()
        } else if (currentFragment is PadGridFragment) {
            (currentFragment as PadGridFragment).setNotScreenshot()
        }
    }

    private fun onSortClick(view: View) {
        showSortPopup()
        hideSoftInput()
    }

    private fun onDisplayModeClick(view: View) {
        showDisplayModePopup()
        hideSoftInput()
    }

    /**
     * Logged-out users get nothing here, unlike refresh and purchase, which go to login.
     */
    private fun onFilterClick(view: View) {
        hideSoftInput()
        if (UserInfoOperationUtil.isUserNotLogin()) {
            return
        }
        showFiltrateDialog()
    }

    private fun onRefreshClick(view: View) {
        refreshDeviceData(false, true)
    }

    /**
     * A logged-out user goes to login; otherwise the var_switch_transaction resource decides
     * between the purchase screen and the redemption code screen.
     */
    private fun onPurchaseClick(view: View) {
        if (UserInfoOperationUtil.isUserNotLogin()) {
            GlobalJumpUtil.launchLogin2(requireActivity(), "device")
        } else if (resources.getBoolean(VarietyR.bool.var_switch_transaction)) {
            GlobalJumpUtil.launchPurchase(requireActivity(), "device_home")
        } else {
            GlobalJumpUtil.launchUseRedemptionCodeAddActivity(requireActivity())
        }
    }

    private fun onSearchSwitchOn(view: View) {
        isSearching = true
        updateSearchLayout()
    }

    private fun onSearchSwitchOff(view: View) {
        isSearching = false
        updateSearchLayout()
    }

    private fun onClearSearchClickBinding(binding: FragmentDeviceBinding, view: View) {
        onClearSearchClick(binding, view)
    }

    /**
     * retainPosition is stored for the large child to read in showPadList. A logged-out user gets
     * the list cleared with isClearingList raised around the clear and is forced to the large
     * layout; otherwise pending ViewModel refresh state and tasks are dropped before the load
     * restarts.
     */
    fun refreshDeviceData(retainPosition: Boolean, isShowLoading: Boolean) {
        isScrollPosition = retainPosition
        GlobalData.needRefreshDevice = false
        // 判断是否已登录
        if (UserInfoOperationUtil.isUserNotLogin()) {
            isClearingList = true
            instanceList.clear()
            isClearingList = false
            refreshFragmentLayout(false)
        } else {
            Clog.d("deviceFragment", " deviceDataRefresh isAutoRefresh:$retainPosition")
            viewModel.resetRefreshState()
            viewModel.clearRefreshTasks()
            loadInstances(isShowLoading)
        }
    }

    /**
     * Drops an insertion only when its whole text is exactly one of the listed characters; text
     * that merely contains them, such as a paste, passes unchanged.
     */
    private class SearchInputFilter : InputFilter {

        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            // Returning an empty string discards the input, while null keeps the source as typed.
            return when (source.toString()) {
                "　" -> ""
                "！" -> ""
                "!" -> ""
                // 都不符合返回null，让系统接管，否则返回空
                else -> null
            }
        }
    }

    /**
     * Page size is 300 in large mode and 60 otherwise. Page 1 clears the list first so the view
     * never mixes old and new results; later pages keep what is loaded.
     */
    fun loadInstanceList(isShowLoading: Boolean = true) {
        val displayMode = DisplayModeHelper.getCurrentDisplayMode()
        val pageSize = if (displayMode == DISPLAY_MODE_LARGE) INS_PAGE_SIZE_L else INS_PAGE_SIZE_S
        if (pageNo == FIRST_PAGE_NO) {
            instanceList.clear()
        }
        val instanceReqBean = InstanceReqBean()
        instanceReqBean.keyword = GlobalData.filterKeyword
        when (GlobalData.filtrateState) {
            FILTER_STATUS_ALL -> Unit
            FILTER_STATUS_ONLINE -> instanceReqBean.online = 1
            FILTER_STATUS_OFFLINE -> instanceReqBean.offline = 1
            FILTER_EXPIRING_SOON -> instanceReqBean.expiringSoon = 1
            FILTER_STATUS_MAINTAIN -> instanceReqBean.maintain = 1
            FILTER_STATUS_DISABLED -> instanceReqBean.disable = 1
        }
        when (sortMode) {
            SORT_BY_NAME_ASC -> {
                instanceReqBean.sortType = 1
                instanceReqBean.sortWay = 1
            }
            SORT_BY_NAME_DESC -> {
                instanceReqBean.sortType = 1
                instanceReqBean.sortWay = 2
            }
            SORT_BY_TIME_ASC -> {
                instanceReqBean.sortType = 2
                instanceReqBean.sortWay = 1
            }
            SORT_BY_TIME_DESC -> {
                instanceReqBean.sortType = 2
                instanceReqBean.sortWay = 2
            }
        }
        instanceReqBean.groupId = GlobalData.filterGroupId
        viewModel.requestInstanceList(instanceReqBean, pageNo, pageSize, isShowLoading)
    }

    override fun isSurvival(): Boolean = LifeCycleChecker.isFragmentSurvival(this)

    override fun getFragment(): DeviceFragment {
        return this
    }

    /**
     * Loading is shown only on request, and the count request starts the chain. Callers here pass
     * one argument, so filterGroupId takes the default declared in PadManageListener.
     */
    override fun loadInstances(isShowLoading: Boolean, filterGroupId: Long) {
        if (isShowLoading) {
            startLoad()
        }
        viewModel.requestInstanceCount(filterGroupId, false, GlobalData.filterKeyword, isShowLoading)
    }

    /**
     * Does nothing when the fragment has no activity; the dialog reports back through this
     * fragment as PadManageListener.
     */
    fun showManageDialog(instanceBean: InstanceBean) {
        val fm = activity?.supportFragmentManager ?: return
        DevManageDialog.newInstance(instanceBean, this).show(fm)
    }

    /**
     * Returns the live list, not a copy, and the reference changes whenever page 1 loads.
     */
    fun getInstanceList(): MutableList<InstanceBean> {
        return instanceList
    }

    override fun getViewBinding(): FragmentDeviceBinding {
        return FragmentDeviceBinding.inflate(layoutInflater)
    }

    fun isClearingList(): Boolean = isClearingList

    /**
     * ViewModel events are observed with the fragment as owner, while bus observers use
     * viewLifecycleOwner; each callback continues the load chain described at the top.
     */
    override fun initObserver() {
        registerBusObservers()
        viewModel.instanceCountSuccess.observe(this, EventObserver { value ->
            onInstanceCountSuccess(value)
        })
        viewModel.instanceCountError.observe(this, EventObserver { value ->
            onFiltrateStatusResult(value)
        })
        viewModel.groupListSuccess.observe(this, EventObserver { value ->
            onGroupListSuccess(value)
        })
        viewModel.groupListError.observe(this, EventObserver { value ->
            onErrorMessage(value)
        })
        viewModel.instanceListSuccess.observe(this, EventObserver { value ->
            onInstanceListSuccess(value)
        })
        viewModel.instanceListError.observe(this, EventObserver { value ->
            onInstanceListError(value)
        })
        viewModel.instanceStatusResult.observe(this, EventObserver { value ->
            onScreenshotRequested(value)
        })
        viewModel.instanceUpdated.observe(this, EventObserver { value ->
            onInstanceUpdated(value)
        })
    }

    /**
     * The first load starts before the listeners are set, and its results arrive through the
     * observers registered in initObserver.
     */
    override fun initView() {
        refreshDeviceData(false, true)
        mBinding.run {
            tvBatchOperation.setOnFilterFastClickListener(::onBatchOperationClick)
            rlSortLayout.setOnFilterFastClickListener(::onSortClick)
            rlDisplayMode.setOnFilterFastClickListener(::onDisplayModeClick)
            rlFilterLayout.setOnFilterFastClickListener(::onFilterClick)
            ivRefresh.setOnFilterFastClickListener(::onRefreshClick)
            ivPurchase.setOnFilterFastClickListener(::onPurchaseClick)
            searchSwitch.setOnFilterFastClickListener(::onSearchSwitchOn)
            exitSearch.setOnFilterFastClickListener(::onSearchSwitchOff)
            tvClear.setOnFilterFastClickListener {
                onClearSearchClickBinding(this, it)
            }
            etSearchText.setOnEditorActionListener(::onSearchAction)
            // Replaces any filters from the layout, so this is the only filter on the field.
            etSearchText.filters = arrayOf<InputFilter>(SearchInputFilter())
            etSearchText.setOnFocusChangeListener { v, hasFocus ->
                onSearchFocusChanged(v, hasFocus)
            }
            etSearchText.addTextChangedListener(
                object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    }

                    // Every change, including setText("") from clear or leaving search, updates
                    // the keyword at once and queues one entry. Each callback 300 ms later removes
                    // one entry and reloads only when the queue becomes empty. Typing "a" then
                    // "ab" quickly queues two; the first callback leaves one and does nothing, the
                    // second empties it and loads with "ab".
                    override fun afterTextChanged(s: Editable?) {
                        s?.run {
                            GlobalData.filterKeyword = toString().trim()
                            searchQueue.add(GlobalData.filterKeyword)
                            mBinding.etSearchText.postDelayed({ processSearchQueue() }, 300)
                        }
                    }

                    // 300ms 内没有新的输入时才重新加载
                    private fun processSearchQueue() {
                        if (searchQueue.size > 0) {
                            searchQueue.removeAt(0)
                            if (searchQueue.size == 0) {
                                pageNo = 1
                                loadInstances(false)
                            }
                        }
                    }
                },
            )
            tvTitle.text = resources.getString(VarietyR.string.var_app_name)
            // Restores the filter label color from GlobalData, since the filter survives a rebuilt
            // view.
            if (GlobalData.filtrateState == FILTER_STATUS_ALL &&
                GlobalData.filterGroupId == 0L
            ) {
                tvFilter.setTextColor(resources.getColor(R.color.base_color_333333))
            } else {
                tvFilter.setTextColor(resources.getColor(VarietyR.color.var_color_theme))
            }
        }
    }

    /**
     * Removes the bus keys and the process observer; without this the process observer would keep
     * calling refreshDeviceData after the view is gone.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unregisterObservers()
    }

    /**
     * Screenshots are switched off globally whenever this fragment is not in the foreground.
     */
    override fun onPause() {
        super.onPause()
        GlobalData.screenshotsOnOff = false
        isResumed = false
    }

    override fun onResume() {
        super.onResume()
        // Another screen can set needRefreshDevice; the reload keeps the scroll position and shows
        // loading, and refreshDeviceData clears the flag.
        if (GlobalData.needRefreshDevice) {
            Clog.d("deviceFragment", "DataRequestPresenter onResume")
            refreshDeviceData(true, true)
        }
        GlobalData.screenshotsOnOff = true
        isResumed = true
    }

    /**
     * Instance ids come from InsDataHelper.getInsIds; the answer arrives through
     * instanceStatusResult and onScreenshotRequested.
     */
    fun requestInstanceStatus(instanceIds: String) {
        viewModel.requestInstanceStatus(instanceIds)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once the view exists, after the ViewModel has been created lazily on first access.
        viewModel.initData()
    }
}
