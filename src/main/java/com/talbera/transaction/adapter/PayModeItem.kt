/*
 * Binds one payment option from a PayModeBean, showing an icon, a name and a check box, while the
 * chosen pay-mode code lives in the ItemCallback. While the callback holds no code, the bean
 * marked default checks itself and also calls selectPayMode during binding. Once a code exists,
 * only the row whose code matches is checked. Taps go to onPayModeClick, and the check box changes
 * only through rebinding.
 */
package com.talbera.transaction.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.basic.R
import com.talbera.basic.databinding.ItemPayModeBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.log.Clog
import com.talbera.transaction.bean.PayModeBean

class PayModeItem(private val callback: ItemCallback) :
    AdapterItem2<PayModeBean> {

    private lateinit var binding: ItemPayModeBinding

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = ItemPayModeBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun initItemViews(root: View) {

    }

    override fun onUpdateViews(model: PayModeBean?, position: Int) {
        if (model == null)  return
        Clog.d("payModeCode", "${model.payModeName} payModeCode:${model.payModeCode}")
        binding.ivPayIcon.setImageResource(getPayModeIcon(model.payModeCode))
        binding.tvPayName.text = model.payModeName
        // The check box ignores touch and focus so that the row tap stays the only input. It is
        // cleared first so that a reused row does not keep an old tick.
        binding.cbPaySelect.isClickable = false
        binding.cbPaySelect.isFocusable = false
        binding.cbPaySelect.isChecked = false
        Clog.d("payModeCode", "${model.payModeName} getCheckPayModeCode:${callback.getCheckedPayModeCode()}")
        // For example, with no stored code, a default alipay_app row calls selectPayMode with
        // alipay_app and shows as checked.
        if (TextUtils.isEmpty(callback.getCheckedPayModeCode())) {
            Clog.d("payModeCode", "${model.payModeName} isDefault:${model.default}")
            if (model.default) {
                callback.selectPayMode(model.payModeCode)
                binding.cbPaySelect.isChecked = true
            }
        } else if (callback.getCheckedPayModeCode() == model.payModeCode) {
            binding.cbPaySelect.isChecked = true
        }
        binding.rlPayItem.setOnFilterFastClickListener {
            callback.onPayModeClick(model.payModeCode)
        }
    }

    /**
     * Any code other than alipay_app or wx_app, null included, falls back to the union icon.
     */
    private fun getPayModeIcon(payModeCode: String?): Int{
        return if (payModeCode == "alipay_app") {
            R.mipmap.ic_pay_ali
        } else if (payModeCode == "wx_app") {
            R.mipmap.ic_pay_wx
        } else{
            R.mipmap.ic_pay_union
        }
    }

    override fun onSetViews() {}

    interface ItemCallback {
        fun onPayModeClick(payModeCode:String)

        fun getCheckedPayModeCode(): String?
        fun selectPayMode(payModeCode: String)
    }
}
