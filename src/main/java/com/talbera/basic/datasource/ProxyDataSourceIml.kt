package com.talbera.basic.datasource

import com.talbera.basic.api.BasicApiManager
import com.talbera.basic.bean.AddProxyReqBean
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.ProxyCheckBean

/**
 * The user's proxy IPs: list, regions, add, edit and connectivity checks.
 */
class ProxyDataSourceIml {

    /** One page of proxy IPs; null filters are left out of the query. */
    suspend fun getProxyIpList(
        sourceOption: Int?,
        countries: String?,
        leftTimeLt: Long?,
        sortType: Int,
        keyword: String?,
        spuId: String?,
        ipType: Int?,
        pageNo: Int,
        pageSize: Int
    ) = BasicApiManager.api.getProxyIpList(
        sourceOption, countries, leftTimeLt, sortType, keyword, spuId, ipType, pageNo, pageSize
    )

    /** Regions a proxy product can be bought in; spuId 0 and ipType 0 mean any. */
    suspend fun getSpuRegionList(spuId: Long, ipType: Int, bizType: String) =
        BasicApiManager.api.getSpuRegionList(spuId, ipType, bizType)

    /**
     * Saves one user-defined proxy. The answer lists the saved and the refused entries (with the
     * reason). Missing optional values are sent as "".
     */
    suspend fun addProxyIp(
        host: String,
        port: String,
        protocol: String,
        proxyName: String?,
        userName: String?,
        password: String?
    ) = BasicApiManager.api.addProxy(
        AddProxyReqBean(
            host = host,
            port = port,
            protocol = protocol,
            proxyName = proxyName.orEmpty(),
            userName = userName.orEmpty(),
            password = password.orEmpty()
        )
    )

    suspend fun updateProxy(
        proxyIpId: Long,
        host: String,
        port: String,
        proxyName: String,
        userName: String,
        password: String,
        protocol: String
    ) = BasicApiManager.api.updateProxy(proxyIpId, host, port, proxyName, userName, password, protocol)

    /** Checks a saved proxy by its id. */
    suspend fun checkProxy(proxyIpId: Long): ApiBaseResult<ProxyCheckBean> =
        BasicApiManager.api.checkProxy(proxyIpId)

    /**
     * Checks connection details that are not saved yet. [proxyType] 2 is HTTP; 1 and anything
     * else is SOCKS5.
     */
    suspend fun checkProxyByHostPort(
        proxyType: Int,
        host: String,
        port: String,
        userName: String?,
        password: String?
    ): ApiBaseResult<ProxyCheckBean> {
        val protocol = if (proxyType == PROXY_TYPE_HTTP) PROTOCOL_HTTP else PROTOCOL_SOCKS5
        return BasicApiManager.api.checkProxy(host, port, protocol, userName.orEmpty(), password.orEmpty())
    }

    companion object {
        private const val PROXY_TYPE_HTTP = 2
        private const val PROTOCOL_HTTP = "http"
        private const val PROTOCOL_SOCKS5 = "socks5"
    }
}
