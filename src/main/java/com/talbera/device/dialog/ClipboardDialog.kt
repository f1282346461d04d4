/*
 * Shows an editable list of clipboard slots (eight empty strings by default) in a centered dialog,
 * loaded per user from MMKV as a JSON string array and written back only when the dialog is
 * dismissed. onViewCreated reads the system clipboard text once, loads clipList, then builds an
 * adapter whose ClipboardItem callbacks send a slot's text, blank a slot or overwrite it in
 * clipList in place, each refreshing the "(n/8)" counter. The clear button swaps in a fresh list
 * of eight empty strings. onDismiss serializes whatever clipList holds at that moment.
 */
package com.talbera.device.dialog

import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.talbera.basic.databinding.DialogPlayerClipboardBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.dialog.BaseCenterDialog
import com.talbera.bizlibrary.utils.KeyboardUtils
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.device.adapter.ClipboardItem
import com.talbera.libutil.log.Clog
import com.talbera.libutil.store.MMKVUtil
import com.google.gson.Gson

/**
 * 剪切板dialog
 *
 * @param sendClipDataCallBack 点击发送剪切板回调
 */
class ClipboardDialog(val sendClipDataCallBack: (editStr: String) -> Unit = {}) :
    BaseCenterDialog<DialogPlayerClipboardBinding>() {

    // Shared by the adapter, the item callbacks and onDismiss; callbacks index it by adapter
    // position, so its size must match the rows shown.
    private var clipList: MutableList<String> = ArrayList()
    private var currentText = ""

    private var adapter: BaseRvAdapter2<String>? = null
    override val restorable = false

    // Read once at construction; with no stored id it is 0, so every such user shares the key
    // ending in "user0".
    private val userId = MMKVUtil.decodeLong("userId", 0L)

    // When nothing is cached, clipList refers to this same object, so later edits mutate it
    // directly.
    private val defaultClipList: MutableList<String> = mutableListOf("", "", "", "", "", "", "", "")

    // Returns the first clip item's text, or "" when there is no context, no clipboard service, no
    // primary clip, no items, or an item without text.
    private fun readClipboardText(): String {
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        return if (clipboard != null && clipboard.hasPrimaryClip()) {
            val clip = clipboard.primaryClip
            if (clip != null && clip.itemCount > 0) {
                val item = clip.getItemAt(0)
                item.text?.toString().orEmpty()
            } else {
                ""
            }
        } else {
            ""
        }
    }

    private fun initClipList() {
        val userCachekey = "player_clipboard_info_user$userId"
        val clipboardInfoJson = MMKVUtil.decodeString(userCachekey, "") ?: ""
        Clog.d("clipboardInfoJson", "initClipList clipboardInfoJson:$clipboardInfoJson")
        // An empty cached string falls back to the defaults; otherwise the stored array is parsed,
        // and its length becomes the number of rows.
        clipList = if (clipboardInfoJson.isEmpty()) {
            defaultClipList
        } else {
            Gson().fromJson(clipboardInfoJson, Array<String>::class.java).toMutableList()
        }
        // Counts non-blank entries only, e.g. ["a", "", "  ", "b"] gives "(2/8)"; the 8 is fixed
        // text, whatever the list size.
        binding.clipNum.text = "(${getFillContentNum()}/8)"

    }

    /**
     * 获取存储的列表中非空字符串的个数
     */
    private fun getFillContentNum(): Int {
        return clipList.count { it.isNotBlank() }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        currentText = readClipboardText()
        initClipList()
        adapter = object : BaseRvAdapter2<String>(clipList) {
            override fun onCreateItem(viewType: Int): AdapterItem2<String> {
                // Every item receives the same clipboard text, captured once when the view was
                // created.
                return ClipboardItem(currentText, object : ClipboardItem.ItemCallback {

                    // Forwards the text to the caller, then hides the soft keyboard tied to the
                    // given window token.
                    override fun onSend(editStr: String, binder: IBinder) {
                        sendClipDataCallBack(editStr)
                        context?.let {
                            KeyboardUtils.hideSoftInput(it, binder)
                        }

                    }

                    override fun onDelete(position: Int) {
                        Clog.d(
                            "clipboardInfoJson",
                            "clickItemClear 删position:$position"
                        )
                        Clog.d(
                            "clipboardInfoJson",
                            "clickItemClear 删前clipboardInfoList:${
                                Gson().toJson(clipList)
                            }"
                        )
                        // Blanking rather than removing keeps positions and list size fixed, so
                        // the counter and later edits still line up.
                        clipList[position] = ""
                        Clog.d(
                            "clipboardInfoJson",
                            "clickItemClear 删后clipboardInfoList:${
                                Gson().toJson(clipList)
                            }"
                        )
                        binding.clipNum.text = "(${getFillContentNum()}/8)"
                        Clog.d(
                            "clipboardInfoJson",
                            "clickItemClear getFillContentNum:${getFillContentNum()}"
                        )
                        // Hands the list back to the adapter so the blanked row is redrawn.
                        adapter?.setData(clipList)
                    }

                    override fun onEdit(position: Int, editStr: String) {
                        // Only the counter is refreshed here; the adapter is not asked to rebind
                        // rows after an edit.
                        clipList[position] = editStr
                        Clog.d(
                            "clipboardInfoJson",
                            "onEditChange 设置position:$position"
                        )
                        Clog.d(
                            "clipboardInfoJson",
                            "onEditChange 设置clipboardInfoList:${
                                Gson().toJson(clipList)
                            }"
                        )
                        binding.clipNum.text = "(${getFillContentNum()}/8)"
                    }
                })
            }

            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): BaseRvAdapter2.BindingViewHolder<String> {
                return super.onCreateViewHolder(parent, viewType).also {
                    // These holders are never recycled for other positions, so each row keeps its
                    // own item view and its state.
                    it.setIsRecyclable(false)
                }
            }
        }
        binding.clipRecyview.adapter = adapter
        binding.clipRecyview.layoutManager = LinearLayoutManager(
            binding.clipRecyview.context
        )

        binding.clearClip.setOnClickListener {
            Clog.e("ClipboardDialog", "清空")
            clipList.clear()
            // A new list object replaces the cleared one, and setData below points the adapter at
            // it so both share the same list again.
            clipList = mutableListOf("", "", "", "", "", "", "", "")
            val json = Gson().toJson(clipList)
            Clog.e("ClipboardDialog", json)
            binding.clipNum.text = "(${getFillContentNum()}/8)"
            adapter?.setData(clipList)
            adapter?.notifyDataSetChanged()
        }

        binding.titleLayout.setOnFilterFastClickListener {
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        val userCachekey = "player_clipboard_info_user$userId"
        // Uses the same key as initClipList, so the next opening for this user reloads exactly
        // this list.
        val clipboardInfoJson = Gson().toJson(clipList)
        MMKVUtil.encode(userCachekey, clipboardInfoJson)
        super.onDismiss(dialog)
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            // Outside touches do not close the dialog; clicking the title layout is the way out.
            setCanceledOnTouchOutside(false)
        }

        // Width is 90% of the screen, e.g. 1080 px gives 972 px; height wraps the content.
        dialog?.window?.setLayout(
            (resources.displayMetrics.widthPixels * 0.9).toInt(),
            WindowManager.LayoutParams.WRAP_CONTENT
        )
    }
}
