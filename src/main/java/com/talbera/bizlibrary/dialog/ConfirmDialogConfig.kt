package com.talbera.bizlibrary.dialog

import java.io.Serializable

/**
 * @param confirmText 底部按钮确认的文本
 * @param cancelText 底部按钮取消的文本
 */
open class ConfirmDialogConfig(
    var title: String? = null,
    var showTitle: Boolean = true,
    var description: String? = null,
    var descriptionSecond: String? = null,
    var selectTipText: String? = null,
    var selectKey: String? = null,
    var styleModel: DialogButtonModel = DialogButtonModel.DOUBLE_BUTTON,
    var confirmText: String? = null,
    var cancelText: String? = null,
    var onConfirm: (() -> Unit)? = null,
    var onCancel: (() -> Unit)? = null
) : Serializable
