package com.talbera.device.bean

/**
 * The player's side-menu functions.
 */
enum class SideMenuType { UPLOAD, REOPEN, HOVER_WINDOW, SHEARING, SHAKE, VOICES }
