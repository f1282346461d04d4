package com.talbera.device.biz.player

import com.talbera.basic.bean.ConnectTimeBean
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.PlayerSwitchContext

/**
 * What a player session needs to come back after the activity is recreated (PlayerSessionStore keeps it as JSON).
 */
data class PlayerSessionSnapshot(
    var currentInsBean: InstanceBean? = null,
    var instanceBeanList: List<InstanceBean> = emptyList(),
    var playerSwitchContext: PlayerSwitchContext = PlayerSwitchContext(),
    var connectTimeBean: ConnectTimeBean? = null,
    var previewUrl: String? = null,
    var isShowModel: Boolean = false,
    var isShowNavigationToolbar: Boolean = true,
    var isAbnormalShown: Boolean = false
)
