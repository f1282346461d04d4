package com.talbera.basic.bean

/**
 * Answer of file-upload-init.
 * @param fileRecordId the upload record the chunks, cancel and delete refer to
 * @param uploadUrl where the chunks are posted
 * @param chunkSize bytes per chunk
 * @param uploadedChunks chunk numbers the server already holds, for resuming
 * @param finished the server already has a file with this fingerprint: nothing to send
 */
data class SpeedUploadBean(
    var fileRecordId: Long = 0,
    var uploadUrl: String = "",
    var chunkSize: Long = 0,
    var uploadedChunks: List<Int> = emptyList(),
    var finished: Boolean = false
)
