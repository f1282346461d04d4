/*
 * Renders one app row with its icon, name and package name. The checkbox is checked when the
 * package equals the one the callback reports as selected. When the callback's filter mode is 2
 * and the app is a system app, the row is dimmed and disabled, and taps on it are ignored. Every
 * other tap reports the package name through onAppSelected. Selection and filter state live with
 * the callback and are read again on each bind. The lateinit binding is set only in createBinding,
 * so that call must come before getRootView or onUpdateViews.
 */
package com.talbera.device.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.basic.R
import com.talbera.basic.databinding.ItemAppChildBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.utils.load
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.device.bean.AppBean
import com.talbera.libutil.log.Clog

class AppChildItem(
    private val itemCallback: ItemCallback
) : AdapterItem2<AppBean> {
    interface ItemCallback {
        fun getSelectedPackageName(): String
        fun getFilterMode(): Int
        fun onAppSelected(packageName: String)
    }

    private lateinit var binding: ItemAppChildBinding
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = ItemAppChildBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View {
        return binding.root
    }

    override fun initItemViews(root: View) {}

    override fun onUpdateViews(model: AppBean?, position: Int) {
        model?.let { data ->
            binding.ivAppIcon.load(data.appIconUrl, error = R.mipmap.ic_image_lose)
            binding.tvAppName.text = data.appName
            binding.tvAppPackageName.text = data.packageName
            // Checked state is worked out only at bind time, so other rows uncheck only after the
            // adapter rebinds them following a selection.
            binding.checkBox.isChecked = itemCallback.getSelectedPackageName() == data.packageName
            
            // 判断应用是否应该被禁用
            val shouldDisable = itemCallback.getFilterMode() == 2 && data.systemApp
            
            // 设置整体禁用状态
            binding.root.isEnabled = !shouldDisable
            // Alpha follows the enabled state: for example, a system app under mode 2 gets
            // isEnabled false and alpha 0.5, and any other row gets true and 1.0.
            binding.root.alpha = if (shouldDisable) 0.5f else 1.0f
            
            Clog.d("appAdapter", "selectPackageName:${itemCallback.getSelectedPackageName()}")
            Clog.d("appAdapter", "data.packageName:${data.packageName}")
            Clog.d("appAdapter", "checkBox.isChecked:${binding.checkBox.isChecked}")
            // The listener is replaced on every bind so it holds the current data. It sits on
            // rlAppLayout, and setEnabled on root does not pass down to child views, so
            // handleItemClick repeats the disable check.
            binding.rlAppLayout.setOnFilterFastClickListener { view ->
                handleItemClick(data, view)
            }
        }
    }

    private fun handleItemClick(data: AppBean, view: View) {
        if (itemCallback.getFilterMode() == 2 && data.systemApp) {
            return
        }
        itemCallback.onAppSelected(data.packageName)
    }

    override fun onSetViews() {}
}
