package com.talbera.device.datasource

import com.talbera.basic.bean.InstanceReqBean

/**
 * The form fields of an instance query (group-list and subscribe-page) under the names the server
 * reads, including the batch picker's filters. 0 and "" mean "not filtered".
 */
fun InstanceReqBean.toFields(): MutableMap<String, String> = linkedMapOf(
    "groupId" to groupId.toString(),
    "proxyIpId" to proxyIpId.toString(),
    "online" to online.toString(),
    "offline" to offline.toString(),
    "maintain" to maintain.toString(),
    "disable" to disable.toString(),
    "expiringSoon" to expiringSoon.toString(),
    "spuIds" to spuIds,
    "beShareShow" to beShareShow.toString(),
    "existShareCode" to existShareCode.toString(),
    "leftTimeGe" to leftTimeGet.toString(),
    "freeMark" to freeMark.toString(),
    "sortType" to sortType.toString(),
    "sortWay" to sortWay.toString(),
    "keyword" to keyword,
    "upgrades" to upgrades.toString(),
    "proxyIpBind" to proxyIpBind.toString(),
    "instanceStatus" to instanceStatus.toString(),
    "taskStatus" to taskStatus.toString(),
    "changeIpStatus" to changeIpStatus.toString(),
    "letterCaseStatus" to letterCaseStatus.toString(),
    "proxyBindStatus" to proxyBindStatus.toString(),
    "remainTimeType" to remainTimeType.toString(),
    "remainTime" to remainTime.toString()
)
