package com.talbera.basic

object HostUrlUtil {

    /**
     * Turns a host setting into a Retrofit base URL: trimmed, with a scheme ("https://" when none
     * is given) and ending in "/". For example "localhost:8866" gives "https://localhost:8866/".
     */
    fun toRetrofitBaseUrl(host: String): String {
        var url = host.trim()
        if (!url.contains("://")) {
            url = "https://$url"
        }
        if (!url.endsWith("/")) {
            url = "$url/"
        }
        return url
    }
}
