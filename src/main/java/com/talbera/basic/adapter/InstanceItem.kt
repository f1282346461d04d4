/*
 * Binds one InstanceBean into a list row showing its name, icon, sharing badge and remaining time,
 * plus a checkbox for multi-select when a callback is given. createBinding must run before
 * getRootView or onUpdateViews, because both read the lateinit binding it stores. Selection state
 * lives with the callback: each bind asks isCheckItem for the instance ID, and each tap reports
 * the new state through selectInstanceId.
 */
package com.talbera.basic.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.talbera.basic.R
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.databinding.ItemInstanceBinding
import com.talbera.basic.helper.InsDataHelper
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.utils.load
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener

/**
 * A null itemCallback puts the row in display-only mode, with the checkbox hidden and no click
 * handling attached.
 */
class InstanceItem(private var itemCallback: ItemCallback?) : AdapterItem2<InstanceBean> {

    private lateinit var binding: ItemInstanceBinding

    override fun getRootView(): View {
        return binding.root
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        return ItemInstanceBinding.inflate(inflater, parent, false).also {
            this.binding = it
        }
    }

    override fun onUpdateViews(model: InstanceBean?, position: Int) {
        // A null model leaves the row's previous contents untouched.
        model ?: return
        binding.apply {
            tvInstanceName.text = model.instanceName
            ivInstanceIcon.load(model.spuIcon)
            when (model.insShareStatus) {
                //1 正在分享中
                1 -> {
                    ivSharingStatus.isVisible = true
                    ivSharingStatus.setImageResource(R.mipmap.ic_sharing)
                }
                //2 被分享
                2 -> {
                    ivSharingStatus.isVisible = true
                    ivSharingStatus.setImageResource(R.mipmap.ic_sharing_be)
                }
                //0 未分享
                else -> {
                    ivSharingStatus.isVisible = false
                }
            }
            InsDataHelper.setLeftTime(tvInstanceLeftTime, model)
            if (itemCallback != null) {
                cbSelect.isVisible = true
                // The checked state is read from the callback on every bind, so a recycled row
                // shows the right state for its new instance.
                cbSelect.isChecked = itemCallback?.isCheckItem(model.instanceId)!!
                llItem.setOnFilterFastClickListener {
                    // The box is flipped before the callback runs, so the callback receives the
                    // new state: tapping an unchecked row reports true.
                    cbSelect.isChecked = !cbSelect.isChecked
                    itemCallback?.selectInstanceId(model, cbSelect.isChecked)
                }
            } else {
                cbSelect.isVisible = false
            }
        }
    }

    override fun initItemViews(root: View) {

    }

    override fun onSetViews() {

    }

    interface ItemCallback {
        fun isCheckItem(instanceId: Long): Boolean
        fun selectInstanceId(instanceBean: InstanceBean, isChecked: Boolean)
    }
}
