package com.talbera.bizlibrary.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatTextView

/**
 * The word shown with an icon that has none (`android:labelFor` names the icon). It shows and
 * hides with the icon, and a tap on the word is the icon's tap.
 */
class IconWordView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    private var icon: View? = null

    private val follow = ViewTreeObserver.OnGlobalLayoutListener {
        icon?.let { if (visibility != it.visibility) visibility = it.visibility }
    }

    init {
        setOnClickListener { icon?.takeIf { it.isEnabled }?.performClick() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The nearest icon with that id: a list row's own, not the first row's.
        var scope = parent as? View
        while (icon == null && scope != null) {
            icon = scope.findViewById(labelFor)
            scope = scope.parent as? View
        }
        follow.onGlobalLayout()
        viewTreeObserver.addOnGlobalLayoutListener(follow)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnGlobalLayoutListener(follow)
        icon = null
        super.onDetachedFromWindow()
    }
}
