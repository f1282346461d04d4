/*
 * Binds one management function tile for a fixed InstanceBean, showing the valid or forbidden icon
 * and text colour depending on whether that instance allows the function. isFunctionEnabled
 * decides this from the instance's share status, its maintenance, offline and ban marks, and its
 * remaining time. The click handler asks it again, so a disabled tile ignores taps. Taps on
 * enabled tiles send the function code to ItemCallback.
 */
package com.talbera.device.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.databinding.ItemManageGridBinding
import com.talbera.bizlibrary.R
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.device.bean.InsFunctionBean

/**
 * The instance is fixed for the item's lifetime, so every tile it binds is judged against the same
 * marks.
 */
class PadManageItem(
    private val instanceBean: InstanceBean,
    private val itemCallback: ItemCallback
) : AdapterItem2<InsFunctionBean> {
    private lateinit var binding: ItemManageGridBinding

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = ItemManageGridBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun initItemViews(root: View) {
    }

    override fun onUpdateViews(model: InsFunctionBean?, position: Int) {
        if (model == null) {
            return
        }
        with(binding) {
            // Enabled tiles get iconValid and 666666 text, disabled ones get iconForbidden and the
            // lighter 999999.
            if (isFunctionEnabled(model.functionCode)) {
                ivFunctionIcon.setImageResource(model.iconValid)
                tvFunctionName.setTextColor(tvFunctionName.context.resources.getColor(R.color.base_color_666666))
            } else {
                ivFunctionIcon.setImageResource(model.iconForbidden)
                tvFunctionName.setTextColor(tvFunctionName.context.resources.getColor(R.color.base_color_999999))
            }
            tvFunctionName.text = model.functionName
            //点击回调
            root.setOnFilterFastClickListener {
                // The check is repeated at tap time, so a tap on a disabled tile does nothing.
                if (isFunctionEnabled(model.functionCode)) {
                    itemCallback.onFunctionSelected(model.functionCode)
                }
            }
        }
    }

    /**
     * 功能按钮是否可用
     */
    private fun isFunctionEnabled(functionCode: String): Boolean {
        // Each rule returns false as soon as the code matches. Codes named in no rule, or an
        // instance that passes every check, return true. For example, "type_reset" is refused when
        // insShareStatus is 2 or when any of the three marks is 1.
        if (2 == instanceBean.insShareStatus) { // 当前实例是否为授权数据
            if (TextUtils.equals(functionCode, "type_rename")
                || TextUtils.equals(functionCode, "type_reset")
                || TextUtils.equals(functionCode, "type_replace")
            ) {
                return false
            }
        }
        if (1 == instanceBean.maintainMark
            || 1 == instanceBean.offlineMark
            || 1 == instanceBean.disableMark
        ) { //当前实例被封禁、在维护或离线时，部分功能不可操作
            if (TextUtils.equals(functionCode, "type_reset")
                || TextUtils.equals(functionCode, "type_upload")
                || TextUtils.equals(functionCode, "type_reboot")
                || TextUtils.equals(functionCode, "type_script")
                || TextUtils.equals(functionCode, "type_newPhone")
            ) {
                return false
            }
        }

        if (1 == instanceBean.disableMark) { // 当前实例被封禁时，不可操作换机和代理IP
            if (TextUtils.equals(functionCode, "type_replace")
                || TextUtils.equals(functionCode, "type_proxy_ip")
            ) {
                return false
            }
        }

        // The limit is exclusive: 3599 seconds disables "type_sharing", while 3600 allows it.
        if (instanceBean.leftTimeSeconds < 3600) { // 当机器剩余时间不足1小时时，不可操作共享授权
            if (TextUtils.equals(functionCode, "type_sharing")) {
                return false
            }
        }
        return true
    }

    override fun onSetViews() {

    }

    override fun getRootView(): View {
        return binding.root
    }

    interface ItemCallback {
        fun onFunctionSelected(functionCode: String)
    }
}
