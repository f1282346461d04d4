package com.talbera.device.listener

import com.talbera.basic.bean.InstanceBean
import com.talbera.device.adapter.PadGridItem

/**
 * What a grid cell asks of its list. The list implements [isAlive], [onSettingClick] and
 * [onPlayClick]; the cell calls them under the names [isSurvival], [onManageClick] and
 * [onPadClick].
 */
interface ItemPadCallback {

    /** True while the list's fragment is attached. */
    fun isAlive(): Boolean

    /** The gear of a cell was tapped: open the manage panel of its instance. */
    fun onSettingClick(padItem: PadGridItem?)

    /** The cell was tapped: open the player; [previewUrl] is the last screenshot shown. */
    fun onPlayClick(previewUrl: String, instanceBean: InstanceBean)

    fun isSurvival(): Boolean = isAlive()

    fun onManageClick(padItem: PadGridItem?) = onSettingClick(padItem)

    fun onPadClick(previewUrl: String, instanceBean: InstanceBean) = onPlayClick(previewUrl, instanceBean)
}
