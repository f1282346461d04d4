package com.talbera.device.bean

import com.google.gson.Gson

/**
 * Saved position of the player's hover button, as margins in px.
 */
data class HoverBtnInfo(val marginLeft: Int = 0, val marginTop: Int = 0)

fun HoverBtnInfo.toJson(): String = Gson().toJson(this)
