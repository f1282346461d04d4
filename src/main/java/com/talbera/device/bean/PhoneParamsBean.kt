/*
 * Groups nullable lists of brands, regions, languages and operators into one serializable object,
 * so the element types must also be Serializable when it is serialized.
 */
package com.talbera.device.bean

import java.io.Serializable

data class PhoneParamsBean(
    var brandsModels: List<BrandBean>? = null,
    var regionList: List<RegionBean>? = null,
    var languageList: List<LanguageBean>? = null,
    var operatorList: List<OperatorBean>? = null
) : Serializable
