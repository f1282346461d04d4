/*
 * Fills a transfer-history row from one record after createBinding has stored the inflated
 * binding. onUpdateViews writes the receiver's account and nickname, the instance code, the
 * product name, the remaining control time, the formatted transfer time and a success or failure
 * label. The row has no callbacks or click handling.
 */
package com.talbera.device.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.basic.R
import com.talbera.basic.databinding.ItemTransferHistoryBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.utils.DateUtil
import com.talbera.device.bean.TransferHistoryBean

class TransferRecordItem : AdapterItem2<TransferHistoryBean> {
    private lateinit var binding: ItemTransferHistoryBinding

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = ItemTransferHistoryBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView() = binding.root

    override fun initItemViews(root: View) {

    }

    override fun onSetViews() {

    }

    override fun onUpdateViews(model: TransferHistoryBean?, position: Int) {
        // A null model leaves the row showing whatever it displayed before.
        model ?: return
        binding.apply {
            tvReceivingAccount.text = model.receiveAccount
            tvNickname.text = model.receiveNickName
            tvInstanceCode.text = model.insCode
            tvProductName.text = model.productName
            // leftControlTime is widened to Long before DateUtil turns it into a days, hours and
            // minutes string.
            tvRemainTime.text = DateUtil.convertMillisToDaysHoursMinutes(
                root.context,
                model.leftControlTime.toLong()
            )
            tvTransferTime.text = DateUtil.timeToFormat(model.transferTime.toLong(), "yyyy.MM.dd HH:mm")
            // Only a transferResult of exactly 1 shows success; 0 or any other value shows the
            // failure string.
            tvTransferStatus.text = if (model.transferResult==1){
                root.context.resources.getString(R.string.str_transfer_success)
            }else{
                root.context.resources.getString(R.string.str_transfer_failure)
            }
        }
    }
}
