package com.talbera.basic.data.network.error

import androidx.annotation.StringRes
import com.talbera.basic.R

/**
 * Error codes the client knows. Codes below 2000 are raised on the client; IMAGE_CAPTCHA and
 * CAPTCHA_VERIFICATION_ERROR are sent by the server in the envelope's code.
 */
enum class API_ERROR(val code: Int, @StringRes val errMsg: Int) {
    UNKNOWN_ERROR(1000, R.string.str_api_err_unknown),
    HTTP_NETWORK_ERROR(1001, R.string.str_api_err_network),
    HTTP_TIMEOUT_ERROR(1002, R.string.str_api_err_timeout),
    HTTP_STATUS_ERROR(1003, R.string.str_api_err_http_status),
    PARSE_ERROR(1004, R.string.str_api_err_parse),
    REQUEST_DATA_EMPTY(1005, R.string.str_api_err_request_empty),
    RESULT_DATA_EMPTY(1006, R.string.str_api_err_result_empty),
    IMAGE_CAPTCHA(40010, R.string.str_api_err_image_captcha),
    CAPTCHA_VERIFICATION_ERROR(40011, R.string.str_api_err_captcha_wrong)
}
