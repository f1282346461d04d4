/*
 * Shows one cloud-phone instance as a card inside its parent PadLargeFragment2: a screenshot
 * preview, a status bar, an info bar with renew and settings buttons, an expiry notice and an
 * overlay bar for abnormal or loading states. The bean comes in through newInstance or the
 * arguments bundle. initView binds every section from currentInsBean and is rerun by
 * refreshFragment when a new bean arrives. The parent's screenshot flow then calls
 * setStartScreenShot, setScreenshotImage or setNotScreenshot. Each of these first checks
 * LifeCycleChecker, and setScreenshotImage stores the screenshot URL in the preview's tag, where
 * the card's click handler reads it when opening the player.
 */
package com.talbera.device.fragment

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.talbera.basic.R
import com.talbera.basic.bean.ConnectTimeBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.ScreenshotBean
import com.talbera.basic.databinding.FragmentPadSingle2Binding
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.InsDataHelper
import com.talbera.basic.helper.LogWrite
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.bizlibrary.fragment.BaseViewBindingFragment
import com.talbera.bizlibrary.utils.ImageLoader
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.device.helper.PlayerHelper
import com.talbera.libutil.lifecycle.LifeCycleChecker
import com.talbera.libutil.log.Clog

class PadSingleFragment2 : BaseViewBindingFragment<FragmentPadSingle2Binding>() {
    companion object {
        fun newInstance(bean: InstanceBean): PadSingleFragment2 {
            val fragment = PadSingleFragment2()
            val bundle = Bundle()
            bundle.putSerializable("instance_bean", bean)
            fragment.arguments = bundle
            // The bean is stored in two places. The field makes it usable at once, and the bundle
            // copy lets onCreate restore it when the system recreates the fragment.
            fragment.currentInsBean = bean
            return fragment
        }
    }

    /**
     * Holds a placeholder from crateEmptyBean until a real bean is set, so the bind methods never
     * see null.
     */
    var currentInsBean: InstanceBean = InstanceBean.crateEmptyBean()
    /**
     * The fragment must be a child of PadLargeFragment2. The cast runs once, on first use, and a
     * different parent makes it throw.
     */
    private val largeFragment by lazy {
        val temp = parentFragment as PadLargeFragment2
        temp
    }

    override fun getViewBinding(): FragmentPadSingle2Binding {
        return FragmentPadSingle2Binding.inflate(layoutInflater)
    }


    override fun initView() {
        // This handler is installed again each time initView runs, which replaces the previous
        // listener.
        mBinding.clickView.setOnFilterFastClickListener {
            // 检测是否可进入设备控制页面
            if (PlayerHelper.checkEnterControl()) {
                LogWrite.i("player", "error! check control fail")
                Clog.d("player", "checkEnterControl")
                return@setOnFilterFastClickListener
            }
            if (PlayerHelper.isAbnormalInstance(currentInsBean)) {
                LogWrite.i("player", "error! instance is abnormal")
                return@setOnFilterFastClickListener
            }
            val deviceFragment = largeFragment.findDeviceFragment()
            if (deviceFragment == null) {
                LogWrite.i("player", "error! deviceFragment is null")
                return@setOnFilterFastClickListener
            }
            // The tag is set only by setScreenshotImage, so url stays null until a screenshot for
            // this instance has been shown.
            val tag = mBinding.ivPreview.tag
            val url = tag?.toString()
            LogWrite.i("player", "jump play activity")
            Clog.d("player", "PadSingleFragment click url:$url")
            val time = ConnectTimeBean().apply {
                instanceId = currentInsBean.instanceId
                instanceName = currentInsBean.instanceName
                startClickTime = System.currentTimeMillis()
            }
            deviceFragment.let {
                // A deep copy of the device fragment's list is stored globally, so the play screen
                // gets its own list of instances.
                GlobalData.selectInstanceList = DeepCopyUtils.deepCopyList(it.getInstanceList())
            }
            GlobalJumpUtil.launchDevicePlayActivity(requireActivity(), currentInsBean, time, url, largeFragment.findDeviceFragment()?.getPlayerSwitchContext())
        }
        // refreshFragment also calls this sequence, so each bind step fully sets visibility for
        // both outcomes instead of relying on layout defaults.
        bindStatusBar()
        bindInfoBar()
        bindNoticeExpire()
        updatePadState()

    }

    /**
     * 绑定状态栏
     */
    private fun bindStatusBar() {
        val statusBinding = mBinding.layoutStatusBar
        // 区域
        if (currentInsBean.region.isNullOrEmpty() || currentInsBean.region == "CN") {
            statusBinding.tvRegion.visibility = View.GONE
        } else {
            statusBinding.tvRegion.visibility = View.VISIBLE
            statusBinding.tvRegion.text = currentInsBean.region
        }
        // 代理
        if (currentInsBean.proxyIpId != 0L) {
            statusBinding.ivProxy.visibility = View.VISIBLE
        } else {
            statusBinding.ivProxy.visibility = View.GONE
        }
        // 倒计时
        statusBinding.tvLeftTime.apply {
            text = InsDataHelper.getInstanceLeftTimeStr(context, context.resources.getString(R.string.str_left), currentInsBean)
        }
        // 共享状态
        when (currentInsBean.insShareStatus) {
            1 -> {
                statusBinding.ivSharingStatus.visibility = View.VISIBLE
                statusBinding.ivSharingStatus.setImageResource(R.mipmap.ic_sharing)
            }
            2 -> {
                statusBinding.ivSharingStatus.visibility = View.VISIBLE
                statusBinding.ivSharingStatus.setImageResource(R.mipmap.ic_sharing_be)
            }
            else -> {
                statusBinding.ivSharingStatus.visibility = View.GONE
            }
        }
    }

    /**
     * 绑定InfoBar
     */
    private fun bindInfoBar() {
        val infoBinding = mBinding.layoutInfoBar
        // 云机图标
        infoBinding.ivInstanceIcon.let {
            ImageLoader.load(it, currentInsBean.spuIcon)
        }
        // 云机名
        infoBinding.tvInstanceName.text = InsDataHelper.getShortPadName(currentInsBean)
        // 云机续费
        if (currentInsBean.disableMark != 1 && currentInsBean.insShareStatus != 2) {
            infoBinding.ivPadRenew.visibility = View.VISIBLE
        } else {
            infoBinding.ivPadRenew.visibility = View.GONE
        }
        infoBinding.ivPadRenew.setOnFilterFastClickListener {
            // A resource boolean picks the flow: the paid renewal when it is true, otherwise
            // redeem-code renewal.
            if (resources.getBoolean(com.app.biz_variety.R.bool.var_switch_transaction)) {
                GlobalJumpUtil.launchRenew(requireActivity(), listOf(currentInsBean), "dev_manage")
            } else {
                GlobalJumpUtil.launchRedeemCodeRenewal(requireActivity(), listOf(currentInsBean))
            }
        }
        // 云机设置
        infoBinding.ivPadManage.setOnFilterFastClickListener {
            largeFragment.showPadManage(currentInsBean)
            EventTrackingHelper.reportInfo("padpage_settingbtn_click", null)
        }
    }

    /**
     * 绑定过期提醒
     */
    private fun bindNoticeExpire() {
        val binding = mBinding.layoutNoticeExpire
        // The notice stays hidden when share status is 2, when expReminderMark is 0, or when the
        // user already closed it for this instance.
        if (currentInsBean.insShareStatus == 2) {
            binding.root.visibility = View.GONE
            return
        }
        if (currentInsBean.expReminderMark == 0) {
            binding.root.visibility = View.GONE
            return
        }
        val list = GlobalData.noticeExpireCloseList
        if (list.contains(currentInsBean.instanceId)) {
            binding.root.visibility = View.GONE
            return
        }
        binding.root.visibility = View.VISIBLE
        binding.tvNoticeMsg.text = currentInsBean.expReminder
        binding.ivNoticeExpireClose.setOnFilterFastClickListener {
            binding.root.visibility = View.GONE
            // The closed instance id goes into a global list, so the notice stays hidden when this
            // or another card for the same instance binds again.
            GlobalData.noticeExpireCloseList.add(currentInsBean.instanceId)
        }
    }

    /**
     * 如果view已经Attach到window,安全地执行方法
     */
    fun logIvPreviewSizeAfterLayout(listIndex: Int) {
        // The method returns early until the fragment is added and has a view. post queues the
        // read until after layout, when width and height hold measured values.
        if (!isAdded || view == null) {
            return
        }
        val ivPreview = mBinding.ivPreview
        ivPreview.post { logPreviewSize(listIndex) }
    }

    private fun logPreviewSize(listIndex: Int) {
        // This check runs again because the fragment may be detached by the time the posted
        // runnable executes.
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return
        }
        val width = mBinding.ivPreview.width
        val height = mBinding.ivPreview.height
        Clog.d("iv_preview_size", "PadSingleFragment2 listIndex=$listIndex instanceId=${currentInsBean.instanceId} iv_preview width=${width}px height=${height}px")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inside apply, this is the nullable argument value. The is check skips both a null and a
        // non-InstanceBean, which keeps the bean set by newInstance.
        arguments?.getSerializable("instance_bean").apply {
            if (this is InstanceBean) {
                currentInsBean = this
            }
        }
    }

    fun refreshFragment(instanceBean: InstanceBean) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return
        }
        currentInsBean = instanceBean
        // initView rebinds every section and runs updatePadState again for the new bean.
        initView()
    }

    /**
     * 设置截图显示为不支持显示
     */
    fun setNotScreenshot() {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return
        }
        // Banned, maintained and offline instances keep their own overlay and are not switched to
        // the no-preview message.
        if (currentInsBean.disableMark == 1 || currentInsBean.maintainMark == 1 || currentInsBean.offlineMark == 1) {
            return
        }
        mBinding.ivPreview.setImageDrawable(null)
        mBinding.ivPreview.visibility = View.GONE
        showAbnormalBar(R.mipmap.ic_status_no_preview, resources.getString(R.string.str_preview_not_displayed), null)
    }


    /**
     * 设置截图图片
     */
    fun setScreenshotImage(screenshotBean: ScreenshotBean, bitmap: Bitmap) {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return
        }
        // A screenshot is dropped when its instanceId is not this card's instance.
        if (currentInsBean.instanceId != screenshotBean.instanceId) {
            return
        }
        mBinding.ivPreview.visibility = View.VISIBLE
        mBinding.ivPreview.setImageBitmap(bitmap)
        // The tag is read later by the click handler as the URL passed to the player.
        mBinding.ivPreview.tag = screenshotBean.url
        // The overlay is hidden because a real image now covers the preview.
        mBinding.layoutAbnormalBar.root.visibility = View.GONE
    }

    fun setStartScreenShot() {
        if (!LifeCycleChecker.isFragmentSurvival(this)) {
            return
        }
        // Instances with any abnormal mark keep their state view instead of the loading state.
        if (currentInsBean.disableMark == 1 || currentInsBean.maintainMark == 1 || currentInsBean.offlineMark == 1) {
            return
        }
        showNormalState()
    }


    override fun initObserver() {

    }

    private fun showNormalState() {
        Clog.d("padType", "正常状态")
        mBinding.ivPreview.visibility = View.VISIBLE
        Clog.d("padType", "changePadStateView")
        Clog.d("screenshot_logic", "initNormalPad")
        val drawable = mBinding.ivPreview.drawable
        // A BitmapDrawable means a screenshot is already shown, so it is kept rather than covered
        // with the loading bar.
        if (drawable is BitmapDrawable) {
            return
        }
        showAbnormalBar(R.mipmap.ic_status_loading, resources.getString(R.string.str_preview_coming), null)
    }

    private fun showMaintainState() {
        Clog.d("padType", "本台云手机正在维护中")
        mBinding.ivPreview.visibility = View.GONE
        showAbnormalBar(com.talbera.bizlibrary.R.mipmap.base_ic_status_abnormal, resources.getString(R.string.str_fix), null)
    }

    private fun showOfflineState() {
        Clog.d("padType", "本台云手机离线")
        mBinding.ivPreview.visibility = View.GONE
        showAbnormalBar(com.talbera.bizlibrary.R.mipmap.base_ic_status_abnormal, resources.getString(R.string.str_offline), null)
    }

    private fun showBannedState() {
        Clog.d("padType", "云手机已被禁用")
        mBinding.ivPreview.visibility = View.GONE
        showAbnormalBar(com.talbera.bizlibrary.R.mipmap.base_ic_status_abnormal, resources.getString(R.string.str_banned), currentInsBean.disableReason)
    }

    private fun updatePadState() {
        Clog.d("padType", "filtrateState:${GlobalData}.filtrateState")
        // The global filtrateState values -1, -2 and -4 override the instance's own marks and
        // force offline, maintain or banned. Any other value falls through to the per-instance
        // check.
        if (GlobalData.filtrateState == -1) {
            showOfflineState()
        } else if (GlobalData.filtrateState == -2) {
            showMaintainState()
        } else if (GlobalData.filtrateState == -4) {
            showBannedState()
        } else {
            val disable = 1 == currentInsBean.disableMark
            val maintain = 1 == currentInsBean.maintainMark
            val offline = 1 == currentInsBean.offlineMark
            // The marks are checked in priority order. For example, disableMark=1 with
            // offlineMark=1 shows the banned state.
            when {
                disable -> showBannedState()
                maintain -> showMaintainState()
                offline -> showOfflineState()
                else -> showNormalState()
            }
        }
    }

    /**
     * Shows the overlay with an icon and a title. The cause line appears only for a non-empty
     * tvCauseStr, so only the banned state can show one, using disableReason.
     */
    private fun showAbnormalBar(imgTipRes: Int, tvTipStr: String, tvCauseStr: String?) {
        mBinding.layoutAbnormalBar.root.visibility = View.VISIBLE
        mBinding.layoutAbnormalBar.ivTips.setImageResource(imgTipRes)
        Clog.d("padShow", "tvTipStr:$tvTipStr")
        Clog.d("padShow", "tvRemind:$tvCauseStr")
        val isEmptyCause = TextUtils.isEmpty(tvCauseStr)
        mBinding.layoutAbnormalBar.tvTips.text = tvTipStr
        mBinding.layoutAbnormalBar.tvAbnormalCause.text = tvCauseStr
        mBinding.layoutAbnormalBar.tvAbnormalCause.visibility = if (isEmptyCause) View.GONE else View.VISIBLE
        // The function line is always hidden by this method.
        mBinding.layoutAbnormalBar.tvAbnormalFunction.visibility = View.GONE
    }
}
