/*
 * Renders one selectable OS version option from a ConfigBean, and asks ItemCallback both which
 * value is selected and what to do on a tap. onUpdateViews compares the callback's current value
 * with the item's value and passes the result to updateBackground, which applies the checked or
 * unchecked backgrounds. The item keeps no selection of its own, so the highlight moves only when
 * rows are bound again after onVersionSelected.
 */
package com.talbera.transaction.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.basic.R
import com.talbera.basic.bean.ConfigBean
import com.talbera.basic.databinding.ItemOsVersionBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.log.Clog

class OsVersionItem(private val callback: ItemCallback) :
    AdapterItem2<ConfigBean> {

    private lateinit var binding: ItemOsVersionBinding


    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = ItemOsVersionBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun initItemViews(root: View) {}

    override fun onUpdateViews(model: ConfigBean?, position: Int) {
        if (model == null) {
            return
        }
        binding.tvOsVersionName.text = model.label
        Clog.e(
            "当前版本",
            "currentOsVersionId==position==attributeId==${callback.getSelectedValue()}===${position}===${model.value}"
        )
        // Plain equality decides the highlight. For example, if the selected value is 2 and this
        // item's value is 2, the row is checked; any other value unchecks it.
        if (callback.getSelectedValue() == model.value) {
            updateBackground(true)
        } else {
            updateBackground(false)
        }

        binding.rlItem.setOnFilterFastClickListener {
            callback.onVersionSelected(model.value)
        }
    }

    /**
     * Both branches set all three views, so a reused row drops its previous state; rlItem stays
     * transparent either way.
     */
    private fun updateBackground(isCheck: Boolean) {
        if (isCheck) {
            binding.ivItemBackground.setBackgroundResource(R.drawable.bg_goods_side_checked)
            binding.tvOsVersionName.setBackgroundResource(R.drawable.bg_theme_light_10)
            binding.rlItem.setBackgroundResource(android.R.color.transparent)
        } else {
            binding.ivItemBackground.setBackgroundResource(android.R.color.transparent)
            binding.tvOsVersionName.setBackgroundResource(R.drawable.bg_white_10)
            binding.rlItem.setBackgroundResource(android.R.color.transparent)
        }
    }

    override fun onSetViews() {}

    interface ItemCallback {
        fun onVersionSelected(value: String)
        fun getSelectedValue(): String?
    }
}
