package com.talbera.basic.data.db.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * One account that has signed in on this phone, kept for the account switcher and the login
 * form's account list. [password] is stored as written by the login screen (encoded with
 * StringHelper.convertMD5), never in plain text.
 */
@Entity(tableName = "user_info")
class UserEntity(
    @PrimaryKey
    @ColumnInfo(name = "user_id")
    var userId: Long,
    @ColumnInfo(name = "username")
    var username: String,
    @ColumnInfo(name = "password")
    var password: String,
    @ColumnInfo(name = "token")
    var token: String?,
    @ColumnInfo(name = "refresh_token")
    var refreshToken: String?,
    @ColumnInfo(name = "login_type")
    var loginType: String,
    /** Time of the last sign-in or token refresh, in milliseconds; newest accounts come first. */
    @ColumnInfo(name = "login_time")
    var loginTime: Long
) : Serializable {

    @ColumnInfo(name = "nickname")
    var nickname: String? = null

    @ColumnInfo(name = "icon_url")
    var iconUrl: String? = null

    companion object {
        private const val serialVersionUID = 1L
    }
}
