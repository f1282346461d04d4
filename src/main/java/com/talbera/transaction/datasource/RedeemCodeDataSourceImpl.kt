/*
 * Forwards redeem-code calls to TransactionApiInterface by casting TsnApiManager.api: a paged
 * history query, an exchange of codes, and a history call. Each method returns the API method's
 * result as it is.
 */
package com.talbera.transaction.datasource

import com.talbera.transaction.api.TransactionApiInterface
import com.talbera.transaction.api.TsnApiManager

class RedeemCodeDataSourceImpl {

    suspend fun queryRedeemCodes(redeemCode: String, current: Int, size: Int) =
        (TsnApiManager.api as TransactionApiInterface).fetchRedeemHistory(redeemCode, current, size)

    /**
     * All four string arguments are passed through in the same order, with no splitting or checks.
     */
    suspend fun useRedeemCodes(redeemCodes: String, type: String, instanceIds: String, osVersion: String) =
        (TsnApiManager.api as TransactionApiInterface).exchangeRedeemCode(
            redeemCodes,
            type,
            instanceIds,
            osVersion
        )


    suspend fun fetchRedeemCodes() =
        (TsnApiManager.api as TransactionApiInterface).clearRedeemHistory()
}
