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
) : Serializable
