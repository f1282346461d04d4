package com.talbera.bizlibrary.widget.androidx

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import com.talbera.bizlibrary.R

/**
 * The app's check box. Its box is drawn as the view's background rather than as the button
 * drawable, so callers swap its look with setBackgroundResource (for example a greyed selector
 * while selection is not allowed).
 *
 * A layout that sets android:button keeps it. Otherwise the button drawable is removed and, unless
 * the layout sets a background of its own, [R.drawable.base_selector_check_box] is used.
 */
class CheckBoxX @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.checkboxStyle
) : AppCompatCheckBox(context, attrs, defStyleAttr) {

    init {
        // The array must stay in ascending attribute order: background comes before button.
        val ta = context.obtainStyledAttributes(
            attrs,
            intArrayOf(android.R.attr.background, android.R.attr.button)
        )
        val hasBackground = ta.hasValue(0)
        val hasButton = ta.hasValue(1)
        ta.recycle()
        if (!hasButton) {
            buttonDrawable = null
            if (!hasBackground) {
                setBackgroundResource(R.drawable.base_selector_check_box)
            }
        }
    }
}
