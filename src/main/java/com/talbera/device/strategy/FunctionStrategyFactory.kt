/*
 * Maps a function type key to a freshly built strategy object, so callers choose behaviour by
 * string and then drive it through the FunctionStrategy interface.
 */
package com.talbera.device.strategy

/**
 * 功能策略工厂
 * 用于根据功能类型创建对应的策略实例
 */
object FunctionStrategyFactory {

    /**
     * 根据功能类型创建对应的策略
     * @param functionType 功能类型
     * @return 对应的策略实例
     */
    fun create(functionType: String): FunctionStrategy {
        // Keys must match exactly and are case-sensitive; any unlisted string throws
        // IllegalArgumentException rather than falling back to a default strategy.
        return when (functionType) {
            "type_app_manage" -> AppManageStrategy()
            "type_sharing" -> SharingStrategy()
            "type_upload" -> UploadStrategy()
            "type_script" -> ScriptStrategy()
            "type_reboot" -> RebootStrategy()
            "type_reset" -> ResetStrategy()
            "type_newPhone" -> NewParamsStrategy()
            "type_rename" -> RenameStrategy()
            "type_proxy_bind" -> ProxyBindStrategy()
            else -> throw IllegalArgumentException("Unknown function type: $functionType")
        }
    }
}
