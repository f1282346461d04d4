/*
 * Keeps app-wide mutable state in one object: the signed-in user, list filters, refresh flags,
 * long-press selections, a server-time reference and configuration. Every screen reads and writes
 * the same fields, and the lists and map are shared by reference, so edits from any caller are
 * seen by all. severTime starts from the local clock when the object is first used, until
 * something assigns another value.
 */
package com.talbera.basic.global

import com.talbera.basic.bean.ConfigBean
import com.talbera.basic.bean.CustomerServiceConfig
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.ProxyIpBean
import com.talbera.basic.bean.ScriptConfig
import com.talbera.basic.bean.SimulateConfig
import com.talbera.basic.bean.UserInfoBean

/**
 * @desc 全局数据
 */
object GlobalData {

    //用户信息
    var userInfo: UserInfoBean? = null

    //是否切换登录
    var isToggleLogin = false

    //筛选条件
    var filtrateState = 0

    //选中的组id
    var filterGroupId = 0L

    //关键字搜索
    var filterKeyword = ""

    //刷新实例列表
    var needRefreshDevice = false

    //刷新代理列表
    var needRefreshProxy = false

    //设备长按选择的设备
    var selectInstanceList = mutableListOf<InstanceBean>()

    //代理长按批量选择集合
    var selectProxyList = mutableListOf<ProxyIpBean>()

    //已关闭到期提醒的列表
    var noticeExpireCloseList = mutableListOf<Long>()

    //用户是否有设备
    var isUserHaveDevice = false

    //参考服务器当前时间
    var severTime = System.currentTimeMillis()

    //客服配置
    var customerServiceConfig: CustomerServiceConfig? = null

    //角标
    var customerBadge = "1"

    //截图开关
    var screenshotsOnOff = true

    //模拟配置
    var simulateConfig: SimulateConfig? = null

    //播放器编码方式
    var playerCodec = "AUTO"

    //播放器解码方式
    var playerDecoding = "AUTO"

    //账号场景状态
    var trialQualification = 0

    //体验期最大共享时间
    var maxShareDuration = 0L

    //试用场景背景图
    var trialImagePath = ""

    //公众号名称
    var officialAccountName = ""

    //脚本配置
    var scriptConfig: ScriptConfig? = null

    //替换规则
    var replaceRule = ""

    //系统配置
    var systemConfigMap = mutableMapOf<String, String>()

    /**
     * These three lists start empty and are vars, so callers can fill them in place or swap the
     * whole list; a caller holding the old list won't see a swap.
     */
    var configOsList = mutableListOf<ConfigBean>()

    var configProtocolList = mutableListOf<ConfigBean>()

    var configProxyTypeList = mutableListOf<ConfigBean>()

    // 后台推送token
    var pushToken = ""
}
