/*
 * Checks whether entry should be blocked and whether an instance is unusable. checkEnterControl
 * shows a toast and returns true when the CPU has no ARM ABI or the network is down, and
 * isAbnormalInstance tests three marks on an InstanceBean.
 */
package com.talbera.device.helper

import android.os.Build
import com.talbera.basic.R
import com.talbera.basic.SingletonHolder
import com.talbera.basic.bean.InstanceBean
import com.talbera.bizlibrary.utils.NetworkUtil
import com.talbera.libutil.toast.ToastHelper

object PlayerHelper {

    private fun hasArmAbi(): Boolean {
        val abis = Build.SUPPORTED_ABIS ?: return false
        for (abi in abis) {
            if (abi.contains("armeabi-v7a") || abi.contains("arm64-v8a")) {
                return true
            }
        }
        return false
    }

    /**
     * true means blocked. The ABI check runs first, so a device without ARM support shows only the
     * CPU prompt, even when it is also offline.
     */
    fun checkEnterControl(): Boolean {
        if (!hasArmAbi()) {
            ToastHelper.show(SingletonHolder.APPLICATION.resources.getString(R.string.str_cpu_model_prompt))
            return true
        }
        val network = NetworkUtil.isConnected(SingletonHolder.APPLICATION)
        if (!network) {
            ToastHelper.show(SingletonHolder.APPLICATION.resources.getString(R.string.str_network_exception))
            return true
        }
        return false
    }

    fun isAbnormalInstance(insBean: InstanceBean): Boolean {
        val disable = (1 == insBean.disableMark)
        val maintain = (1 == insBean.maintainMark)
        val offline = (1 == insBean.offlineMark)
        // Any single mark equal to 1 makes the instance abnormal; values such as 0 or 2 count as
        // normal.
        return (disable || maintain || offline)
    }
}
