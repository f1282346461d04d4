/*
 * Renders one failure-reason chip, labelled with the reason and the number of codes that failed
 * for it. The host's ItemCallback supplies the currently selected reason, and a chip whose reason
 * matches is drawn in the theme style while the others are grey. Tapping a chip hands its model
 * back to the callback.
 */
package com.talbera.transaction.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import com.talbera.basic.R
import com.talbera.basic.databinding.ItemRedeemFialTypeBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.transaction.bean.RedeemFailBean

/**
 * @ClassName  RedeemFailItem
 */
class RedeemFailItem(private var itemCallback: ItemCallback) : AdapterItem2<RedeemFailBean> {
    private lateinit var binding: ItemRedeemFialTypeBinding
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = ItemRedeemFialTypeBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun initItemViews(root: View) {
    }

    override fun onSetViews() {
    }

    override fun onUpdateViews(model: RedeemFailBean?, position: Int) {
        if (model == null) return
        binding.apply {
            // The count is the size of redeemCodeList, so a reason "Expired" with three codes
            // reads "Expired(3)".
            tvFailType.text = model.failReason + "(${model.redeemCodeList.size})"
            // Selection is an exact string comparison, read from the callback at bind time, so a
            // chip shows a changed selection only after it is rebound.
            if (itemCallback.getFailReason() == model.failReason) {
                tvFailType.setBackgroundResource(R.drawable.bg_theme_light_20)
                tvFailType.setTextColor(ContextCompat.getColor(tvFailType.context, com.app.biz_variety.R.color.var_color_theme))
            } else {
                tvFailType.setBackgroundResource(R.drawable.bg_f1f2f6_20)
                tvFailType.setTextColor(
                    ContextCompat.getColor(
                        tvFailType.context,
                        com.talbera.bizlibrary.R.color.base_color_333333
                    )
                )
            }
            // Rebound on every update, so the click always reports the model this row currently
            // shows.
            rlFailTypeItem.setOnFilterFastClickListener {
                itemCallback.onFailItemClick(model)
            }
        }
    }

    interface ItemCallback {
        fun getFailReason(): String
        fun onFailItemClick(data: RedeemFailBean)
    }
}
