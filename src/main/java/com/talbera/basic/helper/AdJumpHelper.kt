/*
 * Routes an advert tap by its interaction type. A link opens a web page, and a native-page type
 * opens the purchase page when the target is the buy page. A display-only type just logs, and any
 * other type shows an error toast and reports an event.
 */
package com.talbera.basic.helper

import android.content.Context
import com.talbera.basic.data.network.error.API_ERROR
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.helper.report.EventTrackingHelper
import com.talbera.libutil.log.Clog
import com.talbera.libutil.toast.ToastHelper
import com.google.gson.JsonObject

object AdJumpHelper {

    private val LINK = "jumpLink"
    private val PAGE = "jumpPage"
    private val DISPLAY = "display"
    private val PAGE_BUY = "buyPage"

    fun jump(context: Context, from: String, interactType: String, jumpLink: String, jumpPage: String) {
        if (interactType == LINK) { //页面链接
            GlobalJumpUtil.launchWeb(context, "", jumpLink, from)
        } else if (interactType == PAGE) { //原生页面
            // Only buyPage is handled; any other jumpPage value under the page type does nothing.
            if (jumpPage == PAGE_BUY) {
                GlobalJumpUtil.launchPurchase(context, from)
            }
        } else if (interactType == DISPLAY) {

            //仅展示
            Clog.d("jump", "仅展示")
        } else {
            val e = API_ERROR.RESULT_DATA_EMPTY
            ToastHelper.show(context.resources.getString(e.errMsg) + "(" + e.code + ")")
            val jsonObject = JsonObject()
            // from is joined to "getAdvertList" with no separator, so a from of "home" gives
            // "homegetAdvertList".
            jsonObject.addProperty("interfaceName", from + "getAdvertList")
            jsonObject.addProperty("errorCode", "interactType =$interactType")
            EventTrackingHelper.reportInfo("return_data_error", jsonObject)
        }
    }
}
