package com.talbera.basic.bean

/**
 * A page of a paged list. T is the list type itself, e.g. ApiResultList<List<InstanceBean>>.
 */
class ApiResultList<T>(
    var page: ApiResultPage? = null,
    var list: T? = null
)

/**
 * pageNo counts from 1; pageNo >= pageTotal means the last page has arrived.
 */
class ApiResultPage(
    var pageNo: Int = 0,
    var pageTotal: Int = 0,
    /** Items over all pages. */
    var quantityTotal: Int = 0
)
