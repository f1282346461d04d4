/*
 * Builds a search screen on top of BaseActivity2. The screen has a toolbar with a title, a back
 * button and a search field that can be toggled, a content area filled by getContentLayout, and a
 * status view for empty, failed and loaded states. setTitleBar wires the toolbar, and typing
 * updates queryKey and passes it to textChanged once typing pauses for 300 ms. Subclasses react
 * through the textChanged, clickFunction and clickRefresh hooks. onCreate must inflate the binding
 * before calling super, because the base onCreate asks initMainLayout for its root.
 */
package com.talbera.bizlibrary.activity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.talbera.bizlibrary.R
import com.talbera.bizlibrary.databinding.BaseActivitySearchLayoutBinding
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener

abstract class BaseSearchActivity : BaseActivity2() {
    open lateinit var baseViewBinding: BaseActivitySearchLayoutBinding
    /**
     * Holds one entry for each pending delayed search; the list's size, not its content, decides
     * which delayed task fires textChanged.
     */
    private val queryKeywordList = ArrayList<String>()

    /**
     * 输入框输入变化
     */
    protected open fun textChanged(text: String) {

    }

    /**
     * The trimmed latest text of the search field, updated on every edit.
     */
    open var queryKey = ""

    /**
     * 右侧图标回调
     */
    protected open fun clickFunction() {

    }

    /**
     * 状态视图-刷新回调
     */
    protected open fun clickRefresh() {

    }

    /**
     * Called from BaseActivity2.onCreate, which is why onCreate inflates the binding before
     * calling super.
     */
    override fun initMainLayout(): View {
        return baseViewBinding.root
    }

    abstract fun getContentLayout():View

    /**
     * Shows the status view with an optional image and a tip. The action text and its click
     * callback appear only when functionStr is non-empty; otherwise the action is hidden. A null
     * statusImgId keeps whatever image was set before.
     */
    open fun loadEmpty(
        @DrawableRes statusImgId: Int? = R.mipmap.base_ic_status_empty,
        tipStr: String?,
        functionStr: String? = null,
        onRefreshClick: (() -> Unit)? = null
    ) {
        baseViewBinding.layoutStatus.apply {
            root.visibility = View.VISIBLE
            if (statusImgId != null) {
                ivStatusIcon.setImageResource(statusImgId)
            }
            tvStatusTips.text = tipStr
            if (!functionStr.isNullOrEmpty()) {
                tvStatusFunction.visibility = View.VISIBLE
                tvStatusFunction.text = functionStr
                tvStatusFunction.setOnFilterFastClickListener {
                    onRefreshClick?.invoke()
                }
            } else {
                tvStatusFunction.visibility = View.GONE
            }
        }
    }

    /**
     * 状态视图-状态异常
     */
    open fun loadFail(
        @DrawableRes statusImgId: Int? = R.mipmap.base_ic_status_abnormal,
        tipStr: String
    ) {
        // Shows the action view and routes its click to clickRefresh, leaving its text as it was.
        baseViewBinding.layoutStatus.apply {
            root.visibility = View.VISIBLE
            if (statusImgId != null) {
                ivStatusIcon.setImageResource(statusImgId)
            }
            tvStatusTips.text = tipStr
            tvStatusFunction.visibility = View.VISIBLE
            tvStatusFunction.setOnFilterFastClickListener {
                clickRefresh()
            }
        }
    }

    /**
     * 状态视图-加载成功
     */
    open fun loadSuccess() {
        // Hides the status view so the content area shows through.
        baseViewBinding.layoutStatus.root.visibility = View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must come before super.onCreate, which calls initMainLayout and reads this lateinit
        // binding.
        baseViewBinding = BaseActivitySearchLayoutBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        // Content is added after super so the container is already in place.
        baseViewBinding.layoutContent.addView(getContentLayout())
    }

    /**
     * Each call adds another TextWatcher to the search field along with fresh click listeners.
     */
    open fun setTitleBar(
        @StringRes titleId: Int,
        @StringRes hintId: Int,
        @StringRes clearId: Int,
        @DrawableRes functionImgId: Int? = null,
        @StringRes functionWordId: Int? = null
    ) {
        baseViewBinding.layoutToolbar.apply {
            tvTitle.setText(titleId)
            etSearchText.setHint(hintId)
            tvClear.setText(clearId)
            // The function icon and its label show only when an image is given, and the ivClose
            // handler checks the same value to restore the icon.
            if (functionImgId != null) {
                ivFunction.visibility = View.VISIBLE
                ivFunction.setImageResource(functionImgId)
                functionWordId?.let { tvFunctionWord.setText(it) }
                ivFunction.setOnFilterFastClickListener {
                    clickFunction()
                }
            }
            ivBack.setOnFilterFastClickListener {
                if (!isFinishing) {
                    onBackPressedDispatcher.onBackPressed()
                }
            }
            // Switches the toolbar into search mode by swapping the title and icons for the search
            // field.
            ivSearch.setOnFilterFastClickListener {
                rlSearchLayout.visibility = View.VISIBLE
                ivClose.visibility = View.VISIBLE
                ivSearch.visibility = View.GONE
                tvTitle.visibility = View.GONE
                ivFunction.visibility = View.GONE
            }
            // Leaves search mode by emptying the field, which itself schedules a delayed search
            // with an empty key. It then hides the keyboard and restores the title view.
            ivClose.setOnFilterFastClickListener {
                etSearchText.setText("")
                hideKeyboard(etSearchText)
                rlSearchLayout.visibility = View.GONE
                ivClose.visibility = View.GONE
                ivSearch.visibility = View.VISIBLE
                tvTitle.visibility = View.VISIBLE
                if (functionImgId != null) {
                    ivFunction.visibility = View.VISIBLE
                }
            }
            etSearchText.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    // Debounce trace: typing "a" and then "ab" within 300 ms adds two entries. The
                    // first task removes one, sees one left and does nothing; the second empties
                    // the list and calls textChanged with "ab", the current queryKey.
                    if (s != null) {
                        queryKey = s.toString().trim()
                        //延迟300毫秒查询，避免搜索过于频繁
                        queryKeywordList.add(queryKey)
                        etSearchText.postDelayed({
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
            // Clearing goes through the TextWatcher, so it also schedules a search with an empty
            // key.
            tvClear.setOnClickListener {
                etSearchText.setText("")
            }
        }
    }
}
