/*
 * A bottom sheet built through create(), which runs the caller's block on a new
 * ConfirmDialogConfig and stores it before the dialog is shown. When the view is created,
 * bindConfirmContent copies that config into the binding: the title, up to two descriptions, an
 * optional checkbox row, the button labels and a single- or double-button layout. Confirm and
 * cancel clicks run the matching config callback and then dismiss. Confirm also saves the checkbox
 * state through MMKVUtil under selectKey.
 */
package com.talbera.bizlibrary.dialog

import android.os.Bundle
import android.view.View

import com.talbera.bizlibrary.R
import com.talbera.bizlibrary.databinding.BaseDialogGeneralBinding
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.log.Clog
import com.talbera.libutil.store.MMKVUtil

/**
 * 通用操作描述弹窗
 *
 */
class GeneralConfirmBottomDialog :
    BaseBottomDialog<BaseDialogGeneralBinding>() {

    /**
     * Assigned only in create(); reading it earlier throws UninitializedPropertyAccessException.
     * One the system recreates has none and closes.
     */
    private lateinit var config: ConfirmDialogConfig
    override val restorable = false

    /**
     * Each view's visibility is set both ways, so the one layout serves every config. A null or
     * empty description hides its text view instead of leaving a blank line.
     */
    private fun bindConfirmContent() = binding.run {
        if (config.showTitle) {
            this.tvTitle.visibility = View.VISIBLE
            this.tvTitle.text = config.title
        } else {
            this.tvTitle.visibility = View.GONE
        }
        Clog.d("GeneralConfirmBottomDialog", "描述文字:${config.description}")
        if (config.description.isNullOrEmpty()) {
            tvDescribe.visibility = View.GONE
        } else {
            tvDescribe.visibility = View.VISIBLE
            tvDescribe.text = config.description
        }
        if (config.descriptionSecond.isNullOrEmpty()) {
            tvDescribeSecond.visibility = View.GONE
        } else {
            tvDescribeSecond.visibility = View.VISIBLE
            tvDescribeSecond.text = config.descriptionSecond
        }
        // The checkbox row shows only when a key is given, because handleConfirmAction saves the
        // box state under that key. Tapping anywhere on the row toggles the box.
        if (config.selectKey.isNullOrEmpty()) {
            this.layoutSelectTip.visibility = View.GONE
        } else {
            layoutSelectTip.visibility = View.VISIBLE
            layoutSelectTip.setOnClickListener {
                cbSelectTip.isChecked = !cbSelectTip.isChecked
            }
        }
        tvSelectTip.text = config.selectTipText ?: resources.getString(R.string.base_no_prompt)
        // Both confirm buttons get the same label because styleModel decides which of them is
        // visible.
        tvSingleConfirm.text = config.confirmText?: resources.getString(R.string.base_confirm)
        tvConfirm.text = config.confirmText?: resources.getString(R.string.base_confirm)
        tvCancel.text = config.cancelText?:resources.getString(R.string.base_cancel)
        when (config.styleModel) {
            DialogButtonModel.SINGLE_BUTTON -> {
                layoutBtn.visibility = View.GONE
                tvSingleConfirm.visibility = View.VISIBLE
            }

            DialogButtonModel.DOUBLE_BUTTON -> {
                layoutBtn.visibility = View.VISIBLE
                tvSingleConfirm.visibility = View.GONE
            }
        }
        tvSingleConfirm.setOnFilterFastClickListener {
           handleConfirmAction()
        }
        tvConfirm.setOnFilterFastClickListener {
            handleConfirmAction()
        }
        tvCancel.setOnFilterFastClickListener {
            handleCancelAction()
        }

    }

    /**
     * 点击响应的动作
     */
    private fun handleCancelAction() {
        config.onCancel?.invoke()
        dismiss()
    }

    /**
     * 点击确认按钮相应的事件
     */
    private fun handleConfirmAction(){
        config.selectKey?.let {
            // The checkbox state is written before onConfirm runs, so the callback can already
            // read the saved value. Cancel never writes it.
            MMKVUtil.encode(it, binding.cbSelectTip.isChecked)
        }
        config.onConfirm?.invoke()
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        // Lets a tap outside close the dialog without either button being pressed.
        dialog?.setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.setBackgroundResource(R.drawable.base_bg_white_top_16)
        bindConfirmContent()
    }

    companion object {
        fun create(block: ConfirmDialogConfig.() -> Unit): GeneralConfirmBottomDialog {
            return GeneralConfirmBottomDialog().apply {
                // The block works on a config holding its defaults. For example, setting only the
                // title leaves styleModel as DOUBLE_BUTTON and the button texts null, so
                // bindConfirmContent falls back to the string resources.
                this.config = ConfirmDialogConfig().apply {
                    block.invoke(this)
                }
            }
        }
    }
}
