package com.talbera.basic.bean

import java.io.Serializable

/**
 * Timings of one connection to a cloud phone, all in epoch milliseconds: the tap that opened the
 * player, the end of the control request, and the first frame (the SDK reports
 * [endTimeFirstFrame] as JSON of this class). [totalTime] is first frame minus tap. The whole
 * bean is reported as the "play_first_frame_time" event.
 */
data class ConnectTimeBean(
    var instanceId: Long? = null,
    var instanceName: String? = null,
    var startClickTime: Long? = null,
    var endReqAuthTime: Long? = null,
    var endTimeFirstFrame: Long? = null,
    var totalTime: Long? = null
) : Serializable
