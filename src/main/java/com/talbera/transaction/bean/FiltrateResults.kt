package com.talbera.transaction.bean

import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InstanceBean

/** Answers of the instance picker, each tagged with the product (spuId) it was asked for. */
data class FiltrateGroupListResult(val spuId: Long, val result: ApiBaseResult<MutableList<GroupBean>>)

data class FiltrateInstancePayload(
    val data: ApiResultList<MutableList<InstanceBean>>,
    val groupBean: GroupBean,
    val mode: Int
)

data class FiltrateInstanceListResult(val spuId: Long, val payload: FiltrateInstancePayload)

data class FiltrateSelectInstanceListResult(val spuId: Long, val data: Map<GroupBean, List<InstanceBean>>)

data class FiltrateSearchResult(val spuId: Long, val keyword: String)

data class FiltrateSpuFail(val spuId: Long, val message: String)
