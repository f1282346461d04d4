/*
 * Builds and fills one grid cell that shows an instance as a screenshot preview area, a status
 * overlay (offline, maintenance, banned, loading, no preview), region, proxy and sharing badges,
 * name, icon, remaining time, renew and manage buttons and an expiry notice bar. createBinding
 * inflates one of three layouts picked by viewType and wraps it in a PadBinding, so the rest of
 * the code uses one set of view accessors whatever the layout. onSetViews sizes the cell from the
 * screen width, and onUpdateViews binds a model, resets the preview and picks a status through
 * updatePadStatus. Screenshots are pushed in afterwards through setScreenshot,
 * showLoadingScreenshot or showPreviewNotDisplayed. The cell state lives in binding and instance,
 * while GlobalData.filtrateState and GlobalData.noticeExpireCloseList are shared by every cell;
 * createBinding must run first, since getRootView throws before it and the other methods do
 * nothing.
 */
package com.talbera.device.adapter

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.viewbinding.ViewBinding
import com.talbera.basic.R
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.ScreenshotBean
import com.talbera.basic.databinding.ItemPadGrid2Binding
import com.talbera.basic.databinding.ItemPadGrid3Binding
import com.talbera.basic.databinding.ItemPadGrid4Binding
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.InsDataHelper
import com.talbera.basic.helper.LogWrite
import com.talbera.basic.widget.RoundImageView
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.utils.ImageLoader
import com.talbera.bizlibrary.utils.ScreenUtils
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.device.listener.ItemPadCallback
import com.talbera.libutil.log.Clog

/**
 * viewType serves twice: it picks the layout (2, 3 or 4) in createBinding and is the column count
 * that divides the screen width in onSetViews. itemCallback receives pad and manage clicks.
 */
class PadGridItem(
    private val viewType: Int,
    private val itemCallback: ItemPadCallback
) : AdapterItem2<InstanceBean> {
    private var position = 0
    /**
     * Set on every non-null bind; setScreenshot compares incoming screenshots against its
     * instanceId, and showPreviewNotDisplayed reads its marks.
     */
    private var instance: InstanceBean? = null

    /** The instance this cell shows, null before the first bind. */
    fun getInstance(): InstanceBean? = instance
    /**
     * Null until createBinding runs; every method that touches views goes through binding?. so
     * calls made earlier change nothing.
     */
    private var binding: PadBinding? = null

    /**
     * Shows the overlay and its icon, then shows each of the three text lines only when its string
     * is non-empty, using GONE so empty lines take no space. The text is assigned even when the
     * line is hidden.
     */
    private fun showStatus(imgTipRes: Int, strTip: String?, strRemind: String?, strFunction: String?) {
        binding?.apply {
            rlAbnormal.visibility = View.VISIBLE
            ivTips.visibility = View.VISIBLE
            ivTips.setImageResource(imgTipRes)
            val isTipEmpty = TextUtils.isEmpty(strTip)
            val isRemindEmpty = TextUtils.isEmpty(strRemind)
            val isFunctionEmpty = TextUtils.isEmpty(strFunction)
            tvTips.visibility = if (!isTipEmpty) View.VISIBLE else View.GONE
            tvTips.text = strTip
            tvRemind.visibility = if (!isRemindEmpty) View.VISIBLE else View.GONE
            tvRemind.text = strRemind
            tvFunction.visibility = if (!isFunctionEmpty) View.VISIBLE else View.GONE
            tvFunction.text = strFunction
        }
    }

    /**
     * Hides the preview and shows the banned title with the instance's disable reason as the
     * second line; a null or empty reason leaves only the title.
     */
    private fun showBannedStatus(disableReason: String?) {
        binding?.apply {
            rivScreenshot.visibility = View.GONE
            showStatus(
                com.talbera.bizlibrary.R.mipmap.base_ic_status_abnormal,
                ivTips.context.getString(R.string.str_banned),
                disableReason,
                null
            )
        }
    }

    private fun showFixStatus() {
        binding?.apply {
            rivScreenshot.visibility = View.GONE
            showStatus(
                com.talbera.bizlibrary.R.mipmap.base_ic_status_abnormal,
                ivTips.context.getString(R.string.str_fix),
                null,
                null
            )
        }
    }

    private fun showOfflineStatus() {
        binding?.apply {
            val str = ivTips.context.getString(R.string.str_offline)
            rivScreenshot.visibility = View.GONE
            showStatus(com.talbera.bizlibrary.R.mipmap.base_ic_status_abnormal, str, null, null)
        }
    }

    /**
     * A global filtrateState of -1, -2 or -4 forces offline, maintenance or banned on every cell,
     * whatever the instance's own marks. Otherwise the marks are checked in the order disable,
     * maintain, offline, so an instance with both maintainMark and offlineMark equal to 1 shows
     * the maintenance state; only an instance with no mark set gets the loading placeholder.
     */
    private fun updatePadStatus(model: InstanceBean) {
        Clog.d("PadGridItem", "initPadStatus:" + model.instanceName)
        Clog.d("PadGridItem", "filtrateState:$ GlobalData.filtrateState")
        when {
            -1 == GlobalData.filtrateState -> {
                showOfflineStatus()
            }
            -2 == GlobalData.filtrateState -> {
                showFixStatus()
            }
            -4 == GlobalData.filtrateState -> {
                showBannedStatus(model.disableReason)
            }
            else -> {
                val disableMark = 1 == model.disableMark
                val maintainMark = 1 == model.maintainMark
                val offlineMark = 1 == model.offlineMark

                when {
                    disableMark -> {
                        showBannedStatus(model.disableReason)
                    }
                    maintainMark -> {
                        showFixStatus()
                    }
                    offlineMark -> {
                        showOfflineStatus()
                    }
                    else -> {
                        showLoadingScreenshot()
                    }
                }
            }
        }
    }

    /**
     * The boolean resource var_switch_transaction chooses between the launchRenew flow and
     * redeem-code renewal; either way the instance goes in as a one-element list.
     */
    private fun onRenewClick(pad: PadBinding, bean: InstanceBean, it: View) {
        if (pad.ivRenew.context.resources.getBoolean(com.app.biz_variety.R.bool.var_switch_transaction)) {
            GlobalJumpUtil.launchRenew(pad.ivRenew.context, arrayListOf(bean), "dev_manage")
        } else {
            GlobalJumpUtil.launchRedeemCodeRenewal(pad.ivRenew.context, arrayListOf(bean))
        }
    }

    private fun onPadClick(bean: InstanceBean, item: PadGridItem, view: View) {
        Clog.d("click_pad", "onClick_" + bean.instanceId)
        LogWrite.i("player", "----------------Grid click to player------------------")

        // When the callback reports isSurvival false, the click is logged and dropped.
        if (!item.itemCallback.isSurvival()) {
            LogWrite.i("player", "error! item callback isSurvival")
            return
        }
        Clog.d("click_pad", "onPadClick_" + bean.instanceCode)
        // The preview's tag holds the URL stored by setScreenshot; when no screenshot was set the
        // tag is null and toString() passes the text "null".
        item.itemCallback.onPadClick(item.binding?.rivScreenshot?.tag.toString(), bean)
    }

    private fun onManageClick(item: PadGridItem, view: View) {
        item.itemCallback.onManageClick(item)
    }

    /**
     * Hides the bar now and records the instance id in the shared list, so later binds of any cell
     * showing this instance keep the bar hidden.
     */
    private fun onNoticeCloseClick(pad: PadBinding, bean: InstanceBean, view: View) {
        pad.llNoticeExpire.visibility = View.GONE
        GlobalData.noticeExpireCloseList.add(bean.instanceId)
    }

    /**
     * viewType 2, 3 or 4 picks the matching layout, and any other value throws. The wrapper is
     * kept in binding while the generated ViewBinding inside it goes back to the adapter base.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        return when (viewType) {
            2 -> Grid2Binding(ItemPadGrid2Binding.inflate(inflater, parent, false))
            3 -> Grid3Binding(ItemPadGrid3Binding.inflate(inflater, parent, false))
            4 -> Grid4Binding(ItemPadGrid4Binding.inflate(inflater, parent, false))
            else -> throw IllegalArgumentException("Unsupported grid type: $viewType")
        }.also {
            binding = it
        }.binding
    }

    override fun getRootView(): View {
        return binding?.root ?: throw IllegalStateException("Binding not initialized")
    }

    override fun initItemViews(root: View) {
        // Lets code that holds only the root view get this item back.
        root.tag = this
    }

    override fun onUpdateViews(model: InstanceBean?, position: Int) {
        // A null model returns before anything changes, so the cell keeps whatever it showed
        // before.
        if (model == null) return
        Clog.d("PadGridItem", "onUpdateViews：" + model.instanceName)

        this.position = position
        instance = model

        // Cells are reused, so the previous instance's bitmap, URL tag and overlay are cleared
        // first; a leftover bitmap would also make showLoadingScreenshot return early.
        binding?.apply {
            rivScreenshot.setImageDrawable(null)
            rivScreenshot.tag = null
            rivScreenshot.visibility = View.GONE
            rlAbnormal.visibility = View.GONE

            // The region badge is hidden for a null, empty or "CN" region and shows the region
            // text otherwise.
            if (model.region.isNullOrEmpty() || model.region == "CN") {
                tvRegion.visibility = View.GONE
            } else {
                tvRegion.visibility = View.VISIBLE
                tvRegion.text = model.region
            }

            // A proxyIpId of 0 counts as no proxy.
            if (model.proxyIpId != 0L) {
                ivProxy.visibility = View.VISIBLE
            } else {
                ivProxy.visibility = View.GONE
            }

            // Share status 1 and 2 each get their own icon; any other value hides the badge.
            when (model.insShareStatus) {
                1 -> {
                    ivSharingStatus.setImageResource(R.mipmap.ic_sharing)
                    ivSharingStatus.visibility = View.VISIBLE
                }
                2 -> {
                    ivSharingStatus.setImageResource(R.mipmap.ic_sharing_be)
                    ivSharingStatus.visibility = View.VISIBLE
                }
                else -> {
                    ivSharingStatus.visibility = View.GONE
                }
            }

            // Runs after the reset above, so the overlay it may show is not cleared straight away.
            updatePadStatus(model)

            tvInstanceName.text = InsDataHelper.getShortPadName(model)
            ImageLoader.load(ivInstanceIcon, model.spuIcon)
            tvLeftTime.text = InsDataHelper.getInstanceLeftTimeStr(tvLeftTime.context, "", model)

            // Renew is hidden for a disabled instance or for share status 2 and shown in all other
            // cases.
            if (1 == model.disableMark || 2 == model.insShareStatus) {
                ivRenew.visibility = View.GONE
            } else {
                ivRenew.visibility = View.VISIBLE
            }

            // Listeners are set again on every bind and capture the current model, so a reused
            // cell acts on the instance it shows now.
            ivRenew.setOnFilterFastClickListener {
                onRenewClick(this@apply, model, it)
            }

            vClickView.setOnFilterFastClickListener {
                onPadClick(model, this@PadGridItem, it)
            }

            ivManage.setOnFilterFastClickListener {
                onManageClick(this@PadGridItem, it)
            }

            //到期通知栏
            if (model.insShareStatus == 2) {
                // The bar is shown only when share status is not 2, expReminderMark is not 0 and
                // the instance has not been dismissed; for example share status 1, mark 1 and an
                // id not in the list shows expReminder. The close listener is set only in that
                // branch.
                llNoticeExpire.visibility = View.GONE
            } else if (model.expReminderMark == 0) {
                llNoticeExpire.visibility = View.GONE
            } else if (GlobalData.noticeExpireCloseList.contains(model.instanceId)) {
                llNoticeExpire.visibility = View.GONE
            } else {
                llNoticeExpire.visibility = View.VISIBLE
                tvNoticeMsg.text = model.expReminder
                ivNoticeClose.setOnFilterFastClickListener {
                    onNoticeCloseClick(this@apply, model, it)
                }
            }
        }
    }

    override fun onSetViews() {
        binding?.apply {
            // Outline shadow colours can only be set from API 28 (P) on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                rltPad.outlineAmbientShadowColor = -9866631
                rltPad.outlineSpotShadowColor = -9866631
            }
            // 定义比例系数，显示与高的比例为 1 : KK
            val KK = 1.97
            // Cell width is the screen width less 14 dp, split into viewType columns, and the
            // height is width times KK. For example, on a 1080 px wide screen where 14 dp is 42
            // px, three columns give about 346 px wide and about 681 px tall.
            val width = (ScreenUtils.getScreenWidth(SingletonHolder.APPLICATION) -
                    ScreenUtils.dp2px(SingletonHolder.APPLICATION, 14f)) / viewType
            val height = (width * KK).toInt()

            //set background height
            val lp = root.layoutParams
            // The root and rltPad both get the same computed height so the card fills the whole
            // cell.
            lp.height = height
            root.layoutParams = lp

            val lp1 = rltPad.layoutParams
            lp1.height = height
            rltPad.layoutParams = lp1

            //set tip icon margin top
            val lp2 = ivTips.layoutParams as RelativeLayout.LayoutParams
            // The tip icon sits a quarter of the way down the cell, e.g. about 170 px for a 681 px
            // cell; the layout params are written back only when the margin changes.
            val needMarginTop = (height * 0.25).toInt()
            if (lp2.topMargin != needMarginTop) {
                lp2.topMargin = needMarginTop
                ivTips.layoutParams = lp2
            }
        }
    }

    /**
     * 加载截图获取中提示ui
     */
    fun showLoadingScreenshot() {
        Clog.d("PadGridItem", "setLoadScreenshot")

        // Once a screenshot is shown, setImageBitmap leaves a BitmapDrawable in the view, so this
        // returns and the real preview is not covered by the placeholder. After onUpdateViews
        // clears the drawable, the placeholder shows again.
        if (binding?.rivScreenshot?.drawable is BitmapDrawable) {
            return
        }

        binding?.apply {
            showStatus(
                R.mipmap.ic_status_loading,
                rivScreenshot.context.resources.getString(R.string.str_preview_coming),
                null, null
            )
        }
    }

    /**
     * 设置获取到的实例截图
     */
    fun setScreenshot(screenshotBean: ScreenshotBean, bitmap: Bitmap) {
        //判断实例是否是当前设置截图实例
        if (instance?.instanceId != screenshotBean.instanceId) {
            // Drops screenshots for an instance other than the one now bound, so a late result for
            // an earlier instance cannot land on a reused cell; before any bind instance is null
            // and the ids are compared against null.
            return
        }

        binding?.apply {
            rivScreenshot.visibility = View.VISIBLE
            rivScreenshot.setImageBitmap(bitmap)
            // onPadClick later passes this URL on to the callback.
            rivScreenshot.tag = screenshotBean.url
            // Hides the overlay, including the loading placeholder that was shown while waiting.
            rlAbnormal.visibility = View.GONE
        }
    }

    /**
     * 未展示图showPreviewNotDisplayed
     */
    fun showPreviewNotDisplayed() {
        binding?.apply {
            // With no bound instance, or with a maintenance, offline or disable mark, only the
            // preview is hidden and the overlay set by updatePadStatus stays as it was.
            val it = instance ?: run {
                rivScreenshot.visibility = View.GONE
                return
            }

            if (1 == it.maintainMark) {
                rivScreenshot.visibility = View.GONE
                return
            }
            if (1 == it.offlineMark) {
                rivScreenshot.visibility = View.GONE
                return
            }
            if (1 == it.disableMark) {
                rivScreenshot.visibility = View.GONE
                return
            }

            showStatus(
                R.mipmap.ic_status_no_preview,
                rivScreenshot.context.resources.getString(R.string.str_preview_not_displayed),
                null, null
            )
            Clog.d("ScreenshotThread", "${it.instanceName}已设置不显示预览图")
            // Clearing the drawable means a later showLoadingScreenshot is not stopped by an old
            // bitmap.
            rivScreenshot.setImageDrawable(null)
        }
    }

    /**
     * One view surface over the three generated layout bindings, so the item code never needs to
     * know which layout was inflated. Each subclass maps every property to a same-named view, most
     * of them inside included blocks; adding a view means adding it here and in all three
     * subclasses.
     */
    private abstract class PadBinding {
        abstract val binding: ViewBinding
        abstract val rivScreenshot: RoundImageView
        abstract val ivTips: AppCompatImageView
        abstract val rltPad: RelativeLayout
        abstract val tvRegion: AppCompatTextView
        abstract val ivProxy: AppCompatImageView
        abstract val ivSharingStatus: AppCompatImageView
        abstract val rlAbnormal: RelativeLayout
        abstract val tvFunction: AppCompatTextView
        abstract val tvRemind: AppCompatTextView
        abstract val tvTips: AppCompatTextView
        abstract val tvInstanceName: AppCompatTextView
        abstract val tvLeftTime: AppCompatTextView
        abstract val ivInstanceIcon: AppCompatImageView
        abstract val ivManage: AppCompatImageView
        abstract val ivRenew: AppCompatImageView
        abstract val vClickView: View
        abstract val llNoticeExpire: LinearLayout
        abstract val tvNoticeMsg: AppCompatTextView
        abstract val ivNoticeClose: AppCompatImageView
        abstract val root: View
    }

    /**
     * Each getter reads through the generated binding on every access rather than caching the
     * view.
     */
    private class Grid2Binding(override val binding: ItemPadGrid2Binding) : PadBinding() {
        override val root: View get() = binding.root
        override val rivScreenshot: RoundImageView get() = binding.rivScreenshot
        override val ivTips: AppCompatImageView get() = binding.iAbnormal.ivTips
        override val rltPad: RelativeLayout get() = binding.rltPad
        override val tvRegion: AppCompatTextView get() = binding.iStatusBar.tvRegion
        override val ivProxy: AppCompatImageView get() = binding.iStatusBar.ivProxy
        override val ivSharingStatus: AppCompatImageView get() = binding.iStatusBar.ivSharingStatus
        override val rlAbnormal: RelativeLayout get() = binding.iAbnormal.rlAbnormal
        override val tvFunction: AppCompatTextView get() = binding.iAbnormal.tvFunction
        override val tvRemind: AppCompatTextView get() = binding.iAbnormal.tvRemind
        override val tvTips: AppCompatTextView get() = binding.iAbnormal.tvTips
        override val tvInstanceName: AppCompatTextView get() = binding.iInfoBar.tvInstanceName
        override val tvLeftTime: AppCompatTextView get() = binding.iStatusBar.tvLeftTime
        override val ivInstanceIcon: AppCompatImageView get() = binding.iInfoBar.ivInstanceIcon
        override val ivManage: AppCompatImageView get() = binding.iInfoBar.ivManage
        override val ivRenew: AppCompatImageView get() = binding.iInfoBar.ivRenew
        override val vClickView: View get() = binding.vClickView
        override val llNoticeExpire: LinearLayout get() = binding.iNoticeExpireBar.llNoticeExpire
        override val tvNoticeMsg: AppCompatTextView get() = binding.iNoticeExpireBar.tvNoticeMsg
        override val ivNoticeClose: AppCompatImageView get() = binding.iNoticeExpireBar.ivNoticeClose
    }

    /**
     * Same mapping as Grid2Binding, for the three-column layout.
     */
    private class Grid3Binding(override val binding: ItemPadGrid3Binding) : PadBinding() {
        override val root: View get() = binding.root
        override val rivScreenshot: RoundImageView get() = binding.rivScreenshot
        override val ivTips: AppCompatImageView get() = binding.iAbnormal.ivTips
        override val rltPad: RelativeLayout get() = binding.rltPad
        override val tvRegion: AppCompatTextView get() = binding.iStatusBar.tvRegion
        override val ivProxy: AppCompatImageView get() = binding.iStatusBar.ivProxy
        override val ivSharingStatus: AppCompatImageView get() = binding.iStatusBar.ivSharingStatus
        override val rlAbnormal: RelativeLayout get() = binding.iAbnormal.rlAbnormal
        override val tvFunction: AppCompatTextView get() = binding.iAbnormal.tvFunction
        override val tvRemind: AppCompatTextView get() = binding.iAbnormal.tvRemind
        override val tvTips: AppCompatTextView get() = binding.iAbnormal.tvTips
        override val tvInstanceName: AppCompatTextView get() = binding.iInfoBar.tvInstanceName
        override val tvLeftTime: AppCompatTextView get() = binding.iStatusBar.tvLeftTime
        override val ivInstanceIcon: AppCompatImageView get() = binding.iInfoBar.ivInstanceIcon
        override val ivManage: AppCompatImageView get() = binding.iInfoBar.ivManage
        override val ivRenew: AppCompatImageView get() = binding.iInfoBar.ivRenew
        override val vClickView: View get() = binding.vClickView
        override val llNoticeExpire: LinearLayout get() = binding.iNoticeExpireBar.llNoticeExpire
        override val tvNoticeMsg: AppCompatTextView get() = binding.iNoticeExpireBar.tvNoticeMsg
        override val ivNoticeClose: AppCompatImageView get() = binding.iNoticeExpireBar.ivNoticeClose
    }

    /**
     * Same mapping as Grid2Binding, for the four-column layout.
     */
    private class Grid4Binding(override val binding: ItemPadGrid4Binding) : PadBinding() {
        override val root: View get() = binding.root
        override val rivScreenshot: RoundImageView get() = binding.rivScreenshot
        override val ivTips: AppCompatImageView get() = binding.iAbnormal.ivTips
        override val rltPad: RelativeLayout get() = binding.rltPad
        override val tvRegion: AppCompatTextView get() = binding.iStatusBar.tvRegion
        override val ivProxy: AppCompatImageView get() = binding.iStatusBar.ivProxy
        override val ivSharingStatus: AppCompatImageView get() = binding.iStatusBar.ivSharingStatus
        override val rlAbnormal: RelativeLayout get() = binding.iAbnormal.rlAbnormal
        override val tvFunction: AppCompatTextView get() = binding.iAbnormal.tvFunction
        override val tvRemind: AppCompatTextView get() = binding.iAbnormal.tvRemind
        override val tvTips: AppCompatTextView get() = binding.iAbnormal.tvTips
        override val tvInstanceName: AppCompatTextView get() = binding.iInfoBar.tvInstanceName
        override val tvLeftTime: AppCompatTextView get() = binding.iStatusBar.tvLeftTime
        override val ivInstanceIcon: AppCompatImageView get() = binding.iInfoBar.ivInstanceIcon
        override val ivManage: AppCompatImageView get() = binding.iInfoBar.ivManage
        override val ivRenew: AppCompatImageView get() = binding.iInfoBar.ivRenew
        override val vClickView: View get() = binding.vClickView
        override val llNoticeExpire: LinearLayout get() = binding.iNoticeExpireBar.llNoticeExpire
        override val tvNoticeMsg: AppCompatTextView get() = binding.iNoticeExpireBar.tvNoticeMsg
        override val ivNoticeClose: AppCompatImageView get() = binding.iNoticeExpireBar.ivNoticeClose
    }
}
