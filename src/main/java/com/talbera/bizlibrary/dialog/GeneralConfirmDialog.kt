/*
 * Shows a centered confirm dialog whose title, descriptions, button labels, button layout and
 * callbacks all come from a ConfirmDialogConfig built by create(). onViewCreated calls
 * bindConfirmContent, which fills the views from config and wires the buttons. Both confirm views
 * lead to handleConfirmAction and the cancel view to handleCancelAction; each runs its optional
 * callback and then dismisses. onStart sets the window width to 80% of the screen and stops
 * outside taps from closing it.
 */
package com.talbera.bizlibrary.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import com.talbera.bizlibrary.R
import com.talbera.bizlibrary.databinding.BaseDialogGeneralBinding
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.log.Clog
import com.talbera.libutil.store.MMKVUtil

/**
 * Built only through create(): config is lateinit, so bindConfirmContent() needs create() to have
 * set config before the view is created. One the system recreates has no config and closes.
 */
@SuppressLint("SetTextI18n")
open class GeneralConfirmDialog : BaseCenterDialog<BaseDialogGeneralBinding>() {
    protected lateinit var config: ConfirmDialogConfig
    override val restorable = false

    private fun bindConfirmContent() {
        binding.apply {
            // The title is shown only when showTitle is true, and each description line is hidden
            // when its text is null or empty.
            if (config.showTitle) {
                tvTitle.visibility = View.VISIBLE
                tvTitle.text = config.title
            } else {
                tvTitle.visibility = View.GONE
            }

            Clog.d("GeneralConfirmDialog", "描述文字:${config.description}")
            if (!config.description.isNullOrEmpty()) {
                tvDescribe.visibility = View.VISIBLE
                tvDescribe.text = config.description
            } else {
                tvDescribe.visibility = View.GONE
            }

            if (!config.descriptionSecond.isNullOrEmpty()) {
                tvDescribeSecond.visibility = View.VISIBLE
                tvDescribeSecond.text = config.descriptionSecond
            } else {
                tvDescribeSecond.visibility = View.GONE
            }

            // 禁止提示 设置是否显示该view
            if (!config.selectKey.isNullOrEmpty()) {
                // Tapping anywhere on the row toggles the checkbox. The row is hidden when
                // selectKey is null or empty.
                layoutSelectTip.visibility = View.VISIBLE
                layoutSelectTip.setOnClickListener {
                    cbSelectTip.isChecked = !cbSelectTip.isChecked
                }
            } else {
                layoutSelectTip.visibility = View.GONE
            }
            tvSelectTip.text = config.selectTipText ?: resources.getString(R.string.base_no_prompt)
            // Both confirm views get the same label because the button style makes only one of
            // them visible.
            tvSingleConfirm.text = config.confirmText ?: resources.getString(R.string.base_confirm)
            tvConfirm.text = config.confirmText ?: resources.getString(R.string.base_confirm)
            tvCancel.text = config.cancelText ?: resources.getString(R.string.base_cancel)

            // SINGLE_BUTTON hides the two-button row and shows the lone confirm view;
            // DOUBLE_BUTTON does the reverse.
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
    }

    private fun handleCancelAction() {
        config.onCancel?.invoke()
        dismiss()
    }

    private fun handleConfirmAction() {
        binding.apply {
            // The checkbox state is written under selectKey before onConfirm runs, so the callback
            // already sees the value the user picked.
            config.selectKey?.run {
                MMKVUtil.encode(this, cbSelectTip.isChecked)
            }
        }
        // Callbacks run before dismiss(), while the dialog and its binding still exist.
        config.onConfirm?.invoke()
        dismiss()
    }

    public companion object {
        fun create(block: ConfirmDialogConfig.() ->Unit): GeneralConfirmDialog {
            val dialog = GeneralConfirmDialog()
            val config = ConfirmDialogConfig().apply(block)
            config.let {
                dialog.config = it
            }
            return dialog
        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            setCanceledOnTouchOutside(false)
            window?.run {
                // For example, a screen 1080 px wide gives a window (1080 * 0.8).toInt() = 864 px
                // wide, with wrap-content height.
                val displayMetrics = resources.displayMetrics
                setLayout(
                    (displayMetrics.widthPixels * 0.8).toInt(), RelativeLayout.LayoutParams.WRAP_CONTENT
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding is available only once the view exists, so the content is bound here, after
        // super.onViewCreated.
        bindConfirmContent()
    }
}
