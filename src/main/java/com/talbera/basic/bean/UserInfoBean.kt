package com.talbera.basic.bean

/**
 * The profile of the signed-in user. The name shown falls back from [nickname] to
 * [phoneNumber], [mail] and [acctNo].
 * @param hasPassword 0 when no password is set yet
 */
data class UserInfoBean(
    var nickname: String = "",
    @set:JvmName("assignPhoneNumber")
    var phoneNumber: String = "",
    @set:JvmName("assignMail")
    var mail: String = "",
    var acctNo: String = "",
    var profilePhoto: String = "",
    var memberCode: String = "",
    var hasPassword: Int = 0
) {
    /** Stores a newly bound mobile number. */
    fun setPhoneNumber(phoneNumber: String) {
        this.phoneNumber = phoneNumber
    }

    /** Stores a newly bound mail address. */
    fun setMail(mail: String) {
        this.mail = mail
    }
}
