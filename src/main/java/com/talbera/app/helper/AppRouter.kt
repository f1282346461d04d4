package com.talbera.app.helper

import android.app.Application
import android.content.Context
import com.talbera.app.fragment.provideMeFragmentService
import com.talbera.basic.serviceprovider.IDeviceFragmentService
import com.talbera.basic.serviceprovider.IMeFragmentService
import com.talbera.basic.serviceprovider.IUploadFragmentService
import com.talbera.device.provider.provideDeviceFragmentService
import com.talbera.scan.provider.getUploadFragmentService
import com.therouter.TheRouter
import com.therouter.setContext
import com.therouter.flow.Digraph
import com.therouter.inject.Interceptor
import com.therouter.router.RouteItem
import com.therouter.router.addRouteItem

/**
 * Tells TheRouter which Activity each route path means and which class provides each service.
 * Without TheRouter's Gradle plugin no route table or provider list is generated, so both are
 * registered here at start through TheRouter's runtime API. A path whose class is not in the
 * build resolves to nothing.
 */
object AppRouter {

    private val routes = mapOf(
        "/app/splashActivity" to "com.talbera.app.activity.SplashActivity",
        "/app/mainActivity" to "com.talbera.app.activity.MainActivity",
        "/user/loginActivity" to "com.talbera.user.activity.LoginActivity",
        "/user/modifyActivity" to "com.talbera.user.activity.ModifyActivity",
        "/user/personalInfoActivity" to "com.talbera.user.activity.PersonalInfoActivity",
        "/user/accountManageActivity" to "com.talbera.user.activity.AccountManageActivity",
        "/user/AccountBindActivity" to "com.talbera.user.activity.AccountBindActivity",
        "/user/RebindAccountActivity" to "com.talbera.user.activity.AccountRebindActivity",
        "/user/writeOffActivity" to "com.talbera.user.activity.WriteOffActivity",
        "/user/writeOffVerifyActivity" to "com.talbera.user.activity.WriteOffVerifyActivity",
        "/user/changePasswordActivity" to "com.talbera.user.activity.ChangePasswordActivity",
        "/user/SetPasswordActivity" to "com.talbera.user.activity.SetPasswordActivity",
        "/user/forgetPasswordActivity" to "com.talbera.user.activity.ForgetPasswordActivity",
        "/transaction/transactionActivity" to "com.talbera.transaction.activity.TransactionActivity",
        "/transaction/transactionIpActivity" to "com.talbera.transaction.activity.TransactionIpActivity",
        "/transaction/payResultActivity" to "com.talbera.transaction.activity.PayResultActivity",
        "/transaction/orderListActivity" to "com.talbera.transaction.activity.OrderListActivity",
        "/transaction/orderDetailActivity" to "com.talbera.transaction.activity.OrderDetailActivity",
        "/transaction/orderInstanceActivity" to "com.talbera.transaction.activity.OrderInstanceActivity",
        "/transaction/orderProxyActivity" to "com.talbera.transaction.activity.OrderProxyActivity",
        "/transaction/redeemCodeActivity" to "com.talbera.transaction.activity.RedeemCodeActivity",
        "/transaction/redeemCodeAddActivity" to "com.talbera.transaction.activity.RedeemCodeAddActivity",
        "/transaction/redeemCodeRenewalActivity" to "com.talbera.transaction.activity.RedeemCodeRenewalActivity",
        "/transaction/redeemCodeRecordActivity" to "com.talbera.transaction.activity.RedeemCodeRecordActivity",
        "/transaction/filtrateProductActivity" to "com.talbera.transaction.activity.FiltrateProductActivity",
        "/transaction/filtrateProxyActivity" to "com.talbera.transaction.activity.FiltrateProxyActivity",
        "/device/playerActivity" to "com.talbera.device.activity.PlayerActivity",
        "/device/appManageActivity" to "com.talbera.device.activity.AppManageActivity",
        "/device/groupManageActivity" to "com.talbera.device.activity.GroupManageActivity",
        "/device/groupMoveActivity" to "com.talbera.device.activity.GroupMoveActivity",
        "/device/insReplaceActivity" to "com.talbera.device.activity.InsReplaceActivity",
        "/device/insFunctionSelectActivity" to "com.talbera.device.activity.InsFunctionSelectActivity",
        "/device/insNewParamsActivity" to "com.talbera.device.activity.InsNewParamsActivity",
        "/device/ProxyManageActivity" to "com.talbera.device.activity.ProxyManageActivity",
        "/device/proxyBindActivity" to "com.talbera.device.activity.ProxyBindActivity",
        "/device/proxyUnbindActivity" to "com.talbera.device.activity.ProxyUnbindActivity",
        "/device/proxyBatchAddActivity" to "com.talbera.device.activity.ProxyBatchAddActivity",
        "/device/proxyDetailsActivity" to "com.talbera.device.activity.ProxyDetailsActivity",
        "/device/proxyRedactActivity" to "com.talbera.device.activity.ProxyRedactActivity",
        "/device/proxyTaskListActivity" to "com.talbera.device.activity.ProxyTaskListActivity",
        "/device/transferDeviceRecordActivity" to "com.talbera.device.activity.TransferDeviceRecordActivity",
        "/device/uploadingActivity" to "com.talbera.device.activity.UploadingActivity",
        "/device/sharingActivity" to "com.talbera.device.activity.SharingActivity",
        "/device/sharingInfoActivity" to "com.talbera.device.activity.SharingInfoActivity",
        "/device/sharingCodeActivity" to "com.talbera.device.activity.SharingCodeActivity",
        "/device/sharingCodeManageListActivity" to "com.talbera.device.activity.SharingCodeManageListActivity",
        "/device/sharingManageActivity" to "com.talbera.device.activity.SharingManageActivity",
        "/device/sharingManageListActivity" to "com.talbera.device.activity.SharingManageListActivity",
        "/device/uploadActivity" to "com.talbera.scan.activity.UploadActivity",
        "/device/uploadFileActivity" to "com.talbera.scan.activity.UploadFileActivity",
        "/other/settingsActivity" to "com.talbera.other.activity.SettingsActivity",
        "/other/settingsSwitchActivity" to "com.talbera.other.activity.SettingsSwitchActivity",
        "/other/aboutUsActivity" to "com.talbera.other.activity.AboutUsActivity",
        "/other/webActivity" to "com.talbera.other.activity.WebActivity",
        "/other/insPermissionActivity" to "com.talbera.other.activity.InsPermissionActivity",
        "/other/insPermissionManageActivity" to "com.talbera.other.activity.InsPermissionManageActivity",
        "/message/messageListActivity" to "com.talbera.message.activity.MessageListActivity",
        "/popularize/uploadApkManagePopularizeActivity" to
                "com.talbera.message.activity.UploadApkManagePopularizeActivity",
        "/opt/DevicePreInstallListManageActivity" to "com.talbera.message.activity.DevicePreInstallListManageActivity"
    )

    fun init(app: Application) {
        // What TheRouter's own content provider does first: navigations without a context use it.
        setContext(app)
        TheRouter.init(app)
        routes.forEach { (path, className) -> addRouteItem(RouteItem(path, className, "", "")) }
        // TheRouter's own loading of the route map needs the class its Gradle plugin generates, so
        // without it the map never counts as loaded and every navigation waits. The routes above
        // are the whole map: it is marked loaded (the setter is internal to Kotlin callers).
        Class.forName("com.therouter.router.RouteMapKt")
            .getMethod("setInitedRouteMap", Boolean::class.javaPrimitiveType).invoke(null, true)
        TheRouter.routerInject.addInterceptor(object : Interceptor {
            @Suppress("UNCHECKED_CAST")
            override fun <T> interception(clazz: Class<T>?, vararg params: Any?): T? = when (clazz) {
                IDeviceFragmentService::class.java -> provideDeviceFragmentService() as T
                IMeFragmentService::class.java -> provideMeFragmentService() as T
                IUploadFragmentService::class.java -> getUploadFragmentService() as T
                else -> null
            }

            override fun initFlowTask(context: Context, digraph: Digraph) {}
        })
    }
}
