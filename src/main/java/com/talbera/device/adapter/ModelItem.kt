/*
 * Shows one ModelBean as a named row with a select mark. The mark is visible only when the held
 * callback's selected model has the same modelName. Taps send the model and its position to that
 * callback; with no callback held, the mark stays hidden and taps do nothing.
 */
package com.talbera.device.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.talbera.basic.databinding.ItemBrandModelBinding
import com.talbera.bizlibrary.adapter.AdapterItem2
import com.talbera.bizlibrary.utils.setOnFilterFastClickListener
import com.talbera.device.bean.ModelBean

class ModelItem : AdapterItem2<ModelBean> {
    interface ItemCallback {
        fun onModelSelected(bean: ModelBean, position: Int)
        fun getSelectedModel(): ModelBean
    }

    private lateinit var binding: ItemBrandModelBinding

    private var callback: ItemCallback? = null

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ViewBinding {
        binding = ItemBrandModelBinding.inflate(inflater, parent, false)
        return binding
    }

    override fun getRootView(): View = binding.root

    override fun initItemViews(root: View) {
    }

    override fun onSetViews() {
    }

    override fun onUpdateViews(model: ModelBean?, position: Int) {
        model ?: return
        // A null modelName shows as empty text.
        binding.tvBrandModelName.text = model.modelName ?: ""

        // The mark is hidden first so that a row marked by an earlier bind is cleared unless the
        // names match again.
        binding.ivBrandModelSelect.visibility = View.INVISIBLE
        val selectedCallback = callback
        // TextUtils.equals treats two null names as equal, so a model without a name matches a
        // selected model that also has no name.
        if (selectedCallback != null && TextUtils.equals(selectedCallback.getSelectedModel().modelName, model.modelName)) {
            binding.ivBrandModelSelect.visibility = View.VISIBLE
        }

        binding.root.setOnFilterFastClickListener { callback?.onModelSelected(model, position) }
    }
}
