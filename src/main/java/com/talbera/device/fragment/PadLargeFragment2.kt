package com.talbera.device.fragment

import android.graphics.Bitmap
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.ScreenshotBean
import com.talbera.basic.databinding.FragmentPadLargeBinding
import com.talbera.basic.global.GlobalData
import com.talbera.basic.helper.SettingUtil
import com.talbera.basic.utils.UserInfoOperationUtil
import com.talbera.basic.widget.PadListViewPager2
import com.talbera.bizlibrary.fragment.BaseViewBindingFragment
import com.talbera.device.helper.PlayerHelper
import com.talbera.device.helper.PreviewImageLoadCoordinator
import com.talbera.libutil.lifecycle.LifeCycleChecker
import com.talbera.libutil.log.Clog

/**
 * Large mode of the Cloud phone tab: one card per instance (PadSingleFragment2) in a pager. A user
 * without any cloud phone gets the free-trial card (while the account may claim one) and the
 * purchase card instead.
 */
class PadLargeFragment2 : BaseViewBindingFragment<FragmentPadLargeBinding>() {

    private var deviceFragment: DeviceFragment? = null

    /** Page keys: an instance id, or [KEY_TRIAL] / [KEY_SHOPPING]. */
    private val pageKeys = mutableListOf<Long>()
    private val instances = mutableListOf<InstanceBean>()
    private var pagerAdapter: PadPagerAdapter? = null
    private var currentPosition = 0

    /** Instances whose screenshot failed once; their status is asked for again only once. */
    private val failedScreenshots = mutableSetOf<Long>()

    private val previewLoader = PreviewImageLoadCoordinator { viewLifecycleOwner.lifecycleScope }

    fun setDeviceFragment(fragment: DeviceFragment?) {
        deviceFragment = fragment
    }

    fun getDeviceFragment(): DeviceFragment? = deviceFragment

    /** The list's fragment, also after this fragment was recreated without [setDeviceFragment]. */
    fun findDeviceFragment(): DeviceFragment? = deviceFragment ?: parentFragment as? DeviceFragment

    override fun getViewBinding(): FragmentPadLargeBinding = FragmentPadLargeBinding.inflate(layoutInflater)

    override fun initView() {
        val adapter = PadPagerAdapter()
        pagerAdapter = adapter
        mBinding.padPager.viewPager.adapter = adapter
        mBinding.padPager.setOnPageChangeListener(object : PadListViewPager2.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                currentPosition = position
            }
        })
        rebuildPages()
    }

    override fun initObserver() {}

    /**
     * The list (DeviceFragment.getInstanceList) has a new first page: the cards are rebuilt, and
     * unless [retainPosition] the pager goes back to the first card.
     */
    fun onPadListLoaded(retainPosition: Boolean) {
        if (!LifeCycleChecker.isFragmentSurvival(this) || !isBindViewInit()) {
            return
        }
        rebuildPages()
        if (!retainPosition) {
            currentPosition = 0
            mBinding.padPager.viewPager.setCurrentItem(0, false)
        }
    }

    /** Rebinds the cards of the instances at these positions of the list. */
    fun notifyItemsChanged(positions: List<Int>) {
        val list = findDeviceFragment()?.getInstanceList() ?: return
        for (position in positions) {
            val bean = list.getOrNull(position) ?: continue
            if (position < instances.size) {
                instances[position] = bean
            }
            singlePage(bean.instanceId)?.refreshFragment(bean)
        }
    }

    /** Shows "preview coming" on the cards around the current one. */
    fun refreshVisibleItems() {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return
        }
        visibleInstances().forEach { singlePage(it.instanceId)?.setStartScreenShot() }
    }

    /** Loads the screenshots of the cards around the current one. */
    fun updateScreenshots(beans: List<ScreenshotBean>) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return
        }
        if (!GlobalData.screenshotsOnOff) {
            previewLoader.cancelAll()
            return
        }
        val byId = beans.associateBy { it.instanceId }
        for (instance in visibleInstances()) {
            val screenshot = byId[instance.instanceId] ?: continue
            if (PlayerHelper.isAbnormalInstance(instance)) {
                continue
            }
            val url = screenshot.url + "&quality=" + SettingUtil.getPreviewQuality() + "&scale=" + LARGE_SCALE
            previewLoader.load(
                screenshot.instanceId,
                url,
                { bitmap -> onScreenshotLoaded(screenshot, bitmap) },
                { onScreenshotFailed(screenshot) }
            )
        }
    }

    /** Previews are off: every card shows "preview not displayed". */
    fun setNotScreenshot() {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return
        }
        instances.forEach { singlePage(it.instanceId)?.setNotScreenshot() }
    }

    /** Opens the manage panel of a card's instance. */
    fun showPadManage(instanceBean: InstanceBean) {
        findDeviceFragment()?.showManageDialog(instanceBean)
    }

    private fun onScreenshotLoaded(screenshot: ScreenshotBean, bitmap: Bitmap) {
        failedScreenshots.remove(screenshot.instanceId)
        singlePage(screenshot.instanceId)?.setScreenshotImage(screenshot, bitmap)
    }

    private fun onScreenshotFailed(screenshot: ScreenshotBean) {
        Clog.d(TAG, "preview failed: ${screenshot.instanceId}")
        if (failedScreenshots.add(screenshot.instanceId)) {
            findDeviceFragment()?.requestInstanceStatus(screenshot.instanceId.toString())
        }
    }

    /** The current card's instance and its neighbours, the pages the pager keeps drawn. */
    private fun visibleInstances(): List<InstanceBean> {
        if (instances.isEmpty()) return emptyList()
        val from = (currentPosition - 1).coerceAtLeast(0)
        val to = (currentPosition + 1).coerceAtMost(instances.size - 1)
        return if (from <= to) instances.subList(from, to + 1).toList() else emptyList()
    }

    private fun singlePage(instanceId: Long): PadSingleFragment2? {
        if (!isAdded) return null
        return childFragmentManager.findFragmentByTag("f$instanceId") as? PadSingleFragment2
    }

    private fun rebuildPages() {
        instances.clear()
        instances.addAll(findDeviceFragment()?.getInstanceList().orEmpty())
        pageKeys.clear()
        instances.mapTo(pageKeys) { it.instanceId }
        if (instances.isEmpty() && !GlobalData.isUserHaveDevice) {
            if (!UserInfoOperationUtil.isUserNotLogin() && GlobalData.trialQualification == 1) {
                pageKeys.add(KEY_TRIAL)
            }
            pageKeys.add(KEY_SHOPPING)
        }
        if (currentPosition >= pageKeys.size) {
            currentPosition = (pageKeys.size - 1).coerceAtLeast(0)
        }
        pagerAdapter?.notifyDataSetChanged()
    }

    /**
     * Pages keyed by instance id, so a card stays with its instance when the list changes. The
     * pager tags each page fragment "f" + its key.
     */
    private inner class PadPagerAdapter : FragmentStateAdapter(this) {

        override fun getItemCount(): Int = pageKeys.size

        override fun getItemId(position: Int): Long = pageKeys[position]

        override fun containsItem(itemId: Long): Boolean = pageKeys.contains(itemId)

        override fun createFragment(position: Int): Fragment = when (val key = pageKeys[position]) {
            KEY_TRIAL -> PadSingleTrialFragment.newInstance()
            KEY_SHOPPING -> PadSingleShoppingFragment()
            else -> PadSingleFragment2.newInstance(instances.first { it.instanceId == key })
        }
    }

    companion object {
        private const val TAG = "PadLargeFragment2"
        private const val KEY_TRIAL = -1L
        private const val KEY_SHOPPING = -2L

        /** Previews of a full-width card are fetched at full scale. */
        private const val LARGE_SCALE = 100
    }
}
