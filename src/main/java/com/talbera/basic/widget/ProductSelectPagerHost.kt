/*
 * Lays out the bound products as two horizontally pageable pages: a fixed row of the first items
 * and a five-column grid of the rest, which a negative start margin places right after the first
 * page's scroll range. The inner HorizontalScrollView is disabled. This container detects
 * horizontal drags across dispatchTouchEvent, onInterceptTouchEvent and onTouchEvent, scrolls the
 * view directly, and on release posts a snap that animates to scrollX 0 or page1ScrollRange. Every
 * position change goes through dispatchScrollProgress, which resizes the viewport height from the
 * metrics and reports progress. bindProducts and onSizeChanged both lead to rebuild, which needs a
 * measured width and a non-empty list.
 */
package com.talbera.basic.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talbera.basic.R
import com.talbera.basic.adapter.InnerGridSpacingItemDecoration
import com.talbera.basic.adapter.ProductSelectItem
import com.talbera.basic.adapter.ProductSelectMetrics
import com.talbera.basic.bean.ProductBean
import com.talbera.basic.databinding.ItemProductSelectBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.utils.ImageLoader
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import kotlin.math.abs

/**
 * 商品两页横向分页容器：
 * - 内层用 LinearLayout 撑开两页内容：第一页为固定项，第二页为 RecyclerView 宫格
 * - 第二页设 marginStart=-(viewportWidth - page1ScrollRange)，使其紧接第一页可滚动范围之后
 * - 内容总宽 = viewportWidth + page1ScrollRange
 * - 水平手势由本容器处理，并通过 requestDisallowInterceptTouchEvent 与外层 [NestedScrollView] 协调
 */
class ProductSelectPagerHost @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        /**
         * Duration of the animation that settles scrollX onto 0 or page1ScrollRange after a drag.
         */
        private const val SNAP_ANIM_DURATION_MS = 200L

        /**
         * 默认吸附比例：松手时按当前 scrollX 与一页宽度的此比例比较决定目标页。
         * 调小 [pageSnapRatio] 表示更易切页。
         */
        const val DEFAULT_PAGE_SNAP_RATIO = 0.10f

        /** 默认切页拖动阈值（dp）：松手时横向拖动距离达到该值即按拖动方向切页。 */
        const val DEFAULT_MIN_COMMIT_DRAG_DP = 4f
    }

    /**
     * Page-one clicks and grid clicks both report the index into the full bound list. A
     * getSelectedSpuId of 0 means nothing is selected, which makes page-one item 0 the default.
     */
    interface Callback {
        fun onSelectProduct(position: Int, product: ProductBean)
        fun onDefaultProduct(product: ProductBean)
        fun getSelectedSpuId(): Long
    }

    private val scrollView = HorizontalScrollView(context).apply {
        isHorizontalScrollBarEnabled = false
        overScrollMode = android.view.View.OVER_SCROLL_NEVER
        isFillViewport = false
    }
    private val pagesRow = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        clipChildren = true
    }
    private val page1Row = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        clipChildren = true
    }
    private val page2List = RecyclerView(context).apply {
        isNestedScrollingEnabled = false
        overScrollMode = android.view.View.OVER_SCROLL_NEVER
        clipToPadding = true
    }

    private var page2Adapter: BaseRvAdapter2<ProductBean>? = null

    private var viewportWidth = 0
    private var metrics: ProductSelectMetrics? = null
    private var products: List<ProductBean> = emptyList()
    private var callback: Callback? = null

    /** 商品项间距（px） */
    private var spacing = 0

    /**
     * 外层滚动父级；为空时在 onAttachedToWindow 中沿父链查找 NestedScrollView
     * 使用方也可手动注入以支持非 NestedScrollView 父链的情况
     */
    private var outerScrollParent: ViewGroup? = null

    /** 吸附比例（一页宽的比例）：越小越容易翻页；配合 [minCommitDragDp] 使用。 */
    private var pageSnapRatio: Float = DEFAULT_PAGE_SNAP_RATIO

    /** 切页拖动阈值，单位 dp：松手时横向拖动距离达到该值即按拖动方向切页。 */
    private var minCommitDragDp: Float = DEFAULT_MIN_COMMIT_DRAG_DP

    /**
     * Receives values in 0..1. It gets 0 whenever paging is off, and exactly 1 once scrollX is
     * within one pixel of the range end.
     */
    var onPageProgress: ((Float) -> Unit)? = null

    /**
     * The same slop both starts a horizontal drag and serves as the small-drag threshold in
     * resolveSnapTarget.
     */
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private val maxFlingVelocity = ViewConfiguration.get(context).scaledMaximumFlingVelocity.toFloat()
    private var velocityTracker: VelocityTracker? = null
    /**
     * These are kept apart from pagerDownX/Y because handleOuterScrollConflict runs for every
     * event, even when paging is off or a child consumed the down.
     */
    private var interceptDownX = 0f
    private var interceptDownY = 0f

    /** true 表示已开始水平分页手势，由容器消费触摸 */
    private var horizontalPagingActive = false
    private var pagerDownX = 0f
    private var pagerDownY = 0f
    private var pagerStartScrollX = 0
    private var snapAnimator: ValueAnimator? = null
    /**
     * True only while a snap animator runs, so cancelSnapAnimation re-dispatches progress just
     * once for an interrupted snap.
     */
    private var snapping = false

    init {
        clipChildren = true
        clipToPadding = true

        addView(
            scrollView,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )

        pagesRow.addView(
            page1Row,
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        pagesRow.addView(
            page2List,
            LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
        )

        scrollView.addView(
            pagesRow,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )

        // During a drag, applyPagerScroll already dispatches progress, so this listener skips it.
        // Other scroll changes, such as rebuild's scrollTo(0, 0), still update height and progress
        // here.
        scrollView.setOnScrollChangeListener { _, scrollX, _, _, _ ->
            if (!horizontalPagingActive) {
                dispatchScrollProgress(scrollX)
            }
        }
    }

    fun bindProducts(list: List<ProductBean>) {
        products = list
        // Before the first layout, width is 0, so the rebuild is posted. onSizeChanged also
        // rebuilds once a real width arrives.
        if (width > 0) {
            rebuild()
        } else {
            post { rebuild() }
        }
    }

    fun setCallback(cb: Callback) {
        callback = cb
    }

    fun setSpacing(spacingPx: Int) {
        spacing = spacingPx
    }

    fun setOuterScrollParent(outerScrollParent: ViewGroup?) {
        this.outerScrollParent = outerScrollParent
    }

    fun setPageSnapRatio(ratio: Float) {
        // Out-of-range ratios are clamped, e.g. 0.8 becomes 0.5 and 0.01 becomes 0.05.
        pageSnapRatio = ratio.coerceIn(0.05f, 0.5f)
    }

    fun setMinCommitDragDp(dp: Float) {
        minCommitDragDp = dp.coerceIn(4f, 20f)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // An injected parent is kept. The ancestor lookup runs only when none was set.
        if (outerScrollParent == null) outerScrollParent = findOuterNestedScrollView()
    }

    override fun onDetachedFromWindow() {
        // The snap is cancelled before detaching so no animation frame keeps scrolling a detached
        // view. The tracker is returned to its pool.
        cancelSnapAnimation()
        velocityTracker?.recycle()
        velocityTracker = null
        super.onDetachedFromWindow()
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        if (w > 0 && w != oldw) {
            // The grid adapter holds the item width it was created with, so it is recreated.
            page2Adapter = null
            rebuild()
        }
    }

    private fun rebuild() {
        // The width excludes this view's horizontal padding. Page widths and metrics are all
        // derived from it.
        viewportWidth = width - paddingLeft - paddingRight
        // A zero width or an empty list returns early and leaves the previously built pages
        // unchanged.
        if (viewportWidth <= 0 || products.isEmpty()) return

        metrics = ProductSelectMetrics.compute(viewportWidth, spacing, products.size)
        val m = metrics ?: return

        // 禁用 HorizontalScrollView 自身滚动，横滑由本容器统一处理
        scrollView.isScrollContainer = false
        scrollView.isEnabled = false
        // Without paging, no drag can move the view, so any leftover offset from an earlier paged
        // layout is reset.
        if (!m.enablePaging) {
            scrollView.scrollTo(0, 0)
        }

        page1Row.layoutParams = LinearLayout.LayoutParams(viewportWidth, ViewGroup.LayoutParams.WRAP_CONTENT)
        // 第二页左移，使其起点落在第一页可滚动范围之后
        val extra = viewportWidth - m.page1ScrollRange
        page2List.layoutParams = LinearLayout.LayoutParams(viewportWidth, m.page2Height).apply {
            marginStart = -extra
        }

        rebuildPage1()
        rebuildPage2(m)

        // With the numbers above, the row is 1300 px wide. Scrolling to 300 then shows page two
        // exactly from 300 to 1300.
        pagesRow.layoutParams = FrameLayout.LayoutParams(
            viewportWidth + m.page1ScrollRange,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The clamp keeps a scrollX left over from a larger earlier range inside the new range.
        dispatchScrollProgress(scrollView.scrollX.coerceIn(0, m.page1ScrollRange))
    }

    private fun rebuildPage1() {
        page1Row.removeAllViews()
        val m = metrics ?: return
        val itemW = m.itemWidth
        // With paging on, page one holds at most the first 4 items and the grid starts at index 4.
        // Without paging, every item goes into the single row.
        val displayCount = if (m.enablePaging) minOf(4, products.size) else products.size
        for (i in 0 until displayCount) {
            val itemView = createPage1ItemView(products[i], i, itemW)
            // 相邻项间距，首项无间距
            val margin = if (m.enablePaging) m.page1Spacing else m.spacing
            page1Row.addView(
                itemView,
                LinearLayout.LayoutParams(itemW, itemW).apply {
                    // Only the gaps between neighbours get spacing, not the first item.
                    if (i > 0) marginStart = margin
                }
            )
        }
    }

    /**
     * Grid rows are five columns, each cell sized by itemWidth, and the height comes from
     * m.page2Height.
     */
    private fun rebuildPage2(m: ProductSelectMetrics) {
        if (!m.enablePaging) {
            page2List.visibility = View.GONE
            return
        }
        page2List.visibility = View.VISIBLE

        // The offset 4 must match the page-one count in rebuildPage1 and the +4 in the item
        // callback below.
        val sublist = products.subList(4, products.size)
        val itemW = m.itemWidth

        var adapter = page2Adapter
        // The adapter captures itemW when it is created, so it is built once per width.
        // onSizeChanged clears it to force a new one.
        if (adapter == null) {
            // RV 作 5 列宫格，禁用自身滚动
            page2List.layoutManager = object : GridLayoutManager(context, 5) {
                override fun canScrollVertically(): Boolean = false
                override fun canScrollHorizontally(): Boolean = false
            }
            // Existing decorations are removed first so recreating the adapter does not stack a
            // second spacing decoration.
            while (page2List.itemDecorationCount > 0) {
                page2List.removeItemDecorationAt(0)
            }
            page2List.addItemDecoration(
                InnerGridSpacingItemDecoration(5, m.spacing)
            )
            // toMutableList hands the adapter a new list, not the products list itself.
            adapter = object : BaseRvAdapter2<ProductBean>(sublist.toMutableList()) {
                override fun onCreateItem(viewType: Int): AdapterItem2<ProductBean> {
                    return ProductSelectItem(
                        object : ProductSelectItem.ItemCallback {
                            override fun onSelectProduct(position: Int) {
                                val absolutePosition = position + 4
                                callback?.onSelectProduct(absolutePosition, products[absolutePosition])
                            }
                            // The default selection is reported only by page-one item 0, so grid
                            // items ignore it.
                            override fun onDefaultProduct(model: ProductBean) {}
                            override val selectedSpuId: Long
                                get() = callback?.getSelectedSpuId() ?: 0L
                        },
                        itemW
                    )
                }
            }
            page2Adapter = adapter
            page2List.adapter = adapter
        } else {
            adapter.setData(sublist.toMutableList())
        }
        // This keeps the grid at the metric height even before its items are laid out.
        page2List.minimumHeight = m.page2Height
    }

    private fun createPage1ItemView(product: ProductBean, globalIndex: Int, itemWidth: Int): View {
        val inflater = LayoutInflater.from(context)
        val binding = ItemProductSelectBinding.inflate(inflater, page1Row, false)

        binding.tvProductName.text = product.spuName
        ImageLoader.load(
            binding.ivProductIcon,
            product.spuIcon,
            placeholder = R.mipmap.ic_image_lose
        )

        // Every rebuildPage1 with nothing selected marks item 0 and calls onDefaultProduct again.
        // A caller that records the selection stops this on the next rebuild.
        val selectedSpuId = callback?.getSelectedSpuId() ?: 0L
        var checked: Boolean
        if (selectedSpuId == 0L && globalIndex == 0) {
            // 未选中时默认选中第一页第一项
            checked = true
            callback?.onDefaultProduct(product)
        } else {
            checked = selectedSpuId == product.spuId
        }
        setCheckedStyle(binding, checked)

        binding.rlProductSelect.setOnFilterFastClickListener {
            callback?.onSelectProduct(globalIndex, product)
        }

        // The root's params are set here for the inflated view, and the row replaces them with the
        // same size on addView.
        binding.root.layoutParams = LinearLayout.LayoutParams(itemWidth, itemWidth)
        return binding.root
    }

    private fun setCheckedStyle(binding: ItemProductSelectBinding, checked: Boolean) {
        // Resource 0 removes the background when unchecked.
        binding.ivItemBackground.setBackgroundResource(
            if (checked) R.drawable.bg_goods_side_checked else 0
        )
        binding.rlProductSelect.setBackgroundResource(
            if (checked) R.drawable.bg_theme_light_10 else R.drawable.bg_white_10
        )
    }

    /**
     * Page one is re-inflated because its checked state is fixed at creation. The grid is rebound
     * so its items query selectedSpuId again.
     */
    fun updateSelection() {
        rebuildPage1()
        page2Adapter?.notifyDataSetChanged()
    }

    /**
     * For example, scrollX 150 with range 300 gives 0.5.
     */
    fun getPageProgress(): Float {
        val m = metrics ?: return 0f
        if (!m.enablePaging || m.page1ScrollRange <= 0) return 0f
        return (scrollView.scrollX.toFloat() / m.page1ScrollRange).coerceIn(0f, 1f)
    }

    // ==================== 触摸：水平分页与外层滚动父级的冲突处理 ====================

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Velocity is tracked at dispatch so the tracker sees every event, including those
        // delivered before this view intercepts.
        trackVelocity(ev)
        handleOuterScrollConflict(ev)
        return super.dispatchTouchEvent(ev)
    }

    private fun handleOuterScrollConflict(ev: MotionEvent) {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                interceptDownX = ev.x
                interceptDownY = ev.y
                lastX = ev.x
                lastY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                if (horizontalPagingActive) {
                    // 已进入水平分页：持续禁止外层拦截
                    requestOuterDisallowIntercept(true)
                    return
                }
                // 未确定方向：横向位移占优或首个 MOVE 时禁止外层拦截，否则放开
                val isHorizontalGuess = abs(ev.x - interceptDownX) > abs(ev.y - interceptDownY)
                // On the first MOVE, the last point still equals the down point, so the outer
                // parent is blocked until a direction shows.
                val isFirst = lastX == interceptDownX && lastY == interceptDownY
                lastX = ev.x
                lastY = ev.y
                requestOuterDisallowIntercept(isHorizontalGuess || isFirst)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Resetting keeps the next gesture's first-MOVE check based on its own down.
                lastX = 0f
                lastY = 0f
                if (!horizontalPagingActive) {
                    requestOuterDisallowIntercept(false)
                }
                // 已进入水平分页时由 onTouchEvent 负责恢复
            }
        }
    }

    private var lastX = 0f
    private var lastY = 0f

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val m = metrics
        if (m == null || !m.enablePaging) return false
        when (ev.actionMasked) {
            // The down is recorded here when a child consumes it. onTouchEvent records it when no
            // child does.
            MotionEvent.ACTION_DOWN -> {
                stopScrollFling()
                pagerDownX = ev.x
                pagerDownY = ev.y
                pagerStartScrollX = scrollView.scrollX
                horizontalPagingActive = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!horizontalPagingActive) {
                    val dx = abs(ev.x - pagerDownX)
                    val dy = abs(ev.y - pagerDownY)
                    // For example, with slop 16, dx 20 and dy 10 claims the gesture, while dx 20
                    // and dy 25 leaves it to the children and the outer parent.
                    if (dx > touchSlop && dx > dy) {
                        horizontalPagingActive = true
                        // 确立水平拖动后禁止外层拦截
                        requestOuterDisallowIntercept(true)
                    }
                }
                // Returning true takes later events away from the item views, which receive a
                // cancel.
                if (horizontalPagingActive) return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                horizontalPagingActive = false
            }
        }
        return horizontalPagingActive
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        val m = metrics
        // Without paging, the plain FrameLayout behaviour applies.
        if (m == null || !m.enablePaging) return super.onTouchEvent(ev)
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                stopScrollFling()
                pagerDownX = ev.x
                pagerDownY = ev.y
                pagerStartScrollX = scrollView.scrollX
                horizontalPagingActive = false
                // Consuming the down is required to receive the following moves.
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                if (!horizontalPagingActive) {
                    val dx = abs(ev.x - pagerDownX)
                    val dy = abs(ev.y - pagerDownY)
                    // Moves within the slop or mostly vertical are not consumed.
                    if (dx <= touchSlop || dx <= dy) return false
                    horizontalPagingActive = true
                    requestOuterDisallowIntercept(true)
                }
                // The offset is measured from the down position and the scrollX at down, so
                // content follows the finger without drift.
                applyPagerScroll(ev.x - pagerDownX)
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // Values are read before the reset. The posted snap uses copies, so a new down
                // that changes pagerDownX before it runs does not alter the result.
                val didHorizontal = horizontalPagingActive
                val velocityX = if (didHorizontal) computePagerVelocityX() else 0f
                val dx = ev.x - pagerDownX
                val startScrollX = pagerStartScrollX
                // 松手即恢复外层拦截，吸附延后到下一帧执行
                horizontalPagingActive = false
                requestOuterDisallowIntercept(false)
                if (didHorizontal) {
                    val v = velocityX
                    val d = dx
                    val s = startScrollX
                    post { snapToNearestPage(v, d, s) }
                }
                return didHorizontal
            }
        }
        return false
    }

    private fun requestOuterDisallowIntercept(disallow: Boolean) {
        // 优先交给外层滚动父级，否则交给直接父级
        val outer = outerScrollParent
        // An injected or found outer parent is preferred. Otherwise only the direct parent is
        // asked.
        if (outer != null) {
            outer.requestDisallowInterceptTouchEvent(disallow)
            return
        }
        parent?.let { (it as? ViewGroup)?.requestDisallowInterceptTouchEvent(disallow) }
    }

    private fun applyPagerScroll(dx: Float) {
        val m = metrics ?: return
        val range = m.page1ScrollRange
        if (range <= 0) return
        // For example, starting at 0 and dragging 100 px left gives dx -100 and scrollX 100,
        // clamped to 0..range.
        val scrollX = (pagerStartScrollX - dx).toInt().coerceIn(0, range)
        scrollView.scrollTo(scrollX, 0)
        dispatchScrollProgress(scrollX)
    }

    private fun stopScrollFling() {
        // Only the snap animation can be running, so there is nothing else to stop.
        cancelSnapAnimation()
    }

    private fun trackVelocity(ev: MotionEvent) {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            // Each gesture gets a new tracker, and the previous one is recycled.
            velocityTracker?.recycle()
            velocityTracker = VelocityTracker.obtain()
        }
        velocityTracker?.addMovement(ev)
    }

    private fun computePagerVelocityX(): Float {
        val tracker = velocityTracker ?: return 0f
        // Units of 1000 give pixels per second, capped at the system maximum fling velocity.
        tracker.computeCurrentVelocity(1_000, maxFlingVelocity)
        return tracker.xVelocity
    }

    /**
     * @param velocityX 与 fling 速度方向一致：负表示向第二页
     * @param totalDragX 本次触摸的横向累计位移（ACTION_UP 时 ev.x - down.x）
     * @param startScrollX 拖动起始时的 scrollX
     */
    fun snapToNearestPage(
        velocityX: Float = 0f,
        totalDragX: Float = 0f,
        startScrollX: Int = scrollView.scrollX
    ) {
        // The defaults let callers snap from the current position alone, with no velocity or drag.
        val m = metrics ?: return
        if (!m.enablePaging || m.page1ScrollRange <= 0) return
        val range = m.page1ScrollRange
        val target = resolveSnapTarget(
            range = range,
            velocityX = velocityX,
            totalDragX = totalDragX,
            startScrollX = startScrollX
        )
        settleToPage(target)
    }

    private fun resolveSnapTarget(
        range: Int,
        velocityX: Float,
        totalDragX: Float,
        startScrollX: Int
    ): Int {
        val minFlingVelocity = ViewConfiguration.get(context).scaledMinimumFlingVelocity
        // A fast enough fling decides first. Negative velocity, a left swipe, goes to page two,
        // and positive goes to page one.
        if (velocityX <= -minFlingVelocity.toFloat()) return range
        if (velocityX >= minFlingVelocity.toFloat()) return 0

        // With the default 4 dp and density 3.0, a drag of 12 px or more commits in its direction.
        val minCommitPx = minCommitDragPx()
        if (abs(totalDragX) >= minCommitPx) {
            // 向左滑(totalDragX<0) → 第二页；向右滑 → 第一页
            return if (totalDragX > 0f) 0 else range
        }

        // A drag shorter than minCommitPx but beyond the slop, made against the starting page,
        // still switches page.
        val halfRange = range / 2
        val startedNearSecond = startScrollX > halfRange
        val startedNearFirst = startScrollX <= halfRange
        if (startedNearSecond && totalDragX > touchSlop) return 0
        if (startedNearFirst && totalDragX < -touchSlop) return range

        // Position rule: with range 300 and ratio 0.1, scrollX 40 leaves page one because 40 > 30,
        // and scrollX 200 returns to page one because 200 < 270.
        val current = scrollView.scrollX
        val stayOnFirst = if (current > halfRange) {
            current < range * (1f - pageSnapRatio)
        } else {
            current <= range * pageSnapRatio
        }
        return if (stayOnFirst) 0 else range
    }

    private fun minCommitDragPx(): Int {
        val density = resources.displayMetrics.density
        return (minCommitDragDp * density).toInt()
    }

    private fun findOuterNestedScrollView(): ViewGroup? {
        var p: ViewParent? = parent
        while (p != null) {
            // The nearest NestedScrollView ancestor is returned, and any further up are ignored.
            if (p is NestedScrollView) return p as ViewGroup
            p = p.parent
        }
        return null
    }

    private fun settleToPage(target: Int) {
        val current = scrollView.scrollX
        // At the target already, no animation is needed, but height and progress are still
        // applied.
        if (current == target) {
            cancelSnapAnimation()
            scrollView.scrollTo(target, 0)
            dispatchScrollProgress(target)
            return
        }
        cancelSnapAnimation()
        snapping = true
        val animator = ValueAnimator.ofInt(current, target).apply {
            duration = SNAP_ANIM_DURATION_MS
            addUpdateListener {
                val x = it.animatedValue as Int
                scrollView.scrollTo(x, 0)
                dispatchScrollProgress(x)
            }
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    // A cancelled animator still fires onAnimationEnd. cancelSnapAnimation clears
                    // snapAnimator first, so a superseded animation returns here without touching
                    // state.
                    if (snapAnimator !== animation) return
                    snapAnimator = null
                    snapping = false
                    // This final exact scroll guarantees the view lands on the target even if the
                    // last frame differs.
                    scrollView.scrollTo(target, 0)
                    dispatchScrollProgress(target)
                }
            })
        }
        snapAnimator = animator
        animator.start()
    }

    private fun cancelSnapAnimation() {
        val animator = snapAnimator
        // snapAnimator is cleared before cancel so the end listener's identity check rejects this
        // animator.
        snapAnimator = null
        animator?.cancel()
        // After an interrupted snap, height and progress are re-dispatched for the position where
        // it stopped.
        if (snapping) {
            snapping = false
            dispatchScrollProgress(scrollView.scrollX)
        }
    }

    private fun applyViewportHeight(heightPx: Int) {
        val scrollLp = scrollView.layoutParams as FrameLayout.LayoutParams
        // Params are reassigned only when the height differs, though requestLayout runs on every
        // call.
        if (scrollLp.height != heightPx) {
            scrollLp.height = heightPx
            scrollView.layoutParams = scrollLp
        }
        (pagesRow.layoutParams as? FrameLayout.LayoutParams)?.let { lp ->
            if (lp.height != heightPx) {
                lp.height = heightPx
                pagesRow.layoutParams = lp
            }
        }
        requestLayout()
    }

    private fun dispatchScrollProgress(scrollX: Int) {
        val m = metrics ?: return
        val range = m.page1ScrollRange
        // Within one pixel of the range counts as page two, so rounding in animated ints still
        // shows page two's full height.
        val isSnapped = range > 0 && scrollX >= range - 1

        if (!m.enablePaging || range <= 0) {
            // Without paging, the height always comes from progress 0.
            applyViewportHeight(m.contentHeightAt(0f))
            onPageProgress?.invoke(0f)
            return
        }

        val progress = (scrollX.toFloat() / range).coerceIn(0f, 1f)
        // Between pages, the height follows the metrics' interpolation for the current progress.
        val heightPx = if (isSnapped) m.page2Height else m.contentHeightAt(progress)
        applyViewportHeight(heightPx)
        onPageProgress?.invoke(if (isSnapped) 1f else progress)
    }
}
