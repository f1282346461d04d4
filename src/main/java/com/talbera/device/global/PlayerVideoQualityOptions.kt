/*
 * Maps the integer resolution levels 0 to 4 to localized clarity labels. Each getter returns a
 * fixed value, and getClarityName matches the given level against those values in a when
 * expression.
 */
package com.talbera.device.global

import android.content.Context
import com.talbera.basic.R

object PlayerVideoQualityOptions {
    val auto: Int
        // 自动
        get() = 0
    val high: Int
        get() = 1 // 高
    val general: Int
        get() = 2 // 普通
    val fast: Int
        get() = 3 // 流畅
    val fastest: Int
        get() = 4 // 极速

    /**
     * Any level outside 0 to 4, for example 7 or -1, falls through to the else branch and gets the
     * same auto label as level 0.
     */
    fun getClarityName(context: Context, resolutionLevel: Int): String {
        return when (resolutionLevel) {
            auto -> {
                context.resources.getString(R.string.str_auto)
            }
            high -> {
                context.resources.getString(R.string.str_hd)
            }
            general -> {
                context.resources.getString(R.string.str_sd)
            }
            fast -> {
                context.resources.getString(R.string.str_smooth)
            }
            fastest -> {
                context.resources.getString(R.string.str_extreme)
            }
            else -> {
                context.resources.getString(R.string.str_auto)
            }
        }
    }
}
