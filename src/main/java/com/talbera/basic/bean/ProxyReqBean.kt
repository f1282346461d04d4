package com.talbera.basic.bean

import java.io.Serializable

/**
 * Defaults request the first page of 100 items; ipType defaults to 0, not null.
 */
data class ProxyReqBean(
    val sourceOption:Int? = null,//ip来源  0全部 1购买2自定义
    val countries:String? = null,//支持多国
    val leftTimeLt: Long? = null,//剩余多长时间的ip
    val sortType:Int = 0,//1剩余时间降序 -1升序 0不筛选 2绑定数量升序 -2降序
    val keyword:String? = null,//搜索host:port
    val spuId:String? = null,//商品套餐id
    val ipType:Int? = 0,// 1自动购买 2自定义
    val pageNo:Int = 1,
    val pageSize:Int = 100,
    val sourceGt: Int? = null, // sent as sourceOption: 2 subscription, 1 mine
    val regionName: String? = null, // sent as countries
    val remarkContains: String? = null // sent as keyword
):Serializable
