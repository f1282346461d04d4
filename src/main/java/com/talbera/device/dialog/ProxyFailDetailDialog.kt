/*
 * Shows a centered dialog that lists failure reasons and lets the user copy their instance names
 * to the clipboard. newInstance stores the list in the fragment arguments under "fail_list",
 * onCreate reads it back into failReasons, and onViewCreated builds the RecyclerView adapter and
 * fills it from that field. The copy button joins every instance name into one string, puts it on
 * the clipboard, shows a toast and closes the dialog.
 */
package com.talbera.device.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.talbera.basic.R
import com.talbera.basic.databinding.DialogProxyFailDetailBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.adapter.BaseRvAdapter2
import com.talbera.bizlibrary.dialog.BaseCenterDialog
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.device.adapter.InstanceFailItem
import com.talbera.device.bean.IFailReason
import com.talbera.libutil.toast.ToastHelper
import java.util.ArrayList

class ProxyFailDetailDialog : BaseCenterDialog<DialogProxyFailDetailBinding>() {

    /**
     * Starts empty so the list and copy action still work when no arguments were supplied.
     */
    private var failReasons: List<IFailReason> = ArrayList()
    private var adapter: BaseRvAdapter2<IFailReason>? = null

    companion object {
        fun newInstance(failList: List<IFailReason>): ProxyFailDetailDialog {
            val dialog = ProxyFailDetailDialog()
            val args = Bundle()
            // Wrapped in an ArrayList so putSerializable receives a Serializable list; onCreate
            // reads it back under the same key.
            args.putSerializable("fail_list", ArrayList(failList))
            dialog.arguments = args
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the arguments are missing or hold another type, the as? cast yields null and the list
        // falls back to empty.
        @Suppress("UNCHECKED_CAST")
        failReasons = arguments?.getSerializable("fail_list") as? MutableList<IFailReason>
            ?: ArrayList()
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(false)
            val window = dialog.window
            if (window != null) {
                // Width is 80% of the screen width, for example 1080 px gives 864 px, while the
                // height wraps the content; this is done in onStart, once the dialog and its
                // window exist.
                window.setLayout((resources.displayMetrics.widthPixels * 0.8).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        initAdapter()
        // toMutableList hands the adapter a new list, so it does not hold failReasons itself.
        adapter?.setData(failReasons.toMutableList())

        binding.tvCopy.setOnFilterFastClickListener {
            copyInstanceNames()
        }
    }

    private fun initAdapter() {
        adapter = object : BaseRvAdapter2<IFailReason>() {
            override fun onCreateItem(viewType: Int): AdapterItem2<*> = InstanceFailItem<IFailReason>()
        }
        binding.rvList.layoutManager = LinearLayoutManager(context)
        binding.rvList.adapter = adapter
    }

    private fun copyInstanceNames() {
        if (failReasons.isNotEmpty()) {
            // Names are joined with commas and no spaces, so "a" and "b" become "a,b".
            val instanceNames = failReasons.joinToString(",") { it.getInstanceName() }
            val context = context
            if (context != null) {
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                clipboard.setPrimaryClip(ClipData.newPlainText("instanceNames", instanceNames))
                ToastHelper.show(resources.getString(R.string.str_copy_success))
            }
        }
        // Runs even when the list is empty or the context is null, so the copy button always
        // closes the dialog.
        dismiss()
    }
}
