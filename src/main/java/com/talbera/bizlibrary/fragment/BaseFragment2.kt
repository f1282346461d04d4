package com.talbera.bizlibrary.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.talbera.bizlibrary.R
import com.talbera.bizlibrary.activity.BaseActivity2
import com.talbera.bizlibrary.databinding.BaseLayoutStatusBinding
import com.talbera.bizlibrary.dialog.LoadingDialog
import com.talbera.libutil.log.Clog

/**
 * Fragment基础类
 *
 * The page comes from [initContentView] and is set up in [initView] once the view exists. It is
 * shown under a status layer (icon and tip, hidden at first) that [visibleStatus] toggles.
 * Loading goes through the host's loading dialog when the host is a [BaseActivity2], so a page and
 * its fragments never show two; otherwise the fragment shows its own.
 */
abstract class BaseFragment2 : Fragment() {

    private var statusBinding: BaseLayoutStatusBinding? = null
    private var viewInit = false

    @Volatile
    private var isShowLoading = false
    private var loadingDialog: LoadingDialog? = null

    /** Creates the page's content view. Called from onCreateView. */
    abstract fun initContentView(): View

    /** Sets up the content view. Called from onViewCreated, each time the view is created. */
    abstract fun initView()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val content = initContentView()
        val root = FrameLayout(inflater.context)
        root.addView(
            content,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        val status = BaseLayoutStatusBinding.inflate(inflater, root, false)
        status.ivStatusIcon.setImageResource(R.mipmap.base_ic_status_empty)
        status.tvStatusFunction.visibility = View.GONE
        status.root.visibility = View.GONE
        root.addView(
            status.root,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
            )
        )
        statusBinding = status
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewInit = true
        initView()
    }

    override fun onDestroyView() {
        viewInit = false
        statusBinding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // A dialog of this fragment's own must not outlive it; the host's is left to the host.
        dismissOwnLoading()
        super.onDestroy()
    }

    /** True from just before [initView] until the view is destroyed. */
    fun isViewInit(): Boolean = viewInit

    /** Shows or hides the status layer over the content; does nothing without a view. */
    open fun visibleStatus(visible: Boolean) {
        statusBinding?.root?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    open fun startLoad() {
        Clog.d("select_all", "fragment startLoad")
        val host = activity as? BaseActivity2
        if (host != null) {
            host.startLoad()
            return
        }
        showOwnLoading(null)
    }

    /** A null or empty [loadingStr] shows the default hint. */
    open fun startLoad(loadingStr: String?) {
        val host = activity as? BaseActivity2
        if (host != null) {
            if (loadingStr.isNullOrEmpty()) host.startLoad() else host.startLoad(loadingStr)
            return
        }
        showOwnLoading(loadingStr)
    }

    /** Safe to call when nothing is showing. */
    open fun endLoad() {
        Clog.d("select_all", "fragment endLoad")
        dismissOwnLoading()
        (activity as? BaseActivity2)?.endLoad()
    }

    private fun dismissOwnLoading() {
        synchronized(this) {
            loadingDialog?.dismiss()
            loadingDialog = null
            isShowLoading = false
        }
    }

    private fun showOwnLoading(loadingStr: String?) {
        // Without a fragment manager (not attached) there is nothing to show the dialog in.
        if (!isAdded) return
        synchronized(this) {
            if (isShowLoading) return
            val dialog = LoadingDialog()
            if (!loadingStr.isNullOrEmpty()) dialog.setLoadingHint(loadingStr)
            dialog.show(childFragmentManager)
            loadingDialog = dialog
            isShowLoading = true
        }
    }
}
