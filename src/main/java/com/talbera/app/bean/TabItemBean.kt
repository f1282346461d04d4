package com.talbera.app.bean

/**
 * One tab of the home screen's bottom bar: its name and its icons when not selected and selected.
 */
data class TabItemBean(
    val tabNameId: Int,
    val iconDefaultId: Int,
    val iconSelectedId: Int
)
