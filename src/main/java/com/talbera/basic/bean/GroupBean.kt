package com.talbera.basic.bean

/**
 * A device group of group-list.
 * @param instanceCount devices in the group (under the filters of the request)
 */
data class GroupBean(
    var groupId: Long = 0,
    var groupName: String = "",
    var instanceCount: Int = 0
) {
    /** Ticked in a selection list; not part of equality, as groups key maps of their devices. */
    var isSelect: Boolean = false

    /** The next page of this group's devices to load. */
    var childCurrent: Int = 1
}
