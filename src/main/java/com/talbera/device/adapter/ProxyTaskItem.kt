/*
 * Binds one proxy task record into a list row: creation time, status text coloured by taskStatus,
 * a progress bar shown only while the status is 0, a bind or unbind tag, and the total, success
 * and fail counts. When the fail count parses to more than zero, a details link appears. Tapping
 * it passes the record's proxyTaskId to ItemCallback.
 */
package com.talbera.device.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.talbera.basic.R
import com.talbera.basic.databinding.ItemProxyTaskBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.bizlibrary.utils.DateUtil
import com.talbera.device.bean.ProxyTaskBean

class ProxyTaskItem(private val itemCallback: ItemCallback) : AdapterItem2<ProxyTaskBean> {
    private lateinit var binding: ItemProxyTaskBinding
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = ItemProxyTaskBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun initItemViews(root: View) {

    }

    override fun onUpdateViews(model: ProxyTaskBean?, position: Int) {
        if (model == null) {
            return
        }
        with(binding) {
            val context = root.context
            //时间
            tvTime.text = DateUtil.timeToFormat(model.createTime, "yyyy-MM-dd HH:mm:ss")
            //状态
            tvTaskStatus.text = model.taskStatusDesc
            //执行状态
            when (model.taskStatus) {
                // Status 0 shows the progress bar and 1 to 3 hide it; 0 and 1 use 999999, 2 the
                // darker 333333 and 3 color_warn. Any other value changes neither the bar nor the
                // colour, so both keep their earlier state.
                0 -> {
                    progressBar.visibility = View.VISIBLE
                    tvTaskStatus.setTextColor(ContextCompat.getColor(root.context, com.talbera.bizlibrary.R.color.base_color_999999))
                }
                1 -> {
                    progressBar.visibility = View.GONE
                    tvTaskStatus.setTextColor(ContextCompat.getColor(root.context, com.talbera.bizlibrary.R.color.base_color_999999))
                }
                2 -> {
                    progressBar.visibility = View.GONE
                    tvTaskStatus.setTextColor(ContextCompat.getColor(root.context, com.talbera.bizlibrary.R.color.base_color_333333))
                }
                3 -> {
                    progressBar.visibility = View.GONE
                    tvTaskStatus.setTextColor(ContextCompat.getColor(root.context, R.color.color_warn))
                }
            }
            //绑定/解绑
            when (model.taskType) {
                "unbind" -> {
                    // "unbind" and "bind" each set their own label and background; any other
                    // taskType leaves the tag as it was.
                    tvTaskType.text = context.getString(R.string.str_unbind)
                    tvTaskType.setBackgroundResource(R.drawable.bg_fc9b48_2)
                }
                "bind" -> {
                    tvTaskType.text = context.getString(R.string.str_bind)
                    tvTaskType.setBackgroundResource(R.drawable.bg_3fc281_2)
                }
            }
            //失败数
            val countNum = model.taskResult.fail.toIntOrNull() ?: 0
            // The summary prints total, success and fail as they come, each after its string
            // resource label. Only the visibility check uses the parsed fail count, which falls
            // back to 0 when fail is not a whole number.
            tvTaskResult.text = "${context.getString(R.string.str_total)}${model.taskResult.total}, " +
                    "${context.getString(R.string.str_success)}${model.taskResult.success}, " +
                    "${context.getString(R.string.str_fail)}${model.taskResult.fail}"
            //查看失败详情
            if (countNum > 0) {
                // A fail of "2" shows the details link; "0", "" or any non-numeric text hides it
                // with GONE.
                tvTaskDetails.visibility = View.VISIBLE
            } else {
                tvTaskDetails.visibility = View.GONE
            }
            // The tap sends this record's proxyTaskId, and the handler is set even when the link
            // is hidden.
            tvTaskDetails.setOnFilterFastClickListener {
                itemCallback.onProxyTaskClick(model.proxyTaskId)
            }
        }
    }

    override fun onSetViews() {

    }

    override fun getRootView(): View {
        return binding.root
    }

    interface ItemCallback {
        fun onProxyTaskClick(proxyTaskId: Long)
    }
}
