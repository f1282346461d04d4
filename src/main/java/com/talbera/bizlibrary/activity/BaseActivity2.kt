/*
 * Provides a base activity that wraps each subclass's layout in a shared container, draws edge to
 * edge with light system bars, and applies the stored app language to its context. onCreate
 * inflates the container, sets up the bars and insets, and then inserts the view from
 * initMainLayout, so subclasses must be able to build that view at this point. A back press first
 * closes the soft keyboard, then goes to handleBackPressed, and only then falls through to default
 * handling. startLoad and endLoad share a flag so that only one loading dialog is shown at a time.
 */
package com.talbera.bizlibrary.activity

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.talbera.bizlibrary.databinding.BaseActivityBinding
import com.talbera.bizlibrary.dialog.LoadingDialog
import com.talbera.bizlibrary.manager.ActivityBackStackManager
import com.talbera.bizlibrary.utils.KeyboardUtils
import com.talbera.bizlibrary.utils.LanguageUtil
import com.talbera.libutil.log.Clog
import com.talbera.libutil.store.MMKVUtil
import com.therouter.TheRouter

/**
 * Activity基础类
 */
abstract class BaseActivity2 : AppCompatActivity() {
    /**
     * Set by startLoad and cleared by endLoad, both under the activity's monitor, so a second
     * startLoad while a dialog is up does nothing.
     */
    @Volatile
    private var isShowLoading: Boolean = false
    private lateinit var baseViewBinding: BaseActivityBinding
    protected var loadingDialog: LoadingDialog? = null
    private var oldConfig: Configuration? = null

    /**
     * Returns true when hiding the keyboard used up the back press, so the back callback stops
     * there; false lets the press continue.
     */
    private fun dismissImeOnBack(): Boolean {
        if (!isImeVisible()) {
            return false
        }
        //手机返回键优先结束输入法
        KeyboardUtils.hideSoftInput(this, window.decorView.windowToken)
        currentFocus?.clearFocus()
        return true
    }

    private fun isImeVisible(): Boolean {
        // Root insets are null while the decor view is not attached, and then the check falls back
        // to KeyboardUtils.
        val rootWindowInsets = ViewCompat.getRootWindowInsets(window.decorView)
        if (rootWindowInsets != null) {
            // The keyboard counts as visible if the IME type is reported visible or it still
            // reserves a bottom inset above zero.
            return rootWindowInsets.isVisible(WindowInsetsCompat.Type.ime()) ||
                rootWindowInsets.getInsets(WindowInsetsCompat.Type.ime()).bottom > 0
        }
        return KeyboardUtils.isSoftShowing(this)
    }

    abstract fun initMainLayout(): View

    open fun toTopStatus(topStatus: Boolean) {

    }

    /**
     * Content is laid out behind both bars, with a transparent status bar, a white navigation bar
     * and dark icons on both. From Android 10 the system contrast scrim on the navigation bar is
     * also turned off.
     */
    private fun setupSystemBars() {
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val sdkInt = Build.VERSION.SDK_INT
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.navigationBarColor = Color.WHITE
        val windowInsetsController = WindowInsetsControllerCompat(window, window.decorView)
        windowInsetsController.isAppearanceLightStatusBars = true
        windowInsetsController.isAppearanceLightNavigationBars = true
        if (sdkInt >= Build.VERSION_CODES.Q) {
            window.isNavigationBarContrastEnforced = false
        }
        // Must run after setContentView, because the insets listener is attached to the inflated
        // root.
        applyNavigationBarInsets()
    }

    private fun applyNavigationBarInsets() {
        if (!shouldApplyNavigationBarInsets()) {
            return
        }
        // Content is drawn behind the bars, so the root pads its bottom by the larger of the
        // navigation bar height and the keyboard height. For example, a 48 px bar with an 800 px
        // keyboard gives 800, and with the keyboard closed it gives 48.
        ViewCompat.setOnApplyWindowInsetsListener(baseViewBinding.root) { view, insets ->
            val navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
            val imeBottom = if (shouldApplyImeInsets()) {
                insets.getInsets(WindowInsetsCompat.Type.ime()).bottom
            } else {
                0
            }
            view.setPadding(
                view.paddingLeft,
                view.paddingTop,
                view.paddingRight,
                maxOf(navigationBarInsets.bottom, imeBottom)
            )
            // Consumed insets are not passed on to child views, so they do not pad themselves a
            // second time.
            WindowInsetsCompat.CONSUMED
        }
        // Asks for an insets pass right away so the padding is set without waiting for the next
        // insets change.
        ViewCompat.requestApplyInsets(baseViewBinding.root)
    }

    /**
     * Subclasses return false to skip the bottom padding and handle insets themselves.
     */
    protected open fun shouldApplyNavigationBarInsets(): Boolean {
        return true
    }

    /**
     * Return false to pad only for the navigation bar and let the keyboard overlap the content.
     */
    protected open fun shouldApplyImeInsets(): Boolean {
        return true
    }

    override fun attachBaseContext(newBase: Context?) {
        Clog.d("LanguageUtil", "attachBaseContext")
        if (newBase == null) {
            super.attachBaseContext(newBase)
        } else {
            // The stored language falls back to "system" when the key is missing or null. It is
            // mapped to a code, and the base context is wrapped with that code before the activity
            // reads any resources.
            val language = MMKVUtil.decodeString("client_language", "system") ?: "system"
            val languageCode = LanguageUtil.getLanguageCode(language)
            Clog.d("LanguageUtil", "attachBaseContext languageIndex: $language, languageCode: $languageCode")
            super.attachBaseContext(LanguageUtil.changeLanguage(newBase, languageCode))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        TheRouter.inject(this)
        // The shared container becomes the content view, and the subclass view goes into its
        // layoutContent after the bars are set up.
        baseViewBinding = BaseActivityBinding.inflate(layoutInflater)
        setContentView(baseViewBinding.root)
        setupSystemBars()
        val mainLayoutView = initMainLayout()
        baseViewBinding.layoutContent.addView(mainLayoutView)
        Clog.d("currentActivity", "${javaClass.simpleName} is onCreate")
        // Registered here and removed in onDestroy, so the back stack manager tracks only
        // activities that have not been destroyed.
        ActivityBackStackManager.getInstance().register(this)
        oldConfig = resources.configuration
        // Each press is handled in this order: hide the keyboard, then the subclass hook, then
        // default handling.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (dismissImeOnBack()) {
                    return
                }
                if (handleBackPressed()) {
                    return
                }
                // The callback disables itself so the re-dispatched press reaches lower callbacks
                // or the default finish. It then re-enables itself for the next press.
                isEnabled = false
                onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        })
    }

    /**
     * Return true to consume the back press after the keyboard check.
     */
    protected open fun handleBackPressed(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityBackStackManager.getInstance().unRegister(this)
    }


    /**
     * Opens a new LoadingDialog unless one is already marked as shown.
     */
    open fun startLoad() {
        Clog.d("select_all", "startLoad")
        synchronized(this@BaseActivity2) {
            if (isShowLoading) {
                return
            }
            loadingDialog = LoadingDialog()
            loadingDialog?.show(supportFragmentManager)
            isShowLoading = true
        }
    }

    open fun startLoad(loadingStr: String?) {
        synchronized(this@BaseActivity2) {
            if (isShowLoading) {
                return
            }
            loadingDialog = LoadingDialog()
            loadingDialog?.setLoadingHint(loadingStr!!)
            loadingDialog?.show(supportFragmentManager)
            isShowLoading = true
        }
    }

    /**
     * Dismisses and drops the dialog and clears the flag even when nothing was shown, so the next
     * startLoad opens a new dialog.
     */
    open fun endLoad() {
        Clog.d("select_all", "endLoad")
        synchronized(this@BaseActivity2) {
            loadingDialog?.dismiss()
            loadingDialog = null
            isShowLoading = false
        }
    }

    open fun hideKeyboard(editText: AppCompatEditText) {
        editText.clearFocus()
        KeyboardUtils.hideSoftInput(editText)
    }
}
