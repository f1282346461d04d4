/*
 * Binds one editable clipboard entry inside a swipeable row. On each bind the previous TextWatcher
 * is removed and a new one is added that captures this bind's position, so every change to the
 * text reaches the owner through onEdit. The field is filled from the model. For an empty model
 * below Android 10, currentClipContent is used once instead. Send passes non-empty text together
 * with the edit text's window token to onSend. Clear closes the swipe menu and calls onDelete with
 * the bound position.
 */
package com.talbera.device.adapter

import android.os.Build
import android.os.IBinder
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.basic.R
import com.talbera.basic.databinding.ItemClipboardDialogBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.log.Clog

class ClipboardItem(
    private var currentClipContent: String,
    private val itemCallback: ItemCallback
) : AdapterItem2<String> {
    private lateinit var binding: ItemClipboardDialogBinding
    /**
     * Kept so the next bind can detach it. Otherwise watchers from earlier binds would stay
     * attached and report edits under stale positions.
     */
    private var textWatcher: TextWatcher? = null

    interface ItemCallback {
        fun onEdit(position: Int, editStr: String)
        fun onSend(editStr: String, binder: IBinder)
        fun onDelete(position: Int)
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = ItemClipboardDialogBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View = binding.root

    override fun initItemViews(root: View) {}

    override fun onUpdateViews(model: String?, position: Int) {
        model ?: return
        val context = binding.root.context

        // 设置hint文字
        binding.editText.hint = context.getString(R.string.str_paste_content_here)

        textWatcher?.let { binding.editText.removeTextChangedListener(it) }
        // The watcher is attached before the setText calls below, so filling the field itself
        // fires onEdit with the bound position and the filled text, including an empty string.
        val watcher = object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                Clog.d(
                    "clipboardInfoJson",
                    "afterTextChanged 设置position:$position editable.toString():$editable"
                )
                // The position is fixed at bind time, so it is correct only until this item is
                // bound again.
                itemCallback.onEdit(position, editable.toString())
            }
        }
        textWatcher = watcher
        binding.editText.addTextChangedListener(watcher)
        if (model.isNotEmpty()) {
            binding.editText.setText(model)
        } else {
            // Android 10 以下才使用当前剪贴板内容
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {

                if (currentClipContent.isNotEmpty()) {
                    binding.editText.setText(currentClipContent)
                    // Reset after its first use, so the clipboard text fills only the first empty
                    // row bound on these versions. The onEdit that setText triggers has already
                    // handed the text to the owner.
                    currentClipContent = ""
                } else {
                    binding.editText.setText("")
                }
            } else {
                binding.editText.setText("")
            }
        }
        binding.sendDataBtn.setOnFilterFastClickListener { view ->
            val editStr = binding.editText.text.toString()
            // Empty input is ignored, so onSend never receives an empty string. Focus is cleared
            // before the callback runs.
            if (editStr.isNotEmpty()) {
                binding.editText.clearFocus()
                itemCallback.onSend(binding.editText.text.toString(), binding.editText.windowToken)
            }
        }
        binding.tvClear.setOnFilterFastClickListener { view ->
            binding.swipeLayout.smoothCloseMenu()
            itemCallback.onDelete(position)
        }
    }

    override fun onSetViews() {}
}
