/*
 * Binds one sharing record to a list row and reports taps and selection changes to its host.
 * createBinding inflates the layout and stores the binding, and getRootView and onUpdateViews both
 * read it, so createBinding has to run first. onUpdateViews fills the icon and text fields. It
 * derives remaining times by subtracting GlobalData.severTime from the model's timestamps, hides
 * rows according to the constructor's itemType, and attaches click listeners. The ItemCallback
 * host owns the selection state: the row asks it whether select mode is on and which items are
 * selected, and reports toggles or plain taps back to it.
 */
package com.talbera.device.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.basic.R
import com.talbera.basic.bean.SharingInfoBean
import com.talbera.basic.databinding.ItemSharingBinding
import com.talbera.basic.global.GlobalData
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.utils.DateUtil
import com.talbera.bizlibrary.utils.ImageLoader
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.libutil.log.Clog
import com.talbera.libutil.toast.ToastHelper

class SharingItem(private val itemType: Int, private val callback: ItemCallback):
    AdapterItem2<SharingInfoBean> {

    /**
     * Set only in createBinding, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ItemSharingBinding

    /**
     * The host keeps the selected list and the select-mode flag, and this row reads both on every
     * bind.
     */
    interface ItemCallback {
        fun isSelectMode(): Boolean
        fun setItemSelected(model:SharingInfoBean,isSelected: Boolean)
        fun getSelectedItems():MutableList<SharingInfoBean>
        fun onItemClick(model:SharingInfoBean)

    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = ItemSharingBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun initItemViews(root: View) {
    }

    override fun onSetViews() {
    }

    override fun onUpdateViews(model: SharingInfoBean?, position: Int) {
        if (model != null) {
            with(binding) {
                ImageLoader.load(ivInstanceIcon,model.spuIcon)
                tvInstanceName.text = model.instanceName
                tvInstanceCode.text = model.instanceCode
                tvSharingCode.text = model.shareCode
                // The remaining time is expTime minus GlobalData.severTime, so an expTime of 5000
                // and a severTime of 2000 pass 3000 to getIntervalTimes; an expired item passes a
                // negative value.
                tvInstanceLeftTime.text = DateUtil.getIntervalTimes(
                    root.context,
                    (model.expTime - GlobalData.severTime)
                )
                tvToAccount.text = model.shareToAcc
                tvFromAccount.text = model.shareFromAcc
                tvSharingEndTime.text =
                    DateUtil.timeToFormat(model.shareEndTime, "yyyy.MM.dd HH:mm")
                tvSharingLeftTime.text = DateUtil.getIntervalTimes(
                        root.context,
                        model.shareEndTime - GlobalData.severTime)
                Clog.d("SharingItem","model.shareEndTime:"+model.shareEndTime)
                // Hide the rows that do not apply to this item type
                when(itemType){
                    // Any itemType other than 1, 2 or 3 hides none of these rows, so they keep
                    // whatever visibility they already have.
                    1->{
                        rlSharingCode.visibility = View.GONE
                        rlFromAccount.visibility = View.GONE
                        rlSharingEndTime.visibility = View.GONE
                    }
                    2->{
                        rlSharingCode.visibility = View.GONE
                        rlInstanceLeftTime.visibility = View.GONE
                        rlToAccount.visibility = View.GONE
                        rlSharingEndTime.visibility = View.GONE
                    }
                    3->{
                        rlToAccount.visibility = View.GONE
                        rlInstanceLeftTime.visibility = View.GONE
                        rlFromAccount.visibility = View.GONE
                        rlFromAccount.visibility = View.GONE
                        rlSharingLeftTime.visibility = View.GONE
                    }
                }

                if(callback.isSelectMode()){
                    cbSelect.visibility = View.VISIBLE
                    // The box is checked when any selected item has the same instanceId, so
                    // matching is by id, not by object identity.
                    cbSelect.isChecked = callback.getSelectedItems().any { it.instanceId == model.instanceId }
                }else{
                    cbSelect.visibility = View.GONE
                }

                // Copies the text currently shown in tvSharingCode to the clipboard as plain text,
                // then confirms with a toast.
                rlSharingCode.setOnClickListener {
                    val data = ClipData.newPlainText("text", tvSharingCode.text.toString())
                    val clipboardManager =
                        root.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboardManager.setPrimaryClip(data)
                    ToastHelper.show(root.context.getString(R.string.str_copy_success))
                }

                // In select mode the checkbox is flipped first and its new state is reported, so
                // the host and the checkbox stay in step. Outside select mode only onItemClick
                // fires. The listener captures the model from this bind.
                llItem.setOnFilterFastClickListener {
                    if (callback.isSelectMode()) {
                        cbSelect.isChecked = !cbSelect.isChecked
                        callback.setItemSelected(model, cbSelect.isChecked)
                    } else {
                        callback.onItemClick(model)
                    }
                }
            }

        }
    }

}
