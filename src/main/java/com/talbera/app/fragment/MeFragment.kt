package com.talbera.app.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.talbera.app.R
import com.talbera.basic.api.BasicApiManager
import com.talbera.basic.data.network.flow.requestApi
import com.talbera.basic.global.GlobalData
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.global.RouterPath
import com.talbera.basic.utils.CustomerServiceUrlBuilder
import com.talbera.basic.utils.UserInfoOperationUtil
import com.talbera.bizlibrary.utils.LiveDataBus
import com.talbera.bizlibrary.utils.loadCircle
import com.therouter.TheRouter
import kotlinx.coroutines.launch

/**
 * The home screen's "Mine" tab: the user's name, avatar and ID, and one row per page reached
 * from here.
 */
class MeFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_me, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val rows = mapOf<Int, () -> Unit>(
            R.id.tv_me_personal_info to { GlobalJumpUtil.launchPersonalInfoForResult(requireContext(), false) },
            R.id.tv_me_orders to { GlobalJumpUtil.launchOrderList(requireContext()) },
            R.id.tv_me_redeem_code to { GlobalJumpUtil.launchUseRedemptionCodeActivity(requireContext()) },
            R.id.tv_me_upgrade to { GlobalJumpUtil.launchSelectProduct(requireContext(), "upgrade", "ME") },
            R.id.tv_me_messages to { GlobalJumpUtil.launchMessageList(requireContext()) },
            R.id.tv_me_settings to { GlobalJumpUtil.launchSettings(requireContext()) },
            R.id.tv_me_about_us to { GlobalJumpUtil.launchAboutUs(requireContext()) },
            R.id.tv_me_customer_service to { openCustomerService() },
            R.id.tv_me_proxy_manage to { GlobalJumpUtil.launchProxyManage(requireContext()) },
            R.id.tv_me_sharing_manage to { GlobalJumpUtil.launchSharingManage(requireContext()) },
            R.id.tv_me_share_code to { GlobalJumpUtil.launchSharingCode(requireContext()) },
            R.id.tv_me_preinstall to { TheRouter.build(RouterPath.OPT_DEVICE_PREINSTALL_LIST_MANAGE_PAGE_PATH).navigation(requireContext()) }
        )
        rows.forEach { (id, open) -> view.findViewById<View>(id).setOnClickListener { open() } }
        // The home screen asks on each return (after the message centre too); its first ask comes before this view.
        LiveDataBus.get().with<Boolean>("refresh_msg_unread").observe(viewLifecycleOwner) { loadUnreadCount() }
        if (!UserInfoOperationUtil.isUserNotLogin()) loadUnreadCount()
    }

    /** The Messages row shows how many messages are unread, none when zero. */
    private fun loadUnreadCount() {
        viewLifecycleOwner.lifecycleScope.launch {
            requestApi(
                onFail = { _, _ -> },
                onSuccess = { bean, _ ->
                    val count = bean?.unreadCount ?: 0
                    view?.findViewById<TextView>(R.id.tv_me_messages)?.text = if (count > 0) {
                        getString(R.string.str_me_messages_unread, count)
                    } else {
                        getString(R.string.str_me_messages)
                    }
                },
                request = { BasicApiManager.api.getUnreadMessageCount() }
            )
        }
    }

    override fun onResume() {
        super.onResume()
        val view = view ?: return
        val user = GlobalData.userInfo
        view.findViewById<TextView>(R.id.tv_me_name).text = CustomerServiceUrlBuilder.resolveNickName(user)
        view.findViewById<TextView>(R.id.tv_me_id).text = if (user == null) "" else "ID: ${user.memberCode}"
        val avatar = view.findViewById<ImageView>(R.id.iv_me_avatar)
        if (user?.profilePhoto.isNullOrEmpty()) {
            avatar.loadCircle(R.drawable.ic_avatar_login)
        } else {
            avatar.loadCircle(user!!.profilePhoto, R.drawable.ic_avatar_login, R.drawable.ic_avatar_login)
        }
    }

    private fun openCustomerService() {
        val channelUrl = GlobalData.customerServiceConfig?.channelUrl
        if (channelUrl.isNullOrEmpty()) return
        GlobalJumpUtil.launchCustomerServiceWeb(
            requireContext(), getString(R.string.str_me_customer_service),
            CustomerServiceUrlBuilder.build(channelUrl), "mine"
        )
    }
}
