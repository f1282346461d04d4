/*
 * Shows a purchase card whose try-now button routes the user by login state and by a resource
 * switch. A user who is not logged in goes to login with a source tag. A logged-in user goes to
 * purchase when var_switch_transaction is true and to redemption-code entry when it is false.
 */
package com.talbera.device.fragment

import com.app.biz_variety.R
import com.talbera.basic.databinding.FragmentPadSingleShoppingBinding
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.basic.utils.UserInfoOperationUtil
import com.talbera.bizlibrary.fragment.BaseViewBindingFragment
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener

class PadSingleShoppingFragment : BaseViewBindingFragment<FragmentPadSingleShoppingBinding>() {

    override fun getViewBinding(): FragmentPadSingleShoppingBinding {
        return FragmentPadSingleShoppingBinding.inflate(layoutInflater)
    }

    override fun initView() {
        mBinding.rlTryNow.setOnFilterFastClickListener {
            // Login is checked first, so the transaction switch only matters for logged-in users.
            if (UserInfoOperationUtil.isUserNotLogin()) {
                GlobalJumpUtil.launchLogin2(requireActivity(), "instance_page_buy_btn")
            } else {
                if (resources.getBoolean(R.bool.var_switch_transaction)) {
                    GlobalJumpUtil.launchPurchase(requireActivity(), "shopping")
                } else {
                    GlobalJumpUtil.launchUseRedemptionCodeAddActivity(requireActivity())
                }
            }
        }
    }

    override fun initObserver() {
    }
}
