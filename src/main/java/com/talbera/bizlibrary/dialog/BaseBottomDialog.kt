/*
 * Slides a ViewBinding dialog's root up from the bottom edge when it starts and back down before
 * it is removed, while keeping its bottom padding clear of the keyboard and navigation bar.
 * onCreateView parks the root a screen height below its place. onStart then pins it to the bottom
 * of its FrameLayout parent, subscribes to keyboard changes and starts the enter slide.
 * animateSheet drives sheetAnimY, and applySheetTranslation copies it to translationY. Both
 * dismiss overrides go through beginDismiss so the exit slide runs once, and onDestroyView resets
 * every flag so a new view starts fresh.
 */
package com.talbera.bizlibrary.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBinding
import com.talbera.bizlibrary.R

/**
 * Bottom sheet style dialog that anchors the content to the bottom of the screen
 * and slides it in and out. Provides a consistent base for all bottom dialogs.
 */
abstract class BaseBottomDialog<VB : ViewBinding> : BaseDialog<VB>() {

    /**
     * Supplies the bottom theme to BaseDialog.onCreate, which hands it to setStyle before the
     * dialog is built.
     */
    override fun getDialogThemeRes(): Int = dialogThemeRes

    private val dialogThemeRes: Int = R.style.base_dialog_theme_bottom

    /**
     * Only one slide runs at a time, because animateSheet cancels this one before starting
     * another.
     */
    private var sheetAnimator: ValueAnimator? = null
    private var imeSubscription: ImeLiftSubscription? = null
    /**
     * Int.MIN_VALUE marks the root's own bottom padding as not yet captured. Once captured, insets
     * are added to it, so they do not stack on padding from earlier calls.
     */
    private var originalPaddingBottom: Int = Int.MIN_VALUE

    /**
     * Current vertical offset in pixels, kept apart from the view so the exit slide can start from
     * wherever the sheet is now.
     */
    private var sheetAnimY: Float = 0f

    private var enterPreDrawListener: ViewTreeObserver.OnPreDrawListener? = null

    /**
     * onStart may run again for the same view, so this stops the enter slide from replaying until
     * onDestroyView clears it.
     */
    private var sheetEnterStarted: Boolean = false

    /**
     * Routes dismissal through the slide-out instead of closing at once.
     */
    override fun dismiss() {
        dismissWithSheetAnimation()
    }

    override fun dismissAllowingStateLoss() {
        dismissWithSheetAnimation()
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            WindowCompat.setDecorFitsSystemWindows(window, false)
            // A full-screen window lets the sheet sit at the real bottom edge and slide in from
            // below it. BaseDialog.onStart has already made the window background transparent.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Use no system animation; we handle sliding ourselves.
            window.setWindowAnimations(0)
            DialogImeHelper.disableSoftInputAdjust(dialog)
            pinSheetToBottom()
            attachKeyboardAndNavInsets()
            playSheetEnter()
        }
    }

    private fun pinSheetToBottom() {
        val contentView = bindingOrNull?.root ?: return
        // Only a FrameLayout parent is adjusted; with any other parent the layout is left as it
        // is.
        val sheetContainer = contentView.parent as? FrameLayout ?: return
        // Existing params are reused so their margins survive; otherwise fresh match-width,
        // wrap-height params are made.
        val containerParams = (contentView.layoutParams as? FrameLayout.LayoutParams)
            ?: FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        containerParams.gravity = Gravity.BOTTOM
        containerParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        containerParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        contentView.layoutParams = containerParams
        sheetContainer.requestLayout()
    }

    private fun playSheetEnter() {
        val contentView = bindingOrNull?.root ?: return
        if (sheetEnterStarted) return
        sheetEnterStarted = true
        val startEnter = {
            if (bindingOrNull != null) {
                // The slide distance is the sheet's own height. For example, a 600 px sheet starts
                // at translationY 600 and animates to 0. The slide runs only when the height is
                // positive.
                val slideDistance = contentView.height.toFloat()
                if (slideDistance > 0f) {
                    sheetAnimY = slideDistance
                    applySheetTranslation()
                    animateSheet(from = slideDistance, to = 0f, onEnd = null)
                }
            }
        }

        // The enter animation needs a measured height; otherwise wait for the first pre-draw.
        if (contentView.isLaidOut && contentView.height > 0) {
            startEnter()
            return
        }

        // Waits one pre-draw so that layout has given the sheet a height.
        enterPreDrawListener = object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                val obs = contentView.viewTreeObserver
                if (obs.isAlive) {
                    // Removing itself makes the listener fire only once.
                    obs.removeOnPreDrawListener(this)
                }
                enterPreDrawListener = null
                startEnter()
                // Returning true lets this frame draw with the starting offset already applied.
                return true
            }
        }
        contentView.viewTreeObserver.addOnPreDrawListener(enterPreDrawListener)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // Hides the root a full screen height down before its first frame, e.g. translationY 2000
        // on a 2000 px display, so it never flashes in place before the enter slide.
        hideSheetOffscreen(view)
        return view
    }

    private fun hideSheetOffscreen(view: View?) {
        val sheet = view ?: return
        val screenHeight = sheet.resources.displayMetrics.heightPixels.toFloat()
        sheetAnimY = screenHeight
        sheet.translationY = screenHeight
    }

    override fun onDestroyView() {
        // Drops a pre-draw listener that has not fired yet so startEnter cannot run against a
        // destroyed view.
        enterPreDrawListener?.let { listener ->
            bindingOrNull?.root?.viewTreeObserver?.takeIf { it.isAlive }?.removeOnPreDrawListener(listener)
        }
        enterPreDrawListener = null
        // Lets the next view play its own enter slide.
        sheetEnterStarted = false
        sheetAnimator?.cancel()
        sheetAnimator = null
        imeSubscription?.detach()
        imeSubscription = null
        // Forces the next view's original padding to be captured again.
        originalPaddingBottom = Int.MIN_VALUE
        super.onDestroyView()
    }

    private fun attachKeyboardAndNavInsets() {
        val rootView = bindingOrNull?.root ?: return
        // Captured only once, before any inset padding is applied.
        if (originalPaddingBottom == Int.MIN_VALUE) {
            originalPaddingBottom = rootView.paddingBottom
        }
        // Only one keyboard subscription per view.
        if (imeSubscription != null) return

        imeSubscription = DialogImeHelper.attachImeListener(this, rootView) {
            applyBottomInsets()
        }
        // Applies the current insets now rather than waiting for the first keyboard callback.
        applyBottomInsets()
    }

    private fun applyBottomInsets() {
        val rootView = bindingOrNull?.root ?: return
        val windowView = dialog?.window?.decorView ?: rootView
        // Uses the decor view's insets and falls back to the root's when the decor has none.
        val windowInsets = ViewCompat.getRootWindowInsets(windowView) ?: ViewCompat.getRootWindowInsets(rootView)
        val navBottom = windowInsets?.getInsets(WindowInsetsCompat.Type.navigationBars())?.bottom ?: 0
        val imeHeightRaw = DialogImeHelper.imeHeightPx(this)

        val base = if (originalPaddingBottom != Int.MIN_VALUE) originalPaddingBottom else 0
        // The target is the captured base plus the inset DialogImeHelper derives from keyboard and
        // navigation bar heights, so repeated calls set the same value instead of adding up.
        val targetBottom = base + DialogImeHelper.bottomSafeInset(imeHeightRaw, navBottom)
        // Skips setPadding, and the layout pass it triggers, when nothing changed.
        if (rootView.paddingBottom != targetBottom) {
            rootView.setPadding(rootView.paddingLeft, rootView.paddingTop, rootView.paddingRight, targetBottom)
        }
    }

    private fun dismissWithSheetAnimation() {
        // A second dismiss while one is already in progress returns here.
        if (!beginDismiss()) return

        val contentView = bindingOrNull?.root
        // Without a laid-out height there is nothing to slide, so the fragment is removed
        // immediately.
        if (contentView == null || !contentView.isLaidOut || contentView.height <= 0) {
            performDismiss()
            return
        }

        // The exit slide starts from the live offset. For example, a dismiss at 300 px during a
        // 600 px sheet's enter slide animates 300 to 600, then removes the fragment.
        animateSheet(from = sheetAnimY, to = contentView.height.toFloat()) {
            performDismiss()
        }
    }

    private fun animateSheet(from: Float, to: Float, onEnd: (() -> Unit)?) {
        // Cancelling the enter slide here is harmless because it has no end callback.
        sheetAnimator?.cancel()
        val animator = ValueAnimator.ofFloat(from, to).apply {
            duration = 250L
            interpolator = AccelerateDecelerateInterpolator()
            addUpdateListener { anim ->
                sheetAnimY = anim.animatedValue as Float
                applySheetTranslation()
            }
            if (onEnd != null) {
                addListener(object : AnimatorListenerAdapter() {
                    // ValueAnimator calls onAnimationEnd after a cancel too. This flag keeps a
                    // cancelled exit slide, such as one cancelled in onDestroyView, from calling
                    // performDismiss.
                    private var canceled = false
                    override fun onAnimationCancel(animation: Animator) {
                        canceled = true
                    }

                    override fun onAnimationEnd(animation: Animator) {
                        if (!canceled) onEnd()
                    }
                })
            }
        }
        animator.start()
        sheetAnimator = animator
    }

    private fun applySheetTranslation() {
        bindingOrNull?.root?.translationY = sheetAnimY
    }
}
