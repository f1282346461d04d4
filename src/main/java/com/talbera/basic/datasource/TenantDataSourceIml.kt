package com.talbera.basic.datasource

import com.talbera.basic.api.BasicApiManager
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.VersionBean
import com.talbera.libutil.log.Clog
import java.io.IOException

/**
 * Tenant-level client information: the newest client version.
 */
class TenantDataSourceIml {

    /**
     * Asks for the newest client version. A request that fails on the network is tried again up
     * to [retryTimes] more times (0: a single attempt); the last failure is thrown.
     */
    suspend fun checkVersion(retryTimes: Int): ApiBaseResult<VersionBean> {
        var attempt = 0
        while (true) {
            try {
                return BasicApiManager.api.checkVersion()
            } catch (e: IOException) {
                if (attempt >= retryTimes) {
                    throw e
                }
                attempt++
                Clog.d("TenantDataSource", "checkVersion retry $attempt: ${e.message}")
            }
        }
    }
}
