/*
 * Redeem-code hub screen. One row opens the add-by-code page, and the other opens product
 * selection in "renewal" mode with the source "redeem_code". The title bar's right function,
 * labelled as the redeem record, opens the record screen.
 */
package com.talbera.transaction.activity

import android.os.Bundle
import android.view.View
import com.talbera.basic.R
import com.talbera.basic.databinding.ActivityRedeemCodeBinding
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener

/**
 * 兑换码中心
 */
class RedeemCodeActivity : BaseTitleActivity() {

    private lateinit var viewBinding: ActivityRedeemCodeBinding

    override fun getContentLayout(): View {
        return viewBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // As in the other screens, the binding must exist before super.onCreate because
        // getContentLayout returns its root.
        viewBinding = ActivityRedeemCodeBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(
            titleStr = resources.getString(R.string.str_redeem_center),
            rightFunctionId = R.string.str_redeem_record
        )
        viewBinding.tvTitlePurchase.text = resources.getString(R.string.str_subscribe_cloud_phone)
        viewBinding.tvTitleRenew.text = resources.getString(R.string.str_renewal_cloud_phone)
        viewBinding.rlExchangeAdd.setOnFilterFastClickListener {
            GlobalJumpUtil.launchUseRedemptionCodeAddActivity(this)
        }
        viewBinding.rlExchangeRenewal.setOnFilterFastClickListener {
            // 续费兑换码
            GlobalJumpUtil.launchSelectProduct(this,"renewal", "redeem_code")
        }
    }

    override fun clickFunction() {
        super.clickFunction()
        // The base behaviour runs first, then the record screen opens with an empty list.
        GlobalJumpUtil.launchRedeemCodeRecordActivity(this, arrayListOf())
    }
}
