/*
 * Turns screen-opening requests from across the app into TheRouter navigations. Each method builds
 * a route path and attaches its arguments as named extras. It then either starts the screen,
 * starts it with a request code, or returns the Intent from createIntent for the caller to start.
 * The object keeps no state of its own except the uploadLauncher hook. Selected instance or proxy
 * lists are handed over by writing a copy into GlobalData before navigating. Several routes are
 * shared by more than one method and told apart by extras such as biz_type or function_type, so
 * the key strings here must match what those screens read.
 */
package com.talbera.basic.global

import android.content.Context
import android.content.Intent

import com.talbera.basic.bean.ConnectTimeBean
import com.talbera.basic.bean.ExchangeResultSuccess
import com.talbera.basic.bean.InstanceBean
import com.talbera.basic.bean.PlayerSwitchContext
import com.talbera.basic.bean.ProxyIpBean
import com.talbera.basic.bean.ProxyRegionBean
import com.talbera.basic.data.db.room.entity.UploadFileEntity
import com.talbera.basic.utils.DeepCopyUtils
import com.talbera.basic.utils.UserInfoOperationUtil
import com.talbera.bizlibrary.manager.ActivityBackStackManager
import com.talbera.libutil.log.Clog
import com.therouter.TheRouter

import java.io.Serializable

object GlobalJumpUtil {

    //打开应用管理页面
    fun launchApplicationManage(context: Context) {
        TheRouter.build("/device/appManageActivity").navigation(context)
    }

    fun launchProxyDetails(context: Context, instanceId: Long) {
        // The id goes under "instance_id", the same key that launchProxyBind and launchSharingInfo
        // use for an instance id.
        TheRouter.build("/device/proxyDetailsActivity").withLong("instance_id", instanceId)
            .navigation(context)
    }

    fun launchInstancePermission(context: Context, type: String) {
        // type is passed through unchanged as "page_type"; nothing here checks it, so any value
        // reaches the screen as is.
        TheRouter.build("/other/insPermissionActivity").withString("page_type", type)
            .navigation(context)
    }

    /**
     * 选择窗口按组
     */
    fun launchDeviceGroupManageActivity(context: Context) {
        TheRouter.build("/device/groupManageActivity").navigation(context)
    }

    /**
     * 跳转云机画面
     * @param context
     * @param insBean 云机
     * @param connectTimeBean 连接时间信息
     * @param previewUrl 预览图地址
     * @param switchContext 切换云机时的上下文
     */
    fun launchDevicePlayActivity(
        context: Context,
        insBean: InstanceBean,
        connectTimeBean: ConnectTimeBean,
        previewUrl: String?,
        switchContext: PlayerSwitchContext? = null
    ) {
        // All four values go as extras on one route. previewUrl and switchContext are nullable and
        // handed over without checks. switchContext defaults to null when the caller does not pass
        // one.
        TheRouter.build("/device/playerActivity")
            .withSerializable("instance_bean", insBean)
            .withSerializable("connect_time_bean", connectTimeBean)
            .withString("preview_url", previewUrl)
            .withSerializable("player_switch_context", switchContext)
            .navigation(context)
    }


    /**
     * 通过请求码跳转到修改昵称界面
     * @param context
     * @param nikeName 昵称
     * @param requestCode 请求码
     */
    fun launchModify(context: Context, nikeName: String, requestCode: Int) {
        // requestCode is handed to navigation together with the route; modifyIntent builds the
        // same route and "nike_name" extra without starting anything.
        TheRouter.build("/user/modifyActivity").withString("nike_name", nikeName)
            .navigation(context, requestCode)
    }

    /**
     * 获取修改昵称界面的Intent
     */
    fun modifyIntent(context: Context, nikeName: String): Intent {
        // createIntent only builds the Intent and starts nothing, so the caller decides how and
        // when to launch it.
        return TheRouter.build("/user/modifyActivity")
            .withString("nike_name", nikeName)
            .createIntent(context)
    }

    /**
     * 个人主页
     */
    fun launchPersonalInfoForResult(context: Context, f: Boolean) {
        // f is forwarded under the key "f", and no request code is passed to navigation here.
        TheRouter.build("/user/personalInfoActivity")
            .withBoolean("f", f)
            .navigation(context)
    }

// ---------------------------------- 账号管理 --------------------------------------------------

    /**
     * 账号管理
     */
    fun launchAccountManage(context: Context) {
        TheRouter.build("/user/accountManageActivity").navigation(context)
    }

    /**
     * 通过请求码跳转到绑定手机,绑定邮箱界面
     * @param context
     * @param accountType 账号类型
     * @param requestCode 请求码
     */
    fun launchBindAccount(context: Context, accountType: String, requestCode: Int) {
        // accountType is the only extra; launchRebindAccount puts the same "account_type" key on a
        // different route and adds the current account.
        TheRouter.build("/user/AccountBindActivity")
            .withString("account_type", accountType)
            .navigation(context, requestCode)
    }

    /**
     * 获取绑定账号界面的Intent
     */
    fun bindAccountIntent(context: Context, accountType: String): Intent {
        return TheRouter.build("/user/AccountBindActivity")
            .withString("account_type", accountType)
            .createIntent(context)
    }

    /**
     * 通过请求码跳转到重新绑定手机,绑定邮箱界面
     * @param context
     * @param account 手机号或邮箱
     * @param accountType 账号类型
     * @param requestCode 请求码
     */
    fun launchRebindAccount(
        context: Context,
        account: String,
        accountType: String,
        requestCode: Int
    ) {
        // Both extras are set before navigation; "account_type" uses the same key as
        // launchBindAccount, so one value works for either screen.
        TheRouter.build("/user/RebindAccountActivity")
            .withString("account", account)
            .withString("account_type", accountType)
            .navigation(context, requestCode)
    }

    /**
     * 获取重新绑定账号界面的Intent
     */
    fun rebindAccountIntent(
        context: Context,
        account: String,
        accountType: String
    ): Intent {
        return TheRouter.build("/user/RebindAccountActivity")
            .withString("account", account)
            .withString("account_type", accountType)
            .createIntent(context)
    }

    /**
     * 进入注销账号
     * @param context 可以是Activity 或 Context
     */
    fun launchWriteOff(context: Context) {
        TheRouter.build("/user/writeOffActivity").navigation(context)
    }

    /**
     * 通过进入注销账号短信验证界面
     * @param context 可以是Activity 或 Context
     */
    fun launchWriteOffVerify(context: Context) {
        TheRouter.build("/user/writeOffVerifyActivity").navigation(context)
    }


    /**
     * 修改密码
     * @param context 可以是Activity 或 Context
     * @param requestCode 请求码
     */
    fun launchChangePassword(context: Context, requestCode: Int) {
        // The request code goes straight to navigation; changePasswordIntent returns an Intent for
        // the same route with no extras at all.
        TheRouter.build("/user/changePasswordActivity").navigation(context, requestCode)
    }

    /**
     * 获取修改密码的Intent
     */
    fun changePasswordIntent(context: Context): Intent {
        return TheRouter.build("/user/changePasswordActivity")
            .createIntent(context)
    }

    /**
     * 通过进入设置密码
     * @param context
     * @param requestCode 请求码
     */
    fun launchSetPassword(context: Context, requestCode: Int) {
        TheRouter.build("/user/SetPasswordActivity").navigation(context, requestCode)
    }

    /**
     * 获取设置密码界面的Intent
     */
    fun setPasswordIntent(context: Context): Intent {
        return TheRouter.build("/user/SetPasswordActivity")
            .createIntent(context)
    }

    /**
     * 通过 进入 忘记密码（独立请求码）
     * @param context 可以是Activity 或 Context
     */
    fun launchForgetPassword(context: Context, requestCode: Int) {
        TheRouter.build("/user/forgetPasswordActivity").navigation(context, requestCode)
    }

// ---------------------------------- 账号管理 --------------------------------------------------

    /**
     * 跳转登录界面
     * @param context
     * @param from 跳转来源
     */
    fun launchLoginResult(context: Context, from: String) {
        // Only "from" is attached; launchLogin2 relies on this method to request the login screen
        // before it clears anything.
        TheRouter.build("/user/loginActivity")
            .withString("from", from)
            .navigation()
    }

    /**
     * 跳转登录界面1，来源不是账号管理时清除用户信息
     * @param context
     * @param from 跳转来源
     */
    fun launchLogin2(context: Context, from: String) {
        // Logged under the "splashLogic" tag together with the source, so each login jump can be
        // traced.
        Clog.d("splashLogic", "launchLogin2:${from}")
        // The login screen is requested first and user info is cleared afterwards, in the same
        // call. Clearing therefore happens after the navigation has already been issued.
        launchLoginResult(context, from)
        // The comparison is exact and case-sensitive. Only from equal to "accountManage" keeps the
        // user info; any other value, for example "splash", clears it.
        if (from != "accountManage") {
            UserInfoOperationUtil.clearUserInfo()
        }
    }

    /**
     * 跳转套餐续费
     * @param context
     * @param instanceList 选中列表
     * @param from 跳转来源
     */
    fun launchRenew(context: Context, instanceList: List<InstanceBean>, from: String) {
        // The selection is not put into the route's extras. Instead, what
        // DeepCopyUtils.deepCopyList returns is written to GlobalData.selectInstanceList before
        // navigating. Any later call here that writes this field replaces it.
        GlobalData.selectInstanceList = DeepCopyUtils.deepCopyList(instanceList)

        // This transaction route is shared with launchUpgrade and launchPurchase; "biz_type" tells
        // them apart, and here it is "renewal".
        TheRouter.build("/transaction/transactionActivity")
            .withString("biz_type", "renewal")
            .withString("from",from)
            .navigation(context)
    }

    /**
     * 跳转套餐规格升级
     * @param context
     * @param instanceList 选中列表
     * @param from 跳转来源
     */
    fun launchUpgrade(context: Context, instanceList: List<InstanceBean>,from : String) {
        // Same hand-over as launchRenew, and only biz_type differs, so both leave their copy in
        // the same GlobalData field.
        GlobalData.selectInstanceList = DeepCopyUtils.deepCopyList(instanceList)

        TheRouter.build("/transaction/transactionActivity")
            .withString("biz_type", "upgrade")
            .withString("from",from)
            .navigation(context)
    }

    /**
     * 跳转购买套餐
     * @param context
     * @param from 跳转来源
     */
    fun launchPurchase(context: Context, from: String) {
        // Unlike renewal and upgrade, purchase writes nothing to GlobalData.selectInstanceList, so
        // the field keeps whatever an earlier call stored.
        TheRouter.build("/transaction/transactionActivity")
            .withString("biz_type", "subscribe")
            .withString("from", from)
            .navigation(context)
    }

    /**
     * 跳转到支付结果
     * @param context
     * @param dealType 业务类型
     * @param orderId 订单id
     */
    fun launchPayResultActivity(context: Context?, dealType: String?, orderId: Long?) {
        // context, dealType and orderId are all nullable and passed unchecked. orderId is attached
        // with withSerializable, so a null id is handed over as is.
        TheRouter.build("/transaction/payResultActivity")
            .withString("biz_type", dealType)
            .withSerializable("order_id", orderId)
            .navigation(context)
    }

    /**
     * 跳转到MainActivity
     *
     * @param context
     * @param page 跳转至哪一页
     */
    private fun launchMainOnly(context: Context, page: String?, deSubInsId: Long) {
        // 交给回退栈管理器处理已有的 MainActivity
        ActivityBackStackManager.getInstance().finish("MainActivity")
        // opt names the page and deSubInsId the instance, with 0 used when no instance is meant.
        // Example: launchMainInstancePage(context, 42) gives opt "jump_pad_list" and deSubInsId
        // 42, while launchMain gives a null opt and 0.
        TheRouter.build("/app/mainActivity")
            .withString("opt", page)
            .withLong("deSubInsId", deSubInsId)
            .navigation(context)
    }

    /**
     * Both overloads ask for the "jump_pad_list" page; the one without an id passes 0 in its
     * place.
     */
    fun launchMainInstancePage(context: Context, instanceId: Long) {
        launchMainOnly(context, "jump_pad_list", instanceId)
    }

    fun launchMainInstancePage(context: Context) {
        launchMainOnly(context, "jump_pad_list", 0)
    }

    /**
     * 跳转到首页
     *
     */
    fun launchMain(context: Context) {
        launchMainOnly(context, null, 0)
    }

    /**
     * 跳转到启动页，并清空任务栈
     */
    fun launchSplash(context: Context) {
        // FLAG_ACTIVITY_NEW_TASK together with FLAG_ACTIVITY_CLEAR_TASK starts the splash screen
        // as the root of a fresh task and finishes every activity of the old task, so Back cannot
        // return to earlier screens. NEW_TASK also allows starting from a non-Activity context.
        TheRouter.build("/app/splashActivity")
            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .navigation(context)

    }

    /**
     * 跳转到 关于我们
     */
    fun launchAboutUs(context: Context) {
        TheRouter.build("/other/aboutUsActivity").navigation(context)
    }

    /**
     * 跳转到 web——展示H5界面
     */
    fun launchWeb(context: Context, title: String, url: String, from: String) {
        // launchWebHelp reuses this method, and launchCustomerServiceWeb builds the same route
        // itself. This variant sets neither "web_raw_url" nor "web_fallback_external".
        TheRouter.build("/other/webActivity")
            .withString("web_title", title)
            .withString("web_url", url)
            .withString("from",from)
            .navigation(context)
    }

    /** Opens a help page (user agreement, privacy policy, disclaimer) at [url], titled [title]. */
    fun launchWebHelp(context: Context, url: String, title: String) {
        // The argument order is swapped: this method takes url before title, while launchWeb takes
        // title first. The source is fixed to "help".
        launchWeb(context, title, url, "help")
    }

    @Volatile
    var uploadLauncher: ((Context) -> Unit)? = null

    fun launchUpload(context: Context) {
        // The field is read into a local once, so the null check and the call see the same value
        // even if another thread changes the field in between.
        val launcher = uploadLauncher
        if (launcher != null) {
            launcher(context)
        } else {
            TheRouter.build("/device/uploadActivity").navigation(context)
        }
    }


    /**
     * 跳转到 续费IP
     * @param context
     * @param proxyList 选中列表
     * @param spuId skuid
     * @param ipType 代理规格类型
     * @param regionBean 地区信息
     */
    fun launchRenewIp(
        context: Context, proxyList: List<ProxyIpBean>, spuId: Long, ipType: Int,
        regionBean: ProxyRegionBean
    ) {
        // Proxy selections go through GlobalData.selectProxyList, not selectInstanceList, and are
        // written before navigating. The SPU id, proxy type and region travel as extras.
        GlobalData.selectProxyList = DeepCopyUtils.deepCopyList(proxyList)
        TheRouter.build("/transaction/transactionIpActivity")
            .withString("biz_type", "renewal_proxy_ip")
            .withLong("spu_id", spuId)
            .withInt("proxy_type", ipType)
            .withSerializable("region_bean", regionBean)
            .navigation(context)
    }

    /**
     * 跳转可购买订阅IP界面
     * @param context
     */
    fun launchSubscriptionIp(context: Context) {
        // Shares the IP transaction route with launchRenewIp. The "subscribe_proxy_ip" case sets
        // no spu, type or region extras and leaves GlobalData.selectProxyList untouched.
        TheRouter.build("/transaction/transactionIpActivity")
            .withString("biz_type", "subscribe_proxy_ip")
            .navigation(context)
    }

    /**
     * 批量添加代理IP的页面
     * @param context
     */
    fun launchProxyBatchAdd(context: Context) {
        TheRouter.build("/device/proxyBatchAddActivity")
            .navigation(context)
    }

    /**
     * 跳转到 传输记录
     * @param context
     * @param from 跳转来源
     */
    fun launchTransferDeviceRecord(context: Context, from: String?) {
        TheRouter.build("/device/transferDeviceRecordActivity")
            .withString("from", from)
            .navigation(context)
    }

    /**
     * 跳转到 筛选订单代理IP (选择订单)
     * @param context
     */
    fun launchFiltrateIp(context: Context) {
        TheRouter.build("/transaction/filtrateProxyActivity")
            .navigation(context)
    }


    /**
     * 跳转到 代理编辑界面
     * @param context
     *
     */
    fun launchProxyRedact(context: Context, proxyIpBean: ProxyIpBean?) {
        // proxyIpBean may be null and is attached as is, so a null value reaches the edit screen
        // unchanged.
        TheRouter.build("/device/proxyRedactActivity")
            .withSerializable("proxy_ip_bean", proxyIpBean)
            .navigation(context)
    }

    /**
     * 跳转到代理管理
     * @param context
     */
    fun launchProxyManage(context: Context) {
        TheRouter.build("/device/ProxyManageActivity")
            .navigation(context)
    }

    /**
     * 跳转到代理绑定
     * @param context
     */
    fun launchProxyBind(context: Context, instanceId: Long) {
        TheRouter.build("/device/proxyBindActivity")
            .withLong("instance_id", instanceId)
            .navigation(context)
    }

    /**
     * 跳转到代理解绑
     * @param context
     * @param proxyList 代理IP列表
     */
    fun launchProxyUnbind(context: Context, proxyList: List<ProxyIpBean>) {
        // The as Serializable cast is checked at run time. A list whose class is not Serializable
        // throws ClassCastException here, before any navigation, so callers must pass such a list.
        TheRouter.build("/device/proxyUnbindActivity")
            .withSerializable("proxy_ip_list", proxyList as Serializable)
            .navigation(context)
    }

    /**
     * 跳转到代理任务列表
     * @param context
     */
    fun launchProxyTaskList(context: Context) {
        TheRouter.build("/device/proxyTaskListActivity")
            .navigation(context)
    }

    /**
     * 跳转到所有订单
     * @param context
     */
    fun launchOrderList(context: Context) {
        TheRouter.build("/transaction/orderListActivity")
            .navigation(context)
    }

    /**
     * 跳转到订单中的套餐项
     * @param context
     * @param orderId 套餐项订单id
     */
    fun launchOrderInstance(context: Context, orderId: Long) {
        // The three order screens each take the id under the same "order_id" key, each on its own
        // route.
        TheRouter.build("/transaction/orderInstanceActivity")
            .withLong("order_id", orderId)
            .navigation(context)
    }

    /**
     * 跳转到订单中的IP
     * @param context
     * @param orderId IP订单id
     */
    fun launchOrderProxy(context: Context, orderId: Long) {
        TheRouter.build("/transaction/orderProxyActivity")
            .withLong("order_id", orderId)
            .navigation(context)
    }

    /**
     * 跳转到订单详情
     * @param context
     * @param orderId 订单id
     */
    fun launchOrderDetail(context: Context, orderId: Long) {
        TheRouter.build("/transaction/orderDetailActivity")
            .withLong("order_id", orderId)
            .navigation(context)
    }

    /**
     * 跳转分享码管理list
     * @param context
     */
    fun launchSharingCodeManageList(context: Context) {
        TheRouter.build("/device/sharingCodeManageListActivity")
            .navigation(context)
    }

    /**
     * 跳转分享码列表
     * @param context
     */
    fun launchSharingCode(context: Context) {
        TheRouter.build("/device/sharingCodeActivity")
            .navigation(context)
    }

    /**
     * 跳转分享详情
     * @param context
     * @param sharingType 分享类型
     * @param instanceId 订阅实例的instanceId
     */
    fun launchSharingInfo(context: Context, sharingType: Int, instanceId: Long) {
        TheRouter.build("/device/sharingInfoActivity")
            .withInt("sharing_type", sharingType)
            .withLong("instance_id", instanceId)
            .navigation(context)
    }

    /**
     * 跳转兑换码添加界面
     * @param context
     */
    fun launchUseRedemptionCodeAddActivity(context: Context) {
        TheRouter.build("/transaction/redeemCodeAddActivity")
            .navigation(context)
    }

    /**
     * 跳转兑换码使用界面
     * @param context
     */
    fun launchUseRedemptionCodeActivity(context: Context) {
        TheRouter.build("/transaction/redeemCodeActivity")
            .navigation(context)
    }

    /**
     * 跳转兑换码续费界面
     * @param context
     */
    fun launchRedeemCodeRenewal(context: Context, instanceList: List<InstanceBean>) {
        // The only data this call hands over is the copy in GlobalData.selectInstanceList; the
        // route itself gets no extras.
        GlobalData.selectInstanceList = DeepCopyUtils.deepCopyList(instanceList)
        TheRouter.build("/transaction/redeemCodeRenewalActivity")
            .navigation(context)
    }

    /**
     * 跳转兑换码续费记录界面
     * @param context
     * @param list 成功列表
     */
    fun launchRedeemCodeRecordActivity(
        context: Context,
        list: List<ExchangeResultSuccess>
    ) {
        // Same run-time Serializable cast as in launchProxyUnbind; the success list travels as one
        // extra, not through GlobalData.
        TheRouter.build("/transaction/redeemCodeRecordActivity")
            .withSerializable("success_list", list as Serializable)
            .navigation(context)
    }

    /**
     * 跳转分享管理
     * @param context
     */
    fun launchSharingManage(context: Context) {
        TheRouter.build("/device/sharingManageActivity")
            .navigation(context)
    }

    /**
     * 跳转正在分享的主订阅列表
     * @param context
     */
    fun launchSharingManageList(context: Context) {
        TheRouter.build("/device/sharingManageListActivity")
            .navigation(context)
    }

    /**
     * 跳转分享
     * @param context
     */
    fun launchSharing(context: Context) {
        TheRouter.build("/device/sharingActivity")
            .navigation(context)
    }

    /**
     * 跳转选择商品
     * @param context
     * @param dealType 业务类型
     * @param from 跳转来源
     */
    fun launchSelectProduct(context: Context?, dealType: String, from: String) {
        // context is nullable here and passed to navigation as is; "biz_type" and "from" are the
        // same keys the transaction routes use.
        TheRouter.build("/transaction/filtrateProductActivity")
            .withString("biz_type", dealType)
            .withString("from", from)
            .navigation(context)
    }

    /**
     * 跳转代理批量绑定
     * @param context
     * @param proxyList 代理IP列表
     */
    fun launchProxyBatchBind(context: Context, proxyList: List<ProxyIpBean>) {
        // Same route as launchFunctionInsSelect, with function_type fixed to "type_proxy_bind"
        // plus the proxy list. The list is cast to Serializable at run time, as in
        // launchProxyUnbind.
        TheRouter.build("/device/insFunctionSelectActivity")
            .withString("function_type", "type_proxy_bind")
            .withSerializable("proxy_ip_list", proxyList as Serializable)
            .navigation(context)
    }

    /**
     * 跳转移动分组
     * @param context
     * @param instanceList 云机列表
     * @param requestCode 请求码
     */
    fun launchGroupMove(context: Context, instanceList: List<InstanceBean>, requestCode: Int) {
        // GlobalData is written first, and then the route is opened with the request code passed
        // straight through.
        GlobalData.selectInstanceList = DeepCopyUtils.deepCopyList(instanceList)
        TheRouter.build("/device/groupMoveActivity")
            .navigation(context, requestCode)
    }

    /**
     * 移动分组的intent
     * @param context
     * @param instanceList 云机列表
     */
    fun groupMoveIntent(context: Context, instanceList: List<InstanceBean>): Intent {
        // The GlobalData write happens when the Intent is built, not when it is started. Another
        // call that sets selectInstanceList in between replaces the stored list before the screen
        // starts.
        GlobalData.selectInstanceList = DeepCopyUtils.deepCopyList(instanceList)
        return TheRouter.build("/device/groupMoveActivity")
            .createIntent(context)
    }

    /**
     * 跳转云机权限选择
     * @param context
     */
    fun launchInsPermissionManage(context: Context) {
        TheRouter.build("/other/insPermissionManageActivity")
            .navigation(context)
    }

    /**
     * 跳转设置
     * @param context
     */
    fun launchSettings(context: Context) {
        TheRouter.build("/other/settingsActivity")
            .navigation(context)

    }


    /**
     * oem运营文件上传管理
     */
    fun launchOptUploadApkManage(
        context: Context,
        preinstallGroupId: String,
        preinstallGroupName: String
    ) {
        // Both preinstall group values are non-null strings, attached as the only extras on this
        // route.
        TheRouter.build("/popularize/uploadApkManagePopularizeActivity")
            .withString("preinstall_group_id", preinstallGroupId)
            .withString("preinstall_group_name", preinstallGroupName)
            .navigation(context)

    }

    /**
     * 跳转设置/切换语言
     * @param context
     */
    fun launchSettingsSwitchForResult(
        context: Context,
        from: String,
        resultCode: Int
    ) {
        // Although the parameter is named resultCode, it is passed to navigation as the request
        // code. settingsSwitchIntent builds the same route and "from" extra.
        TheRouter.build("/other/settingsSwitchActivity")
            .withString("from", from)
            .navigation(context, resultCode)

    }

    /**
     * 获取设置/切换语言界面的Intent
     */
    fun settingsSwitchIntent(context: Context, from: String): Intent {
        return TheRouter.build("/other/settingsSwitchActivity")
            .withString("from", from)
            .createIntent(context)
    }

    /**
     * 插播消息
     * @param context
     */
    fun launchMessageList(context: Context) {
        TheRouter.build("/message/messageListActivity")
            .navigation(context)

    }

    /**
     * 跳转云机替换界面
     * @param context
     */
    fun launchInsReplace(context: Context) {
        TheRouter.build("/device/insReplaceActivity")
            .navigation(context)

    }

    /**
     * 跳转选择订阅实例单选功能界面
     * @param context
     */
    fun launchFunctionInsSelect(context: Context, functionType: String) {
        // functionType is forwarded unchecked as "function_type"; launchProxyBatchBind uses the
        // same route with "type_proxy_bind".
        TheRouter.build("/device/insFunctionSelectActivity")
            .withString("function_type", functionType)
            .navigation(context)
    }

    /**
     * 跳转客服web
     * @param context
     */
    fun launchCustomerServiceWeb(
        context: Context,
        title: String,
        url: String,
        from: String,
        fallbackExternal: Boolean = false
    ) {
        // Same route and extras as launchWeb, plus "web_raw_url" always true.
        // "web_fallback_external" comes from fallbackExternal, which is false unless the caller
        // sets it.
        TheRouter.build("/other/webActivity")
            .withString("web_title", title)
            .withString("web_url", url)
            .withString("from", from)
            .withBoolean("web_raw_url", true)
            .withBoolean("web_fallback_external", fallbackExternal)
            .navigation(context)

    }

    /**
     * 跳转上传中的界面（新建上传进入）
     * @param context
     * @param clickAllFileList 正在上传的文件列表
     * @param isActivity 是否为活动上传
     * @param preinstallGroupId 预装分组id
     */
    fun launchUploading(
        context: Context,
        clickAllFileList: List<UploadFileEntity>,
        isActivity: Boolean,
        preinstallGroupId: String?
    ) {
        // This overload starts a new upload: "newly_uploading" is true and the clicked files go as
        // one extra, cast to Serializable at run time.
        TheRouter.build("/device/uploadingActivity")
            .withBoolean("newly_uploading", true)
            .withBoolean("is_activity_uploading", isActivity)
            .withString("preinstall_group_id", preinstallGroupId)
            .withSerializable("click_file_list", clickAllFileList as Serializable)
            .navigation(context)
    }

    /**
     * Reopens the uploading screen without a file list and with "newly_uploading" false; the other
     * two extras match the overload above.
     */
    fun launchUploading(context: Context, isActivity: Boolean, preinstallGroupId: String?) {
        TheRouter.build("/device/uploadingActivity")
            .withBoolean("newly_uploading", false)
            .withBoolean("is_activity_uploading", isActivity)
            .withString("preinstall_group_id", preinstallGroupId)
            .navigation(context)
    }

    /**
     * @param context
     * @param list 文件列表
     * @param from 跳转来源
     * @param requestCode 请求码
     */
    fun launchUploadForResult(
        context: Context,
        list: List<UploadFileEntity>,
        from: String,
        requestCode: Int
    ) {
        // from is attached through withSerializable rather than withString, so it arrives as a
        // serializable extra under "from". The file list uses the same run-time Serializable cast
        // as elsewhere here.
        TheRouter.build("/device/uploadFileActivity")
            .withSerializable("upload_apk_list", list as Serializable)
            .withSerializable("from", from)
            .navigation(context, requestCode)
    }

    /**
     * 按需新增的参数
     * @param context
     */
    fun launchNewParams(context: Context) {
        TheRouter.build("/device/insNewParamsActivity").navigation(context)
    }
}
