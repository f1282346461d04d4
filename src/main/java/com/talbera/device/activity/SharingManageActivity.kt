/*
 * Offers two entries: the list of direct shares and the list of share codes. Each entry opens its
 * list through GlobalJumpUtil, and a fast-click filter blocks repeated taps.
 */
package com.talbera.device.activity

import android.os.Bundle
import android.view.View
import com.talbera.basic.R
import com.talbera.basic.databinding.ActivitySharingManageBinding
import com.talbera.basic.global.GlobalJumpUtil
import com.talbera.bizlibrary.activity.BaseTitleActivity
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener

class SharingManageActivity : BaseTitleActivity() {

    private lateinit var viewBinding: ActivitySharingManageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate, because getContentLayout returns its root.
        viewBinding = ActivitySharingManageBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        setTitleBar(R.string.str_sharing_manage)
        viewBinding.llSharingManage.setOnFilterFastClickListener {
            GlobalJumpUtil.launchSharingManageList(this)
        }
        viewBinding.llSharingCodeManage.setOnFilterFastClickListener {
            GlobalJumpUtil.launchSharingCodeManageList(this)
        }
    }

    override fun getContentLayout(): View {
        return viewBinding.root
    }
}
