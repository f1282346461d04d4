package com.talbera.basic.bean

/*
 * The sections of ConfigOperationBean (tenant-biz-config). Each is optional in the answer.
 */

/** Official account to follow; its name is shown on the about-us page. */
data class OfficialAccountConfig(
    var officialAccountName: String = ""
)

/** Picture of the subscribe entry in the side menu. */
data class SubscribeConfig(
    var subscribePicUrl: String = ""
)

/** Sharing limits: the longest sharing period in seconds; 0 means no limit. */
data class SharingConfig(
    var maxShareDuration: Long = 0
)

/** The rule text shown on the replace-instance page. */
data class ReplaceConfig(
    var replaceRule: String = ""
)

/** Whether instances run with simulated device parameters (1 on). */
data class SimulateConfig(
    var simulateSwitch: Int = 0
)

/**
 * Customer service: [channelUrl] may hold the placeholders CustomerServiceUrlBuilder fills;
 * [badge] is the side-menu badge text.
 */
data class CustomerServiceConfig(
    var channelUrl: String = "",
    var badge: String = ""
)
