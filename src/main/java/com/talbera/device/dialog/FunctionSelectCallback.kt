/*
 * Forwards a tapped function code to the dialog's PadFuncHolder, runs the matching function on the
 * current instance, then closes the dialog.
 */
package com.talbera.device.dialog

import com.talbera.device.adapter.PadManageItem
import com.talbera.libutil.log.Clog

/**
 * 功能菜单点击事件处理：分发功能码给 PadFuncHolder 执行对应功能并关闭弹框
 */
internal class FunctionSelectCallback(
    private val dialog: DevManageDialog,
) : PadManageItem.ItemCallback {
    override fun onFunctionSelected(functionCode: String) {
        Clog.d("padFunction", "manageAdapter functionCode:$functionCode")
        dialog.padFuncHolder.getManageFunc(functionCode)?.let {
            Clog.d("padFunction", "onFunctionCall")
            it.execute(dialog.currentInstance)
        }
        // Dismisses even when no function matches the code.
        dialog.dismiss()
    }
}
