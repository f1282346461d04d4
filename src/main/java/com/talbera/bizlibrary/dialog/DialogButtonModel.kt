package com.talbera.bizlibrary.dialog

/** How many buttons a confirm dialog shows. */
enum class DialogButtonModel {
    SINGLE_BUTTON,
    DOUBLE_BUTTON
}
