/*
 * Bundles seven optional configuration sections in one mutable holder, and each section stays null
 * until it is assigned.
 */
package com.talbera.basic.bean

/**
 * Equality and copy cover all seven sections, so a section left at its default cannot be told
 * apart from one set to null.
 */
data class ConfigOperationBean(
    var officialAccountConfig: OfficialAccountConfig? = null,
    var subscribePicConfig: SubscribeConfig? = null,
    var shareConfig: SharingConfig? = null,
    var instanceReplaceConfig: ReplaceConfig? = null,
    var insSimulateConfig: SimulateConfig? = null,
    var customerServiceConfig: CustomerServiceConfig? = null,
    var scriptConfig: ScriptConfig? = null
)
