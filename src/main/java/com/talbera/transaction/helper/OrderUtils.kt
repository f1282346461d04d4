/*
 * Turns order codes from the server into display text: string resource IDs for deal type and pay
 * mode, resolved strings for product type, and labels from the global config list for proxy type.
 */
package com.talbera.transaction.helper

import android.content.Context
import com.talbera.basic.R
import com.talbera.basic.global.GlobalData

object OrderUtils {

    /**
     * Unknown codes fall back to the subscribe label.
     */
    fun getDealType(dealType: String): Int = when (dealType) {
        "subscribe",
        "subscribe_proxy_ip" -> {
            R.string.str_subscribe
        }
        "renewal",
        "renewal_proxy_ip" -> {
            R.string.str_renew
        }
        "upgrade" -> {
            R.string.str_upgrade
        }
        else -> {
            R.string.str_subscribe
        }
    }

    fun getPayMode(payMode: String?): Int = when (payMode) {
        "alipay_app" -> {
            R.string.str_alipay
        }
        "wx_app" -> {
            R.string.str_wechat
        }
        else -> {
            R.string.str_unknown_method
        }
    }

    /**
     * Null or any value other than "proxy_ip" reads as cloud phone.
     */
    fun getProductType(context: Context, productType: String?): String = when (productType) {
        "proxy_ip" -> {
            context.resources.getString(R.string.str_proxy_ip)
        }
        else -> {
            context.resources.getString(R.string.str_cloud_phone)
        }
    }

    /**
     * Empty when no config entry matches, including when the list is empty.
     */
    fun getPoxyType(ipType: String): String =
        GlobalData.configProxyTypeList.firstOrNull { it.value == ipType }?.label ?: ""
}
