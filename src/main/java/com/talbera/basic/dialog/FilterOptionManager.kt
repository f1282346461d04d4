/*
 * Keeps a single choice among registered TextViews, holding no separate selected id: selection
 * lives in each view's styling and is read back from its background. Views are registered by id,
 * initSelection sets the starting choice, and select toggles it; 0 means nothing selected.
 */
package com.talbera.basic.dialog

import android.widget.TextView
import androidx.core.content.ContextCompat
import com.talbera.basic.R

class FilterOptionManager {

    /**
     * Registering an id again replaces the earlier view.
     */
    private val options = mutableMapOf<Int, TextView>()

    private fun isSelected(textView: TextView): Boolean {
        // Compares drawable constant states, so a view counts as selected when its background
        // comes from the selected drawable resource.
        return textView.background.constantState == textView.context.getDrawable(R.drawable.bg_theme_light_6)?.constantState
    }

    /**
     * 选中 / 未选中
     */
    private fun setSelected(textView: TextView, selected: Boolean) {
        textView.setTextColor(
            ContextCompat.getColor(
                textView.context,
                if (selected) com.app.biz_variety.R.color.var_color_theme else com.talbera.bizlibrary.R.color.base_color_666666
            )
        )
        textView.setBackgroundResource(if (selected) R.drawable.bg_theme_light_6 else R.drawable.bg_f6f6f6_6)
    }

    private fun unselectAll() {
        options.values.forEach { setSelected(it, false) }
    }

    fun initSelection(id: Int) {
        // 清除原来的选择
        unselectAll()
        // An id of 0 or an unregistered id leaves every option unselected.
        if (id != 0) {
            options[id]?.let { setSelected(it, true) }
        }
    }

    fun register(id: Int, textView: TextView) {
        options[id] = textView
    }

    fun reset() {
        unselectAll()
    }

    /**
     * Selecting the already selected option clears the selection and returns 0.
     */
    fun select(id: Int): Int {
        // With option 3 selected, select(3) clears all and returns 0, while select(5) styles 5 and
        // returns 5. An unregistered id returns itself with nothing selected.
        return if ((options.entries.find { isSelected(it.value) }?.key ?: 0) == id) {
            unselectAll()
            0
        } else {
            unselectAll()
            options[id]?.let { setSelected(it, true) }
            id
        }
    }
}
