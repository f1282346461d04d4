/*
 * Holds the method and prefilled account that resolveRestore chooses.
 */
package com.talbera.user.biz.login2

data class LoginRestore(
    val method: LoginMethod,
    val account: String?
)
