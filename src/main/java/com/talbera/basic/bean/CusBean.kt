package com.talbera.basic.bean

/**
 * One customer service channel of getCusList.
 */
data class CusBean(
    var cusName: String = "",
    var cusUrl: String = ""
)
