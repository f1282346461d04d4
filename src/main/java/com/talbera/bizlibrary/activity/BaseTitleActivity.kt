/*
 * Provides an activity base whose screen is a shared layout with a toolbar, a content container
 * and a status overlay. onCreate inflates that layout, exposes its root through initMainLayout,
 * and then appends the subclass's getContentLayout view to the content container. Subclasses call
 * setTitleBar to fill the toolbar, and override clickFunction, clickFunctionTwo and clickRefresh
 * to react to its buttons and to the retry button. loadEmpty, loadFail and loadSuccess show or
 * hide the status overlay.
 */
package com.talbera.bizlibrary.activity

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import com.talbera.bizlibrary.R
import com.talbera.bizlibrary.databinding.BaseActivityTitleLayoutBinding
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener

abstract class BaseTitleActivity : BaseActivity2() {
    /**
     * Assigned at the start of onCreate; because it is lateinit, any read before that throws.
     */
    open lateinit var baseViewBinding: BaseActivityTitleLayoutBinding

    override fun initMainLayout(): View {
        return baseViewBinding.root
    }

    protected open fun clickFunction() {}

    protected open fun clickFunctionTwo() {}

    protected open fun clickRefresh() {}

    abstract fun getContentLayout() : View

    /**
     * When both titleId and titleStr are given, the string wins because it is applied second. The
     * back arrow is rewired on every call, and it only forwards to the back dispatcher while the
     * activity is not finishing. The text button and the icon both route to clickFunction.
     */
    open fun setTitleBar(
        titleId: Int? = null,
        titleStr: String? = null,
        rightFunctionId: Int? = null,
        rightStrColorId: Int? = null,
        rightSrc: Int? = 0,
        rightWord: String? = null
    ) {
        val toolbarBinding = baseViewBinding.layoutToolbar
        if (titleId != null){
            toolbarBinding.tvTitle.setText(titleId)
        }
        if (titleStr != null) {
            toolbarBinding.tvTitle.text = titleStr
        }
        toolbarBinding.ivBack.setOnFilterFastClickListener {
            if (!this.isFinishing) {
                onBackPressedDispatcher.onBackPressed()
            }
        }

        if (rightFunctionId != null) {
            toolbarBinding.tvFunction.setText(rightFunctionId)
            toolbarBinding.tvFunction.isVisible = true
            if (rightStrColorId != null) {
                // getColor is passed a color resource id here, not a color value.
                toolbarBinding.tvFunction.setTextColor(resources.getColor(rightStrColorId))
            }
            toolbarBinding.tvFunction.setOnFilterFastClickListener {
                clickFunction()
            }
        }
        // rightSrc defaults to 0, which is non-null, so ivFunction is wired unless null is passed.
        // Resource 0 leaves it without a drawable, and an icon that shows nothing is not shown.
        if (rightSrc != null) {
            toolbarBinding.ivFunction.setImageResource(rightSrc)
            toolbarBinding.ivFunction.isVisible = rightSrc != 0
            // rightWord replaces the label whenever rightSrc is non-null, so leaving it at its
            // default of null clears the label.
            toolbarBinding.tvFunctionWord.text = rightWord
            toolbarBinding.ivFunction.setOnFilterFastClickListener {
                clickFunction()
            }
        }
    }

    /**
     * rightSrcTwo has no default, so calls that omit it resolve to the first overload. This one
     * runs the first overload and then adds the second icon.
     */
    open fun setTitleBar(
        titleId: Int? = null,
        title: String? = null,
        rightFunctionId: Int? = null,
        rightStrColorId: Int? = null,
        rightSrc: Int? = 0,
        rightSrcTwo:Int?
    ){
        // Only five arguments are passed, so rightWord is null here and the label beside
        // ivFunction is cleared whenever rightSrc is non-null.
        setTitleBar(
            titleId,title,rightFunctionId,rightStrColorId,rightSrc
        )
        if (rightSrcTwo != null){
            val toolbarBinding = baseViewBinding.layoutToolbar
            toolbarBinding.ivFunctionTwo.setImageResource(rightSrcTwo)
            toolbarBinding.ivFunctionTwo.isVisible = true
            toolbarBinding.ivFunctionTwo.setOnFilterFastClickListener {
                clickFunctionTwo()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate so that initMainLayout, which reads this lateinit field,
        // finds it set if the superclass calls it there.
        baseViewBinding = BaseActivityTitleLayoutBinding.inflate(layoutInflater)
        super.onCreate(savedInstanceState)
        // getContentLayout is called only after super.onCreate has returned, and its view is
        // appended to layoutContent on each onCreate.
        baseViewBinding.layoutContent.addView(getContentLayout())
    }

    /**
     * A null statusImgId keeps whatever icon was last set. The action button appears only for a
     * non-empty functionStr; tapping it calls onRefreshClick, or does nothing when that is null.
     */
    open fun loadEmpty(statusImgId: Int? = R.mipmap.base_ic_status_empty, tipStr: String?,functionStr:String? = null,onRefreshClick:(()->Unit)? = null) {
        baseViewBinding.layoutStatus.root.visibility = View.VISIBLE
        if (statusImgId != null) {
            baseViewBinding.layoutStatus.ivStatusIcon.setImageResource(statusImgId)
        }
        baseViewBinding.layoutStatus.tvStatusTips.text = tipStr
        if (!functionStr.isNullOrEmpty()){
            baseViewBinding.layoutStatus.tvStatusFunction.visibility = View.VISIBLE
            baseViewBinding.layoutStatus.tvStatusFunction.text = functionStr
            baseViewBinding.layoutStatus.tvStatusFunction.setOnFilterFastClickListener {
                onRefreshClick?.invoke()
            }
        } else {
            baseViewBinding.layoutStatus.tvStatusFunction.visibility = View.GONE
        }
    }

    /**
     * Unlike loadEmpty, the action button is always shown and always routes to clickRefresh. Its
     * text is not set here, so it keeps the layout text or whatever loadEmpty last wrote.
     */
    open fun loadFail(statusImgId: Int? = R.mipmap.base_ic_status_abnormal, tipStr: String) {
        baseViewBinding.layoutStatus.root.visibility = View.VISIBLE
        if (statusImgId != null) {
            baseViewBinding.layoutStatus.ivStatusIcon.setImageResource(statusImgId)
        }
        baseViewBinding.layoutStatus.tvStatusTips.text = tipStr
        baseViewBinding.layoutStatus.tvStatusFunction.visibility = View.VISIBLE
        baseViewBinding.layoutStatus.tvStatusFunction.setOnFilterFastClickListener {
            clickRefresh()
        }
    }

    open fun loadSuccess() {
        // Only the overlay is hidden; the content view is left as it was.
        baseViewBinding.layoutStatus.root.visibility = View.GONE
    }
}
