/*
 * Bottom dialog that reads a host and an optional port from two text fields, builds a URL string
 * from them and passes it to onHostConfirm, which dismisses the dialog. The close button dismisses
 * without building anything. Confirming with an empty host shows a toast and leaves the dialog
 * open.
 */
package com.talbera.user.dialog

import android.os.Bundle
import android.view.View
import com.talbera.basic.R
import com.talbera.basic.databinding.DialogDiyHostBinding
import com.talbera.bizlibrary.dialog.BaseBottomDialog
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.toast.ToastHelper

open class DiyHostDialog(
) : BaseBottomDialog<DialogDiyHostBinding>() {

    private val onHostConfirm: (String) -> Unit = { host -> onHostSelected(host) }

    private fun onHostSelected(host: String) {
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivClose.setOnFilterFastClickListener { onCloseClick(it) }
        binding.tvConfirm.setOnFilterFastClickListener { onConfirmClick(it) }
    }

    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onConfirmClick(view: View) {
        if (binding.etHost.text.toString().isEmpty()) {
            ToastHelper.show(
                resources.getString(
                    R.string.str_enter_domain_name
                )
            )
            return
        }
        var host = if (
            !binding.etHost.text.toString().startsWith("http://") && !binding.etHost.text.toString().startsWith(
                "https://"
            )
        ) {
            "http://${binding.etHost.text}"
        } else {
            binding.etHost.text.toString()
        }
        host = if (binding.etPort.text.toString().isNotEmpty()) {
            "$host:${binding.etPort.text}"
        } else {
            host
        }
        onHostConfirm.invoke(host)
    }

}
