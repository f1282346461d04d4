package com.talbera.user.api

import com.talbera.basic.data.network.HttpManager

/**
 * Entry to the user area's API. [api] is made from HttpManager's current Retrofit on each use,
 * so it follows a base URL set later through HttpManager.setBaseUrl.
 */
object UserApiManager {

    val api: UserApiInterface
        get() = HttpManager.create(UserApiInterface::class.java)
}
