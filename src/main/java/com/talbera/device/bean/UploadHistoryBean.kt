package com.talbera.device.bean

import com.talbera.basic.R
import com.talbera.basic.SingletonHolder

/**
 * One finished or running upload of file-upload-record-page.
 * @param uploadStatus "uploading", "finished" or "failed"
 */
data class UploadHistoryBean(
    var fileRecordId: Long = 0,
    var fileName: String = "",
    var appIconFile: String? = null,
    var uploadEndTime: Long = 0,
    var instanceName: String = "",
    var instanceCode: String = "",
    var uploadStatus: String = ""
) {
    /** The status as shown to the user. */
    fun getUploadStatusDesc(): String {
        val res = SingletonHolder.APPLICATION.resources
        return when (uploadStatus) {
            "finished" -> res.getString(R.string.str_success).trim()
            "failed" -> res.getString(R.string.str_upload_failure)
            else -> res.getString(R.string.str_uploading)
        }
    }
}
