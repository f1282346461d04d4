package com.talbera.basic.data.db.room.constant

/**
 * Values stored in the local file table ([com.talbera.basic.data.db.room.entity.UploadFileEntity]).
 */
object UploadManageConstant {

    /** fileType: an APK, installed (its source dir) or a loose archive on storage. */
    const val TYPE_APK = 1

    /** fileType: any other file picked for upload. */
    const val TYPE_FILE = 2

    /** fileType: a non-APK file found by the scan, modified within the last day. */
    const val TYPE_FILE_RECENT = 3

    /** fileType: a folder row of the file browser; it can be opened but not selected. */
    const val TYPE_FOLDER = 4

    /** isInstall: the APK's package is installed on this phone. */
    const val INSTALL = 1

    /** isInstall: the APK is a file only (or the entry is not an app at all). */
    const val UNINSTALL = 0
}
