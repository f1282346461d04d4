package com.talbera.basic.datasource

import com.talbera.basic.api.BasicApiManager

/**
 * Operation content configured on the server: adverts and reminder pop-ups.
 */
class ConfigDataSource {

    /** Adverts for the given comma-separated positions, e.g. "homePage". */
    suspend fun configAdverts(showPositions: String) =
        BasicApiManager.api.getConfigAdverts(showPositions)

    /** Pending reminders of the given comma-separated types, e.g. "CHECK_PROXY_IP_EXPIRED,USER_MSG". */
    suspend fun userReminder(remindTypes: String) =
        BasicApiManager.api.getUserReminder(remindTypes)
}
