package com.talbera.bizlibrary.adapter

/**
 * A list bean that can be checked. [BaseRvAdapter2.getSelectedCount] counts the items of this
 * kind whose [isSelect] is true.
 */
interface SelectableItem {
    val isSelect: Boolean
}
