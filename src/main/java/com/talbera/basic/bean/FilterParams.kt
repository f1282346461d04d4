package com.talbera.basic.bean

/**
 * The choices of a filter dialog. Each list has its own kind: instances ([InsParams]), proxies
 * ([ProxyParams]) and orders ([OrderParams]); 0 or empty means "not filtered" everywhere.
 */
sealed class FilterParams {

    /** True when any choice differs from "not filtered". */
    abstract fun hasFilter(): Boolean

    /**
     * @param insStatus 1 online, -1 offline, 3 expiring soon, -2 maintenance, -4 disabled
     * @param groupId the group, 0 for all groups
     */
    data class InsParams(val insStatus: Int = 0, val groupId: Long = 0L) : FilterParams() {
        override fun hasFilter(): Boolean = insStatus != 0 || groupId != 0L
    }

    /**
     * @param source 2 subscription, 1 added by the user
     * @param leftTimeLt only proxies with less than this many seconds left
     * @param regionName comma-joined regions
     */
    data class ProxyParams(
        val source: Int = 0,
        val leftTimeLt: Long = 0L,
        val regionName: String = ""
    ) : FilterParams() {
        override fun hasFilter(): Boolean = source != 0 || leftTimeLt != 0L || regionName.isNotEmpty()
    }

    /**
     * @param spuType 1 instances, 2 IPs
     * @param orderType 1 subscription, 2 renewal
     */
    data class OrderParams(val spuType: Int = 0, val orderType: Int = 0) : FilterParams() {
        override fun hasFilter(): Boolean = spuType != 0 || orderType != 0
    }

    companion object {
        /**
         * The unfiltered params of the kind the caller asks for; plain [FilterParams] means
         * instance params.
         */
        @Suppress("UNCHECKED_CAST")
        inline fun <reified T : FilterParams> default(): T = when (T::class) {
            ProxyParams::class -> ProxyParams()
            OrderParams::class -> OrderParams()
            else -> InsParams()
        } as T

        fun forIns(insStatus: Int, groupId: Long): FilterParams = InsParams(insStatus, groupId)

        fun forProxy(source: Int = 0, leftTimeLt: Long = 0L, regionName: String = ""): ProxyParams =
            ProxyParams(source, leftTimeLt, regionName)

        fun forOrder(spuType: Int = 0, orderType: Int = 0): OrderParams = OrderParams(spuType, orderType)
    }
}

/** The instance status chosen, 0 when none (or when these are not instance params). */
val FilterParams.insStatus: Int
    get() = (this as? FilterParams.InsParams)?.insStatus ?: 0

/** The group chosen, 0 for all groups (or when these are not instance params). */
val FilterParams.groupId: Long
    get() = (this as? FilterParams.InsParams)?.groupId ?: 0L
