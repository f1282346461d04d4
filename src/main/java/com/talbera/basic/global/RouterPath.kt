/*
 * Gathers page route paths as compile-time string constants in one object, so every screen that
 * navigates shares one spelling of each path. Every value has the form "/group/name": the first
 * segment is a group such as app, user, other, transaction, device, opt or popularize, and the
 * second names the page. The object keeps no state and needs no call order. Because these are
 * const val, their values are inlined into the code that reads them, so changing a value here
 * means rebuilding that code too.
 */
package com.talbera.basic.global

object RouterPath {

    /**
     * The message group holds only this path.
     */
    const val MESSAGE_LIST_PAGE_PATH = "/message/messageListActivity"

    /**
     * Splash and main pages share the "app" group, and their name segments start with a lowercase
     * letter, as most paths here do.
     */
    const val APP_SPLASH_PAGE_PATH = "/app/splashActivity"
    const val APP_MAIN_PAGE_PATH = "/app/mainActivity"

    const val USER_LOGIN_PAGE_PATH = "/user/loginActivity"

    const val USER_ONE_LOGIN_PAGE_PATH = "/user/oneLoginActivity"

    /**
     * Unlike its neighbours, this name segment begins with a capital letter, as do the rebind and
     * set-password paths below. The value is used exactly as written, so any code that matches it
     * must use the same case.
     */
    const val USER_ACCOUNT_BIND_PAGE_PATH = "/user/AccountBindActivity"

    const val USER_REBIND_ACCOUNT_PAGE_PATH = "/user/RebindAccountActivity"

    const val USER_SET_PASSWORD_PAGE_PATH = "/user/SetPasswordActivity"

    const val USER_FORGET_PASSWORD_PAGE_PATH = "/user/forgetPasswordActivity"

    const val USER_CHANGE_PASSWORD_PAGE_PATH = "/user/changePasswordActivity"

    const val USER_CHECK_IDENTIFICATION_PAGE_PATH = "/user/checkIdentificationActivity"

    const val USER_MODIFY_PAGE_PATH = "/user/modifyActivity"

    const val USER_PERSONAL_INFO_PAGE_PATH = "/user/personalInfoActivity"

    const val USER_ACCOUNT_MANAGE_PAGE_PATH = "/user/accountManageActivity"

    const val USER_WRITE_OFF_PAGE_PATH = "/user/writeOffActivity"

    const val USER_WRITE_OFF_VERIFY_PAGE_PATH = "/user/writeOffVerifyActivity"

    /**
     * Paths from here down to the trade block all sit in the "other" group.
     */
    const val OTHER_SETTINGS_PAGE_PATH = "/other/settingsActivity"
    const val OTHER_SETTINGS_SWITCH_PAGE_PATH = "/other/settingsSwitchActivity"
    const val OTHER_ABOUT_US_PAGE_PATH = "/other/aboutUsActivity"
    const val OTHER_NETWORK_SPEED_PAGE_PATH = "/other/networkSpeedActivity"
    const val OTHER_WEB_PAGE_PATH = "/other/webActivity"
    const val OTHER_INS_PERMISSION_PAGE_PATH = "/other/insPermissionActivity"
    const val OTHER_INS_PERMISSION_MANAGE_PAGE_PATH = "/other/insPermissionManageActivity"

    //trade
    const val TRANSACTION_TRANSACTION_PAGE_PATH = "/transaction/transactionActivity"
    /**
     * The constant name repeats TRANSACTION, but the path has the group "transaction" and the name
     * segment transactionIpActivity.
     */
    const val TRANSACTION_TRANSACTION_IP_PAGE_PATH = "/transaction/transactionIpActivity"
    const val TRANSACTION_ORDER_LIST_PAGE_PATH = "/transaction/orderListActivity"
    const val TRANSACTION_ORDER_DETAIL_PAGE_PATH = "/transaction/orderDetailActivity"
    const val TRANSACTION_PAY_RESULT_PAGE_PATH = "/transaction/payResultActivity"
    const val TRANSACTION_REDEEM_CODE_PAGE_PATH = "/transaction/redeemCodeActivity"
    const val TRANSACTION_REDEEM_CODE_ADD_PAGE_PATH = "/transaction/redeemCodeAddActivity"
    const val TRANSACTION_REDEEM_CODE_RENEWAL_PAGE_PATH = "/transaction/redeemCodeRenewalActivity"
    const val TRANSACTION_REDEEM_CODE_RECORD_PAGE_PATH = "/transaction/redeemCodeRecordActivity"
    const val TRANSACTION_FILTRATE_PRODUCT_PAGE_PATH = "/transaction/filtrateProductActivity"
    const val TRANSACTION_FILTRATE_PROXY_PAGE_PATH = "/transaction/filtrateProxyActivity"
    /**
     * The name segment is padAuthorGuideActivity, so this path cannot be rebuilt from the constant
     * name.
     */
    const val TRANSACTION_PAD_AUTH_GUIDE_PAGE_PATH = "/transaction/padAuthorGuideActivity"
    const val TRANSACTION_ORDER_INSTANCE_PAGE_PATH = "/transaction/orderInstanceActivity"
    const val TRANSACTION_ORDER_PROXY_PAGE_PATH = "/transaction/orderProxyActivity"

    //device
    const val DEVICE_GROUP_MANAGE_PAGE_PATH = "/device/groupManageActivity"
    const val DEVICE_UPLOAD_PAGE_PATH = "/device/uploadActivity"
    const val DEVICE_UPLOADING_PAGE_PATH = "/device/uploadingActivity"
    const val DEVICE_GROUP_MOVE_PAGE_PATH = "/device/groupMoveActivity"
    /**
     * The name segment, transferDeviceRecordActivity, orders its words differently from the
     * constant name.
     */
    const val DEVICE_TRANSFER_RECORD_PAGE_PATH = "/device/transferDeviceRecordActivity"
    const val DEVICE_PLAYER_PAGE_PATH = "/device/playerActivity"
    /**
     * This name segment is capitalised, like the user bind paths above.
     */
    const val DEVICE_PROXY_MANAGE_PAGE_PATH = "/device/ProxyManageActivity"
    const val DEVICE_PROXY_BIND_PAGE_PATH = "/device/proxyBindActivity"
    const val DEVICE_PROXY_UNBIND_PAGE_PATH = "/device/proxyUnbindActivity"
    const val DEVICE_PROXY_BATCH_ADD_PAGE_PATH = "/device/proxyBatchAddActivity"
    const val DEVICE_PROXY_DETAILS_PAGE_PATH = "/device/proxyDetailsActivity"
    const val DEVICE_PROXY_REDACT_PAGE_PATH = "/device/proxyRedactActivity"
    const val DEVICE_PROXY_TASK_LIST_PAGE_PATH = "/device/proxyTaskListActivity"
    const val DEVICE_APP_MANAGE_PAGE_PATH = "/device/appManageActivity"
    const val DEVICE_INS_FUNCTION_SELECT_PAGE_PATH = "/device/insFunctionSelectActivity"
    const val DEVICE_INS_NEW_PARAMS_PAGE_PATH = "/device/insNewParamsActivity"
    const val DEVICE_INS_REPLACE_PAGE_PATH = "/device/insReplaceActivity"

    //上传文件
    const val DEVICE_UPLOAD_FILE_PAGE_PATH = "/device/uploadFileActivity"

    //preinstall
    const val OPT_DEVICE_PREINSTALL_LIST_MANAGE_PAGE_PATH =
        "/opt/DevicePreInstallListManageActivity"

    /**
     * This is the only path in the "popularize" group, just as the preinstall path above is the
     * only one in "opt".
     */
    const val POPULARIZE_UPLOAD_APK_MANAGE_PAGE_PATH =
        "/popularize/uploadApkManagePopularizeActivity"

    /**
     * The sharing pages are listed apart from the device block above, but their paths still use
     * the "device" group.
     */
    const val DEVICE_SHARING_PAGE_PATH = "/device/sharingActivity"
    const val DEVICE_SHARING_INFO_PAGE_PATH = "/device/sharingInfoActivity"
    const val DEVICE_SHARING_CODE_PAGE_PATH = "/device/sharingCodeActivity"
    const val DEVICE_SHARING_CODE_MANAGE_LIST_PAGE_PATH =
        "/device/sharingCodeManageListActivity"
    const val DEVICE_SHARING_MANAGE_PAGE_PATH = "/device/sharingManageActivity"
    const val DEVICE_SHARING_RECORD_PAGE_PATH = "/device/sharingRecordActivity"
    const val DEVICE_SHARING_MANAGE_LIST_PAGE_PATH = "/device/sharingManageListActivity"
}
