package com.talbera.transaction.bean

import java.io.Serializable

/**
 * A SKU of a product (cloud phone or proxy IP). Prices are in fen.
 * goodsType "G08" is a restricted SKU (purchaseQuantity already bought, limitedQuantity allowed),
 * "G09" hides the count row; purchaseType "U01"/"U02" are the two kinds of upgrade.
 */
data class GoodsBean(
    var skuId: Long = 0,
    var skuName: String = "",
    var skuDescription: String = "",
    var skuSlogan: String = "",
    var goodsType: String = "",
    var purchaseType: String = "",
    var maxLimit: Int = 500,
    var purchaseQuantity: Int = 0,
    var limitedQuantity: Int = 0,
    var afterUpgradeExpTime: Long = 0,
    var upgradePrice: Long = 0,
    var salePrice: Long = 0,
    var orgPrice: Long = 0,
    var currency: String = "",
    var cornerIconUrl: String = ""
) : Serializable

/** One attribute of a product, shown with its icon. */
data class SpecBean(
    var specName: String = "",
    var specPicUrl: String = ""
) : Serializable

/** The two tabs of the cloud-phone shop. */
enum class ProductCategory { STANDARD, CUSTOMIZED }
