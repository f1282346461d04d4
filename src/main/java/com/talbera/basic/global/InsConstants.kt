package com.talbera.basic.global

/**
 * @desc 实例数据全局常量
 */
object InsConstants {

    //展开
    const val MODE_UNFOLD = 0

    //按组选择
    const val MODE_SELECT_GROUP = 1

    //显示所有
    const val MODE_SELECT_ALL = 2

    //否  未分享
    const val NO_SHARING = 0

    //是  已分享
    const val IS_SHARING = 1

    //被分享
    const val BE_SHARING = 2

    //接码
    const val CODE_SHARING = 3

    //禁用
    const val DISABLE = 1

    //维护
    const val MAINTAIN = 1

    //离线
    const val OFFLINE = 1

    /**
     * Unlike the grade names below, this grade is a Long, so it can only equal Long values and
     * never a grade name string.
     */
    const val INS_GRADE_CUSTOMIZED = 1234L
    /**
     * Grade names are uppercase strings. Comparing them with == is case-sensitive, so a lowercase
     * value never matches.
     */
    const val INS_GRADE_ENJOY = "ENJOY"
    const val INS_GRADE_PRO = "PRO"
    const val INS_GRADE_PLUS = "PLUS"
    const val INS_GRADE_HAPPY = "HAPPY"
    const val INS_GRADE_ULTRA = "ULTRA"
    const val INS_GRADE_LITE = "LITE"

    //未操作
    const val STATUS_DO_NOT = 0

    //打开
    const val APP_OPERATION_START = 0

    //关闭
    const val APP_OPERATION_STOP = 1

    //卸载
    const val APP_OPERATION_UNINSTALL = 2

    //实例状态  离线
    const val STATUS_OFFLINE = -1

    //实例状态  维护中
    const val STATUS_MAINTAIN = -2

    //实例状态  故障
    const val STATUS_FAULT = -3

    //实例状态  禁用
    const val STATUS_DISABLE = -4

    //实例状态  已过期
    const val STATUS_EXPIRE = 3

    //实例状态  在线
    const val STATUS_ONLINE = 1

    //设备详情 脚本 短按页面跳转key
    const val TYPE_SCRIPT = "type_script"

    //设备详情 APP管理 短按页面跳转key
    const val TYPE_APP_MANAGE = "type_app_manage"

    //设备详情 一键新机 短按页面跳转key
    const val TYPE_NEW_PHONE = "type_newPhone"

    //设备详情 代理IP 短按页面跳转key
    const val TYPE_PROXY_IP = "type_proxy_ip"

    //设备详情 分享列表 短按页面跳转key
    const val TYPE_SHARING = "type_sharing"

    //设备详情 分享内容 短按页面跳转key
    const val TYPE_SHARING_DETAILS = "type_sharing_details"

    //设备详情 设备重启 短按页面跳转key
    const val TYPE_REBOOT = "type_reboot"

    //设备详情 重置设备 短按页面跳转key
    const val TYPE_RESET = "type_reset"

    //设备详情 上传文件 短按页面跳转key
    const val TYPE_UPLOAD = "type_upload"

    //设备详情 重命名 短按页面
    const val TYPE_RENAME = "type_rename"

    //设备详情 替换规则 短按页面
    const val TYPE_REPLACE = "type_replace"

    //设备详情 代理绑定 短按页面
    const val TYPE_PROXY_BIND = "type_proxy_bind"

}
