/*
 * Binds one InstanceBean into a device list row: short name, icon, region tag, proxy marker,
 * remaining time, share icon, status tip, and renew and manage buttons. createBinding inflates the
 * layout into the lateinit binding, so it has to run before onUpdateViews or getRootView touch any
 * view. onUpdateViews sets the row's own views from the model and then calls the private update
 * helpers, which read the same binding. Row and manage taps go out through ItemCallback, while the
 * renew tap opens a renewal screen directly.
 */
package com.talbera.device.adapter

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.viewbinding.ViewBinding
import com.talbera.basic.R
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.databinding.ItemPadListBinding
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.InsDataHelper
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.bizlibrary.utils.ImageLoader
import com.talbera.device.helper.PlayerHelper
import com.talbera.libutil.log.Clog

/**
 * Receives row and manage taps; it is fixed at construction and used by every bind of this item.
 */
class PadListItem(private val itemCallback: ItemCallback) : AdapterItem2<InstanceBean> {
    private lateinit var binding: ItemPadListBinding
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = ItemPadListBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun initItemViews(root: View) {

    }

    /**
     * With a null model only a log line is written, and every view keeps whatever it showed
     * before.
     */
    override fun onUpdateViews(model: InstanceBean?, position: Int) {
        if (model == null) {
            Clog.d("BaseRvAdapter", "name: null  position:$position")
            return
        }
        with(binding) {
            Clog.d("BaseRvAdapter", "name:${model.instanceName} position:$position")
            tvInstanceName.text = InsDataHelper.getShortPadName(model)
            // Abnormal instances get the lighter 999999 name colour and the rest get 333333; both
            // branches set a colour, so the result never depends on an earlier bind.
            if (PlayerHelper.isAbnormalInstance(model)) {
                tvInstanceName.setTextColor(
                    ContextCompat.getColor(
                        tvInstanceName.context,
                        com.talbera.bizlibrary.R.color.base_color_999999
                    )
                )
            } else {
                tvInstanceName.setTextColor(
                    ContextCompat.getColor(
                        tvInstanceName.context,
                        com.talbera.bizlibrary.R.color.base_color_333333
                    )
                )
            }
            ImageLoader.load(ivInstanceIcon, model.spuIcon)
            // The region tag shows only for a non-empty region other than "CN": "SG" is shown,
            // while null, "" or "CN" hide it with GONE so it takes no space.
            if (!model.region.isNullOrEmpty() && model.region != "CN") {
                tvRegion.visibility = View.VISIBLE
                tvRegion.text = model.region
            } else {
                tvRegion.visibility = View.GONE
            }
            //使用代理IP
            if (model.proxyIpId != 0L) {
                // Any non-zero proxyIpId shows the proxy icon; zero hides it.
                ivProxy.visibility = View.VISIBLE
            } else {
                ivProxy.visibility = View.GONE
            }
            //续费按钮是否显示
            updateRenewVisibility(model)
            //更新实例时间
            updateLeftTime(model)
            //共享授权状态图标
            updateAuthStatus(model)
            //状态标签
            updateStatusTip(model)
            //管理按钮显示
            if (model.expTime - GlobalData.severTime <= 0) {
                // INVISIBLE rather than GONE keeps the button's space once expTime minus
                // GlobalData.severTime is zero or less; expTime equal to severTime already hides
                // it.
                ivManage.visibility = View.INVISIBLE
            } else {
                ivManage.visibility = View.VISIBLE
            }
            // The handler captures this bind's model and is set even when the button is invisible.
            ivManage.setOnFilterFastClickListener {
                itemCallback.onManageClick(model)
            }
            //续费
            ivRenew.setOnFilterFastClickListener {
                val context = ivRenew.context
                // A boolean resource picks the route: true opens the renewal flow tagged
                // "dev_list", false opens redeem-code renewal; both receive this instance as a
                // one-element list.
                if (context.resources.getBoolean(com.app.biz_variety.R.bool.var_switch_transaction)) {
                    GlobalJumpUtil.launchRenew(context, listOf(model), "dev_list")
                } else {
                    GlobalJumpUtil.launchRedeemCodeRenewal(context, listOf(model))
                }
            }
            //点击
            llPadItem.setOnFilterFastClickListener {
                // A tap anywhere on the row logs the instance name and passes the model to
                // onItemClick.
                Clog.d("item_click", "click:${model.instanceName}")
                itemCallback.onItemClick(model)
            }
        }
    }

    /**
     * 更新用户机器实例的共享或被授权状态
     */
    private fun updateAuthStatus(insBean: InstanceBean) {
        // insShareStatus 1 and 2 each pick their own icon; any other value hides the icon with
        // GONE.
        when (insBean.insShareStatus) {
            1 -> {
                binding.ivAuthStatus.setImageResource(R.mipmap.ic_sharing)
                binding.ivAuthStatus.visibility = View.VISIBLE
            }
            2 -> {
                binding.ivAuthStatus.setImageResource(R.mipmap.ic_sharing_be)
                binding.ivAuthStatus.visibility = View.VISIBLE
            }
            else -> {
                binding.ivAuthStatus.visibility = View.GONE
            }
        }
    }

    /**
     * 状态标签：离线、维护或封禁
     */
    private fun updateStatusTip(instanceBean: InstanceBean) {
        with(binding) {
            Clog.d("padType", "filtrateState:${GlobalData.filtrateState}")
            // GlobalData.filtrateState is checked first: -1, -2 and -4 force the offline,
            // maintenance and banned styles on every row, whatever the instance's own marks say.
            // Only for other filter values are the marks read, in the order banned, maintenance,
            // offline, so an instance with both disableMark and offlineMark equal to 1 shows
            // banned. Each branch styles the text inside also and yields the drawable; null means
            // no tip.
            val tipDrawable: Drawable? = when {
                GlobalData.filtrateState == -1 -> {
                    ResourcesCompat.getDrawable(
                        tvStatusTip.resources,
                        R.mipmap.ic_list_offline,
                        null
                    ).also {
                        tvStatusTip.setText(R.string.str_offline)
                        tvStatusTip.setTextColor(Color.parseColor("#CCCCCC"))
                        tvStatusTip.setBackgroundResource(R.drawable.bg_list_offline)
                    }
                }
                GlobalData.filtrateState == -2 -> {
                    ResourcesCompat.getDrawable(
                        tvStatusTip.resources,
                        R.mipmap.ic_list_maintain,
                        null
                    ).also {
                        tvStatusTip.setText(R.string.str_fix)
                        tvStatusTip.setTextColor(Color.parseColor("#3FC281"))
                        tvStatusTip.setBackgroundResource(R.drawable.bg_list_maintain)
                    }
                }
                GlobalData.filtrateState == -4 -> {
                    ResourcesCompat.getDrawable(
                        tvStatusTip.resources,
                        R.mipmap.ic_list_disabled,
                        null
                    ).also {
                        tvStatusTip.setText(R.string.str_banned)
                        tvStatusTip.setTextColor(Color.parseColor("#FF712A"))
                        tvStatusTip.setBackgroundResource(R.drawable.bg_list_disabled)
                    }
                }
                else -> {
                    // A mark counts only when it equals exactly 1.
                    val disabledMark = 1 == instanceBean.disableMark
                    val maintainMark = 1 == instanceBean.maintainMark
                    val offlineMark = 1 == instanceBean.offlineMark
                    when {
                        disabledMark -> {
                            ResourcesCompat.getDrawable(
                                tvStatusTip.resources,
                                R.mipmap.ic_list_disabled,
                                null
                            ).also {
                                tvStatusTip.setText(R.string.str_banned)
                                tvStatusTip.setTextColor(Color.parseColor("#FF712A"))
                                tvStatusTip.setBackgroundResource(R.drawable.bg_list_disabled)
                            }
                        }
                        maintainMark -> {
                            ResourcesCompat.getDrawable(
                                tvStatusTip.resources,
                                R.mipmap.ic_list_maintain,
                                null
                            ).also {
                                tvStatusTip.setText(R.string.str_fix)
                                tvStatusTip.setTextColor(Color.parseColor("#3FC281"))
                                tvStatusTip.setBackgroundResource(R.drawable.bg_list_maintain)
                            }
                        }
                        offlineMark -> {
                            ResourcesCompat.getDrawable(
                                tvStatusTip.resources,
                                R.mipmap.ic_list_offline,
                                null
                            ).also {
                                tvStatusTip.setText(R.string.str_offline)
                                tvStatusTip.setTextColor(Color.parseColor("#CCCCCC"))
                                tvStatusTip.setBackgroundResource(R.drawable.bg_list_offline)
                            }
                        }
                        else -> null
                    }
                }
            }

            // A null drawable hides the tip with GONE; otherwise the icon is placed at the start
            // side, before the text in both LTR and RTL, and the tip is shown.
            if (tipDrawable == null) {
                tvStatusTip.visibility = View.GONE
            } else {
                tvStatusTip.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    tipDrawable, null, null, null
                )
                tvStatusTip.visibility = View.VISIBLE
            }
        }
    }

    /**
     * 更新剩余时间
     */
    private fun updateLeftTime(insBean: InstanceBean) {
        // The text comes from InsDataHelper, given the view's context, the str_left string and the
        // instance.
        binding.tvInstanceLeftTime.text = InsDataHelper.getInstanceLeftTimeStr(
            binding.tvInstanceLeftTime.context,
            binding.tvInstanceLeftTime.context.resources.getString(R.string.str_left),
            insBean
        )
    }

    /**
     * 是否显示续费按钮
     */
    private fun updateRenewVisibility(insBean: InstanceBean) {
        // Renew is hidden when disableMark is 1 or insShareStatus is 2, the status that shows
        // ic_sharing_be; any other combination shows it.
        if (1 == insBean.disableMark || 2 == insBean.insShareStatus) {
            binding.ivRenew.visibility = View.GONE
        } else {
            binding.ivRenew.visibility = View.VISIBLE
        }
    }

    override fun onSetViews() {

    }

    override fun getRootView(): View {
        return binding.root
    }

    /**
     * Implemented by the list owner; both methods get the bound InstanceBean.
     */
    interface ItemCallback {
        fun onItemClick(instanceBean: InstanceBean)
        fun onManageClick(instanceBean: InstanceBean)
    }
}
