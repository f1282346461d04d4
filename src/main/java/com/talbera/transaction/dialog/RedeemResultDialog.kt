package com.talbera.transaction.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.talbera.basic.R
import com.talbera.basic.bean.ExchangeCPhoneResultBean
import com.talbera.basic.databinding.DialogRedeemResultBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.dialog.BaseCenterDialog
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.toast.ToastHelper
import com.talbera.transaction.adapter.RedeemFailItem
import com.talbera.transaction.bean.RedeemFailBean

/**
 * The result of a redeem: how many codes worked and failed, the failure reasons as tabs and the
 * codes of the chosen reason (copyable). [onDismiss] runs when it closes.
 */
class RedeemResultDialog(
    private val bean: ExchangeCPhoneResultBean = ExchangeCPhoneResultBean(),
    private val onDismiss: () -> Unit = {}
) : BaseCenterDialog<DialogRedeemResultBinding>() {

    private val fails = bean.failList.orEmpty().map { RedeemFailBean(it.failReason, it.redeemCodeList) }
    private var failReason = fails.firstOrNull()?.failReason ?: ""
    override val restorable = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val successCount = bean.successList?.size ?: 0
        val failCount = fails.sumOf { it.redeemCodeList.size }
        binding.tvSuccessCount.text = "${getString(R.string.str_success)} $successCount"
        binding.tvFailCount.text = "${getString(R.string.str_fail)} $failCount"
        binding.rvFailList.visibility = if (fails.isEmpty()) View.GONE else View.VISIBLE
        binding.tvFailTitle.visibility = binding.rvFailList.visibility
        binding.tvCopy.visibility = binding.rvFailList.visibility
        val adapter = object : BaseRvAdapter2<RedeemFailBean>(fails) {
            override fun onCreateItem(viewType: Int): AdapterItem2<RedeemFailBean> =
                RedeemFailItem(object : RedeemFailItem.ItemCallback {
                    override fun getFailReason(): String = failReason
                    override fun onFailItemClick(data: RedeemFailBean) {
                        failReason = data.failReason
                        showCodes()
                        binding.rvFailList.adapter?.notifyDataSetChanged()
                    }
                })
        }
        binding.rvFailList.adapter = adapter
        showCodes()
        binding.tvCopy.setOnFilterFastClickListener {
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
            clipboard?.setPrimaryClip(ClipData.newPlainText("label", binding.tvRedeemCode.text))
            ToastHelper.show(getString(R.string.str_code_succeed_copy))
        }
        binding.tvFinish.setOnFilterFastClickListener { dismiss() }
    }

    private fun showCodes() {
        binding.tvRedeemCode.text =
            fails.firstOrNull { it.failReason == failReason }?.redeemCodeList?.joinToString("\n") ?: ""
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismiss()
    }
}
