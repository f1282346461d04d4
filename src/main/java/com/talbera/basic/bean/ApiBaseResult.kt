package com.talbera.basic.bean

/**
 * The envelope every client API answers with: {"code": 200, "msg": "...", "data": ...}.
 * Any code other than [SUCCESS_CODE] is a refusal; msg then says why and data is usually null.
 */
class ApiBaseResult<T>(
    var code: Int = 0,
    var msg: String? = null,
    var data: T? = null
) {
    val isSuccess: Boolean
        get() = code == SUCCESS_CODE

    companion object {
        const val SUCCESS_CODE = 200
    }
}
