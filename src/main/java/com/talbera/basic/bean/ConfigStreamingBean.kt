package com.talbera.basic.bean

/**
 * Streaming settings from streaming-codec, kept in GlobalData.playerCodec / playerDecoding.
 * @param codec "AUTO", "H264" or "H265"
 * @param decoding "AUTO", "HARD" or "SOFT"
 */
data class ConfigStreamingBean(
    var codec: String = "AUTO",
    var decoding: String = "AUTO"
)
