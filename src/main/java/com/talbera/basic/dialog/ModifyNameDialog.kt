/*
 * Shows a bottom dialog with one text field for renaming, prefilled with strOldName when it is
 * non-empty. On OK the trimmed text is checked: empty text shows strEmptyTip, text equal to the
 * old name shows a fixed message, and anything else goes to okCallback before the dialog closes. A
 * TextWatcher hides the tip while typing and cuts the text once its weighted length passes
 * maxLength.
 */
package com.talbera.basic.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View

import com.talbera.basic.R
import com.talbera.basic.databinding.DialogModifyNameBinding
import com.talbera.basic.helper.StringHelper
import com.talbera.bizlibrary.dialog.BaseBottomDialog
import com.talbera.bizlibrary.utils.KeyboardUtils
import com.talbera.bizlibrary.utils.SystemPrintUtil
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener

class ModifyNameDialog(
    private val strTitle: String = "",
    private val strHint: String = "",
    private val strEmptyTip: String = "",
    private val strOldName: String? = null,
    private val maxLength: Int = 0,
    private val okCallback: (String) -> Unit = {}
) : BaseBottomDialog<DialogModifyNameBinding>() {
    override val restorable = false

    private fun hideSoftInput() {
        activity?.let {
            KeyboardUtils.hideSoftInput(it)
        }
    }

    // A failure while hiding the keyboard is only logged, so super.onDismiss still runs and the
    // dialog finishes closing.
    override fun onDismiss(dialog: DialogInterface) {
        try {
            hideSoftInput()
        } catch (e: Exception) {
            SystemPrintUtil.out(e.message)
        }
        super.onDismiss(dialog)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.tvTitle.text = strTitle
        binding.etContent.hint = strHint
        if (!strOldName.isNullOrEmpty()) {
            binding.etContent.setText(strOldName)
        }

        binding.ivClear.setOnFilterFastClickListener {
            binding.etContent.setText(null)
        }

        binding.tvCancel.setOnFilterFastClickListener {
            dismiss()
        }

        binding.tvOk.setOnFilterFastClickListener {
            // Trimming drops leading and trailing spaces and control characters, so input made
            // only of blanks counts as empty.
            val strName = binding.etContent.text.toString().trim { it <= ' ' }
            if (!TextUtils.isEmpty(strName)) {
                if (strName == strOldName) {
                    binding.tvTips.text = requireActivity().resources.getString(R.string.str_cannot_same_original_name)
                    binding.tvTips.visibility = View.VISIBLE
                } else {
                    okCallback(strName)
                    dismiss()
                }
            } else {
                binding.tvTips.text = strEmptyTip
                binding.tvTips.visibility = View.VISIBLE
            }
        }

        binding.etContent.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // count is the number of characters just inserted, so typing or pasting hides the
                // tip, while a pure deletion leaves it shown.
                if (count > 0) {
                    binding.tvTips.visibility = View.INVISIBLE
                }
            }

            override fun afterTextChanged(s: Editable) {
                val strName = s.toString().trim { it <= ' ' }

                // rune is the weighted length so far. Characters with codes 32 to 122 that
                // StringHelper.punctuationFormat rejects count 1, and all others count 2. With
                // maxLength 4, and given that a and b count 1, the text ab plus two CJK characters
                // reaches 6 at the second CJK character and is cut to ab plus one.
                var rune = 0
                for (index in strName.indices) {
                    rune = if (strName[index].code in 32..122 && !StringHelper.punctuationFormat(strName[index].toString())) {
                        // 英文字符或英文字符内常见的符号长度为1
                        rune + 1
                    } else {
                        // 中文字符长度为2
                        rune + 2
                    }
                    if (rune > maxLength) {
                        // If the character that overflowed is the low half of a surrogate pair,
                        // the cut moves back one so the whole pair is dropped and no lone half
                        // remains.
                        val cut = if (index > 0 && Character.isLowSurrogate(strName[index]) && Character.isHighSurrogate(strName[index - 1])) index - 1 else index
                        // The cut index counts positions in the trimmed string, so the number of
                        // leading blanks in s is added to map it back onto the untrimmed text.
                        val tempName = s.subSequence(0, cut + s.indexOfFirst { it > ' ' }).toString()
                        // setText runs this watcher again, but the shortened text stays within
                        // maxLength, so that pass ends without another rewrite.
                        binding.etContent.setText(tempName)
                        // set the cursor to the end
                        binding.etContent.setSelection(tempName.length)
                        break
                    }
                }
            }

        })

    }

}
