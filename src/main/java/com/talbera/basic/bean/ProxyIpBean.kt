/*
 * Serializable data holder for one proxy IP entry: connection, region, source and remaining-time
 * fields are fixed once built, while bind count, fail reason and selection flag stay mutable with
 * defaults.
 */
package com.talbera.basic.bean

import java.io.Serializable

data class ProxyIpBean(
    val proxyIpId:Long,
    val spuId:Long,
    val ipType:Int,
    val proxyName:String,
    val host:String,
    val port:String,
    val protocol:String,
    val userName:String,
    val password:String,
    val regionId:Long,
    val country:String,
    val source:Int,//代理IP来源 0用户自定义 1自动购买
    val leftTime:Long,//剩余时间
    var bindInstanceCount:Int = 0,
    var failReason:String = "",
    var isSelect:Boolean = false,
): Serializable
