package com.talbera.other.helper

import android.net.Uri

/** Builds the address the in-app web page loads. */
object WebUrlConsult {

    /**
     * [url] with the page's origin [from] added as the "from" parameter (none when either is
     * blank); [encoded]: [from] is already URL-encoded.
     */
    fun build(url: String, from: String, encoded: Boolean): String {
        if (url.isBlank() || from.isBlank()) return url
        val value = if (encoded) from else Uri.encode(from)
        return url + (if (url.contains('?')) "&" else "?") + "from=" + value
    }
}
