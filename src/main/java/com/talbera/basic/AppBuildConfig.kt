package com.talbera.basic

/**
 * Build and server settings of the client. The Application (or a test) fills them in at start,
 * before HttpManager is first used; the defaults point every host at a backend on this machine.
 */
object AppBuildConfig {
    @JvmField
    var APPLICATION_ID: String = "com.talbera.app"

    @JvmField
    var VERSION_CODE: Int = 1

    @JvmField
    var VERSION_NAME: String = "1.0.0"

    @JvmField
    var CHANNEL_CODE: String = "cphone"

    @JvmField
    var CHANNEL_NAME: String = ""

    /** Client id sent as cuid; empty means the device-derived id is used. */
    @JvmField
    var CU_ID: String = ""

    /** Host of the client API; requests marked with the header "domain:core_host" also go here. */
    @JvmField
    var COMMON_HOST: String = "http://localhost:8866/"

    /** Host of the event report API (header "domain:report_host"). */
    @JvmField
    var REPORT_HOST: String = "http://localhost:8866/"

    @JvmField
    var WEB_HOST: String = "http://localhost:8866/"

    @JvmField
    var PAY_HOST: String = "http://localhost:8866/"

    /** Optional path put in front of every request path, e.g. "api/v1". */
    @JvmField
    var BASE_PATH_PREFIX: String? = null

    @JvmField
    var TENANT_ID: String = ""

    @JvmField
    var BRAND_ID: String = ""

    /** Key of the request signature (see EncryptUtil.webEncrypt); the server holds the same. */
    @JvmField
    var HTTP_SALT: String = "local-dev-salt"

    /** Base64 X.509 RSA public key of the server, used to encrypt passwords. */
    @JvmField
    var RSA_PUBLIC_KEY: String = ""

    @JvmField
    var WECHAT_APP_ID: String = ""

    /** "zh-CN" or "en-US"; written by AcceptLanguageResolver. */
    @JvmField
    var LANGUAGE_CODE: String = "en-US"
}
