package com.talbera.transaction.fragment

/** A product page of the instance picker that the title's search box drives. */
interface FiltrateSearchHost {
    fun onSearchKeywordChanged(keyword: String)
    fun exitSearchMode()
    fun getSelectedSpuId(): Long
}
