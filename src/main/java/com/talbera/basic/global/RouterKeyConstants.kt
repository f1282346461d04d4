/*
 * Defines the string keys under which values are passed between screens; the sender and the
 * receiver must use the same key. Different names can share one string: INTENT_PREINSTALL_GROUP_ID
 * and KEY_PRE_INSTALL_GROUP_ID are both "preinstall_group_id", so both read the same entry and
 * can't hold two values in one bundle. INTENT_PRE_INSTALL_GROUP_ID has its own string,
 * "key_pre_install_group_id", so it doesn't share an entry with them.
 */
package com.talbera.basic.global

/**
 * @desc 路由请求数据key
 */
object RouterKeyConstants {

    //最终场景type
    const val INTENT_BIZ_TYPE = "biz_type"

    //登录实体
    const val INTENT_LOGIN_BEAN = "login_bean"

    //区域列表 实体
    const val INTENT_REGION_BEAN = "region_bean"

    //预安装分组id
    const val INTENT_PREINSTALL_GROUP_ID = "preinstall_group_id"

    //商品spuId
    const val INTENT_SPU_ID = "spu_id"

    //商品id
    const val INTENT_GOODS_ID = "goods_id"

    //优惠券 实体
    const val INTENT_COUPON_BEAN = "coupon_bean"

    //订单id 跳转详情用
    const val INTENT_ORDER_ID = "order_id"

    //文件预览链接
    const val INTENT_PREVIEW = "preview_url"

    //网页标题
    const val INTENT_WEB_TITLE = "web_title"


    // Web URL
    const val INTENT_WEB_URL = "web_url"

    // WEB 带参数的URL
    const val INTENT_RAW_URL = "web_raw_url"

    // ---------- 关于多窗口 START ----------
    const val INTENT_FROM = "from"

    /**
     * Goes with INTENT_FROM in the multi-window group; the key fixes only the name, and the type
     * of value stored under it is set by the code that puts it.
     */
    const val INTENT_PAGE_TYPE = "page_type"

    // ---------- 关于多窗口 END ----------


    // --------- 关于播放器 START ----------

    //实例id
    const val INTENT_INSTANCE_ID = "instance_id"

    //实例实体
    const val INTENT_INS_BEAN = "instance_bean"

    //播放器切换实例需要的context
    const val INTENT_PLAYER_SWITCH_CONTEXT = "player_switch_context"

    /**
     * The constant's name and its string differ, so readers must use this constant; a string built
     * from the name would not match.
     */
    const val INTENT_IS_ACTIVITY = "is_activity_uploading"

    /**
     * Its string differs from INTENT_IS_ACTIVITY's, so both can be set in the same bundle without
     * one replacing the other.
     */
    const val INTENT_NEWLY_UPLOADING = "newly_uploading"

    // 上传实体
    const val INTENT_UPLOADING_TASK = "uploading_task"

    /**
     * Each uploading_ key has a different string, so the task, the group and the delete type can
     * all be passed together.
     */
    const val INTENT_UPLOADING_GROUP = "uploading_group"

    // 删除类型
    const val INTENT_UPLOADING_DELETE_TYPE = "uploading_delete_type"

    // 接收实例传给播放器的key
    const val KEY_RESTORING_SESSION = "player_restoring_session"

    // 分享类型
    const val INTENT_SHARING_TYPE = "sharing_type"

    // 分享账号
    const val INTENT_ACCOUNT = "account"

    /**
     * Kept separate from INTENT_ACCOUNT ("account"), so an account and its type are sent as two
     * entries.
     */
    const val INTENT_ACCOUNT_TYPE = "account_type"

    //分享昵称
    const val INTENT_NIKE_NAME = "nike_name"

    // --------- 关于播放器 END ----------

    //分类type id
    const val INTENT_CATEGORY_TYPE = "category_type"

    // 操作App上传
    const val INTENT_UPLOAD_TYPE = "key_upload_type"

    // 预装分组的Key
    const val INTENT_PRE_INSTALL_GROUP_ID = "key_pre_install_group_id"

    // 预装任务组实体key
    const val KEY_PRE_INSTALL_GROUP_ID = "preinstall_group_id"

    /**
     * Belongs with KEY_PRE_INSTALL_GROUP_ID; of these keys, only the group id shares its string
     * with another constant.
     */
    const val KEY_PRE_INSTALL_GROUP_NAME = "preinstall_group_name"

    /**
     * Uses the same preinstall_ prefix as the group id and name keys, but its own string, so it
     * reads a separate entry.
     */
    const val KEY_PRE_INSTALL_PRO_CODE = "preinstall_pro_code"

    /**
     * Like the pro-code key, it names its own entry, apart from the group's id and name.
     */
    const val KEY_PRE_INSTALL_GROUP_ABLE_SPACE = "preinstall_group_able_space"

    // 代理管理跳转
    const val INTENT_PROXY_IP_LIST = "proxy_ip_list"

    // 代理绑定实例跳转
    const val INTENT_PROXY_IP_BEAN = "proxy_ip_bean"

    // 代理跳转
    const val INTENT_PROXY_TYPE = "proxy_type"

    // 错误码
    const val INTENT_ERROR_CODE = "error_code"


    // 上传Apk列表的Key
    const val INTENT_UPLOAD_APK_LIST = "upload_apk_list"

    // 成功安装的列表
    const val INTENT_SUCCESS_LIST = "success_list"

    // 单次点击对应的上传文件对象
    const val INTENT_CLICK_FILE_LIST = "click_file_list"

    // 单次点击的文件路径
    const val INTENT_FILE_PATH = "file_path"

    // 连接明细对象
    const val INTENT_CONNECT_TIME_BEAN = "connect_time_bean"

    // 打开网页，无条件外跳
    const val INTENT_FALLBACK_EXTERNAL = "web_fallback_external"

    // 功能类型
    const val INTENT_FUNCTION_TYPE = "function_type"
}
