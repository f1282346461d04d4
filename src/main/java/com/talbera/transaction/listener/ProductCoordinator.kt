package com.talbera.transaction.listener

/** What the product page's parts ask of the page. */
interface ProductCoordinator {
    fun calculatePrice()
    fun loadProductDetail()
}
