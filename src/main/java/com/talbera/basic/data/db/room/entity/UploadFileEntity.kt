package com.talbera.basic.data.db.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import com.talbera.basic.data.db.room.constant.UploadManageConstant
import java.io.File
import java.io.Serializable

/**
 * A local file that can be picked for upload: an installed app (its base APK), an APK file on
 * storage, a recent file found by the scan, or a row of the file browser. Rows of the scan are
 * kept in the local file table; browser rows and SAF copies only live in memory.
 */
@Entity(tableName = "local_file")
class UploadFileEntity(
    @ColumnInfo(name = "file_name")
    var fileName: String,
    @ColumnInfo(name = "file_path")
    var filePath: String,
    @ColumnInfo(name = "file_size")
    var fileSize: Long,
    /** Package name of the APK, empty for other files or an APK that could not be parsed. */
    @ColumnInfo(name = "package_name")
    var packageName: String,
    /** One of the UploadManageConstant TYPE_ values. */
    @ColumnInfo(name = "file_type")
    var fileType: Int,
    /** Local path of the icon PNG, empty when there is none. */
    @ColumnInfo(name = "apk_icon")
    var apkIcon: String,
    /** UploadManageConstant.INSTALL or UNINSTALL. */
    @ColumnInfo(name = "is_install")
    var isInstall: Int,
    @ColumnInfo(name = "is_checked")
    var isChecked: Boolean
) : Serializable {

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "_id")
    var id: Long = 0L

    /** The file itself when it was made from a picked document; not stored. */
    @Ignore
    var file: File? = null

    /** For a file that is not an app: no package, no icon. */
    @Ignore
    constructor(
        fileName: String,
        filePath: String,
        fileSize: Long,
        fileType: Int,
        isChecked: Boolean
    ) : this(fileName, filePath, fileSize, "", fileType, "", UploadManageConstant.UNINSTALL, isChecked)

    /** Same flag as [isChecked], under the name some callers use; not a column of its own. */
    @get:Ignore
    var checked: Boolean
        @JvmName("getCheckedAlias") get() = isChecked
        @JvmName("setCheckedAlias") set(value) {
            isChecked = value
        }

    override fun toString(): String {
        return "UploadFileEntity(fileName=$fileName, filePath=$filePath, fileSize=$fileSize, " +
                "fileType=$fileType, isInstall=$isInstall, isChecked=$isChecked)"
    }

    companion object {
        private const val serialVersionUID = 1L
    }
}
