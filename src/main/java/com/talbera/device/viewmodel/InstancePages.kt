package com.talbera.device.viewmodel

import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.data.network.flow.requestApi

/**
 * Every instance that [fetchPage] returns, page by page from the first to the last; null after a
 * failure, whose message goes to [onError].
 */
internal suspend fun allInstancePages(
    onError: (String) -> Unit,
    fetchPage: suspend (pageNo: Int) -> ApiBaseResult<ApiResultList<List<InstanceBean>>>?
): List<InstanceBean>? {
    val all = mutableListOf<InstanceBean>()
    var pageNo = 1
    while (true) {
        var failed = false
        var lastPage = true
        requestApi(loadingBlock = {}, errorBlock = { _, msg ->
            failed = true
            onError(msg)
        }, resultBlock = { data, _ ->
            val list = data?.list.orEmpty()
            all.addAll(list)
            val page = data?.page
            lastPage = list.isEmpty() || page == null || page.pageNo >= page.pageTotal
        }) {
            fetchPage(pageNo)
        }
        if (failed) return null
        if (lastPage) return all
        pageNo++
    }
}
