package com.talbera.basic.global

import com.talbera.basic.AppBuildConfig

/**
 * Addresses of the app's web pages, all on AppBuildConfig.WEB_HOST. They are read at each use,
 * so a host changed at run time is followed.
 */
object WebURL {

    /** Privacy policy. */
    val WEB_PRIVATE_POLICY: String
        get() = page("agreement/privacy-policy")

    /** User agreement. */
    val WEB_USER_AGREEMENT: String
        get() = page("agreement/user-agreement")

    /** Platform disclaimer. */
    val WEB_DISCLAIMER: String
        get() = page("agreement/disclaimer")

    /** Membership service agreement, shown before buying. */
    val WEB_MEMBER_AGREEMENT: String
        get() = page("agreement/member-agreement")

    /** Rules for sharing a cloud phone. */
    val WEB_SHARING_AGREEMENT: String
        get() = page("agreement/sharing-agreement")

    /**
     * Page a web checkout returns to; the caller appends the business type, giving for example
     * "<host>/pay/result?bizType=subscribe".
     */
    val WEB_PAY_RETURN_URL: String
        get() = page("pay/result?bizType=")

    private fun page(path: String): String {
        return AppBuildConfig.WEB_HOST.trimEnd('/') + "/" + path
    }
}
