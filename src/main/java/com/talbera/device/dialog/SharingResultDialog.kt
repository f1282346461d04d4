/*
 * Center dialog that reports how many shares succeeded and failed and lists the failures through
 * SharingResultAdapter. The success count is totalCount minus the size of failList. The confirm
 * button closes the dialog and then runs callback.
 */
package com.talbera.device.dialog

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.talbera.basic.R
import com.talbera.basic.databinding.DialogSharingResultBinding
import com.talbera.bizlibrary.dialog.BaseCenterDialog
import com.talbera.device.bean.IFailReason

class SharingResultDialog<T : IFailReason> constructor(
    private val noNeedCopy: Boolean = false,
    private val totalCount: Int = 0,
    private val failList: List<T> = emptyList(),
    private val callback: () -> Unit = {}
) : BaseCenterDialog<DialogSharingResultBinding>() {
    override val restorable = false

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            setCanceledOnTouchOutside(false)
            // Width is 80% of the screen, so 1080 px gives 864 px, and the height wraps the
            // content.
            window?.setLayout(
                (resources.displayMetrics.widthPixels * 0.8).toInt(),
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The plain result with the acknowledge label is shown when copying is not needed or every
        // item failed. Otherwise, for example with totalCount 5 and 2 failures, it shows 3
        // succeeded and 2 failed, with the remarks and the copy label.
        if (noNeedCopy || totalCount == failList.size) {
            binding.tvResult.text =
                String.format(
                    resources.getString(R.string.str_sharing_result),
                    totalCount - failList.size,
                    failList.size
                )
            binding.tvRemarks.visibility = View.GONE
            binding.tvConfirm.text = resources.getString(R.string.str_i_known)
        } else {
            binding.tvResult.text =
                String.format(
                    resources.getString(R.string.str_sharing_code_result),
                    totalCount - failList.size,
                    failList.size
                )
            binding.tvRemarks.visibility = View.VISIBLE
            binding.tvConfirm.text = resources.getString(R.string.str_sharing_code_copy)
        }

        binding.tvConfirm.setOnClickListener {
            activity.run {
                // While the activity is finishing its state may already be saved, and a plain
                // dismiss can then throw.
                if (this != null && isFinishing) {
                    this@SharingResultDialog.dismissAllowingStateLoss()
                } else {
                    this@SharingResultDialog.dismiss()
                }
            }

            callback()
        }
        binding.rvList.adapter = SharingResultAdapter(failList)
    }
}
