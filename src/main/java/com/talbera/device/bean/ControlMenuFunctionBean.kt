package com.talbera.device.bean

/**
 * One function of the player's side menu: its label, icon and type.
 */
data class ControlMenuFunctionBean(val name: String, val iconRes: Int, val type: SideMenuType)
