package com.talbera.device.bean

import java.io.Serializable

/**
 * @类名 BrandBean
 */
data class BrandBean(
    var brandCode: String? = null,
    var brandsName: String? = null,
    var phoneModelList: List<ModelBean>? = null
) : Serializable
