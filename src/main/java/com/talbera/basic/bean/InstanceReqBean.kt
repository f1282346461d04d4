package com.talbera.basic.bean

import java.io.Serializable

/**
 * Serializable so PlayerSwitchContext, itself Serializable, can hold it; all-default fields let
 * InstanceReqBean() build an empty query.
 */
data class InstanceReqBean(
    var groupId: Long = 0,   //分组id
    var proxyIpId: Long = 0,
    var online: Int = 0,
    var offline: Int = 0,
    var maintain: Int = 0,
    var disable: Int = 0,
    var expiringSoon: Int = 0,
    var spuIds: String = "",     //套餐ids
    var beShareShow: Int = 0,
    var existShareCode: Int = 0,
    var leftTimeGet: Long = 0,
    var freeMark: Int = 0,
    var sortType: Int = 0,
    var sortWay: Int = 0,
    var keyword: String = "",   //关键字
    var upgrades: Int = 0,
    var proxyIpBind: Int = 0,
    // Filters of the batch picker, set by each function's strategy; 0 means not filtered.
    var instanceStatus: Int = 0,     // 1: only instances in normal state (not offline, maintained or banned)
    var taskStatus: Int = 0,         // 2: only instances without a running task (reboot, reset, replace)
    var changeIpStatus: Int = 0,     // 2: only instances not changing their proxy IP
    var letterCaseStatus: Int = 0,   // 1: own instances (not shared to me); 2: not shared at all
    var proxyBindStatus: Int = 0,    // 2: only instances without a proxy bind or unbind task running
    var remainTimeType: Int = 0,     // 1: only instances with at least remainTime left
    var remainTime: Long = 0,        // milliseconds
) : Serializable
