package com.talbera.basic.bean

import java.io.Serializable

/**
 * Answer of login and refresh-token. Serializable, as it is handed to the other processes in
 * an Intent. [loginType] is set by the client to the way the user signed in.
 */
data class LoginBean(
    var userId: Long = 0,
    var token: String = "",
    var refreshToken: String = "",
    var loginType: String = ""
) : Serializable
