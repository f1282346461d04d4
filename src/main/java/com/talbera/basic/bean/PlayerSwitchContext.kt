package com.talbera.basic.bean

import java.io.Serializable

/**
 * 播放器切换上下文
 * @param scopeType 范围类型 none / group / default
 * @param requestGroupId 当前分组id
 * @param reqBean 实例查询参数
 * @param nextPage 下一页页码
 * @param hasMore 是否还有更多数据
 */
data class PlayerSwitchContext(
    var scopeType: String = SCOPE_NONE,
    var requestGroupId: Long = 0,
    var reqBean: InstanceReqBean = InstanceReqBean(),
    var nextPage: Int = 1,
    var hasMore: Boolean = false,
    var pageSize: Int = 60,

    /**
     * 响应类型。
     *
     * - full：完整数据
     * - simple：精简数据
     */
    var respType: String = RESP_TYPE_FULL,
) : Serializable {
    /**
     * Plain strings rather than an enum, so scopeType and respType accept any value; the defaults
     * use SCOPE_NONE and RESP_TYPE_FULL.
     */
    companion object {
        const val SCOPE_NONE = "none"
        const val SCOPE_GROUP = "group"
        const val SCOPE_DEFAULT = "default"

        const val RESP_TYPE_FULL = "full"
        const val RESP_TYPE_SIMPLE = "simple"
    }
}
