package com.talbera.basic.datasource

import com.talbera.basic.api.BasicApiManager
import okhttp3.ResponseBody

/**
 * Downloads an app update package.
 */
class AppDownloadDataSourceIml {

    /**
     * Streams the file at [url] (an absolute address). The caller reads and closes the body.
     */
    suspend fun downloadApk(url: String): ResponseBody = BasicApiManager.api.downloadApk(url)
}
