/*
 * A base activity for screens whose toolbar shows either a plain title or a pill-styled tab bar.
 * The tab bar sits over a ViewPager2 of fragments, and a status overlay covers empty and failure
 * states. onCreate fills tabTitleList from initTabs. initViewPage builds one fragment per title
 * with initFragment, switches to tab mode and passes both lists to refreshTabs. refreshTabs
 * rebuilds the adapter, the mediator, the selection listeners and the custom pill views, then
 * calls onViewPageReady. isTabBarVisible is set by showTabMode and showTitleMode, and refreshTabs
 * only touches the tab bar when it is true, so choose the mode before calling refreshTabs.
 */
package com.talbera.bizlibrary.activity

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.talbera.bizlibrary.R
import com.talbera.bizlibrary.databinding.BaseActivityTabLayoutBinding
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * 有Tabbar页面使用
 */
abstract class BaseTabActivity : BaseActivity2() {

    private var pageAdapter: ViewPageAdapter? = null

    private var tabLayoutMediator: TabLayoutMediator? = null

    /**
     * The adapter holds this same list object, and refreshTabs empties and refills it in place
     * before building a new adapter around it.
     */
    protected val tabFragmentList: MutableList<Fragment> = mutableListOf()

    /**
     * Updated on every selection, including the forced restyle at the end of
     * setupPillTabCustomViews.
     */
    protected var currentTabPosition = 0

    private var isTabBarVisible = false

    open var tabTitleList: MutableList<String> = mutableListOf()
        set(value) {
            field = value
        }

    open lateinit var baseViewBinding: BaseActivityTabLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // initMainLayout reads this lateinit binding, so it must be assigned before anything calls
        // initMainLayout, or the read throws UninitializedPropertyAccessException.
        baseViewBinding = BaseActivityTabLayoutBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        tabTitleList = initTabs()
        baseViewBinding.layoutToolbar.ivBack.setOnFilterFastClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
    }

    override fun initMainLayout(): View = baseViewBinding.root

    /**
     * 初始化Tab
     */
    abstract fun initTabs(): MutableList<String>

    /**
     * Tab关联的Fragment列表
     */
    abstract fun initFragment(position: Int): Fragment

    /**
     * Pill 式 Tab 的样式（选中/未选中）。子类可 override 以自定义。
     * 默认：选中时白底圆角、深色字；未选中时无背景、灰色字。
     */
    protected open fun applyPillTabStyle(container: FrameLayout, textView: TextView, selected: Boolean) {
        if (selected) {
            container.setBackgroundResource(R.drawable.base_bg_white_16)
            textView.setTextColor(ContextCompat.getColor(this, R.color.base_color_333333))
        } else {
            container.setBackgroundResource(0)
            textView.setTextColor(ContextCompat.getColor(this, R.color.base_color_666666))
        }
    }

    /**
     * 根据 tab 数量调整 TabLayout 宽度：
     * - 少于等于 2 个：宽度紧凑贴合（pill 容器不铺满），整体居中；
     * - 大于 2 个：铺满父容器可左右滑动，两侧预留边距。
     */
    protected open fun applyTabBarLayoutForCount(tabCount: Int) {
        // Also guards calls from subclasses, because refreshTabs already checks the flag itself.
        if (!isTabBarVisible) {
            return
        }
        if (tabCount <= 0) {
            return
        }
        val tabLayout = baseViewBinding.layoutToolbar.tlTabBar
        val lp = tabLayout.layoutParams as RelativeLayout.LayoutParams
        // With 2 titles the bar gets the fixed compact width, is centred and splits that width
        // evenly. With 5 titles it fills the parent minus the side margins and scrolls.
        if (tabCount <= 2) {
            // 紧凑模式：固定合理宽度，整体居中，不铺满
            lp.width = resources.getDimensionPixelSize(R.dimen.base_tab_pill_compact_width)
            lp.marginStart = 0
            lp.marginEnd = 0
            // Removing the start alignment lets CENTER_HORIZONTAL take effect.
            lp.removeRule(RelativeLayout.ALIGN_PARENT_START)
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL)
            tabLayout.tabMode = TabLayout.MODE_FIXED
            tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        } else {
            // 滑动模式：铺满父容器，两侧预留边距，可左右滑动
            val margin = resources.getDimensionPixelSize(R.dimen.base_tab_pill_scroll_margin_h)
            lp.width = RelativeLayout.LayoutParams.MATCH_PARENT
            lp.marginStart = margin
            lp.marginEnd = margin
            lp.removeRule(RelativeLayout.CENTER_HORIZONTAL)
            tabLayout.tabMode = TabLayout.MODE_SCROLLABLE
            tabLayout.tabGravity = TabLayout.GRAVITY_START
        }
        tabLayout.layoutParams = lp
    }

    /**
     * 创建 Pill 容器 + 内部 TextView。
     */
    protected open fun createPillTabView(text: String, selected: Boolean): FrameLayout {
        val container = FrameLayout(this).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
        }
        val textView = TextView(this).apply {
            this.text = text
            gravity = Gravity.CENTER
            textSize = 14f
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ).apply { gravity = Gravity.CENTER }
        }
        container.addView(textView)
        // Styles the pill when it is created, because selection callbacks only run on later
        // changes.
        applyPillTabStyle(container, textView, selected)
        return container
    }

    /**
     * 设置TabTitle
     */
    open fun setTitleBar(title: String) {
        baseViewBinding.layoutToolbar.tvTitle.text = title
    }

    /**
     * 初始化viewPage
     */
    open fun initViewPage() {
        val fragments = mutableListOf<Fragment>()
        // Creates one fragment per title, in index order. If there are no titles, the fragment
        // list is empty and refreshTabs returns early, but showTabMode has already shown the empty
        // tab bar.
        tabTitleList.forEachIndexed { index, _ ->
            fragments.add(initFragment(index))
        }
        showTabMode()
        refreshTabs(tabTitleList, fragments)
    }

    protected open fun onViewPageReady() {}

    /**
     * 去除TabLayout，只显示标题
     */
    open fun showTitleMode() {
        isTabBarVisible = false
        baseViewBinding.layoutToolbar.tvTitle.visibility = View.VISIBLE
        baseViewBinding.layoutToolbar.tlTabBar.visibility = View.GONE
    }

    /**
     * 显示TabLayout
     */
    open fun showTabMode() {
        isTabBarVisible = true
        baseViewBinding.layoutToolbar.tvTitle.visibility = View.GONE
        baseViewBinding.layoutToolbar.tlTabBar.visibility = View.VISIBLE
    }

    /**
     * Tab选中类型
     */
    open fun setTabLayoutStyle(tab: TabLayout.Tab?) {
        tab ?: return
        // The position is recorded before the casts, so it is kept even for a tab that has no pill
        // view.
        currentTabPosition = tab.position
        val container = tab.customView as? FrameLayout ?: return
        // Relies on the TextView being child 0, which is how createPillTabView builds the pill.
        val tv = container.getChildAt(0) as? TextView ?: return
        applyPillTabStyle(container, tv, true)
    }

    /**
     * Tab未选中类型
     */
    open fun setTabUnSelectedStyle(tab: TabLayout.Tab) {
        val container = tab.customView as? FrameLayout ?: return
        val tv = container.getChildAt(0) as? TextView ?: return
        applyPillTabStyle(container, tv, false)
    }

    private fun detachTabLayoutMediator() {
        tabLayoutMediator?.detach()
        tabLayoutMediator = null
        // Drops the tabs the old mediator created, so the next attach does not leave stale entries
        // behind.
        baseViewBinding.layoutToolbar.tlTabBar.removeAllTabs()
    }

    private fun setupTabLayoutMediator() {
        tabLayoutMediator = TabLayoutMediator(
            baseViewBinding.layoutToolbar.tlTabBar,
            baseViewBinding.vpContent
        ) { tab, position ->
            tab.text = tabTitleList.getOrElse(position) { "" }
        }
        tabLayoutMediator?.attach()
        // Added after attach, and refreshTabs cleared the listeners beforehand, so exactly one
        // styling listener is active per rebuild.
        baseViewBinding.layoutToolbar.tlTabBar.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                setTabLayoutStyle(tab)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                setTabUnSelectedStyle(tab)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
    }

    /** 切换 pill 容器样式 */
    private fun setupPillTabCustomViews(selectPosition: Int) {
        val tabLayout = baseViewBinding.layoutToolbar.tlTabBar
        // Runs after the mediator has attached and created the tabs, replacing each default tab
        // view with a pill that carries the mediator's label.
        for (i in 0 until tabLayout.tabCount) {
            val tab = tabLayout.getTabAt(i) ?: continue
            val label = tab.text?.toString().orEmpty()
            tab.customView = createPillTabView(label, i == selectPosition)
        }
        tabLayout.getTabAt(selectPosition)?.select()
        // Selecting a tab that is already selected, such as tab 0 right after attach, only fires
        // onTabReselected, which does nothing here. This explicit call makes sure the style and
        // currentTabPosition are applied.
        setTabLayoutStyle(tabLayout.getTabAt(selectPosition))
    }

    open fun refreshTabs(titles: List<String>, fragments: List<Fragment>, selectPosition: Int = 0) {
        // An empty fragment list leaves the previous tabs and pages untouched.
        if (fragments.isEmpty()) {
            return
        }
        // Copies are needed because initViewPage passes tabTitleList itself, and clearing it first
        // would otherwise also empty the source.
        val safeTitles = titles.toList()
        val safeFragments = fragments.toList()
        tabTitleList.clear()
        tabTitleList.addAll(safeTitles)
        tabFragmentList.clear()
        tabFragmentList.addAll(safeFragments)
        if (isTabBarVisible) {
            applyTabBarLayoutForCount(safeTitles.size)
        }
        detachTabLayoutMediator()
        // Stops the selection listeners from previous refreshes piling up.
        baseViewBinding.layoutToolbar.tlTabBar.clearOnTabSelectedListeners()
        pageAdapter = ViewPageAdapter(
            supportFragmentManager,
            lifecycle,
            tabFragmentList
        )
        baseViewBinding.vpContent.adapter = pageAdapter
        // Swiping is disabled, so pages change only through tab taps (via the mediator) or through
        // code.
        baseViewBinding.vpContent.isUserInputEnabled = false
        // Clamped to the range 1..7; for example, 3 fragments give a limit of 3 and 10 fragments
        // give 7.
        baseViewBinding.vpContent.offscreenPageLimit = safeFragments.size.coerceAtMost(7).coerceAtLeast(1)
        if (isTabBarVisible) {
            setupTabLayoutMediator()
            setupPillTabCustomViews(selectPosition)
        }
        onViewPageReady()
    }

    /**
     * 加载无数据
     */
    open fun loadEmpty(
        statusImgId: Int? = R.mipmap.base_ic_status_empty,
        tipStr: String?,
        functionStr: String? = null,
        onRefreshClick: (()-> Unit)? = null
    ) {
        // A null statusImgId keeps whatever icon the overlay showed last.
        baseViewBinding.layoutStatus.root.visibility = View.VISIBLE
        statusImgId?.let {
            baseViewBinding.layoutStatus.ivStatusIcon.setImageResource(statusImgId)
        }
        baseViewBinding.layoutStatus.tvStatusTips.text = tipStr
        // The action button appears only for a non-empty label, and tapping it calls
        // onRefreshClick if one was given.
        if(!functionStr.isNullOrEmpty()) {
            baseViewBinding.layoutStatus.tvStatusFunction.visibility = View.VISIBLE
            baseViewBinding.layoutStatus.tvStatusFunction.text = functionStr
            baseViewBinding.layoutStatus.tvStatusFunction.setOnFilterFastClickListener {
                onRefreshClick?.invoke()
            }
        }else{
            baseViewBinding.layoutStatus.tvStatusFunction.visibility = View.GONE
        }
    }

    /**
     * 加载成功
     */
    open fun loadSuccess() {
        // Only hides the overlay; the icon and texts stay as they are for the next show.
        baseViewBinding.layoutStatus.root.visibility = View.GONE
    }

    /**
     * 加载异常
     */
    open fun loadFail(
        statusImgId: Int? = R.mipmap.base_ic_status_abnormal,
        tipStr: String
    ) {
        baseViewBinding.layoutStatus.root.visibility = View.VISIBLE
        statusImgId?.let {
            baseViewBinding.layoutStatus.ivStatusIcon.setImageResource(statusImgId)
        }
        baseViewBinding.layoutStatus.tvStatusTips.text = tipStr
        // The button is shown but its text is not set here, so it keeps the layout's text or the
        // last label from loadEmpty.
        baseViewBinding.layoutStatus.tvStatusFunction.visibility = View.VISIBLE
        baseViewBinding.layoutStatus.tvStatusFunction.setOnFilterFastClickListener {
            // Routes taps to clickRefresh, which does nothing unless a subclass overrides it.
            clickRefresh()
        }
    }

    /**
     * 刷新点击
     */
    protected open fun clickRefresh() {

    }

    /**
     * Pages come straight from the given list, which refreshTabs passes as tabFragmentList, so the
     * item count follows that list's size.
     */
    class ViewPageAdapter(
        fragmentManager: FragmentManager,
        lifecycle: Lifecycle,
        private val fragments: List<Fragment>
    ) :
        FragmentStateAdapter(
            fragmentManager, lifecycle
        ) {
        override fun getItemCount(): Int = fragments.size

        /**
         * Returns the existing fragment instance at that index rather than creating a new one.
         */
        override fun createFragment(position: Int) = fragments[position]
    }

}
