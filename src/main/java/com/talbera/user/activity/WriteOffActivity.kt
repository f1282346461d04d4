/*
 * Shows the account write-off notice and opens the verification step when the user confirms. The
 * binding is assigned before super.onCreate because getContentLayout reads it.
 */
package com.talbera.user.activity

import android.os.Bundle
import android.view.View
import com.talbera.basic.R
import com.talbera.basic.databinding.ActivityWriteOffBinding
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener

/**
 * 账号注销
 */
class WriteOffActivity : BaseTitleActivity() {
    private lateinit var binding: ActivityWriteOffBinding
    override fun getContentLayout(): View {
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = ActivityWriteOffBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(R.string.str_account_cancellation)
        initView()
    }

    private fun initView() {
        // Fills the notice format string with the feature name first and then the app name, taken
        // from another module's resources; the argument order must match the placeholders.
        binding.tvNoticeContext.setText(
            String.format(
                resources.getString(R.string.str_notice_write_off),
                resources.getString(R.string.str_function_redeem),
                resources.getString(com.app.biz_variety.R.string.var_app_name)
            )
        )
        binding.tvWriteOff.setOnFilterFastClickListener {
            // Navigation is left to GlobalJumpUtil; this screen stays open underneath.
            GlobalJumpUtil.launchWriteOffVerify(this)
        }
    }
}
