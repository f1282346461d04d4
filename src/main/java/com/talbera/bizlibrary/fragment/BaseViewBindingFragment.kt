package com.talbera.bizlibrary.fragment

import android.os.Bundle
import android.view.View
import androidx.viewbinding.ViewBinding

/**
 * Fragment whose page is a view binding: [getViewBinding] inflates it, [mBinding] holds it while
 * the view exists, and [initView] then [initObserver] run each time the view is created.
 */
abstract class BaseViewBindingFragment<VB : ViewBinding> : BaseFragment2() {

    private var binding: VB? = null

    /**
     * The page's binding. Throws when read before onCreateView or after onDestroyView; guard
     * late callbacks with [isBindViewInit] or [isViewInit].
     */
    protected val mBinding: VB
        @JvmName("requireBinding")
        get() = binding
            ?: throw IllegalStateException("${javaClass.simpleName}: binding read without a view")

    /** Inflates the page's binding, usually `XxxBinding.inflate(layoutInflater)`. */
    abstract fun getViewBinding(): VB

    /** Attaches observers. Runs after [initView], so it may use what initView set up. */
    abstract fun initObserver()

    final override fun initContentView(): View {
        val vb = getViewBinding()
        binding = vb
        return vb.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObserver()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    fun getMBinding(): VB = mBinding

    /** True while the binding exists, i.e. between onCreateView and onDestroyView. */
    fun isBindViewInit(): Boolean = binding != null
}
