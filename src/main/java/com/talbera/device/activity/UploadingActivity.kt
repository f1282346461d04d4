/*
 * Hosts two fragments behind tabs in a non-swipeable ViewPager2: uploads in progress and upload
 * history. Intent extras are read first and passed into the fragments' arguments, so initData must
 * run before setupViewPager. Each tab gets a custom view, and a selection listener restyles it:
 * larger dark text with a visible indicator when selected, smaller grey text with a hidden
 * indicator when not. The uploading fragment receives this activity through setHostActivity, and
 * refreshHistoryList forwards a refresh to the history fragment.
 */
package com.talbera.device.activity

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.talbera.basic.databinding.ActivityUploadingBinding
import com.talbera.bizlibrary.activity.BaseActivity2
import com.talbera.bizlibrary.adapter.BaseViewPagerAdapter
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.device.fragment.UploadHistoryListFragment
import com.talbera.device.fragment.UploadingListFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class UploadingActivity : BaseActivity2() {

    private lateinit var viewBinding: ActivityUploadingBinding
    private lateinit var uploadingListFragment: UploadingListFragment
    private lateinit var uploadHistoryListFragment: UploadHistoryListFragment
    private var uploadType = "instance"
    private var preinstallGroupId = ""

    override fun initMainLayout(): View {
        // This is the only place viewBinding is assigned; onCreate reads it after super.onCreate.
        viewBinding = ActivityUploadingBinding.inflate(layoutInflater)
        return viewBinding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initData()
        setupViewPager()
        // Tab 0 is selected when the mediator attaches, which happens before the listener is added
        // and before its custom view exists, so it never gets onTabSelected and is styled here by
        // hand.
        val tabAt = viewBinding.tlTitleBar.getTabAt(0)
        tabAt?.run {
            val tabItemView = customView as? RelativeLayout
            var tvIndicator = tabItemView?.findViewById<TextView>(
                com.talbera.bizlibrary.R.id
                    .tv_indicator
            )
            var ivIndicator = tabItemView?.findViewById<ImageView>(com.talbera.bizlibrary.R.id.iv_indicator)
            tvIndicator?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            ivIndicator?.visibility = View.VISIBLE
            tvIndicator?.setTextColor(
                ContextCompat.getColor(
                    this@UploadingActivity,
                    com.talbera.bizlibrary.R.color.base_color_333333
                )
            )
        }
    }

    private fun initData() {
        // A missing extra becomes an empty group id.
        preinstallGroupId = intent.getStringExtra("preinstall_group_id") ?: ""
        val isActivityUploading = intent.getBooleanExtra("is_activity_uploading", false)
        // A missing or false flag gives "instance"; only true gives "preinstallGroup".
        uploadType = if (!isActivityUploading) "instance" else "preinstallGroup"
    }

    private fun setupViewPager() {
        val fragmentList = ArrayList<Fragment>()
        uploadingListFragment = UploadingListFragment().apply {
            val bundle = Bundle()
            // Only this fragment gets the group id; the history fragment receives just the upload
            // type.
            bundle.putString("key_upload_type", uploadType)
            bundle.putString("key_pre_install_group_id", preinstallGroupId)
            arguments = bundle
            setHostActivity(this@UploadingActivity)
        }
        uploadHistoryListFragment = UploadHistoryListFragment().apply {
            val bundle = Bundle()
            bundle.putString("key_upload_type", uploadType)
            arguments = bundle
        }
        fragmentList.run {
            add(uploadingListFragment)
            add(uploadHistoryListFragment)
        }
        val tabText = arrayListOf(
            resources.getString(com.talbera.basic.R.string.str_uploading),
            resources.getString(com.talbera.basic.R.string.str_upload_history)
        )
        viewBinding.run {
            // Swiping is disabled, so pages change only through tab taps.
            vpContext.isUserInputEnabled = false
            vpContext.adapter =
                BaseViewPagerAdapter(
                    supportFragmentManager,
                    lifecycle,
                    fragmentList,
                    tabText
                )
            // Creates one tab per adapter page with text from tabText, so tabText order must match
            // fragmentList order.
            TabLayoutMediator(
                tlTitleBar,
                vpContext,
                TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                    tab.text = tabText[position]
                }
            ).attach()
            // Both callbacks look up views inside the tab's custom view; a tab without a
            // RelativeLayout custom view is left unstyled.
            this.tlTitleBar.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab?) {
                    tab?.run {
                        val tabItemView = customView as? RelativeLayout
                        val tvIndicator = tabItemView?.findViewById<TextView>(
                            com.talbera.bizlibrary.R.id
                                .tv_indicator
                        )
                        val ivIndicator =
                            tabItemView?.findViewById<ImageView>(com.talbera.bizlibrary.R.id.iv_indicator)
                        tvIndicator?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                        ivIndicator?.visibility = View.VISIBLE
                        tvIndicator?.setTextColor(
                            ContextCompat.getColor(
                                this@UploadingActivity,
                                com.talbera.bizlibrary.R.color.base_color_333333
                            )
                        )
                    }
                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    tab?.run {
                        val tabItemView = customView as? RelativeLayout
                        val tvIndicator = tabItemView?.findViewById<TextView>(
                            com.talbera.bizlibrary.R.id
                                .tv_indicator
                        )
                        val ivIndicator =
                            tabItemView?.findViewById<ImageView>(com.talbera.bizlibrary.R.id.iv_indicator)
                        tvIndicator?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                        // INVISIBLE rather than GONE keeps the indicator's space, so the tab
                        // layout does not shift when selection changes.
                        ivIndicator?.visibility = View.INVISIBLE
                        tvIndicator?.setTextColor(
                            ContextCompat.getColor(
                                this@UploadingActivity,
                                com.talbera.bizlibrary.R.color.base_color_999999
                            )
                        )
                    }
                }

                // Reselecting a tab changes nothing.
                override fun onTabReselected(tab: TabLayout.Tab?) {
                }

            })
        }
        // Runs after attach, because the mediator has only created the tabs by this point; each
        // tab's default label is replaced by a custom view that carries the same text.
        viewBinding.tlTitleBar.run {
            (0 until this.tabCount).forEach { index ->
                val tab = getTabAt(index) ?: return
                val tabItemView = LayoutInflater.from(this@UploadingActivity)
                    .inflate(com.talbera.bizlibrary.R.layout.base_item_tab_select, null) as RelativeLayout
                tabItemView.findViewById<TextView>(com.talbera.bizlibrary.R.id.tv_indicator).run {
                    text = tab.text
                }
                tab.customView = tabItemView
            }
        }
        viewBinding.ivBack.run {
            setOnFilterFastClickListener {
                // Back goes through the dispatcher, so any registered back callbacks run before
                // the activity finishes.
                onBackPressedDispatcher.onBackPressed()
            }
        }
    }

    fun refreshHistoryList() {
        // Depends on setupViewPager having assigned the lateinit fragment; calling this earlier
        // throws.
        uploadHistoryListFragment.onRefreshListData()
    }

}
