package com.talbera.basic.datasource

import com.talbera.basic.api.BasicApiManager
import com.talbera.basic.bean.AddProxyReqBean
import com.talbera.basic.bean.ApiBaseResult
import com.talbera.basic.bean.ProxyCheckBean
import com.talbera.basic.bean.ProxyReqBean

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

    /** One page of proxy IPs for [req]; its source, region and remark filters go out as sourceOption, countries and keyword. */
    suspend fun getProxyList(req: ProxyReqBean) = BasicApiManager.api.getProxyIpList(
        req.sourceGt ?: req.sourceOption, req.regionName ?: req.countries, req.leftTimeLt, req.sortType,
        req.remarkContains ?: req.keyword, req.spuId, req.ipType, req.pageNo, req.pageSize
    )

    /** Regions of the user's proxies. */
    suspend fun getRegionList() = BasicApiManager.api.proxyRegion("")

    suspend fun deleteProxy(proxyIpIds: String) = BasicApiManager.api.deleteProxy(proxyIpIds)

    suspend fun renameProxy(proxyIpId: Long, proxyName: String) = BasicApiManager.api.setProxyName(proxyIpId, proxyName)

    suspend fun bindProxy(proxyIpIds: String, instanceIds: String) = BasicApiManager.api.bindProxy(proxyIpIds, instanceIds)

    suspend fun unbindProxy(instanceIds: String) = BasicApiManager.api.unbindProxy(instanceIds)

    /** The proxy bound to an instance. */
    suspend fun getInstanceProxy(instanceId: Long) = BasicApiManager.api.proxyDetail(instanceId)

    companion object {
        private const val PROXY_TYPE_HTTP = 2
        private const val PROTOCOL_HTTP = "http"
        private const val PROTOCOL_SOCKS5 = "socks5"
    }
}
