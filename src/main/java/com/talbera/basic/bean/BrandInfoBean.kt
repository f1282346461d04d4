package com.talbera.basic.bean

/**
 * About-us data of the brand; an empty field hides its row.
 */
data class BrandInfoBean(
    var website: String = "",
    var icpNo: String = ""
)
