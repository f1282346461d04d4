/*
 * Fills one proxy row with its source tag, name, address, region, bound-instance count, remaining
 * time and a connection-check indicator. Tap handling follows the modes reported by ItemCallback.
 * Selection state, mode flags and check status all come from the callback, which is queried on
 * every bind. onUpdateViews runs per bind and ends in updateCheckStatus, which may start an
 * endless rotation held in rotateAnimator. Both methods cancel that animator first, so a spin
 * never outlives the status that started it. createBinding must run before getRootView or
 * onUpdateViews, since both read the lateinit binding.
 */
package com.talbera.basic.adapter

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.talbera.basic.R
import com.talbera.basic.bean.ProxyCheckStatus
import com.talbera.basic.bean.ProxyIpBean
import com.talbera.basic.databinding.ItemProxyIpBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.utils.DateUtil
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener

class ProxyIpItem(private val itemCallback: ItemCallback) : AdapterItem2<ProxyIpBean> {

    private lateinit var binding: ItemProxyIpBinding
    /**
     * Only the CHECKING branch assigns this. Later updates cancel it but keep the reference.
     */
    private var rotateAnimator: ObjectAnimator? = null

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = ItemProxyIpBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun initItemViews(root: View) {
    }

    override fun onUpdateViews(model: ProxyIpBean?, position: Int) {
        // This comes before the null check, so even a null model stops a spin left from the
        // previous bind.
        rotateAnimator?.cancel()
        model ?: return
        binding.ivMore.isVisible = !itemCallback.hideMoreButton()
        // The callback receives both the bean and the tapped icon view.
        binding.ivMore.setOnFilterFastClickListener {
            itemCallback.clickDetails(model, it)
        }
        // The checkbox shows if any one of the three callback modes is on.
        binding.cbSelect.isVisible =
            itemCallback.alwaysShowCheckbox() || itemCallback.isSingleSelectMode() || itemCallback.isManageMode()
        if (itemCallback.isSingleSelectMode()) {
            binding.cbSelect.setBackgroundResource(R.drawable.selector_check_box)
        } else {
            binding.cbSelect.setBackgroundResource(com.talbera.bizlibrary.R.drawable.base_selector_check_box)
        }
        // The checked state is read from the callback on every bind, so the row itself keeps no
        // selection.
        binding.cbSelect.isChecked = itemCallback.isSelected(model)
        // Single-select wins when both modes report true. In single-select a tap always reports
        // selected=true, so this row never reports a deselection in that mode.
        when {
            itemCallback.isSingleSelectMode() -> binding.root.setOnFilterFastClickListener {
                itemCallback.onItemSelected(model, true)
            }

            itemCallback.isManageMode() -> binding.root.setOnFilterFastClickListener {
                // This toggles from the state currently shown, then reports it. The next bind
                // reads isSelected again, so the callback's record decides what is displayed then.
                val newChecked = !binding.cbSelect.isChecked
                binding.cbSelect.isChecked = newChecked
                itemCallback.onItemSelected(model, newChecked)
            }

            else -> binding.root.setOnClickListener(null)
        }
        // Source 0 is shown as subscribed, with region and valid time visible. Any other value
        // shows the user's own tag and hides both of those views.
        if (model.source == 0) {
            binding.tvSource.setBackgroundResource(R.drawable.bg_48a5fc_2)
            binding.tvSource.text = binding.root.resources.getString(R.string.str_subscribe)
            binding.tvRegion.isVisible = true
            binding.tvValidTime.isVisible = true
        } else {
            binding.tvSource.setBackgroundResource(R.drawable.bg_999999_2)
            binding.tvSource.text = binding.root.resources.getString(R.string.str_type_mine)
            binding.tvRegion.isVisible = false
            binding.tvValidTime.isVisible = false
        }
        // 名称
        binding.tvProxyName.text = if (model.proxyName.isNullOrEmpty()) {
            binding.root.resources.getString(R.string.str_proxy_unnamed)
        } else {
            model.proxyName
        }

        // 地址
        val proxyAddress = if (model.port.isNullOrEmpty()) {
            "${model.protocol}://${model.host}"
        } else {
            "${model.protocol}://${model.host}:${model.port}"
        }
        binding.tvProxyAddress.text = proxyAddress
        // 区域
        val region = binding.root.resources.getString(R.string.str_region_prefix) + model.country
        binding.tvRegion.text = region
        // 绑定实例个数
        val boundCount = String.format(
            binding.root.resources.getString(R.string.str_bind_device_count),
            model.bindInstanceCount
        )
        binding.tvBoundCount.text = boundCount
        // 剩余有效时间
        val validTime = binding.root.resources.getString(R.string.str_left) +
                DateUtil.getProbablyDate(binding.root.context, model.leftTime)
        binding.tvValidTime.text = validTime
        // 检测状态视觉
        updateCheckStatus(itemCallback.getCheckStatus(model))
    }

    override fun onSetViews() {
    }

    /**
     * Each branch sets the visibility of all three status views, so no state is left over from a
     * previous status.
     */
    private fun updateCheckStatus(status: ProxyCheckStatus) {
        rotateAnimator?.cancel()
        when (status) {
            // With no check status, the spinner, result dot and label are all hidden.
            ProxyCheckStatus.NONE -> {
                binding.ivCheckStatus.isVisible = false
                binding.ivChecking.isVisible = false
                binding.tvCheckStatus.isVisible = false
            }

            ProxyCheckStatus.CHECKING -> {
                binding.ivChecking.isVisible = true
                binding.ivCheckStatus.isVisible = false
                binding.tvCheckStatus.isVisible = true
                binding.tvCheckStatus.text = binding.root.context.getString(R.string.str_checking)
                binding.tvCheckStatus.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        com.talbera.bizlibrary.R.color.base_color_999999
                    )
                )
                // The icon turns through a full circle every 800 ms at constant speed, repeating
                // until a later update cancels it.
                rotateAnimator = ObjectAnimator.ofFloat(binding.ivChecking, "rotation", 0f, 360f).apply {
                    duration = 800
                    repeatCount = ObjectAnimator.INFINITE
                    interpolator = LinearInterpolator()
                    start()
                }
            }

            ProxyCheckStatus.NORMAL -> {
                binding.ivChecking.isVisible = false
                binding.ivCheckStatus.isVisible = true
                binding.tvCheckStatus.isVisible = true
                // Each result state pairs a coloured dot drawable with matching label text and
                // colour.
                binding.ivCheckStatus.setImageResource(R.drawable.bg_3fc281_2)
                binding.tvCheckStatus.text = binding.root.context.getString(R.string.str_check_normal)
                binding.tvCheckStatus.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.color_3FC281
                    )
                )
            }

            ProxyCheckStatus.ABNORMAL -> {
                binding.ivChecking.isVisible = false
                binding.ivCheckStatus.isVisible = true
                binding.tvCheckStatus.isVisible = true
                binding.ivCheckStatus.setImageResource(R.drawable.bg_ff7269_20)
                binding.tvCheckStatus.text = binding.root.context.getString(R.string.str_check_fail)
                binding.tvCheckStatus.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.color_warn
                    )
                )
            }

            ProxyCheckStatus.TIMEOUT -> {
                binding.ivChecking.isVisible = false
                binding.ivCheckStatus.isVisible = true
                binding.tvCheckStatus.isVisible = true
                binding.ivCheckStatus.setImageResource(R.drawable.bg_ee910c_20)
                binding.tvCheckStatus.text = binding.root.context.getString(R.string.str_check_timeout)
                binding.tvCheckStatus.setTextColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        R.color.color_ee910c
                    )
                )
            }
        }
    }

    /**
     * Each method is called during onUpdateViews. The last four have defaults, so an implementer
     * can override only the modes it uses.
     */
    interface ItemCallback {

        fun clickDetails(bean: ProxyIpBean, view: View)

        fun isManageMode(): Boolean

        fun onItemSelected(bean: ProxyIpBean, selected: Boolean)

        fun isSelected(bean: ProxyIpBean): Boolean

        /** 隐藏「更多」按钮 */
        fun hideMoreButton(): Boolean = false

        /** 多选框常显，与 [isManageMode] 无关 */
        fun alwaysShowCheckbox(): Boolean = false

        /** 单选形态：点击整行即选中 */
        fun isSingleSelectMode(): Boolean = false

        /** 检测状态 */
        fun getCheckStatus(bean: ProxyIpBean): ProxyCheckStatus = ProxyCheckStatus.NONE
    }
}
