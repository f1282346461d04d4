/*
 * Renders one redeem-history record as a list row, showing its code, a duration label, instance,
 * product, OS version and formatted redeem time. Rows whose code also appears in newList get a
 * highlighted background, and the others get the default one. The copy button puts the row's code
 * on the clipboard and shows a toast. createBinding must run before getRootView or onUpdateViews,
 * because both read the binding it sets.
 */
package com.talbera.transaction.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.basic.R
import com.talbera.basic.bean.ExchangeResultSuccess
import com.talbera.basic.databinding.ItemRedeemCodeRecordBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.utils.DateUtil
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.toast.ToastHelper
import com.talbera.transaction.bean.RedeemRecordBean

/**
 * @ClassName  RedeemCodeItem
 */
class RedeemCodeItem(private val newList:List<ExchangeResultSuccess>) : AdapterItem2<RedeemRecordBean> {

   /**
    * Assigned only in createBinding. Reading it earlier throws
    * UninitializedPropertyAccessException.
    */
   private lateinit var binding : ItemRedeemCodeRecordBinding

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {

        binding = ItemRedeemCodeRecordBinding.inflate(inflater,parent,false)
        return binding
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun initItemViews(root: View) {
    }

    override fun onSetViews() {

    }

    override fun onUpdateViews(model: RedeemRecordBean?, position: Int) {
       if (model==null) return
        binding.apply {

            tvCode.text = model.redeemCode
            // A redeemType of exactly "0" picks the subscribe label, and any other value,
            // including empty, picks the renew label. The hours text converted from redeemDuration
            // is appended in both cases.
            val duration = (if (model.redeemType == "0"){
                tvDuration.context.resources.getString(R.string.str_subscribe)
            }else{
                tvDuration.context.getString(R.string.str_renew)
            })+DateUtil.convertMillisToHours(tvDuration.context,model.redeemDuration)
            tvDuration.text = duration
            tvInstanceName.text = model.instanceName
            tvProductName.text = model.spuName
            tvOsVersion.text = model.osVersion
            tvTime.text = DateUtil.timeToFormat(model.redeemTime, "yyyy-MM-dd HH:mm:ss")

            // Codes contained in newList get a highlighted background
            val flag = newList.any {
                // Matching uses exact string equality. An empty newList leaves every row on the
                // default background.
                it.redeemCode == model.redeemCode
            }
            if (flag){
                clItem.setBackgroundResource(R.drawable.bg_ebf9f2_10)
            }else{
                clItem.setBackgroundResource(R.drawable.bg_f1f2f6_20)
            }

            // The listener is replaced on every update, so a click always copies the code of the
            // model currently bound to this row.
            tvCopy.setOnFilterFastClickListener {
                val copyText = model.redeemCode
                // The safe cast gives null instead of throwing. In that case setPrimaryClip is
                // skipped, but the toast below still runs.
                val clipboardManager :ClipboardManager ?=  tvCopy.context.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
                val clipData = ClipData.newPlainText("label",copyText)
                clipboardManager?.setPrimaryClip(clipData)
                ToastHelper.show(tvCopy.context.resources.getString(R.string.str_code_succeed_copy))
            }
        }
    }
}
