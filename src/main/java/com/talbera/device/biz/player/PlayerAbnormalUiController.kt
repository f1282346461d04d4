/*
 * Fills and toggles the abnormal-state overlay held in the host's view binding. show makes the
 * overlay visible and picks one message by priority. disableMark 1 (banned) wins over maintainMark
 * 1, which wins over offlineMark 1. Only the banned state passes a cause, its disable reason; the
 * other two show a fixed string. Every state uses the same icon, and hide and isShowing depend
 * only on the overlay root's visibility.
 */
package com.talbera.device.biz.player

import android.text.TextUtils
import android.view.View
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.databinding.LayoutPadAbnormalBinding
import com.talbera.bizlibrary.R
import com.talbera.device.listener.PlayerPlayActivityHost

/**
 * 异常状态提示层
 */
class PlayerAbnormalUiController(private val host: PlayerPlayActivityHost) {

    /**
     * 显示异常状态
     * @param imgTipRes  图片资源
     * @param tvTipStr   描述文字
     * @param tvCauseStr 异常原因
     */
    private fun setAbnormalTip(imgTipRes: Int, tvTipStr: String, tvCauseStr: String?) {
        val layoutAbnormalSwitch: LayoutPadAbnormalBinding = host.viewBinding.layoutAbnormalSwitch
        layoutAbnormalSwitch.ivTips.setImageResource(imgTipRes) //图标
        layoutAbnormalSwitch.tvTips.text = tvTipStr //描述
        // A null or empty cause hides the cause row instead of leaving a blank line.
        val isEmptyCause = TextUtils.isEmpty(tvCauseStr)
        layoutAbnormalSwitch.tvAbnormalCause.text = tvCauseStr //异常原因
        layoutAbnormalSwitch.tvAbnormalCause.visibility = if (isEmptyCause) View.GONE else View.VISIBLE
        // The function row is hidden in each state set through here.
        layoutAbnormalSwitch.tvAbnormalFunction.visibility = View.GONE
    }

    /**
     * 封禁状态
     */
    private fun showBannedState(instanceBean: InstanceBean) {
        setAbnormalTip(
            R.mipmap.base_ic_status_abnormal,
            host.asFragmentActivity().getString(com.talbera.basic.R.string.str_banned),
            instanceBean.disableReason
        )
    }

    /**
     * 维护状态
     */
    private fun showMaintainState() {
        setAbnormalTip(
            R.mipmap.base_ic_status_abnormal, host.asFragmentActivity().getString(com.talbera.basic.R.string.str_fix), null
        )
    }

    /**
     * 离线状态
     */
    private fun showOfflineState() {
        setAbnormalTip(
            R.mipmap.base_ic_status_abnormal, host.asFragmentActivity().getString(com.talbera.basic.R.string.str_offline), null
        )
    }

    fun hide() {
        host.viewBinding.layoutAbnormalSwitch.root.visibility = View.GONE
    }

    /**
     * 异常状态提示层是否显示
     */
    fun isShowing(): Boolean {
        // Only VISIBLE counts; both INVISIBLE and GONE return false.
        return host.viewBinding.layoutAbnormalSwitch.root.visibility == View.VISIBLE
    }

    /**
     * 显示异常状态
     */
    fun show(instanceBean: InstanceBean) {
        val layoutAbnormalSwitch = host.viewBinding.layoutAbnormalSwitch
        // The root becomes visible even when no mark equals 1. In that case the icon and texts
        // keep whatever was last set.
        layoutAbnormalSwitch.root.visibility = View.VISIBLE
        //封禁：显示禁用原因
        if (1 == instanceBean.disableMark) {
            showBannedState(instanceBean)
        } else if (1 == instanceBean.maintainMark) {//维护中：显示固定的描述文字
            showMaintainState()
        } else if (1 == instanceBean.offlineMark) {//已离线：显示固定的描述文字
            showOfflineState()
        }
    }
}
