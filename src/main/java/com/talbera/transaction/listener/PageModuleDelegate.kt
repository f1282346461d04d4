package com.talbera.transaction.listener

/** A part of the product page: set up once the views exist, released with them. */
interface PageModuleDelegate {
    fun init()
    fun release()
}
