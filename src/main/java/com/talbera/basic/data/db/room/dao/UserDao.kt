package com.talbera.basic.data.db.room.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.talbera.basic.data.db.room.entity.UserEntity

@Dao
interface UserDao {

    /** Every saved account, the one signed in most recently first. */
    @Query("SELECT * FROM user_info ORDER BY login_time DESC")
    fun queryAll(): List<UserEntity>

    @Query("SELECT * FROM user_info WHERE user_id = :userId LIMIT 1")
    fun queryById(userId: Long): UserEntity?

    /** A second sign-in of the same user replaces the old row. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(user: UserEntity)

    @Query("DELETE FROM user_info WHERE user_id = :userId")
    fun deleteById(userId: Long): Int

    @Query(
        "UPDATE user_info SET token = :token, refresh_token = :refreshToken, login_time = :loginTime " +
                "WHERE user_id = :userId"
    )
    fun updateToken(userId: Long, token: String?, refreshToken: String?, loginTime: Long): Int

    @Query(
        "UPDATE user_info SET username = :username, password = :password, token = :token, " +
                "refresh_token = :refreshToken, login_type = :loginType, login_time = :loginTime " +
                "WHERE user_id = :userId"
    )
    fun updateLogin(
        userId: Long,
        username: String,
        password: String,
        token: String?,
        refreshToken: String?,
        loginType: String,
        loginTime: Long
    ): Int

    @Query("UPDATE user_info SET username = :username WHERE user_id = :userId")
    fun updateUserName(userId: Long, username: String): Int

    @Query("UPDATE user_info SET icon_url = :iconUrl WHERE user_id = :userId")
    fun updateIconUrl(userId: Long, iconUrl: String?): Int

    @Query("UPDATE user_info SET nickname = :nickname, icon_url = :iconUrl WHERE user_id = :userId")
    fun updateProfile(userId: Long, nickname: String?, iconUrl: String?): Int
}
