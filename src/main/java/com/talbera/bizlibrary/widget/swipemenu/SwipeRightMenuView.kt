package com.talbera.bizlibrary.widget.swipemenu

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/**
 * The right menu of a [SwipeMenuLayout]: its buttons side by side (LinearLayout, horizontal unless
 * the layout says otherwise). A [SwipeMenuLayout] takes this child as its menu wherever it stands
 * among the children.
 */
class SwipeRightMenuView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr)
