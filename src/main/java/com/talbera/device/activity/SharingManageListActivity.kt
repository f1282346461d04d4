/*
 * Lists shares in two searchable tabs, "already shared" and "be shared", each showing a
 * SharingListFragment for its share type. When the search text changes, only the fragment on the
 * visible page reloads.
 */
package com.talbera.device.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.talbera.basic.R
import com.talbera.bizlibrary.activity.BaseSearchTabActivity
import com.talbera.device.fragment.SharingListFragment
import com.talbera.libutil.log.Clog

class SharingManageListActivity : BaseSearchTabActivity() {

    override fun initTabs(): MutableList<String> {
        // Adds to the base tab list and returns it, so the tab order is the order of these two
        // calls.
        tabTitleList.add(resources.getString(R.string.str_already_shared))
        tabTitleList.add(resources.getString(R.string.str_be_shared))
        return tabTitleList
    }

    /**
     * Tab 0 maps to share type 1 and every other position to type 2, the same codes the info
     * screen uses.
     */
    override fun initFragment(position: Int): Fragment {
        val shareType = if (position == 0) {
            1
        } else {
            2
        }
        return SharingListFragment.newInstance(shareType)
    }

    /**
     * Left empty, so the refresh action does nothing on this screen.
     */
    override fun clickRefresh() {
    }

    override fun textChanged(text: String) {
        // The typed text is not passed in; loadData is called only on the fragment at the
        // ViewPager's current item.
        val fragment = tabFragmentList[baseViewBinding.vpContent.currentItem] as Fragment
        if (fragment is SharingListFragment) {
            fragment.loadData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        Clog.d("SharingManageListActivity", "onCreate")
        super.onCreate(savedInstanceState)
        setTitleBar(
            getString(R.string.str_sharing_manage),
            R.string.str_sharing_search_hint,
            R.string.str_clear
        )
        initViewPage()
    }
}
