package com.talbera.device.bean

import androidx.annotation.DrawableRes

/**
 * One entry of the manage panel's function grid.
 * @param functionCode the function key, e.g. "type_reboot" (see PadFuncHolder)
 * @param iconValid icon while the function is allowed for the instance
 * @param iconForbidden grey icon while it is not
 */
data class InsFunctionBean(
    val functionName: String,
    val functionCode: String,
    @DrawableRes val iconValid: Int,
    @DrawableRes val iconForbidden: Int
)
