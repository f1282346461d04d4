/*
 * Maps a payment mode code to how payment is opened: the SDK route for app-based modes when the
 * matching app is installed, the WAP route for payermax, and SDK for any other code.
 */
package com.talbera.basic.utils

import android.content.Context
import com.alipay.sdk.app.EnvUtils

object PayUtils {
    var SDK = "sdk"
    var WAP = "wap"

    private fun isAliPayInstalled(context: Context): Boolean {
        return ApkUtils.isApkInstalled(context, "com.eg.android.AlipayGphone")
    }

    private fun isWxInstall(context: Context): Boolean {
        return ApkUtils.isApkInstalled(context, "com.tencent.mm")
    }


    /**
     * 设置支付宝环境
     */
    fun setAliPayEnv(enableSandBox: Boolean) {
        if (enableSandBox) {
            EnvUtils.setEnv(EnvUtils.EnvEnum.ONLINE)
        } else {
            EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX)
        }
    }


    /**
     * 获取支付方式 SDK 或 wap
     */
    fun getPayType(context: Context, payModeCode: String?): String {
        return when (payModeCode) {
            "alipay_app" -> {
                // Returns an empty string, neither SDK nor WAP, when the package is not installed.
                if (isAliPayInstalled(context)) {
                    SDK
                } else {
                    ""
                }
            }

            "wx_app" -> {
                if (isWxInstall(context)) {
                    SDK
                } else {
                    ""
                }
            }

            "payermax" -> {
                WAP
            }

            else -> {
                // Null and unknown codes fall through to SDK.
                SDK
            }
        }
    }
}
