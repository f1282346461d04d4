/*
 * An abstract activity base that shows a toolbar in one of three modes (title, search or tabs)
 * above a ViewPager2 of fragments, plus a status overlay for failed and empty loads. Subclasses
 * supply the titles through initTabs, which onCreate reads, and one fragment per title through
 * initFragment. initViewPage builds the fragments, picks a toolbar mode and hands everything to
 * refreshTabs, which rebuilds the pager adapter. When the tab bar is visible, refreshTabs also
 * wires the TabLayoutMediator and pill-shaped custom tab views. isTabBarVisible is set only by the
 * three show*Mode methods and decides whether that wiring happens now or later in showTabMode.
 */
package com.talbera.bizlibrary.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.talbera.bizlibrary.R
import com.talbera.bizlibrary.databinding.BaseActivitySearchTabLayoutBinding
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

abstract class BaseSearchTabActivity : BaseActivity2() {
    abstract fun initTabs(): MutableList<String>

    abstract fun initFragment(position: Int): Fragment

    protected open fun textChanged(text: String) {

    }

    protected open fun clickFunction() {

    }

    protected open fun clickRefresh() {

    }

    /**
     * Accessing this before onCreate inflates it throws UninitializedPropertyAccessException.
     */
    lateinit var baseViewBinding: BaseActivitySearchTabLayoutBinding

    /**
     * onCreate replaces this with the list from initTabs. After that, refreshTabs clears and
     * refills it in place.
     */
    var tabTitleList = mutableListOf<String>()
    /**
     * The pager adapter holds this list by reference, so it always sees the current contents.
     */
    val tabFragmentList = mutableListOf<Fragment>()

    private var pageAdapter: ViewPageAdapter? = null
    private var isTabBarVisible = false
    private var functionImgResId: Int? = null
    private var tabLayoutMediator: TabLayoutMediator? = null
    /**
     * Gets one entry per text change. Each delayed runnable removes one entry, so the list only
     * becomes empty when the last pending runnable runs.
     */
    private val queryKeywordList = arrayListOf<String>()

    var queryKey: String = ""

    /** 当前选中 Tab 下标 */
    var currentTabPosition = 0

    /**
     * Kept as one instance so refreshTabs can unregister it before registering it again.
     */
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            currentTabPosition = position
            onTabPageSelected(position)
        }
    }

    override fun initMainLayout(): View = baseViewBinding.root

    /**
     * 分离 TabLayoutMediator，并清空 TabLayout 中的所有 Tab。
     */
    private fun detachTabLayoutMediator() {
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        // Detaching leaves the old tabs in place, so they are removed explicitly before a new
        // mediator recreates them.
        baseViewBinding.layoutToolbar.tlTabBar.removeAllTabs()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // initMainLayout reads this binding, so it is inflated before super.onCreate runs.
        baseViewBinding = BaseActivitySearchTabLayoutBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)

        tabTitleList = initTabs()

        val layoutToolbar = baseViewBinding.layoutToolbar
        layoutToolbar.ivBack.setOnFilterFastClickListener {
            this@BaseSearchTabActivity.onBackPressedDispatcher.onBackPressed()
        }
        layoutToolbar.ivSearch.setOnFilterFastClickListener {
            showSearchMode()
        }
        layoutToolbar.ivClose.setOnFilterFastClickListener {
            layoutToolbar.etSearchText.setText("")
            hideKeyboard(layoutToolbar.etSearchText)
            // More than one title returns to tab mode. A single title returns to title mode,
            // although initViewPage shows tab mode for any non-empty list.
            if (tabTitleList.size > 1) {
                showTabMode()
            } else {
                showTitleMode()
            }
        }

        layoutToolbar.etSearchText.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                s?.apply {
                    // Setting the text to "" from ivClose or tvClear also lands here, so
                    // textChanged("") is delivered after the delay.
                    queryKey = s.toString().trim()
                    queryKeywordList.add(queryKey)
                    // 延迟处理，只有最后一次输入才触发 textChanged
                    layoutToolbar.etSearchText.postDelayed({
                        if (queryKeywordList.size > 0) {
                            queryKeywordList.removeAt(0)
                            if (queryKeywordList.size == 0) {
                                textChanged(queryKey)
                            }
                        }
                    }, 300)
                }
            }
        })

        layoutToolbar.tvClear.setOnClickListener {
            layoutToolbar.etSearchText.setText("")
        }
    }

    open fun refreshTabs(
        titles: List<String>,
        fragments: List<Fragment>,
        selectPosition: Int = 0
    ) {
        // An empty fragment list leaves the previous tabs and adapter untouched. It also keeps
        // fragments.lastIndex at 0 or more for the coerceIn below.
        if (fragments.isEmpty()) return

        // Copies are taken first because callers may pass tabTitleList itself, as initViewPage
        // does. Clearing it would otherwise empty the source.
        val titleSnapshot = titles.toList()
        val fragmentSnapshot = fragments.toList()

        tabTitleList.clear()
        tabTitleList.addAll(titleSnapshot)
        tabFragmentList.clear()
        tabFragmentList.addAll(fragmentSnapshot)

        if (isTabBarVisible) {
            applyTabBarLayoutForCount(titleSnapshot.size)
        }

        // Runs before the new adapter is installed so the old mediator stops observing the pager.
        detachTabLayoutMediator()
        baseViewBinding.layoutToolbar.tlTabBar.clearOnTabSelectedListeners()

        pageAdapter = ViewPageAdapter(supportFragmentManager, lifecycle, tabFragmentList)
        baseViewBinding.vpContent.adapter = pageAdapter
        // Swiping is disabled, so pages change only through tab selection or code.
        baseViewBinding.vpContent.isUserInputEnabled = false
        // The limit is capped at MAX_OFFSCREEN_PAGE_LIMIT. For example, 3 fragments keep 3 pages,
        // 10 keep 7, and 1 keeps 1.
        baseViewBinding.vpContent.offscreenPageLimit =
            fragments.size.coerceAtMost(MAX_OFFSCREEN_PAGE_LIMIT).coerceAtLeast(1)

        // When the bar is hidden, showTabMode builds it later, because the adapter exists and the
        // mediator is null.
        if (isTabBarVisible) {
            setupTabLayoutMediator()
            setupPillTabCustomViews(selectPosition)
        }

        // 先移除再注册，避免同一个 callback 被重复注册
        baseViewBinding.vpContent.unregisterOnPageChangeCallback(pageChangeCallback)
        baseViewBinding.vpContent.registerOnPageChangeCallback(pageChangeCallback)

        // Clamped to the fragment range, e.g. selectPosition 5 with 3 fragments gives 2.
        currentTabPosition = selectPosition.coerceIn(0, fragments.lastIndex)
        onViewPageReady()
    }

    /** Tab 与 ViewPager 配置完成后回调 */
    protected open fun onViewPageReady() {
    }

    protected open fun onTabPageSelected(position: Int) {
    }

    open fun initViewPage() {
        // initFragment is called once per title.
        val tabFragments = tabTitleList.indices.map { position ->
            initFragment(position)
        }
        // The mode is chosen before refreshTabs so isTabBarVisible is already set when refreshTabs
        // checks it.
        if (tabTitleList.isNotEmpty()) {
            showTabMode()
        } else {
            showTitleMode()
        }
        refreshTabs(tabTitleList, tabFragments, 0)
    }

    private fun setupTabLayoutMediator() {
        // Pages beyond the title list get an empty label, since fragments may outnumber titles.
        tabLayoutMediator = TabLayoutMediator(
            baseViewBinding.layoutToolbar.tlTabBar,
            baseViewBinding.vpContent
        ) { tab, i ->
            val text = if (i < tabTitleList.size) tabTitleList[i] else ""
            tab.text = text
        }
        // attach creates one tab per adapter item, filling tab.text through the strategy above.
        tabLayoutMediator?.attach()
        // Added on every setup. refreshTabs clears old listeners first so they do not stack.
        baseViewBinding.layoutToolbar.tlTabBar.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener{
            override fun onTabSelected(tab: TabLayout.Tab) {
                setTabLayoutStyle(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                setTabUnSelectedStyle(tab)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    /**
     * 为每个 Tab 设置自定义胶囊视图（容器 + 文字，选中/非选中背景切换）。
     */
    private fun setupPillTabCustomViews(selectPosition: Int) {
        val tabLayout = baseViewBinding.layoutToolbar.tlTabBar
        val tabCount = tabLayout.tabCount
        // Must run after the mediator is attached, because the tabs and their text come from it.
        for (i in 0 until tabCount) {
            val tab = tabLayout.getTabAt(i) ?: continue
            val title = tab.text?.toString().orEmpty()
            tab.customView = createPillTabView(title, i == selectPosition)
        }
        // selectPosition is used unclamped here; getTabAt returns null for an out-of-range index,
        // so selection and styling are skipped. The explicit style call covers reselecting the
        // default first tab, which only fires onTabReselected.
        tabLayout.getTabAt(selectPosition)?.select()
        setTabLayoutStyle(tabLayout.getTabAt(selectPosition))
    }

    /**
     * 按 Tab 数量配置栏宽与模式：
     * - ≤2 个：居中收缩，`tabMode = fixed`，分段大小相同
     * - ≥3 个：撑满可用宽度，`tabMode = scrollable`
     */
    protected open fun applyTabBarLayoutForCount(tabCount: Int) {
        if (!isTabBarVisible || tabCount <= 0) return
        val tabLayout = baseViewBinding.layoutToolbar.tlTabBar
        // The cast needs the tab bar's parent to be a RelativeLayout; otherwise it throws
        // ClassCastException.
        val params = tabLayout.layoutParams as RelativeLayout.LayoutParams
        if (tabCount <= 2) {
            params.width = resources.getDimensionPixelSize(R.dimen.base_tab_pill_compact_width)
            params.marginStart = 0
            params.marginEnd = 0
            // The opposite rule is removed in each branch so a refresh that changes the tab count
            // does not leave both rules set.
            params.removeRule(RelativeLayout.ALIGN_PARENT_START)
            params.addRule(RelativeLayout.CENTER_HORIZONTAL)
            tabLayout.tabMode = TabLayout.MODE_FIXED
            tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        } else {
            val margin = resources.getDimensionPixelSize(R.dimen.base_tab_pill_scroll_margin_h)
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.marginStart = margin
            params.marginEnd = margin
            params.removeRule(RelativeLayout.CENTER_HORIZONTAL)
            tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
            tabLayout.tabGravity = TabLayout.GRAVITY_START
        }
        // Assigning the params back makes the new width and rules take effect.
        tabLayout.layoutParams = params
    }

    /**
     * setTabLayoutStyle and setTabUnSelectedStyle expect a FrameLayout whose child 0 is the
     * TextView. Overrides must keep that shape or styling is silently skipped.
     */
    protected open fun createPillTabView(text: String, selected: Boolean): FrameLayout {
        val container = FrameLayout(this).apply {
            layoutParams = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
        val textView = TextView(this).apply {
            this.text = text
            gravity = Gravity.CENTER
            textSize = 14f
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ).apply {
                gravity = Gravity.CENTER
            }
        }
        container.addView(textView)
        applyPillTabStyle(container, textView, selected)
        return container
    }

    protected open fun applyPillTabStyle(
        container: FrameLayout,
        textView: TextView,
        selected: Boolean
    ) {
        if (selected) {
            container.setBackgroundResource(R.drawable.base_bg_white_16)
            textView.setTextColor(ContextCompat.getColor(this, R.color.base_color_333333))
        } else {
            // Resource 0 clears the pill background.
            container.setBackgroundResource(0)
            textView.setTextColor(ContextCompat.getColor(this, R.color.base_color_666666))
        }
    }

    open fun setTabLayoutStyle(tab: TabLayout.Tab?) {
        // A null tab returns without changing currentTabPosition.
        val position = tab?.position ?: return
        // Recorded before the view checks, so the position updates even for tabs without a pill
        // view.
        currentTabPosition = position
        val container = tab.customView as? FrameLayout ?: return
        val textView = container.getChildAt(0) as? TextView ?: return
        applyPillTabStyle(container, textView, true)
    }

    open fun setTabUnSelectedStyle(tab: TabLayout.Tab) {
        val container = tab.customView as? FrameLayout ?: return
        val textView = container.getChildAt(0) as? TextView ?: return
        applyPillTabStyle(container, textView, false)
    }

    open fun setTitleBar(
        title: String,
        hintId: Int,
        clearId: Int,
        functionImgId: Int? = null
    ) {
        val layoutToolbar = baseViewBinding.layoutToolbar
        layoutToolbar.tvTitle.text = title
        layoutToolbar.etSearchText.setHint(hintId)
        layoutToolbar.tvClear.setText(clearId)
        // A null functionImgId keeps any earlier icon. A non-null one is remembered so title and
        // tab modes show the icon again.
        functionImgId?.apply {
            functionImgResId = functionImgId
            layoutToolbar.ivFunction.isVisible = true
            layoutToolbar.ivFunction.setImageResource(functionImgId)
            layoutToolbar.ivFunction.setOnFilterFastClickListener {
                clickFunction()
            }
        }
    }

    open fun showSearchMode() {
        // Hides the tab bar without detaching the mediator, so a later showTabMode skips the
        // rebuild.
        isTabBarVisible = false
        val layoutToolbar = baseViewBinding.layoutToolbar
        layoutToolbar.tvTitle.isVisible = false
        layoutToolbar.rlSearchLayout.isVisible = true
        layoutToolbar.ivClose.isVisible = true
        layoutToolbar.ivSearch.isVisible = false
        layoutToolbar.tlTabBar.isVisible = false
        layoutToolbar.ivFunction.isVisible = false
    }

    open fun showTitleMode() {
        isTabBarVisible = false
        val layoutToolbar = baseViewBinding.layoutToolbar
        layoutToolbar.rlSearchLayout.isVisible = false
        layoutToolbar.tvTitle.isVisible = true
        layoutToolbar.ivClose.isVisible = false
        layoutToolbar.ivSearch.isVisible = true
        layoutToolbar.tlTabBar.isVisible = false
        layoutToolbar.ivFunction.isVisible = functionImgResId != null
    }

    open fun showTabMode() {
        isTabBarVisible = true
        val layoutToolbar = baseViewBinding.layoutToolbar
        layoutToolbar.tvTitle.isVisible = false
        layoutToolbar.rlSearchLayout.isVisible = false
        layoutToolbar.ivClose.isVisible = false
        layoutToolbar.ivSearch.isVisible = true
        layoutToolbar.tlTabBar.isVisible = true
        layoutToolbar.ivFunction.isVisible = functionImgResId != null
        // Builds the tab bar only when refreshTabs ran while it was hidden, i.e. the adapter
        // exists but no mediator does.
        if (tabLayoutMediator == null && pageAdapter != null) {
            applyTabBarLayoutForCount(tabTitleList.size)
            setupTabLayoutMediator()
            setupPillTabCustomViews(currentTabPosition)
        }
    }

    /**
     * Hides the status overlay that loadFail and loadEmpty show.
     */
    open fun loadSuccess() {
        baseViewBinding.layoutStatus.root.isVisible = false
    }

    open fun loadFail(statusImgId: Int? = R.mipmap.base_ic_status_abnormal, tipStr: String) {
        baseViewBinding.layoutStatus.root.isVisible = true
        // A null statusImgId keeps whatever icon was shown before.
        statusImgId?.apply {
            baseViewBinding.layoutStatus.ivStatusIcon.setImageResource(statusImgId)
        }
        baseViewBinding.layoutStatus.tvStatusTips.text = tipStr
        // Failure always shows the action button, wired to clickRefresh.
        baseViewBinding.layoutStatus.tvStatusFunction.isVisible = true
        baseViewBinding.layoutStatus.tvStatusFunction.setOnFilterFastClickListener {
            clickRefresh()
        }
    }

    open fun loadEmpty(
        statusImgId: Int? = R.mipmap.base_ic_status_empty,
        tipStr: String?,
        functionStr: String? = null,
        onRefreshClick: (() -> Unit)? = null
    ) {
        baseViewBinding.layoutStatus.root.isVisible = true
        statusImgId?.apply {
            baseViewBinding.layoutStatus.ivStatusIcon.setImageResource(statusImgId)
        }
        baseViewBinding.layoutStatus.tvStatusTips.text = tipStr
        // The action button shows only for a non-empty functionStr. Otherwise it is hidden, even
        // if a previous loadFail showed it.
        if (functionStr?.isNotEmpty() == true) {
            baseViewBinding.layoutStatus.tvStatusFunction.isVisible = true
            baseViewBinding.layoutStatus.tvStatusFunction.text = functionStr
            baseViewBinding.layoutStatus.tvStatusFunction.setOnFilterFastClickListener {
                onRefreshClick?.invoke()
            }
        } else {
            baseViewBinding.layoutStatus.tvStatusFunction.isVisible = false
        }
    }

    class ViewPageAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        private val fragments: List<Fragment>
    ) : FragmentStateAdapter(fragmentManager, lifecycle) {

        override fun getItemCount(): Int = fragments.size

        /**
         * Returns the prebuilt instances rather than creating new fragments, so each position
         * always maps to the same object from the list.
         */
        override fun createFragment(position: Int): Fragment = fragments[position]
    }

    private companion object {
        /**
         * Upper bound for offscreenPageLimit in refreshTabs.
         */
        private const val MAX_OFFSCREEN_PAGE_LIMIT = 7
    }
}
