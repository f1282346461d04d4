/*
 * Offers a bottom sheet with start, stop and resume actions, each passing a command string to
 * onConfirm and then dismissing. The command is taken from GlobalData.scriptConfig when that
 * config and the matching task are present, and otherwise falls back to a fixed word. onStart
 * makes the sheet cancelable and dismisses it when the area around the content is tapped.
 */
package com.talbera.device.dialog

import android.os.Bundle
import android.view.View
import com.talbera.basic.databinding.DialogScriptOperateBinding
import com.talbera.basic.global.GlobalData
import com.talbera.bizlibrary.dialog.BaseBottomDialog
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener

class ScriptOperateDialog(
    private val onConfirm: (String) -> Unit = {}
) : BaseBottomDialog<DialogScriptOperateBinding>() {
    override val restorable = false

    override fun onStart() {
        super.onStart()
        isCancelable = true
        dialog?.setCanceledOnTouchOutside(true)
        // Makes the root view handle taps itself, so touches on the sheet content do not fall
        // through to the parent's dismiss listener below.
        binding.root.isClickable = true
        (binding.root.parent as? View)?.setOnFilterFastClickListener { dismiss() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.llScriptStart.setOnFilterFastClickListener {
            // Falls back to "start" when scriptConfig or its startTask is null; the stop and
            // resume buttons follow the same pattern.
            GlobalData.scriptConfig?.startTask?.let { onConfirm.invoke(it) } ?: run {
                onConfirm.invoke("start")
            }
            dismiss()
        }
        binding.llScriptStop.setOnFilterFastClickListener {
            GlobalData.scriptConfig?.stopTask?.let { onConfirm.invoke(it) } ?: run {
                onConfirm.invoke("stop")
            }
            dismiss()
        }
        binding.llScriptResume.setOnFilterFastClickListener {
            GlobalData.scriptConfig?.resumeTask?.let { onConfirm.invoke(it) } ?: run {
                onConfirm.invoke("resume")
            }
            dismiss()
        }
    }
}
