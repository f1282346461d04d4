/*
 * Result of one conversion batch: copied entities plus the count rejected as oversize.
 */
package com.talbera.device.helper

import com.talbera.basic.data.db.room.entity.UploadFileEntity

data class SafConvertResult(
    val files: ArrayList<UploadFileEntity>,
    val skippedOversize: Int,
)
