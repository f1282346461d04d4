package com.talbera.device.listener

import androidx.fragment.app.Fragment
import com.talbera.basic.global.GlobalData

/**
 * The host of the instance list (DeviceFragment) as the manage panel's actions see it: whether it
 * is still alive, its fragment (for a context) and how to reload the list after an action.
 */
interface PadManageListener {

    /** True while the host fragment is attached and its view exists. */
    fun isSurvival(): Boolean

    /** The name the manage actions use for [isSurvival]. */
    fun isAvailable(): Boolean = isSurvival()

    fun getFragment(): Fragment

    /** Reloads the list after an action changed an instance. */
    fun refresh(isShowLoading: Boolean) {
        loadInstances(isShowLoading)
    }

    /**
     * Reloads counts, groups and the first page of instances.
     * @param filterGroupId the group counted, by default the group chosen in the filter
     */
    fun loadInstances(isShowLoading: Boolean = true, filterGroupId: Long = GlobalData.filterGroupId)
}
