package com.talbera.transaction.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talbera.basic.api.BasicApiManager
import com.talbera.basic.bean.ApiResultList
import com.talbera.basic.bean.GroupBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.InstanceReqBean
import com.talbera.basic.bean.ProductBean
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.data.network.flow.requestApiWithList
import com.talbera.bizlibrary.utils.Event
import com.talbera.bizlibrary.viewmodel.BaseViewModel
import com.talbera.transaction.bean.FiltrateGroupListResult
import com.talbera.transaction.bean.FiltrateInstanceListResult
import com.talbera.transaction.bean.FiltrateInstancePayload
import com.talbera.transaction.bean.FiltrateSearchResult
import com.talbera.transaction.bean.FiltrateSelectInstanceListResult
import com.talbera.transaction.bean.FiltrateSpuFail
import com.talbera.transaction.datasource.TransactionDataSourceImpl
import kotlinx.coroutines.launch

/**
 * The instance picker of renewal/upgrade: the products, and per product (spuId) its groups, a
 * group's instances page by page, whole groups for select-all, and the keyword search. Every
 * answer carries the spuId it was asked for, so a page drops answers for another product.
 */
class FiltrateProductModel(private val dataSource: TransactionDataSourceImpl) : BaseViewModel() {

    private val productList = MutableLiveData<Event<List<ProductBean>>>()
    private val loadFail = MutableLiveData<Event<String>>()
    private val loading = MutableLiveData<Boolean>()
    private var products: List<ProductBean> = emptyList()
    private var searchMode = false

    val groupListResult = MutableLiveData<Event<FiltrateGroupListResult>>()
    val groupListFail = MutableLiveData<Event<FiltrateSpuFail>>()
    val instanceListResult = MutableLiveData<Event<FiltrateInstanceListResult>>()
    val instanceListFail = MutableLiveData<Event<FiltrateSpuFail>>()
    val selectInstanceListResult = MutableLiveData<Event<FiltrateSelectInstanceListResult>>()
    val selectInstanceListFail = MutableLiveData<Event<FiltrateSpuFail>>()
    val searchResult = MutableLiveData<Event<FiltrateSearchResult>>()
    val searchFail = MutableLiveData<Event<FiltrateSpuFail>>()

    /** The instances the last search found. */
    var searchInstanceList: MutableList<InstanceBean> = mutableListOf()
        private set

    fun productListEvent(): LiveData<Event<List<ProductBean>>> = productList
    fun loadFailEvent(): LiveData<Event<String>> = loadFail
    fun loadingState(): LiveData<Boolean> = loading

    fun resetPage() {
        products = emptyList()
        searchInstanceList = mutableListOf()
    }

    fun clearProducts() {
        products = emptyList()
    }

    fun setSearchMode(isSearch: Boolean) {
        searchMode = isSearch
    }

    fun onRequestFinished() {
        loading.postValue(false)
    }

    fun loadProducts(bizType: String, instanceId: Long, allProduct: Int) {
        viewModelScope.launch {
            requestApi(onFail = { _, msg -> loadFail.postValue(Event(msg)) }, onSuccess = { list, _ ->
                products = list ?: emptyList()
                productList.postValue(Event(products))
            }, onLoading = { loading.postValue(it) }) {
                dataSource.fetchInstanceProducts(bizType, instanceId, "cloud_phone", allProduct)
            }
        }
    }

    fun getFiltrateGroupList(req: InstanceReqBean) {
        val spuId = req.spuIds.toLongOrNull() ?: 0L
        viewModelScope.launch {
            requestApiWithList(errorBlock = { _, msg -> groupListFail.postValue(Event(FiltrateSpuFail(spuId, msg))) },
                resultBlock = { result, _ ->
                    @Suppress("UNCHECKED_CAST")
                    groupListResult.postValue(Event(FiltrateGroupListResult(spuId,
                        result as com.talbera.basic.bean.ApiBaseResult<MutableList<GroupBean>>)))
                }, loadingBlock = { loading.postValue(it) }) {
                BasicApiManager.api.getGroupList(req.online, req.offline, req.maintain, req.disable,
                    req.expiringSoon, req.spuIds, req.beShareShow, req.existShareCode, req.leftTimeGet,
                    req.freeMark, req.upgrades, 0, req.keyword, req.proxyIpBind)
            }
        }
    }

    /** The next page (groupBean.childCurrent) of the group; [mode] 1 selects the group once loaded. */
    fun getFiltrateInstanceList(groupBean: GroupBean, req: InstanceReqBean, mode: Int) {
        val spuId = req.spuIds.toLongOrNull() ?: 0L
        viewModelScope.launch {
            requestApi(onFail = { _, msg -> instanceListFail.postValue(Event(FiltrateSpuFail(spuId, msg))) },
                onSuccess = { data, _ ->
                    val page = ApiResultList(data?.page, data?.list?.toMutableList() ?: mutableListOf())
                    instanceListResult.postValue(Event(FiltrateInstanceListResult(spuId,
                        FiltrateInstancePayload(page, groupBean, mode))))
                }, onLoading = { loading.postValue(it) }) {
                instancePage(req, groupBean.groupId, groupBean.childCurrent)
            }
        }
    }

    /** Every instance of each group, for select-all; the first failure stops it. */
    fun getFiltrateSelectAllInstanceList(groups: List<GroupBean>, req: InstanceReqBean) {
        val spuId = req.spuIds.toLongOrNull() ?: 0L
        viewModelScope.launch {
            loading.postValue(true)
            val result = linkedMapOf<GroupBean, List<InstanceBean>>()
            try {
                for (group in groups) {
                    result[group] = allPages(req, group.groupId) { msg ->
                        selectInstanceListFail.postValue(Event(FiltrateSpuFail(spuId, msg)))
                    } ?: return@launch
                }
                selectInstanceListResult.postValue(Event(FiltrateSelectInstanceListResult(spuId, result)))
            } finally {
                loading.postValue(false)
            }
        }
    }

    /** Every instance of the product matching req.keyword, kept in [searchInstanceList]. */
    fun searchInstances(req: InstanceReqBean) {
        val spuId = req.spuIds.toLongOrNull() ?: 0L
        viewModelScope.launch {
            val found = allPages(req, 0L) { msg -> searchFail.postValue(Event(FiltrateSpuFail(spuId, msg))) }
                ?: return@launch
            searchInstanceList = found.toMutableList()
            searchResult.postValue(Event(FiltrateSearchResult(spuId, req.keyword)))
        }
    }

    private suspend fun allPages(req: InstanceReqBean, groupId: Long, onFail: (String) -> Unit): List<InstanceBean>? {
        val all = mutableListOf<InstanceBean>()
        var pageNo = 1
        while (true) {
            var failed = false
            var last = true
            requestApi(onFail = { _, msg -> failed = true; onFail(msg) }, onSuccess = { data, _ ->
                val list = data?.list.orEmpty()
                all.addAll(list)
                val page = data?.page
                last = list.isEmpty() || page == null || page.pageNo >= page.pageTotal
            }) { instancePage(req, groupId, pageNo) }
            if (failed) return null
            if (last) return all
            pageNo++
        }
    }

    private suspend fun instancePage(req: InstanceReqBean, groupId: Long, pageNo: Int) =
        BasicApiManager.api.getInstanceList(pageNo, PAGE_SIZE, "full", groupId, req.proxyIpId, req.online,
            req.offline, req.maintain, req.disable, req.expiringSoon, req.spuIds, req.beShareShow,
            req.existShareCode, req.leftTimeGet, req.freeMark, req.sortType, req.sortWay, req.upgrades, 0,
            req.keyword, req.proxyIpBind)

    companion object {
        const val PAGE_SIZE = 100
    }
}
