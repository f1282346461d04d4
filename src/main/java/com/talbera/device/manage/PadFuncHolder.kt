/*
 * Maps action type keys to management action handlers. registerFuncs fills the map with ten
 * handlers that share one listener, getManageFunc looks one up by key, and unregister empties the
 * map.
 */
package com.talbera.device.manage

import com.talbera.device.listener.PadManageListener
import com.talbera.libutil.log.Clog

class PadFuncHolder {

    private val funcMap = HashMap<String, BaseManageFunc>()

    /**
     * Returns null for an unknown key, and also before registerFuncs has run or after unregister.
     */
    fun getManageFunc(fucKey: String): BaseManageFunc? {
        Clog.d("padFunction", "getManageFunc：${funcMap.size}")
        return funcMap[fucKey]
    }

    /**
     * Calling this again replaces every entry with new handlers bound to the new listener.
     */
    fun registerFuncs(padManageListener: PadManageListener) {
        funcMap["type_reboot"] = FuncReboot(padManageListener)
        funcMap["type_reset"] = FuncRecovery(padManageListener)
        funcMap["type_upload"] = FuncUpload(padManageListener)
        funcMap["type_rename"] = FuncModifyName(padManageListener)
        funcMap["type_newPhone"] = FuncNewParams(padManageListener)
        funcMap["type_replace"] = FuncReplace(padManageListener)
        funcMap["type_sharing"] = FuncSharing(padManageListener)
        funcMap["type_sharing_details"] = FuncSharingDetails(padManageListener)
        funcMap["type_proxy_ip"] = FuncProxyIp(padManageListener)
        funcMap["type_script"] = FuncScriptOperation(padManageListener)
    }


    /**
     * After this call, every lookup returns null until registerFuncs runs again.
     */
    fun unregister() {
        Clog.d("padFunction", "unregister")
        funcMap.clear()
    }


}
